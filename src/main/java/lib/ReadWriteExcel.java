/*
 * Moves cat show data between an .xlsx workbook and the database through DbOperations, using the
 * first sheet of the file given to the constructor and addressing cells by fixed zero-based column
 * numbers. readCatsFromExcel turns each data row into a Cat, a Result and a Judge and inserts the
 * three together. writeResultsToExcel replaces the file with a sheet of result rows, swapping
 * judge names for ids and adding each cat's breed. readResultsFromExcel reads such a sheet back
 * and updates stored results that have points. Cells are read with getStringCellValue, so the
 * columns used must hold text, not numbers.
 */
package lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ReadWriteExcel {

    private File file;
    private DbOperations dbo;
    /**
     * Parses dates written as day.month.year with dots; SimpleDateFormat is lenient by default, so
     * out-of-range parts roll over instead of failing.
     */
    private DateFormat df = new SimpleDateFormat("dd.MM.yyyy");

    public ReadWriteExcel(DbOperations dbo, File file) {
        this.dbo = dbo;
        this.file = file;
    }

    /**
     * Needs the header in row 0 and one cat per later row; each cell read below must exist, since
     * getCell returns null for an absent one. Rows are inserted one at a time, so an exception on
     * a later row leaves earlier rows already inserted.
     */
    public void readCatsFromExcel() throws IOException, ParseException, SQLException {
        FileInputStream inputStream = new FileInputStream(file);
        XSSFWorkbook workbook = new XSSFWorkbook(inputStream);

        XSSFSheet firstSheet = workbook.getSheetAt(0);
        Iterator<Row> rowIterator = firstSheet.iterator();

        while (rowIterator.hasNext()) {

            Row row = rowIterator.next();

            //Skipping heading row
            if (row.getRowNum() == 0) {
                continue;
            }

            //Checking for empty row
            if (isRowEmpty(row)) {
                // Stops at the first empty row, so rows after a gap are never imported.
                break;
            }

            Cat cat = new Cat();
            // Cell indexes are zero-based: 38 is column AM and 10 is column K. The id text is
            // parsed uncleaned, so a non-breaking space or an empty cell here throws
            // NumberFormatException.
            cat.setId(Integer.parseInt(row.getCell(38).getStringCellValue()));
            // replace drops only non-breaking spaces (U+00A0); ordinary spaces and other
            // whitespace are kept.
            cat.setCat(row.getCell(10).getStringCellValue().replace("\u00A0", ""));
            cat.setBreed(row.getCell(39).getStringCellValue().replace("\u00A0", ""));
            cat.setEms(row.getCell(11).getStringCellValue().replace("\u00A0", ""));
            cat.setEms2(row.getCell(12).getStringCellValue().replace("\u00A0", ""));
            cat.setColor(row.getCell(13).getStringCellValue().replace("\u00A0", ""));
            cat.setSex(row.getCell(14).getStringCellValue().replace("\u00A0", ""));

            String dob = row.getCell(15).getStringCellValue();
            // The birth date text is not cleaned first; text that does not start with a parsable
            // date throws ParseException and ends the import.
            cat.setDob(df.parse(dob));

            cat.setSire(row.getCell(16).getStringCellValue().replace("\u00A0", ""));
            cat.setDam(row.getCell(18).getStringCellValue().replace("\u00A0", ""));
            cat.setOwner(row.getCell(20).getStringCellValue().replace("\u00A0", ""));
            cat.setOwnerClub(row.getCell(22).getStringCellValue().replace("\u00A0", ""));
            cat.setBreeder(row.getCell(24).getStringCellValue().replace("\u00A0", ""));
            cat.setCattery(row.getCell(25).getStringCellValue().replace("\u00A0", ""));
            // Category comes from the same breed column 39 used for setBreed, looked up through
            // DbOperations.
            cat.setCategory(dbo.getCategory(row.getCell(39).getStringCellValue().replace("\u00A0", "")));

            Result result = new Result();
            result.setResultId(Integer.parseInt(row.getCell(37).getStringCellValue()));
            result.setCatId(Integer.parseInt(row.getCell(38).getStringCellValue()));
            result.setClassNo(row.getCell(28).getStringCellValue().replace("\u00A0", ""));
            // For ems "A" and ems2 "B" the result gets "B"; with ems2 "" it gets "A".
            result.setEms3(!"".equals(cat.getEms2()) ? cat.getEms2() : cat.getEms());
            result.setShowNo(Integer.parseInt(row.getCell(30).getStringCellValue()));
            result.setJudge(row.getCell(31).getStringCellValue().replace("\u00A0", ""));
            result.setJudge2(row.getCell(32).getStringCellValue().replace("\u00A0", ""));
            String showdate = row.getCell(35).getStringCellValue();
            result.setShowDate(df.parse(showdate));
            result.setShowId(Integer.parseInt(row.getCell(36).getStringCellValue()));

            Judge judge = new Judge();
            // An empty column 40 gives judge id 0; any other text must parse as an integer. The
            // judge name comes from column 31, the same cell as the result's first judge.
            judge.setJudgeId(!"".equals(row.getCell(40).getStringCellValue()) ? Integer.parseInt(row.getCell(40).getStringCellValue()) : 0);
            judge.setJudge(row.getCell(31).getStringCellValue().replace("\u00A0", ""));

            dbo.insertCat(cat, result, judge);
        }
        workbook.close();
        inputStream.close();
    }

    /**
     * Checks each index from the first to the last cell; a row with no cells gives -1 for both
     * bounds, runs no iterations and counts as empty. A cell holding an empty string is a STRING
     * cell, not BLANK, so it makes the row non-empty.
     */
    private static boolean isRowEmpty(Row row) {
        for (int c = row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
            Cell cell = row.getCell(c);
            if (cell != null && cell.getCellType() != CellType.BLANK) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes nothing and leaves the file unchanged when the list is null or empty. Each array is
     * one result: index 0 result id, 1 cat id, 2 EMS, 3 show number, 4 class, 5 to 7 judge names,
     * 8 to 10 award texts, 11 to 15 and 17 flags, 16 disqualification reason, 18 other result, 19
     * title, 20 points and 22 show id.
     */
    public void writeResultsToExcel(ArrayList<Object[]> dataList) throws IOException, FileNotFoundException, SQLException {
        if (dataList != null && !dataList.isEmpty()) {
            XSSFWorkbook workBook = new XSSFWorkbook();
            XSSFSheet sheet = workBook.createSheet();
            // The header order matches the column positions readResultsFromExcel reads back, so a
            // column moved here must be moved there too.
            Row headingRow = sheet.createRow(0);
            headingRow.createCell(0).setCellValue("show_id");
            headingRow.createCell(1).setCellValue("result_id");
            headingRow.createCell(2).setCellValue("cat_id");
            headingRow.createCell(3).setCellValue("breed");
            headingRow.createCell(4).setCellValue("result_ems");
            headingRow.createCell(5).setCellValue("showNo");
            headingRow.createCell(6).setCellValue("classNo");
            headingRow.createCell(7).setCellValue("judge_id");
            headingRow.createCell(8).setCellValue("judge2_id");
            headingRow.createCell(9).setCellValue("countersign_judge_id");
            headingRow.createCell(10).setCellValue("cert");
            headingRow.createCell(11).setCellValue("ex_oh_h");
            headingRow.createCell(12).setCellValue("vet_hc");
            headingRow.createCell(13).setCellValue("biv");
            headingRow.createCell(14).setCellValue("nom");
            headingRow.createCell(15).setCellValue("bis");
            headingRow.createCell(16).setCellValue("disq_arg");
            headingRow.createCell(17).setCellValue("disq");
            headingRow.createCell(18).setCellValue("disq_reason");
            headingRow.createCell(19).setCellValue("abs");
            headingRow.createCell(20).setCellValue("other_result");
            headingRow.createCell(21).setCellValue("title");
            headingRow.createCell(22).setCellValue("points");
            short rowNo = 1;
            for (Object[] objects : dataList) {
                Row row = sheet.createRow(rowNo);
                row.createCell(0).setCellValue(objects[22].toString());
                row.createCell(1).setCellValue(objects[0].toString());
                row.createCell(2).setCellValue(objects[1].toString());
                // Breed is looked up by the cat id at index 1, which must be integer text.
                row.createCell(3).setCellValue(dbo.getCatBreed(Integer.parseInt(objects[1].toString())));
                row.createCell(4).setCellValue(objects[2].toString());
                row.createCell(5).setCellValue(objects[3].toString());
                row.createCell(6).setCellValue(objects[4].toString());
                // Judge names become ids here and readResultsFromExcel turns them back into names,
                // so both directions depend on the same judge table.
                row.createCell(7).setCellValue(dbo.getJudgeId(objects[5].toString()).toString());
                row.createCell(8).setCellValue(dbo.getJudgeId(objects[6].toString()).toString());
                row.createCell(9).setCellValue(dbo.getJudgeId(objects[7].toString()).toString());
                // Any text containing "null", such as the text "null" itself, becomes an empty
                // cell; other values are copied unchanged.
                row.createCell(10).setCellValue(objects[8].toString().contains("null") ? "" : objects[8].toString());
                row.createCell(11).setCellValue(objects[9].toString().contains("null") ? "" : objects[9].toString());
                row.createCell(12).setCellValue(objects[10].toString().contains("null") ? "" : objects[10].toString());
                row.createCell(13).setCellValue(objects[11].toString());
                row.createCell(14).setCellValue(objects[12].toString());
                row.createCell(15).setCellValue(objects[13].toString());
                row.createCell(16).setCellValue(objects[14].toString());
                row.createCell(17).setCellValue(objects[15].toString());
                row.createCell(18).setCellValue(objects[16].toString());
                row.createCell(19).setCellValue(objects[17].toString());
                row.createCell(20).setCellValue(objects[18].toString());
                row.createCell(21).setCellValue(objects[19].toString());
                row.createCell(22).setCellValue(objects[20].toString());
                rowNo++;
            }

            // The new workbook replaces the whole file; nothing from an earlier file is kept.
            FileOutputStream fos = new FileOutputStream(file);
            workBook.write(fos);
            fos.flush();
            fos.close();
            workBook.close();
        }

    }

    /**
     * Expects the layout writeResultsToExcel produces; the show id, cat id, breed and show number
     * columns are not read, so those fields keep their stored values.
     */
    public void readResultsFromExcel() throws IOException, ParseException, SQLException {
        FileInputStream inputStream = new FileInputStream(file);
        XSSFWorkbook workbook = new XSSFWorkbook(inputStream);

        XSSFSheet firstSheet = workbook.getSheetAt(0);
        Iterator<Row> rowIterator = firstSheet.iterator();

        while (rowIterator.hasNext()) {

            Row row = rowIterator.next();

            //Skipping heading row
            if (row.getRowNum() == 0) {
                continue;
            }

            //Checking for empty row
            if (isRowEmpty(row)) {
                break;
            }

            //Check if result line has been added something
            if (Integer.parseInt(row.getCell(22).getStringCellValue()) > 0) {
                Integer result_id = Integer.parseInt(row.getCell(1).getStringCellValue());

                // Starts from the stored result, so fields not in the sheet, such as the show
                // date, survive the update.
                Result result = dbo.getResult(result_id);

                result.setEms3(row.getCell(4).getStringCellValue());
                // Judge id cells must hold integer text, which getJudgeName maps back to names.
                result.setJudge(dbo.getJudgeName(Integer.parseInt(row.getCell(7).getStringCellValue())));
                result.setJudge2(dbo.getJudgeName(Integer.parseInt(row.getCell(8).getStringCellValue())));
                result.setCountersign(dbo.getJudgeName(Integer.parseInt(row.getCell(9).getStringCellValue())));
                result.setDisqReason(row.getCell(18).getStringCellValue());
                result.setOtherResult(row.getCell(20).getStringCellValue());
                // Flags are written as 1 or 0, as getTableData gives them: only "1" sets a flag.
                result.setBiv("1".equals(row.getCell(13).getStringCellValue()));
                result.setNom("1".equals(row.getCell(14).getStringCellValue()));
                result.setBis("1".equals(row.getCell(15).getStringCellValue()));
                result.setDisqArg("1".equals(row.getCell(16).getStringCellValue()));
                result.setDisq("1".equals(row.getCell(17).getStringCellValue()));
                result.setAbs("1".equals(row.getCell(19).getStringCellValue()));
                result.setClassNo(row.getCell(6).getStringCellValue());
                result.setCert(row.getCell(10).getStringCellValue());
                result.setExOhH(row.getCell(11).getStringCellValue());
                result.setVetHc(row.getCell(12).getStringCellValue());
                result.setTitle(row.getCell(21).getStringCellValue());
                result.setPoints(Integer.parseInt(row.getCell(22).getStringCellValue()));

                // Each qualifying row is written back on its own, so an exception on a later row
                // leaves earlier rows updated.
                dbo.updateResult(result);

            }
        }
        workbook.close();
        inputStream.close();
    }

}
