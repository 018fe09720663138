/*
 * Drives several Connect and Run cycles in one session. The first test runs INSERT and then
 * SELECT, checking that the SELECT workers stay idle until Run and that each run writes its own
 * log block. The second test runs standard and view SELECT and compares the CSV export with the
 * viewtestcase table.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

/**
 * Several Connect and Run cycles in one session: each gets barriers of its own, its workers wait
 * for Run, and each run ends with its own log block.
 */
public class ConnectRunTest {

	@Test
	public void secondConnectAndRunLogsItsOwnBlock() throws Exception {
		Harness.start();
		Harness.resetDB();
		Harness.setup("INSERT", "insert.sql", Performance.insert);
		// insert holds the log block of the first run and is checked only after the second run, so
		// a later block cannot overwrite what it proves.
		String insert = Harness.connectAndRun();
		Harness.setup("SELECT", "select.sql", Performance.select);
		// The second Connect is awaited on a fresh occurrence of the connection message, which
		// comes from the new barrier.
		Harness.awaitConsole("All Threads are connected", () -> Harness.command("Connect"));
		Thread.sleep(1000);
		// One second after connecting, the counter still holds only the INSERT run's
		// Performance.insert transactions, which shows that no SELECT worker ran before Run.
		assertEquals("the workers wait for Run", 0, DataCollector.getAllTransactions() - Performance.insert);
		String select = Harness.run();
		assertTrue(insert, insert.startsWith("Testcase: INSERT\n") && insert.contains("transactions: " + Performance.insert + "\n"));
		assertTrue(select, select.startsWith("Testcase: SELECT\n") && select.contains("transactions: " + Performance.select + "\n"));
		// The statistics panel shows the last run's count, not a running total.
		assertEquals("" + Performance.select, Performance.statsTransactionsText.getText());
	}

	@Test
	public void viewTestcasesRunOnTheViewDatabase() throws Exception {
		Harness.start();
		Harness.command("standard SELECT");
		Harness.awaitConsole("Setup complete!", () -> Harness.command("Setup"));
		String standard = Harness.connectAndRun();
		Harness.command("view SELECT");
		String view = Harness.connectAndRun();
		// Each view testcase does viewiterations transactions per connection, e.g. 50 iterations
		// on 4 connections give 200.
		assertTrue(standard, standard.startsWith("Testcase: standard SELECT\n") && standard.contains("transactions: " + Performance.viewiterations * Performance.connectionsINT + "\n"));
		assertTrue(view, view.startsWith("Testcase: view SELECT\n") && view.contains("transactions: " + Performance.viewiterations * Performance.connectionsINT + "\n"));
		assertTrue(Harness.count("perfstats", "SELECT count(*) FROM viewtestcase") > 0);
		Harness.choose("Export Graph", new File("target/viewexport"), ".csv");
		List<String> csv = Files.readAllLines(Path.of("target/viewexport.csv"));
		// string_agg ordered by seconds rebuilds the "seconds;transactions" lines, which must
		// equal the CSV lines after its header.
		assertEquals(Harness.text("perfstats", "SELECT string_agg(seconds || ';' || transactions, E'\\n' ORDER BY seconds) FROM viewtestcase"), String.join("\n", csv.subList(1, csv.size())));
	}
}
