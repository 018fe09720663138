/*
 * Builds and drives a Swing window that runs database benchmark testcases and charts their
 * throughput or latency. A menu or button choice reaches actionPerformed, which dispatches on the
 * item's text. Picking a testcase goes through updateGUI to drawSettings, which stores the
 * testcase number in the static testcase field, rebuilds the settings panel and enables Setup,
 * Connect and Run. Setup starts a SetupWorker on a new thread, Connect starts one DataBase
 * runnable per connection and records it in threads, and Run resets the DataCollector counters and
 * resumes the counter and those runnables in key order. Sizes, names and the working directory
 * come from simple.properties and connection.properties, read while the class initializes, and the
 * static addValue and updateSummary write results to the chart and summary labels without a
 * reference to the frame.
 */
package performance;

import info.monitorenter.gui.chart.Chart2D;
import info.monitorenter.gui.chart.IAxis;
import info.monitorenter.gui.chart.ITrace2D;
import info.monitorenter.gui.chart.TracePoint2D;
import info.monitorenter.gui.chart.traces.Trace2DLtd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import utilities.CSVFilter;
import utilities.CounterWorker;
import utilities.EPSFilter;
import utilities.FileDeleter;
import utilities.FileLoader;
import utilities.JPGFilter;
import utilities.PropertyLoader;
import utilities.TestCaseFilter;
import utilities.TsearchFilter;

/**
 * Every menu item and the four wired buttons register this frame as listener. The action command,
 * which for these items and buttons is their text, selects the branch in actionPerformed or
 * updateGUI, so changing a label changes which branch it reaches.
 */
public class Performance extends JFrame implements ActionListener, PropertyChangeListener {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Inner class for the SwingWorker 
	 */
	class Task extends SwingWorker<Void, Void> {

		/*
		 * Main task. Executed in background thread. 
		 */
		@Override
		public Void doInBackground() {
			// setupThread starts the SetupWorker on a thread of its own and returns at once, so
			// this method ends as soon as that thread is launched and done() follows right away,
			// not when the setup work finishes. setup and testcaseListing are read here, on the
			// worker thread, at the moment the task runs.
			setupThread(setup, testcaseListing);
			return null;
		}

		/*
		 * Executed in event dispatching thread
		 */
		@Override
		public void done() {
			// Runs on the event thread after doInBackground returns; the beep marks that the setup
			// thread was launched.
			Toolkit.getDefaultToolkit().beep();
			setCursor(null); //turn off the wait cursor
		}

	}/* end class Task */
	
	/**
	 * Database classes
	 */
	public static DataBase db = new DataBase();
	/**
	 * dbstats is connected alongside db, dbtsearch and dbview in initSingleDBConnection. In
	 * drawSettings dbtsearch serves the search testcases 9 to 11, dbview the view testcases 12 and
	 * 13, and db every other testcase.
	 */
	public static DataBaseStatistics dbstats = new DataBaseStatistics();
	public static DataBase dbtsearch = new DataBase("tsearch");
	public static DataBase dbview = new DataBase("view");
	public static DataBase dbexternal;

	/**
	 * Static initializers run in textual order, so pl must come before the two property sets, and
	 * those before every field read from them below.
	 */
	public static PropertyLoader pl = new PropertyLoader();
	public static Properties simple_properties = pl.loadProperties("simple.properties");
	public static Properties connection_properties = pl.loadProperties("connection.properties");
	
	/**
	 * When a key is absent, getProperty returns null and Integer.valueOf throws
	 * NumberFormatException; that aborts class initialization, so main never runs and the window
	 * never opens.
	 */
	public static int insert = Integer.valueOf(simple_properties.getProperty("insert"));
	public static int select = Integer.valueOf(simple_properties.getProperty("select"));
	public static int update = Integer.valueOf(simple_properties.getProperty("update"));
	public static int tablesINT = Integer.valueOf(simple_properties.getProperty("tables"));
	public static int tsearchiterations = Integer.valueOf(simple_properties.getProperty("tsearchiterations"));
	public static int viewiterations = Integer.valueOf(simple_properties.getProperty("viewiterations"));
	public static int externaliterations = Integer.valueOf(simple_properties.getProperty("externaliterations"));
	public static int viewrows = Integer.valueOf(simple_properties.getProperty("viewrows"));
	public static int viewtables = Integer.valueOf(simple_properties.getProperty("viewtables"));
	/**
	 * Set by setTestcase from the selected testcase's count; it stays 0 until a testcase is picked
	 * and keeps its last value for numbers setTestcase has no case for.
	 */
	public static int iterations = 0;

	/**
	 * connections keeps the raw text shown in the settings panel and checked by checkforWarning;
	 * connectionsINT is the same value parsed, used to size the barriers and to count the
	 * runnables Connect starts.
	 */
	public static String connections = simple_properties.getProperty("connections");
	public static int connectionsINT = Integer.valueOf(connections);
	public static String tables = simple_properties.getProperty("tables");
	/**
	 * prefix and inserts together build the sample table name in getTableExample.
	 */
	public static String prefix = simple_properties.getProperty("prefix");
	public static String inserts = simple_properties.getProperty("inserts");
	public static String autocommit = simple_properties.getProperty("autocommit");
	public static String workingdir = simple_properties.getProperty("workingdir");
	/**
	 * Empty until setExternalInfo runs; drawSettings for testcase 14 treats an empty dbserver as
	 * no external connection entered yet.
	 */
	private static String dbserver = new String();
	private static String dbname = new String();
	private static String dbusername = new String();
	private static boolean EXTERNAL_CONNECTION = false;

	/**
	 * Database names given to each DataBase that Connect starts for the search and the view
	 * testcases.
	 */
	public static String tsearchdbname = connection_properties.getProperty("tsearchdbname");
	public static String viewdbname = connection_properties.getProperty("viewdbname");

	/**
	 * Number of the selected testcase: 1 to 13 from the Testcase menu, 14 for an external
	 * connection, and 12 again after any View Database command. Connect, Run, startThread,
	 * setupThread, getTableExample and exportGraphAs all branch on it.
	 */
	public static int testcase = 0;
	/**
	 * Passed by Task to setupThread as the SetupWorker's first argument; every drawSettings call
	 * in this class passes the same value for testcase and setup.
	 */
	public int setup = 0;
	/**
	 * Only testcases 4 and 5 set it, to their iteration count plus the table count.
	 */
	public int maxValue = 0;

	/**
	 * Lower-case name from setTestcase, used as a key into simple_properties for the iteration
	 * count and by checkforWarning to decide on the deadlock warning.
	 */
	public String testcaseString = new String(); /* type of testcase */
	/**
	 * Text shown in the sample testcase area for every testcase except 14.
	 */
	public String testcaseField = new String();
	public String warningMessage = new String();

	/**
	 * Filled in drawSettings from getTableStructure on the database matching the testcase;
	 * elements 1 to 3 of each array fill the structure table's three columns.
	 */
	public List<String[]> strings = new ArrayList<String[]>(); /* columnNames and data types */
	/**
	 * Filled in drawSettings from getIndexes on the same database and written to indexListing by
	 * addAllIndexes.
	 */
	public List<String[]> indexes = new ArrayList<String[]>();

	/**
	 * Keys are the strings "1" to "n" in connection order. The Run handler looks them up by
	 * counting from 1 to size(), so the keys must stay contiguous from "1". A gap returns null,
	 * and resumeIt would then fail. Each Connect empties the map before it fills it again.
	 */
	public Hashtable<String, DataBase> threads = new Hashtable<String, DataBase>();
	/**
	 * Resumed by Run for testcase 14 in key order "1" to size(); this class only reads it, so the
	 * same contiguous-key rule as for threads applies.
	 */
	public static Hashtable<String, DataBase> externalthreads = new Hashtable<String, DataBase>();

	/**
	 * Each Connect gives its threads barriers of their own, sized to the threads it starts: one
	 * for the tsearch testcases, connectionsINT for all others.
	 */
	public static ThreadBarrier threadbarrier = new ThreadBarrier(connectionsINT);
	/**
	 * Replaced together with threadbarrier on every Connect.
	 */
	public static ThreadConnectionBarrier threadconnectionbarrier = new ThreadConnectionBarrier(connectionsINT);

	/**
	 * Loader for the file of the current testcase: Run replaces it through setTestcaseFile for
	 * testcases 1 to 8, and the dialogs of openSearchTerm and openTestcase replace it for the
	 * search and external testcases.
	 */
	public static FileLoader fileloader;
	public static FileDeleter filedeleter;
	
	/* file chooser shared by all file dialogs */
	private static final JFileChooser fc = new JFileChooser();

	/* A chart FileFilter */
	private EPSFilter eps;
	/**
	 * Filters are recreated for each dialog and removed again by removeFileChoosers once the
	 * dialog closes.
	 */
	private CSVFilter csv;
	private JPGFilter jpg;

	/* chart exporter for eps and csv files */
	public GraphExporter exporter = new GraphExporter();

	/* some variables used for logging/graphs */
	public static String testcaseLOG = new String();

	/* some swing objects */
	private final JMenuBar menubar = new JMenuBar();
	/**
	 * chart and its traces are static so the static addValue and clearGraph can reach them; a
	 * Trace2DLtd of 200 holds at most 200 points and drops the oldest when more arrive.
	 */
	public static Chart2D chart = new Chart2D();
	public static ITrace2D trace = new Trace2DLtd(200);
	/**
	 * trace2 goes onto the chart only when testcase 11 is drawn, and only the four-argument
	 * addValue writes to it.
	 */
	public static ITrace2D trace2 = new Trace2DLtd(200);
	
	public JPanel settingsPanel = new JPanel();
	public JPanel statisticsPanel = new JPanel();
	/**
	 * Static so the static updateSummary can revalidate it; testcase 11 rebuilds its rows with an
	 * added ranked section.
	 */
	public static JPanel summaryPanel = new JPanel();
	public JPanel bottomPanelRight = new JPanel();
	/**
	 * Holds the progress bar and the Setup button; drawSetupRow and drawSettings rebuild its
	 * contents.
	 */
	public JPanel bottomPanelLeft = new JPanel();
	public JPanel graphPanel = new JPanel();
	
	/**
	 * None of these buttons sets an action command, so Swing reports the button text as the
	 * command; relabelling setupButton to Search Terms... or Open SQL... therefore routes its
	 * clicks to a different branch of actionPerformed.
	 */
	public JButton runButton = new JButton("Run");
	public JButton setupButton = new JButton("Setup");
	public JButton connectButton = new JButton("Connect");
	public JButton generateButton = new JButton("Generate");
	public JButton manualButton = new JButton("Search Terms...");
	/**
	 * Shown in the external testcase panel only while no server is recorded; its command falls
	 * through to updateGUI, which opens the connect dialog.
	 */
	public JButton connectNowButton = new JButton("Connect now...");
	
	private JLabel initLabel = new JLabel("No Test Case selected!");
	private JLabel tablesLabel = new JLabel("Tables: ");
	public JLabel tablesText = new JLabel();
	private JLabel limitLabel = new JLabel("LIMIT: ");
	/**
	 * Static and checked by actionPerformed before the search-term dialog opens; while it is empty
	 * the dialog is refused with an error message.
	 */
	public static JTextField limitField = new JTextField("", 10);
	private JLabel prefixLabel = new JLabel("Prefix: ");
	public JLabel prefixText = new JLabel();
	private JLabel tablesizeLabel = new JLabel("Table size: ");
	public JLabel tablesizeText = new JLabel();
	private JLabel multithreadedLabel = new JLabel("Connections: ");
	public JLabel multithreadedText = new JLabel();
	private JLabel autocommitLabel = new JLabel("Autocommit: ");
	public JLabel autocommitText = new JLabel();
	private JLabel warningLabel = new JLabel("Warning: ");
	public JLabel warningText = new JLabel();
	private JLabel structureLabel = new JLabel("Table description: ");
	private JLabel indexText = new JLabel("Indexes: ");
	private JLabel testcaseLabel = new JLabel("Sample testcase: ");
	public JLabel testcaseText = new JLabel();
	private JLabel iterationsLabel = new JLabel("Testcase iterations: ");
	public JLabel iterationsText = new JLabel();
	
	private JLabel progressLabel = new JLabel("Progress: ");
	
	private JLabel statsTransactionsLabel = new JLabel("Transactions processed: ");
	/**
	 * The statistics value labels are static so updateSummary can set them from any caller without
	 * the frame.
	 */
	public static JLabel statsTransactionsText = new JLabel();
	private JLabel statsElapsedTimeLabel = new JLabel("Elapsed Time (in seconds): ");
	public static JLabel statsElapsedTimeText = new JLabel();
	private JLabel statsunrankedTitle = new JLabel("Unranked Testcase");
	private JLabel statsAverageLabel = new JLabel("Average tps: ");
	public static JLabel statsAverageText = new JLabel();
	private JLabel statsMaximumLabel = new JLabel("Maximum tps: ");
	public static JLabel statsMaximumText = new JLabel();
	private JLabel statsMinimumLabel = new JLabel("Minimum tps: ");
	public static JLabel statsMinimumText = new JLabel();
	private JLabel statsrankedTitle = new JLabel("Ranked Testcase");
	private JLabel statsrankedAverageLabel = new JLabel("Average milliseconds per transaction: ");
	public static JLabel statsrankedAverageText = new JLabel();
	private JLabel statsrankedMaximumLabel = new JLabel("Maximum milliseconds per transaction: ");
	public static JLabel statsrankedMaximumText = new JLabel();
	private JLabel statsrankedMinimumLabel = new JLabel("Minimum milliseconds per transaction: ");
	public static JLabel statsrankedMinimumText = new JLabel();
	
	private JLabel serverLabel = new JLabel("Server: ");
	public static JLabel serverText = new JLabel();
	private JLabel nameLabel = new JLabel("DB Name: ");
	public static JLabel nameText = new JLabel();
	private JLabel usernameLabel = new JLabel("Username: ");
	public static JLabel usernameText = new JLabel();
	private JLabel connectedLabel = new JLabel("Connected: ");
	/**
	 * Static; drawSettings paints it red on every call and green when an external server is
	 * recorded.
	 */
	public static JLabel connectedText = new JLabel("no");
	
	public JTextArea indexListing = new JTextArea(10, 30);
	/**
	 * Passed by Task to the SetupWorker; drawSettings clears and refills it on every selection.
	 */
	public JTextArea testcaseListing = new JTextArea(20, 30);
	
	/**
	 * Three names make JTable show three columns even though each data row in drawSettings has
	 * room for four.
	 */
	public String columnNames[] = { "Column Name", "Date type", "Not Null" };
	
	private Border colored = BorderFactory.createLineBorder(Color.black);
	private TitledBorder border1 = BorderFactory.createTitledBorder(colored, "Settings");
	private TitledBorder border2 = BorderFactory.createTitledBorder(colored, "Statistics");
	/**
	 * Its maximum comes from setTestcase; its value is set by propertyChange and by the
	 * SetupWorker it is handed to.
	 */
	private JProgressBar progressBar = new JProgressBar();
	
	/**
	 * One counter runnable for the whole program; main starts its thread once, and Run resumes it
	 * through the static CounterWorker.resumeIt.
	 */
	private static CounterWorker secondCounter = new CounterWorker();
	private static Thread Counterthread = new Thread(secondCounter);
	/**
	 * Replaced by each Setup, search-term load or testcase load; the earlier task is not kept.
	 */
	private Task task;
	
	/**
	 * Constructor - initializes the GUI
	 * @see private void initGUI()
	 */
	private Performance() {
		// A failure in initGUI is printed and the frame is still constructed, only partly built.
		try {
			initGUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Initializes all GUI elements, which will be displayed
	 */
	private void initGUI() {
		// Only these four buttons get this listener; the menu items register it as each menu is
		// built.
		runButton.addActionListener(this);
		connectButton.addActionListener(this);
		setupButton.addActionListener(this);
		connectNowButton.addActionListener(this);
		
		// Menus appear left to right in this order.
		menubar.add(File());
		menubar.add(Database());
		menubar.add(Testcase());
		menubar.add(Chart());
		menubar.add(Help());
		
		// The chart starts with the single red trace; drawSettings renames it for the search
		// testcases and may add trace2.
		trace.setColor(Color.RED);
		trace.addPropertyChangeListener("Listener", null);
		trace.setName("tps (transactions per second)");
		chart.addTrace(trace);
		chart.setGridColor(Color.BLACK);
		
		settingsPanel.add(initLabel, BorderLayout.PAGE_START);
		settingsPanel.setPreferredSize(new Dimension(400,600));
		statisticsPanel.setPreferredSize(new Dimension(500,600));
		graphPanel.setPreferredSize(new Dimension(490,295));
		chart.setPreferredSize(new Dimension(485,290));
		graphPanel.add(chart, BorderLayout.PAGE_START);
		summaryPanel.setPreferredSize(new Dimension(490,270));
		
		JPanel trans = new JPanel();
		trans.setLayout(new BoxLayout(trans,BoxLayout.LINE_AXIS));
		trans.add(statsTransactionsLabel);
		trans.add(statsTransactionsText);
		trans.add(Box.createHorizontalGlue());
		trans.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
		
		JPanel elapsed = new JPanel();
		elapsed.setLayout(new BoxLayout(elapsed,BoxLayout.LINE_AXIS));
		elapsed.add(statsElapsedTimeLabel);
		elapsed.add(statsElapsedTimeText);
		elapsed.add(Box.createHorizontalGlue());
		elapsed.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
		
		JPanel average = new JPanel();
		average.setLayout(new BoxLayout(average,BoxLayout.LINE_AXIS));
		average.add(statsAverageLabel);
		average.add(statsAverageText);
		average.add(Box.createHorizontalGlue());
		average.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
		
		JPanel maximum = new JPanel();
		maximum.setLayout(new BoxLayout(maximum,BoxLayout.LINE_AXIS));
		maximum.add(statsMaximumLabel);
		maximum.add(statsMaximumText);
		maximum.add(Box.createHorizontalGlue());
		maximum.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
		
		JPanel minimum = new JPanel();
		minimum.setLayout(new BoxLayout(minimum,BoxLayout.LINE_AXIS));
		minimum.add(statsMinimumLabel);
		minimum.add(statsMinimumText);
		minimum.add(Box.createHorizontalGlue());
		minimum.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
		
		// The summary rows stack vertically; testcase 11 later replaces them with a longer set
		// that includes ranked rows.
		summaryPanel.setLayout(new BoxLayout(summaryPanel,BoxLayout.PAGE_AXIS));
		summaryPanel.add(trans);
		summaryPanel.add(elapsed);
		summaryPanel.add(average);
		summaryPanel.add(maximum);
		summaryPanel.add(minimum);
		
		statisticsPanel.add(graphPanel,BorderLayout.PAGE_START);
		statisticsPanel.add(summaryPanel,BorderLayout.PAGE_END);
		
		bottomPanelRight.add(connectButton, BorderLayout.LINE_END);
		// Connect, Run and Setup stay disabled until drawSettings enables them when a testcase is
		// selected.
		connectButton.setEnabled(false);
		bottomPanelRight.add(runButton, BorderLayout.LINE_END);
		runButton.setEnabled(false);
		
		// drawSetupRow places setupButton, which is then disabled until a testcase is chosen.
		drawSetupRow();
		setupButton.setEnabled(false);
		
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		// Two-by-two grid: settings and statistics on the first row, the two bottom control rows
		// on the second.
		GridBagLayout gbMain = new GridBagLayout();
		this.setLayout(gbMain);
		
		settingsPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		statisticsPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		border1.setTitleJustification(TitledBorder.LEFT);
		settingsPanel.setBorder(border1);
		border2.setTitleJustification(TitledBorder.LEFT);
		statisticsPanel.setBorder(border2);
		
		GridBagConstraints gbc = makegbc(1, 1, 1, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbMain.setConstraints(settingsPanel, gbc);
        add(settingsPanel);
        
        gbc = makegbc(2, 1, 1, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbMain.setConstraints(statisticsPanel, gbc);
        add(statisticsPanel);
        
        gbc = makegbc(1, 2, 1, 1);
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbMain.setConstraints(bottomPanelLeft, gbc);
        add(bottomPanelLeft);
        
        gbc = makegbc(2, 2, 1, 1);
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbMain.setConstraints(bottomPanelRight, gbc);
        add(bottomPanelRight);
        
        // pack sizes the frame to its preferred layout so the centering below can read getWidth
        // and getHeight.
        pack();
        
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("pgperformer");
		this.setResizable(false);
		this.setBackground(Color.lightGray);
		this.setJMenuBar(menubar);
		
		//center the frame on the screen
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering uses the packed size, and the later setSize does not move the frame: any
		// extra width up to 1020 extends to the right. The frame is never set narrower than
		// packed, since GridBagLayout, given less than the preferred width, lays every panel out
		// at its minimum size.
		setLocation((dim.width - this.getWidth())/2, (dim.height - this.getHeight())/2);
		
		this.setSize(Math.max(1020, this.getWidth()),700);
	}
	
	/**
	 * Fills the bottom-left row with the progress bar and the Setup button. drawSettings replaces
	 * the row and relabels the button for the search and external testcases.
	 */
	private void drawSetupRow() {
		// removeAll lets this replace whatever row drawSettings left behind for the search and
		// external testcases.
		bottomPanelLeft.removeAll();
		bottomPanelLeft.setLayout(new BoxLayout(bottomPanelLeft,BoxLayout.LINE_AXIS));
		bottomPanelLeft.add(progressLabel);
		bottomPanelLeft.add(progressBar);
		bottomPanelLeft.add(Box.createRigidArea(new Dimension(220,5)));
		bottomPanelLeft.add(setupButton);
		// Restores the label, and with it the Setup action command, after a search or external
		// testcase renamed the button.
		setupButton.setText("Setup");
		// revalidate and repaint are needed because components changed on a panel that may already
		// be showing.
		bottomPanelLeft.revalidate();
		bottomPanelLeft.repaint();
	}
	
	/**
	 * Returns a new GridBagConstraint with the given parameters
	 * 
	 * @param x
	 *            position of the element
	 * @param y
	 *            position of the element
	 * @param width
	 *            width of the element
	 * @param height
	 *            height of the element
	 * @return a new GridBagConstraint object
	 */
	private GridBagConstraints makegbc(int x, int y, int width, int height) {
		// Each call returns a fresh object, so callers can set fill and anchor without touching
		// constraints already handed to earlier components.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.insets = new Insets(1, 1, 1, 1);
		return gbc;
	}
	
	/*
	 * Returns the menu File
	 */
	private JMenu File() {
		// The item texts are the action commands matched in actionPerformed and updateGUI, so
		// renaming one changes which branch it reaches.
		JMenu menu = new JMenu("File");
		menu.setMnemonic('F');
		JMenuItem mi = new JMenuItem("Connect to...", KeyEvent.VK_C);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Open Testcase", KeyEvent.VK_O);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Delete temporary files",KeyEvent.VK_D);
		mi.addActionListener(this);
		menu.add(mi);
		menu.addSeparator();
		mi = new JMenuItem("Exit", KeyEvent.VK_E);
		mi.addActionListener(this);
		menu.add(mi);
		
		return menu;
	}
	
	/*
	 * Returns the menu Database
	 */
	private JMenu Database() {
		// Show Tables falls through to updateGUI; the other items map to TestCaseWorker command
		// numbers 15 to 22 in actionPerformed.
		JMenu menu = new JMenu("Database");
		menu.setMnemonic('D');
		// Submenu of view commands; actionPerformed sets testcase to 12 before each so startThread
		// runs them on dbview.
		JMenu view = new JMenu("View Database");
		
		JMenuItem mi = new JMenuItem("Show Tables", KeyEvent.VK_S);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Create Tables", KeyEvent.VK_C);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Fill Tables", KeyEvent.VK_F);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Drop Tables", KeyEvent.VK_D);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Drop Sequence", KeyEvent.VK_D);
		mi.addActionListener(this);
		menu.add(mi);
		menu.addSeparator();
		mi = new JMenuItem("Reset DB", KeyEvent.VK_D);
		mi.addActionListener(this);
		menu.add(mi);
		
		/* now the submenu */
		menu.addSeparator();
		mi = new JMenuItem("Create Function",KeyEvent.VK_D);
		mi.addActionListener(this);
		view.add(mi);
		mi = new JMenuItem("Create View",KeyEvent.VK_D);
		mi.addActionListener(this);
		view.add(mi);
		view.addSeparator();
		mi = new JMenuItem("Reset View DB",KeyEvent.VK_D);
		mi.addActionListener(this);
		view.add(mi);
		menu.add(view);
		
		return menu;
	}
	
	/*
	 * Returns the menu Testcase
	 */
	private JMenu Testcase() {
		// Each leaf item's text matches one branch of updateGUI, which maps it to a testcase
		// number from 1 to 13.
		JMenu menu = new JMenu("Testcase");
		menu.setMnemonic('T');
		JMenu genericBenchmarks = new JMenu("Generic Benchmarks");
		JMenu views = new JMenu("Views");
		JMenu preparedStatements = new JMenu("Prepared Statements");
		JMenu storedProcedures = new JMenu("Stored Procedures");
		JMenu tsearch2 = new JMenu("tsearch2");
		
		JMenuItem mi = new JMenuItem("INSERT", KeyEvent.VK_I);
		mi.addActionListener(this);
		genericBenchmarks.add(mi);
		mi = new JMenuItem("SELECT", KeyEvent.VK_S);
		mi.addActionListener(this);
		genericBenchmarks.add(mi);
		mi = new JMenuItem("UPDATE", KeyEvent.VK_U);
		mi.addActionListener(this);
		genericBenchmarks.add(mi);
		
		/* lets do the views */
		mi = new JMenuItem("standard SELECT", KeyEvent.VK_S);
		mi.addActionListener(this);
		views.add(mi);
		mi = new JMenuItem("view SELECT", KeyEvent.VK_S);
		mi.addActionListener(this);
		views.add(mi);
		
		genericBenchmarks.add(views);
		
		mi = new JMenuItem("prepared INSERT", KeyEvent.VK_I);
		mi.addActionListener(this);
		preparedStatements.add(mi);
		mi = new JMenuItem("prepared UPDATE", KeyEvent.VK_U);
		mi.addActionListener(this);
		preparedStatements.add(mi);
		
		genericBenchmarks.add(preparedStatements);
		
		mi = new JMenuItem("stored INSERT", KeyEvent.VK_I);
		mi.addActionListener(this);
		storedProcedures.add(mi);
		mi = new JMenuItem("stored SELECT", KeyEvent.VK_S);
		mi.addActionListener(this);
		storedProcedures.add(mi);
		mi = new JMenuItem("stored UPDATE", KeyEvent.VK_U);
		mi.addActionListener(this);
		storedProcedures.add(mi);
		
		genericBenchmarks.add(storedProcedures);
		
		menu.add(genericBenchmarks);
				
		mi = new JMenuItem("Full Text Search", KeyEvent.VK_F);
		mi.addActionListener(this);
		tsearch2.add(mi);
		mi = new JMenuItem("Ranked Full Text Search", KeyEvent.VK_R);
		mi.addActionListener(this);
		tsearch2.add(mi);
		mi = new JMenuItem("Comparison", KeyEvent.VK_C);
		mi.addActionListener(this);
		tsearch2.add(mi);
		
		menu.add(tsearch2);
		
		return menu;
	}
	
	/*
	 * Returns the menu Chart
	 */
	private JMenu Chart() {
		// These commands are handled in updateGUI.
		JMenu menu = new JMenu("Chart");
		menu.setMnemonic('C');
		JMenuItem mi = new JMenuItem("Clear Graph", KeyEvent.VK_C);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Export Graph", KeyEvent.VK_E);
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Snapshot", KeyEvent.VK_S);
		mi.addActionListener(this);
		menu.add(mi);
		
		return menu;
	}
	
	/*
	 * Returns the menu Help
	 */
	private JMenu Help() {
		JMenu menu = new JMenu("Help");
		menu.setMnemonic('H');
		JMenuItem mi = new JMenuItem("About", KeyEvent.VK_A);
		
		mi.addActionListener(this);
		menu.add(mi);
		
		return menu;
	}
	
	
	/*
	 * This function receives all events the user fires across the GUI.
	 * See inner class for action events.
	 */
	public void actionPerformed(ActionEvent e) {
		// Branches compare the command string in order, so the first match wins and any unmatched
		// command goes to updateGUI at the end.
		if (e.getActionCommand().equals("Exit")) {
			System.exit(1);
		} else if (e.getActionCommand().equals("Run")) {
			// The external testcase resumes the externalthreads map instead of threads and loads
			// no testcase file.
			if (testcase==14) {
				DataCollector.resetTime();
				DataCollector.resetTransactions();
				DataCollector.resetAllTransactions();
				CounterWorker.resumeIt();
				for (int i=1;i<=externalthreads.size();i++) {
					externalthreads.get(String.valueOf(i)).resumeIt();
				}
			} else {
				DataCollector.resetTime();
				DataCollector.resetTransactions();
				DataCollector.resetAllTransactions();
				// Loads the file for testcases 1 to 8 before any thread resumes; for 9 to 13
				// setTestcaseFile does nothing and fileloader keeps what a file dialog last set.
				setTestcaseFile(testcase);
				CounterWorker.resumeIt();
				// Threads resume in key order "1" to size(); they come from an earlier Connect,
				// and if none was made the map is empty and only the counter resumes.
				for (int i=1;i<=threads.size();i++) {
					threads.get(String.valueOf(i)).resumeIt();
				}
			}
		} else if (e.getActionCommand().equals("Setup")) {
			// A SwingWorker runs only once, so each Setup click creates a new Task.
			task = new Task();
            task.addPropertyChangeListener(this);
			task.execute();
		} else if (e.getActionCommand().equals("Cancel")) {
			stopEverything();
		} else if (e.getActionCommand().equals("Connect")) {
			/*  tsearch testcases use a single connection, all others one per configured connection */
			int started = (testcase == 9 || testcase == 10 || testcase == 11) ? 1 : connectionsINT;
			// Barriers are replaced before any thread starts. Example: with connections set to 4,
			// testcase 2 gets barriers for 4 parties and testcase 10 barriers for 1.
			threadbarrier = new ThreadBarrier(started);
			threadconnectionbarrier = new ThreadConnectionBarrier(started);
			// Clearing drops the runnables of an earlier Connect so Run resumes only this set.
			threads.clear();
			if (testcase == 9 || testcase == 10 || testcase == 11) {
				// The search testcases open one connection to the tsearch database.
				DataBase tsearchDB = new DataBase(1,testcase,tsearchdbname);
				Thread tsearchThread = new Thread(tsearchDB);
				tsearchThread.start();
				threads.put(String.valueOf(1), tsearchDB);
			} else if (testcase == 12 || testcase == 13) {
				for (int i=1;i<=connectionsINT;i++) {
					// The view testcases open one connection per configured connection to the view
					// database.
					DataBase multiuserDB = new DataBase(i,testcase,viewdbname);
					Thread multiuserThread = new Thread(multiuserDB);
					multiuserThread.start();
					// Each runnable is stored under its connection number as text, keeping the
					// keys contiguous from "1".
					threads.put(String.valueOf(i), multiuserDB);
				}
			} else {
				for (int i=1;i<=connectionsINT;i++) {
					// Every other testcase, 14 included, uses the two-argument constructor.
					DataBase multiuserDB = new DataBase(i,testcase);
					Thread multiuserThread = new Thread(multiuserDB);
					multiuserThread.start();
					threads.put(String.valueOf(i), multiuserDB);
				}
			}
		} else if (e.getActionCommand().equals("Drop Tables")) {
			// Maintenance commands 15 to 19 run against db unless testcase is 12, as startThread
			// decides.
			startThread(15);
		} else if (e.getActionCommand().equals("Create Tables")) {
			startThread(16);
		} else if (e.getActionCommand().equals("Fill Tables")) {
			startThread(17);
			
		} else if (e.getActionCommand().equals("Reset DB")) {
			startThread(18);
		} else if (e.getActionCommand().equals("Drop Sequence")) {
			startThread(19);
		} else if (e.getActionCommand().equals("Create Function")) {
			/* make sure this command runs against dbview */
			testcase = 12;
			startThread(20);
		} else if (e.getActionCommand().equals("Create View")) {
			/* make sure this command runs against dbview */
			testcase = 12;
			startThread(21);
		} else if (e.getActionCommand().equals("Reset View DB")) {
			/* make sure this command runs against dbview */
			testcase = 12;
			startThread(22);
		} else if (e.getActionCommand().equals("Search Terms...")) {
			// Search terms need a LIMIT; without one the dialog never opens and no setup runs.
			if (limitField.getText().equals("")) {
				JOptionPane.showMessageDialog(null,"Please provide a LIMIT for the SQL Statement.","Error",JOptionPane.ERROR_MESSAGE);
			} else {
				openSearchTerm();
			}
		} else if (e.getActionCommand().equals("Open SQL...")) {
			// Reached by setupButton once testcase 14 has relabelled it.
			openTestcase();
		} else if (e.getActionCommand().equals("Delete temporary files")) {
			// The two static FileDeleter calls run in this order: list the files, then delete
			// them.
			FileDeleter.listFiles();
			FileDeleter.deleteTempFiles();
		} else {
			// Testcase selections, chart commands, connect dialogs, Show Tables, Open Testcase and
			// About all land here.
			updateGUI(e.getActionCommand());
		}
		
	}
	
	/*
	 * updateGUI needs the name of the JMenuItem to update
	 * the GUI accordingly
	 */
	public void updateGUI(String option) {
		// Each testcase item sets testcaseLOG to its text and calls drawSettings with its number
		// for both arguments; the checks are independent, but the item texts differ, so at most
		// one matches.
		if (option.equals("INSERT")) {
			testcaseLOG = option;
			drawSettings(1,1);
		}
		if (option.equals("SELECT")) {
			testcaseLOG = option;
			drawSettings(2,2);
		}
		if (option.equals("UPDATE")) {
			testcaseLOG = option;
			drawSettings(3,3);
		}
		if (option.equals("prepared INSERT")) {
			testcaseLOG = option;
			drawSettings(4,4);
		}
		if (option.equals("prepared UPDATE")) {
			testcaseLOG = option;
			drawSettings(5,5);
		}
		if (option.equals("stored INSERT")) {
			testcaseLOG = option;
			drawSettings(6,6);
		}
		if (option.equals("stored SELECT")) {
			testcaseLOG = option;
			drawSettings(7,7);
		}
		if (option.equals("stored UPDATE")) {
			testcaseLOG = option;
			drawSettings(8,8);
		}
		if (option.equals("Full Text Search")) {
			testcaseLOG = option;
			drawSettings(9,9);
		}
		if (option.equals("Ranked Full Text Search")) {
			testcaseLOG = option;
			drawSettings(10,10);
		}
		if (option.equals("Comparison")) {
			testcaseLOG = option;
			drawSettings(11,11);
		}
		if (option.equals("standard SELECT")) {
			testcaseLOG = option;
			drawSettings(12,12);
		}
		if (option.equals("view SELECT")) {
			testcaseLOG = option;
			drawSettings(13,13);
		}
		
		if (option.equals("Clear Graph")) {
			/* lets explicitly clear both traces; trace2 only once Comparison has put it on the chart */
			trace.removeAllPoints();
			if (chart.getTraces().contains(trace2)) trace2.removeAllPoints();
		}
		if (option.equals("Export Graph")) {
			exportGraphAs();
		}
		if (option.equals("Snapshot")) {
			takeSnapshot();
		}
		if (option.equals("Connect to...")) {
			// Choosing the external connection only sets testcase to 14 and opens the dialog; the
			// panel for it is drawn by openTestcase once a file is chosen.
			testcase = 14;
			ConnectToDialog connectdialog = new ConnectToDialog();
			connectdialog.setVisible(true);
		}
		if (option.equals("Connect now...")) {
			testcase = 14;
			ConnectToDialog connectdialog = new ConnectToDialog();
			connectdialog.setVisible(true);
		}
		
		if (option.equals("Show Tables")) {
			showTables();
		}
		
		if (option.equals("Open Testcase")) {
			openTestcase();
		} 
		
		if (option.equals("About")) {
			// The about dialog gets a new, never shown JFrame as owner rather than this window.
			JDialog f = new AboutDialog(new JFrame());
			f.setVisible(true);
		}
		
	}
	
	/**
     * Invoked when task's progress property changes.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only a progress property event moves the bar; every other property event is ignored.
        if ("progress" == evt.getPropertyName()) {
            progressBar.setValue((Integer) evt.getNewValue());
        } 
    }
	
	/**
	 * Rebuilds the settings panel for a testcase and returns it. It stores testcase and setup,
	 * derives the testcase name and iteration count through setTestcase, enables the three
	 * buttons, then reads the table structure and indexes from the matching database. The search
	 * testcases 9 to 11 also reset the chart and statistics labels, and 14 shows the external
	 * connection details and the first line of the loaded file instead of the table panels.
	 */
	public JPanel drawSettings(int testcase, int setup) {
		// removeAll empties the panel so each selection starts from an empty layout.
		settingsPanel.removeAll();
		// The parameter shadows the static field, so the class name is needed to set it.
		Performance.testcase = testcase;
		this.setup = setup;
		
		// setTestcase must run before checkforWarning, which reads its name; it also sets the
		// progress maximum and iterations used by the later setup.
		testcaseString = setTestcase(testcase);
		warningMessage = checkforWarning(testcaseString,connections,autocommit);
		
		runButton.setEnabled(true);
		connectButton.setEnabled(true);
		setupButton.setEnabled(true);
		// the search and external testcases below replace this row again
		drawSetupRow();
		
		tablesText.setText(tables);
		prefixText.setText(prefix);
		tablesizeText.setText(inserts + " rows");
		multithreadedText.setText(connections);
		autocommitText.setText(autocommit);
		warningText.setText(warningMessage);
		
		testcaseField = "You have selected the " + testcaseString + " Testcase\nPlease click Setup to continue!";
		
		/* make the JLabel red */
		connectedText.setForeground(Color.RED);
		
		if (testcase == 9 || testcase == 10 || testcase == 11) {
			// Structure and indexes are read from the example table at selection time, so the
			// database connection must already be open.
			strings = dbtsearch.getTableStructure(getTableExample());
			indexes = dbtsearch.getIndexes(getTableExample());
			iterationsText.setText(""+tsearchiterations);
			
			bottomPanelLeft.removeAll();
			bottomPanelLeft.setLayout(new BoxLayout(bottomPanelLeft,BoxLayout.LINE_AXIS));
			// The strut keeps the button at the right of the row, where the progress bar would
			// otherwise stand.
			bottomPanelLeft.add(Box.createHorizontalStrut(372));
			bottomPanelLeft.add(setupButton);
			// The new label becomes the button's action command, so the next click opens the
			// search-term dialog instead of starting setup.
			setupButton.setText("Search Terms...");
			bottomPanelLeft.revalidate();
			
			if (testcase == 9) {
				graphPanel.removeAll();
				
				// the chart refuses a trace it already holds
				trace.setColor(Color.RED);
				trace.addPropertyChangeListener("Listener", null);
				trace.setName("mspt (milliseconds per transaction) - unranked tsearch");
				if (!chart.getTraces().contains(trace)) chart.addTrace(trace);
				chart.setGridColor(Color.BLACK);
				IAxis x = chart.getAxisX();
				// Major and minor ticks of 1 on the x axis; the same chart settings repeat for
				// testcases 10 and 11.
				x.setMajorTickSpacing(1);
				x.setMinorTickSpacing(1);
				
				graphPanel.setPreferredSize(new Dimension(490,295));
				chart.setPreferredSize(new Dimension(485,290));
				graphPanel.add(chart,BorderLayout.PAGE_START);
				graphPanel.revalidate();
				
				statsAverageLabel.setText("Average milliseconds per transaction: ");
				statsMaximumLabel.setText("Maximum milliseconds per transaction: ");
				statsMinimumLabel.setText("Minimum milliseconds per transaction: ");
				summaryPanel.revalidate();
			} else if (testcase == 10) {
				graphPanel.removeAll();
				
				trace.setColor(Color.RED);
				trace.addPropertyChangeListener("Listener", null);
				trace.setName("mspt (milliseconds per transaction) - ranked tsearch");
				if (!chart.getTraces().contains(trace)) chart.addTrace(trace);
				chart.setGridColor(Color.BLACK);
				IAxis x = chart.getAxisX();
				x.setMajorTickSpacing(1);
				x.setMinorTickSpacing(1);
				
				graphPanel.setPreferredSize(new Dimension(490,295));
				chart.setPreferredSize(new Dimension(485,290));
				graphPanel.add(chart,BorderLayout.PAGE_START);
				graphPanel.revalidate();
				
				statsAverageLabel.setText("Average milliseconds per transaction: ");
				statsMaximumLabel.setText("Maximum milliseconds per transaction: ");
				statsMinimumLabel.setText("Minimum milliseconds per transaction: ");
				summaryPanel.revalidate();
			} else if (testcase == 11) {
				graphPanel.removeAll();
				// trace is the unranked trace
				trace.setColor(Color.RED);
				trace.addPropertyChangeListener("Listener", null);
				trace.setName("mspt (milliseconds per transaction) - unranked");
				
				// trace2 for the ranked search values
				trace2.setColor(Color.BLUE);
				trace2.addPropertyChangeListener("Listener", null);
				trace2.setName("mspt - ranked tsearch");
				
				// Both traces go onto the chart, red for unranked and blue for ranked; the
				// four-argument addValue feeds them together.
				if (!chart.getTraces().contains(trace)) chart.addTrace(trace);
				if (!chart.getTraces().contains(trace2)) chart.addTrace(trace2);
				chart.setGridColor(Color.BLACK);
				IAxis x = chart.getAxisX();
				x.setMajorTickSpacing(1);
				x.setMinorTickSpacing(1);
				
				graphPanel.setPreferredSize(new Dimension(490,295));
				chart.setPreferredSize(new Dimension(485,290));
				graphPanel.add(chart,BorderLayout.PAGE_START);
				graphPanel.revalidate();
				
				statsAverageLabel.setText("Average milliseconds per transaction: ");
				statsMaximumLabel.setText("Maximum milliseconds per transaction: ");
				statsMinimumLabel.setText("Minimum milliseconds per transaction: ");
				
				//double the number of counters for this testcase
				summaryPanel.removeAll();
				summaryPanel.setPreferredSize(new Dimension(490,270));
				
				JPanel trans = new JPanel();
				trans.setLayout(new BoxLayout(trans,BoxLayout.LINE_AXIS));
				trans.add(statsTransactionsLabel);
				trans.add(statsTransactionsText);
				trans.add(Box.createHorizontalGlue());
				trans.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel elapsed = new JPanel();
				elapsed.setLayout(new BoxLayout(elapsed,BoxLayout.LINE_AXIS));
				elapsed.add(statsElapsedTimeLabel);
				elapsed.add(statsElapsedTimeText);
				elapsed.add(Box.createHorizontalGlue());
				elapsed.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				// Unranked testcase
				JPanel unrankedTitle = new JPanel();
				unrankedTitle.setLayout(new BoxLayout(unrankedTitle,BoxLayout.LINE_AXIS));
				unrankedTitle.add(statsunrankedTitle);
				unrankedTitle.add(Box.createHorizontalGlue());
				unrankedTitle.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel average = new JPanel();
				average.setLayout(new BoxLayout(average,BoxLayout.LINE_AXIS));
				average.add(statsAverageLabel);
				average.add(statsAverageText);
				average.add(Box.createHorizontalGlue());
				average.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel maximum = new JPanel();
				maximum.setLayout(new BoxLayout(maximum,BoxLayout.LINE_AXIS));
				maximum.add(statsMaximumLabel);
				maximum.add(statsMaximumText);
				maximum.add(Box.createHorizontalGlue());
				maximum.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel minimum = new JPanel();
				minimum.setLayout(new BoxLayout(minimum,BoxLayout.LINE_AXIS));
				minimum.add(statsMinimumLabel);
				minimum.add(statsMinimumText);
				minimum.add(Box.createHorizontalGlue());
				minimum.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				//Ranked testcase
				JPanel title = new JPanel();
				title.setLayout(new BoxLayout(title,BoxLayout.LINE_AXIS));
				title.add(statsrankedTitle);
				title.add(Box.createHorizontalGlue());
				title.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel rankedaverage = new JPanel();
				rankedaverage.setLayout(new BoxLayout(rankedaverage,BoxLayout.LINE_AXIS));
				rankedaverage.add(statsrankedAverageLabel);
				rankedaverage.add(statsrankedAverageText);
				rankedaverage.add(Box.createHorizontalGlue());
				rankedaverage.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel rankedmaximum = new JPanel();
				rankedmaximum.setLayout(new BoxLayout(rankedmaximum,BoxLayout.LINE_AXIS));
				rankedmaximum.add(statsrankedMaximumLabel);
				rankedmaximum.add(statsrankedMaximumText);
				rankedmaximum.add(Box.createHorizontalGlue());
				rankedmaximum.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				JPanel rankedminimum = new JPanel();
				rankedminimum.setLayout(new BoxLayout(rankedminimum,BoxLayout.LINE_AXIS));
				rankedminimum.add(statsrankedMinimumLabel);
				rankedminimum.add(statsrankedMinimumText);
				rankedminimum.add(Box.createHorizontalGlue());
				rankedminimum.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
				
				/* populate the panel */
				summaryPanel.setLayout(new BoxLayout(summaryPanel,BoxLayout.PAGE_AXIS));
				summaryPanel.add(trans);
				summaryPanel.add(elapsed);
				summaryPanel.add(unrankedTitle);
				summaryPanel.add(average);
				summaryPanel.add(maximum);
				summaryPanel.add(minimum);
				summaryPanel.add(title);
				summaryPanel.add(rankedaverage);
				summaryPanel.add(rankedmaximum);
				summaryPanel.add(rankedminimum);
				
				summaryPanel.revalidate();
			}
		} else if (testcase == 12 || testcase == 13) {
			// The view testcases read the example table from dbview.
			strings = dbview.getTableStructure(getTableExample());
			indexes = dbview.getIndexes(getTableExample());
			iterationsText.setText(""+viewiterations);
		} else {
			strings = db.getTableStructure(getTableExample());
			indexes = db.getIndexes(getTableExample());
			// The iteration count comes from simple.properties under the name setTestcase
			// returned; for example testcases 1, 4 and 6 all read the insert key.
			iterationsText.setText(simple_properties.getProperty(testcaseString));
		}
		
		if (testcase == 14) {
			/* external connection testcase */
			iterationsText.setText(""+externaliterations);
			
			bottomPanelLeft.removeAll();
			bottomPanelLeft.setLayout(new BoxLayout(bottomPanelLeft,BoxLayout.LINE_AXIS));
			bottomPanelLeft.add(Box.createHorizontalStrut(372));
			bottomPanelLeft.add(setupButton);
			setupButton.setText("Open SQL...");
			bottomPanelLeft.revalidate();
			
			/* now the information about the external connection */
			serverText.setText(dbserver);
			nameText.setText(dbname);
			usernameText.setText(dbusername);
			
			JPanel server = new JPanel();
			server.setLayout(new BoxLayout(server, BoxLayout.LINE_AXIS));
			server.add(serverLabel);
			server.add(serverText);
			server.add(Box.createHorizontalGlue());
			server.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			JPanel dbname = new JPanel();
			dbname.setLayout(new BoxLayout(dbname, BoxLayout.LINE_AXIS));
			dbname.add(nameLabel);
			dbname.add(nameText);
			dbname.add(Box.createHorizontalGlue());
			dbname.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			JPanel username = new JPanel();
			username.setLayout(new BoxLayout(username, BoxLayout.LINE_AXIS));
			username.add(usernameLabel);
			username.add(usernameText);
			username.add(Box.createHorizontalGlue());
			username.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			JPanel connected = new JPanel();
			connected.setLayout(new BoxLayout(connected, BoxLayout.LINE_AXIS));
			connected.add(connectedLabel);
			/* an empty server name means no external connection was entered yet */
			if (dbserver.equals("")) {
				connectedText.setText("no connection established yet");
				connected.add(connectedText);
				connected.add(connectNowButton);
			} else {
				connectedText.setText("connection established");
				connectedText.setForeground(Color.GREEN);
				connected.add(connectedText);
			}
			connected.add(Box.createHorizontalGlue());
			connected.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			
			
			JPanel iterations = new JPanel();
			iterations.setLayout(new BoxLayout(iterations, BoxLayout.LINE_AXIS));
			iterations.add(iterationsLabel);
			iterations.add(iterationsText);
			iterations.add(Box.createHorizontalGlue());
			iterations.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			JPanel topLeftPanel = new JPanel();
			topLeftPanel.setLayout(new BoxLayout(topLeftPanel, BoxLayout.PAGE_AXIS));
			topLeftPanel.setPreferredSize(new Dimension(330,150));
			topLeftPanel.add(server);
			topLeftPanel.add(dbname);
			topLeftPanel.add(username);
			topLeftPanel.add(connected);
			topLeftPanel.add(iterations);
			
			JPanel topRightPanel = new JPanel();
			topRightPanel.setLayout(new BoxLayout(topRightPanel, BoxLayout.PAGE_AXIS));
			topRightPanel.add(Box.createVerticalStrut(110));
			
			JPanel topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));
			topPanel.add(topLeftPanel);
			topPanel.add(topRightPanel);
			
			JPanel testcaseTitle = new JPanel();
			testcaseTitle.setLayout(new BoxLayout(testcaseTitle, BoxLayout.LINE_AXIS));
			testcaseTitle.add(this.testcaseLabel);
			testcaseTitle.add(Box.createHorizontalGlue());
			testcaseTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));

			JPanel testcasePanel = new JPanel();
			testcasePanel.setLayout(new BoxLayout(testcasePanel, BoxLayout.LINE_AXIS));
			testcasePanel.add(testcaseListing);
			testcaseListing.setText("");
			/* take the test case String and ask for the statement */
			try {
				String file = FileLoader.getLine(1)[0];
				
				if (file.equals("")) {
					testcaseListing.append("Please load an SQL File");
				} else {
					testcaseListing.append(file);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			testcasePanel.add(Box.createHorizontalGlue());
			testcasePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));

			JScrollPane scrollableTestcaseArea = new JScrollPane(testcasePanel);
			
			settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.PAGE_AXIS));
			settingsPanel.add(topPanel);
			settingsPanel.add(testcaseTitle);
			settingsPanel.add(scrollableTestcaseArea);
			
		} else {
			// Local panels named prefix and autocommit shadow the fields of the same name inside
			// this block; the labels they hold were filled from the fields earlier.
			JPanel table = new JPanel();
			JPanel prefix = new JPanel();
			JPanel tablesize = new JPanel();
			JPanel multithreaded = new JPanel();
			JPanel autocommit = new JPanel();
			
			// Testcase 11 shows only the iteration row, so these five panels stay empty and are
			// never added.
			if (testcase != 11) {
				table.setLayout(new BoxLayout(table, BoxLayout.LINE_AXIS));
				table.add(tablesLabel);
				table.add(tablesText);
				table.add(Box.createHorizontalGlue());
				table.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
				prefix.setLayout(new BoxLayout(prefix, BoxLayout.LINE_AXIS));
				prefix.add(prefixLabel);
				prefix.add(prefixText);
				prefix.add(Box.createHorizontalGlue());
				prefix.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
				tablesize.setLayout(new BoxLayout(tablesize, BoxLayout.LINE_AXIS));
				tablesize.add(tablesizeLabel);
				tablesize.add(tablesizeText);
				tablesize.add(Box.createHorizontalGlue());
				tablesize.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
				multithreaded.setLayout(new BoxLayout(multithreaded, BoxLayout.LINE_AXIS));
				multithreaded.add(multithreadedLabel);
				multithreaded.add(multithreadedText);
				multithreaded.add(Box.createHorizontalGlue());
				multithreaded.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
				autocommit.setLayout(new BoxLayout(autocommit, BoxLayout.LINE_AXIS));
				autocommit.add(autocommitLabel);
				autocommit.add(autocommitText);
				autocommit.add(Box.createHorizontalGlue());
				autocommit.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			}
			
			JPanel iterationsTitle = new JPanel();
			iterationsTitle.setLayout(new BoxLayout(iterationsTitle, BoxLayout.LINE_AXIS));
			iterationsTitle.add(iterationsLabel);
			iterationsTitle.add(iterationsText);
			iterationsTitle.add(Box.createHorizontalGlue());
			iterationsTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			JPanel limitPanel = new JPanel();
			limitPanel.setLayout(new BoxLayout(limitPanel, BoxLayout.LINE_AXIS));
			limitPanel.add(limitLabel);
			limitPanel.add(limitField);
			limitPanel.add(Box.createHorizontalGlue());
			limitPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
			
			JPanel topLeftPanel = new JPanel();
			topLeftPanel.setLayout(new BoxLayout(topLeftPanel, BoxLayout.PAGE_AXIS));
			
			if (testcase == 11) {
				topLeftPanel.add(iterationsTitle);
			} else {
				topLeftPanel.setPreferredSize(new Dimension(200, 150));
				topLeftPanel.add(table);
				topLeftPanel.add(prefix);
				topLeftPanel.add(tablesize);
				topLeftPanel.add(iterationsTitle);
				topLeftPanel.add(multithreaded);
				topLeftPanel.add(autocommit);
			}
			
			JPanel topRightPanel = new JPanel();
			topRightPanel.setLayout(new BoxLayout(topRightPanel, BoxLayout.PAGE_AXIS));
			
			/* the limit field is only shown for the tsearch testcases */
			if (testcase == 9 || testcase == 10 || testcase == 11) {
				topRightPanel.add(limitPanel);
			}
			
			
			JPanel topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));
			topPanel.add(topLeftPanel);
			topPanel.add(topRightPanel);
	
			JPanel warning = new JPanel();
			warning.setLayout(new BoxLayout(warning, BoxLayout.LINE_AXIS));
			warning.add(warningLabel);
			warning.add(warningText);
			warning.add(Box.createHorizontalGlue());
			warning.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
			JPanel tablestructure = new JPanel();
			tablestructure.setLayout(new BoxLayout(tablestructure,
					BoxLayout.LINE_AXIS));
			tablestructure.add(structureLabel);
			tablestructure.add(Box.createHorizontalGlue());
			tablestructure.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
			// Rows match the entries in strings: elements 1, 2 and 3 of each array fill columns 0
			// to 2, element 0 is skipped and the fourth slot stays null. Example: an entry {a, b,
			// c, d} shows as b, c, d.
			Object[][] data = new Object[strings.size()][4];
			
			for (int c = 0; c < strings.size(); c++) {
				for (int d = 1; d < 4; d++) {
					data[c][d - 1] = getString(strings, c, d);
				}
			}
	
			JTable tabelle = new JTable(data, columnNames);
			JScrollPane struct = new JScrollPane(tabelle);
			// Disabled so the displayed structure can't be edited or selected.
			tabelle.setEnabled(false);
	
			JPanel indexLabel = new JPanel();
			indexLabel.setLayout(new BoxLayout(indexLabel, BoxLayout.LINE_AXIS));
			indexLabel.add(indexText);
			indexLabel.add(Box.createHorizontalGlue());
			indexLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
			JPanel indexList = new JPanel();
			indexList.setLayout(new BoxLayout(indexList, BoxLayout.LINE_AXIS));
			indexList.add(indexListing);
			// Cleared before addAllIndexes appends, because the text area is reused across
			// selections.
			indexListing.setText("");
			addAllIndexes();
			indexList.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
			JScrollPane scrollableIndexList = new JScrollPane(indexList);
			scrollableIndexList.validate();
	
			JPanel testcaseTitle = new JPanel();
			testcaseTitle.setLayout(new BoxLayout(testcaseTitle, BoxLayout.LINE_AXIS));
			testcaseTitle.add(this.testcaseLabel);
			testcaseTitle.add(Box.createHorizontalGlue());
			testcaseTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
			JPanel testcasePanel = new JPanel();
			testcasePanel.setLayout(new BoxLayout(testcasePanel, BoxLayout.LINE_AXIS));
			testcasePanel.add(testcaseListing);
			// Cleared before the selection text is appended, for the same reuse.
			testcaseListing.setText("");
			testcaseListing.append(testcaseField);
			testcasePanel.add(Box.createHorizontalGlue());
			testcasePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
	
			JScrollPane scrollableTestcaseArea = new JScrollPane(testcasePanel);
			// Components stack top to bottom in the order they are added.
			settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.PAGE_AXIS));
			settingsPanel.add(topPanel);
			settingsPanel.add(tablestructure);
			settingsPanel.add(struct);
			settingsPanel.add(indexLabel);
			settingsPanel.add(scrollableIndexList);
			settingsPanel.add(testcaseTitle);
			settingsPanel.add(scrollableTestcaseArea);
			settingsPanel.add(warning);
			
		} settingsPanel.revalidate();
		return settingsPanel;
	}	

	/*
	 * Converts a given testcase to a string and sets
	 * the progress bar maximum and the iteration count.
	 */
	public String setTestcase(int testcase) {
		// Maps a testcase number to the name used as a property key and by checkforWarning.
		// Several numbers share a name: 1, 4 and 6 give insert, 2 and 7 select, 3, 5 and 8 update.
		String result = new String();
		
		switch (testcase) {
			case 1:
				result = "insert";
				progressBar.setMaximum(insert);
				iterations =  insert;
			break;
			
			case 2:
				result = "select";
				progressBar.setMaximum(select);
				iterations =  select;
			break;
			
			case 3:
				result = "update";
				progressBar.setMaximum(update);
				iterations =  update;
			break;
			
			case 4:
				result = "insert";
				/* table number for prepared statements */
				maxValue = insert + tablesINT;
				progressBar.setMaximum(maxValue);
				iterations = insert;
			break;
			
			case 5:
				result = "update";
				/* table number for prepared statements */
				maxValue = update + tablesINT;
				progressBar.setMaximum(maxValue);
				iterations = update;
			break;
			
			case 6:
				result = "insert";
				progressBar.setMaximum(insert);
				iterations =  insert;
			break;
			
			case 7:
				result = "select";
				progressBar.setMaximum(select);
				iterations = select;
			break;
			
			case 8:
				result = "update";
				progressBar.setMaximum(update);
				iterations = update;
			break;
			
			case 9:
				// The search and view cases leave the progress bar maximum as it was.
				result = "simpletsearch";
				iterations = tsearchiterations;
			break;
			
			case 10:
				result = "rankedtsearch";
				iterations = tsearchiterations;
			break;
			
			case 11:
				result = "comparedtsearch";
				iterations = tsearchiterations;
			break;
			
			case 12:
				result = "standardselect";
				iterations = viewiterations;
			break;
			
			case 13:
				result = "viewselect";
				iterations = viewiterations;
			break;
			
			// Other numbers, such as 14, return an empty name and leave iterations and the
			// progress maximum unchanged.
			default:
			break;
		}
		
		return result;
	}
	
	/*
	 * Before a testcase setup is running, the testcase file
	 * for the selected testcase has to be loaded.
	 */
	public void setTestcaseFile(int testcase) {
		// Testcases 9 and above fall to default and keep the current fileloader, which for the
		// search and external testcases comes from a file dialog.
		switch (testcase) {
			case 1:
				fileloader = new FileLoader("insert.sql");
			break;
			
			case 2:
				fileloader = new FileLoader("select.sql");
			break;
			
			case 3:
				fileloader = new FileLoader("update.sql");
			break;
			
			case 4:
				fileloader = new FileLoader("prepared_insert.values");
			break;
			
			case 5:
				fileloader = new FileLoader("prepared_update.values");
			break;
			
			case 6:
				fileloader = new FileLoader("stored_insert.values");
			break;
			
			case 7:
				fileloader = new FileLoader("stored_select.values");
			break;
			
			case 8:
				fileloader = new FileLoader("stored_update.values");
			break;
			
			default:
			break;
		}
	}

	/*
	 * Checks whether an update benchmark might produce a deadlock.
	 */
	public String checkforWarning(String testcaseString, String connections, String autocommit) {
		String result = new String();
		// The colour is reset first so a red warning from an earlier selection does not linger.
		warningText.setForeground(UIManager.getColor("Label.foreground"));
		
		// Only the update name is checked, so testcases 3, 5 and 8 can warn. Example: connections
		// 4 with autocommit false give the red deadlock warning; connections 1, or autocommit
		// true, give no problem. The match with false is case-sensitive.
		if (testcaseString.equals("update")) {
			if (Integer.valueOf(connections) >= 2 && autocommit.equals("false")) {
				result = "This testcase will produce a deadlock!";
				warningText.setForeground(Color.RED);
			} else {
				result = "No problems detected!";
			}
		} else {
			result = "No problems detected!";
		}
		
		return result;
	}
	
	public static void main(String[] args) {	
		// The constructor builds the whole window before it is shown.
		Performance perform = new Performance();
		perform.setVisible(true);
		
		// The counter thread starts once and is paused at once; Run later calls
		// CounterWorker.resumeIt.
		Counterthread.start();
		CounterWorker.pauseIt();
		
		// Connections open after the window is visible; drawSettings needs them when a testcase is
		// selected.
		initSingleDBConnection();
		/* initialize the file deleter */
		filedeleter = new FileDeleter(workingdir);
		// The shared chooser starts in the working directory.
		fc.setCurrentDirectory(new File(workingdir));
	}
	
	public static void addValue(double x, double y) {
		// With the 200-point limit of the trace, the oldest point is dropped once it is full.
		trace.addPoint(new TracePoint2D(x,y));
	}
	
	public static void addValue(double x1, double y1, double x2, double y2) {
		// Adds to both traces in one call; trace2 only shows once testcase 11 has put it on the
		// chart.
		trace.addPoint(new TracePoint2D(x1,y1));
		trace2.addPoint(new TracePoint2D(x2,y2));
	}
	
	public static void clearGraph() {
		// Clears only the first trace; the Clear Graph menu item clears trace2 as well.
		trace.removeAllPoints();
	}
	
	public void startThread(int testcase) {
		/* the standard SELECT testcase runs against the view database */
		if (Performance.testcase == 12) {
			TestCaseWorker executor = new TestCaseWorker(testcase, dbview);
			Thread thread = new Thread(executor);
			thread.start();
		} else {
			TestCaseWorker executor = new TestCaseWorker(testcase, db);
			Thread thread = new Thread(executor);
			thread.start();
		}
	}
	
	public String getString(List<String[]> list, int x, int y) {
		// Returns element y of entry x; an entry or element out of range throws an index
		// exception.
		return list.get(x)[y];
	}
	
	/*
	 * Adds all existing indexes to the list of indexes 
	 */
	public void addAllIndexes() {
		// One line is appended per entry in indexes.
		for (int i = 0; i < indexes.size(); i++) {
			indexListing.append(getString(indexes, 0, i) + "\n");
		}
	}
	
	/**
	 * The view testcases 12 and 13 run setup against dbview, as Connect does, every other testcase
	 * against db. The worker gets the progress bar to update.
	 */
	public void setupThread(int i, JTextArea setup) {
		if (testcase == 12 || testcase == 13) {
			SetupWorker executor = new SetupWorker(i, setup, dbview, progressBar);
			Thread thread = new Thread(executor);
			thread.start();
		} else {
			SetupWorker executor = new SetupWorker(i, setup, db, progressBar);
			Thread thread = new Thread(executor);
			thread.start();
		}
	}
	
	/**
	 * Returns an example of a table name, which will be benchmarked
	 * 
	 * @return String
	 */
	public String getTableExample() {
		// The number of zeros is the character count of the inserts text, not its value. Example:
		// prefix bench and inserts 10000 give benchtable00000.
		int zerolength = inserts.length();
		String table = prefix + "table";
		
		if (testcase == 9 || testcase == 10 || testcase == 11) {
			// The search testcases use the table named by the tsearchtable property instead.
			table = simple_properties.getProperty("tsearchtable");
		} else {
			for (int i = 0; i < zerolength; i++) {
				table = table + "0";
			}
		}
		return table;
	}
	
	/*
	 * Function to update overview Panel
	 */
	public static void updateSummary(int transactions, int elapsed, int average, int max, int min) {
		// Any exception is printed, and labels not yet reached keep their earlier text.
		try {
			statsTransactionsText.setText("" + transactions);
			statsElapsedTimeText.setText("" + elapsed);
			statsAverageText.setText("" + average);
			statsMaximumText.setText("" + max);
			statsMinimumText.setText("" + min);
			summaryPanel.revalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Second update function for updating the overview panel
	 * 
	 * Log Statistics are:
	 * 
	 * transactions
	 * elapsed time
	 * unranked tsearch average
	 * unranked tsearch maximum
	 * unranked tsearch minimum
	 * ranked tsearch average
	 * ranked tsearch maximum
	 * ranked tsearch minimum
	 */
	public static void updateSummary(int transactions, int elapsed,
			int unrankedaverage, int unrankedmax, int unrankedmin,
			int rankedaverage, int rankedmax, int rankedmin) {
		try {
			statsTransactionsText.setText("" + transactions);
			statsElapsedTimeText.setText("" + elapsed);
			// Unranked values go to the same labels the five-argument form uses; the ranked ones
			// fill labels that only testcase 11 puts on the panel.
			statsAverageText.setText("" + unrankedaverage);
			statsMaximumText.setText("" + unrankedmax);
			statsMinimumText.setText("" + unrankedmin);
			statsrankedAverageText.setText("" + rankedaverage);
			statsrankedMaximumText.setText("" + rankedmax);
			statsrankedMinimumText.setText("" + rankedmin);
			summaryPanel.revalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void initSingleDBConnection() {
		try {
			// The || short-circuits: the first connect that returns false skips the rest. Example:
			// if dbtsearch fails, dbview is never asked to connect.
			if ( !db.connect() || !dbstats.connect() || !dbtsearch.connect() || !dbview.connect() ) {
				System.err.println("There was an error connecting to the database");
			} else {
				System.out.println("Database connections established");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Lists the tables of the main database in a message dialog
	 */
	public void showTables() {
		try {
			// Each row's TABLE_NAME goes on its own line; no rows give an empty message.
			ResultSet tables = db.getAllTables();
			String listing = new String();
			while (tables.next()) {
				listing = listing + tables.getString("TABLE_NAME") + "\n";
			}
			JOptionPane.showMessageDialog(this, listing, "Tables", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stopEverything() {
	}
	
	public void openSearchTerm() {
		// The filter is added just for this dialog and removed afterwards either way, since fc is
		// shared by every file dialog.
		fc.addChoosableFileFilter(new TsearchFilter());
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// The chosen file replaces fileloader before the Task starts, and Run keeps it because
			// setTestcaseFile leaves testcases 9 to 11 alone.
			fileloader = new FileLoader(fc.getSelectedFile());
			task = new Task();
            task.addPropertyChangeListener(this);
			task.execute();
			removeFileChoosers();
		} else {
			/* choosing cancel actually is nothing */
			removeFileChoosers();
		}
	}
	
	public void openTestcase() {
		try {
			fc.addChoosableFileFilter(new TestCaseFilter());
			int returnVal = fc.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// The file must be loaded before drawSettings(14,14), which shows its first line
				// in the settings panel.
				fileloader = new FileLoader(fc.getSelectedFile());
				Thread.sleep(500);
				drawSettings(14,14);
				Thread.sleep(1000);
				task = new Task();
	            task.addPropertyChangeListener(this);
				task.execute();
				removeFileChoosers();
			} else {
				/* choosing cancel actually is nothing */
				removeFileChoosers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The export format follows the selected filter's description, not the typed file extension.
	 * The whole path is passed on, so the files go to the directory chosen in the dialog. The
	 * search testcases 9, 10 and 11 export the two columns of tsearchstats, every other testcase one.
	 */
	public void exportGraphAs() {
		try {
			eps = new EPSFilter();
			csv = new CSVFilter();
			
			fc.addChoosableFileFilter(eps);
			fc.addChoosableFileFilter(csv);
			
			int returnVal = fc.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// If neither filter is selected, for example the all-files filter, nothing is
				// exported and the filters are still removed.
				if (fc.getFileFilter().getDescription().equals(".eps")) {
					File file = fc.getSelectedFile();
					if (testcase == 9 || testcase == 10 || testcase == 11) {
						exporter.exportGraph(file.getPath(),2);
					} else {
						exporter.exportGraph(file.getPath(),1);
					}
				} else if (fc.getFileFilter().getDescription().equals(".csv")) {
					File file = fc.getSelectedFile();
					if (testcase == 9 || testcase == 10 || testcase == 11) {
						exporter.exportCSV(file.getPath(),2);
					} else {
						exporter.exportCSV(file.getPath(),1);
					}
				}
				removeFileChoosers();
			} else {
				/* choosing cancel actually is nothing */
				removeFileChoosers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void takeSnapshot() {
		try {
			jpg = new JPGFilter();
			
			// Unlike the other dialogs, the snapshot dialog returns to the working directory each
			// time.
			fc.setCurrentDirectory(new File(workingdir));
			fc.addChoosableFileFilter(jpg);
			
			int returnVal = fc.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				// ImageIO.write returns false when no writer handles the format, and that result
				// is only printed; the file is written under the chosen name as typed.
				System.out.println( ImageIO.write(chart.snapShot(), "jpg", file) );
				removeFileChoosers();
			} else {
				/* choosing cancel actually is nothing */
				removeFileChoosers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* this will provide us with the information entered within the ConnectDialog */
	public static void setExternalInfo(String dbserver, String dbname, String dbusername) {
		// The values show only when drawSettings next draws testcase 14; a non-empty server marks
		// the connection as established there.
		Performance.dbserver = dbserver;
		Performance.dbname = dbname;
		Performance.dbusername = dbusername;
	}
	
	public static void setExternalConnection(boolean b) {
		EXTERNAL_CONNECTION = b;
	}
	
	
	/*
	 * Removes ALL FileFilters from the file chooser (fc)
	 */
	public void removeFileChoosers() {
		// The returned array is a copy, so removing filters inside the loop does not disturb the
		// iteration; it includes the chooser's accept-all filter, which is removed too.
		FileFilter[] filterlist = fc.getChoosableFileFilters();
		
		for (int i = 0; i < filterlist.length; i++) {
			fc.removeChoosableFileFilter(filterlist[i]);
		}
	}
}
