package utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files with one extension. The description is the extension itself,
 * e.g. ".csv", which Performance.exportGraphAs compares.
 */
public abstract class ExtensionFilter extends FileFilter 
{
	private String extension;

	protected ExtensionFilter(String extension) 
	{
		this.extension = extension;
	}

	@Override
	public boolean accept(File f) 
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() 
	{
		return extension;
	}

}
