package utilities;

//File filter for the exported statistics (.csv files)
public class CSVFilter extends ExtensionFilter 
{

	public CSVFilter() 
	{
		super(".csv");
	}

}
