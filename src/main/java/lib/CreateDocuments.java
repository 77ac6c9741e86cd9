/*
 * Builds the cat show's printed documents as PDFs with PDFBox: a diploma for one result,
 * nomination number sheets, nomination and panel lists, result, absence and title lists, and
 * per-parent and per-cattery breeding score pages. The constructor copies show settings from a
 * properties file once, and those values feed the diploma text and the header that addHeader draws
 * on every list page. Each create method builds a new PDDocument, draws with content streams at
 * absolute coordinates, saves under the relative path resources/pdf, and then opens the file with
 * the desktop viewer, or for the diploma either opens or prints it. The list methods share one
 * pattern: a running y cursor that drops by one font height per line and starts a new page with a
 * fresh header once y falls below a threshold. Each create method catches IOException itself and
 * writes it to standard error instead of throwing it.
 */
package lib;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.printing.PDFPageable;

/**
 * An instance keeps the settings read at construction, so later changes to the properties file
 * reach these documents only through a new instance.
 */
public class CreateDocuments {
    private String user;
    /**
     * Passed to dbo.getDiblomFields to pick the language of the diploma's label texts.
     */
    private String lang;
    /**
     * club, place and date are printed as loaded, both on the diploma's first data line and in
     * every list header; a missing key gives null, which string concatenation prints as the text
     * null.
     */
    private String club;
    private String date;
    private String place;
    private String filepath;
    /**
     * Formats the cat's birth date on the diploma as day.month.year with two-digit day and month,
     * for example 05.03.2021; createBreedingResults and createBreederResults hide this field with
     * a local DecimalFormat of the same name.
     */
    private DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Chooses what createDiplom does after saving: true opens the file in the desktop viewer,
     * false sends it to the default printer.
     */
    private Boolean diplom;
    /**
     * Database access used only by createDiplom, to fetch the diploma label texts.
     */
    private DbOperations dbo;

    /**
     * Reads every setting once here; the create methods never reload the properties.
     */
    public CreateDocuments(DbOperations dbo) {
        Properties properties = new CatshowProperties().loadProperties();
        this.user = properties.getProperty("user");
        this.lang = properties.getProperty("lang");
        this.club = properties.getProperty("club");
        this.date = properties.getProperty("date");
        this.place = properties.getProperty("place");
        this.filepath = properties.getProperty("dir");
        // Boolean.valueOf yields true only for the text true in any letter case, so a missing or
        // misspelled diplom key means diplomas are printed, not opened.
        this.diplom = Boolean.valueOf(properties.getProperty("diplom"));
        this.dbo = dbo;
    }

    /**
     * Lays out one A5 diploma as two columns: label lines on the left and, offset to the right,
     * one value per pair of labels; then saves it and opens or prints it depending on the diplom
     * setting.
     */
    public void createDiplom(Cat cat, Result result) {
        
        // A5 is about 420 by 595 points, so the fixed coordinates below (text from x 40, rule
        // ending at x 390) keep everything inside the page width.
        PDPage page = new PDPage(PDRectangle.A5); 
        PDFont font = PDType1Font.HELVETICA;
        int fontSize = 11;
        // The label list must have at least eleven entries, because indexes 0 to 10 are read
        // below; a shorter list throws IndexOutOfBoundsException before any file is written.
        List<String> fields = dbo.getDiblomFields(lang);
        try (PDDocument document = new PDDocument())
        {
            document.addPage(page);
            
            // The stream must be closed before document.save, which is why close is called just
            // before saving.
            PDPageContentStream contentStream = new PDPageContentStream(document, page);                   
            contentStream.beginText();
            contentStream.setFont(font, fontSize);
            // The first label baseline sits at (40, 400); later text positions are relative to
            // this point.
            contentStream.newLineAtOffset(40, 400);
            
            // The 22 labels come in 11 pairs, a text from the database followed by a fixed English
            // label, and each pair stands beside one entry of data below, so both arrays must keep
            // this order.
            String[] message={fields.get(0), "Show", fields.get(1), "Catalogue No.", fields.get(2), "Cat", fields.get(3), "Breed", fields.get(4), "Colour", 
                fields.get(5), "Sex", fields.get(6), "Born", fields.get(7), "Owner", fields.get(8), "Class", fields.get(9), "Judge", fields.get(10), "Result"};
            
            // Collects the result tokens separated by single spaces; if no condition adds
            // anything, the result line is an empty string.
            StringJoiner res = new StringJoiner(" ");
            // These getters must return non-null strings: the literal text null marks an empty
            // value and is left out, while a real null would throw NullPointerException at equals.
            if (!result.getExOhH().equals("null")) {res.add(result.getExOhH());}
            if (!result.getCert().equals("null")) {res.add(result.getCert());}
            if (!result.getTitle().equals("null")) {res.add(result.getTitle());}
            if (!result.getVetHc().equals("null")) {res.add(result.getVetHc());}
            // Boolean flags add fixed tokens in this order; for example BIV and NOM both set give
            // the tokens BIV NOM after any text results.
            if (result.getBiv()) {res.add("BIV");}
            if (result.getNom()) {res.add("NOM");}
            if (result.getBis()) {res.add("BIS");}
            if (result.getDisqArg()) {res.add("Disq (3.9 a)");}
            // A disqualification adds two tokens, the word Disq and then the stored reason.
            if (result.getDisq()) {res.add("Disq"); res.add(result.getDisqReason());}
            if (result.getAbs()) {res.add("ABS");}
            if (!result.getOtherResult().equals("null")) {res.add(result.getOtherResult());}
            

            // Eleven values in the same order as the label pairs: show line, catalogue number,
            // cat, breed, colour, sex, birth date, owner, class, judges and result; a null judge
            // or countersign getter appears here as the text null.
            String[] data={club + ", " + place + " " + date, result.getShowNo().toString(), cat.getCat(), cat.getBreed(), result.getEms3(), cat.getSexName(), 
                                df.format(cat.getDob()), cat.getOwner(), result.getClassNo() + " " + result.getClassName(), result.getJudge() + " " + result.getJudge2() + " " + result.getCoutersign(),
                                res.toString()};
        
            // Each label moves the cursor down 15 points, so after 22 labels the baseline is at
            // 400 - 330 = 70.
            for (int i=0; i< message.length; i++){
                contentStream.showText(message[i]);
                contentStream.newLineAtOffset(0, -15);}                     
            // Moving by (110, 322) from (40, 70) puts the first value at (150, 392), halfway
            // between the first two labels at 400 and 385; each later value then moves 30 points,
            // one label pair.
            contentStream.newLineAtOffset(110, 322);
            for (int j=0; j< data.length;j++) {
                // A null value is skipped without moving down, so every value after it rises one
                // slot and stands beside the previous label pair.
                if (data[j] != null)
                {
                    contentStream.showText(data[j]);
                    contentStream.newLineAtOffset(0, -30);
                }
            }     
            // The text object is ended first because PDF does not allow line drawing operators
            // inside a text object.
            contentStream.endText();
            contentStream.setLineWidth(1.5f);
            contentStream.setStrokingColor(Color.BLACK);
            // The rule runs from x 40 to x 390 at y 415, 15 points above the first label line.
            contentStream.moveTo(40.0f, 415.0f);
            contentStream.lineTo(390.0f, 415.0f);
            // With only two points, closing the path adds a segment back over the same line, so
            // the result is one straight rule.
            contentStream.closeAndStroke();
            contentStream.close();
            // The name depends only on show number and class number, so a diploma made again for
            // the same pair replaces the earlier file; a missing resources/pdf directory makes
            // save throw IOException.
            document.save("resources/pdf/diplom_" + result.getShowNo().toString() + "_" + result.getClassNo() + ".pdf");
            try{
            // The document is still open here, but printPDF reads the saved file from disk, so the
            // save above must come first.
            if (this.diplom){
                File file = new File("resources/pdf/diplom_" + result.getShowNo().toString() + "_" + result.getClassNo() + ".pdf");
                Desktop.getDesktop().open(file);
            } else {
                String filename = "resources/pdf/diplom_" + result.getShowNo().toString() + "_" + result.getClassNo() + ".pdf";
                // Goes to the default print service without a dialog.
                printPDF(filename);
            }
            }  catch (PrinterException ex) {
                // Only printer failures are logged here; an IOException from opening or printing
                // falls through to the outer catch.
                Logger.getLogger(CreateDocuments.class.getName()).log(Level.SEVERE, null, ex);             
            }
        }  catch (IOException ioEx) {
            // Any failure in building, saving, opening or printing ends up here as one line on
            // standard error.
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Writes one A4 page for each inner list, split into four quadrants, and draws one cat per
     * quadrant with its class number, sex, large show number and ems value, then saves nomno.pdf
     * and opens it.
     */
    public void createNomNo(List<List<Map<String, String>>> nom) {
        try (PDDocument document = new PDDocument()){
            for (int i=0;i<nom.size();i++){
                
            PDPage page = new PDPage(PDRectangle.A4);
            PDFont font = PDType1Font.HELVETICA;
            // fontSize is for the large centred show number; fontSize2 is for the smaller corner
            // texts.
            int fontSize = 112;
            int fontSize2 = 32;
            int margin = 0;
            // x and y are the full page width and height, about 595 by 842 points for A4, and
            // every position below is a fraction of them.
            float x = page.getMediaBox().getWidth();
            float y = page.getMediaBox().getHeight();

            document.addPage(page);

            PDPageContentStream contentStream = new PDPageContentStream(document, page);
            // Only the first four maps of each inner list are used; a list with fewer throws
            // IndexOutOfBoundsException and no file is saved. Each map needs the keys classNo,
            // sex, showNo and ems.
            Map<String, String> cat1 = nom.get(i).get(0);
            Map<String, String> cat2 = nom.get(i).get(1);
            Map<String, String> cat3 = nom.get(i).get(2);
            Map<String, String> cat4 = nom.get(i).get(3);
            // Every text sits in its own text block so that newLineAtOffset counts from the page
            // origin, which lets each quadrant use absolute coordinates.
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            // Class numbers sit 40 points from the left edge of their quadrant and 50 points below
            // its top: the page top for the upper row, the middle line for the lower row.
            contentStream.newLineAtOffset(40, y - 50);
            contentStream.showText(cat1.get("classNo"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x/2 + 40, y - 50);
            contentStream.showText(cat2.get("classNo"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(40, y/2 - 50);
            contentStream.showText(cat3.get("classNo"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x/2 + 40, y/2 - 50);
            contentStream.showText(cat4.get("classNo"));
            contentStream.endText();
           
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            // Sex is drawn starting 40 points left of each quadrant's right edge, on the same
            // baseline as the class number.
            contentStream.newLineAtOffset(x/2 - 40, y - 50);
            contentStream.showText(cat1.get("sex"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x - 40, y - 50);
            contentStream.showText(cat2.get("sex"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x/2 - 40, y/2 - 50);
            contentStream.showText(cat3.get("sex"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x - 40, y/2 - 50);
            contentStream.showText(cat4.get("sex"));
            contentStream.endText();

            // Glyph widths are in thousandths of the font size, so a string 1500 units wide at
            // size 112 is 1500 / 1000 * 112 = 168 points wide.
            float textWidth1 = font.getStringWidth(cat1.get("showNo")) / 1000 * fontSize;
            // One height from the font bounding box serves all four numbers, since they share font
            // and size.
            float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
            float textWidth2 = font.getStringWidth(cat2.get("showNo")) / 1000 * fontSize;
            float textWidth3 = font.getStringWidth(cat3.get("showNo")) / 1000 * fontSize;
            float textWidth4 = font.getStringWidth(cat4.get("showNo")) / 1000 * fontSize;

            // x * 1/4 is computed in float, because x is a float, so nothing is truncated; with
            // width 595.28 the quadrant centre is about 148.8, and a 168-point number starts at
            // 148.8 - 84 = 64.8. The baseline sits a quarter of textHeight below the quadrant
            // centre, and margin is 0 so it does not shift anything.
            contentStream.beginText();
            contentStream.setFont(font, fontSize);
            // Calculate the position to center the text
            contentStream.newLineAtOffset(x * 1/4 - textWidth1 / 2, y * 3/4 - margin - textHeight/4);
            contentStream.showText(cat1.get("showNo"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize);
            contentStream.newLineAtOffset(x * 3/4 - textWidth2 / 2, y * 3/4 - margin - textHeight/4);
            contentStream.showText(cat2.get("showNo"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize);
            contentStream.newLineAtOffset(x * 1/4 - textWidth3 / 2, y * 1/4 - margin - textHeight/4);
            contentStream.showText(cat3.get("showNo"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize);
            contentStream.newLineAtOffset(x * 3/4 - textWidth4 / 2, y * 1/4 - margin - textHeight/4);
            contentStream.showText(cat4.get("showNo"));
            contentStream.endText();

            // Ems values sit 30 points above the bottom of each quadrant: above the middle line
            // for the upper row and above the page edge for the lower row.
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(40, y/2 + 30 );
            contentStream.showText(cat1.get("ems"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x/2 + 40, y/2 + 30 );
            contentStream.showText(cat2.get("ems"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(40, 30);
            contentStream.showText(cat3.get("ems"));
            contentStream.endText();
            contentStream.beginText();
            contentStream.setFont(font, fontSize2);
            contentStream.newLineAtOffset(x/2 + 40, 30 );
            contentStream.showText(cat4.get("ems"));
            contentStream.endText();
            
            contentStream.setLineWidth(1.5f);
            contentStream.setStrokingColor(Color.BLACK);
            // The two rules cross at the page centre and mark the four quadrants as cutting lines.
            contentStream.moveTo(0, y/2);
            contentStream.lineTo(x, y/2);
            contentStream.closeAndStroke();
            contentStream.setLineWidth(1.5f);
            contentStream.setStrokingColor(Color.BLACK);
            contentStream.moveTo(x*1/2, 0);
            contentStream.lineTo(x*1/2, y);
            contentStream.closeAndStroke();
            // Each page's stream is closed before the loop opens a stream for the next page.
            contentStream.close();
            }
            // Save 
            document.save("resources/pdf/nomno.pdf");

            // To open 
            if (Desktop.isDesktopSupported()) {
                // A failure to open the viewer is caught and ignored, so the saved PDF stays on
                // disk and the method returns normally.
                try {
    
                    File file = new File("resources/pdf/nomno.pdf");
                    Desktop.getDesktop().open(file);
                } catch (IOException ex) {
    
                }
            }
        }  catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Lists nominated cats grouped by the map keys, each group with a bold title, a column header
     * and one line per cat, moving to a new page when too little room is left before a group.
     */
    public void createNomList(LinkedHashMap<String, List<Map<String, String>>> nom, Integer category) {
        
        try (PDDocument document = new PDDocument()){
            PDPage page = new PDPage(PDRectangle.A4);
            PDFont font = PDType1Font.HELVETICA;
            int size = 10;
            float margin = 40;
            float margin_top = 100;
            float startX = page.getMediaBox().getLowerLeftX() + margin;
            // With a 100-point top margin the list starts at about 842 - 100 = 742 points, below
            // the space that addHeader uses.
            float startY = page.getMediaBox().getUpperRightY() - margin_top;
            // Line height taken from the font bounding box at size 10; it is used both as text
            // leading and as the step for y.
            float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
            float y = startY;

            document.addPage(page);
            PDPageContentStream content = new PDPageContentStream(document, page);
            // Header type 1 prints the NOMINATED CATS title, with the category number when it is
            // below 5.
            addHeader(page, content, 1, category);

            // LinkedHashMap iterates in insertion order, so groups appear in the order the caller
            // put them in.
            for (String key : nom.keySet()) {
                // Empty groups get no title or column header at all.
                if (nom.get(key).size() > 0) {
                    // The page check runs once per group, before its title, and compares the y
                    // cursor with 100 points.
                    if (y < 100) {
                        // The old stream must be closed before a new page gets its own stream; the
                        // header is redrawn on every new page.
                        content.close();
                        page = new PDPage(PDRectangle.A4);
                        document.addPage(page);
                        y = startY;
                        content = new PDPageContentStream(document, page);
                        addHeader(page, content, 1, category);
                    }
                    
                    content.beginText();
                    content.setFont(font, size);
                    content.newLineAtOffset(startX, y);
                    // Leading is set again here because addHeader leaves it at 12.
                    content.setLeading(fontHeight);
                    // Raising the start by one line puts the title at y + fontHeight; since y is
                    // lowered once for each newLine, y always stays one font height below the text
                    // cursor, so the next title lands on the line where this group stopped.
                    content.newLineAtOffset(0, fontHeight);
                    // Writes each group's y position and key to the console as it is drawn.
                    System.out.println(y + " key: " + key);
                    content.setFont(PDType1Font.HELVETICA_BOLD, size);
                    content.showText(key);
                    content.newLine();
                    y-=fontHeight;
                    // Column starts from the left margin: Judge at 0, No at 200, Ems at 300, Day
                    // of birth at 410.
                    content.showText("Judge");
                    content.newLineAtOffset(200, 0);
                    content.showText("No");
                    content.newLineAtOffset(100, 0);
                    content.showText("Ems");
                    content.newLineAtOffset(110, 0);
                    content.showText("Day of birth");
                    // newLine moves down from the start of the current line, so the -410 is needed
                    // to begin the next line back at the left margin.
                    content.newLineAtOffset(-410, 0);
                    content.newLine();
                    y-=fontHeight;
                    content.setFont(font, size);
                    // Each cat map needs the keys judge, showNo, ems and dob.
                    List<Map<String, String>> temp = nom.get(key);
                    for (int i = 0; i < temp.size(); i++) {
                        Map<String, String> cat = temp.get(i);
                        content.showText(cat.get("judge"));
                        content.newLineAtOffset(200, 0);
                        content.showText(cat.get("showNo"));
                        content.newLineAtOffset(100, 0);
                        content.showText(cat.get("ems"));
                        content.newLineAtOffset(110, 0);
                        content.showText(cat.get("dob"));
                        content.newLineAtOffset(-410, 0);
                        content.newLine();
                        y-=fontHeight;
                    }
                    // A blank line separates this group from the next.
                    content.newLine();
                    y-=fontHeight;
                    content.endText();
                }
            }
            
                
            content.close();
            // The category is part of the file name, so lists for different categories do not
            // replace each other.
            document.save("resources/pdf/nomlist_" + category + ".pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File file = new File("resources/pdf/nomlist_" + category + ".pdf");
                    Desktop.getDesktop().open(file);
                } catch (IOException ex) {

                }
            }
        }  catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Draws the common page header into the caller's stream: settings lines, a title chosen by
     * headertext, and a rule. It opens and ends its own text object, so the caller must not be
     * inside one when it calls this.
     */
    private void addHeader(PDPage page, PDPageContentStream content, Integer headertext, Integer category) throws IOException 
    {
        PDFont font = PDType1Font.HELVETICA_BOLD;
        int size = 12;
        float margin = 40;
        float startX = page.getMediaBox().getLowerLeftX() + margin;
        // The header starts 40 points below the page top, about 802 on A4.
        float startY = page.getMediaBox().getUpperRightY() - margin;   
        float endX = page.getMediaBox().getWidth() - margin;
        // Font height of 12-point bold Helvetica from its bounding box, used only to place the
        // rule.
        float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
        

        content.beginText();
        content.setFont(font, size);
        content.newLineAtOffset(startX, startY);
        content.setLeading(12);
        // Leading and the upward step are both 12, so the first line sits at startY + 12 and each
        // later line, blank lines included, is 12 points lower.
        content.newLineAtOffset(0, 12);   
        content.showText(user + " (" + club + ")" );
        content.newLine();
        content.showText(place + " " + date);
        content.newLine();
        content.newLine();

        String cate = "";
        // Categories below 5 add a suffix, for example CATEGORY 3; 5 and above leave the title
        // without a category.
        if (category < 5) {
            cate = "CATEGORY " +category;
        }
        // Comparing the Integer with an int literal unboxes it, so this compares values; a null
        // headertext would throw NullPointerException here.
        if (headertext == 1) {
            content.showText("NOMINATED CATS " + cate);}
        else if (headertext == 2) {
            content.showText("RESULTS");
        } else if (headertext == 3) {
            content.showText("Siitosluokka " + cate);
        } else if (headertext == 4) {
            content.showText("ABSENTS");
        } else if (headertext == 5) {
            content.showText("TITLES");
        }else {
            content.showText("");
        }
        content.newLine();
        content.endText();
        content.setLineWidth(1.5f);
        content.setStrokingColor(Color.BLACK);
        // The rule is placed two bold font heights below startY, under the settings lines and at
        // the level of the title line.
        content.moveTo(startX, startY-2*fontHeight);
        content.lineTo(endX, startY-2*fontHeight);
        content.closeAndStroke();
    }

    /**
     * Same layout as createNomList, but each cat takes four lines (numbers, name and owner, colour
     * and breed, blank), so a page is ended once y falls below 200 instead of 100.
     */
    public void createPanelList(LinkedHashMap<String, List<Map<String, String>>> nom, Integer category) {

        try (PDDocument document = new PDDocument()){
            PDPage page = new PDPage(PDRectangle.A4);
            PDFont font = PDType1Font.HELVETICA;
            int size = 10;
            float margin = 40;
            float margin_top = 100;
            float startX = page.getMediaBox().getLowerLeftX() + margin;
            float startY = page.getMediaBox().getUpperRightY() - margin_top;
            float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
            float y = startY;

            document.addPage(page);
            PDPageContentStream content = new PDPageContentStream(document, page);
            addHeader(page, content, 1, category);

            for (String key : nom.keySet()) {
                if (nom.get(key).size() > 0) {
                    // The higher limit leaves room for a group's title, column header and at least
                    // some four-line entries.
                    if (y < 200) {
                        content.close();
                        page = new PDPage(PDRectangle.A4);
                        document.addPage(page);
                        y = startY;
                        content = new PDPageContentStream(document, page);
                        addHeader(page, content, 1, category);
                    }
                    
                    content.beginText();
                    content.setFont(font, size);
                    content.newLineAtOffset(startX, y);
                    content.setLeading(fontHeight);
                    content.newLineAtOffset(0, fontHeight);
                    System.out.println(y + " key: " + key);
                    content.setFont(PDType1Font.HELVETICA_BOLD, size);
                    content.showText(key);
                    content.newLine();
                    y-=fontHeight;
                    content.showText("Judge");
                    // Columns start at 0, 230, 300 and 410, and the -410 below returns to the
                    // margin.
                    content.newLineAtOffset(230, 0);
                    content.showText("No");
                    content.newLineAtOffset(70, 0);
                    content.showText("Ems");
                    content.newLineAtOffset(110, 0);
                    content.showText("Day of birth");
                    content.newLineAtOffset(-410, 0);
                    content.newLine();
                    y-=fontHeight;
                    content.setFont(font, size);
                    List<Map<String, String>> temp = nom.get(key);
                    for (int i = 0; i < temp.size(); i++) {
                        // Each map needs judge, showNo, ems, dob, cat, owner, owner_club, color
                        // and breed.
                        Map<String, String> cat = temp.get(i); 
                        content.showText(cat.get("judge"));
                        content.newLineAtOffset(230, 0);
                        content.showText(cat.get("showNo"));
                        content.newLineAtOffset(70, 0);
                        content.showText(cat.get("ems"));
                        content.newLineAtOffset(110, 0);
                        content.showText(cat.get("dob"));
                        content.newLineAtOffset(-410, 0);
                        content.newLine();
                        y-=fontHeight;
                        content.showText(cat.get("cat"));
                        content.newLineAtOffset(230, 0);
                        // Owner and club share the right column after the fixed prefix om:; a
                        // missing club shows as the text null.
                        content.showText("om: " + cat.get("owner") + ", " + cat.get("owner_club"));
                        // The second and third lines use only two columns, so each steps back by
                        // 230 alone.
                        content.newLineAtOffset(-230, 0);
                        content.newLine();
                        y-=fontHeight;
                        content.showText(cat.get("color"));
                        content.newLineAtOffset(230, 0);
                        content.showText(cat.get("breed"));
                        content.newLineAtOffset(-230, 0 );
                        content.newLine();
                        y-=fontHeight;
                        // The blank line after each cat is counted in y like any text line.
                        content.newLine();
                        y-=fontHeight;
                    }
                    content.newLine();
                    y-=fontHeight;
                    content.endText();
                }
            }
            
                
            content.close();
            document.save("resources/pdf/panellist_" + category + ".pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File file = new File("resources/pdf/panellist_" + category + ".pdf");
                    Desktop.getDesktop().open(file);
                } catch (IOException ex) {

                }
            }
        }  catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Lists one result per row under header type 2 and saves results.pdf; the category only
     * affects the header, so each call replaces the previous results file.
     */
    public void createResultList(List<Map<String, String>> results, Integer category){

        try (PDDocument document = new PDDocument()){
            PDPage page = new PDPage(PDRectangle.A4);
            PDFont font = PDType1Font.HELVETICA;
            int size = 9;
            float margin = 40;
            float margin_top = 100;
            float startX = page.getMediaBox().getLowerLeftX() + (margin);
            float startY = page.getMediaBox().getUpperRightY() - margin_top;
            float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
            float y = startY;

            document.addPage(page);
            PDPageContentStream content = new PDPageContentStream(document, page);
            addHeader(page, content, 2, category);

            for (int i = 0; i < results.size(); i++){
                // Unlike the grouped lists, the page check runs before every row and allows the
                // cursor down to 20 points.
                if (y < 20) {
                    content.close();
                    page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    y = startY;
                    content = new PDPageContentStream(document, page);
                    addHeader(page, content, 2, category);
                }
                // Each row is its own text object started at (startX, y) and raised one font
                // height, so its baseline is y + fontHeight.
                content.beginText();
                content.setFont(font, size);
                content.newLineAtOffset(startX, y);
                content.setLeading(fontHeight);
                content.newLineAtOffset(0, fontHeight);
                Map<String, String> result = results.get(i); 
                content.showText(result.get("showNo"));
                // Columns start at 0, 30, 60, 90, 340 and 450; the -450 below brings the cursor
                // back, although the text object ends right after.
                content.newLineAtOffset(30, 0);
                content.showText(result.get("classNo"));
                content.newLineAtOffset(30, 0);
                content.showText(result.get("sex"));
                content.newLineAtOffset(30, 0);
                content.showText(result.get("cat"));
                content.newLineAtOffset(250, 0);
                content.showText(result.get("ems"));
                content.newLineAtOffset(110, 0);
                content.showText(result.get("result"));
                content.newLineAtOffset(-450, 0);
                content.newLine();
                // Lowering y by one font height per row is what moves the next row down and
                // triggers the page break.
                y-=fontHeight;
                content.endText();
            }
            
                
            content.close();
            document.save("resources/pdf/results.pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File resultlist = new File("resources/pdf/results.pdf");
                    Desktop.getDesktop().open(resultlist);
                } catch (IOException ex) {

                }
            }
        }  catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Writes one page per parent. The keys of results and of each inner map must be consecutive
     * Integers from 0, because entries are fetched with get(i). At most the first three kittens
     * are summed and listed; a parent with fewer scores 0, and one with none gets no page.
     */
    public void createBreedingResults(Map<Integer, Map<Integer, Map<String, String>>> results, Integer category){

        try (PDDocument document = new PDDocument()){
            for (int i=0; i<results.size(); i++)
            {
                if (results.get(i).isEmpty()) continue;
                PDPage page = new PDPage(PDRectangle.A4);
                PDFont font = PDType1Font.HELVETICA_BOLD;
                int size = 10;
                float margin = 40;
                float margin_top = 100;
                float startX = page.getMediaBox().getLowerLeftX() + margin;
                float startY = page.getMediaBox().getUpperRightY() - margin_top;
                float endX = page.getMediaBox().getWidth() - margin;
                // Bold 10-point height; the leading set below adds 10 points to it.
                float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
                float y = startY;
                document.addPage(page);
                PDPageContentStream content = new PDPageContentStream(document, page);
                addHeader(page, content, 3, category);

                Map<Integer, Map<String, String>> kittens = results.get(i);
            
                // This local df hides the date format field. CEILING rounds up at the fourth
                // decimal, so 22 / 3 = 7.33333... is shown as 7.3334.
                DecimalFormat df = new DecimalFormat("#0.0000"); 
                df.setRoundingMode(RoundingMode.CEILING);
                Double sum = 0.0;
                for (int p = 0; p < Math.min(3, kittens.size()); p++)
                    sum = sum + Double.valueOf(kittens.get(p).get("kitten_points"));
                double points = 0.0;
                // A size above 2 means at least three kittens, so the divisor always matches the
                // three summed values; for example points 10, 8 and 4 give 22 / 3.
                if (kittens.size() > 2){
                    points = sum / 3;
                }

                content.beginText();
                content.setFont(font, size);
                content.newLineAtOffset(startX, y);
                content.setLeading(fontHeight+10);
                content.newLineAtOffset(0, fontHeight);
                // Parent name, sex, owner and club are all taken from the first kitten's map.
                content.showText(kittens.get(0).get("parent_cat"));
                content.newLineAtOffset(230, 0);
                content.showText(kittens.get(0).get("parent_sex"));
                content.newLineAtOffset(-230, 0);
                content.newLine();

                content.showText("Omistaja: " + kittens.get(0).get("parent_owner"));
                content.newLineAtOffset(230, 0);
                content.showText(kittens.get(0).get("parent_owner_club"));
                content.newLineAtOffset(-230, 0);
                content.newLine();

                content.showText("Pisteet: " + df.format(points));
                content.newLine();
                content.showText("Sijoitus: " );
                content.newLine();
                content.newLine();

                content.showText("Jälkeläiset");
                content.newLine();
                content.showText("Numero");
                content.newLineAtOffset(60, 0);
                content.showText("Kissa");
                content.newLineAtOffset(220, 0);
                content.showText("Tulos");
                content.newLineAtOffset(120, 0);
                content.showText("Pistemäärä");
                content.newLineAtOffset(-400, 0);
                content.newLine();
                // Title and column labels are in bold; the kitten rows switch to regular
                // Helvetica.
                font = PDType1Font.HELVETICA;
                content.setFont(font, size);

                // Uses the same limit as the sum, so the listed kittens are exactly the ones that
                // were scored.
                for (int j=0; j<Math.min(3, kittens.size()); j++){
                    content.showText(kittens.get(j).get("kitten_showNo"));
                    content.newLineAtOffset(60, 0);
                    content.showText(kittens.get(j).get("kitten_cat"));
                    content.newLineAtOffset(220, 0);
                    content.showText(kittens.get(j).get("kitten_result"));
                    content.newLineAtOffset(120, 0);
                    content.showText(kittens.get(j).get("kitten_points"));
                    content.newLineAtOffset(-400, 0);
                    content.newLine();
                    y-=fontHeight;
                }
                
                content.endText();
                content.setLineWidth(1.5f);
                content.setStrokingColor(Color.BLACK);
                // The rule sits a fixed 109 points below startY, not computed from the font, so
                // changing size or leading does not move it with the text.
                content.moveTo(startX, startY-109);
                content.lineTo(endX, startY-109);
                content.closeAndStroke();
                // Each parent's stream is closed before the loop starts the next page.
                content.close();
            }

            // Each call replaces the previous breedingresults.pdf.
            document.save("resources/pdf/breedingresults.pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File file = new File("resources/pdf/breedingresults.pdf");
                    Desktop.getDesktop().open(file);
                } catch (IOException ex) {
    
                }
            }
        }catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Same layout as createBreedingResults, but per cattery: it averages and lists at most the
     * first five kittens, and a cattery with fewer scores 0. Output replaces breeder_results.pdf.
     */
    public void createBreederResults(Map<Integer, Map<Integer, Map<String, String>>> results, Integer category){

        try (PDDocument document = new PDDocument()){
            for (int i=0; i<results.size(); i++)
            {
                if (results.get(i).isEmpty()) continue;
                PDPage page = new PDPage(PDRectangle.A4);
                PDFont font = PDType1Font.HELVETICA_BOLD;
                int size = 10;
                float margin = 40;
                float margin_top = 100;
                float startX = page.getMediaBox().getLowerLeftX() + margin;
                float startY = page.getMediaBox().getUpperRightY() - margin_top;
                float endX = page.getMediaBox().getWidth() - margin;
                float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
                float y = startY;
                document.addPage(page);
                PDPageContentStream content = new PDPageContentStream(document, page);
                // Uses header type 3, so these pages carry the same title line as the breeding
                // pages.
                addHeader(page, content, 3, category);

                Map<Integer, Map<String, String>> kittens = results.get(i);
            
                DecimalFormat df = new DecimalFormat("#0.0000"); 
                df.setRoundingMode(RoundingMode.CEILING);
                Double sum = 0.0;
                for (int p = 0; p < Math.min(5, kittens.size()); p++)
                    sum = sum + Double.valueOf(kittens.get(p).get("kitten_points"));
                double points = 0.0;
                // A size above 4 means at least five kittens; for example points 10, 9, 8, 7 and 6
                // give 40 / 5 = 8.0000, and a sixth kitten is neither summed nor listed.
                if (kittens.size() > 4){
                    points = sum / 5;
                }


                content.beginText();
                content.setFont(font, size);
                content.newLineAtOffset(startX, y);
                content.setLeading(fontHeight+10);
                content.newLineAtOffset(0, fontHeight);
                // Cattery name and breeder come from the first kitten's map.
                content.showText(kittens.get(0).get("cattery"));
                content.newLine();

                content.showText("Omistaja: " + kittens.get(0).get("breeder"));
                content.newLine();

                content.showText("Pisteet: " + df.format(points));
                content.newLine();
                content.showText("Sijoitus: " );
                content.newLine();
                content.newLine();

                content.showText("Jälkeläiset");
                content.newLine();
                content.showText("Numero");
                content.newLineAtOffset(60, 0);
                content.showText("Kissa");
                content.newLineAtOffset(220, 0);
                content.showText("Tulos");
                content.newLineAtOffset(120, 0);
                content.showText("Pistemäärä");
                content.newLineAtOffset(-400, 0);
                content.newLine();
                font = PDType1Font.HELVETICA;
                content.setFont(font, size);
                // Rows use the same five-kitten limit as the average, with the column steps 60,
                // 220 and 120 that the header row uses.
                for (int j=0; j<Math.min(5, kittens.size()); j++){
                    content.showText(kittens.get(j).get("kitten_showNo"));
                    content.newLineAtOffset(60, 0);
                    content.showText(kittens.get(j).get("kitten_cat"));
                    content.newLineAtOffset(220, 0);
                    content.showText(kittens.get(j).get("kitten_result"));
                    content.newLineAtOffset(120, 0);
                    content.showText(kittens.get(j).get("kitten_points"));
                    content.newLineAtOffset(-400, 0);
                    content.newLine();
                    y-=fontHeight;
                }
                
                content.endText();
                content.setLineWidth(1.5f);
                content.setStrokingColor(Color.BLACK);
                content.moveTo(startX, startY-109);
                content.lineTo(endX, startY-109);
                content.closeAndStroke();
                content.close();
            }

            document.save("resources/pdf/breeder_results.pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File file = new File("resources/pdf/breeder_results.pdf");
                    Desktop.getDesktop().open(file);
                } catch (IOException ex) {
    
                }
            }
        }catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Lists absent cats one row per map under header type 4 and saves absent.pdf; the page check
     * and row layout match createResultList.
     */
    public void createAbsentList(List<Map<String, String>> results, Integer category){

        try (PDDocument document = new PDDocument()){
            PDPage page = new PDPage(PDRectangle.A4);
            PDFont font = PDType1Font.HELVETICA;
            int size = 9;
            float margin = 40;
            float margin_top = 100;
            float startX = page.getMediaBox().getLowerLeftX() + (margin);
            float startY = page.getMediaBox().getUpperRightY() - margin_top;
            float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
            float y = startY;

            document.addPage(page);
            PDPageContentStream content = new PDPageContentStream(document, page);
            addHeader(page, content, 4, category);

            for (int i = 0; i < results.size(); i++){
                if (y < 20) {
                    content.close();
                    page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    y = startY;
                    content = new PDPageContentStream(document, page);
                    addHeader(page, content, 4, category);
                }
                content.beginText();
                content.setFont(font, size);
                content.newLineAtOffset(startX, y);
                content.setLeading(fontHeight);
                content.newLineAtOffset(0, fontHeight);
                Map<String, String> result = results.get(i); 
                // Columns start at 0, 200 and 230; the maps need judge, showNo and ems.
                content.showText(result.get("judge"));
                content.newLineAtOffset(200, 0);
                content.showText(result.get("showNo"));
                content.newLineAtOffset(30, 0);
                content.showText(result.get("ems"));
                content.newLineAtOffset(-230, 0);
                content.newLine();
                y-=fontHeight;
                content.endText();
            }
            
                
            content.close();
            document.save("resources/pdf/absent.pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File resultlist = new File("resources/pdf/absent.pdf");
                    Desktop.getDesktop().open(resultlist);
                } catch (IOException ex) {

                }
            }
        }  catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Lists titles one row per map under header type 5 and saves titles.pdf, with the same row and
     * page handling as createResultList.
     */
    public void createTitlesList(List<Map<String, String>> results, Integer category){

        try (PDDocument document = new PDDocument()){
            PDPage page = new PDPage(PDRectangle.A4);
            PDFont font = PDType1Font.HELVETICA;
            int size = 9;
            float margin = 40;
            float margin_top = 100;
            float startX = page.getMediaBox().getLowerLeftX() + (margin);
            float startY = page.getMediaBox().getUpperRightY() - margin_top;
            float fontHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * size;
            float y = startY;

            document.addPage(page);
            PDPageContentStream content = new PDPageContentStream(document, page);
            addHeader(page, content, 5, category);

            for (int i = 0; i < results.size(); i++){
                if (y < 20) {
                    content.close();
                    page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    y = startY;
                    content = new PDPageContentStream(document, page);
                    addHeader(page, content, 5, category);
                }
                content.beginText();
                content.setFont(font, size);
                content.newLineAtOffset(startX, y);
                content.setLeading(fontHeight);
                content.newLineAtOffset(0, fontHeight);
                Map<String, String> result = results.get(i); 
                content.showText(result.get("showNo"));
                // Columns start at 0, 20, 220, 270, 300 and 450; the maps need showNo, cat, ems,
                // title, owner and owner_club.
                content.newLineAtOffset(20, 0);
                content.showText(result.get("cat"));
                content.newLineAtOffset(200, 0);
                content.showText(result.get("ems"));
                content.newLineAtOffset(50, 0);
                content.showText(result.get("title"));
                content.newLineAtOffset(30, 0);
                content.showText(result.get("owner"));
                content.newLineAtOffset(150, 0);
                content.showText(result.get("owner_club"));
                content.newLineAtOffset(-450, 0);
                content.newLine();
                y-=fontHeight;
                content.endText();
            }
            
                
            content.close();
            document.save("resources/pdf/titles.pdf");
            if (Desktop.isDesktopSupported()) {
                try {
                    File resultlist = new File("resources/pdf/titles.pdf");
                    Desktop.getDesktop().open(resultlist);
                } catch (IOException ex) {

                }
            }
        }  catch (IOException ioEx) {
            System.err.println("Exception while trying to create document - " + ioEx);
        }
    }

    /**
     * Prints an existing PDF file on the default printer without a dialog; load and print failures
     * are thrown to the caller.
     */
    public static void printPDF(String fileName) throws PrinterException, IOException {        
        // Create a PDDocument from the PDF file
        try (PDDocument document = PDDocument.load(new File(fileName))) {
            // Look up the default print service
            PrintService printService = PrintServiceLookup.lookupDefaultPrintService();      
            // Create a PrinterJob
            PrinterJob job = PrinterJob.getPrinterJob();       
            // Printing happens inside the try block, so the document stays open until print
            // returns and is closed afterwards.
            job.setPageable(new PDFPageable(document));
            // Set the print service to the job        
            job.setPrintService(printService);        
            // Print the PDF
            job.print();
        }
    }
}
