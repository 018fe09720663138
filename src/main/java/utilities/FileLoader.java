package utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The file of a testcase, shared by all worker threads: the last FileLoader created is the one
 * source that getLine reads, so the threads share its lines between them.
 */
public class FileLoader 
{

	private static File file;
	private static BufferedReader reader;

	public FileLoader(String filename) 
	{
		this(new File(filename));
	}

	public FileLoader(File newfile) 
	{
		synchronized (FileLoader.class)
		{
			file = newfile;
			reset();
		}
	}

	/**
	 * Reads the next n lines in one step. Past the last line, or while no file is open, element 0
	 * is "endofFile".
	 */
	public static synchronized String[] getLine(int n) throws IOException
	{
		String[] lines = new String[n];
		
		for (int i = 0; i < n; i++)
		{
			lines[i] = (reader == null) ? null : reader.readLine();
			if (lines[i] == null)
			{
				lines[0] = "endofFile";
				break;
			}
		}
		
		return lines;
	}

	/**
	 * Closes the file and opens it again at its first line.
	 */
	public static synchronized void reset()
	{
		try
		{
			if (reader != null)
			{
				reader.close();
				reader = null;
			}
			if (file != null)
			{
				reader = new BufferedReader(new FileReader(file));
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

}
