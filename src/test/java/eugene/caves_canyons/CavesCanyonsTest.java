/*
 * Runs every main entrypoint as Fabric would at startup. It then checks that three density
 * function types are registered under the mod's id with the codecs of the three configurable
 * classes, and that a config file holding the default values is written.
 */
package eugene.caves_canyons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class CavesCanyonsTest {
   @Test
   void mainEntrypointRegistersTheDensityTypesAndWritesTheDefaultConfig() throws Exception {
      Path file = Path.of("config", "caves_canyons.json");
      // Deleting the file first means the file checked below can only have come from
      // initialization.
      Files.deleteIfExists(file);

      FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);

      assertSame(ConfigurableDensityFunction.CODEC.codec(), type("configurable_density"));
      assertSame(ConfigurableDeepChamberDensityFunction.CODEC.codec(), type("configurable_deep_chambers"));
      assertSame(ConfigurableDeepPassageDensityFunction.CODEC.codec(), type("configurable_deep_passages"));
      // Comparing parsed JSON trees makes the whitespace and indentation of the written file
      // irrelevant.
      assertEquals(new Gson().toJsonTree(new CavesCanyonsConfig.Values()), JsonParser.parseString(Files.readString(file)));
   }

   private static Object type(String path) {
      return BuiltInRegistries.DENSITY_FUNCTION_TYPE.getValue(Identifier.fromNamespaceAndPath(CavesCanyons.MOD_ID, path));
   }
}
