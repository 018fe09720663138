/*
 * Builds a modal About box owned by the main frame, with a read-only text area in the centre and a
 * Close button below it; the dialog is its own listener and disposes itself on any action.
 */
package performance;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Help > About: what the program does, and a button that closes the dialog.
 */
public class AboutDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	public AboutDialog(JFrame owner) {
		// Passing true makes the dialog modal, so a caller that shows it is blocked until Close
		// disposes it.
		super(owner, "About", true);
		
		JTextArea text = new JTextArea("Benchmarks a PostgreSQL server with generic, prepared-statement,\n" +
				"stored-procedure, full-text-search, view and external SQL testcases.\n" +
				"Every run is drawn on the live chart, stored in the statistics database\n" +
				"and logged in testcase.log; the chart exports as EPS, CSV or JPG.");
		text.setEditable(false);
		// The text area is not opaque, so it shows the dialog's background instead of a white
		// editing field.
		text.setOpaque(false);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(closeButton);
		
		add(text, BorderLayout.CENTER);
		add(buttons, BorderLayout.PAGE_END);
		// pack sizes the dialog first, so that setLocationRelativeTo centres it over the owner
		// using its real size.
		pack();
		setLocationRelativeTo(owner);
	}
	
	/**
	 * Close is the only component with this listener, so every action event here closes the
	 * dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
