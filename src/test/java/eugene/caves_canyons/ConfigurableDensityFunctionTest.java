/*
 * Checks how the mod reshapes the game's modern cave density. ConfigurableDensityFunction applies
 * the multiplier and offset of its named setting, and both it and the cave_cheese noise turn to a
 * solid 1.0 while modern caves are off. The overworld cave files shipped with the mod may
 * reference only registered mod types. The tests change fields on the object returned by
 * TestWorld.defaultConfig and expect the functions to see each change at once, so that object is
 * the live settings the functions read; each test resets it first.
 */
package eugene.caves_canyons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.junit.jupiter.api.Test;

class ConfigurableDensityFunctionTest {
   /**
    * A deep point and a second point elsewhere, so fillArray can be checked to read each slot from
    * its own context.
    */
   static final DensityFunction.FunctionContext AT = new DensityFunction.SinglePointContext(13, -61, -29);
   static final DensityFunction.FunctionContext ELSEWHERE = new DensityFunction.SinglePointContext(-40, 12, 7);

   @Test
   void wrappedCaveDensityIsScaledAndOffsetOrSolidWhileModernCavesAreOff() throws Exception {
      CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
      config.surfaceEntranceMultiplier = 1.2D;
      config.surfaceEntranceOffset = 0.1D;
      config.noodleMultiplier = 0.7D;
      config.noodleOffset = -0.1D;
      config.spaghetti2dMultiplier = 1.3D;
      config.spaghetti2dOffset = 0.15D;
      DensityFunction input = noise("cave_entrance");
      DensityFunction other = noise("noodle");
      // Each setting name with the multiplier and offset set just above. A density d is expected
      // to come out as d * multiplier + offset, for example d * 1.2 + 0.1 for surface_entrances.
      Map<String, double[]> transforms = Map.of("surface_entrances", new double[] {1.2D, 0.1D}, "noodles", new double[] {0.7D, -0.1D}, "spaghetti_2d", new double[] {1.3D, 0.15D});

      transforms.forEach((setting, transform) -> {
         ConfigurableDensityFunction function = new ConfigurableDensityFunction(input, setting);
         double[] values = new double[2];
         // Slot 0 gets AT and slot 1 gets ELSEWHERE, so a fill that reused one context for both
         // slots would fail one of the two checks below.
         function.fillArray(values, index -> index == 0 ? AT : ELSEWHERE);
         assertEquals(input.compute(AT) * transform[0] + transform[1], function.compute(AT), 1.0E-9D);
         assertEquals(input.compute(AT) * transform[0] + transform[1], values[0], 1.0E-9D);
         assertEquals(input.compute(ELSEWHERE) * transform[0] + transform[1], values[1], 1.0E-9D);
         List<DensityFunction> visited = new ArrayList<>();
         // The mapper swaps the wrapped noise for another one and records every function it is
         // handed.
         DensityFunction mapped = function.mapChildren(child -> {
            visited.add(child);
            return child == input ? other : child;
         });
         // The rebuilt wrapper must equal a fresh one over the new input with the same setting, so
         // the setting survives mapping.
         assertEquals(new ConfigurableDensityFunction(other, setting), mapped);
         // The test expects the child to be visited first and the rebuilt function itself after
         // it, each once.
         assertEquals(List.of(input, mapped), visited);
      });

      config.modernCavesEnabled = false;
      // With modern caves off, every setting gives 1.0, a solid density, whatever the noise value.
      transforms.keySet().forEach(setting -> assertEquals(1.0D, new ConfigurableDensityFunction(input, setting).compute(AT)));
   }

   @Test
   void caveCheeseNoiseIsSolidOnlyWhileModernCavesAreOff() throws Exception {
      CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
      DensityFunctions.Noise cheese = new DensityFunctions.Noise(holder("cave_cheese"), 1.0D, 0.6666666666666666D);
      DensityFunctions.Noise other = new DensityFunctions.Noise(holder("noodle"), 1.0D, 0.6666666666666666D);
      // The raw noise at AT: DensityFunctions.Noise reads at x times its xz scale, y times its y
      // scale and z times its xz scale, here (13, -61 * 2/3, -29).
      double cheeseNoise = cheese.noise().getValue(13.0D, -61.0D * 0.6666666666666666D, -29.0D);
      double otherNoise = other.noise().getValue(13.0D, -61.0D * 0.6666666666666666D, -29.0D);

      assertEquals(cheeseNoise, cheese.compute(AT));
      config.modernCavesEnabled = false;
      // Turning modern caves off is expected to make the Noise itself answer 1.0 for cave_cheese,
      // while a Noise over another id keeps its raw value.
      assertEquals(1.0D, cheese.compute(AT));
      assertEquals(otherNoise, other.compute(AT));
   }

   @Test
   void shippedDensityDataUsesOnlyRegisteredTypesAndTransformedSettings() throws Exception {
      // Running the entrypoints registers the mod's types, which the registry lookups in
      // checkModNodes need.
      FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
      CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
      // With each multiplier at 0.75, transforming 1.0 yields 0.75 only for these three settings,
      // and only while their offsets are zero.
      config.surfaceEntranceMultiplier = config.noodleMultiplier = config.spaghetti2dMultiplier = 0.75D;
      Set<String> found = new HashSet<>();
      for (String name : new String[] {"entrances", "noodle", "spaghetti_2d"}) {
         String path = "data/minecraft/worldgen/density_function/overworld/caves/" + name + ".json";
         try (InputStreamReader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(path), StandardCharsets.UTF_8)) {
            checkModNodes(JsonParser.parseReader(reader), found);
         }
      }
      // The set mixes two kinds of key: setting names of configurable_density nodes and full type
      // ids of the deep nodes. Each of the five must appear somewhere in the three files.
      assertEquals(Set.of("surface_entrances", "noodles", "spaghetti_2d", "caves_canyons:configurable_deep_chambers", "caves_canyons:configurable_deep_passages"), found);
   }

   // Checks each of the mod's density functions in the tree; the deep ones decode whole through their registered codec.
   private static void checkModNodes(JsonElement json, Set<String> found) {
      // Primitives, nulls and arrays end this branch of the walk; only the fields of objects are
      // followed.
      if (!json.isJsonObject()) {
         return;
      }
      JsonObject object = json.getAsJsonObject();
      // A node without a type gets an empty string, which matches neither check below.
      String type = object.has("type") ? object.get("type").getAsString() : "";
      if (type.startsWith("caves_canyons:")) {
         assertNotNull(BuiltInRegistries.DENSITY_FUNCTION_TYPE.getValue(Identifier.parse(type)), type);
      }
      if (type.equals("caves_canyons:configurable_density")) {
         String setting = object.get("setting").getAsString();
         assertEquals(0.75D, CavesCanyonsConfig.transformModernDensity(setting, 1.0D), setting);
         found.add(setting);
      } else if (type.startsWith("caves_canyons:")) {
         // Decoding the whole object through the registered codec checks that the file's fields
         // fit the class, not just its type id.
         DensityFunction decoded = DensityFunction.CODEC.decode(object);
         if (decoded instanceof ConfigurableDeepChamberDensityFunction chambers) {
            assertTrue(chambers.caveCheese().noiseData().is(Identifier.withDefaultNamespace("cave_cheese")));
         } else {
            // Any mod type other than configurable_density and the chambers type is taken to be
            // the passages type; a different one would fail the cast.
            ConfigurableDeepPassageDensityFunction passages = (ConfigurableDeepPassageDensityFunction) decoded;
            assertTrue(passages.spineA().noiseData().is(Identifier.withDefaultNamespace("noodle_ridge_a")));
            assertTrue(passages.spineB().noiseData().is(Identifier.withDefaultNamespace("noodle_ridge_b")));
         }
         found.add(type);
      }
      // Every field is followed even after a match, so mod nodes nested inside another mod node
      // are found too.
      object.entrySet().forEach(entry -> checkModNodes(entry.getValue(), found));
   }

   /**
    * Both scales are 1.0, so the noise is read at the context's own coordinates.
    */
   static DensityFunction noise(String id) {
      return new DensityFunctions.Noise(holder(id), 1.0D, 1.0D);
   }

   static DensityFunction.NoiseHolder holder(String id) {
      // The holder carries only an id, with no noise value and no tags; the checks here use only
      // its id.
      return new DensityFunction.NoiseHolder(new Holder<>(Identifier.withDefaultNamespace(id), null, Set.of()));
   }
}
