/*
 * Checks the program's start state: that the window shows, that its four shared database
 * connections are open, and that the statistics panel is laid out at its preferred size. It also
 * builds the joinable database in-process and, in a separate JVM, checks that the builder stops on
 * a failed connection. Finally it opens and closes the About dialog.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import utilities.DataBaseJoinable;
import utilities.PropertyLoader;

public class StartTest {

	@Test
	public void startOpensTheFourSharedConnections() throws Exception {
		Performance window = Harness.start();
		assertTrue(window.isShowing());
		// These are the main, statistics, search and view connections that start opens.
		assertFalse(Performance.db.con.isClosed());
		assertFalse(DataBaseStatistics.con.isClosed());
		assertFalse(Performance.dbtsearch.con.isClosed());
		assertFalse(Performance.dbview.con.isClosed());
		assertTrue(Harness.console.toString().contains("Database connections established"));
	}

	@Test
	public void statisticsPanelIsLaidOutAtItsPreferredSize() throws Exception {
		Performance window = Harness.start();
		for (String testcase : new String[] { "INSERT", "Full Text Search" }) {
			Harness.command(testcase);
			// validate runs on the event dispatch thread, so the layout is complete before the
			// sizes are compared.
			SwingUtilities.invokeAndWait(window::validate);
			// Both an INSERT panel and a search panel must get exactly their preferred size.
			assertEquals(testcase, window.statisticsPanel.getPreferredSize(), window.statisticsPanel.getSize());
		}
	}

	@Test
	public void joinableDatabaseHasTheConfiguredRows() throws Exception {
		DataBaseJoinable.main(new String[0]);
		Properties join = new PropertyLoader().loadProperties("join.properties");
		// Each table A to H must hold as many rows as join.properties gives for its letter.
		for (String table : new String[] { "A", "B", "C", "D", "E", "F", "G", "H" }) {
			assertEquals(table, Integer.parseInt(join.getProperty(table)), Harness.count("perfjoin", "SELECT count(*) FROM " + table));
		}
	}

	@Test
	public void joinableDatabaseStopsWhenItCannotConnect() throws Exception {
		File dir = Files.createTempDirectory("join").toFile();
		// The temporary directory's connection.properties names a database that does not exist,
		// and a copy of join.properties sits next to it.
		Files.writeString(new File(dir, "connection.properties").toPath(), "dbserver=localhost\ndbuser=postgres\ndbpass=\njoindbname=nosuchdb\n");
		Files.copy(Path.of("join.properties"), new File(dir, "join.properties").toPath());
		// A separate JVM started in that directory lets the test read the exit status and the
		// whole output of a builder that stops.
		Process join = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "utilities.DataBaseJoinable")
				.directory(dir).redirectErrorStream(true).start();
		String output = new String(join.getInputStream().readAllBytes());
		// Exit status 1 shows that the builder stopped with an error.
		assertEquals(output, 1, join.waitFor());
		assertTrue(output, output.contains("There was an error connecting to the database") && !output.contains("successfully"));
	}

	@Test
	public void aboutDialogOpensAndCloses() throws Exception {
		Harness.start();
		Harness.commandLater("About");
		AboutDialog about = Harness.find(AboutDialog.class);
		((JButton) Harness.search(about, JButton.class)).doClick();
		Harness.await("the About dialog to close", () -> !about.isShowing());
	}
}
