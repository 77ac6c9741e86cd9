package lib;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The library's one start: clears the cats, results and judges of an earlier run, imports the
 * catalogue sheet named by the first argument, prints the entries and results of the show named
 * in the settings, makes the result list PDF under resources/pdf and writes the results sheet
 * results.xlsx.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        new CatshowProperties().loadProperties();
        DbOperations dbo = new DbOperations();
        dbo.deleteShowData();

        new ReadWriteExcel(dbo, new File(args[0])).readCatsFromExcel();

        List<Map<String, String>> results = dbo.getResults(CatshowProperties.show);
        for (Map<String, String> result : results) {
            System.out.println(result.get("showNo") + " " + result.get("classNo") + " " + result.get("sex") + " "
                    + result.get("cat") + " " + result.get("ems") + " " + result.get("result"));
        }

        new CreateDocuments(dbo).createResultList(results, 0);
        new ReadWriteExcel(dbo, new File("results.xlsx")).writeResultsToExcel(dbo.getTableData(CatshowProperties.show));
        dbo.closeConnection();
    }
}
