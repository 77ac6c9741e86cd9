/*
 * Checks that CatshowProperties stores its static settings in resources/conf/config.properties and
 * reads them back into those same static fields. It also checks that a missing file is written
 * with default values, and that the licence check refuses keys it does not accept. After each test
 * the fixture restores the config file and reloads it, so changed statics do not carry over to
 * other tests.
 */
package lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SettingsTest extends ShowFixture {

    private static final Path CONFIG = Paths.get("resources/conf/config.properties");

    @Test
    void savedSettingsLoadBack() {
        CatshowProperties.user = "Liisa";
        CatshowProperties.lang = "Finnish";
        CatshowProperties.diplom = true;
        CatshowProperties.show = 7;
        new CatshowProperties().saveProperties();
        // Clearing the fields proves that loadProperties, not the earlier assignment, sets them
        // back.
        CatshowProperties.user = null;
        CatshowProperties.lang = null;
        CatshowProperties.diplom = false;
        CatshowProperties.show = 0;

        Properties properties = new CatshowProperties().loadProperties();

        assertEquals("Liisa", CatshowProperties.user);
        assertEquals("Finnish", CatshowProperties.lang);
        assertTrue(CatshowProperties.diplom);
        assertEquals(7, CatshowProperties.show);
        // The loaded Properties object is also returned to the caller.
        assertEquals("Finnish", properties.getProperty("lang"));
    }

    @Test
    void missingSettingsFileIsWrittenWithTheDefaults() throws Exception {
        // The fixture's snapshot still holds this file, so it is written back after the test.
        Files.delete(CONFIG);
        CatshowProperties.user = null;

        new CatshowProperties().loadProperties();

        Properties written = new Properties();
        try (InputStream in = Files.newInputStream(CONFIG)) {
            written.load(in);
        }
        // Defaults leave user and licence empty, and give author and version fixed values.
        assertEquals("", written.getProperty("user"));
        assertEquals("", written.getProperty("license"));
        assertEquals("Jane Doe", written.getProperty("author"));
        assertEquals("2.1", written.getProperty("version"));
        // The defaults file holds exactly ten keys.
        assertEquals(10, written.size());
    }

    @Test
    void licenceCheckRefusesOtherKeys() {
        CatshowProperties properties = new CatshowProperties();
        assertFalse(properties.validLicense("1234-5678-9ABC-DEF0"));
        assertFalse(properties.validLicense(""));
        // A null key is refused without an exception.
        assertFalse(properties.validLicense(null));
    }
}
