/*
 * Pads integers with leading zeros to the width of the inserts value in simple.properties. The
 * single shared instance builds a DecimalFormat pattern of that many zeros. For example, inserts
 * 1000 gives the pattern 0000, so formatNumber(45) returns 0045, while numbers with more digits
 * are printed in full.
 */
package utilities;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Properties;

//Class for making strings of numbers like 0045 for example
public class NumberFormatter 						//singleton
{
	private static NumberFormatter instance = null;
	private PropertyLoader pl = new PropertyLoader();
	private String zeros = "";
	private Properties simple_properties = pl.loadProperties("simple.properties");
	private int format = simple_properties.getProperty("inserts").length();
	private NumberFormat formatter;
	
	public static NumberFormatter getInstance()
	{
		if (instance==null)
		{
			instance = new NumberFormatter();
		}
		
		return instance;
	}
	
	private NumberFormatter()
	{
		for (int i = 0; i < format; i++)
		{
			this.zeros = this.zeros + "0";
			
		}
		
		formatter = new DecimalFormat(this.zeros);
	}
	
	public String formatNumber(int number)
	{
		return formatter.format(number);
	}

}
