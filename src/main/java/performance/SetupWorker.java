/*
 * Runs DataBase.setup for one testcase on a separate thread, passing it the text area and progress
 * bar it was built with; an IOException is printed and ends the thread.
 */
package performance;

import java.io.IOException;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class SetupWorker extends Thread {

	private int testcase = 0;
	private JTextArea setup;
	private DataBase db;
	private JProgressBar progressbar;

	public SetupWorker(int testcase, JTextArea setup, DataBase db, JProgressBar progressbar) {
		this.testcase = testcase;
		this.setup = setup;
		this.db = db;
		this.progressbar = progressbar;
	}

	@Override
	public void run() {
		try {
			this.db.setup(this.testcase, this.setup, this.progressbar);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
