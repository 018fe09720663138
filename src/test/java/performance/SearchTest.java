/*
 * Checks the full-text-search testcases: Full Text Search, Ranked Full Text Search and Comparison
 * each run once per term of a three-term list. The test reads tsearchstats in the statistics
 * database to see what each run recorded. It also checks the CSV export after a search, that an
 * empty LIMIT is refused, and that INSERT and search runs in turn do not disturb each other's
 * workers. fillSearchTable prepares the 200000-row table only when its size differs, and search
 * performs the select, term choice, connect and run steps every test shares.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The full-text-search testcases on one connection to the search database, with a word list of
 * three terms, on a table large enough that every query takes some milliseconds.
 */
public class SearchTest {

	static final File TERMS = new File("target/searchterms.txt");

	@BeforeClass
	public static void fillSearchTable() throws Exception {
		Harness.start();
		// The table is rebuilt only when its row count is wrong, so later runs reuse the filled
		// table.
		if (Harness.count("perfsearch", "SELECT count(*) FROM mv_tmp") != 200000) {
			try (Connection con = DriverManager.getConnection("jdbc:postgresql://localhost/perfsearch", "postgres", "")) {
				// Every row contains "row", and every third row contains "database" while the
				// others contain "server". For example, g = 3 gives 'row 3 database' and g = 4
				// gives 'row 4 server'. The terms thus match about 66667, 133333 and 200000 rows.
				con.createStatement().executeUpdate("TRUNCATE mv_tmp; INSERT INTO mv_tmp SELECT g, to_tsvector('row ' || g || CASE WHEN g % 3 = 0 THEN ' database' ELSE ' server' END) FROM generate_series(1, 200000) AS g");
			}
		}
		Files.writeString(TERMS.toPath(), "database\nserver\nrow\n");
	}

	/* Search Terms... picks the word list, then Connect and Run; returns the run's log block */
	static String search(String testcase) throws Exception {
		Harness.command(testcase);
		// A LIMIT of 100000 lets each query return enough rows to take measurable time.
		Performance.limitField.setText("100000");
		Harness.choose("Search Terms...", TERMS, ".txt");
		// The generated query for the first term shows that the word list was read before Connect.
		Harness.await("the query", () -> Harness.window.testcaseListing.getText().contains("TO_TSQUERY('database')"));
		return Harness.connectAndRun();
	}

	static int recorded(String column) throws Exception {
		// The column text is pasted into the WHERE clause, so a caller can pass "unranked > 0 AND
		// ranked" to require both times.
		return Harness.count("perfstats", "SELECT count(*) FROM tsearchstats WHERE " + column + " > 0");
	}

	@Test
	public void fullTextSearchRecordsEveryTerm() throws Exception {
		int before = recorded("unranked");
		String block = search("Full Text Search");
		// One transaction per term gives 3.
		assertTrue(block, block.startsWith("Testcase: Full Text Search\n") && block.contains("transactions: 3\n"));
		assertEquals(before + 3, recorded("unranked"));
		// The chart gets at least one point per searched term.
		assertTrue(Performance.trace.getSize() >= 3);
	}

	@Test
	public void exportGraphAfterFullTextSearchWritesItsSearches() throws Exception {
		search("Full Text Search");
		Harness.choose("Export Graph", new File("target/searchexport"), ".csv");
		List<String> csv = Files.readAllLines(Path.of("target/searchexport.csv"));
		assertEquals("searchterm;transaction;unranked;ranked", csv.get(0));
		// The export lists every tsearchstats row, including those of earlier tests, plus the
		// header.
		assertEquals(Harness.count("perfstats", "SELECT count(*) FROM tsearchstats") + 1, csv.size());
	}

	@Test
	public void rankedFullTextSearchRecordsEveryTerm() throws Exception {
		int before = recorded("ranked");
		String block = search("Ranked Full Text Search");
		assertTrue(block, block.startsWith("Testcase: Ranked Full Text Search\n") && block.contains("transactions: 3\n"));
		assertEquals(before + 3, recorded("ranked"));
	}

	@Test
	public void comparisonRecordsBothTimesOfEveryTerm() throws Exception {
		int before = recorded("unranked > 0 AND ranked");
		String block = search("Comparison");
		// Comparison runs each term both unranked and ranked, so 3 terms give 6 transactions.
		assertTrue(block, block.startsWith("Testcase: Comparison\n") && block.contains("transactions: 6\n"));
		assertEquals(before + 3, recorded("unranked > 0 AND ranked"));
		// The last three rows by transaction must hold the terms in the file's order.
		assertEquals("database,server,row", Harness.text("perfstats", "SELECT string_agg(searchterm, ',' ORDER BY transaction) FROM (SELECT * FROM tsearchstats ORDER BY transaction DESC LIMIT 3) AS last"));
		assertTrue(Performance.trace2.getSize() >= 3);
	}

	@Test
	public void emptyLimitIsRefused() throws Exception {
		Harness.command("Full Text Search");
		// An empty limit must stop Search Terms... before the file chooser opens.
		Performance.limitField.setText("");
		Harness.commandLater("Search Terms...");
		javax.swing.JOptionPane message = Harness.find(javax.swing.JOptionPane.class);
		assertEquals("Please provide a LIMIT for the SQL Statement.", message.getMessage());
		// Disposing the message lets the command thread end.
		javax.swing.SwingUtilities.getWindowAncestor(message).dispose();
	}

	@Test
	public void searchAfterInsertResumesOnlyItsOwnConnection() throws Exception {
		Harness.setup("INSERT", "insert.sql", Performance.insert);
		Harness.connectAndRun();
		search("Full Text Search");
		// After the INSERT run, Connect for the search creates exactly one worker in threads.
		assertEquals(1, Harness.window.threads.size());
	}

	@Test
	public void insertAfterSearchStillGetsItsSamples() throws Exception {
		search("Full Text Search");
		Harness.resetDB();
		Harness.setup("INSERT", "insert.sql", Performance.insert);
		String block = Harness.connectAndRun();
		assertTrue(block, block.contains("transactions: " + Performance.insert + "\n"));
		// An elapsed time of 0 would mean no counter samples were taken for the INSERT run that
		// followed the search.
		assertFalse(block, block.contains("elapsed time: 0\n"));
		assertTrue(Harness.count("perfstats", "SELECT count(*) FROM statistics") > 0);
	}
}
