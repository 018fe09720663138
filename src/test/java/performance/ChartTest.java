/*
 * Runs the INSERT testcase once for the whole class, then checks the chart's outputs: the CSV
 * export, the gnuplot data and EPS export, the JPG snapshot, Clear Graph on one and on two traces,
 * and that Delete temporary files spares unrelated files. All tests share the one started window
 * and the statistics database, so each test reads the counts it compares against at its own start.
 */
package performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import utilities.FileDeleter;

/**
 * The Chart menu after a run, and Delete temporary files.
 */
public class ChartTest {

	@BeforeClass
	public static void run() throws Exception {
		Harness.start();
		Harness.resetDB();
		// The setup call returns only once insert.sql has exactly Performance.insert lines, so
		// Connect never reads a half-written file.
		Harness.setup("INSERT", "insert.sql", Performance.insert);
		Harness.connectAndRun();
	}

	@Test
	public void exportGraphWritesCsvAndEps() throws Exception {
		Harness.command("INSERT");
		// Each row of statistics becomes one line of the CSV export.
		int rows = Harness.count("perfstats", "SELECT count(*) FROM statistics");
		try {
			Harness.choose("Export Graph", new File("exporttest"), ".csv");
			List<String> csv = Files.readAllLines(new File("exporttest.csv").toPath());
			assertEquals("seconds;transactions", csv.get(0));
			// The file has a header plus one line per row, e.g. 10 rows give 11 lines.
			assertEquals(rows + 1, csv.size());
			assertTrue(csv.get(1), csv.get(1).matches("\\d+;\\d+"));

			Harness.choose("Export Graph", new File("exporttest"), ".eps");
			// The EPS export writes a gnuplot script named exporttest.data next to the chosen
			// file, with its output pointed at the absolute EPS path.
			String data = Files.readString(new File("exporttest.data").toPath());
			assertTrue(data, data.startsWith("set terminal postscript") && data.contains("set output \"" + new File("exporttest.eps").getAbsolutePath() + "\"") && data.endsWith(" 0\nend"));
			// From the "# X Y" header to the end there is the header line, one line per row, and
			// two more lines, the last of which is end. For example, 10 rows give 13 lines.
			assertEquals(rows + 3, data.substring(data.indexOf("# X Y\n")).split("\n").length);
			// The EPS file can only appear when gnuplot is installed; in that case the test waits
			// until the file is non-empty.
			if (new File("/usr/bin/gnuplot").exists()) {
				Harness.await("exporttest.eps", () -> new File("exporttest.eps").length() > 0);
			}
		} finally {
			// The three files are deleted even when an assertion fails, so the next run finds no
			// leftovers.
			for (String end : new String[] { ".csv", ".data", ".eps" }) {
				new File("exporttest" + end).delete();
			}
		}
	}

	@Test
	public void snapshotWritesTheChartAsJpg() throws Exception {
		File jpg = new File("target/snapshot.jpg");
		jpg.delete();
		Harness.choose("Snapshot", jpg, ".jpg");
		// ImageIO.read gives null for a file that is not a decodable image.
		assertNotNull(ImageIO.read(jpg));
	}

	@Test
	public void clearGraphEmptiesTheTracesOnTheChart() throws Exception {
		// as after start and an INSERT run: only Comparison puts trace2 on the chart
		Harness.command("INSERT");
		// Removing trace2 leaves one trace on the chart; addValue then adds one point, so Clear
		// Graph has something to empty.
		Performance.chart.removeTrace(Performance.trace2);
		Performance.addValue(1, 2);
		Harness.command("Clear Graph");
		assertEquals(0, Performance.trace.getSize());

		Harness.command("Comparison");
		// The four-argument form adds a point to each of the two traces that Comparison shows.
		Performance.addValue(1, 2, 1, 3);
		Harness.command("Clear Graph");
		assertEquals(0, Performance.trace.getSize());
		assertEquals(0, Performance.trace2.getSize());
	}

	@Test
	public void deleteTemporaryFilesRemovesOnlyThem() throws Exception {
		File dir = Files.createTempDirectory("deleter").toFile();
		// Three of these names look like files that testcases generate; words.txt is the one that
		// must survive.
		for (String name : new String[] { "insert.sql", "prepared_insert.values", "prepared_statements.statements", "words.txt" }) {
			new File(dir, name).createNewFile();
		}
		try {
			// The constructor points FileDeleter's static listing at the temporary directory. The
			// finally block points it back at Performance.workingdir so that later tests delete in
			// the right place.
			new FileDeleter(dir.getPath());
			FileDeleter.listFiles();
			FileDeleter.deleteTempFiles();
			assertEquals(List.of("words.txt"), List.of(dir.list()));
		} finally {
			new FileDeleter(Performance.workingdir);
		}
	}
}
