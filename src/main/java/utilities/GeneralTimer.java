/*
 * Measures wall-clock milliseconds from startTimer to stopTimer; the times are static, so all
 * instances share one running measurement.
 */
package utilities;

public class GeneralTimer {
	
	private static long startTime;
	private static long elapsedTime;
	
	
	public GeneralTimer()
	{
		startTime = 0L;
		elapsedTime = 0L;
	}
	
	public void startTimer()
	{
		startTime = 0L;
		elapsedTime = 0L;
		
		startTime = System.currentTimeMillis();
		
	}
	
	public long stopTimer()
	{
		elapsedTime = System.currentTimeMillis() - startTime;
		
		return elapsedTime;
	}

}
