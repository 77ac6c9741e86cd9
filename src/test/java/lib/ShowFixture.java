/*
 * Base class for the show tests. Before each test it keeps a copy of every regular file under
 * resources and deletes the database, so DbOperations builds a new one from the SQL script. After
 * each test it closes the connection, deletes files the test created, writes the saved copies back
 * and reloads the settings, so the static settings match the restored config file. The helpers
 * build catalogue rows, import them through a real sheet, edit stored results and read generated
 * PDFs.
 */
package lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each test on a new show database made from resources/db/catshow.sql, and afterwards puts
 * every file under resources/ back as it was.
 */
abstract class ShowFixture {

    static final Path DB = Paths.get("resources/db/catshow.db");
    /**
     * The file contents taken before the test, keyed by path.
     */
    private final Map<Path, byte[]> saved = new HashMap<>();
    /**
     * Replaced by reopen, so tests read it at the time of each call.
     */
    DbOperations dbo;
    /**
     * JUnit provides a new empty folder for each test.
     */
    @TempDir
    Path tmp;

    @BeforeEach
    void openNewDatabase() throws IOException {
        // The copy is taken before the database is deleted, so the old database file is written
        // back afterwards.
        for (Path file : resourceFiles()) {
            saved.put(file, Files.readAllBytes(file));
        }
        // With no database file, the connection builds a new one from the SQL script.
        Files.deleteIfExists(DB);
        dbo = new DbOperations();
    }

    @AfterEach
    void restoreResources() throws IOException {
        // The database is closed before its file is overwritten with the saved copy.
        dbo.closeConnection();
        for (Path file : resourceFiles()) {
            // Files created during the test, such as PDFs, have no saved copy and are removed.
            if (!saved.containsKey(file)) {
                Files.delete(file);
            }
        }
        for (Map.Entry<Path, byte[]> file : saved.entrySet()) {
            // Writing back also recreates saved files that a test deleted.
            Files.write(file.getKey(), file.getValue());
        }
        // Reloading puts the static settings back in line with the restored config file.
        new CatshowProperties().loadProperties();
    }

    private static List<Path> resourceFiles() throws IOException {
        // The walk stream holds open directories, so it is closed here.
        try (Stream<Path> files = Files.walk(Paths.get("resources"))) {
            return files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }

    void reopen() {
        dbo.closeConnection();
        dbo = new DbOperations();
    }

    /**
     * One catalogue row of show 1: cat id, result id 100 + id and catalogue number id, judge
     * "Judge A" with id 1, breed from the first three letters of the ems. Columns can be changed.
     */
    static String[] entry(int id, String cat, String ems, String sex, String classNo) {
        // Columns 0 to 40. Every cell starts as an empty string, so unused columns are still
        // written as cells.
        String[] row = new String[41];
        Arrays.fill(row, "");
        row[10] = cat;
        row[11] = ems;
        row[13] = "black";
        row[14] = sex;
        row[15] = "01.02.2020";
        row[16] = "Sire";
        row[18] = "Dam";
        row[20] = "Owner " + id;
        row[22] = "Club";
        row[24] = "Breeder";
        row[28] = classNo;
        row[30] = String.valueOf(id);
        row[31] = "Judge A";
        row[35] = "14.03.2026";
        row[36] = "1";
        row[37] = String.valueOf(100 + id);
        row[38] = String.valueOf(id);
        // The ems must have at least three characters, or substring throws.
        row[39] = ems.substring(0, 3);
        row[40] = "1";
        return row;
    }

    /** Writes a catalogue sheet, a null row as an empty row, and imports it. */
    void importCats(String[]... rows) throws Exception {
        // Each call overwrites the same file in the per-test folder.
        File file = tmp.resolve("catalogue.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            XSSFSheet sheet = workbook.createSheet();
            // Row 0 is a heading; entries start at row 1.
            sheet.createRow(0).createCell(0).setCellValue("heading");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 1);
                // A null entry creates a row with no cells, which ends the import.
                for (int c = 0; rows[r] != null && c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            workbook.write(out);
        }
        new ReadWriteExcel(dbo, file).readCatsFromExcel();
    }

    /**
     * Loads the stored result, applies the change and writes it back.
     */
    void update(int resultId, Consumer<Result> change) throws SQLException {
        Result result = dbo.getResult(resultId);
        change.accept(result);
        dbo.updateResult(result);
    }

    static PDDocument pdf(String name) throws IOException {
        // The caller must close the returned document.
        return PDDocument.load(new File("resources/pdf/" + name));
    }

    static String pdfText(String name) throws IOException {
        try (PDDocument document = pdf(name)) {
            return new PDFTextStripper().getText(document);
        }
    }
}
