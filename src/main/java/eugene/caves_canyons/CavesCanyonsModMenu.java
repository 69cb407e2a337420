/*
 * Builds this mod's Mod Menu configuration screen with Cloth Config, with one tab per group of
 * generator settings. Each entry shows a field of the Values object returned by
 * CavesCanyonsConfig.get(). Every entry goes through addToggle, addDouble or addInt, which attach
 * a translated label, a min/max limit, a tooltip picked by description, and a reset default read
 * by reflection from a freshly constructed Values. Edits reach the config only through save
 * consumers that assign fields of that loaded object, and CavesCanyonsConfig::save is registered
 * as the saving runnable. Each dotted key therefore does three jobs: it forms the translation key,
 * selects the tooltip text, and names the public Values field holding its default, either through
 * camelCase or through the explicit table in defaultField.
 */
package eugene.caves_canyons;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.lang.reflect.Field;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

/**
 * Mod Menu API implementation whose only hook is the config screen factory, which receives the
 * screen to return to when this one closes.
 */
public final class CavesCanyonsModMenu implements ModMenuApi {
    /**
     * This class only reads these values, so they are whatever the Values constructor and field
     * initialisers produce, and they serve as the source for every reset-to-default value.
     */
    private static final CavesCanyonsConfig.Values DEFAULTS = new CavesCanyonsConfig.Values();

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference acts as the ConfigScreenFactory, so each opening of the screen runs
        // createScreen again and shows whatever the config holds at that moment.
        return CavesCanyonsModMenu::createScreen;
    }

    private static Screen createScreen(Screen parent) {
        // Every save consumer below captures this instance and assigns its fields, so edits land
        // on the object get() returned and not on a copy made here.
        CavesCanyonsConfig.Values config = CavesCanyonsConfig.get();
        // The title and all labels are translatable components under the caves_canyons.config.
        // prefix; for example, "title" becomes caves_canyons.config.title.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(text("title"))
                .setSavingRunnable(CavesCanyonsConfig::save);
        ConfigEntryBuilder entries = builder.entryBuilder();

        // Categories are created in the order they should appear as tabs, and entries within a
        // category are added in display order.
        ConfigCategory access = category(builder, "category.mine_access");
        addToggle(access, entries, "spiral.enabled", config.spiralMineAccessEnabled,
                value -> config.spiralMineAccessEnabled = value);

        ConfigCategory canyon = category(builder, "category.canyon");
        // Each toggle's key doubles as its field lookup: canyon.enabled camel-cases to
        // canyonEnabled, which must be a public boolean field of Values.
        addToggle(canyon, entries, "canyon.enabled", config.canyonEnabled,
                value -> config.canyonEnabled = value);
        addDouble(canyon, entries, "canyon.probability", config.canyonProbability, 0.0D, 1.0D,
                value -> config.canyonProbability = value);
        // Both Y bounds use the same -64..320 limit, but each field is limited on its own.
        addInt(canyon, entries, "canyon.min_y", config.canyonMinY, -64, 320,
                value -> config.canyonMinY = value);
        addInt(canyon, entries, "canyon.max_y", config.canyonMaxY, -64, 320,
                value -> config.canyonMaxY = value);
        addDouble(canyon, entries, "canyon.y_scale", config.canyonYScale, 0.01D, 8.0D,
                value -> config.canyonYScale = value);
        addInt(canyon, entries, "canyon.lava", config.canyonLavaAboveBottom, 0, 128,
                value -> config.canyonLavaAboveBottom = value);
        // The rotation minimum is limited to -1..0 and the maximum to 0..1, so zero always lies
        // between the two saved values.
        addDouble(canyon, entries, "canyon.rotation_min", config.canyonVerticalRotationMin, -1.0D, 0.0D,
                value -> config.canyonVerticalRotationMin = value);
        addDouble(canyon, entries, "canyon.rotation_max", config.canyonVerticalRotationMax, 0.0D, 1.0D,
                value -> config.canyonVerticalRotationMax = value);
        // addRange expands this into the keys canyon.distance.min and canyon.distance.max, and
        // gives both the fixed -8..16 limit.
        addRange(canyon, entries, "canyon.distance", config.canyonDistanceMin, config.canyonDistanceMax,
                value -> config.canyonDistanceMin = value, value -> config.canyonDistanceMax = value);
        addRange(canyon, entries, "canyon.width", config.canyonWidthMin, config.canyonWidthMax,
                value -> config.canyonWidthMin = value, value -> config.canyonWidthMax = value);
        addRange(canyon, entries, "canyon.thickness", config.canyonThicknessMin, config.canyonThicknessMax,
                value -> config.canyonThicknessMin = value, value -> config.canyonThicknessMax = value);
        // The plateau key is mapped by name in defaultField to canyonThicknessPlateau, because
        // camel-casing canyon.plateau would give canyonPlateau.
        addDouble(canyon, entries, "canyon.plateau", config.canyonThicknessPlateau, 0.0D, 8.0D,
                value -> config.canyonThicknessPlateau = value);
        addInt(canyon, entries, "canyon.smoothness", config.canyonWidthSmoothness, 1, 16,
                value -> config.canyonWidthSmoothness = value);
        addDouble(canyon, entries, "canyon.vertical_radius_default", config.canyonVerticalRadiusDefault, 0.1D, 8.0D,
                value -> config.canyonVerticalRadiusDefault = value);
        addDouble(canyon, entries, "canyon.vertical_radius_center", config.canyonVerticalRadiusCenter, -4.0D, 4.0D,
                value -> config.canyonVerticalRadiusCenter = value);

        // The same helper fills both legacy tabs. The boolean passed in chooses the key prefix and
        // also which set of fields is read and written.
        ConfigCategory legacyMain = category(builder, "category.legacy_main");
        addLegacyEntries(legacyMain, entries, config, false);
        ConfigCategory legacyExtra = category(builder, "category.legacy_extra");
        addLegacyEntries(legacyExtra, entries, config, true);

        ConfigCategory modern = category(builder, "category.modern");
        addToggle(modern, entries, "modern.enabled", config.modernCavesEnabled,
                value -> config.modernCavesEnabled = value);
        // Uses the overload with explicit bounds: multiplier 0.75..1.25 and offset -0.08..0.20,
        // under the keys modern.surface_entrances.multiplier and modern.surface_entrances.offset.
        addTransform(modern, entries, "modern.surface_entrances", config.surfaceEntranceMultiplier,
                config.surfaceEntranceOffset, 0.75D, 1.25D, -0.08D, 0.20D,
                value -> config.surfaceEntranceMultiplier = value, value -> config.surfaceEntranceOffset = value);
        addTransform(modern, entries, "modern.noodles", config.noodleMultiplier, config.noodleOffset,
                0.60D, 1.40D, -0.12D, 0.16D,
                value -> config.noodleMultiplier = value, value -> config.noodleOffset = value);
        // The noodle and 2D spaghetti transforms share the bounds 0.60..1.40 for the multiplier
        // and -0.12..0.16 for the offset.
        addTransform(modern, entries, "modern.spaghetti_2d", config.spaghetti2dMultiplier,
                config.spaghetti2dOffset, 0.60D, 1.40D, -0.12D, 0.16D,
                value -> config.spaghetti2dMultiplier = value, value -> config.spaghetti2dOffset = value);

        ConfigCategory modDeep = category(builder, "category.mod_deep");
        // The key modern.deep.enabled is listed by name in both description and defaultField, so
        // it gets its own tooltip text and reads its default from modernDeepFeaturesEnabled.
        addToggle(modDeep, entries, "modern.deep.enabled", config.modernDeepFeaturesEnabled,
                value -> config.modernDeepFeaturesEnabled = value);
        // Uses the short overload, so the chamber transform gets the generic bounds of -4..4 for
        // the multiplier and -2..2 for the offset.
        addTransform(modDeep, entries, "modern.deep_chambers", config.deepChamberMultiplier, config.deepChamberOffset,
                value -> config.deepChamberMultiplier = value, value -> config.deepChamberOffset = value);
        // Deep passages get explicit bounds: multiplier 0..2 and offset 0..0.25.
        addTransform(modDeep, entries, "modern.deep_passages", config.deepPassageMultiplier,
                config.deepPassageOffset, 0.0D, 2.0D, 0.0D, 0.25D,
                value -> config.deepPassageMultiplier = value, value -> config.deepPassageOffset = value);
        // The per-noise chamber settings and then the passage settings follow the two transforms
        // in this same tab.
        addDeepChamberEntries(modDeep, entries, config);
        addDeepPassageEntries(modDeep, entries, config);
        // Nothing is written when the screen is built. When the user saves, Cloth Config runs each
        // entry's save consumer along with the registered saving runnable.
        return builder.build();
    }

    private static void addLegacyEntries(ConfigCategory category, ConfigEntryBuilder entries,
            CavesCanyonsConfig.Values config, boolean extra) {
        // The prefix must produce the Values field names through camelCase. For example,
        // legacy_extra.probability resolves to legacyExtraProbability; if no such field exists,
        // defaultField throws while the screen is being built.
        String prefix = extra ? "legacy_extra" : "legacy_main";
        // Each lambda captures extra and branches when the value is saved, so one helper writes
        // either the main or the extra field without separate copies of the code.
        addToggle(category, entries, prefix + ".enabled", extra ? config.legacyExtraEnabled : config.legacyMainEnabled,
                value -> {
                    if (extra) {
                        config.legacyExtraEnabled = value;
                    } else {
                        config.legacyMainEnabled = value;
                    }
                });
        addDouble(category, entries, prefix + ".probability",
                extra ? config.legacyExtraProbability : config.legacyMainProbability,
                0.0D, 1.0D, value -> {
                    if (extra) {
                        config.legacyExtraProbability = value;
                    } else {
                        config.legacyMainProbability = value;
                    }
                });
        // Unlike the canyon Y bounds, the legacy Y bounds reach description through the generic
        // .min_y and .max_y suffix checks.
        addInt(category, entries, prefix + ".min_y", extra ? config.legacyExtraMinY : config.legacyMainMinY,
                -64, 320, value -> {
                    if (extra) {
                        config.legacyExtraMinY = value;
                    } else {
                        config.legacyMainMinY = value;
                    }
                });
        addInt(category, entries, prefix + ".max_y", extra ? config.legacyExtraMaxY : config.legacyMainMaxY,
                -64, 320, value -> {
                    if (extra) {
                        config.legacyExtraMaxY = value;
                    } else {
                        config.legacyMainMaxY = value;
                    }
                });
        // Here y_scale is a range, which yields keys such as legacy_main.y_scale.min (camel-cased
        // to legacyMainYScaleMin). Its limit is the range helper's -8..16, not the 0.01..8 used
        // for canyon.y_scale.
        addRange(category, entries, prefix + ".y_scale",
                extra ? config.legacyExtraYScaleMin : config.legacyMainYScaleMin,
                extra ? config.legacyExtraYScaleMax : config.legacyMainYScaleMax,
                value -> {
                    if (extra) {
                        config.legacyExtraYScaleMin = value;
                    } else {
                        config.legacyMainYScaleMin = value;
                    }
                },
                value -> {
                    if (extra) {
                        config.legacyExtraYScaleMax = value;
                    } else {
                        config.legacyMainYScaleMax = value;
                    }
                });
        // The lava key is mapped by name in defaultField, because its fields end in
        // LavaAboveBottom and camel-casing legacy_main.lava would not produce that.
        addInt(category, entries, prefix + ".lava",
                extra ? config.legacyExtraLavaAboveBottom : config.legacyMainLavaAboveBottom, 0, 128,
                value -> {
                    if (extra) {
                        config.legacyExtraLavaAboveBottom = value;
                    } else {
                        config.legacyMainLavaAboveBottom = value;
                    }
                });
        addRange(category, entries, prefix + ".horizontal",
                extra ? config.legacyExtraHorizontalMin : config.legacyMainHorizontalMin,
                extra ? config.legacyExtraHorizontalMax : config.legacyMainHorizontalMax,
                value -> {
                    if (extra) {
                        config.legacyExtraHorizontalMin = value;
                    } else {
                        config.legacyMainHorizontalMin = value;
                    }
                },
                value -> {
                    if (extra) {
                        config.legacyExtraHorizontalMax = value;
                    } else {
                        config.legacyMainHorizontalMax = value;
                    }
                });
        // For these .vertical keys, description finds no vertical_radius substring and falls
        // through to the plain vertical check, so they share the vertical-radius text with the
        // canyon vertical-radius entries.
        addRange(category, entries, prefix + ".vertical",
                extra ? config.legacyExtraVerticalMin : config.legacyMainVerticalMin,
                extra ? config.legacyExtraVerticalMax : config.legacyMainVerticalMax,
                value -> {
                    if (extra) {
                        config.legacyExtraVerticalMin = value;
                    } else {
                        config.legacyMainVerticalMin = value;
                    }
                },
                value -> {
                    if (extra) {
                        config.legacyExtraVerticalMax = value;
                    } else {
                        config.legacyMainVerticalMax = value;
                    }
                });
        addRange(category, entries, prefix + ".floor",
                extra ? config.legacyExtraFloorMin : config.legacyMainFloorMin,
                extra ? config.legacyExtraFloorMax : config.legacyMainFloorMax,
                value -> {
                    if (extra) {
                        config.legacyExtraFloorMin = value;
                    } else {
                        config.legacyMainFloorMin = value;
                    }
                },
                value -> {
                    if (extra) {
                        config.legacyExtraFloorMax = value;
                    } else {
                        config.legacyMainFloorMax = value;
                    }
                });
    }

    /**
     * Adds the eight chamber noise settings: scales limited to 0.10..1.20, offsets to -0.50..1.50,
     * gradient Y values to -64..64 and fade Y values to -16..96.
     */
    private static void addDeepChamberEntries(ConfigCategory category, ConfigEntryBuilder entries,
            CavesCanyonsConfig.Values config) {
        addDouble(category, entries, "modern.chamber.xz_scale", config.deepChamberXzScale, 0.10D, 1.20D,
                value -> config.deepChamberXzScale = value);
        addDouble(category, entries, "modern.chamber.y_scale", config.deepChamberYScale, 0.10D, 1.20D,
                value -> config.deepChamberYScale = value);
        addDouble(category, entries, "modern.chamber.deep_offset", config.deepChamberDeepOffset, -0.50D, 1.50D,
                value -> config.deepChamberDeepOffset = value);
        addDouble(category, entries, "modern.chamber.upper_offset", config.deepChamberUpperOffset, -0.50D, 1.50D,
                value -> config.deepChamberUpperOffset = value);
        // The start and end of each gradient or fade pair are limited independently, so each is
        // saved as entered within its own bounds.
        addInt(category, entries, "modern.chamber.gradient_start_y", config.deepChamberGradientStartY, -64, 64,
                value -> config.deepChamberGradientStartY = value);
        addInt(category, entries, "modern.chamber.gradient_end_y", config.deepChamberGradientEndY, -64, 64,
                value -> config.deepChamberGradientEndY = value);
        addInt(category, entries, "modern.chamber.fade_start_y", config.deepChamberFadeStartY, -16, 96,
                value -> config.deepChamberFadeStartY = value);
        addInt(category, entries, "modern.chamber.fade_end_y", config.deepChamberFadeEndY, -16, 96,
                value -> config.deepChamberFadeEndY = value);
    }

    /**
     * Adds the twelve passage settings. Spines A and B each get an XZ scale, a Y scale and a
     * weight, followed by offsets and gradient and fade Y values laid out like the chamber set.
     */
    private static void addDeepPassageEntries(ConfigCategory category, ConfigEntryBuilder entries,
            CavesCanyonsConfig.Values config) {
        addDouble(category, entries, "modern.passage.spine_a_xz_scale", config.deepPassageSpineAXzScale, 0.10D, 1.20D,
                value -> config.deepPassageSpineAXzScale = value);
        addDouble(category, entries, "modern.passage.spine_a_y_scale", config.deepPassageSpineAYScale, 0.10D, 1.20D,
                value -> config.deepPassageSpineAYScale = value);
        // With a lower bound of 0.01, a spine weight field never accepts zero.
        addDouble(category, entries, "modern.passage.spine_a_weight", config.deepPassageSpineAWeight, 0.01D, 1.0D,
                value -> config.deepPassageSpineAWeight = value);
        addDouble(category, entries, "modern.passage.spine_b_xz_scale", config.deepPassageSpineBXzScale, 0.10D, 1.20D,
                value -> config.deepPassageSpineBXzScale = value);
        addDouble(category, entries, "modern.passage.spine_b_y_scale", config.deepPassageSpineBYScale, 0.10D, 1.20D,
                value -> config.deepPassageSpineBYScale = value);
        addDouble(category, entries, "modern.passage.spine_b_weight", config.deepPassageSpineBWeight, 0.01D, 1.0D,
                value -> config.deepPassageSpineBWeight = value);
        addDouble(category, entries, "modern.passage.deep_offset", config.deepPassageDeepOffset, -1.0D, 1.0D,
                value -> config.deepPassageDeepOffset = value);
        addDouble(category, entries, "modern.passage.upper_offset", config.deepPassageUpperOffset, -1.0D, 1.0D,
                value -> config.deepPassageUpperOffset = value);
        addInt(category, entries, "modern.passage.gradient_start_y", config.deepPassageGradientStartY, -64, 64,
                value -> config.deepPassageGradientStartY = value);
        addInt(category, entries, "modern.passage.gradient_end_y", config.deepPassageGradientEndY, -64, 64,
                value -> config.deepPassageGradientEndY = value);
        addInt(category, entries, "modern.passage.fade_start_y", config.deepPassageFadeStartY, -16, 96,
                value -> config.deepPassageFadeStartY = value);
        addInt(category, entries, "modern.passage.fade_end_y", config.deepPassageFadeEndY, -16, 96,
                value -> config.deepPassageFadeEndY = value);
    }

    /**
     * Every tab gets the same description, taken from the notice key, whatever its title.
     */
    private static ConfigCategory category(ConfigBuilder builder, String key) {
        ConfigCategory category = builder.getOrCreateCategory(text(key));
        category.setDescription(new FormattedText[] {text("notice")});
        return category;
    }

    /**
     * Shorthand overload that supplies the generic bounds of -4..4 for the multiplier and -2..2
     * for the offset.
     */
    private static void addTransform(ConfigCategory category, ConfigEntryBuilder entries, String key, double multiplier,
            double offset, DoubleConsumer multiplierConsumer, DoubleConsumer offsetConsumer) {
        addTransform(category, entries, key, multiplier, offset, -4.0D, 4.0D, -2.0D, 2.0D,
                multiplierConsumer, offsetConsumer);
    }

    /**
     * Expands one transform into two numeric entries, key.multiplier and key.offset, each with its
     * own limits and save consumer.
     */
    private static void addTransform(ConfigCategory category, ConfigEntryBuilder entries, String key, double multiplier,
            double offset, double multiplierMin, double multiplierMax, double offsetMin, double offsetMax,
            DoubleConsumer multiplierConsumer, DoubleConsumer offsetConsumer) {
        addDouble(category, entries, key + ".multiplier", multiplier, multiplierMin, multiplierMax, multiplierConsumer);
        addDouble(category, entries, key + ".offset", offset, offsetMin, offsetMax, offsetConsumer);
    }

    /**
     * Both ends get the fixed -8..16 limit. The two entries are independent, so min and max are
     * each saved exactly as entered.
     */
    private static void addRange(ConfigCategory category, ConfigEntryBuilder entries, String key, double min, double max,
            DoubleConsumer minConsumer, DoubleConsumer maxConsumer) {
        addDouble(category, entries, key + ".min", min, -8.0D, 16.0D, minConsumer);
        addDouble(category, entries, key + ".max", max, -8.0D, 16.0D, maxConsumer);
    }

    private static void addToggle(ConfigCategory category, ConfigEntryBuilder entries, String key, boolean value,
            Consumer<Boolean> consumer) {
        // The default comes from defaultBoolean, which casts the reflected value to Boolean. The
        // toggle tooltip is only the description, without the range line that numeric fields add.
        category.addEntry(entries.startBooleanToggle(text(key), value)
                .setDefaultValue(defaultBoolean(key))
                .setSaveConsumer(consumer)
                .setTooltip(description(key))
                .build());
    }

    private static void addDouble(ConfigCategory category, ConfigEntryBuilder entries, String key, double value,
            double min, double max, DoubleConsumer consumer) {
        // setMin and setMax limit the accepted input to min..max. The save lambda adapts Cloth
        // Config's boxed Double consumer to the DoubleConsumer by unboxing.
        category.addEntry(entries.startDoubleField(text(key), value)
                .setMin(min)
                .setMax(max)
                .setDefaultValue(defaultDouble(key))
                .setSaveConsumer(saved -> consumer.accept(saved))
                .setTooltip(tooltip(key, min, max))
                .build());
    }

    private static void addInt(ConfigCategory category, ConfigEntryBuilder entries, String key, int value, int min,
            int max, IntConsumer consumer) {
        // Works like addDouble but with int bounds. The default is read through Number.intValue,
        // and the saved Integer is unboxed into the IntConsumer.
        category.addEntry(entries.startIntField(text(key), value)
                .setMin(min)
                .setMax(max)
                .setDefaultValue(defaultInt(key))
                .setSaveConsumer(saved -> consumer.accept(saved))
                .setTooltip(tooltip(key, min, max))
                .build());
    }

    private static Component text(String key) {
        // Every label, description and the range line share this prefix; for example,
        // canyon.enabled becomes caves_canyons.config.canyon.enabled.
        return Component.translatable("caves_canyons.config." + key);
    }

    private static Component description(String key) {
        // The first matching branch wins. Exact keys are tested before suffixes, and suffixes
        // before substrings. So modern.deep.enabled gets its own text and does not fall to the
        // generic .enabled suffix.
        if (key.equals("spiral.enabled")) {
            return text("description.spiral");
        } else if (key.equals("modern.enabled")) {
            return text("description.modern_enabled");
        } else if (key.equals("modern.deep.enabled")) {
            return text("description.modern_deep_enabled");
        } else if (key.equals("modern.surface_entrances.multiplier")) {
            return text("description.surface_entrance_multiplier");
        } else if (key.equals("modern.surface_entrances.offset")) {
            return text("description.surface_entrance_offset");
        } else if (key.equals("modern.noodles.multiplier")) {
            return text("description.noodle_multiplier");
        } else if (key.equals("modern.noodles.offset")) {
            return text("description.noodle_offset");
        } else if (key.equals("modern.deep_chambers.multiplier")) {
            return text("description.chamber_multiplier");
        } else if (key.equals("modern.deep_chambers.offset")) {
            return text("description.chamber_offset");
        } else if (key.equals("modern.deep_passages.multiplier")) {
            return text("description.passage_multiplier");
        } else if (key.equals("modern.deep_passages.offset")) {
            return text("description.passage_offset");
        } else if (key.equals("modern.spaghetti_2d.multiplier")) {
            return text("description.spaghetti_multiplier");
        } else if (key.equals("modern.spaghetti_2d.offset")) {
            return text("description.spaghetti_offset");
        } else if (key.endsWith(".xz_scale")) {
            return text("description.noise_xz_scale");
        } else if (key.endsWith(".deep_offset")) {
            return text("description.deep_offset");
        } else if (key.endsWith(".upper_offset")) {
            return text("description.upper_offset");
        } else if (key.endsWith(".gradient_start_y")) {
            return text("description.gradient_start_y");
        } else if (key.endsWith(".gradient_end_y")) {
            return text("description.gradient_end_y");
        } else if (key.endsWith(".fade_start_y")) {
            return text("description.fade_start_y");
        } else if (key.endsWith(".fade_end_y")) {
            return text("description.fade_end_y");
        } else if (key.endsWith("_weight")) {
            return text("description.spine_weight");
        } else if (key.endsWith(".y_scale")) {
            return text("description.noise_y_scale");
        } else if (key.endsWith(".enabled")) {
            return text("description.enabled");
        } else if (key.endsWith(".probability")) {
            return text("description.probability");
        } else if (key.endsWith(".min_y")) {
            return text("description.min_y");
        } else if (key.endsWith(".max_y")) {
            return text("description.max_y");
        } else if (key.endsWith(".lava")) {
            return text("description.lava");
        } else if (key.endsWith(".y_scale")) {
            return text("description.y_scale");
        } else if (key.endsWith(".y_scale.min")) {
            return text("description.y_scale_min");
        } else if (key.endsWith(".y_scale.max")) {
            return text("description.y_scale_max");
        } else if (key.contains("rotation")) {
            return text("description.rotation");
        } else if (key.contains("distance")) {
            return text("description.distance");
        } else if (key.contains("width")) {
            return text("description.width");
        } else if (key.contains("thickness")) {
            return text("description.thickness");
        } else if (key.contains("plateau")) {
            return text("description.plateau");
        } else if (key.contains("smoothness")) {
            return text("description.smoothness");
        } else if (key.contains("vertical_radius")) {
            return text("description.vertical_radius");
        } else if (key.contains("horizontal")) {
            return text("description.horizontal_radius");
        } else if (key.contains("vertical")) {
            return text("description.vertical_radius");
        } else if (key.contains("floor")) {
            return text("description.floor");
        } else if (key.contains("spaghetti")) {
            return text("description.spaghetti");
        } else {
            return text("future_chunks");
        }
    }

    /**
     * Numeric tooltips have two lines: the description, then the range message with min and max as
     * its two format arguments.
     */
    private static Component[] tooltip(String key, double min, double max) {
        return new Component[] {
                description(key),
                Component.translatable("caves_canyons.config.range", formatNumber(min), formatNumber(max))
        };
    }

    private static String formatNumber(double value) {
        // Whole-number bounds print without a decimal part: -64.0 gives "-64" and 1.0 gives "1",
        // while 0.75 stays "0.75". The int cast relies on the small bounds used in this screen.
        return value == Math.rint(value) ? Integer.toString((int) value) : Double.toString(value);
    }

    private static boolean defaultBoolean(String key) {
        // Field.get boxes primitive fields, so a boolean field arrives as a Boolean. A field of
        // any other type makes this cast throw ClassCastException.
        return (Boolean) defaultField(key);
    }

    private static double defaultDouble(String key) {
        // Reading through Number lets a double entry take its default from either an int or a
        // double field.
        return ((Number) defaultField(key)).doubleValue();
    }

    private static int defaultInt(String key) {
        return ((Number) defaultField(key)).intValue();
    }

    // Reads the default from a fresh Values instance; keys whose field name isn't the camel-cased key are mapped here.
    private static Object defaultField(String key) {
        // Keys not listed fall to camelCase: canyon.width.min becomes canyonWidthMin, and
        // legacy_main.y_scale.max becomes legacyMainYScaleMax. Listed keys need explicit names
        // because their fields drop or add words; for example, spiral.enabled maps to
        // spiralMineAccessEnabled, not spiralEnabled.
        String fieldName = switch (key) {
            case "spiral.enabled" -> "spiralMineAccessEnabled";
            case "canyon.lava" -> "canyonLavaAboveBottom";
            case "canyon.rotation_min" -> "canyonVerticalRotationMin";
            case "canyon.rotation_max" -> "canyonVerticalRotationMax";
            case "canyon.plateau" -> "canyonThicknessPlateau";
            case "canyon.smoothness" -> "canyonWidthSmoothness";
            case "legacy_main.lava" -> "legacyMainLavaAboveBottom";
            case "legacy_extra.lava" -> "legacyExtraLavaAboveBottom";
            case "modern.enabled" -> "modernCavesEnabled";
            case "modern.deep.enabled" -> "modernDeepFeaturesEnabled";
            case "modern.surface_entrances.multiplier" -> "surfaceEntranceMultiplier";
            case "modern.surface_entrances.offset" -> "surfaceEntranceOffset";
            case "modern.noodles.multiplier" -> "noodleMultiplier";
            case "modern.noodles.offset" -> "noodleOffset";
            case "modern.deep_chambers.multiplier" -> "deepChamberMultiplier";
            case "modern.deep_chambers.offset" -> "deepChamberOffset";
            case "modern.deep_passages.multiplier" -> "deepPassageMultiplier";
            case "modern.deep_passages.offset" -> "deepPassageOffset";
            case "modern.spaghetti_2d.multiplier" -> "spaghetti2dMultiplier";
            case "modern.spaghetti_2d.offset" -> "spaghetti2dOffset";
            case "modern.chamber.xz_scale" -> "deepChamberXzScale";
            case "modern.chamber.y_scale" -> "deepChamberYScale";
            case "modern.chamber.deep_offset" -> "deepChamberDeepOffset";
            case "modern.chamber.upper_offset" -> "deepChamberUpperOffset";
            case "modern.chamber.gradient_start_y" -> "deepChamberGradientStartY";
            case "modern.chamber.gradient_end_y" -> "deepChamberGradientEndY";
            case "modern.chamber.fade_start_y" -> "deepChamberFadeStartY";
            case "modern.chamber.fade_end_y" -> "deepChamberFadeEndY";
            case "modern.passage.spine_a_xz_scale" -> "deepPassageSpineAXzScale";
            case "modern.passage.spine_a_y_scale" -> "deepPassageSpineAYScale";
            case "modern.passage.spine_a_weight" -> "deepPassageSpineAWeight";
            case "modern.passage.spine_b_xz_scale" -> "deepPassageSpineBXzScale";
            case "modern.passage.spine_b_y_scale" -> "deepPassageSpineBYScale";
            case "modern.passage.spine_b_weight" -> "deepPassageSpineBWeight";
            case "modern.passage.deep_offset" -> "deepPassageDeepOffset";
            case "modern.passage.upper_offset" -> "deepPassageUpperOffset";
            case "modern.passage.gradient_start_y" -> "deepPassageGradientStartY";
            case "modern.passage.gradient_end_y" -> "deepPassageGradientEndY";
            case "modern.passage.fade_start_y" -> "deepPassageFadeStartY";
            case "modern.passage.fade_end_y" -> "deepPassageFadeEndY";
            default -> camelCase(key);
        };
        // getField finds only public fields, so every setting on this screen needs a public field
        // of that name in Values. A missing or inaccessible field becomes an
        // IllegalArgumentException naming the key, and that stops the screen from being built.
        try {
            Field field = CavesCanyonsConfig.Values.class.getField(fieldName);
            // Reads from DEFAULTS rather than the loaded config, so resetting an entry restores
            // the constructor default, not the last saved value.
            return field.get(DEFAULTS);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalArgumentException("No default value registered for " + key, exception);
        }
    }

    /**
     * Dots and underscores both act as word breaks. Each word's first character is uppercased and
     * the rest kept as is: canyon.min_y becomes CanyonMinY, then canyonMinY. Digits pass through
     * unchanged, so spaghetti_2d yields Spaghetti2d.
     */
    private static String camelCase(String key) {
        StringBuilder result = new StringBuilder();
        for (String part : key.split("\\.")) {
            for (String word : part.split("_")) {
                // Empty words produced by leading or doubled separators are skipped, so charAt(0)
                // is never called on an empty word.
                if (!word.isEmpty()) {
                    result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
                }
            }
        }
        // Lowercases only the first character. If the key contains nothing but separators or is
        // empty, the builder is empty and this call throws StringIndexOutOfBoundsException.
        result.setCharAt(0, Character.toLowerCase(result.charAt(0)));
        return result.toString();
    }
}
