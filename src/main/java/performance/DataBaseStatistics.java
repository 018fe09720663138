/*
 * Keeps one PostgreSQL connection and Statement in static fields and runs the benchmark's
 * bookkeeping SQL through them: it creates the result tables and sequences, inserts one row per
 * sample, reads column extremes for chart ranges and drops tables. An instance only reads the
 * credentials and calls connect(). Every static method then uses con and stmt, so connect() must
 * have succeeded first. Failures are printed and turned into null, -1, 0 or false instead of being
 * thrown.
 */
package performance;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import utilities.PropertyLoader;

public class DataBaseStatistics {
	
	public static PropertyLoader pl = new PropertyLoader();
	public static Connection con = null;
	private static Statement stmt = null;
	private String url = null;
	
	private String server = new String();
	private String dbName = new String();
	private String user = new String();
	private String pass = new String();
	
	/**
	 * An instance initializer, so it has already run when the constructor body reads the four
	 * keys.
	 */
	private Properties db_properties = pl.loadProperties("connection.properties");
	
	public DataBaseStatistics() {
		this.server = db_properties.getProperty("dbserver");
		this.dbName = db_properties.getProperty("statdbname");
		this.user = db_properties.getProperty("dbuser");
		this.pass = db_properties.getProperty("dbpass");
	}
	
	// connecting to database
	public boolean connect() {
		try {
			Class.forName("org.postgresql.Driver");
			url = "jdbc:postgresql://" + this.server + "/" + this.dbName;
			con = DriverManager.getConnection(url, this.user, this.pass);
			stmt = con.createStatement();
			return true;
		} catch (Exception e) {
			// Any failure, whether a missing driver or a refused login, yields false without
			// printing anything.
			return false;
		}
	}
	
	
	
	public boolean disconnect() {
		try {
			// Before any successful connect() con is null, so this throws and the method returns
			// false.
			con.close();
			con = null;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	// checking if connected to database
	public boolean isConnected() {
		if (con == null) {
			return false;
		} else {
			return true;
		}
	}
	
	// general method for non-update, non-deleting sql statements
	public static ResultSet executeStatement(String exStmt) {
		try {
			// On any failure the trace is printed and null is returned; callers that then call
			// next() fail inside their own catch.
			return stmt.executeQuery(exStmt);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// general method for update or deleting sql statements
	public static int executeUpdate(String upStmt) {
		try {
			// Returns the row count, 0 for DDL, or -1 after printing the trace; the string may
			// hold several semicolon-separated statements, which the PostgreSQL driver runs in one
			// call.
			return stmt.executeUpdate(upStmt);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public static void createStatsTable() {
		try {
			// Sequences come first because insertStatSet and insertTsearchSet take seconds and
			// transaction from them with nextval.
			createSecondsSequence();
			String simpleCreator = "" +
			"CREATE TABLE statistics (seconds integer PRIMARY KEY, transactions integer);" +
			"CREATE TABLE tsearchstats (searchterm text, transaction integer PRIMARY KEY, unranked integer, ranked integer);" +
			"CREATE TABLE selecttestcase (seconds integer PRIMARY KEY, transactions integer);" +
			"CREATE TABLE viewtestcase (seconds integer PRIMARY KEY, transactions integer);";
			// The message appears only if the whole batch succeeded, so it does not appear when
			// any table already exists.
			if (executeUpdate(simpleCreator) != -1) {
				System.out.println("Stats table created");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void createSecondsSequence() {
		try {
			String sequenceCreator = "" + 
			"CREATE SEQUENCE seconds;" +
			"CREATE SEQUENCE transaction;";
			if (executeUpdate(sequenceCreator) != -1) {
				System.out.println("Sequence seconds and transaction created");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void dropSecondsSequence() {
		try {
			String sequenceDropper = "DROP SEQUENCE IF EXISTS seconds;" +
			"DROP SEQUENCE IF EXISTS transaction";
			// The result is ignored and the message printed regardless; IF EXISTS keeps a missing
			// sequence from being an error.
			executeUpdate(sequenceDropper);
			System.out.println("Sequence seconds and transaction dropped");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void dropAll() {
		try {
			ResultSet tables = getAllTables();
			// The first next() only tests whether any table exists; beforeFirst() rewinds so the
			// loop also drops that first table, whose name is column 3, TABLE_NAME.
			if (tables.next()) {
				tables.beforeFirst();
				while (tables.next()) {
					String tableName = tables.getString(3);
					String dropAll = "DROP TABLE IF EXISTS " + tableName + ";";
					executeUpdate(dropAll);
				}
				System.out.println("successfully deleted all tables");
			} else {
				System.out.println("nothing to delete");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ResultSet getAllTables() {
		try {
			// Only ordinary tables are listed, so sequences are left for dropSecondsSequence.
			String[] types = {"TABLE"};
			DatabaseMetaData dbmd = con.getMetaData();
			return dbmd.getTables(null, null, "%", types);
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			return null;
		}
	}

	public static void insertStatSet(int transactions) {
		try {
			String simpleInserter = "INSERT INTO statistics (seconds, transactions) VALUES (nextval('seconds'), '" + transactions + "');";
			executeUpdate(simpleInserter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void insertStatSet(int transactions, String table) {
		try {
			// statistics, selecttestcase and viewtestcase all draw from the one seconds sequence,
			// so a table's seconds are consecutive only when no other table is filled in between.
			String simpleInserter = "INSERT INTO " + table + " (seconds, transactions) VALUES (nextval('seconds'), '" + transactions + "');";
			executeUpdate(simpleInserter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static int getMaxValue(String attribute) {
		int result = 0;
		ResultSet maxValue;
		String selecter = new String();
		try {
			// Testcases 9 to 11 record search timings, so they read tsearchstats; every other
			// testcase reads statistics.
			if(Performance.testcase == 9 || Performance.testcase == 10 || Performance.testcase == 11) {
				selecter = "SELECT " + attribute + " AS " + attribute + " from tsearchstats order by " + attribute + " desc limit 1;";
			} else {
				selecter = "SELECT " + attribute + " AS " + attribute + " from statistics order by " + attribute + " desc limit 1;";
			}
			maxValue = executeStatement(selecter);
			// LIMIT 1 leaves at most one row: for 3, 17 and 9 the descending order yields 17, and
			// an empty table leaves 0.
			while(maxValue.next()) {
				result = maxValue.getInt(attribute);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static int getMaxValue(String attribute, String table) {
		int result = 0;
		ResultSet maxValue;
		String selecter = new String();
		try {
	
			selecter = "SELECT " + attribute + " AS " + attribute + " from " + table + " order by " + attribute + " desc limit 1;";

			maxValue = executeStatement(selecter);
			while(maxValue.next()) {
				result = maxValue.getInt(attribute);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static int getMinValue(String attribute) {
		int result = 0;
		ResultSet minValue;
		String selecter = new String();
		try {
			// Zeros are excluded, so for 0, 4 and 9 the result is 4; if every value is 0 or there
			// are no rows, the result stays 0.
			if(Performance.testcase == 9 || Performance.testcase == 10 || Performance.testcase == 11) {
				selecter = "SELECT " + attribute + " AS " + attribute + " from tsearchstats where " + attribute + " != 0 order by " + attribute + " asc limit 1;";
			} else {
				selecter = "SELECT " + attribute + " AS " + attribute + " from statistics where " + attribute + " != 0 order by " + attribute + " asc limit 1;";
			}
			minValue = executeStatement(selecter);
			while(minValue.next()) {
				result = minValue.getInt(attribute);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static int getMinValue(String attribute, String table) {
		int result = 0;
		ResultSet minValue;
		String selecter = new String();
		try {
	
			selecter = "SELECT " + attribute + " AS " + attribute + " from " + table + " where " + attribute + " != 0 order by " + attribute + " asc limit 1;";

			minValue = executeStatement(selecter);
			while(minValue.next()) {
				result = minValue.getInt(attribute);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void insertTsearchSet(String searchterm, int unrankedtime) {
		// the search term is bound as a parameter so quotes in it cannot break the statement
		try (PreparedStatement simpleInserter = con.prepareStatement("INSERT INTO tsearchstats (searchterm, transaction, unranked) VALUES (?, nextval('transaction'), ?);")) {
			simpleInserter.setString(1, searchterm);
			simpleInserter.setInt(2, unrankedtime);
			// transaction takes the next value of its sequence; ranked is not named here, so it
			// stays NULL.
			simpleInserter.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void insertTsearchSet(String searchterm, int unrankedtime, int rankedtime) {
		try (PreparedStatement simpleInserter = con.prepareStatement("INSERT INTO tsearchstats (searchterm, transaction, unranked, ranked) VALUES (?, nextval('transaction'), ?, ?);")) {
			simpleInserter.setString(1, searchterm);
			simpleInserter.setInt(2, unrankedtime);
			simpleInserter.setInt(3, rankedtime);
			simpleInserter.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
}
