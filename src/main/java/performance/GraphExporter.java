/*
 * Turns the recorded benchmark rows into files. exportCSV writes a semicolon-separated table, and
 * exportGraph writes gnuplot input and starts gnuplot in workingdir to render an .eps chart. Both
 * set graphlines first, and createGnuHeader, getStats and getCSVStats read that field to pick
 * their columns, so calling them before an export has set it produces nothing useful. Chart ranges
 * come from DataBaseStatistics.getMaxValue, and all reads go through its static connection, which
 * must be open.
 */
package performance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.ResultSet;
import java.util.Properties;

import utilities.PropertyLoader;

/**
 * graphlines selects the mode: 1 exports transactions per second from the table statsTable names, 2
 * exports search timings from tsearchstats. Other values write nothing.
 */
public class GraphExporter {

	public static PropertyLoader pl = new PropertyLoader();
	public static Properties simple_properties = pl.loadProperties("simple.properties");
	/**
	 * Read once when the class loads; gnuplot runs with this as its current directory, so a
	 * relative file name is looked up there.
	 */
	public static String workingdir = simple_properties.getProperty("workingdir");
	
	public String filename = new String();
	public String title = new String();
	public String graph = new String();
	public String header = new String();
	
	public int graphlines = 0;
	
	public int XRange = 0;
	public int YRange = 0;
	
	public int maxRanked = 0;
	public int maxUnranked = 0;

	
	public void exportCSV(String exportfilename, int lines) {
		try {
			graphlines = lines;
			if(graphlines == 1) {
				this.filename = exportfilename;
				// The writer below opens in append mode, so an old file is deleted first;
				// otherwise the new rows would follow the previous export.
				if(new File(this.filename+".csv").exists()) {
					new File(this.filename+".csv").delete();
				}
				BufferedWriter csvWriter = new BufferedWriter(new FileWriter(filename+".csv", true));
				csvWriter.write("seconds;transactions" + "\n");
				getCSVStats(csvWriter);
				csvWriter.close();
			} else if(graphlines == 2) {
				this.filename = exportfilename;
				if(new File(this.filename+".csv").exists()) {
					new File(this.filename+".csv").delete();
				}
				BufferedWriter csvWriter = new BufferedWriter(new FileWriter(filename+".csv", true));
				csvWriter.write("searchterm;transaction;unranked;ranked" + "\n");
				getCSVStats(csvWriter);
				csvWriter.close();
				System.out.println("file exported");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void exportGraph(String exportfilename, int lines) {
		try{ 
			graphlines = lines;
			if(graphlines == 1) {
				this.filename = exportfilename;
				this.title = Performance.testcaseLOG;
				this.graph = "transactions per second (TPS)";
				this.XRange = DataBaseStatistics.getMaxValue("seconds", statsTable());
				this.YRange = DataBaseStatistics.getMaxValue("transactions", statsTable());
				if(new File(this.filename+".data").exists()) {
					new File(this.filename+".data").delete();
				}
				BufferedWriter out = new BufferedWriter(new FileWriter(filename+".data", true));
				// The mode 1 header ends with plot "-", so the rows written next are inline data
				// that gnuplot reads from this same file.
				out.write(createGnuHeader(filename, title, graph, XRange, YRange));
				getStats(out);
				// A closing point one second past the last sample brings the line back down to
				// zero, and end then closes gnuplot's inline data.
				out.write((XRange+1) + " 0\n" );
				out.write("end");
				
				
				out.close();
				System.out.println("data file generated");
				ProcessBuilder pb = new ProcessBuilder("gnuplot", filename+".data");
				pb.directory(new File(workingdir));
				// start() does not wait, so the method returns and reports the export while
				// gnuplot may still be drawing.
				pb.start();

				System.out.println("file exported");

			
			} else if(graphlines == 2) {
				this.filename = exportfilename;
				this.title = Performance.testcaseLOG;
				this.maxUnranked = DataBaseStatistics.getMaxValue("unranked", "tsearchstats");
				this.maxRanked = DataBaseStatistics.getMaxValue("ranked", "tsearchstats");
				
				// The y range covers the larger of the two series; for example, an unranked max of
				// 120 and a ranked max of 340 give 340.
				if(maxRanked > maxUnranked) {
					this.YRange = maxRanked;
				} else {
					this.YRange = maxUnranked;
				}
				this.XRange = DataBaseStatistics.getMaxValue("transaction","tsearchstats");
				
				if(new File(this.filename+".data").exists()) {
					new File(this.filename+".data").delete();
				}
				
				BufferedWriter out = new BufferedWriter(new FileWriter(filename+".data", true));
				// Points at zero start and end both series, and the last one lies one transaction
				// past XRange.
				out.write("0 0 0\n");
				getStats(out);
				out.write((this.XRange+1) + " 0 0\n");
				
				out.close();
				
				System.out.println("plain data file generated");
					
				// The script is written anew, so an earlier export of the same name leaves nothing in it.
				BufferedWriter outscript = new BufferedWriter(new FileWriter(filename+".gnu"));
					
				// this.graph is not set in this mode, and the mode 2 header does not use it; the
				// header's plot line reads the .data file written above.
				outscript.write(createGnuHeader(this.filename, this.title, this.graph, this.XRange, this.YRange));
					
				outscript.close();
					
				System.out.println("script file generated");
					
				ProcessBuilder pb = new ProcessBuilder("gnuplot", this.filename+".gnu");
				pb.directory(new File(workingdir));
				pb.start();
				System.out.println("file exported");
					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String createGnuHeader(String filename, String title, String graph, int XRange, int YRange) {
		// Adds margins above the data: XRange 120 and YRange 3000 give xrange [0:122] and yrange
		// [0:3500].
		int newYRange = YRange + 500;
		int newXRange = XRange + 2;
		// Queried in both modes but shown only in the mode 2 x label.
		int transactionsProcessed = DataBaseStatistics.getMaxValue("transaction","tsearchstats");
		if(graphlines == 1) {
			header = "set terminal postscript color \"Helvetica\" 10\n"
				+ "set output \"" + filename + ".eps" + "\"\n"
				+ "set xrange [0:" + newXRange + "]\n"
				+ "set yrange [0:" + newYRange + "]\n"
				+ "set xlabel \"time in seconds\"\n"
				+ "set ylabel \"transactions\"\n"
				+ "set xtics 20\n"
				+ "set lmargin 10\n"
				+ "set rmargin 10\n"
				+ "set tmargin 7\n"
				+ "set bmargin 7\n"
				+ "set title \"" + title + "\"\n"
				+ "plot \"-\" ti \"" + graph + "\" with lines\n"
				+ "# X Y\n";
		} else if(graphlines == 2) {
			header = "set terminal postscript color \"Helvetica\" 10\n"
				+ "set output \"" + filename + ".eps" + "\"\n"
				+ "set xrange [0:" + newXRange + "]\n"
				+ "set yrange [0:" + newYRange + "]\n"
				+ "set xlabel \"transactions processed (" + transactionsProcessed + ")\"\n"
				+ "set ylabel \"milliseconds\"\n"
				+ "set xtics 1\n"
				+ "set lmargin 10\n"
				+ "set rmargin 10\n"
				+ "set tmargin 7\n"
				+ "set bmargin 7\n"
				+ "set title \"" + title + "\"\n"
				+ "plot '" + filename + ".data' using 1:2 ti \"milliseconds per transaction - unranked\" with lines, '" + filename + ".data' using 1:3 ti \"milliseconds per transaction - ranked\" with lines\n";
		}
		// For a graphlines other than 1 or 2, the header from the previous call is returned
		// unchanged.
		return header;
	}
	
	/**
	 * The table that CounterWorker writes the samples per second of the current testcase into.
	 */
	public String statsTable() {
		// Every other testcase falls through to statistics, the table getMaxValue(String) reads
		// outside testcases 9 to 11.
		if(Performance.testcase == 12) {
			return "selecttestcase";
		} else if(Performance.testcase == 13) {
			return "viewtestcase";
		}
		return "statistics";
	}
	
	public void getStats(BufferedWriter out) {
		try {
			// Rows are written space-separated, one per line, in whatever order the query returns
			// them, since it has no ORDER BY.
			if(graphlines == 1) {
				ResultSet allData = DataBaseStatistics.executeStatement("SELECT seconds AS seconds, transactions AS transactions FROM " + statsTable() + ";");
			
					while(allData.next()) {
						out.write(allData.getString("seconds"));
						out.write(" ");
						out.write(allData.getString("transactions"));
						out.write("\n");
					}
			} else if(graphlines == 2) {
				ResultSet allData = DataBaseStatistics.executeStatement("SELECT transaction AS transaction, unranked AS unranked, ranked AS ranked FROM tsearchstats;");
				
				while(allData.next()) {
					out.write(allData.getString("transaction"));
					out.write(" ");
					out.write(allData.getString("unranked"));
					out.write(" ");
					out.write(allData.getString("ranked"));
					out.write("\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getCSVStats(BufferedWriter out) {
		try {
			// Writes the same rows as getStats but semicolon-separated, and mode 2 adds the search
			// term as the first column.
			if(graphlines == 1) {
				ResultSet allData = DataBaseStatistics.executeStatement("SELECT seconds AS seconds, transactions AS transactions FROM " + statsTable() + ";");
			
					while(allData.next()) {
						out.write(allData.getString("seconds"));
						out.write(";");
						out.write(allData.getString("transactions"));
						out.write("\n");
					}
			} else if(graphlines == 2) {
				ResultSet allData = DataBaseStatistics.executeStatement("SELECT searchterm AS searchterm, transaction AS transaction, unranked AS unranked, ranked AS ranked FROM tsearchstats;");
				
				while(allData.next()) {
					out.write(allData.getString("searchterm"));
					out.write(";");
					out.write(allData.getString("transaction"));
					out.write(";");
					out.write(allData.getString("unranked"));
					out.write(";");
					out.write(allData.getString("ranked"));
					out.write("\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
