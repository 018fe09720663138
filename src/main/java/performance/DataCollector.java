/*
 * Holds the benchmark's counters in static fields shared by every thread. These are per-interval
 * and total transaction counts with the elapsed time, and search timings with running totals and a
 * term count, from which the average methods derive integer means. Only the two increment methods
 * are synchronized. The reset methods clear just the value they name, never alltsearchseconds, the
 * ranked and unranked totals or searchtermcounter.
 */
package performance;

public class DataCollector {
	
	// TPS
	private static int transactions = 0;
	private static int allTransactions = 0;
	private static int time = 0;
	private static int averageTPS = 0;
	
	// SPT
	private static volatile long tsearchseconds = 0;
	private static long alltsearchseconds = 0;
	private static long averageSPT = 0;
	private static String searchterm = new String();
	private static int searchtermcounter = 0;
	
	// SPT ranked and unranked
	private static volatile long[] tsearchsecondsset = new long[2];
	private static long allunrankedtsearchseconds = 0;
	private static long allrankedtsearchseconds = 0;
	private static long averageunrankedSPT = 0;
	private static long averagerankedSPT = 0;
	
	// TPS
	public static synchronized void increment() {
		// transactions counts toward the next chart point; incrementTransactions counts toward
		// allTransactions, the total of a run.
		transactions++;
	}
	
	public static int getTransactions() {
		return transactions;
	}
	
	public static void resetTransactions() {
		transactions = 0;
	}
	
	public static synchronized void incrementTransactions() {
		allTransactions++;
	}
	
	public static int getAllTransactions() {
		return allTransactions;
	}
	
	public static void resetAllTransactions() {
		allTransactions = 0;
	}
	
	public static int calculateAverageTPS() {
		System.out.println("calculating");
		// Integer division truncates: 1250 transactions over 60 seconds gives 20, not 20.83.
		averageTPS = allTransactions / time;
		return averageTPS;
	}
	
	public static int incrementTime() {
		// Post-increment: with time at 5 this returns 5 and leaves 6.
		return time++;
	}
	
	public static void setelapsedTime(long elapsed) {
		// The long is cast to int, keeping only its low 32 bits.
		time = (int) elapsed;
	}
	
	public static int elapsedTime() {
		return time;
	}
	
	public static void resetTime() {
		time = 0;
	}
	
	// SPT
	public static long getTsearchseconds() {
		return tsearchseconds;
	}
	
	public static void setTsearchseconds(long tsearchseconds) {
		DataCollector.tsearchseconds = tsearchseconds;
		// Each call also adds to the running total that calculateAverageSPT divides.
		alltsearchseconds += tsearchseconds;
	}
	
	public static void resetTsearchseconds() {
		tsearchseconds = 0;
	}
	
	public static String getSearchterm() {
		return searchterm;
	}
	
	public static void setSearchterm(String searchterm) {
		DataCollector.searchterm = searchterm;
		// This counter is the divisor of all three average methods, so it must advance once per
		// timing recorded; for example, totals of 900 over 3 terms average 300.
		searchtermcounter++;
	}
	
	public static int getSearchTermCounter() {
		return searchtermcounter;
	}

	public static long calculateAverageSPT() {
		averageSPT = alltsearchseconds / searchtermcounter;
		return averageSPT;
	}
	
	
	// SPT ranked and unranked
	public static long[] getTsearchsecondsSet() {
		return tsearchsecondsset;
	}
	
	public static void setTsearchsecondsSet(long unrankedtsearchseconds, long rankedtsearchseconds) {
		// Slot 0 holds the latest unranked timing and slot 1 the latest ranked one, while the
		// totals keep accumulating.
		tsearchsecondsset[0] = unrankedtsearchseconds;
		tsearchsecondsset[1] = rankedtsearchseconds;
		allunrankedtsearchseconds += unrankedtsearchseconds;
		allrankedtsearchseconds += rankedtsearchseconds;
	}
	
	public static void resetTsearchsecondsSet() {
		tsearchsecondsset[0] = 0;
		tsearchsecondsset[1] = 0;
	}

	public static long calculateAverageUnrankedSPT() {
		averageunrankedSPT = allunrankedtsearchseconds / searchtermcounter;
		return averageunrankedSPT;
	}
	
	public static long calculateAverageRankedSPT() {
		averagerankedSPT = allrankedtsearchseconds / searchtermcounter;
		return averagerankedSPT;
	}

}
