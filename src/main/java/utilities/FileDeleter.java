/*
 * Deletes files ending in .sql, .values or .statements from one directory. The constructor stores
 * the directory in static fields. listFiles reads and prints the file names, and deleteTempFiles
 * works on that stored list, so listFiles must run after the constructor and before
 * deleteTempFiles.
 */
package utilities;

import java.io.File;

//Helper class to delete the temporary .sql, .values and .statements files in the working directory
public class FileDeleter 
{


	protected static String[] files;
	protected static String workingdir; 
	protected static File directory;
	protected static File filetodelete;

	public FileDeleter(String path) 
	{

		workingdir = path;
		directory = new File(path);
		
	}



	public static void listFiles()
	{
        files = directory.list();

		for(int i = 0; i < files.length; i ++)
		{
			System.out.println( files[i]);
		}	
		
	}
	public static void deleteTempFiles()
	{      
            for (int i = 0 ; i < files.length ; i++)
		{
			// list returns bare names, so each one is joined to the directory path with the
			// platform separator.
			filetodelete = new File(workingdir + File.separator + files[i]);
			
			
		if (files[i].endsWith(".sql"))
		{
		System.out.println("removing sql files");
		filetodelete.delete();
		
		}else
		if (files[i].endsWith(".values"))
		{
		System.out.println("removing values files");
		filetodelete.delete();	
		
		}else
		if (files[i].endsWith(".statements"))
		{
		System.out.println("removing statements files");
		filetodelete.delete();
		
		}else
			System.out.println("There is no file to delete");
		}

	  
		
	}

}
