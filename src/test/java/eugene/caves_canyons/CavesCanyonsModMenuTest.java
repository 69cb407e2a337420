package eugene.caves_canyons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CavesCanyonsModMenuTest {
    private static final Path FILE = Path.of("config", "caves_canyons.json");

    private ClothConfigScreen screen;

    @BeforeEach
    void openScreenOverDefaults() throws Exception {
        // Each test starts from the defaults, and the default file is written again, so the file
        // read below always exists.
        TestWorld.defaultConfig();
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        // A null parent screen is accepted.
        this.screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(null);
    }

    @Test
    void saveWritesTheChangedValuesToTheFileAndTheLiveConfig() throws Exception {
        this.<Double>entry("canyon.probability").setValue(0.5D);
        this.<Boolean>entry("legacy_extra.enabled").setValue(true);
        this.<Double>entry("modern.chamber.xz_scale").setValue(0.8D);

        assertTrue(this.screen.saveAll());

        CavesCanyonsConfig.Values saved = new Gson().fromJson(Files.readString(FILE), CavesCanyonsConfig.Values.class);
        // A save must reach both the JSON file and the config the game reads.
        for (CavesCanyonsConfig.Values values : new CavesCanyonsConfig.Values[] {saved, CavesCanyonsConfig.get()}) {
            assertEquals(0.5D, values.canyonProbability);
            assertTrue(values.legacyExtraEnabled);
            assertEquals(0.8D, values.deepChamberXzScale);
        }
    }

    @Test
    void aValueOutsideItsRangeIsRefusedAndNothingIsSaved() throws Exception {
        String before = Files.readString(FILE);
        this.<Boolean>entry("canyon.enabled").setValue(false);
        // 97 lies outside this entry's range, so the whole save is refused, including the valid
        // canyon toggle above.
        this.<Integer>entry("modern.passage.fade_end_y").setValue(97);

        assertFalse(this.screen.saveAll());

        assertEquals(before, Files.readString(FILE));
        // The refused save also leaves the live config unchanged, not only the file.
        assertTrue(CavesCanyonsConfig.get().canyonEnabled);
    }

    @Test
    void everyCategoryEntryAndTooltipReadsAsEnglish() {
        for (ConfigCategory category : this.screen.getCategories()) {
            assertTranslated(category.getCategoryKey());
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                assertTranslated(entry.getFieldName());
                Stream.of(entry.getTooltip()).forEach(CavesCanyonsModMenuTest::assertTranslated);
            }
        }
        // The second tooltip line gives the entry's range.
        assertEquals("Range: 0.1 to 1.2", this.entry("modern.chamber.y_scale").getTooltip()[1].getString());
    }

    private static void assertTranslated(Component text) {
        // A missing translation shows as its raw key, which starts with this prefix.
        assertFalse(text.getString().contains("caves_canyons.config"), text.getString());
    }

    @SuppressWarnings("unchecked")
    private <T extends Comparable<T>> AbstractConfigListEntry<T> entry(String key) {
        // Entries are found by translation key, and a missing key fails the test. The caller's T
        // must match the entry's value type, or the cast fails when the value is used.
        return (AbstractConfigListEntry<T>) this.screen.getCategories().stream()
                .flatMap(category -> category.getEntries().stream())
                .filter(entry -> entry.getFieldName().key().equals("caves_canyons.config." + key))
                .findFirst()
                .orElseThrow();
    }
}
