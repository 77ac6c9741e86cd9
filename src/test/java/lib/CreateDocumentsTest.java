/*
 * Checks that each CreateDocuments report is saved as a PDF under resources/pdf, built from data
 * that DbOperations returns for rows imported through a catalogue sheet. Each test imports entries
 * with the fixture helpers, adjusts their results with update, passes a DbOperations query to the
 * matching create method, and then reads the saved PDF back with PDFBox to check its text or page
 * count. Several tests also check the shape of the query result first, so a failure points either
 * at the query or at the layout. ShowFixture deletes each generated PDF after the test.
 */
package lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintServiceLookup;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

class CreateDocumentsTest extends ShowFixture {

    @Test
    void diplomaIsSavedWithTheCatsDetails() throws Exception {
        // The fixture gives this entry cat id 1 and result id 101, so getCat(1) and getResult(101)
        // below describe the same entry.
        importCats(entry(1, "Aamu", "PER n", "M", "9"));

        new CreateDocuments(dbo).createDiplom(dbo.getCat(1), dbo.getResult(101));

        // The 1 and 9 in the file name match this entry's id and its class.
        String text = pdfText("diplom_1_9.pdf");
        assertTrue(text.contains("Catalogue No."));
        assertTrue(text.contains("Example Cat Club, Helsinki 14.03.2026"));
        // A whole line equal to "PER" shows that the breed code is printed on its own line, apart
        // from the "PER n" ems.
        assertTrue(text.lines().anyMatch("PER"::equals));
        assertTrue(text.contains("Owner 1"));
    }

    /** Category 2 nominees of show 1, one of each show group and sex, and one Persian. */
    private void importNominees() throws Exception {
        // Class 15 is kept in its own variable; the nomination list test expects it under EXTRA
        // CLASSES.
        String[] breeding = entry(7, "Breeder Cat", "NFO n", "F", "15");
        // Classes 9, 7, 10, 11 and 12 each fall in a different show group. The Persian is category
        // 1, so only six of the seven entries are category 2 nominees.
        importCats(entry(1, "Adult Male", "NFO n", "M", "9"), entry(2, "Adult Female", "MCO a", "F", "7"),
                entry(3, "Neuter Male", "SIB n", "M", "10"), entry(4, "Young One", "NFO f", "F", "11"),
                entry(5, "Kitten One", "MCO n", "M", "12"), entry(6, "Persian", "PER n", "F", "9"), breeding);
        // Results 101 to 107 belong to cats 1 to 7, so all seven entries are nominated.
        for (int id = 101; id <= 107; id++) {
            update(id, r -> r.setNom(true));
        }
    }

    @Test
    void nomLabelsComeFourToAPage() throws Exception {
        importNominees();

        // The six category 2 nominees are split into label pages of four: one full page, then a
        // second page holding two nominees and two padding slots.
        List<List<Map<String, String>>> nom = dbo.getNomCatsNo(1, 2);
        new CreateDocuments(dbo).createNomNo(nom);

        assertEquals(2, nom.size());
        assertEquals(4, nom.get(1).size());
        // Index 2 on the second page is a padding slot, so its showNo is empty.
        assertEquals("", nom.get(1).get(2).get("showNo"));
        // None of these nominees is in category 3, yet the query still returns one page.
        assertEquals(1, dbo.getNomCatsNo(1, 3).size());
        // The PDF has one page for each group of four.
        try (PDDocument document = pdf("nomno.pdf")) {
            assertEquals(2, document.getNumberOfPages());
            assertTrue(new PDFTextStripper().getText(document).contains("NFO f"));
        }
    }

    @Test
    void nominatedCatsAreListedByShowGroupAndSex() throws Exception {
        importNominees();

        // The groups are keyed by English show-group headings.
        LinkedHashMap<String, List<Map<String, String>>> groups = dbo.getNomList(1, "English", 2);
        new CreateDocuments(dbo).createNomList(groups, 2);

        // Each assertion ties a class and sex to its group: class 9 male, class 7 female, class 10
        // male, then classes 11, 12 and 15.
        assertEquals("Adult Male", groups.get("ADULT MALES").get(0).get("cat"));
        assertEquals("Adult Female", groups.get("ADULT FEMALES").get(0).get("cat"));
        assertEquals("Neuter Male", groups.get("NEUTER MALES").get(0).get("cat"));
        assertEquals("Young One", groups.get("KITTENS 7-10 MONTHS").get(0).get("cat"));
        assertEquals("Kitten One", groups.get("KITTENS 4-7 MONTHS").get(0).get("cat"));
        assertEquals("Breeder Cat", groups.get("EXTRA CLASSES").get(0).get("cat"));
        // A group with no nominees is still present as an empty list.
        assertEquals(List.of(), groups.get("NEUTER FEMALES"));
        String text = pdfText("nomlist_2.pdf");
        assertTrue(text.contains("NOMINATED CATS CATEGORY 2"));
        assertTrue(text.contains("ADULT MALES"));
        // A group with no nominees gets no heading in the PDF.
        assertFalse(text.contains("NEUTER FEMALES"));
        // The category 1 Persian is left out of the category 2 list.
        assertFalse(text.contains("PER n"));
    }

    @Test
    void panelListShowsEachNomineesOwnerAndBreed() throws Exception {
        importNominees();

        new CreateDocuments(dbo).createPanelList(dbo.getNomList(1, "English", 2), 2);

        String text = pdfText("panellist_2.pdf");
        // Entry 3's owner and club are printed joined after the "om:" label, as the code has it.
        assertTrue(text.contains("om: Owner 3, Club"));
        // The SIB ems of entry 3 is printed as the full breed name.
        assertTrue(text.contains("Siberian"));
    }

    @Test
    void resultListHasARowPerEntry() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"), entry(2, "Bella", "SBI n", "F", "7"));
        // Marks Bella's result with BIV so that the result text in the list carries it.
        update(102, r -> r.setBiv(true));

        new CreateDocuments(dbo).createResultList(dbo.getResults(1), 0);

        String text = pdfText("results.pdf");
        assertTrue(text.contains("RESULTS"));
        assertTrue(text.contains("Aamu"));
        assertTrue(text.contains("BIV"));
    }

    /** A kitten of show 1, category 2, by the given sire, of the given cattery. */
    private static String[] kitten(int id, String sire, String cattery) {
        String[] row = entry(id, "Kitten " + id, "NFO n", "M", "12");
        // Column 16 is the sire column of the catalogue row.
        row[16] = sire;
        // Column 25 is the cattery column used by the breeder report.
        row[25] = cattery;
        return row;
    }

    @Test
    void breedingReportScoresTheBestThreeKittensOfEachParent() throws Exception {
        String[] dam = entry(2, "Dam Two", "NFO f", "F", "15");
        importCats(entry(1, "Sire One", "NFO n", "M", "15"), dam, kitten(3, "Sire One", ""),
                kitten(4, "Sire One", ""), kitten(5, "Sire One", ""), kitten(6, "Sire One", ""),
                entry(8, "Lone Sire", "NFO n", "M", "15"));
        // Results 103 to 106 belong to kittens 3 to 6. The best three scores, 10, 8 and 7, average
        // 25 / 3, which the sire's page shows as 8.3334.
        int[] points = {10, 8, 7, 2};
        for (int i = 0; i < 4; i++) {
            // The lambda can only capture an effectively final variable, so the array value is
            // copied into score first.
            int score = points[i];
            update(103 + i, r -> r.setPoints(score));
        }
        // Imported in a second call; its ids 7 and 107 are new, so it is added to the earlier rows
        // instead of clashing with them.
        String[] kittenOfDam = kitten(7, "Someone", "");
        // Column 18 is the dam column, which links this kitten to Dam Two.
        kittenOfDam[18] = "Dam Two";
        importCats(kittenOfDam);

        Map<Integer, Map<Integer, Map<String, String>>> results = dbo.getBreedingResults(1, 2, "English");
        new CreateDocuments(dbo).createBreedingResults(results, 2);

        // Three parents are returned. Index 2 has no kittens and gets no page, so the PDF has only
        // two pages.
        assertEquals(3, results.size());
        assertEquals(Map.of(), results.get(2));
        assertEquals("Male", results.get(0).get(0).get("parent_sex"));
        assertEquals("Kitten 3", results.get(0).get(0).get("kitten_cat"));
        assertEquals(1, results.get(1).size());
        try (PDDocument document = pdf("breedingresults.pdf")) {
            assertEquals(2, document.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setEndPage(1);
            String sire = stripper.getText(document);
            assertTrue(sire.contains("Sire One"));
            assertTrue(sire.matches("(?s).*Pisteet: 8.3334.*"));
            // Kitten 6 scored only 2, so it is outside the best three and is not printed.
            assertFalse(sire.contains("Kitten 6"));
            stripper.setStartPage(2);
            stripper.setEndPage(2);
            String damPage = stripper.getText(document);
            assertTrue(damPage.contains("Kitten 7"));
            // Kitten 7 was never given points, so its parent's score is zero.
            assertTrue(damPage.matches("(?s).*Pisteet: 0.0000.*"));
        }
    }

    @Test
    void breederReportHasACatteryOfFiveEntriesAbsentOnesCounted() throws Exception {
        // Metsan has five kittens and Small has four; only Metsan appears in the report.
        importCats(kitten(1, "", "Metsan"), kitten(2, "", "Metsan"), kitten(3, "", "Metsan"),
                kitten(4, "", "Metsan"), kitten(5, "", "Metsan"), kitten(6, "", "Small"),
                kitten(7, "", "Small"), kitten(8, "", "Small"), kitten(9, "", "Small"));
        // Result 105 is kitten 5, which is marked absent.
        update(105, r -> r.setAbs(true));

        Map<Integer, Map<Integer, Map<String, String>>> results = dbo.getBreederResults(1, 2, "English");
        new CreateDocuments(dbo).createBreederResults(results, 2);

        assertEquals(1, results.size());
        // The absent kitten is dropped from the rows, leaving four, yet it still counts toward the
        // cattery's five entries.
        assertEquals(4, results.get(0).size());
        String text = pdfText("breeder_results.pdf");
        assertTrue(text.contains("Metsan"));
        assertTrue(text.contains("Kitten 4"));
        assertFalse(text.contains("Kitten 5"));
        // No kitten was given points, so the score is zero.
        assertTrue(text.matches("(?s).*Pisteet: 0.0000.*"));
    }

    @Test
    void absentListHasOnlyTheAbsentCats() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"), entry(2, "Bella", "SBI n", "F", "7"));
        // Only Bella, result 102, is marked absent.
        update(102, r -> r.setAbs(true));

        List<Map<String, String>> absents = dbo.getAbsents(1);
        new CreateDocuments(dbo).createAbsentList(absents, 0);

        assertEquals(1, absents.size());
        String text = pdfText("absent.pdf");
        assertTrue(text.contains("ABSENTS"));
        assertTrue(text.contains("SBI n"));
        assertFalse(text.contains("PER n"));
    }

    @Test
    void titlesListHasTheCatsGivenATitle() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"), entry(2, "Bella", "SBI n", "F", "7"));
        update(101, r -> r.setTitle("CH"));
        // The text "null" counts as no title, so Bella is left out of the list.
        update(102, r -> r.setTitle("null"));

        List<Map<String, String>> titles = dbo.getTitles(1);
        new CreateDocuments(dbo).createTitlesList(titles, 0);

        assertEquals(1, titles.size());
        String text = pdfText("titles.pdf");
        assertTrue(text.contains("TITLES"));
        assertTrue(text.contains("Aamu"));
        assertFalse(text.contains("Bella"));
    }

    @Test
    void printingLoadsTheFileAndSendsItToTheDefaultPrinter() throws Exception {
        // The test is skipped when a default printer exists, so the run never prints a real page.
        assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == null, "a default printer would print");
        importCats(entry(1, "Aamu", "PER n", "M", "9"));
        // Creates results.pdf first, so that the second printPDF call below gets past loading and
        // fails only at printing.
        new CreateDocuments(dbo).createResultList(dbo.getResults(1), 0);

        // A file that does not exist fails while loading, with IOException.
        assertThrows(IOException.class, () -> CreateDocuments.printPDF("resources/pdf/missing.pdf"));
        // With no default printer, a file that loads fails at printing, with PrinterException.
        assertThrows(PrinterException.class, () -> CreateDocuments.printPDF("resources/pdf/results.pdf"));
    }
}
