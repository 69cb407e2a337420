/*
 * Entry point run by Fabric at startup: it loads the JSON settings, then registers the three
 * configurable density function types under the mod namespace so world generation data can name
 * them by id. The settings load comes first, and the registered functions read the current
 * settings each time they compute.
 */
package eugene.caves_canyons;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CavesCanyons implements ModInitializer {
   public static final String MOD_ID = "caves_canyons";
   public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

   @Override
   public void onInitialize() {
      CavesCanyonsConfig.load();

      // Each registration passes the map codec held inside the function's dispatch codec.
      Registry.register(
         BuiltInRegistries.DENSITY_FUNCTION_TYPE,
         Identifier.fromNamespaceAndPath(MOD_ID, "configurable_density"),
         ConfigurableDensityFunction.CODEC.codec()
      );
      Registry.register(
         BuiltInRegistries.DENSITY_FUNCTION_TYPE,
         Identifier.fromNamespaceAndPath(MOD_ID, "configurable_deep_chambers"),
         ConfigurableDeepChamberDensityFunction.CODEC.codec()
      );
      Registry.register(
         BuiltInRegistries.DENSITY_FUNCTION_TYPE,
         Identifier.fromNamespaceAndPath(MOD_ID, "configurable_deep_passages"),
         ConfigurableDeepPassageDensityFunction.CODEC.codec()
      );

      LOGGER.info("Caves & Canyons 3.4.0 loaded");
   }
}
