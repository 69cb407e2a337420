/*
 * Checks how CavesCanyonsConfig.load repairs or rejects a hand-written config/caves_canyons.json.
 * Each test writes the file itself before loading, so the result never depends on what another
 * test left on disk.
 */
package eugene.caves_canyons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CavesCanyonsConfigTest {
   private static final Path FILE = Path.of("config", "caves_canyons.json");

   @Test
   void aHandEditedFileIsClampedAndOrderedOnLoad() throws Exception {
      Files.createDirectories(FILE.getParent());
      Files.writeString(FILE, """
         {"canyonProbability": 3.0, "canyonMinY": 200, "canyonMaxY": 100, "canyonWidthMin": 9.0, "canyonWidthMax": 4.0,
          "legacyMainFloorMin": 20.0, "noodleOffset": -5.0, "deepChamberFadeStartY": 50, "deepChamberFadeEndY": 10}
         """);

      CavesCanyonsConfig.load();

      CavesCanyonsConfig.Values values = CavesCanyonsConfig.get();
      // Expected repairs, traced from the written file: probability 3.0 is capped at 1.0, a max Y
      // of 100 under a min of 200 is raised to 200, width max 4.0 is raised to the min 9.0, floor
      // min 20.0 ends at 16.0 with the max beside it, offset -5.0 becomes -0.12, and fade end 10
      // is raised to the fade start 50.
      assertEquals(1.0D, values.canyonProbability);
      assertEquals(200, values.canyonMinY);
      assertEquals(200, values.canyonMaxY);
      assertEquals(9.0D, values.canyonWidthMax);
      assertEquals(16.0D, values.legacyMainFloorMin);
      assertEquals(16.0D, values.legacyMainFloorMax);
      assertEquals(-0.12D, values.noodleOffset);
      assertEquals(50, values.deepChamberFadeEndY);
   }

   @Test
   void anUnreadableFileGivesTheDefaultsAndIsKept() throws Exception {
      Files.createDirectories(FILE.getParent());
      Files.writeString(FILE, "{ \"canyonProbability\": ");

      CavesCanyonsConfig.load();

      Gson gson = new Gson();
      // Gson trees compare the loaded values field by field against a fresh default object.
      assertEquals(gson.toJsonTree(new CavesCanyonsConfig.Values()), gson.toJsonTree(CavesCanyonsConfig.get()));
      assertEquals("{ \"canyonProbability\": ", Files.readString(FILE));
   }
}
