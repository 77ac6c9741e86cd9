/*
 * Reads and writes one cat show database through a single JDBC connection opened when the object
 * is built and held until closeConnection is called. insertCat stores a judge, a cat and one show
 * result together, and the update and get methods edit or reload them by id. The report methods
 * join cats to results on cat_id, keep only rows of one show_id, and return maps of text for
 * display. The lookup methods read the showclasses, titles, lang, breeds and points tables,
 * turning a language name into a column suffix first. Dates are stored as text in one shared
 * format and parsed back on reading.
 */
package lib;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Data access for cats, results and judges of a show, plus the lookup tables showclasses, titles,
 * lang, breeds and points. Column names built into SQL come only from getLangCode or fixed
 * literals.
 */
public class DbOperations {
    /**
     * Every date written by insertCat and updateCat and every date parsed on reading uses this
     * pattern: two-digit day, two-digit month and four-digit year, separated by dots.
     * SimpleDateFormat keeps internal state, so one DbOperations must not be used by several
     * threads at once.
     */
    private DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * All methods share this one connection, so insertCat switching auto-commit affects anything
     * else run on it at the same time. After closeConnection, every later JDBC call on it throws
     * SQLException.
     */
    private Connection conn = null;

    public DbOperations() {
        // The connection is opened here, at construction, rather than on first use.
        this.conn = new DbConnection().connect();
    }


    /**
     * Call this last, after all reads and writes. A failure while closing is only printed, so the
     * caller does not learn that the close failed.
     */
    public void closeConnection() {
        try {
            if (conn != null) {
                conn.close();
                System.out.println("Connection to database has been closed.");
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Turns a language name into the suffix that is appended to column names such as class_,
     * label_ and breed_. For example, "Finnish" gives "fi", so getShowClasses reads column
     * class_fi. Any other name gives null, which produces a column such as class_null; the query
     * then fails and the calling method prints the error.
     */
    private String getLangCode(String lang) {
        Map<String, String> map = new HashMap<>();
        map.put("English", "gb");
        map.put("Finnish", "fi");
        map.put("Norwegian", "no");

        return map.get(lang);
    }

    /**
     * Indexes 0, 1, 2 and 4 to 9 have labels. Index 3, and any other value, returns null.
     */
    private String getShowGroup(Integer i) {
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "Adult males");
        map.put(1, "Adult females");
        map.put(2, "Neuter males");
        map.put(4, "Neuter Females");
        map.put(5, "Kittens 7-10 months");
        map.put(6, "Kittens 4-7 months");
        map.put(7, "Veterans");
        map.put(8, "Housecats");
        map.put(9, "Seniors");

        return map.get(i);
    }

    /**
     * Writes the judge, the cat and the result in that order, inside one transaction. Judge and
     * cat use REPLACE, so a row that already exists with the same key is overwritten instead of
     * causing an error. The result is a plain INSERT, so a RESULT_ID that already exists fails,
     * and the judge and cat writes of the same call are then undone as well.
     */
    public void insertCat(Cat cat, Result result, Judge judge) throws SQLException {
		String sqlResult = "INSERT INTO RESULTS " +
				"(RESULT_ID,CAT_ID,EMS3,SHOWNO,CLASSNO,JUDGE,JUDGE2," +
				"COUNTERSIGN,CERT,EX_OH_H,VET_HC,BIV,NOM,BIS,DISQ_ARG,DISQ,DISQ_REASON," +
				"ABS,OTHER_RESULT,TITLE,POINTS,SHOWDATE, SHOW_ID)" +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		String sqlCat = "REPLACE INTO CATS " +
				"(ID,CAT,BREED,EMS,EMS2,COLOR,SEX,DOB,SIRE,DAM,OWNER,OWNER_CLUB,BREEDER,CATTERY,CATEGORY)" +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		String sqlJudge = "REPLACE INTO JUDGES " +
				"(JUDGE_ID,JUDGE)" +
				" VALUES(?,?);";
		ResultSet rs = null;
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;

		PreparedStatement pstmt3 = null;

		try {
			// Auto-commit is turned off for the three writes of this call and turned back on in
			// finally, so later writes on this connection stand on their own.
			conn.setAutoCommit(false);
			pstmt1 = conn.prepareStatement(sqlJudge, Statement.RETURN_GENERATED_KEYS);
			pstmt1.setInt(1, judge.getJudgeId());
			pstmt1.setString(2, judge.getJudge());
			pstmt1.executeUpdate();

			pstmt2 = conn.prepareStatement(sqlCat, Statement.RETURN_GENERATED_KEYS);
			pstmt2.setInt(1, cat.getId());
			pstmt2.setString(2, cat.getCat());
			pstmt2.setString(3, cat.getBreed());
			pstmt2.setString(4, cat.getEms());
			pstmt2.setString(5, cat.getEms2());
			pstmt2.setString(6, cat.getColor());
			pstmt2.setString(7, cat.getSex());
			// The date of birth is stored as text in the df pattern, not as an SQL date. getCat
			// parses it back with the same pattern.
			pstmt2.setString(8, df.format(cat.getDob()));
			pstmt2.setString(9, cat.getSire());
			pstmt2.setString(10, cat.getDam());
			pstmt2.setString(11, cat.getOwner());
			pstmt2.setString(12, cat.getOwnerClub());
			pstmt2.setString(13, cat.getBreeder());
			pstmt2.setString(14, cat.getCattery());
			pstmt2.setInt(15, cat.getCategory());

			pstmt2.executeUpdate();

			pstmt3 = conn.prepareStatement(sqlResult);
			pstmt3.setInt(1, result.getResultId());
			pstmt3.setInt(2, result.getCatId());
			pstmt3.setString(3, result.getEms3());
			pstmt3.setInt(4, result.getShowNo());
			pstmt3.setString(5, result.getClassNo());
			pstmt3.setString(6, result.getJudge());
			pstmt3.setString(7, result.getJudge2());
			pstmt3.setString(8, result.getCoutersign());
			pstmt3.setString(9, result.getCert());
			pstmt3.setString(10, result.getExOhH());
			pstmt3.setString(11, result.getVetHc());
			// Boolean flags are stored as 1 or 0. getResult turns any value above 0 back into
			// true, and the report methods test for exactly 1.
			pstmt3.setInt(12, result.getBiv() ? 1 : 0);
			pstmt3.setInt(13, result.getNom() ? 1 : 0);
			pstmt3.setInt(14, result.getBis() ? 1 : 0);
			pstmt3.setInt(15, result.getDisqArg() ? 1 : 0);
			pstmt3.setInt(16, result.getDisq() ? 1 : 0);
			pstmt3.setString(17, result.getDisqReason());
			pstmt3.setInt(18, result.getAbs() ? 1 : 0);
			pstmt3.setString(19, result.getOtherResult());
			pstmt3.setString(20, result.getTitle());
			pstmt3.setInt(21, result.getPoints());
			pstmt3.setString(22, df.format(result.getShowDate()));
			pstmt3.setInt(23, result.getShowId());

			// execute the insert statement
			int rowAffected = pstmt3.executeUpdate();
			// If the insert reports any count other than one row, the judge and cat writes are
			// rolled back, and the commit that follows then has nothing left to save.
			if (rowAffected != 1) {
				// rollback the transaction
				conn.rollback();
			}

			// commit work
			conn.commit();
		} catch (SQLException ex) {
			// A failure in any of the three statements rolls back all three writes of this call.
			// The exception is printed and passed on, so the caller knows nothing was saved.
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
			System.out.println(ex.getMessage());
			throw ex;
		} finally {
			try {
				// Auto-commit is restored before the statements are closed, so it is back on even
				// if closing a statement fails.
				conn.setAutoCommit(true);
				if (rs != null) {
					rs.close();
				}
				if (pstmt1 != null) {
					pstmt1.close();
				}
				if (pstmt2 != null) {
					pstmt2.close();
				}
				if (pstmt3 != null) {
					pstmt3.close();
				}

			} catch (SQLException ex) {
				System.out.println(ex.getMessage());
			}
		}
	}

	/**
	 * Load numbers and ems codes of the cats in show from database
	 *
	 * @return Map
	 */
	public Map<Integer, Map<String, String>> loadShow(Integer showId) throws SQLException {
		// The filter on show_id drops cats that have no result row, so the LEFT JOIN acts like an
		// inner join here. Rows come back in show-number order.
		String sql = "SELECT * FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" where show_id=? order by showNo";


		Map<Integer, Map<String, String>> catshow = new HashMap<>();

		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, showId);
		ResultSet rs = pstmt.executeQuery();

		// Keys run from 0 upward in showNo order, so a caller can walk the map by index from 0 to
		// size minus one.
		Integer i = 0;
		while (rs.next()) {
			Map<String, String> cats = new HashMap<>();

			Integer showNo = rs.getInt("showNo");
			cats.put("showNo", showNo.toString());
			cats.put("classNo", rs.getString("classNo"));
			cats.put("cat", rs.getString("cat"));
			cats.put("ems", rs.getString("ems3"));
			cats.put("cat_id", rs.getString("cat_id"));
			cats.put("result_id", rs.getString("result_id"));

			catshow.put(i, cats);
			i++;
		}
		return catshow;
	}

	public List<String> getShows() throws SQLException {
		// GROUP BY show_id returns one row per show, and the showDate comes from one of that
		// show's result rows.
		String sql = "SELECT showDate, show_id FROM results GROUP BY show_id";
		List<String> dates = new ArrayList<>();
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				Date date = df.parse(rs.getString("showDate"));
				Integer show = rs.getInt("show_id");
				// Each entry is the show date re-formatted with df, a hyphen, then the show id.
				// For example, show 3 becomes the date text followed by "-3".
				dates.add(df.format(date) + '-' + show.toString());
			}
		} catch (ParseException ex) {
			Logger.getLogger(DbOperations.class.getName()).log(Level.SEVERE, null, ex);
		}
		return dates;
	}

	/**
	 * Get data of the table (results) for Add cats or edit forms tables
	 *
	 * @return ArrayList<Object [ ]>
	 */
	public ArrayList<Object[]> getTableData(Integer show) throws SQLException {
		// SELECT * is read by column position below, so this method relies on the results table
		// having its columns in the same order as the INSERT in insertCat.
		String sql = "SELECT * FROM results where show_id = ? order by showNo";
		ArrayList<Object[]> tableDataList = null;

		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setInt(1, show);
			ResultSet result = ps.executeQuery();
			// The list is created only after the query runs. A failure while preparing or running
			// the query therefore returns null, while a failure during the row loop returns the
			// rows read so far.
			tableDataList = new ArrayList<Object[]>();

			while (result.next()) {

				// One slot per column, 23 in all. Slots 11 to 15 and 17 keep the stored 1 or 0
				// flags as Integer rather than Boolean.
				Object[] objArray = new Object[23];

				objArray[0] = result.getInt(1);
				objArray[1] = result.getInt(2);
				objArray[2] = result.getString(3);
				objArray[3] = result.getInt(4);
				objArray[4] = result.getString(5);
				objArray[5] = result.getString(6);
				objArray[6] = result.getString(7);
				objArray[7] = result.getString(8);
				objArray[8] = result.getString(9);
				objArray[9] = result.getString(10);
				objArray[10] = result.getString(11);
				objArray[11] = result.getInt(12);
				objArray[12] = result.getInt(13);
				objArray[13] = result.getInt(14);
				objArray[14] = result.getInt(15);
				objArray[15] = result.getInt(16);
				objArray[16] = result.getString(17);
				objArray[17] = result.getInt(18);
				objArray[18] = result.getString(19);
				objArray[19] = result.getString(20);
				objArray[20] = result.getInt(21);
				objArray[21] = result.getString(22);
				objArray[22] = result.getInt(23);

				tableDataList.add(objArray);
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return tableDataList;
	}

	public List<String> getJudges(Integer show) throws SQLException {
		String sql = "SELECT judge FROM results where show_id = ? GROUP BY judge";
		List<String> judges = new ArrayList<>();

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, show);
			ResultSet rs = pstmt.executeQuery();
			// An empty entry always comes first, even when the show has no results or the query
			// fails. GROUP BY removes duplicate judge names.
			judges.add("");
			while (rs.next()) {
				judges.add(rs.getString("judge"));
			}
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return judges;
	}

	/**
	 * Rewrites every descriptive column of the cat with the given id. The id itself and category
	 * are not changed here.
	 */
	public void updateCat(Cat cat) throws SQLException {
        String sql = "UPDATE cats SET cat = ? , "
                + "breed = ? , "
                + "ems = ? , "
                + "ems2 = ? , "
                + "color = ? , "
                + "sex = ? , "
                + "dob = ? , "
                + "sire = ? , "
                + "dam = ? , "
                + "owner = ? , "
                + "owner_club = ? , "
                + "breeder = ? , "
                + "cattery = ?  "
                + "WHERE id = ?";

		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, cat.getCat());
		pstmt.setString(2, cat.getBreed());
		pstmt.setString(3, cat.getEms());
		pstmt.setString(4, cat.getEms2());
		pstmt.setString(5, cat.getColor());
		pstmt.setString(6, cat.getSex());
		pstmt.setString(7, df.format(cat.getDob()));
		pstmt.setString(8, cat.getSire());
		pstmt.setString(9, cat.getDam());
		pstmt.setString(10, cat.getOwner());
		pstmt.setString(11, cat.getOwnerClub());
		pstmt.setString(12, cat.getBreeder());
		pstmt.setString(13, cat.getCattery());
		pstmt.setInt(14, cat.getId());

		// execute the preparedstatement
		pstmt.executeUpdate();
		System.out.println("Cat updated successfully");
	}

	public void updateResult(Result result) throws SQLException {
		// Only fields that can be edited are updated. showNo, cat_id, showDate and show_id stay as
		// insertCat stored them.
		String sql = "UPDATE results SET ems3 = ? , "
				+ "classNo = ? , "
				+ "judge = ? , "
				+ "judge2 = ? , "
				+ "countersign = ? , "
				+ "cert = ? , "
				+ "ex_oh_h = ? , "
				+ "vet_hc = ? , "
				+ "biv = ? , "
				+ "nom = ? , "
				+ "bis = ? , "
				+ "disq_arg = ? , "
				+ "disq = ? , "
				+ "disq_reason = ? , "
				+ "abs = ? , "
				+ "other_result = ? , "
				+ "title = ? , "
				+ "points = ? "
				+ "WHERE result_id = ?";

		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, result.getEms3());
		pstmt.setString(2, result.getClassNo());
		pstmt.setString(3, result.getJudge());
		pstmt.setString(4, result.getJudge2());
		pstmt.setString(5, result.getCoutersign());
		// Any value containing the text "null", such as the literal "null", is stored as an empty
		// string. This applies to cert, ex_oh_h and vet_hc only.
		pstmt.setString(6, result.getCert().contains("null") ? "" : result.getCert());
		pstmt.setString(7, result.getExOhH().contains("null") ? "" : result.getExOhH());
		pstmt.setString(8, result.getVetHc().contains("null") ? "" : result.getVetHc());
		pstmt.setInt(9, result.getBiv() ? 1 : 0);
		pstmt.setInt(10, result.getNom() ? 1 : 0);
		pstmt.setInt(11, result.getBis() ? 1 : 0);
		pstmt.setInt(12, result.getDisqArg() ? 1 : 0);
		pstmt.setInt(13, result.getDisq() ? 1 : 0);
		pstmt.setString(14, result.getDisqReason());
		pstmt.setInt(15, result.getAbs() ? 1 : 0);
		pstmt.setString(16, result.getOtherResult());
		pstmt.setString(17, result.getTitle());
		pstmt.setInt(18, result.getPoints());
		pstmt.setInt(19, result.getResultId());

		// execute the preparedstatement
		pstmt.executeUpdate();
		System.out.println("Result updated successfully");
	}

	/**
	 * Returns a new Result filled from the row with this id. If the stored date cannot be parsed,
	 * the error is logged and the result is returned with every field except showDate set.
	 */
	public Result getResult(Integer result_id) throws SQLException {
		String sql = "SELECT * FROM results where result_id = ?";
		Result result = new Result();

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, result_id);
			ResultSet rs = pstmt.executeQuery();

			result.setResultId(rs.getInt("result_id"));
			result.setCatId(rs.getInt("cat_id"));
			result.setEms3(rs.getString("ems3"));
			result.setShowNo(rs.getInt("showNo"));
			result.setClassNo(rs.getString("classNo"));
			result.setJudge(rs.getString("judge"));
			result.setJudge2(rs.getString("judge2"));
			result.setCountersign(rs.getString("countersign"));
			result.setCert(rs.getString("cert"));
			result.setExOhH(rs.getString("ex_oh_h"));
			result.setVetHc(rs.getString("vet_hc"));
			result.setBiv(rs.getInt("biv") > 0);
			result.setNom(rs.getInt("nom") > 0);
			result.setBis(rs.getInt("bis") > 0);
			result.setDisqArg(rs.getInt("disq_arg") > 0);
			result.setDisq(rs.getInt("disq") > 0);
			result.setDisqReason(rs.getString("disq_reason"));
			result.setAbs(rs.getInt("abs") > 0);
			result.setOtherResult(rs.getString("other_result"));
			result.setTitle(rs.getString("title"));
			result.setPoints(rs.getInt("points"));
			Date showDate = df.parse(rs.getString("showDate"));
			result.setShowDate(showDate);

		} catch (ParseException ex) {
			Logger.getLogger(DbOperations.class.getName()).log(Level.SEVERE, null, ex);
		}

		return result;
	}

	/**
	 * Get results (see class, cat and result status) for Results tab of the application
	 *
	 * @param show - id of the show
	 * @return List<Map < String, String>> - list of results
	 */
	public List<Map<String, String>> getResults(Integer show) throws SQLException {
		// Returns one map per cat that has a result in the show, sorted by showNo. The result
		// entry is a single space-separated text built from the status columns.
		String sql = "SELECT * FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" where show_id=? order by showNo";


		List<Map<String, String>> results = new ArrayList<>();

		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		ResultSet rs = pstmt.executeQuery();

		while (rs.next()) {
			Map<String, String> result = new HashMap<>();
			Integer showNo = rs.getInt("showNo");
			result.put("showNo", showNo.toString());
			result.put("classNo", rs.getString("classNo"));
			result.put("sex", rs.getString("sex"));
			result.put("cat", rs.getString("cat"));
			result.put("ems", rs.getString("ems3"));
			// Parts are added in a fixed order. Text columns holding the literal "null" are
			// skipped, and flags add their label only when they equal 1. For example, ex_oh_h
			// "EX1" with biv=1, nom=1 and everything else empty gives "EX1 BIV NOM".
			StringJoiner res = new StringJoiner(" ");
			if (!rs.getString("ex_oh_h").equals("null")) res.add(rs.getString("ex_oh_h"));
			if (!rs.getString("cert").equals("null")) res.add(rs.getString("cert"));
			if (!rs.getString("title").equals("null")) res.add(rs.getString("title"));
			if (!rs.getString("vet_hc").equals("null")) res.add(rs.getString("vet_hc"));
			if (rs.getInt("biv") == 1) res.add("BIV");
			if (rs.getInt("nom") == 1) res.add("NOM");
			if (rs.getInt("bis") == 1) res.add("BIS");
			if (rs.getInt("disq_arg") == 1) res.add("Disq (3.9 a)");
			// A disqualification adds "Disq" and then the stored reason as a separate word.
			if (rs.getInt("disq") == 1) {
				res.add("Disq");
				res.add(rs.getString("disq_reason"));
			}
			if (rs.getInt("abs") == 1) res.add("ABS");
			if (!rs.getString("other_result").equals("null")) res.add(rs.getString("other_result"));
			result.put("result", res.toString());
			results.add(result);
		}
		return results;
	}

	/**
	 * Fills a new Cat from the cats row with the given id, parsing dob with df. A parse error is
	 * logged, and the cat is returned with the fields set before dob plus an empty date of birth.
	 */
	public Cat getCat(Integer cat_id) throws SQLException {
		String sql = "SELECT * FROM cats where id = ?";
		Cat cat = new Cat();

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, cat_id);
			ResultSet rs = pstmt.executeQuery();

			cat.setId(rs.getInt("id"));
			cat.setCat(rs.getString("cat"));
			cat.setBreed(rs.getString("breed"));
			cat.setEms(rs.getString("ems"));
			cat.setEms2(rs.getString("ems2"));
			cat.setColor(rs.getString("color"));
			cat.setSex(rs.getString("sex"));
			Date dob = df.parse(rs.getString("dob"));
			cat.setDob(dob);
			cat.setSire(rs.getString("sire"));
			cat.setDam(rs.getString("dam"));
			cat.setOwner(rs.getString("owner"));
			cat.setOwnerClub(rs.getString("owner_club"));
			cat.setBreeder(rs.getString("breeder"));
			cat.setCattery(rs.getString("cattery"));
			cat.setCategory(rs.getInt("category"));

		} catch (ParseException ex) {
			Logger.getLogger(DbOperations.class.getName()).log(Level.SEVERE, null, ex);
		}

		return cat;
	}

	/**
	 * Adds an empty entry before each non-null cert value. One matching class row gives a list of
	 * two items: an empty string and the cert. No match, or a NULL cert, gives an empty list.
	 */
	public List<String> getCert(String classNo) {
		String sql = "SELECT cert FROM showclasses where classNo = ?";

		List<String> listCert = new ArrayList<>();

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, classNo);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				String cert = rs.getString("cert");
				if (cert != null) {
					listCert.add("");
					listCert.add(cert);
				}
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return listCert;
	}

	/**
	 * The ex column holds a comma-separated list, and each part becomes an entry after one leading
	 * empty string. For example, "EX1,EX2,EX3" gives "", "EX1", "EX2", "EX3". Spaces around the
	 * commas are kept as part of the entries.
	 */
	public List<String> getEx(String classNo) {
		String sql = "SELECT ex FROM showclasses where classNo = ?";

		List<String> listEx = new ArrayList<>();
		int i;

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, classNo);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				String exs = rs.getString("ex");
				if (exs != null) {
					String[] arr = exs.split(",");
					listEx.add("");
					for (i = 0; i < arr.length; i++) {
						listEx.add(arr[i]);
					}
				}
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}


		return listEx;
	}


	/**
	 * Works like getEx, but splits the vet column of the class row.
	 */
	public List<String> getVet(String classNo) {
		String sql = "SELECT vet FROM showclasses where classNo = ?";

		List<String> listVet = new ArrayList<>();
		int i;

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, classNo);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				String vet = rs.getString("vet");
				if (vet != null) {
					String[] arr = vet.split(",");
					listVet.add("");
					for (i = 0; i < arr.length; i++) {
						listVet.add(arr[i]);
					}
				}
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}


		return listVet;
	}


	/**
	 * Returns one class name per showclasses row, in the language's column and in the order the
	 * database returns the rows.
	 */
	public List<String> getShowClasses(String lang) {
		String sql = "SELECT * FROM showclasses";
		List<String> showClasses = new ArrayList<>();
		String code = this.getLangCode(lang);
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				showClasses.add(rs.getString("class_" + code));
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return showClasses;
	}


	/**
	 * If several rows share the classNo, the last one read wins. If none matches or the query
	 * fails, an empty string is returned.
	 */
	public String getShowClass(String lang, String classNo) {
		String sql = "SELECT * FROM showclasses where classNo = ?";
		String showClass = "";
		String code = this.getLangCode(lang);
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, classNo);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				showClass = rs.getString("class_" + code);
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return showClass;
	}


	public String getShowClassNo(String lang, String className) {
		String code = this.getLangCode(lang);
		String showClassNo = "";
		// Only the column suffix from getLangCode is built into the SQL. The class name itself is
		// bound as a parameter.
		String sql = "SELECT classNo FROM showclasses where class_" + code + "  = ?";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, className);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				showClassNo = rs.getString("classNo");
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return showClassNo;
	}


	/**
	 * Looks up the title for a title name. getTitleName below does the reverse lookup. Both return
	 * an empty string when nothing matches, and the last row wins when several match.
	 */
	public String getTitle(String title_name) {
		String sql = "SELECT title FROM titles where title_name  = ?";
		String title = "";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, title_name);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				title = rs.getString("title");
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return title;
	}

	public String getTitleName(String title) {
		String sql = "SELECT title_name FROM titles where title  = ?";
		String title_name = "";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, title);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				title_name = rs.getString("title_name");
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return title_name;
	}


	/**
	 * Get titles names, which won in the specified class place
	 *
	 * @param place    assigned place
	 * @param classNo number (name) of the show class
	 * @return titles names or no names
	 */
	public List<String> getTitles(Integer place, String classNo) {
		String sql = "SELECT * FROM titles where placement = ? and classNo = ?";
		List<String> titles = new ArrayList<>();
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, place);
			pstmt.setString(2, classNo);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				String title = rs.getString("title_name");
				if (title != null) {
					titles.add("");
					titles.add(title);
				}
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return titles;
	}


	/**
	 * Translates words contains in the App in different languages
	 *
	 * @param lang language
	 * @return HashMap<String, String> of the labels in language
	 */
	public HashMap<String, String> getLang(String lang) {

		String sql = "SELECT * FROM lang";
		HashMap<String, String> langArr = new HashMap<>();
		String code = this.getLangCode(lang);

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				langArr.put(rs.getString("fieldname"), rs.getString("label_" + code));
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return langArr;
	}

	/**
	 * Returns the points of the last matching row, or 0 when the result text has no row or the
	 * query fails.
	 */
	public Integer getPoints(String result) {
		String sql = "SELECT * FROM points where result = ? ";
		Integer points = 0;
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, result);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				points = rs.getInt("points");
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return points;
	}


	/**
	 * Get names of the sexes form lang table in selected language
	 *
	 * @param lang selected language
	 * @return sexes from lang table
	 */
	public List<String> getSexes(String lang) {
		String code = this.getLangCode(lang);
		// No ORDER BY is given, so whether M or F comes first depends on how the database returns
		// the rows.
		String sql = "SELECT label_" + code + " FROM lang where fieldname = 'M' or fieldname = 'F' ";

		List<String> sexes = new ArrayList<>();
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				sexes.add(rs.getString("label_" + code));
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return sexes;
	}


	/**
	 * Get sex code (M/F) from selected language
	 *
	 * @param lang,sex selected language, sex name in the selected language
	 * @return sex code
	 */
	public String getSex(String lang, String sex) {
		String code = this.getLangCode(lang);
		String sex_code = "";
		// Matches the label against every lang row, not only M and F, so a label shared with
		// another field can return that field's name instead.
		String sql = "SELECT fieldname FROM lang where label_" + code + " = ?";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, sex);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				sex_code = rs.getString("fieldname");
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return sex_code;
	}


	/**
	 * Get sex name in selected language
	 *
	 * @param lang - selected language
	 * @return sex in selected language
	 */
	public String getSexName(String lang, String sex) {
		String code = this.getLangCode(lang);
		String sexName = "";
		String sql = "SELECT label_" + code + " FROM lang where fieldname = ?";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, sex);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				sexName = rs.getString("label_" + code);
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return sexName;
	}


	/**
	 * Get breed name from breeds table according to ems code
	 *
	 * @param emscode - ems code
	 * @param lang - app user language
	 * @return selected breed
	 */
	public String getBreed(String lang, String emscode) {
		String code = this.getLangCode(lang);
		String breed = "";
		// Only the first three characters of the code are used, and a shorter code is used whole.
		// For example, "ABC 12" looks up "ABC" and "AB" looks up "AB".
		String ems = emscode.substring(0, Math.min(emscode.length(), 3));
		String sql = "SELECT breed_" + code + " FROM breeds where ems = ?";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, ems);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				breed = rs.getString("breed_" + code);
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return breed;
	}

	/**
	 * Get breed category from breeds table according to ems
	 *
	 * @param ems - ems code
	 * @return breed category
	 */

	public Integer getCategory(String ems) {
		Integer category = 0;
		// Unlike getBreed, the ems is compared whole, without cutting it to three characters.
		// Returns 0 when nothing matches.
		String sql = "SELECT category FROM breeds where ems = ?";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, ems);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				category = rs.getInt("category");
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return category;
	}


	/**
	 * This method gets the cats with NOM for labels and devide them into parts according to the NOM amount.
	 *
	 * @param show - the id of the show
	 * @return List of nomination lists. Nom list min is one, every list contains 4 cat. The empty rows are filled with empty strings.
	 * @throws SQLException
	 */
	public List<List<Map<String, String>>> getNomCatsNo(Integer show, Integer category) throws SQLException {
		String sql = "SELECT * FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" where nom=1 and re.show_id=? and category=?";
		List<List<Map<String, String>>> nomCats = new ArrayList<>();

		//Get the cats having NOM
		Map<Integer, Map<String, String>> tempCats = new HashMap<>();
		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		pstmt.setInt(2, category);
		ResultSet rs = pstmt.executeQuery();
		Integer k = 0;
		while (rs.next()) {

			Map<String, String> tempCat = new HashMap<>();
			tempCat.put("ems", rs.getString("ems3"));
			tempCat.put("sex", rs.getString("sex"));
			tempCat.put("classNo", rs.getString("classNo"));
			tempCat.put("showNo", rs.getString("showNo"));
			tempCats.put(k, tempCat);
			k++;
		}

		// Divide cats into lists of 4 in a list
		int noms = tempCats.size() == 0 ? 1 : tempCats.size();
		// Ceiling of noms / 4 gives the number of four-slot lists. 5 nominees give (5 + 3) / 4 =
		// 2, 8 nominees give 11 / 4 = 2, and 9 give 3.
		int max = (noms + 3) / 4;
		int id = 0;
		for (int i = 0; i < max; i++) {
			List<Map<String, String>> nomCat = new ArrayList<>();
			// Slots past the last nominee are filled with maps that have the same four keys, set
			// to empty strings. For example, 6 nominees give two lists: the second holds 2 cats
			// and 2 empty entries.
			for (int j = 0; j < 4; j++) {
				if (id < tempCats.size()) {
					nomCat.add(tempCats.get(id));
				} else {
					Map<String, String> emptyCat = new HashMap<>();
					emptyCat.put("ems", "");
					emptyCat.put("sex", "");
					emptyCat.put("classNo", "");
					emptyCat.put("showNo", "");
					nomCat.add(emptyCat);
				}
				id++;
			}
			nomCats.add(nomCat);
		}
		return nomCats;
	}


	/**
	 * Create list of nominees according to show groups
	 *
	 * @param show - the id of the show
	 * @param lang - application language for the breed names
	 * @return Map of the nominees with a show group as key
	 * @throws SQLException
	 */
	public LinkedHashMap<String, List<Map<String, String>>> getNomList(Integer show, String lang, Integer category) throws SQLException {
		// The showclasses join supplies showgroup, which decides the bucket of each nominee below.
		// Rows are sorted by judge, and that order carries into each bucket.
		String sql = "SELECT ca.id , ca.cat , ca.ems , ca.color , ca.sex , ca.dob , ca.owner , ca.owner_club , ca.breeder , re.classNo , re.showNo , re.ems3, re.judge, sc.showgroup " +
				"FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" LEFT JOIN showclasses sc ON sc.classNo=re.classNo " +
				" where nom=1 and re.show_id=? and category=? order by re.judge";
		LinkedHashMap<String, List<Map<String, String>>> mapCats = new LinkedHashMap<>();
		List<Map<String, String>> listCat = new ArrayList<>();


		//Get the nominees
		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		pstmt.setInt(2, category);
		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			Map<String, String> cat = new HashMap<>();

			Integer cat_id = rs.getInt("id");
			cat.put("id", cat_id.toString());
			cat.put("cat", rs.getString("cat"));
			cat.put("ems", rs.getString("ems3"));
			cat.put("sex", rs.getString("sex"));
			cat.put("color", rs.getString("color"));
			// The breed name comes from the cat's own ems column, while the ems entry shown is
			// ems3 from the result.
			cat.put("breed", this.getBreed(lang,rs.getString("ems")));
			cat.put("dob", rs.getString("dob"));
			cat.put("classNo", rs.getString("classNo"));
			cat.put("owner", rs.getString("owner"));
			cat.put("owner_club", rs.getString("owner_club"));
			cat.put("judge", rs.getString("judge"));
			Integer showNo = rs.getInt("showNo");
			cat.put("showNo", showNo.toString());
			cat.put("showgroup", rs.getString("showgroup"));

			listCat.add(cat);

		}
		List<Map<String, String>> adultMales = new ArrayList<>();
		List<Map<String, String>> adultFemales = new ArrayList<>();
		List<Map<String, String>> neuterMales = new ArrayList<>();
		List<Map<String, String>> neuterFemales = new ArrayList<>();
		List<Map<String, String>> young = new ArrayList<>();
		List<Map<String, String>> kittens = new ArrayList<>();
		List<Map<String, String>> veterans = new ArrayList<>();
		List<Map<String, String>> housecats = new ArrayList<>();
		List<Map<String, String>> seniors = new ArrayList<>();
		List<Map<String, String>> extraClasses = new ArrayList<>();

		for(int j = 0; j < listCat.size(); j++){
			Map<String, String> tcat = listCat.get(j);
			// Adult and Neuter cats are split by sex, which must be exactly "M" or "F". An Adult
			// or Neuter cat with any other sex value, and any show group not listed, goes to
			// extraClasses.
			if(tcat.get("showgroup").equals("Adult") && tcat.get("sex").equals("M"))
				adultMales.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Adult") && tcat.get("sex").equals("F"))
				adultFemales.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Neuter") && tcat.get("sex").equals("M"))
				neuterMales.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Neuter") && tcat.get("sex").equals("F"))
				neuterFemales.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Young"))
				young.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Kitten"))
				kittens.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Veteran"))
				veterans.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Housecat"))
				housecats.add(listCat.get(j));
			else if(tcat.get("showgroup").equals("Senior"))
				seniors.add(listCat.get(j));
			else extraClasses.add(listCat.get(j));


		}

		// A LinkedHashMap keeps the keys in this insertion order, so reports list the groups in
		// this order, and empty groups are included as empty lists.
		mapCats.put("ADULT MALES", adultMales);
		mapCats.put("ADULT FEMALES", adultFemales);
		mapCats.put("NEUTER MALES", neuterMales);
		mapCats.put("NEUTER FEMALES", neuterFemales);
		mapCats.put("KITTENS 7-10 MONTHS", young);
		mapCats.put("KITTENS 4-7 MONTHS", kittens);
		mapCats.put("HOUSECATS", housecats);
		mapCats.put("SENIORS", seniors);
		mapCats.put("VETERANS", veterans);
		mapCats.put("EXTRA CLASSES", extraClasses);

		return mapCats;
	}

	/**
	 * This method return the parents for the breeding reports for specified show
	 *
	 * @param show     - show id
	 * @param category - breed category
	 * @param lang     - app user language
	 * @return index - kittens results with parents data
	 * @throws SQLException
	 */
	public Map<Integer, Map<Integer, Map<String, String>>> getBreedingResults(Integer show, Integer category, String lang) throws SQLException {
		//Get parents of the breeding of the current show

		String sql = "SELECT showNo, cat, sex, owner, owner_club " +
				"FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" where classNo = 15 and show_id=? and category = ? ";
		Map<Integer, Map<Integer, Map<String, String>>> results = new HashMap<>();
		Map<Integer, Map<String, String>> parents = new HashMap<>();

		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		pstmt.setInt(2, category);
		ResultSet rs = pstmt.executeQuery();

		Integer p = 0;
		while (rs.next()) {
			Map<String, String> parent = new HashMap<>();
			Integer showNo = rs.getInt("showNo");
			parent.put("showNo", showNo.toString());
			parent.put("cat", rs.getString("cat"));
			parent.put("sex", rs.getString("sex"));
			parent.put("owner", rs.getString("owner"));
			parent.put("owner_club", rs.getString("owner_club"));
			parents.put(p, parent);
			p++;
		}

		//Get kittens of the current parents in the same show and category
		for (int i = 0; i < parents.size(); i++) {

			// A sex value ending in "M" searches the sire column and any other value searches the
			// dam column. The column name is always one of these two literals, and the parent's
			// name is bound as a parameter.
			String sex = parents.get(i).get("sex").endsWith("M") ? "sire" : "dam";
			Map<Integer, Map<String, String>> kittens = new HashMap<>();
			String sql2 = "SELECT * FROM cats ca " +
					" LEFT JOIN results re ON re.cat_id=ca.id " +
					" where " + sex + "= ? and show_id=? and category = ? and abs=0 order by points desc";

			PreparedStatement pstmt2 = conn.prepareStatement(sql2);
			pstmt2.setString(1, parents.get(i).get("cat"));
			pstmt2.setInt(2, show);
			pstmt2.setInt(3, category);
			ResultSet rs2 = pstmt2.executeQuery();
			Integer k = 0;
			while (rs2.next()) {
				Map<String, String> kitten = new HashMap<>();
				Integer showNo2 = rs2.getInt("showNo");
				kitten.put("kitten_showNo", showNo2.toString());
				kitten.put("kitten_cat", rs2.getString("cat"));
				StringJoiner res = new StringJoiner(" ");
				if (!rs2.getString("ex_oh_h").equals("null")) res.add(rs2.getString("ex_oh_h"));
				if (!rs2.getString("cert").equals("null")) res.add(rs2.getString("cert"));
				if (!rs2.getString("title").equals("null")) res.add(rs2.getString("title"));
				if (!rs2.getString("vet_hc").equals("null")) res.add(rs2.getString("vet_hc"));
				if (rs2.getInt("biv") == 1) res.add("BIV");
				if (rs2.getInt("nom") == 1) res.add("NOM");
				if (rs2.getInt("bis") == 1) res.add("BIS");
				if (rs2.getInt("disq_arg") == 1) res.add("Disq (3.9 a)");
				if (rs2.getInt("disq") == 1) {
					res.add("Disq");
					res.add(rs2.getString("disq_reason"));
				}
				if (rs2.getInt("abs") == 1) res.add("ABS");
				if (!rs2.getString("other_result").equals("null")) res.add(rs2.getString("other_result"));
				kitten.put("kitten_result", res.toString());
				Integer points = rs2.getInt("points");
				kitten.put("kitten_points", points.toString());
				kitten.put("parent_showNo", parents.get(i).get("showNo"));
				kitten.put("parent_cat", parents.get(i).get("cat"));
				// The parent's sex is translated with one extra lang query for every kitten row.
				kitten.put("parent_sex", this.getSexName(lang, parents.get(i).get("sex")));
				kitten.put("parent_owner", parents.get(i).get("owner"));
				kitten.put("parent_owner_club", parents.get(i).get("owner_club"));

				kittens.put(k, kitten);
				k++;
			}
			rs2.close();
			pstmt2.close();
			// Outer keys are parent indexes from 0. A parent with no matching kittens still gets
			// an empty map.
			results.put(i, kittens);
		}

		return results;
	}

	/**
	 * This method returns the breeder's results for the breeder's report for current show
	 *
	 * @param show     - show id
	 * @param category - category
	 * @param lang     - app language
	 * @return Map index - kittens results of the cattery
	 * @throws SQLException
	 */
	public Map<Integer, Map<Integer, Map<String, String>>> getBreederResults(Integer show, Integer category, String lang) throws SQLException {
		//Get catterries for the breeder report
		String sql = "select cattery, breeder " +
				"from cats left join results on cats.id = results.cat_id " +
				" where classNo in ('1','2','3','4','5','6','7','8'," +
				"'9','10','11','12') " +
				" and cattery <> \"\" and show_id = ? and category = ? group by cattery having count(*) > 4";

		Map<Integer, Map<Integer, Map<String, String>>> results = new HashMap<>();
		Map<Integer, Map<String, String>> breeders = new HashMap<>();

		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		pstmt.setInt(2, category);
		ResultSet rs = pstmt.executeQuery();


		Integer p = 0;
		while (rs.next()) {
			Map<String, String> cattery = new HashMap<>();
			cattery.put("cattery", rs.getString("cattery"));
			cattery.put("breeder", rs.getString("breeder"));
			breeders.put(p, cattery);
			p++;
		}
		//Get kittens for the report
		for (int i = 0; i < breeders.size(); i++) {

			Map<Integer, Map<String, String>> kittens = new HashMap<>();
			String sql2 = "SELECT * FROM cats ca " +
					" LEFT JOIN results re ON re.cat_id=ca.id " +
					" where classNo in ('1','2','3','4','5','6','7','8'," +
					"'9','10','11','12') and cattery = ? and show_id=? and category = ? and abs=0 order by points desc";

			PreparedStatement pstmt2 = conn.prepareStatement(sql2);
			pstmt2.setString(1, breeders.get(i).get("cattery"));
			pstmt2.setInt(2, show);
			pstmt2.setInt(3, category);
			ResultSet rs2 = pstmt2.executeQuery();
			Integer k = 0;
			while (rs2.next()) {
				Map<String, String> kitten = new HashMap<>();
				Integer showNo2 = rs2.getInt("showNo");
				kitten.put("kitten_showNo", showNo2.toString());
				kitten.put("kitten_cat", rs2.getString("cat"));
				StringJoiner res = new StringJoiner(" ");
				if (!rs2.getString("ex_oh_h").equals("null")) res.add(rs2.getString("ex_oh_h"));
				if (!rs2.getString("cert").equals("null")) res.add(rs2.getString("cert"));
				if (!rs2.getString("title").equals("null")) res.add(rs2.getString("title"));
				if (!rs2.getString("vet_hc").equals("null")) res.add(rs2.getString("vet_hc"));
				if (rs2.getInt("biv") == 1) res.add("BIV");
				if (rs2.getInt("nom") == 1) res.add("NOM");
				if (rs2.getInt("bis") == 1) res.add("BIS");
				if (rs2.getInt("disq_arg") == 1) res.add("Disq (3.9 a)");
				// Unlike getResults and getBreedingResults, a disqualification here adds "Disq"
				// without the reason.
				if (rs2.getInt("disq") == 1) {
					res.add("Disq");
				}
				if (rs2.getInt("abs") == 1) res.add("ABS");
				if (!rs2.getString("other_result").equals("null")) res.add(rs2.getString("other_result"));
				kitten.put("kitten_result", res.toString());
				Integer points = rs2.getInt("points");
				kitten.put("kitten_points", points.toString());
				kitten.put("cattery", breeders.get(i).get("cattery"));
				kitten.put("breeder", breeders.get(i).get("breeder"));

				kittens.put(k, kitten);
				k++;
			}
			rs2.close();
			pstmt2.close();
			results.put(i, kittens);
		}

		return results;
	}


	/**
	 * Return absent cats for the current show
	 *
	 * @param show - current show id
	 * @return List<Map < String, String>> absents data
	 * @throws SQLException
	 */
	public List<Map<String, String>> getAbsents(Integer show) throws SQLException {
		String sql = "SELECT * FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" where show_id=? order by judge";
		List<Map<String, String>> absents = new ArrayList<>();
		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			// Absent cats are filtered here in Java rather than in the SQL, so every result row of
			// the show is read. The report keeps the judge order of the query.
			if (rs.getInt("abs") == 1) {
				Map<String, String> absent = new HashMap<>();
				Integer showNo = rs.getInt("showNo");
				absent.put("judge", rs.getString("judge"));
				absent.put("showNo", showNo.toString());
				absent.put("classNo", rs.getString("classNo"));
				absent.put("sex", rs.getString("sex"));
				absent.put("ems", rs.getString("ems3"));
				absents.add(absent);
			}
		}

		return absents;
	}


	/**
	 * This method return data about titles given at the show for show report
	 *
	 * @param show - current show id
	 * @return List<Map < String, String>> - return titles data
	 * @throws SQLException
	 */
	public List<Map<String, String>> getTitles(Integer show) throws SQLException {
		String sql = "SELECT * FROM cats ca " +
				" LEFT JOIN results re ON re.cat_id=ca.id " +
				" where show_id=? ";
		List<Map<String, String>> titles = new ArrayList<>();
		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1, show);
		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			// An empty title and the literal "null" marker of an empty field are skipped; an SQL
			// NULL title throws NullPointerException.
			if (!rs.getString("title").isEmpty() && !rs.getString("title").equals("null")) {
				Map<String, String> title = new HashMap<>();
				Integer showNo = rs.getInt("showNo");
				title.put("showNo", showNo.toString());
				title.put("cat", rs.getString("cat"));
				title.put("ems", rs.getString("ems3"));
				title.put("title", rs.getString("title"));
				title.put("owner", rs.getString("owner"));
				title.put("owner_club", rs.getString("owner_club"));

				titles.add(title);
			}
		}

		return titles;
	}

	/**
	 * Returns the breed stored on the cat row. If the query fails, the error is printed and an
	 * empty string is returned.
	 */
	public String getCatBreed(Integer cat_id) throws SQLException {
		String sql = "SELECT breed FROM cats where id = ? ";
		String breed = "";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, cat_id);
			ResultSet rs = pstmt.executeQuery();
			breed = rs.getString("breed");

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		return breed;
	}

	public Integer getJudgeId(String judge) throws SQLException {
		String sql = "SELECT judge_id FROM judges where judge = ? ";
		Integer judge_id = 0;
		// An empty name returns 0 without querying. A name that matches no judge also leads to no
		// valid id.
		if (!judge.isEmpty()) {
			try {
				PreparedStatement pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, judge);
				ResultSet rs = pstmt.executeQuery();
				judge_id = rs.getInt("judge_id");

			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
		}
		return judge_id;
	}

	/**
	 * Returns the judge's name, or an empty string if the query fails.
	 */
	public String getJudgeName(Integer judge_id) throws SQLException {
		String sql = "SELECT judge FROM judges where judge_id = ? ";
		String judge = "";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, judge_id);
			ResultSet rs = pstmt.executeQuery();
			judge = rs.getString("judge");

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		return judge;
	}

	/**
	 * Empties all three tables for every show, not only one. Results are deleted first, so no
	 * result is left pointing at a cat that is already gone. Auto-commit is on, so if a later
	 * delete fails, the earlier ones stay done and the error is only printed.
	 */
	public void deleteShowData() throws SQLException {
		String sql1 = "DELETE FROM results ";
		String sql2 = "DELETE FROM cats ";
		String sql3 = "DELETE FROM judges ";
		try {
			PreparedStatement ps1 = conn.prepareStatement(sql1);
			ps1.executeUpdate();
			PreparedStatement ps2 = conn.prepareStatement(sql2);
			ps2.executeUpdate();
			PreparedStatement ps3 = conn.prepareStatement(sql3);
			ps3.executeUpdate();
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns the labels of every lang field whose name starts with "diplom", in the chosen
	 * language and in database order.
	 */
	public List<String> getDiblomFields(String lang) {
		String code = this.getLangCode(lang);
		String sql = "SELECT label_" + code + " FROM lang where fieldname like 'diplom%' ";

		List<String> fields = new ArrayList<>();
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				fields.add(rs.getString("label_" + code));
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return fields;
	}


}
