package utilities;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

//Reads a properties file from the current directory
public class PropertyLoader 
{

	/**
	 * A missing or unreadable file prints its stack trace and gives empty Properties.
	 */
	public Properties loadProperties(String filename)
	{
		Properties properties = new Properties();
		
		try (FileInputStream in = new FileInputStream(filename))
		{
			properties.load(in);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return properties;
	}

}
