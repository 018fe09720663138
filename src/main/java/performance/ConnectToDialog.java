/*
 * Collects the server, database name, user and password of an external database in a modal dialog.
 * Connect stores these in Performance and replaces both shared barriers with new ones sized to
 * Performance.connectionsINT. It then starts that many DataBase workers of testcase 14 and
 * registers each one in Performance.externalthreads under its number, counting from "1". Either
 * button ends by disposing the dialog.
 */
package performance;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * File > Connect to...: asks for an external database and starts the workers of the external
 * testcase (14) on it. Run resumes them from Performance.externalthreads.
 */
public class ConnectToDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	public JTextField serverField = new JTextField("", 20);
	public JTextField nameField = new JTextField("", 20);
	public JTextField usernameField = new JTextField("", 20);
	public JPasswordField passwordField = new JPasswordField("", 20);
	
	public ConnectToDialog() {
		setTitle("Connect to...");
		setModal(true);
		
		// There are five rows of two cells: four label and field pairs, and then the two buttons
		// share the last row.
		JPanel fields = new JPanel(new GridLayout(5, 2, 5, 5));
		fields.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		fields.add(new JLabel("Server: "));
		fields.add(serverField);
		fields.add(new JLabel("DB Name: "));
		fields.add(nameField);
		fields.add(new JLabel("Username: "));
		fields.add(usernameField);
		fields.add(new JLabel("Password: "));
		fields.add(passwordField);
		
		JButton connectButton = new JButton("Connect");
		connectButton.addActionListener(this);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		fields.add(connectButton);
		fields.add(cancelButton);
		
		add(fields);
		pack();
		// With null the dialog is centred on the screen, because it has no owner frame.
		setLocationRelativeTo(null);
	}
	
	public void actionPerformed(ActionEvent e) {
		// A button's action command defaults to its text, so only the Connect button matches here;
		// Cancel skips straight to dispose.
		if (e.getActionCommand().equals("Connect")) {
			Performance.setExternalInfo(serverField.getText(), nameField.getText(), usernameField.getText());
			Performance.setExternalConnection(true);
			// Both barriers are replaced before any worker starts. Each worker of this connect
			// therefore waits on barriers that count exactly its own connectionsINT threads, not
			// those of an earlier run.
			Performance.threadbarrier = new ThreadBarrier(Performance.connectionsINT);
			Performance.threadconnectionbarrier = new ThreadConnectionBarrier(Performance.connectionsINT);
			for (int i=1;i<=Performance.connectionsINT;i++) {
				// The password goes only to the workers and is not passed to setExternalInfo. i is
				// the worker's number, from 1 to connectionsINT.
				DataBase externalDB = new DataBase(serverField.getText(), nameField.getText(), usernameField.getText(), new String(passwordField.getPassword()), i, 14);
				Thread externalThread = new Thread(externalDB);
				externalThread.start();
				// The key is the worker's number as a String, e.g. "1" to "4" for four
				// connections.
				Performance.externalthreads.put(String.valueOf(i), externalDB);
			}
		}
		// Cancel only closes the dialog.
		dispose();
	}
}
