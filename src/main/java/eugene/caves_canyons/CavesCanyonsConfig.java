/*
 * Keeps every tunable setting in one Values object, read from config/caves_canyons.json with Gson,
 * clamped by sanitize, and published through a volatile reference that the density functions read
 * through get. load adopts a parsed file, keeps defaults without writing when reading or parsing
 * fails, and writes fresh defaults when the file is missing or parses to null.
 * transformModernDensity applies the multiplier and offset chosen by a setting name to a density
 * value, or returns 1.0 when modern caves are off.
 */
package eugene.caves_canyons;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CavesCanyonsConfig {
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
   /**
    * Relative path, so it resolves against the process working directory.
    */
   private static final Path PATH = Path.of("config", "caves_canyons.json");
   /**
    * Starts as defaults, so get returns usable values even before load runs; load swaps in a whole
    * new object rather than editing fields one by one.
    */
   private static volatile Values values = new Values();

   private CavesCanyonsConfig() {
   }

   /**
    * Returns the current object; callers read it once into a local so one computation sees fields
    * from a single object even if load swaps it meanwhile.
    */
   public static Values get() {
      return values;
   }

   /**
    * Three outcomes: a readable file with content is sanitized and adopted without being written
    * back, so out-of-range numbers stay in the file but are clamped in memory; a read or parse
    * failure keeps defaults and leaves the file alone; a missing file, or one Gson parses to null
    * such as an empty file, is replaced by written defaults.
    */
   public static void load() {
      if (Files.isRegularFile(PATH)) {
         try (Reader reader = Files.newBufferedReader(PATH)) {
            // Keys absent from the JSON keep the field initializer defaults, because Gson builds
            // Values through its no-argument constructor.
            Values loaded = GSON.fromJson(reader, Values.class);
            if (loaded != null) {
               // Clamping happens before the reference is swapped, so readers never see this
               // object unclamped.
               loaded.sanitize();
               values = loaded;
               return;
            }
         } catch (IOException | RuntimeException exception) {
            CavesCanyons.LOGGER.warn("Could not read {}, using defaults", PATH, exception);
            values = new Values();
            return;
         }
      }

      // Reached when the file is missing or parsed to null; the defaults are then written out.
      values = new Values();
      save();
   }

   /**
    * Sanitizes the live object in place before writing, then creates the config directory if
    * needed; failures are only logged, so the in-memory values stay in use either way.
    */
   public static void save() {
      values.sanitize();
      try {
         Files.createDirectories(PATH.getParent());
         try (Writer writer = Files.newBufferedWriter(PATH)) {
            GSON.toJson(values, writer);
         }
      } catch (IOException exception) {
         CavesCanyons.LOGGER.error("Could not save {}", PATH, exception);
      }
   }

   /**
    * Reads the volatile reference once so every field comes from the same object. Example with
    * modern caves on, noodle multiplier 1.2 and offset 0.05: input -0.3 gives -0.3 * 1.2 + 0.05 =
    * -0.31. An unrecognized setting name returns input unchanged.
    */
   public static double transformModernDensity(String setting, double input) {
      Values config = values;
      // This check precedes the switch, so when modern caves are off every setting, known or not,
      // yields the constant 1.0 and input is ignored.
      if (!config.modernCavesEnabled) {
         return 1.0D;
      }

      return switch (setting) {
         case "surface_entrances" -> input * config.surfaceEntranceMultiplier + config.surfaceEntranceOffset;
         case "noodles" -> input * config.noodleMultiplier + config.noodleOffset;
         case "deep_chambers" -> input * config.deepChamberMultiplier + config.deepChamberOffset;
         case "deep_passages" -> input * config.deepPassageMultiplier + config.deepPassageOffset;
         case "spaghetti_2d" -> input * config.spaghetti2dMultiplier + config.spaghetti2dOffset;
         default -> input;
      };
   }

   /**
    * Public fields map by name to JSON keys; the initializers are the defaults written on first
    * run.
    */
   public static final class Values {
      public boolean spiralMineAccessEnabled = true;

      public boolean canyonEnabled = true;
      public double canyonProbability = 0.0008D;
      public int canyonMinY = 48;
      public int canyonMaxY = 100;
      public double canyonYScale = 3.0D;
      public int canyonLavaAboveBottom = 8;
      public double canyonVerticalRotationMin = -0.015D;
      public double canyonVerticalRotationMax = 0.015D;
      public double canyonDistanceMin = 1.45D;
      public double canyonDistanceMax = 1.85D;
      public double canyonWidthMin = 3.4D;
      public double canyonWidthMax = 4.6D;
      public double canyonThicknessMin = 3.0D;
      public double canyonThicknessMax = 6.0D;
      public double canyonThicknessPlateau = 2.0D;
      public int canyonWidthSmoothness = 6;
      public double canyonVerticalRadiusDefault = 3.8D;
      public double canyonVerticalRadiusCenter = 0.0D;

      public boolean legacyMainEnabled = false;
      public double legacyMainProbability = 0.0D;
      public int legacyMainMinY = 8;
      public int legacyMainMaxY = 180;
      public double legacyMainYScaleMin = 0.1D;
      public double legacyMainYScaleMax = 0.9D;
      public int legacyMainLavaAboveBottom = 8;
      public double legacyMainHorizontalMin = 0.7D;
      public double legacyMainHorizontalMax = 1.4D;
      public double legacyMainVerticalMin = 0.8D;
      public double legacyMainVerticalMax = 1.3D;
      public double legacyMainFloorMin = -1.0D;
      public double legacyMainFloorMax = -0.4D;

      public boolean legacyExtraEnabled = false;
      public double legacyExtraProbability = 0.0D;
      public int legacyExtraMinY = 8;
      public int legacyExtraMaxY = 47;
      public double legacyExtraYScaleMin = 0.1D;
      public double legacyExtraYScaleMax = 0.9D;
      public int legacyExtraLavaAboveBottom = 8;
      public double legacyExtraHorizontalMin = 0.7D;
      public double legacyExtraHorizontalMax = 1.4D;
      public double legacyExtraVerticalMin = 0.8D;
      public double legacyExtraVerticalMax = 1.3D;
      public double legacyExtraFloorMin = -1.0D;
      public double legacyExtraFloorMax = -0.4D;

      public boolean modernCavesEnabled = true;
      /**
       * Off by default; the deep chamber and deep passage functions return 1.0 unless both this
       * and modernCavesEnabled are true.
       */
      public boolean modernDeepFeaturesEnabled = false;
      public double surfaceEntranceMultiplier = 1.0D;
      public double surfaceEntranceOffset = 0.0D;
      public double noodleMultiplier = 1.0D;
      public double noodleOffset = 0.0D;

      public double deepChamberMultiplier = 1.0D;
      public double deepChamberOffset = 0.0D;
      /**
       * Multiplies block X and Z before the noise is sampled, so smaller values stretch the noise
       * pattern horizontally.
       */
      public double deepChamberXzScale = 0.5D;
      public double deepChamberYScale = 0.34D;
      public double deepChamberDeepOffset = 0.16D;
      public double deepChamberUpperOffset = 0.68D;
      public int deepChamberGradientStartY = -56;
      public int deepChamberGradientEndY = 8;
      public int deepChamberFadeStartY = 8;
      public int deepChamberFadeEndY = 40;

      public double deepPassageMultiplier = 1.2D;
      public double deepPassageOffset = 0.15D;
      public double deepPassageSpineAXzScale = 0.26D;
      public double deepPassageSpineAYScale = 0.19D;
      /**
       * The two spine weights are divided by their sum in the passage function, so only their
       * ratio matters.
       */
      public double deepPassageSpineAWeight = 0.6D;
      public double deepPassageSpineBXzScale = 0.19D;
      public double deepPassageSpineBYScale = 0.13D;
      public double deepPassageSpineBWeight = 0.4D;
      public double deepPassageDeepOffset = -0.18D;
      public double deepPassageUpperOffset = -0.08D;
      public int deepPassageGradientStartY = -56;
      public int deepPassageGradientEndY = 8;
      public int deepPassageFadeStartY = -8;
      public int deepPassageFadeEndY = 28;

      public double spaghetti2dMultiplier = 1.0D;
      public double spaghetti2dOffset = 0.0D;

      /**
       * Clamps each numeric field into a fixed range, then orders the min/max pairs. Each MaxY is
       * clamped to the range from its MinY up to 320 after MinY is clamped, so MaxY never falls
       * below MinY: canyonMinY 400 becomes 320, and canyonMaxY 50 then becomes 320 too.
       */
      private void sanitize() {
         canyonProbability = clamp(canyonProbability, 0.0D, 1.0D);
         legacyMainProbability = clamp(legacyMainProbability, 0.0D, 1.0D);
         legacyExtraProbability = clamp(legacyExtraProbability, 0.0D, 1.0D);

         canyonMinY = clamp(canyonMinY, -64, 320);
         canyonMaxY = clamp(canyonMaxY, canyonMinY, 320);
         canyonYScale = clamp(canyonYScale, 0.01D, 8.0D);
         canyonLavaAboveBottom = clamp(canyonLavaAboveBottom, 0, 128);
         // Min is held at or below zero and max at or above it, so this range always contains zero
         // and normalizeRanges never changes it.
         canyonVerticalRotationMin = clamp(canyonVerticalRotationMin, -1.0D, 0.0D);
         canyonVerticalRotationMax = clamp(canyonVerticalRotationMax, 0.0D, 1.0D);
         canyonDistanceMin = clamp(canyonDistanceMin, -8.0D, 16.0D);
         canyonDistanceMax = clamp(canyonDistanceMax, -8.0D, 16.0D);
         canyonWidthMin = clamp(canyonWidthMin, -8.0D, 16.0D);
         canyonWidthMax = clamp(canyonWidthMax, -8.0D, 16.0D);
         canyonThicknessMin = clamp(canyonThicknessMin, -8.0D, 16.0D);
         canyonThicknessMax = clamp(canyonThicknessMax, -8.0D, 16.0D);
         canyonThicknessPlateau = clamp(canyonThicknessPlateau, 0.0D, 8.0D);
         canyonWidthSmoothness = clamp(canyonWidthSmoothness, 1, 16);
         canyonVerticalRadiusDefault = clamp(canyonVerticalRadiusDefault, 0.1D, 8.0D);
         canyonVerticalRadiusCenter = clamp(canyonVerticalRadiusCenter, -4.0D, 4.0D);

         legacyMainMinY = clamp(legacyMainMinY, -64, 320);
         legacyMainMaxY = clamp(legacyMainMaxY, legacyMainMinY, 320);
         legacyMainYScaleMin = clamp(legacyMainYScaleMin, -8.0D, 16.0D);
         legacyMainYScaleMax = clamp(legacyMainYScaleMax, -8.0D, 16.0D);
         legacyMainLavaAboveBottom = clamp(legacyMainLavaAboveBottom, 0, 128);
         legacyMainHorizontalMin = clamp(legacyMainHorizontalMin, -8.0D, 16.0D);
         legacyMainHorizontalMax = clamp(legacyMainHorizontalMax, -8.0D, 16.0D);
         legacyMainVerticalMin = clamp(legacyMainVerticalMin, -8.0D, 16.0D);
         legacyMainVerticalMax = clamp(legacyMainVerticalMax, -8.0D, 16.0D);
         legacyMainFloorMin = clamp(legacyMainFloorMin, -8.0D, 16.0D);
         legacyMainFloorMax = clamp(legacyMainFloorMax, -8.0D, 16.0D);

         legacyExtraMinY = clamp(legacyExtraMinY, -64, 320);
         legacyExtraMaxY = clamp(legacyExtraMaxY, legacyExtraMinY, 320);
         legacyExtraYScaleMin = clamp(legacyExtraYScaleMin, -8.0D, 16.0D);
         legacyExtraYScaleMax = clamp(legacyExtraYScaleMax, -8.0D, 16.0D);
         legacyExtraLavaAboveBottom = clamp(legacyExtraLavaAboveBottom, 0, 128);
         legacyExtraHorizontalMin = clamp(legacyExtraHorizontalMin, -8.0D, 16.0D);
         legacyExtraHorizontalMax = clamp(legacyExtraHorizontalMax, -8.0D, 16.0D);
         legacyExtraVerticalMin = clamp(legacyExtraVerticalMin, -8.0D, 16.0D);
         legacyExtraVerticalMax = clamp(legacyExtraVerticalMax, -8.0D, 16.0D);
         legacyExtraFloorMin = clamp(legacyExtraFloorMin, -8.0D, 16.0D);
         legacyExtraFloorMax = clamp(legacyExtraFloorMax, -8.0D, 16.0D);

         // These multipliers and offsets feed transformModernDensity; only the deep chamber
         // multiplier may be negative, which flips the sign of its result.
         surfaceEntranceMultiplier = clamp(surfaceEntranceMultiplier, 0.75D, 1.25D);
         surfaceEntranceOffset = clamp(surfaceEntranceOffset, -0.08D, 0.20D);
         noodleMultiplier = clamp(noodleMultiplier, 0.60D, 1.40D);
         noodleOffset = clamp(noodleOffset, -0.12D, 0.16D);

         deepChamberMultiplier = clamp(deepChamberMultiplier, -4.0D, 4.0D);
         deepChamberOffset = clamp(deepChamberOffset, -2.0D, 2.0D);
         deepChamberXzScale = clamp(deepChamberXzScale, 0.10D, 1.20D);
         deepChamberYScale = clamp(deepChamberYScale, 0.10D, 1.20D);
         deepChamberDeepOffset = clamp(deepChamberDeepOffset, -0.50D, 1.50D);
         deepChamberUpperOffset = clamp(deepChamberUpperOffset, -0.50D, 1.50D);
         deepChamberGradientStartY = clamp(deepChamberGradientStartY, -64, 64);
         // End is clamped to at least start, so the gradient helper in the density functions
         // always gets fromY no greater than toY.
         deepChamberGradientEndY = clamp(deepChamberGradientEndY, deepChamberGradientStartY, 64);
         deepChamberFadeStartY = clamp(deepChamberFadeStartY, -16, 96);
         deepChamberFadeEndY = clamp(deepChamberFadeEndY, deepChamberFadeStartY, 96);

         deepPassageMultiplier = clamp(deepPassageMultiplier, 0.0D, 2.0D);
         deepPassageOffset = clamp(deepPassageOffset, 0.0D, 0.25D);
         deepPassageSpineAXzScale = clamp(deepPassageSpineAXzScale, 0.10D, 1.20D);
         deepPassageSpineAYScale = clamp(deepPassageSpineAYScale, 0.10D, 1.20D);
         // A floor of 0.01 on both weights keeps their sum at least 0.02, so the passage function
         // never divides by zero.
         deepPassageSpineAWeight = clamp(deepPassageSpineAWeight, 0.01D, 1.0D);
         deepPassageSpineBXzScale = clamp(deepPassageSpineBXzScale, 0.10D, 1.20D);
         deepPassageSpineBYScale = clamp(deepPassageSpineBYScale, 0.10D, 1.20D);
         deepPassageSpineBWeight = clamp(deepPassageSpineBWeight, 0.01D, 1.0D);
         deepPassageDeepOffset = clamp(deepPassageDeepOffset, -1.0D, 1.0D);
         deepPassageUpperOffset = clamp(deepPassageUpperOffset, -1.0D, 1.0D);
         deepPassageGradientStartY = clamp(deepPassageGradientStartY, -64, 64);
         deepPassageGradientEndY = clamp(deepPassageGradientEndY, deepPassageGradientStartY, 64);
         deepPassageFadeStartY = clamp(deepPassageFadeStartY, -16, 96);
         deepPassageFadeEndY = clamp(deepPassageFadeEndY, deepPassageFadeStartY, 96);

         spaghetti2dMultiplier = clamp(spaghetti2dMultiplier, 0.60D, 1.40D);
         spaghetti2dOffset = clamp(spaghetti2dOffset, -0.12D, 0.16D);

         // Runs last so it compares values already clamped.
         normalizeRanges();
      }

      /**
       * Raises each Max up to its Min when it is lower and never moves a Min; canyonWidthMin 5
       * with canyonWidthMax 4 leaves both at 5. Both members of each pair share a clamp range, so
       * the raised Max stays inside it.
       */
      private void normalizeRanges() {
         canyonVerticalRotationMax = Math.max(canyonVerticalRotationMin, canyonVerticalRotationMax);
         canyonDistanceMax = Math.max(canyonDistanceMin, canyonDistanceMax);
         canyonWidthMax = Math.max(canyonWidthMin, canyonWidthMax);
         canyonThicknessMax = Math.max(canyonThicknessMin, canyonThicknessMax);

         legacyMainYScaleMax = Math.max(legacyMainYScaleMin, legacyMainYScaleMax);
         legacyMainHorizontalMax = Math.max(legacyMainHorizontalMin, legacyMainHorizontalMax);
         legacyMainVerticalMax = Math.max(legacyMainVerticalMin, legacyMainVerticalMax);
         legacyMainFloorMax = Math.max(legacyMainFloorMin, legacyMainFloorMax);

         legacyExtraYScaleMax = Math.max(legacyExtraYScaleMin, legacyExtraYScaleMax);
         legacyExtraHorizontalMax = Math.max(legacyExtraHorizontalMin, legacyExtraHorizontalMax);
         legacyExtraVerticalMax = Math.max(legacyExtraVerticalMin, legacyExtraVerticalMax);
         legacyExtraFloorMax = Math.max(legacyExtraFloorMin, legacyExtraFloorMax);
      }

      /**
       * Returns min for values below min and max for values above max.
       */
      private static double clamp(double value, double min, double max) {
         return Math.max(min, Math.min(max, value));
      }

      private static int clamp(int value, int min, int max) {
         return Math.max(min, Math.min(max, value));
      }
   }
}
