/*
 * Tests each testcase family by setting it up through Harness, connecting and running it, then
 * checking the printed result block and the rows left in perfdb. The @Before method restarts the
 * harness and resets the database before each test, so each one starts from the same tables. A
 * setup call names the testcase, the file it writes and the line count that file must reach.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Setup, Connect and Run of the generic, prepared and stored testcases on two connections.
 */
public class TestcaseFamiliesTest {

	/**
	 * Sums the rows of the three simple tables; the INSERT tests expect 3000 here after a reset,
	 * plus one row per inserted statement.
	 */
	static final String ROWS = "SELECT (SELECT count(*) FROM simpletable0000) + (SELECT count(*) FROM simpletable0001) + (SELECT count(*) FROM simpletable0002)";

	@Before
	public void reset() throws Exception {
		Harness.start();
		// The reset runs after start, so it works on the harness just started.
		Harness.resetDB();
	}

	@Test
	public void insertRunsEveryStatementOnceAndCountsThem() throws Exception {
		Harness.setup("INSERT", "insert.sql", Performance.insert);
		String block = Harness.connectAndRun();
		assertTrue(block, block.startsWith("Testcase: INSERT\n"));
		assertTrue(block, block.contains("transactions: " + Performance.insert + "\n"));
		assertEquals(3000 + Performance.insert, Harness.count("perfdb", ROWS));
	}

	@Test
	public void rowCountIsTakenFromTheTablesOfThePrefix() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:postgresql://localhost/perfdb", "postgres", "")) {
			// Only this table carries the "other" prefix, so the counted total must be exactly its
			// 7 generated rows.
			con.createStatement().executeUpdate("CREATE TABLE othertable0002 AS SELECT generate_series(1, 7) AS id");
		}
		assertEquals("7", Performance.db.getRowCountSTRING(Performance.tablesINT, "other"));
	}

	@Test
	public void setupButtonRunsInsertSetupAfterASearchTestcase() throws Exception {
		// Choosing a search testcase, then INSERT, then deleting temporary files leaves the button
		// reading Setup, which the test checks before clicking.
		Harness.command("Full Text Search");
		Harness.command("INSERT");
		Harness.command("Delete temporary files");
		assertEquals("Setup", Harness.window.setupButton.getText());
		SwingUtilities.invokeAndWait(Harness.window.setupButton::doClick);
		// The click only starts setup, so the test waits until insert.sql holds one line per
		// INSERT statement.
		Harness.await("insert.sql", () -> Harness.lines("insert.sql") == Performance.insert);
	}

	@Test
	public void preparedInsertRunsTheStatementsPreparedOnEachConnection() throws Exception {
		// The values file holds three lines per statement, so its expected length is three times
		// the statement count.
		Harness.setup("prepared INSERT", "prepared_insert.values", 3 * Performance.insert);
		String block = Harness.connectAndRun();
		assertTrue(block, block.contains("transactions: " + Performance.insert + "\n"));
		assertEquals(3000 + Performance.insert, Harness.count("perfdb", ROWS));
	}

	@Test
	public void storedUpdateChangesTheRowsOfItsFile() throws Exception {
		Harness.setup("stored UPDATE", "stored_update.values", 3 * Performance.update);
		String block = Harness.connectAndRun();
		assertTrue(block, block.contains("transactions: " + Performance.update + "\n"));
		// each line triple is table, new string, id: every row named in the file exists and holds
		// one of the strings written for it
		List<String> lines = Files.readAllLines(Path.of("stored_update.values"));
		Set<String> rows = new HashSet<String>();
		StringBuilder values = new StringBuilder("VALUES ");
		// Steps one triple at a time, so the file length must be a multiple of three.
		for (int i = 0; i < lines.size(); i += 3) {
			rows.add(lines.get(i) + lines.get(i + 2));
			values.append(i == 0 ? "" : ", ").append("('" + lines.get(i) + "', '" + lines.get(i + 1) + "', " + lines.get(i + 2) + ")");
		}
		// Counts distinct (table, id) pairs that match a written string, as the set does, so a row
		// updated twice counts once on both sides.
		String updated = "SELECT count(DISTINCT (u.t, u.id)) FROM (" + values + ") AS u(t, s, id) WHERE EXISTS ("
				+ "SELECT 1 FROM simpletable0000 x WHERE u.t = 'simpletable0000' AND x.id = u.id AND trim(x.randomstring) = u.s UNION ALL "
				+ "SELECT 1 FROM simpletable0001 x WHERE u.t = 'simpletable0001' AND x.id = u.id AND trim(x.randomstring) = u.s UNION ALL "
				+ "SELECT 1 FROM simpletable0002 x WHERE u.t = 'simpletable0002' AND x.id = u.id AND trim(x.randomstring) = u.s)";
		assertEquals(rows.size(), Harness.count("perfdb", updated));
	}
}
