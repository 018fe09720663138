/*
 * Covers the external testcase. The first test connects to the test database, opens a
 * three-statement SQL file and runs it on every connection. The second test connects to a database
 * that does not exist and checks that Run still finishes. connectTo fills the Connect to... dialog
 * and waits for the connection barrier.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * File > Connect to... and File > Open Testcase, then Run of the external testcase.
 */
public class ExternalTest {

	@Test
	public void externalRunReplaysTheFileOnEveryConnection() throws Exception {
		Harness.start();
		File sql = new File("target/external.sql");
		// Three statements, one per line, make up the file that the workers replay.
		Files.writeString(sql.toPath(), "SELECT 1;\nSELECT count(*) FROM simpletable0000;\nSELECT now();\n");

		connectTo("perfdb");
		// One worker is registered per configured connection.
		assertEquals(Performance.connectionsINT, Performance.externalthreads.size());

		Harness.choose("Open Testcase", sql, ".sql");
		// Opening the testcase shows the stored connection details in the status fields.
		assertEquals("localhost", Performance.serverText.getText());
		assertEquals("perfdb", Performance.nameText.getText());
		assertEquals("connection established", Performance.connectedText.getText());

		Thread.sleep(1000);
		String block = Harness.run();
		assertTrue(block, block.startsWith("Testcase: External Testcase\n"));
		// The regex keeps only the number after "transactions: " in the block.
		int transactions = Integer.parseInt(block.replaceAll("(?s).*transactions: (\\d+)\n.*", "$1"));
		// At least 3 means every statement of the file ran at least once.
		assertTrue(block, transactions >= 3);
	}

	@Test
	public void runEndsWhenNoConnectionCouldBeOpened() throws Exception {
		Harness.start();
		connectTo("nosuchdb");
		Thread.sleep(1000);
		// Even with no open connection, Run must reach the end barrier and report that all threads
		// are done.
		Harness.awaitConsole("All Threads are done", () -> Harness.command("Run"));
	}

	/* File > Connect to... on the given database of this server, as user postgres */
	static void connectTo(String database) throws Exception {
		// The dialog is modal, so the command runs on its own thread and find waits for the dialog
		// to show.
		Harness.commandLater("Connect to...");
		ConnectToDialog dialog = Harness.find(ConnectToDialog.class);
		Harness.awaitConsole("All Threads are connected", () -> {
			try {
				// The fields are set on the event dispatch thread, because Swing components must
				// be changed there.
				SwingUtilities.invokeAndWait(() -> {
					dialog.serverField.setText("localhost");
					dialog.nameField.setText(database);
					dialog.usernameField.setText("postgres");
					// This calls the handler directly with the "Connect" command, as a click
					// would; the password stays empty.
					dialog.actionPerformed(new java.awt.event.ActionEvent(dialog, 0, "Connect"));
				});
			} catch (Exception e) {
				// A checked exception from invokeAndWait cannot leave a Runnable, so it is
				// wrapped.
				throw new RuntimeException(e);
			}
		});
	}
}
