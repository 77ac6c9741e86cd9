package lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Opens the show database resources/db/catshow.db relative to the working directory. A missing
 * database file is first created from the schema and lookup rows in resources/db/catshow.sql.
 */
public class DbConnection {

    private final File dbFile = new File("resources/db/catshow.db");
    private final File sqlFile = new File("resources/db/catshow.sql");

    public Connection connect() {
        Connection conn = null;
        try {
            boolean create = !dbFile.exists();
            conn = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getPath());
            if (create) {
                Statement stmt = conn.createStatement();
                // sqlite-jdbc runs every statement of the script in one executeUpdate
                stmt.executeUpdate(Files.readString(sqlFile.toPath()));
                stmt.close();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        return conn;
    }
}
