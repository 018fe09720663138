/*
 * Static stopwatch in milliseconds: startTimer records the current time, and each stopTimer
 * returns the time since then, so repeated stops measure from the same start.
 */
package utilities;

public class SQLTimer {
	
	
	private static long startTime;
	private static long elapsedTime;
	
	
	public SQLTimer()
	{
		startTime = 0L;
		elapsedTime = 0L;
	}
	
	public static void startTimer()
	{
		startTime = 0L;
		elapsedTime = 0L;
		
		startTime = System.currentTimeMillis();
		
	}
	
	public static long stopTimer()
	{
		elapsedTime = System.currentTimeMillis() - startTime;
		
		return elapsedTime;
	}

}
