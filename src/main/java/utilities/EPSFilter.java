package utilities;

//File filter for the gnuplot graph (.eps files)
public class EPSFilter extends ExtensionFilter 
{

	public EPSFilter() 
	{
		super(".eps");
	}

}
