package utilities;

//File filter for the SQL files of an external testcase (.sql files)
public class TestCaseFilter extends ExtensionFilter 
{

	public TestCaseFilter() 
	{
		super(".sql");
	}

}
