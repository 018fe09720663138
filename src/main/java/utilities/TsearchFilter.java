package utilities;

//File filter for the search term lists (.txt files)
public class TsearchFilter extends ExtensionFilter 
{

	public TsearchFilter() 
	{
		super(".txt");
	}

}
