/*
 * Exercises three Database menu commands against the live server: Show Tables, Create Tables
 * inside a transaction left open by the test, and Reset View DB repeated on a view database that
 * already exists.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Database > Show Tables and Database > View Database > Reset View DB.
 */
public class DatabaseMenuTest {

	@Test
	public void showTablesListsTheMainDatabase() throws Exception {
		Harness.start();
		Harness.command("INSERT");
		// Show Tables opens a modal message, so the command runs on a thread of its own while the
		// test looks for the pane.
		Harness.commandLater("Show Tables");
		JOptionPane pane = Harness.find(JOptionPane.class);
		String listing = String.valueOf(pane.getMessage());
		// Disposing the pane lets the command thread return.
		SwingUtilities.getWindowAncestor(pane).dispose();
		// The trailing newline makes each match a whole table name in the listing.
		assertTrue(listing, listing.contains("simpletable0000\n") && listing.contains("simpletable0001\n") && listing.contains("simpletable0002\n"));
	}

	@Test
	public void createTablesWithoutAutocommitKeepsTheSequence() throws Exception {
		Harness.start();
		Harness.resetDB();
		Harness.awaitConsole("successfully deleted all tables", () -> Harness.command("Drop Tables"));
		// With autocommit off on the shared connection, all of Create Tables runs in one
		// transaction that the test commits. The finally block restores autocommit so other tests
		// never inherit an open transaction.
		Performance.db.con.setAutoCommit(false);
		try {
			Harness.awaitConsole("Tables created", () -> Harness.command("Create Tables"));
			Performance.db.con.commit();
		} finally {
			Performance.db.con.setAutoCommit(true);
		}
		assertEquals(Performance.tablesINT, Harness.count("perfdb", "SELECT count(*) FROM pg_tables WHERE tablename LIKE 'simpletable%'"));
		// The reset restores the usual tables for the tests that follow.
		Harness.resetDB();
	}

	@Test
	public void resetViewDBBuildsTheViewDatabaseAnew() throws Exception {
		Harness.start();
		Harness.command("standard SELECT");
		Harness.awaitConsole("Setup complete!", () -> Harness.command("Setup"));
		// The second pass shows that Reset View DB also works when the view database and its view
		// already exist.
		for (int i = 0; i < 2; i++) {
			Harness.awaitConsole("Successfully filled the DB for the View Testcase", () -> Harness.command("Reset View DB"));
			Harness.await("the view", () -> Harness.count("perfview", "SELECT count(*) FROM pg_views WHERE viewname = 'selecttestcase'") == 1);
		}
		// After the rebuild, viewtable holds exactly viewrows rows and selecttestcase yields one
		// row.
		assertEquals(Performance.viewrows, Harness.count("perfview", "SELECT count(*) FROM viewtable"));
		assertEquals(1, Harness.count("perfview", "SELECT count(*) FROM selecttestcase"));
	}
}
