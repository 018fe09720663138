package performance;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Starts the program once for all tests, as its main does, and drives the window by the action
 * commands of its menus and buttons.
 */
public class Harness {

	static Performance window;
	static final StringBuffer console = new StringBuffer();

	static synchronized Performance start() throws Exception {
		if (window == null) {
			System.setOut(tee(System.out));
			System.setErr(tee(System.err));
			Performance.main(new String[0]);
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof Performance) {
					window = (Performance) frame;
				}
			}
			resetDB();
		}
		return window;
	}

	private static PrintStream tee(PrintStream original) {
		return new PrintStream(new OutputStream() {
			public void write(int b) {
				original.write(b);
				console.append((char) b);
			}
		}, true);
	}

	static void command(String command) {
		window.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, command));
	}

	/* fires a command that opens a modal dialog, on a thread of its own */
	static Thread commandLater(String command) {
		Thread thread = new Thread(() -> command(command));
		thread.start();
		return thread;
	}

	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	static int occurrences(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/* waits until the console has printed the message once more than it had before the action */
	static void awaitConsole(String message, Runnable action) throws Exception {
		int before = occurrences(console.toString(), message);
		action.run();
		await(message, () -> occurrences(console.toString(), message) > before);
	}

	static void resetDB() throws Exception {
		command("INSERT");
		awaitConsole("Successfull reset of DB", () -> command("Reset DB"));
	}

	static String log() throws Exception {
		File log = new File("testcase.log");
		return log.exists() ? Files.readString(log.toPath()) : "";
	}

	static int lines(String file) throws Exception {
		Path path = Path.of(file);
		return Files.exists(path) ? Files.readAllLines(path).size() : 0;
	}

	/* selects a testcase, runs its Setup on fresh files and waits until its file is written */
	static void setup(String testcase, String file, int lines) throws Exception {
		command(testcase);
		command("Delete temporary files");
		command("Setup");
		await(file, () -> lines(file) == lines);
	}

	/* Connect, then Run; returns the log block that the run writes */
	static String connectAndRun() throws Exception {
		awaitConsole("All Threads are connected", () -> command("Connect"));
		/* at a user's pace: the counter ends the second it sampled last before it pauses */
		Thread.sleep(1000);
		return run();
	}

	/* Run; returns the log block that the run writes */
	static String run() throws Exception {
		int blocks = occurrences(log(), "Testcase: ");
		command("Run");
		await("the log block", () -> occurrences(log(), "Testcase: ") > blocks);
		String log = log();
		return log.substring(log.lastIndexOf("Testcase: "));
	}

	static int count(String database, String sql) throws Exception {
		return Integer.parseInt(text(database, sql));
	}

	static String text(String database, String sql) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:postgresql://localhost/" + database, "postgres", "")) {
			ResultSet result = con.createStatement().executeQuery(sql);
			result.next();
			return result.getString(1);
		}
	}

	static <T extends Component> T find(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		await(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing()) {
					found[0] = search(w, type);
					if (found[0] != null) {
						return true;
					}
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	static Component search(Component c, Class<?> type) {
		if (type.isInstance(c)) {
			return c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Component hit = search(child, type);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/* answers the file dialog that a command opens, with the filter of the given description, and waits for the command to end */
	static void choose(String command, File file, String filter) throws Exception {
		Thread thread = commandLater(command);
		JFileChooser chooser = find(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			for (FileFilter f : chooser.getChoosableFileFilters()) {
				if (f.getDescription().equals(filter)) {
					chooser.setFileFilter(f);
				}
			}
			chooser.setSelectedFile(file.getAbsoluteFile());
			chooser.approveSelection();
		});
		thread.join();
	}
}
