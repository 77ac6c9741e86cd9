/*
 * Checks ReadWriteExcel in three ways: reading a catalogue sheet into cats and results, writing
 * the results sheet from DbOperations table data, and reading edited flags back from that sheet.
 * Sheets are built or changed with Apache POI in the per-test temporary folder.
 */
package lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.SQLException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class ReadWriteExcelTest extends ShowFixture {

    @Test
    void catalogueImportTakesEachRowUpToTheFirstEmptyOne() throws Exception {
        // Column 12 holds a second ems, which takes the place of the column 11 value in the
        // result's ems3.
        String[] withEms2 = entry(2, "Kettu", "NFO f 09", "F", "9");
        withEms2[12] = "NFO f 09 22";
        // The null row is written as an empty row, so the import ends there and entry 3 is never
        // read. The trailing non-breaking space after Aamu is trimmed on import.
        importCats(entry(1, "Aamu\u00A0", "PER n", "M", "9"), withEms2, null, entry(3, "Late", "SIA n", "M", "9"));

        Cat cat = dbo.getCat(1);
        assertEquals("Aamu", cat.getCat());
        assertEquals("PER", cat.getBreed());
        // The PER breed is category 1, while NFO is category 2.
        assertEquals(1, cat.getCategory());
        assertEquals(2, dbo.getCat(2).getCategory());
        // When column 12 is empty, ems3 falls back to the column 11 ems.
        assertEquals("PER n", dbo.getResult(101).getEms3());
        assertEquals("NFO f 09 22", dbo.getResult(102).getEms3());
        assertEquals("9", dbo.getResult(102).getClassNo());
        assertEquals("Judge A", dbo.getJudgeName(1));
        // Only the two rows before the empty row became results.
        assertEquals(2, dbo.getResults(1).size());
        // Importing the same ids a second time fails with SQLException.
        assertThrows(SQLException.class, () -> importCats(entry(1, "Aamu", "PER n", "M", "9")));
    }

    @Test
    void resultsSheetHasARowPerResultWithBreedAndJudgeIds() throws Exception {
        String[] second = entry(2, "Bella", "SBI n", "F", "7");
        second[31] = "Judge B";
        second[32] = "Judge A";
        second[40] = "2";
        importCats(entry(1, "Aamu", "PER n", "M", "9"), second);
        // The sheet is written into the temporary folder, so it does not need restoring.
        File file = tmp.resolve("results.xlsx").toFile();

        new ReadWriteExcel(dbo, file).writeResultsToExcel(dbo.getTableData(1));

        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            // Row 0 is the heading, so two results end at row index 2.
            assertEquals(2, sheet.getLastRowNum());
            Row row = sheet.getRow(2);
            assertEquals("1", row.getCell(0).getStringCellValue());
            assertEquals("102", row.getCell(1).getStringCellValue());
            // Row 2 is Bella's result. Cell 3 holds the breed code and cell 4 the ems.
            assertEquals("SBI", row.getCell(3).getStringCellValue());
            assertEquals("SBI n", row.getCell(4).getStringCellValue());
            // Cell 7 holds 2, the judge id that column 40 gave this entry.
            assertEquals("2", row.getCell(7).getStringCellValue());
            assertEquals("1", row.getCell(8).getStringCellValue());
            // Even numbers are written as text cells, so points of 0 read back as the string "0".
            assertEquals("0", row.getCell(14).getStringCellValue());
        }
    }

    @Test
    void resultsSheetReadsBackItsFlagsAndSkipsRowsWithoutPoints() throws Exception {
        importCats(entry(1, "Aamu", "PER n", "M", "9"), entry(2, "Bella", "SBI n", "F", "7"),
                entry(3, "Sulo", "RUS", "M", "12"));
        // Result 101 gets points and a nomination. Result 102 gets points and is marked absent.
        // Result 103 keeps 0 points.
        update(101, r -> {
            r.setNom(true);
            r.setPoints(10);
        });
        update(102, r -> {
            r.setAbs(true);
            r.setPoints(5);
        });
        File file = tmp.resolve("results.xlsx").toFile();
        new ReadWriteExcel(dbo, file).writeResultsToExcel(dbo.getTableData(1));
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
            // Rows 1 and 3 are results 101 and 103; both get CAC in cell 10 before the sheet is
            // read back.
            workbook.getSheetAt(0).getRow(1).getCell(10).setCellValue("CAC");
            workbook.getSheetAt(0).getRow(3).getCell(10).setCellValue("CAC");
            try (FileOutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        }

        new ReadWriteExcel(dbo, file).readResultsFromExcel();

        Result first = dbo.getResult(101);
        assertEquals("CAC", first.getCert());
        assertTrue(first.getNom());
        assertFalse(first.getAbs());
        // Reading the sheet back kept the judge stored with the result.
        assertEquals("Judge A", first.getJudge());
        assertTrue(dbo.getResult(102).getAbs());
        // Result 103 has no points, so its row is skipped and its CAC is never read in.
        assertEquals("", dbo.getResult(103).getCert());
    }
}
