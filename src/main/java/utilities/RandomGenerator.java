package utilities;

import java.util.Random;

//Class for the random strings, numbers, table numbers and ids of the testcases
public class RandomGenerator 						//singleton
{
	private static RandomGenerator instance = null;
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private Random random = new Random();
	
	public static synchronized RandomGenerator getInstance()
	{
		if (instance==null)
		{
			instance = new RandomGenerator();
		}
		
		return instance;
	}
	
	private RandomGenerator()
	{
	}
	
	/**
	 * Exactly length letters, so the result can stand inside SQL quotes.
	 */
	public String getRandomString(int length)
	{
		StringBuilder result = new StringBuilder();
		
		for (int i = 0; i < length; i++)
		{
			result.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
		}
		
		return result.toString();
	}
	
	/**
	 * A number of length digits; the first digit is never 0.
	 */
	public String getRandomNum(int length)
	{
		StringBuilder result = new StringBuilder();
		
		for (int i = 0; i < length; i++)
		{
			result.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
		}
		
		return result.toString();
	}
	
	/**
	 * A table number from 0 to tables-1, padded by NumberFormatter. E.g. "0002".
	 */
	public String getRandomTableNR(int tables)
	{
		return NumberFormatter.getInstance().formatNumber(random.nextInt(tables));
	}
	
	/**
	 * An id from first to first+rows-1.
	 */
	public String getRandomID(String first, String rows)
	{
		return String.valueOf(Integer.valueOf(first) + random.nextInt(Integer.valueOf(rows)));
	}

}
