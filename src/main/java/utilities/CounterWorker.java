package utilities;

import performance.DataBaseStatistics;
import performance.DataCollector;
import performance.Performance;

//Background thread that feeds the performance graph and the statistics database while it is not paused
public class CounterWorker extends Thread 
{
	/**
	 * Starts paused; run only samples after resumeIt clears this flag, and polls it every
	 * millisecond while paused.
	 */
	static volatile boolean paused = true;
	int i = 0;
	public void run()
	{
		while(true)
		{
			if(paused)
			{
				try 
				{
					Thread.sleep(1L);
				} catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
			}else
			{
				// Each resume starts a fresh graph and restarts the x counter, so the first event
				// point plotted is at 1.
				Performance.clearGraph();
				i = 0;
				
				while(!paused)
				{
					try
					{
						
						// Cases 9 and 10 are event driven: spin until a search time is non-zero,
						// plot and store it, then reset it to zero so the next spin waits for a
						// new value. A pause ends the spin, and with no new time nothing is stored.
						if(Performance.testcase == 9)
							{         
						 
							while(DataCollector.getTsearchseconds() == 0 && !paused){}
							if(DataCollector.getTsearchseconds() == 0) break;
						
							
							Performance.addValue(++i, DataCollector.getTsearchseconds());
							// Case 9 stores the time in the first column; case 10 stores it in the
							// second.
							DataBaseStatistics.insertTsearchSet(DataCollector.getSearchterm(), (int)DataCollector.getTsearchseconds(), 0);
							
							DataCollector.resetTsearchseconds();
							
							}else if(Performance.testcase == 10 )
							{
								while(DataCollector.getTsearchseconds() == 0 && !paused){}
								if(DataCollector.getTsearchseconds() == 0) break;
								
								
								Performance.addValue(++i, DataCollector.getTsearchseconds());
								
								DataBaseStatistics.insertTsearchSet(DataCollector.getSearchterm(), 0, (int)DataCollector.getTsearchseconds());
								
								DataCollector.resetTsearchseconds();
								
					
							}
						
						else
						{
						
							if(Performance.testcase == 11)
							{						
						         // Case 11 waits only on element 0 of the pair, or until paused; both
						         // elements are plotted against the same x value.
						         while(DataCollector.getTsearchsecondsSet()[0] == 0 && !paused){}
						         if(DataCollector.getTsearchsecondsSet()[0] == 0) break;
						 
						         Performance.addValue(++i, DataCollector.getTsearchsecondsSet()[0],i,DataCollector.getTsearchsecondsSet()[1]);
								
								
								DataBaseStatistics.insertTsearchSet(DataCollector.getSearchterm(), (int)DataCollector.getTsearchsecondsSet()[0], (int)DataCollector.getTsearchsecondsSet()[1]);
								
								DataCollector.resetTsearchsecondsSet();
								
						
						
							}else
						
						if(Performance.testcase == 12)
						{
						
							
							// Cases 12, 13 and all others sample once per second: transactions
							// counted since the last reset become one point.
							Performance.addValue(DataCollector.incrementTime(), DataCollector.getTransactions()); 
							
							DataBaseStatistics.insertStatSet(DataCollector.getTransactions(), "selecttestcase");
							 
							DataCollector.resetTransactions();
							
							Thread.sleep(1000L);
									
								
						}else
							
							if(Performance.testcase == 13)
							{
								
								
								Performance.addValue(DataCollector.incrementTime(), DataCollector.getTransactions()); 
									 
								DataBaseStatistics.insertStatSet(DataCollector.getTransactions(), "viewtestcase");
								DataCollector.resetTransactions();
								
								Thread.sleep(1000L);
										
									
							}else
						{
							
						Performance.addValue(DataCollector.incrementTime(), DataCollector.getTransactions()); 
						 
						DataBaseStatistics.insertStatSet(DataCollector.getTransactions());
						DataCollector.resetTransactions();
						
						Thread.sleep(1000L);
						
					}	
						
						}
						
						
					} catch (Exception e) 
					{
						
						// Any exception is printed and sampling goes on; nothing here ends the
						// thread.
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static void resumeIt(){
		
		paused = false;
	}
	
	public static void pauseIt(){
		
		paused = true;
	}

}
