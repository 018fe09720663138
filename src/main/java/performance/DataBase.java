package performance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import utilities.FileLoader;
import utilities.NumberFormatter;
import utilities.PropertyLoader;
import utilities.RandomGenerator;

/**
 * The DataBase class handles the actual database access. It includes setup methods to prepare the database for testcases, execution methods to handle SELECT and UPDATE statements, and testcases.
 * The DataBase class implements the testcases by calling them from the TestCase class. They are then running by threads working off the tasks.
 * @see TestCase
 */
public class DataBase extends Thread{

	public TestCase tc;
	public RandomGenerator rg;
	public PropertyLoader pl = new PropertyLoader();
	public NumberFormatter nf;
	
	public Connection con = null;
	private Statement stmt = null;

	private String url = null;
	private String server = new String();
	private String dbName = new String();
	private String user = new String();
	private String pass = new String();
	
	private int threadnumber = 0;
	private int testcase = 0;
	private int progress = 0;
	/**
	 * Static, so the flag is shared by every instance: resumeIt or pauseIt on any one instance
	 * releases or holds all worker threads at once. It starts true, so workers wait after
	 * connecting until something calls resumeIt.
	 */
	private static volatile boolean paused=true;
	
	private String randomTable = new String();
	private String rows = new String();
	private String first = new String();
	private String createProcedure = new String();
	private String createFunction = new String();
	private String createView = new String();
	
	/**
	 * Field initialisers run before every constructor body, so each constructor, including the one
	 * taking explicit credentials, reads both property files. A missing numeric key makes
	 * Integer.valueOf throw during construction.
	 */
	private Properties simple_properties = pl.loadProperties("simple.properties");
	private Properties db_properties = pl.loadProperties("connection.properties");
	
	private int tables = Integer.valueOf(simple_properties.getProperty("tables"));
	private String prefix = new String();
	
	private int insert = Integer.valueOf(simple_properties.getProperty("insert"));
	private int select = Integer.valueOf(simple_properties.getProperty("select"));
	private int update = Integer.valueOf(simple_properties.getProperty("update"));
	
	private int stringlength = Integer.valueOf(simple_properties.getProperty("stringlength"));
	private int numlength = Integer.valueOf(simple_properties.getProperty("numlength"));

	/**
	 * An empty Constructor loads configurations from the properties files and generates several instances for necessary classes
	 */
	public DataBase(){
		server = db_properties.getProperty("dbserver");
		dbName = db_properties.getProperty("dbname");
		user = db_properties.getProperty("dbuser");
		pass = db_properties.getProperty("dbpass");
		prefix = simple_properties.getProperty("prefix");
		nf = NumberFormatter.getInstance();
		rg = RandomGenerator.getInstance();
	}
	
	/**
	 * This Constructor allows to alternate between different databases loaded from the db_properties file by a specified prefix
	 * @param 	dbconfig	String 	The given prefix passed to the constructor
	 */
	public DataBase(String dbconfig){
		server = db_properties.getProperty("dbserver");
		// Only the database name varies by prefix. For example, dbconfig "test" reads the key
		// "testdbname". Server, user and password come from the plain keys.
		dbName = db_properties.getProperty(dbconfig+"dbname");
		user = db_properties.getProperty("dbuser");
		pass = db_properties.getProperty("dbpass");
		prefix = simple_properties.getProperty("prefix");
		nf = NumberFormatter.getInstance();
		rg = RandomGenerator.getInstance();
	}
	
	/**
	 * It loads all information necessary for a database connection from the configurations files and links the new thread to a test number
	 * @param 	threadnr	int	The number of the thread the instance is bound to
	 * @param 	testcasenr	int	The task the thread will run
	 */
	public DataBase(int threadnr, int testcasenr){
		server = db_properties.getProperty("dbserver");
		dbName = db_properties.getProperty("dbname");
		user = db_properties.getProperty("dbuser");
		pass = db_properties.getProperty("dbpass");
		prefix = simple_properties.getProperty("prefix");
		threadnumber = threadnr;
		testcase = testcasenr;
		nf = NumberFormatter.getInstance();
		rg = RandomGenerator.getInstance();

	}
	
	/**
	 * It loads all information necessary for a database connection from the configurations files and links the new thread to a test number with a given database name as parameter
	 * @param 	threadnr	int	The number of the thread the instance is bound to
	 * @param 	testcasenr	int	The task the thread will run
	 * @param 	dbname	String	The name of the database to connect to
	 */
	public DataBase(int threadnr, int testcasenr, String dbname){
		server = db_properties.getProperty("dbserver");
		dbName = dbname;
		user = db_properties.getProperty("dbuser");
		pass = db_properties.getProperty("dbpass");
		prefix = simple_properties.getProperty("prefix");
		threadnumber = threadnr;
		testcase = testcasenr;
		nf = NumberFormatter.getInstance();
		rg = RandomGenerator.getInstance();

	}
	
	/**
	 * It does not load any configuration files, as the database connection parameters are passed directly to the new instance and links the new thread to a test number
	 * @param 	server		String	The IP of the database the instance is supposed to connect to
	 * @param 	dbName		String	The name of the database as it is in the database system
	 * @param 	user		String	The user name of the database the instance is supposed to connect as
	 * @param 	pass		String	The password of the given user
	 * @param 	threadnr	int	The number of the thread the instance is bound to
	 * @param 	testcasenr	int	The task the thread will run
	 */
	public DataBase(String server, String dbName, String user, String pass, int threadnr, int testcasenr){
		// Unlike the other constructors, prefix is not read from simple.properties here.
		this.server = server;
		this.dbName = dbName;
		this.user = user;
		this.pass = pass;
		this.threadnumber = threadnr;
		this.testcase = testcasenr;		
		nf = NumberFormatter.getInstance();
		rg = RandomGenerator.getInstance();
	}
	
	/**
	 * This method establishes the connection to the actual database and initializes new TestCase objects.
	 * In case the "autocommit" flag is set to "false", a no-commit connection is established.
	 * @return 'boolean'	true if the connection could be established, otherwise false
	 */
	public boolean connect(){
		try{
			Class.forName("org.postgresql.Driver");
			url="jdbc:postgresql://"+server+"/"+dbName;
			con = DriverManager.getConnection(url, user, pass);
			stmt = con.createStatement();
			tc = new TestCase(this);
			// Any value other than "false" leaves autocommit on. A missing key makes equals throw,
			// and the catch then returns false even though the connection is already open.
			if (simple_properties.getProperty("autocommit").equals("false")){
				con.setAutoCommit(false);
			}
			return true;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}	
	
	/**
	 * This method closes the connection.
	 * @return 'boolean'	true if the connection could be closed, otherwise false
	 */
	public boolean disconnect(){
		try{
			// Called before connect, con is null. The resulting exception is caught and reported
			// as false.
			con.close();
			con = null;
			return true;
		} catch (Exception e){
			return false;

		}
	}
	
	/**
	 * This is for checking the connection
	 * @return 'boolean' 	Returns true if a connection object has been created, otherwise it returns false.
	 */
	public boolean isConnected(){
		if(con == null) return false;
		return true;
	}
		
	/**
	 * This method is invoked automatically, after the instance is initialized and started.
	 * After connecting, the thread waits at the connection barrier and sleeps until the manual resume.
	 * Afterwards the testcase execution begins and the thread waits at the worker barrier when done.
	 * Implemented from java.lang.Thread
	 */
	@Override
	public void run(){
		try{
			if(!connect()){
				System.err.println("Thread: "+threadnumber+" NOT connected");
			}
			else{
				System.out.println("Thread: "+threadnumber+" connected");
			}
			// PREPARE statements belong to one PostgreSQL session, so testcases 4 and 5 must run
			// the prepared-statements script on this thread's own connection before the barrier. A
			// statement prepared on another connection is not visible here.
			if(testcase == 4 || testcase == 5){
				initializePreparedStatements();
			}
			// This is reached whether or not connect succeeded, so the connection barrier counts
			// this thread either way.
			Performance.threadconnectionbarrier.waitForOthers();
			// Every worker spins here in 1 ms steps after the connection barrier until the shared
			// flag is cleared. The testcase therefore starts for all threads at about the same
			// moment, not as each one connects.
			while(paused){
				Thread.sleep(1);
			}
			// A testcase that throws, as it does on a connection that failed, still counts at the
			// worker barrier, so the other workers and the summary do not wait for it forever.
			try{
				test(testcase);
			} finally{
				Performance.threadbarrier.waitForOthers();
				pauseIt();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method resumes the thread when all threads are initialized and the configuration DataBase resumes all workers with this method
	 * The thread will do its work only once
	 * @return void	There's no return
	 */
	public void resumeIt(){
		// This clears the shared static flag, releasing every waiting worker, not just this
		// instance.
		paused=false;
	}
	
	/**
	 * This method pauses the thread when all workers have ended the execution
	 * @return void	There's no return
	 */
	public void pauseIt(){
		paused=true;
	}

	/**
	 * This method provides the threadnumber as it stands in the selected threads of the Performance application
	 * It's a simple get method
	 * @return 	threadnumber	int	The number of the workers
	 */
	public int getThreadNumber(){
		return threadnumber;
	}
	
	/**
	 * This method starts the invoking of a testcase methods from the TestCase class
	 * The menus sets the worker by its testcasenumber
	 * @param 	testcase	int 		A switch identifies the correct testcase method
	 * @return	void		There's no return
	 */
	public void test(int testcase){

		// Numbers outside 0 to 22 do nothing. Cases 15 to 22 maintain the database instead of
		// running a testcase.
		switch(testcase){
		case 0:
			break;
		case 1:
			this.tc.insertTestcase();
			break;
		case 2:
			this.tc.selectTestcase();
			break;
		case 3:
			this.tc.updateTestcase();
			break;
		case 4:
			this.tc.preparedInsertTestcase();
			break;
		case 5:
			this.tc.preparedUpdateTestcase();
			break;
		case 6:
			// tables == 1 selects the single-table functions. Setup must have created the matching
			// variant.
			if(tables == 1){
				this.tc.storedSingleInsertTestcase();
			} 
			else{
				this.tc.storedInsertTestcase();
			}
			break;
		case 7:
			if(tables == 1){
				this.tc.storedSingleSelectTestcase();
			} 
			else{
				this.tc.storedSelectTestcase();
			}
			break;
		case 8:
			if(tables == 1){
				this.tc.storedSingleUpdateTestcase();
			} 
			else{
				this.tc.storedUpdateTestcase();
			}
			break;
		case 9:
			this.tc.simpleTSearchTestcase(Performance.limitField.getText());
			break;
		case 10:
			this.tc.rankedTSearchTestcase(Performance.limitField.getText());
			break;
		case 11:
			this.tc.comparedTSearchTestcase(Performance.limitField.getText());
			break;
		case 12:
			this.tc.standardSelectTestcase();
			break;
		case 13:
			this.tc.viewSelectTestcase();
			break;
		case 14:
			this.tc.externalTestcase();
			break;
		case 15:
			this.dropAll();
			break;
		case 16:
			this.createSimpleTable();
			break;
		case 17:
			this.fillDB();
			break;
		case 18:
			this.resetDB();
			break;
		case 19:
			this.dropSequence();
			break;
		case 20:
			this.createFunction();
			break;
		case 21:
			this.createView();
			break;
		case 22:
			this.resetViewDB();
			break;
		}
	}
	
	/**
	 * This method prepare the databases with the necessary datasets and sequences
	 * 
	 */
	public void setup(int testcase, JTextArea setup, JProgressBar progress) throws IOException {
		
			// Cases 0 to 11 match the numbering in test. From 12 on they differ: 12 here builds
			// the view data, while 13 and 14 only show the first line from FileLoader.
			switch(testcase) {
				case 0:	// no testcases are selected or available
					break;
				case 1:	// insert
					setupInsertTestcase(setup, progress);
					break;
				case 2:	// select
					setupSelectTestcase(setup, progress);
					break;
				case 3:	// update
					setupUpdateTestcase(setup, progress);
					break;
				case 4:	// preparedinsert
					setupPreparedInsertTestcase(setup, progress);
					break;
				case 5:	// preparedupdate
					setupPreparedUpdateTestcase(setup, progress);
					break;
				case 6:	// storedinsert
					if(tables == 1){
						setupStoredSingleInsert();
						generateStoredInsertDATA(setup, progress);
					}
					else{
						setupStoredInsert();
						generateStoredInsertDATA(setup, progress);
					}
					break;
				case 7: // storedselect
					if(tables == 1) {
						setupStoredSingleSelect();
						generateStoredSelectDATA(setup, progress);
					}
					else{
						setupStoredSelect();
						generateStoredSelectDATA(setup, progress);
					}
					break;
				case 8: // storedupdate
					if(tables == 1){
						setupStoredSingleUpdate();
						generateStoredUpdateDATA(setup, progress);
					}
					else {
						setupStoredUpdate();
						generateStoredUpdateDATA(setup, progress);
					}
					break;
				case 9: // simpletsearch
					// Nothing is executed for the text-search cases; the query is only shown. The
					// LIMIT comes from the GUI field as typed.
					setup.setText("");
					setup.append("SELECT content_id \n" +
					"FROM mv_tmp, TO_TSQUERY('"+FileLoader.getLine(1)[0]+"') AS q \n"+
					"WHERE fti_stripped @@ q LIMIT "+Performance.limitField.getText()+";");
					break;
				case 10: // rankedtsearch
					setup.setText("");
					setup.append("SELECT content_id, TS_RANK(fti_stripped, q) AS rank \n"+
					"FROM mv_tmp, TO_TSQUERY('"+FileLoader.getLine(1)[0]+"') AS q \n"+
					"WHERE fti_stripped @@ q ORDER BY rank DESC LIMIT "+Performance.limitField.getText()+";");
					break;
				case 11: // comparedtsearch
					String example = FileLoader.getLine(1)[0];
					setup.setText("");
					setup.append("Unranked Testcase: \n"+
									"SELECT content_id \n" +
									"FROM mv_tmp, TO_TSQUERY('"+example+"') AS q \n"+
									"WHERE fti_stripped @@ q LIMIT "+Performance.limitField.getText()+"; \n"+
									"Ranked Testcase: \n"+
									"SELECT content_id, TS_RANK(fti_stripped, q) AS rank \n"+
									"FROM mv_tmp, TO_TSQUERY('"+example+"') AS q \n"+
									"WHERE fti_stripped @@ q ORDER BY rank DESC LIMIT "+Performance.limitField.getText()+"; \n");
					break;
				case 12:
					setupViewTestcase(setup, progress);
					break;
				case 13:
				case 14:
					setup.setText(FileLoader.getLine(1)[0]);
					break;
				default:
					break;
			} 		
	}
	
	/**
	 * This method commits only in case the connection runs in no-autocommit mode.
	 * @return 'void'
	 */
	public void finalCommit(){
		try {
			// The property is read again on every call, so each commit follows the current
			// autocommit setting.
			if (simple_properties.getProperty("autocommit").equals("false")) {
				con.commit();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method reports the configured "autocommit" mode.
	 * @return 'boolean' Responds with false if "autocommit" is set to "false", otherwise true.
	 */
	public boolean autocommit(){
		if(simple_properties.getProperty("autocommit").equals("false")){
			return false;
		}
		return true;
	}
	
	/**
	 * This method is used for select statements, which are used during the setup and testing process. This method is fed with complex statements, which are not used frequently 
	 * during the testing process. The statements are fed from a string.
	 * @param 	statement 		String
	 * @return 	ResultSet		Returns the resultset of the query or null, if the execution failed
	 */
	public ResultSet executeStatement(String statement){
		try{
			// All queries share the one Statement. Under JDBC, running another statement on it
			// closes any ResultSet it returned earlier, so callers must finish reading a result
			// before the next execute call.
			return stmt.executeQuery(statement);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * This method is used for select statements that take one string, such as a search term. The string is bound as the parameter of the statement,
	 * so a quote in it stays part of the value. The statement is closed again after the query.
	 * @param 	statement 		String	The query with one ? for the value
	 * @param 	value 			String	The value bound to the ?
	 */
	public void executeStatement(String statement, String value){
		try(PreparedStatement valueStatement = con.prepareStatement(statement)){
			valueStatement.setString(1, value);
			valueStatement.executeQuery();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is used for update, insert, delete statements, which are used during the setup and testing process. This method is fed with complex statements, which are not used frequently 
	 * during the testing process. The statements are fed from a string.
	 * @param 	statement 		String
	 * @return 	int			It returns the update count, or -1 if the execution failed
	 */
	public int executeUpdate(String statement){
		try{
			// Failures are only printed and reported as -1. DDL statements return 0 on success, so
			// only -1 signals an error.
			return stmt.executeUpdate(statement);
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
	}	

	public boolean executeProcedure(String statement){
		try{
			// Returns true only when the first result is a ResultSet. A failure also returns
			// false, so the two cases cannot be told apart from the return value.
			return stmt.execute(statement);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * This method drops all tables of the database.
	 * @return 	void
	 */
	public void dropAll(){
		try{
			ResultSet tables = getAllTables();
			// This first next() only checks whether any table exists. beforeFirst then rewinds so
			// the loop below does not skip the first table.
			if(tables.next()){
				tables.beforeFirst();
				while(tables.next()){
					// Column 3 of DatabaseMetaData.getTables is TABLE_NAME. The name is used
					// without schema or quotes.
					String tableName = tables.getString(3);
					String dropAll = ("DROP TABLE IF EXISTS "+tableName+";");
					executeUpdate(dropAll);
					DataCollector.increment();
				}
				// The commit happens once after all drops. In no-autocommit mode every drop
				// belongs to one transaction, and an error in PostgreSQL makes the rest of that
				// transaction fail until it ends.
				finalCommit();
				System.out.println("successfully deleted all tables");
			}
			else{
				System.out.println("nothing to delete");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a sequence for the primary key and empty tables, which are bound to this sequence and which contain three columns.
	 * The first column is of type integer and will be preset by taking the next value from the sequence, the other columns can be filled by the user.
	 * @return 'void'
	 */
	public void createSimpleTable(){
		try{
			nf = NumberFormatter.getInstance();
			String simpleCreator;
			// The sequence 'id' is kept when it already exists, so in no-autocommit mode the
			// transaction stays usable for the tables.
			createSequence();
			
			for(int i=0;i<Integer.valueOf(simple_properties.getProperty("tables"));i++){
				// The column is char(50), so PostgreSQL rejects any inserted string longer than 50
				// characters. The stringlength property must therefore stay at 50 or below.
				simpleCreator = ("CREATE TABLE "+simple_properties.getProperty("prefix")+"table"+nf.formatNumber(i)+" (ID integer PRIMARY KEY, RandomString char(50), RandomNum double precision);");
				executeUpdate(simpleCreator);
				DataCollector.increment();
			}
			finalCommit();
			System.out.println("Tables created");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a sequence for the primary key and an empty table, which is bound to this sequence and which contains three columns.
	 * The first column is of type integer and will be preset by taking the next value from the sequence, the other columns can be filled by the user.
	 * @return 'void'
	 */
	public void createViewTable(){
		try{
			nf = NumberFormatter.getInstance();
			String simpleCreator;
			// The view table also calls createSequence, which keeps an existing sequence.
			createSequence();
			
				simpleCreator = ("CREATE TABLE "+simple_properties.getProperty("viewtablename")+" (ID integer PRIMARY KEY, RandomString char(50), RandomNum double precision);");
				executeUpdate(simpleCreator);

			finalCommit();
			System.out.println("Tables created");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method fills the tables of the database with random rows.
	 * @return 'void'
	 */
	public void fillDB(){
		try{
			rg = RandomGenerator.getInstance();
			nf = NumberFormatter.getInstance();
			String simpleInserter;
			for(int i=0;i<Integer.valueOf(simple_properties.getProperty("tables"));i++){
				// This reads the key "inserts", which is separate from "insert" used for the
				// generated insert testcase.
				for(int x=0;x<Integer.valueOf(simple_properties.getProperty("inserts"));x++){
					// All tables draw IDs from the one sequence 'id'. On a fresh sequence with
					// inserts=1000 and tables=3, table 0 gets IDs 1–1000, table 1 gets 1001–2000
					// and table 2 gets 2001–3000. The later setup methods compute row IDs from
					// these contiguous blocks.
					simpleInserter = ("INSERT INTO "+simple_properties.getProperty("prefix")+"table"+nf.formatNumber(i)+" (ID, RandomString, RandomNum) VALUES (nextval('id'), '"+rg.getRandomString(Integer.valueOf(simple_properties.getProperty("stringlength")))+"', '"+rg.getRandomNum(Integer.valueOf(simple_properties.getProperty("numlength")))+"');");						
					executeUpdate(simpleInserter);
					DataCollector.increment();
				}
			}
			finalCommit();
			System.out.println("Successfully filled the DB");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method fills the table used by the view test case with random rows.
	 * @return 'void'
	 */
	public void fillViewDB(){
				try{
					rg = RandomGenerator.getInstance();
					nf = NumberFormatter.getInstance();
					String simpleInserter;
						for(int x=0;x<Integer.valueOf(simple_properties.getProperty("viewrows"));x++){
							simpleInserter = ("INSERT INTO "+simple_properties.getProperty("viewtablename")+" (ID, RandomString, RandomNum) VALUES (nextval('id'), '"+rg.getRandomString(Integer.valueOf(simple_properties.getProperty("stringlength")))+"', '"+rg.getRandomNum(Integer.valueOf(simple_properties.getProperty("numlength")))+"');");						
							executeUpdate(simpleInserter);
							DataCollector.increment();
						}
					finalCommit();
					System.out.println("Successfully filled the DB for the View Testcase");
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
		
	/**
	 * This creates the sequence for the primary key in the testcase table.
	 * @return 'void'
	 */
	public void createSequence(){
		try{
			// IF NOT EXISTS keeps an existing sequence, so this never fails a no-autocommit
			// transaction; only dropSequence makes the IDs start at 1 again.
			String sequenceCreator = "CREATE SEQUENCE IF NOT EXISTS id;";
			executeUpdate(sequenceCreator);
			System.out.println("Sequence id created");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This drops the sequence for the primary key in the testcase table. It allows the reset to start the ID with 1 again instead of sequentially counting.
	 * @return 'void'
	 */
	public void dropSequence(){
		try{
			// Dropping the sequence makes the next fill start again at ID 1, which restores the
			// per-table ID blocks.
			String sequenceDropper = "DROP SEQUENCE IF EXISTS id;";
			executeUpdate(sequenceDropper);
			finalCommit();
			System.out.println("Sequence id dropped");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method resets the database to its initial state defined in the properties file.
	 * @return 'void'
	 * @see dropAll
	 * @see createSimpleTable
	 * @see fillDB
	 */
	public void resetDB(){
		try{
			// Tables are dropped before the sequence and recreated before filling, because fillDB
			// needs both the sequence and the tables.
			dropAll();
			dropSequence();
			createSimpleTable();
			fillDB();
			DataBaseStatistics.dropAll();
			DataBaseStatistics.dropSecondsSequence();
			DataBaseStatistics.createStatsTable();

			System.out.println("Successfull reset of DB");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method obtains a list of all tables in the database.
	 * @return 'ResultSet' 	The list of all tables.
	 */
	public ResultSet getAllTables(){
		try{
			String[] types = {"TABLE"};
			DatabaseMetaData dbmd = con.getMetaData();
			return dbmd.getTables(null,null,"%", types);
		}catch (SQLException sqlex){
			sqlex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * This method obtains the structure of the given table in the database.
	 * @param 	table 				String	Name of a table in the database
	 * @return 	List<String[]>		Returns a list of string arrays with five fields, identifying the column name, data type (PostgreSQL), is nullable (yes or no) and the length for varchar types.
	 */
	public List<String[]> getTableStructure(String table){
		List<String[]> strings = new ArrayList<String[]>();
		try{
			String getTableStructure = "SELECT column_name, data_type, is_nullable, character_maximum_length FROM information_schema.columns WHERE table_name = ?;";
			PreparedStatement structureStatement = con.prepareStatement(getTableStructure);
			structureStatement.setString(1, table);
			ResultSet tableStructure = structureStatement.executeQuery();
			while(tableStructure.next()){
				// Values are stored at their JDBC column index, so record[0] is always null.
				// Indexes 1 to 4 hold column_name, data_type, is_nullable and
				// character_maximum_length, which is null for non-character types.
				String record[] = new String[5];
				for(int i=1;i<5;i++){
					record[i] = tableStructure.getString(i);
				}
				strings.add(record);
			}
			structureStatement.close();
			return strings;
		} catch (SQLException ex){
		ex.printStackTrace();
		return null;
		}
	}
	
	/**
	 * This method obtains the indexes of from the stated table in the database.
	 * @param 	table 				String	Name of a table in the database
	 * @return 	List<String[]>		Returns a list of string identifying the index for the given table. In case there are no indexes, it will return an empty list.
	 */
	public List<String[]> getIndexes(String table){
		int i = 1;
		List<String[]> strings = new ArrayList<String[]>();
		Vector<String> temp = new Vector<String>();
		try{
			String getIndexes = "SELECT n.nspname as \"Schema\", c.relname as \"Name\", CASE c.relkind WHEN 'r' THEN 'table' " +
					"WHEN 'v' THEN 'view' WHEN 'i' THEN 'index' WHEN 'S' THEN 'sequence' " +
					"WHEN 's' THEN 'special' END as \"Type\", r.rolname as \"Owner\", " +
					"c2.relname as \"Table\" FROM pg_catalog.pg_class c " +
					"JOIN pg_catalog.pg_roles r ON r.oid = c.relowner " +
					"LEFT JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace " +
					"LEFT JOIN pg_catalog.pg_index i ON i.indexrelid = c.oid " +
					"LEFT JOIN pg_catalog.pg_class c2 ON i.indrelid = c2.oid " +
					"WHERE c.relkind IN ('i','') AND n.nspname <> 'pg_catalog' AND n.nspname !~ '^pg_toast' " +
					"AND pg_catalog.pg_table_is_visible(c.oid) AND c2.relname = ? " +
					"ORDER BY 2,1;";
			PreparedStatement indexStatement = con.prepareStatement(getIndexes);
			indexStatement.setString(1, table);
			ResultSet tableIndexes = indexStatement.executeQuery();
			// i ends at row count + 1, so the array below is sized to exactly the number of index
			// rows.
			while(tableIndexes.next()){
				i++;
				temp.add(tableIndexes.getString(2));
			}
			indexStatement.close();
			if(temp.size()>0){
				String record[] = new String[i-1];
				// The same array is added once per index name, so every list entry refers to one
				// array that holds all the names.
				for(int t=0;t<temp.size();t++){
					record[t]=temp.get(t);
					strings.add(record);
				}
				return strings;
			}
			else{
				return strings;
			}
		} catch (SQLException ex){
		ex.printStackTrace();
		return null;
		}
	}
	
	/**
	 * This method count all rows in the given table.
	 * @param 	table		String	Given table for counting.
	 * @param 	prefix		String	Prefix of the table name for counting.
	 * @return 	count		int		Returns the number of all rows in the given table.
	 */
	public int getRowCountINT(String table, String prefix){
		int count;
		try{
			String getTableRows = ("SELECT COUNT(*) FROM "+prefix+table+";");
			ResultSet tableRowCount = executeStatement(getTableRows);
			tableRowCount.next();
			count = tableRowCount.getInt(1);
			tableRowCount.close();
			return count;
		} catch (SQLException ex){
			ex.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * This method count all rows in the given table.
	 * @param 	table 			String	Given table for counting.
	 * @param 	prefix			String	Prefix of the table name for counting.
	 * @return 	count			String	Returns the number of all rows in the given table.
	 */
	public String getRowCountSTRING(int table, String prefix){
		int count;
		try{
			nf = NumberFormatter.getInstance();
			// Only the last table is counted. For tables=3 this is table number 2. Its count is
			// used as the row count for every table, so all tables are expected to hold the same
			// number of rows.
			ResultSet tableRowCount = executeStatement("SELECT COUNT(*) FROM "+prefix+"table"+nf.formatNumber(table-1)+";");
			tableRowCount.next();
			count = tableRowCount.getInt(1);
			tableRowCount.close();
			return String.valueOf(count);
		} catch (SQLException ex){
			ex.printStackTrace();
			return "0";
		}
	}
	
	/**
	 * This method prepares the testcase 'insert' during setup. E.g. It generates randomvalues, which will be used later on.
	 * @param 	setup		JTextArea	Area showing an example statement.
	 * @param 	progressbar	JProgressBar	Bar showing the setup progress.
	 * @return 'void'
	 */
	
	public void setupInsertTestcase(JTextArea setup, JProgressBar progressbar){	
		try{
			progress = 0;
			// The file is opened in append mode, so running setup again adds to the lines already
			// there.
			BufferedWriter out = new BufferedWriter(new FileWriter("insert.sql",true));
			System.out.println("Initializing randomValues");
			for(int x=0;x<insert;x++){
				randomTable = rg.getRandomTableNR(tables);
				out.write("INSERT INTO "+prefix+"table"+randomTable+" (ID, RandomString, RandomNum) VALUES (nextval('id'), '"+rg.getRandomString(stringlength)+"', '"+rg.getRandomNum(numlength)+"');\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			// The example shown is built from new random values and the last chosen table. It is
			// not a line from the file.
			setup.append("INSERT INTO "+prefix+"table"+randomTable+" (ID, RandomString, RandomNum) VALUES (nextval('id'), '"+rg.getRandomString(stringlength)+"', '"+rg.getRandomNum(numlength)+"');");
			System.err.println("Setup complete!");
			out.close();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * This method prepares the testcase 'select' during setup. E.g. It generates randomvalues, which will be used later on.
	 * @param 	setup		JTextArea	Area showing an example statement.
	 * @param 	progressbar	JProgressBar	Bar showing the setup progress.
	 * @return 'void'
	 */
	
	public void setupSelectTestcase(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			rows = getRowCountSTRING(tables, prefix);
			BufferedWriter out = new BufferedWriter(new FileWriter("select.sql",true));
			System.out.println("Initializing randomValues");
			for(int x=0;x<select;x++){
				randomTable = rg.getRandomTableNR(tables);
				// first is the table number times the row count, plus one. For example, table 2
				// with 1000 rows gives 2001, the first ID of that table's block on a fresh
				// sequence. Integer.valueOf requires randomTable to be a plain numeric string.
				first = String.valueOf(Integer.valueOf(randomTable) * Integer.valueOf(rows) + 1);
				out.write("SELECT randomstring FROM "+prefix+"table"+randomTable+" WHERE ID = "+rg.getRandomID(first, rows)+";\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			setup.append("SELECT randomstring FROM "+prefix+"table"+randomTable+" WHERE ID = "+rg.getRandomID(first, rows)+";");
			System.err.println("Setup complete!");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method prepares the testcase 'update' during setup. E.g. It generates randomvalues, which will be used later on.
	 * @param 	setup		JTextArea	Area showing an example statement.
	 * @param 	progressbar	JProgressBar	Bar showing the setup progress.
	 * @return 'void'
	 */
	
	public void setupUpdateTestcase(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			rows = getRowCountSTRING(tables, prefix);
			BufferedWriter out = new BufferedWriter(new FileWriter("update.sql",true));
			System.out.println("Initializing randomValues");
			for(int x=0;x<update;x++){
				randomTable = rg.getRandomTableNR(tables);
				first = String.valueOf(Integer.valueOf(randomTable) * Integer.valueOf(rows) + 1);
				out.write("UPDATE "+prefix+"table"+randomTable+" SET randomstring = '"+rg.getRandomString(stringlength)+"' WHERE ID = "+rg.getRandomID(first, rows)+";\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			setup.append("UPDATE "+prefix+"table"+randomTable+" SET randomstring = '"+rg.getRandomString(stringlength)+"' WHERE ID = "+rg.getRandomID(first, rows)+";");
			System.err.println("Setup complete!");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method prepares the testcase 'prepared insert' during setup. E.g. It generates randomvalues, which will be used later on and creates SQL statements in accordance to the tables defined in the simple.properties. 
	 * @param 	setup		JTextArea	Area showing an example statement.
	 * @param 	progressbar	JProgressBar	Bar showing the setup progress.
	 * @return 'void'
	 */
	
	public void setupPreparedInsertTestcase(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			BufferedWriter out = new BufferedWriter(new FileWriter("prepared_insert.values",true));
			// The insert and update setups both append to this one file, so it can hold PREPARE
			// lines from both.
			BufferedWriter script = new BufferedWriter(new FileWriter("prepared_statements.statements",true));
			
			System.out.println("Initializing randomValues");
			for(int x=0;x<insert;x++){
				randomTable = rg.getRandomTableNR(tables);
				// Each record takes three lines: table number, random string, random number. A
				// reader has to consume them in threes.
				out.write(randomTable+"\n"+rg.getRandomString(stringlength)+"\n"+rg.getRandomNum(numlength)+"\n");
				progress++;
				progressbar.setValue(progress);
			}
			System.out.println("Initializing scriptfile");
			for(int x=0;x<tables;x++){
				script.write("PREPARE insert"+nf.formatNumber(x)+" (character, double precision) AS "+
						"INSERT INTO "+prefix+"table"+nf.formatNumber(x)+" (ID, randomstring, randomnum) " +
								"VALUES (nextval('id'), $1, $2);\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			setup.append("PREPARE insert"+nf.formatNumber(0)+" (character, double precision) AS "+
					"INSERT INTO "+prefix+"table"+nf.formatNumber(0)+" (ID, randomstring, randomnum) " +
					"VALUES (nextval('id'), $1, $2);");
			System.err.println("Setup complete!");
			script.close();
			out.close();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * This method prepares the testcase 'prepared update' during setup. E.g. It generates randomvalues, which will be used later on and creates SQL statements in accordance to the tables defined in the simple.properties. 
	 * @param 	setup		JTextArea	Area showing an example statement.
	 * @param 	progressbar	JProgressBar	Bar showing the setup progress.
	 * @return 'void'
	 */
	
	public void setupPreparedUpdateTestcase(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			BufferedWriter out = new BufferedWriter(new FileWriter("prepared_update.values",true));
			BufferedWriter script = new BufferedWriter(new FileWriter("prepared_statements.statements",true));
			rows = getRowCountSTRING(tables, prefix);
			
			System.out.println("Initializing randomValues");
			for(int x=0;x<update;x++){
				randomTable = rg.getRandomTableNR(tables);
				first = String.valueOf(Integer.valueOf(randomTable) * Integer.valueOf(rows) + 1);
				// Each record takes three lines: table number, new string, target ID.
				out.write(randomTable+"\n"+rg.getRandomString(stringlength)+"\n"+rg.getRandomID(first, rows)+"\n");
				progress++;
				progressbar.setValue(progress);
			}
			System.out.println("Initializing scriptfile");
			for(int x=0;x<tables;x++){
				script.write("PREPARE update"+nf.formatNumber(x)+" (character, integer) AS "+
						"UPDATE "+prefix+"table"+nf.formatNumber(x)+" SET randomstring = $1 WHERE ID = $2 ;\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			setup.append("PREPARE update"+nf.formatNumber(0)+" (character, integer) AS "+
					"UPDATE "+prefix+"table"+nf.formatNumber(0)+" SET randomstring = $1 WHERE ID = $2 ;");
			System.err.println("Setup complete!");
			script.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method prepares the testcase 'prepared insert' or 'prepared update' before execution. It opens the local file prepared_statements.statements written during setup and executes each of its lines.
	 * @return 'void'
	 */
	
	public void initializePreparedStatements(){
		try(BufferedReader in = new BufferedReader(new FileReader("prepared_statements.statements"))){
			String str = new String();
			System.out.println("Running prepared statements script");
			// Each line is run as one separate statement, so a PREPARE must not span lines.
			while((str = in.readLine())!=null){
				executeUpdate(str);
			}
			finalCommit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a STORED PROCEDURE for inserting data into the multiple tables (simpletable[number]) or the single simpletable.
	 * @return 'void'
	 */

	public void setupStoredInsert(){
		try{
			// The table is chosen at run time through dynamic EXECUTE. quote_ident puts double
			// quotes around names with upper-case letters, and tables created without quotes are
			// stored in lower case, so only a lower-case prefix will match. The doubled quotes in
			// ''id'' produce the literal 'id' inside the string.
			createProcedure = ("CREATE OR REPLACE FUNCTION storedinsert (tablevalue text, randomstringvalue character, randomnumvalue double precision) " +
								"RETURNS void AS $$" +
								"DECLARE thistablevalue text := tablevalue;" +
								"BEGIN " +
								"EXECUTE ' INSERT INTO '|| quote_ident(thistablevalue) || ' (id, randomstring, randomnum) " +
								"VALUES (nextval(''id''), '|| quote_literal(randomstringvalue) || ', '|| quote_literal(randomnumvalue) || ')';" +
								"END;$$ LANGUAGE plpgsql;");
			executeUpdate(createProcedure);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a STORED PROCEDURE for inserting data into the multiple tables (simpletable[number]) or the single simpletable.
	 * @return 'void'
	 */

	public void setupStoredSingleInsert(){
		try{
			// The single-table variant hard-codes table number 0, which matches the case tables ==
			// 1 that selects it.
			createProcedure = ("CREATE OR REPLACE FUNCTION storedsingleinsert (randomstringvalue character, randomnumvalue double precision) " +
								"RETURNS void AS $$" +
								"BEGIN " +
								"INSERT INTO "+prefix+"table"+nf.formatNumber(0)+" (id, randomstring, randomnum) " +
								"VALUES (nextval('id'), randomstringvalue, randomnumvalue);" +
								"END;" +
								"$$ LANGUAGE plpgsql;" );
			executeUpdate(createProcedure);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method generates the dataset for STORED PROCEDURE INSERT.
	 * @return 'void'
	 */
	
	public void generateStoredInsertDATA(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			BufferedWriter out = new BufferedWriter(new FileWriter("stored_insert.values",true));		
			System.out.println("Initializing randomValues");
			for(int x=0;x<insert;x++){
				randomTable = rg.getRandomTableNR(tables);
				// Each record takes three lines: full table name, random string, random number.
				out.write(prefix+"table"+randomTable+"\n"+rg.getRandomString(stringlength)+"\n"+rg.getRandomNum(numlength)+"\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			// This shows the function text from the setup method called just before, which is why
			// setup runs the create step before this one.
			setup.append(createProcedure+"\n\nExecution by: \n");
			if(tables==1){
				setup.append("SELECT storedsingleinsert('"+rg.getRandomString(stringlength)+"', '"+rg.getRandomNum(numlength)+"');");				
			}
			else{
			setup.append("SELECT storedinsert('"+prefix+"table"+randomTable+"', '"+rg.getRandomString(stringlength)+"', '"+rg.getRandomNum(numlength)+"');");
			}
			System.err.println("Setup complete!");
			out.close();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * This method creates a STORED PROCEDURE for selecting data from the multiple tables (simpletable[number]) or the single simpletable.
	 * @return 'void'
	 */

	public void setupStoredSelect(){
		try{
			createProcedure = ("CREATE OR REPLACE FUNCTION storedselect (tablevalue text, randomidvalue integer) " +
								"RETURNS text AS $$" +
								"DECLARE thistablevalue text := tablevalue;" +
								"randomstringvalue text;" + 
								"BEGIN" + 
					            " EXECUTE ' SELECT randomstring FROM '|| quote_ident(thistablevalue)|| " +
			            				"' WHERE ID = '|| quote_literal(randomidvalue)" +
			            				"INTO randomstringvalue;" +
			            				"RETURN randomstringvalue;" +
								"END;$$ LANGUAGE plpgsql;");
			executeUpdate(createProcedure);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a STORED PROCEDURE for selecting data from the multiple tables (simpletable[number]) or the single simpletable.
	 * @return 'void'
	 */

	public void setupStoredSingleSelect(){
		try{
			createProcedure = ("CREATE OR REPLACE FUNCTION storedsingleselect (randomidvalue integer) " +
								"RETURNS text AS $$" +
								"DECLARE randomstringvalue text;" +
								"BEGIN " +
					            "SELECT randomstring INTO randomstringvalue FROM "+prefix+"table"+nf.formatNumber(0)+" WHERE ID = randomidvalue;" +
								"RETURN randomstringvalue;" +
								"END;" + 
								"$$ LANGUAGE plpgsql;");
			executeUpdate(createProcedure);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method generates the dataset for STORED PROCEDURE SELECT.
	 * @return 'void'
	 */
	
	public void generateStoredSelectDATA(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			BufferedWriter out = new BufferedWriter(new FileWriter("stored_select.values",true));		
			rows = getRowCountSTRING(tables, prefix);
			
			System.out.println("Initializing randomValues");
			for(int x=0;x<select;x++){
				randomTable = rg.getRandomTableNR(tables);
				first = String.valueOf(Integer.valueOf(randomTable) * Integer.valueOf(rows) + 1);
				// Each record takes two lines: full table name and target ID.
				out.write(prefix+"table"+randomTable+"\n"+rg.getRandomID(first, rows)+"\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			setup.append(createProcedure+"\n\nExecution by: \n");
			if(tables==1){
				// The ID is passed as a quoted literal, and PostgreSQL casts it to the integer
				// parameter.
				setup.append("SELECT storedsingleselect('"+rg.getRandomID(first, rows)+"');");
			}
			else{
				setup.append("SELECT storedselect('"+prefix+"table"+randomTable+"', '"+rg.getRandomID(first, rows)+"');");
			}
			System.err.println("Setup complete!");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a STORED PROCEDURE for updating data into the multiple tables (simpletable[number]) or the single simpletable.
	 * @return 'void'
	 */

	public void setupStoredUpdate(){
		try{
			createProcedure = ("CREATE OR REPLACE FUNCTION storedupdate (tablevalue text, randomstringvalue character, randomidvalue integer) " +
								"RETURNS void AS $$" +
								"DECLARE thistablevalue text := tablevalue;" +
								"BEGIN" + 
								" EXECUTE ' UPDATE '|| quote_ident(thistablevalue)|| " +
								"' SET randomstring = '|| quote_literal(randomstringvalue)|| " +
								"' WHERE ID = '|| quote_literal(randomidvalue);" +
								"END;$$ LANGUAGE plpgsql;");
			executeUpdate(createProcedure);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a STORED PROCEDURE for updating data into the multiple tables (simpletable[number]) or the single simpletable.
	 * @return 'void'
	 */

	public void setupStoredSingleUpdate(){
		try{
			createProcedure = ("CREATE OR REPLACE FUNCTION storedsingleupdate (randomstringvalue character, randomidvalue integer) " +
					"RETURNS void AS $$" +
					"BEGIN " +
					"UPDATE "+prefix+"table"+nf.formatNumber(0)+" SET randomstring = randomstringvalue WHERE ID = randomidvalue;" +
					"END;" +
					"$$ LANGUAGE plpgsql;");
			executeUpdate(createProcedure);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method generates the dataset for STORED PROCEDURE UPDATE.
	 * @return 'void'
	 */
	
	public void generateStoredUpdateDATA(JTextArea setup, JProgressBar progressbar){
		try{
			progress = 0;
			BufferedWriter out = new BufferedWriter(new FileWriter("stored_update.values",true));
			rows = getRowCountSTRING(tables, prefix);
			
			System.out.println("Initializing randomValues");
			for(int x=0;x<update;x++){
				randomTable = rg.getRandomTableNR(tables);
				first = String.valueOf(Integer.valueOf(randomTable) * Integer.valueOf(rows) + 1);
				out.write(prefix+"table"+randomTable+"\n"+rg.getRandomString(stringlength)+"\n"+rg.getRandomID(first, rows)+"\n");
				progress++;
				progressbar.setValue(progress);
			}
			setup.setText("");
			setup.append(createProcedure+"\n\nExecution by: \n");
			if(tables==1){
				setup.append("SELECT storedsingleupdate('"+rg.getRandomString(stringlength)+"', '"+rg.getRandomID(first, rows)+"');");
			}
			else{
				setup.append("SELECT storedupdate('"+prefix+"table"+randomTable+"', '"+rg.getRandomString(stringlength)+"', '"+rg.getRandomID(first, rows)+"');");
			}
			System.err.println("Setup complete!");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	//////////////////////////////////////// View Testcase
	
	/**
	 * This method creates a FUNCTION for selecting data from the table "viewtable".
	 * @return 'void'
	 */
	public void createFunction(){
		try{
			createFunction = ("CREATE OR REPLACE FUNCTION getrandomid() " +
								"RETURNS INT " +
								"LANGUAGE plpgsql " +
								"AS $_$ " +
								"DECLARE " +
								"max INT; " +
								"pick INT; " +
								"BEGIN " +
								"select id from "+simple_properties.getProperty("viewtablename")+" order by id desc limit 1 into max; " +
								"select ceil(max * random()) into pick; " +
								"IF pick IS NOT NULL THEN " +
								"RETURN pick; " +
								"END IF; " +
								"END; " +
								"$_$");
			executeUpdate(createFunction);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This method creates a view for selecting data from the table "viewtable".
	 * @return 'void'
	 */
	public void createView(){
		try{
			// The view reads the literal table viewtable, while createFunction and createViewTable
			// use the viewtablename property. The property must name that same table. The function
			// getrandomid must already exist when this runs, because the view refers to it.
			createView = "CREATE OR REPLACE VIEW selecttestcase AS SELECT randomstring FROM viewtable WHERE ID IN (select * from getrandomid());";
			executeUpdate(createView);
			finalCommit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * This method resets the view database: the view, the tables and the sequence are dropped, then the table, its rows, the function and the view are created again.
	 * @return 'void'
	 */
	public void resetViewDB(){
		// The view is dropped first, because viewtable cannot be dropped while the view stands.
		executeUpdate("DROP VIEW IF EXISTS selecttestcase;");
		dropAll();
		dropSequence();
		createViewTable();
		fillViewDB();
		createFunction();
		createView();
	}

	/**
	 * This method prepares the testcase View during setup. E.g. It creates a new table with fill data.
	 * @return 'void'
	 */
	public void setupViewTestcase(JTextArea setup, JProgressBar progressbar){
		try{
			 // Each stage sleeps one second, adding about four seconds to this setup.
			 progressbar.setString("Creating Table");
			 progressbar.setStringPainted(true);
			 progressbar.revalidate();
			 Thread.sleep(1000);
			// The order matters. The function reads the table, and the view cannot be created
			// until the function exists.
			createViewTable();
			progressbar.setString("Filling Table");
			 Thread.sleep(1000);
			fillViewDB();
			progressbar.setString("Creating Function");
			 Thread.sleep(1000);
			createFunction();
			progressbar.setString("Creating View");
			 Thread.sleep(1000);
			createView();
			System.err.println("Setup complete!");
		} catch (Exception e) {
			
		}
	}
}
