/*
 * Checks DbOperations against a new database in each test: the schema and lookup rows come from
 * the SQL script, imported entries can be browsed in catalogue order, result text is joined from
 * its parts, edits are stored, lookup queries return language-specific choices, and clearing a
 * show keeps the lookup tables. The reopen helper closes the connection and opens a new one, so
 * assertions made after it read what was actually written to the database file.
 */
package lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DbOperationsTest extends ShowFixture {

    @Test
    void newDatabaseHoldsTheSchemaAndLookupRowsAndKeepsWhatIsWritten() throws Exception {
        // The fixture deleted the file before the test, so opening DbOperations created it again
        // from the script.
        assertTrue(Files.exists(DB));
        assertEquals(List.of(), dbo.getShows());
        // This lookup row comes from the script, not from an import.
        assertEquals("Open", dbo.getShowClass("English", "9"));

        importCats(entry(1, "Aamu", "PER n", "M", "9"));
        // A new connection proves the imported cat was written to the database file.
        reopen();

        assertEquals("Aamu", dbo.getCat(1).getCat());
    }

    @Test
    void showIsBrowsedInCatalogueOrder() throws Exception {
        // Column 31 gives this entry a second judge name, and column 40 gives that judge id 2.
        String[] second = entry(2, "Bella", "SBI n", "F", "7");
        second[31] = "Judge B";
        second[40] = "2";
        // Bella comes first in the sheet; the reads below return the entries in catalogue order
        // instead.
        importCats(second, entry(1, "Aamu", "PER n", "M", "9"));

        // A show key joins the show date and the show number with a dash.
        assertEquals(List.of("14.03.2026-1"), dbo.getShows());
        Map<Integer, Map<String, String>> show = dbo.loadShow(1);
        assertEquals("Aamu", show.get(0).get("cat"));
        assertEquals("Bella", show.get(1).get("cat"));
        // The row maps hold every value as a string, including the result id.
        assertEquals("102", show.get(1).get("result_id"));
        List<Object[]> table = dbo.getTableData(1);
        // Table rows keep the result id as an Integer in column 0, and column 21 holds the show
        // date.
        assertEquals(101, table.get(0)[0]);
        assertEquals("14.03.2026", table.get(1)[21]);
        // The judge list starts with an empty choice, followed by the judges in id order.
        assertEquals(List.of("", "Judge A", "Judge B"), dbo.getJudges(1));
        assertEquals("SBI n", dbo.getResults(1).get(1).get("ems"));
    }

    @Test
    void resultTextJoinsItsPartsInOrderAndSkipsNull() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"));
        update(101, r -> {
            r.setExOhH("EX 1");
            r.setCert("CAC");
            r.setTitle("CH");
            r.setVetHc("Best Veteran");
            r.setBiv(true);
            r.setNom(true);
            r.setBis(true);
            r.setDisqArg(true);
            r.setDisq(true);
            r.setDisqReason("aggressive");
            r.setAbs(true);
            r.setOtherResult("null");
        });

        // The parts appear in this fixed order, joined by single spaces. The disqualification flag
        // without a reason prints as "Disq (3.9 a)", and the other result, the text "null", is
        // left out.
        assertEquals("EX 1 CAC CH Best Veteran BIV NOM BIS Disq (3.9 a) Disq aggressive ABS",
                dbo.getResults(1).get(0).get("result"));
    }

    @Test
    void editsOfACatAndItsResultAreStoredAfterAnImport() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"));
        Cat cat = dbo.getCat(1);
        cat.setOwner("New Owner");
        dbo.updateCat(cat);
        Result result = dbo.getResult(101);
        result.setNom(true);
        result.setPoints(10);
        dbo.updateResult(result);
        reopen();

        assertEquals("New Owner", dbo.getCat(1).getOwner());
        // getCatBreed returns the breed code stored on import.
        assertEquals("PER", dbo.getCatBreed(1));
        assertEquals(10, dbo.getResult(101).getPoints());
        // The judge was not edited, so updateResult kept it.
        assertEquals("Judge A", dbo.getResult(101).getJudge());
        assertTrue(dbo.getResults(1).get(0).get("result").contains("NOM"));
    }

    @Test
    void judgingChoicesComeFromTheLookupRows() {
        // Class 9 offers CAC after an empty choice; class 11 offers no certificates at all.
        assertEquals(List.of("", "CAC"), dbo.getCert("9"));
        assertEquals(List.of(), dbo.getCert("11"));
        assertEquals(List.of("", "EX 1", "EX 2", "EX 3", "EX"), dbo.getEx("1"));
        assertEquals(List.of("", "Best Veteran"), dbo.getVet("17"));
        assertEquals(List.of(), dbo.getVet("9"));
        assertEquals("Avoin", dbo.getShowClasses("Finnish").get(8));
        assertEquals("Kastraatti", dbo.getShowClass("Finnish", "10"));
        // A class number is found only in the language whose class names are searched, so the
        // Norwegian name gives no number in English.
        assertEquals("10", dbo.getShowClassNo("Norwegian", "Kastrat"));
        assertEquals("", dbo.getShowClassNo("English", "Kastrat"));
        assertEquals("CH", dbo.getTitle("Champion"));
        assertEquals("International Champion", dbo.getTitleName("IC"));
        assertEquals(List.of("", "Champion"), dbo.getTitles(1, "9"));
        // EX 1 is worth 10 points, and BIS yields 0.
        assertEquals(10, dbo.getPoints("EX 1"));
        assertEquals(0, dbo.getPoints("BIS"));
    }

    @Test
    void labelsAndBreedsComeInTheChosenLanguage() {
        assertEquals("Naaras", dbo.getLang("Finnish").get("F"));
        assertEquals(List.of("Hann", "Hunn"), dbo.getSexes("Norwegian"));
        assertEquals("F", dbo.getSex("English", "Female"));
        assertEquals("Uros", dbo.getSexName("Finnish", "M"));
        assertEquals("Norwegian Forest Cat", dbo.getBreed("English", "NFO n 09 23"));
        // A partial breed code matches no breed and gives an empty string.
        assertEquals("", dbo.getBreed("English", "NF"));
        assertEquals(2, dbo.getCategory("NFO"));
        // getCategory matches only the bare breed code; a full ems gives 0.
        assertEquals(0, dbo.getCategory("NFO n 09 23"));
        // The diploma labels come as eleven strings in the order printed on the diploma.
        assertEquals(List.of("Show", "Catalogue No.", "Cat", "Breed", "Colour", "Sex", "Born", "Owner", "Class",
                "Judge", "Result"), dbo.getDiblomFields("English"));
        assertEquals("Utstilling", dbo.getDiblomFields("Norwegian").get(0));
    }

    @Test
    void clearingTheShowKeepsTheLookupTables() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"));

        // Clearing the show, then reopening, checks that the removal was written to the database.
        dbo.deleteShowData();
        reopen();

        assertEquals(List.of(), dbo.getShows());
        // After clearing, lookups by cat id and judge id give empty strings instead of failing.
        assertEquals("", dbo.getCatBreed(1));
        assertEquals("", dbo.getJudgeName(1));
        // The lookup rows survive the clearing.
        assertEquals("Open", dbo.getShowClass("English", "9"));
    }
}
