package performance;

import java.io.IOException;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Runs the database setup on its own thread, so the thread that starts it is not blocked.
 */
public class SetupWorker extends Thread {

	private int i = 0;
	private JTextArea setup;
	private DataBase db;
	private JProgressBar pg;

	public SetupWorker(int i, JTextArea o, DataBase db, JProgressBar pg) {
		this.i = i;
		this.setup = o;
		this.db = db;
		this.pg = pg;
	}

	@Override
	public void run() {
		try {
			// An IOException is only printed and the thread then ends.
			this.db.setup(this.i, this.setup, this.pg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
