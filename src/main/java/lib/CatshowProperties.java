/*
 * Keeps program settings in a key-value file at resources/conf/config.properties, resolved against
 * the working directory. loadProperties copies the file's values into static fields that the rest
 * of the program reads, and saveProperties writes those fields, plus this instance's author and
 * version, back over the whole file. A missing file is created on load from the current values.
 * validLicense checks a license string against a built-in key by comparing salted SHA-1 hashes.
 */
package lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.digest.DigestUtils;

public class CatshowProperties extends Properties {

	private final File configFile = new File("resources/conf/config.properties");
	private final String filePath = configFile.getAbsolutePath();

	/**
	 * Static, so a load through any instance changes these values for every reader.
	 */
	public static String user;
	public static String club;
	public static String place;
	public static String date;
	public static String license;
	public static String lang = "English";
	private String version = "2.1";
	private String author = "Jane Doe";
	public static Boolean diplom = false;
	
	private final String secredKey = "XXXX-XXXX-XXXX-XXXX";
	private final String salt = "SALT_PLACEHOLDER";
	
	public static Integer show = 0;

	public Properties loadProperties() {

		// Values go into a fresh Properties that is returned; this object's own table, inherited
		// from Properties, stays untouched.
		Properties properties = new Properties();
		InputStream inputStream;

		try {
			inputStream = new FileInputStream(filePath);

			// load properties
			properties.load(inputStream);
			inputStream.close();

			user = properties.getProperty("user");
			club = properties.getProperty("club");
			place = properties.getProperty("place");
			date = properties.getProperty("date");
			license = properties.getProperty("license");
			// An absent lang, author or version key keeps the value held before.
			lang = properties.getProperty("lang", lang);
			author = properties.getProperty("author", author);
			version = properties.getProperty("version", version);
			diplom = Boolean.valueOf(properties.getProperty("diplom"));
			// A missing or non-numeric "show" value is logged and keeps the show held before. A
			// missing "diplom" value gives false.
			show = Integer.parseInt(properties.getProperty("show"));
		} catch (NumberFormatException ex) {
			Logger.getLogger(CatshowProperties.class.getName()).log(Level.SEVERE, null, ex);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(CatshowProperties.class.getName()).log(Level.SEVERE, null, ex);
			// Creates the file from the current values, with empty strings for unset text; if the
			// directory is missing too, the write fails and is only logged.
			saveProperties();
		} catch (IOException ex) {
			System.out.println("Problem occurs when reading file !");
			Logger.getLogger(CatshowProperties.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Empty when the file was missing or unreadable; a bad show value still returns everything
		// that was loaded.
		return properties;
	}

	public void saveProperties() {
		try {
			Properties properties = new Properties();

			//saves the value in the properties file
			properties.setProperty("user", user == null ? "" : user);
			properties.setProperty("club", club == null ? "" : club);
			properties.setProperty("place", place == null ? "" : place);
			properties.setProperty("date", date == null ? "" : date);
			properties.setProperty("license", license == null ? "" : license);
			properties.setProperty("lang", lang);
			properties.setProperty("author", author);
			properties.setProperty("version", version);
			properties.setProperty("diplom", String.valueOf(diplom));
			properties.setProperty("show", String.valueOf(show));
			
			OutputStream out = new FileOutputStream(configFile);
			// Properties.store still writes a timestamp comment line before the keys, and any
			// exception in this method is logged, not thrown.
			properties.store(out, null);  //this writes the value to the config.properties file
			out.close();
		} catch (Exception ex) {
			Logger.getLogger(CatshowProperties.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public boolean validLicense(String license) {
		Boolean valid = false;
		// Both sides get the same salt and the same hash, so this is true exactly when the given
		// text equals the built-in key.
		String licenseOrigin = DigestUtils.sha1Hex(secredKey + salt);
		if (licenseOrigin.equals(DigestUtils.sha1Hex(license + salt))) {
			valid = true;
		}
		return valid;
	}
}
