/*
 * Builds a PostgreSQL database of eight linked tables A to H for join tests and fills them with
 * random rows. The constructor reads the server, database name and login from
 * connection.properties. connect opens the connection and the one Statement that the static
 * executeStatement and executeUpdate helpers use, so connect must succeed before any of them.
 * createJoinableTable drops and recreates the tables, then fillJoinableDB inserts the row counts
 * given in join.properties, with foreign keys drawn at random from the referenced tables' id
 * ranges.
 */
package utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * this class sets up the database with the tables A-H. The goal is to test joins with different sizes of the tables
 */

public class DataBaseJoinable {

	public static PropertyLoader pl = new PropertyLoader();
	public static RandomGenerator rg;
	public static FileLoader fl;
	/**
	 * con and stmt are static, so all instances share one connection and statement, and the static
	 * helpers use whichever instance connected last.
	 */
	public static Connection con = null;
	private static Statement stmt = null;

	private String url = null;
	private String server = new String();
	private String dbName = new String();
	private String user = new String();
	private String pass = new String();

	private static Properties db_properties = pl.loadProperties("connection.properties");
	/**
	 * join.properties gives the row count for each table under the keys A to H, and the length of
	 * the random strings under datalength.
	 */
	private static Properties join_properties = pl.loadProperties("join.properties");
	public DataBaseJoinable()
	{
		this.server = db_properties.getProperty("dbserver");
		this.dbName = db_properties.getProperty("joindbname");
		this.user = db_properties.getProperty("dbuser");
		this.pass = db_properties.getProperty("dbpass");
	}

	public boolean connect ()
	{
		try
		{
			Class.forName("org.postgresql.Driver");
			this.url = "jdbc:postgresql://" + this.server + "/" + this.dbName;
			con = DriverManager.getConnection(url, this.user, this.pass);
			stmt = con.createStatement();
			
			return true;
		}
		catch (Exception e)
		{
			// Any failure, such as a missing driver or a refused login, shows up only as false,
			// with no stack trace.
			return false;
		}	
	}

	public boolean disconnect ()
	{
		try
		{
			con.close();
			// Clearing con makes isConnected report false afterwards; if con is already null,
			// close throws and false is returned.
			con = null;
			
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public boolean isConnected()
	{
		if (con == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static ResultSet executeStatement (String exStmt)
	{
		try
		{
			return stmt.executeQuery(exStmt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static int executeUpdate (String upStmt)
	{
		try
		{
			return stmt.executeUpdate(upStmt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// -1 marks failure, since a successful executeUpdate returns zero or more;
			// createJoinableTable checks for it.
			return -1;
		}
	}
	
	/**
	 * this method creates the structure for the tables A-H
	 */
	public void createJoinableTable(){
		
		try
		{
			// Each referencing table is dropped before the tables it points to (E, F and H before
			// G; D before C; B before C and A). Each referenced table is created before the tables
			// that point to it, so a foreign key never blocks a drop or names a missing table.
			String initDB = "DROP TABLE IF EXISTS E; DROP TABLE IF EXISTS F; DROP TABLE IF EXISTS H; DROP TABLE IF EXISTS G; DROP TABLE IF EXISTS D; DROP TABLE IF EXISTS B; DROP TABLE IF EXISTS C; DROP TABLE IF EXISTS A; CREATE TABLE A (a_id bigserial primary key); CREATE TABLE C (c_id bigserial primary key, data varchar(50));CREATE TABLE B (c_id bigserial references c(c_id), a_id bigserial references a(a_id)); CREATE TABLE D (d_id bigserial primary key, c_id bigserial references c(c_id)); CREATE TABLE G (g_id bigserial primary key, data1 varchar(50)); CREATE TABLE H (h_id bigserial primary key, g_id bigserial references g(g_id)); CREATE TABLE F (f_id bigserial primary key, g_id bigserial references g(g_id), data varchar(50)); CREATE TABLE E (d_id bigserial references d(d_id), f_id bigserial references f(f_id));";
			if (executeUpdate(initDB) != -1)
			{
				System.out.println("Joinable Tables created");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	public void fillJoinableDB(){
		
		try
		{
			// Recreated tables start their bigserial sequences at 1, so a table filled with N rows
			// has ids 1 to N; the random foreign keys below use 1 and the configured count as
			// bounds.
			rg = RandomGenerator.getInstance();
			String simpleInserter = "";
			//filling of table A
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("A")); x++) 
			{
				simpleInserter = "INSERT INTO A (a_id) VALUES (nextval('a_a_id_seq'));";
				// The result is ignored, so a failed insert is skipped and the loop goes on with
				// one row fewer.
				executeUpdate(simpleInserter);
			}
			//filling of table C
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("C")); x++) 
			{
				simpleInserter = "INSERT INTO C (c_id, data) VALUES (nextval('c_c_id_seq'), '" + rg.getRandomString(Integer.valueOf(join_properties.getProperty("datalength"))) + "');";
				executeUpdate(simpleInserter);
			}
			//filling of table B
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("B")); x++) 
			{
				// B and E have no key of their own; each row pairs two random parent ids, and with
				// no unique constraint the same pair can appear twice.
				simpleInserter = "INSERT INTO B (c_id, a_id) VALUES ('" + rg.getRandomID("1", join_properties.getProperty("C")) + "', '" + rg.getRandomID("1", join_properties.getProperty("A")) + "');";
				executeUpdate(simpleInserter);
			}
			//filling of table D
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("D")); x++) 
			{
				simpleInserter = "INSERT INTO D (d_id, c_id) VALUES (nextval('d_d_id_seq'), '" + rg.getRandomID("1", join_properties.getProperty("C")) + "');";
				executeUpdate(simpleInserter);
			}
			//filling of table G
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("G")); x++) 
			{
				simpleInserter = "INSERT INTO G (g_id, data1) VALUES (nextval('g_g_id_seq'), '" + rg.getRandomString(Integer.valueOf(join_properties.getProperty("datalength"))) + "');";
				executeUpdate(simpleInserter);
			}
			//filling of table H
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("H")); x++) 
			{
				simpleInserter = "INSERT INTO H (h_id, g_id) VALUES (nextval('h_h_id_seq'), '" + rg.getRandomID("1", join_properties.getProperty("G")) + "');";
				executeUpdate(simpleInserter);
			}
			//filling of table F
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("F")); x++) 
			{
				simpleInserter = "INSERT INTO F (f_id, g_id, data) VALUES (nextval('f_f_id_seq'), '" + rg.getRandomID("1", join_properties.getProperty("G")) + "', '" + rg.getRandomString(Integer.valueOf(join_properties.getProperty("datalength"))) + "');";
				executeUpdate(simpleInserter);
			}
			//filling of table E
			for (int x = 0; x < Integer.valueOf(join_properties.getProperty("E")); x++) 
			{
				simpleInserter = "INSERT INTO E (d_id, f_id) VALUES ('" + rg.getRandomID("1", join_properties.getProperty("D")) + "', '" + rg.getRandomID("1", join_properties.getProperty("F")) + "');";
				executeUpdate(simpleInserter);
			}
			
			System.out.println("Successfully filled the Join DB");
		 
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	public static void main(String[] args){
		
		DataBaseJoinable joindb = new DataBaseJoinable();
		if (!joindb.connect())
		{
			System.err.println("There was an error connecting to the database");
			System.exit(1);
		}
		joindb.createJoinableTable();
		joindb.fillJoinableDB();
		
		System.out.println("Database with joinable tables created and filled successfully!");
		
	}
	
}
