package utilities;

//File filter for the chart snapshot (.jpg files)
public class JPGFilter extends ExtensionFilter 
{

	public JPGFilter() 
	{
		super(".jpg");
	}

}
