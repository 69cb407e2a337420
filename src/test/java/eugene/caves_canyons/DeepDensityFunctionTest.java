/*
 * Checks the two deep density functions: the chamber one over the cave_cheese noise and the
 * passage one over the two noodle ridge noises. Both stay a solid 1.0 unless modern caves and
 * modern deep features are both on. Mapping binds their noises through the visitor, and below the
 * fades their values follow the formulas worked out in the tests. Each formula test turns deep
 * features on, because they start off at the defaults.
 */
package eugene.caves_canyons;

import static eugene.caves_canyons.ConfigurableDensityFunctionTest.AT;
import static eugene.caves_canyons.ConfigurableDensityFunctionTest.holder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.DensityFunction;

import org.junit.jupiter.api.Test;

class DeepDensityFunctionTest {
   /**
    * Same x and z as AT but at y 60, which the tests treat as above both fade depths.
    */
   private static final DensityFunction.FunctionContext ABOVE_FADES = new DensityFunction.SinglePointContext(13, 60, -29);

   @Test
   void deepFeaturesAreSolidUnlessModernCavesAndDeepFeaturesAreBothOn() throws Exception {
      CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
      DensityFunction chambers = new ConfigurableDeepChamberDensityFunction(holder("cave_cheese"));
      DensityFunction passages = new ConfigurableDeepPassageDensityFunction(holder("noodle_ridge_a"), holder("noodle_ridge_b"));

      // Deep features are off at the defaults, so both functions answer 1.0.
      assertEquals(1.0D, chambers.compute(AT));
      assertEquals(1.0D, passages.compute(AT));
      config.modernDeepFeaturesEnabled = true;
      config.modernCavesEnabled = false;
      // Deep features alone are not enough: with modern caves off the result is still 1.0.
      assertEquals(1.0D, chambers.compute(AT));
      assertEquals(1.0D, passages.compute(AT));
   }

   @Test
   void mappingBindsEachNoiseAndVisitsTheFunction() throws Exception {
      DensityFunction.NoiseHolder bound = holder("bound");
      List<DensityFunction> visited = new ArrayList<>();
      DensityFunction.Visitor binder = new DensityFunction.Visitor() {
         @Override
         public DensityFunction apply(DensityFunction function) {
            visited.add(function);
            return function;
         }

         @Override
         public DensityFunction.NoiseHolder visitNoise(DensityFunction.NoiseHolder noiseHolder) {
            return bound;
         }
      };

      DensityFunction chambers = new ConfigurableDeepChamberDensityFunction(holder("cave_cheese")).mapChildren(binder);
      DensityFunction passages = new ConfigurableDeepPassageDensityFunction(holder("noodle_ridge_a"), holder("noodle_ridge_b")).mapChildren(binder);
      assertEquals(new ConfigurableDeepChamberDensityFunction(bound), chambers);
      assertEquals(new ConfigurableDeepPassageDensityFunction(bound, bound), passages);
      // The visitor is expected to see each rebuilt function once, in the order they were mapped,
      // and nothing else.
      assertEquals(List.of(chambers, passages), visited);
   }

   @Test
   void chamberFollowsTheCheeseNoiseAndDepthGradientBelowTheFade() throws Exception {
      CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
      config.modernDeepFeaturesEnabled = true;
      config.deepChamberMultiplier = 2.0D;
      config.deepChamberOffset = -0.3D;
      DensityFunction.NoiseHolder cheese = holder("cave_cheese");
      DensityFunction chambers = new ConfigurableDeepChamberDensityFunction(cheese);

      // The cheese noise is read with x and z halved and y times 0.34, here (6.5, -20.74, -14.5),
      // and 0.16 is added. The chamber then applies multiplier 2.0 and offset -0.3.
      double density = cheese.getValue(13 * 0.5D, -61 * 0.34D, -29 * 0.5D) + 0.16D;
      assertEquals(density * 2.0D - 0.3D, chambers.compute(AT), 1.0E-9D);
      // Above the fades the density before the transform is expected to be at least 1.0, so the
      // result is at least 1.0 * 2.0 - 0.3 = 1.7.
      assertTrue(chambers.compute(ABOVE_FADES) >= 1.0D * 2.0D - 0.3D);
   }

   @Test
   void passageWeighsItsTwoSpinesAsConfigured() throws Exception {
      CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
      config.modernDeepFeaturesEnabled = true;
      config.deepPassageSpineAWeight = 0.9D;
      config.deepPassageSpineBWeight = 0.3D;
      DensityFunction.NoiseHolder spineA = holder("noodle_ridge_a");
      DensityFunction.NoiseHolder spineB = holder("noodle_ridge_b");
      DensityFunction passages = new ConfigurableDeepPassageDensityFunction(spineA, spineB);

      // Spine A is read at x and z times 0.26 and y times 0.19, and spine B at x and z times 0.19
      // and y times 0.13. The weights 0.9 and 0.3 enter as their shares of their sum 1.2, that is
      // 0.75 and 0.25, and 0.18 is taken off.
      double density = Math.abs(spineA.getValue(13 * 0.26D, -61 * 0.19D, -29 * 0.26D)) * 0.75D
         + Math.abs(spineB.getValue(13 * 0.19D, -61 * 0.13D, -29 * 0.19D)) * 0.25D - 0.18D;
      // The result is then expected to be the raw density times 1.2 plus 0.15.
      assertEquals(density * 1.2D + 0.15D, passages.compute(AT), 1.0E-9D);
      // Above the fades the raw density is expected to be at least 1.0, so the result here is at
      // least 1.35.
      assertTrue(passages.compute(ABOVE_FADES) >= 1.0D * 1.2D + 0.15D);
   }
}
