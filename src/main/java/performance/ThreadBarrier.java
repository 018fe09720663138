/*
 * Holds a fixed number of threads until all of them arrive. The last arrival writes a summary
 * block to testcase.log and passes the totals to Performance.updateSummary before waking the
 * others. waitForOthers is synchronized, so count changes and the final calculations happen under
 * the barrier's monitor. Performance.testcase picks the log layout: 9, 10 and 11 for text search,
 * 12 and 13 for view tests, 14 for the external test, and a default for every other value.
 */
package performance;

import java.io.BufferedWriter;
import java.io.FileWriter;

import utilities.CounterWorker;

public class ThreadBarrier
{
  /**
   * threshold is how many callers must arrive; count is how many have arrived since construction
   * or the last reset.
   */
  protected int threshold,
    count=0;
  
  public ThreadBarrier (int threads)
  {
    // With threads set to 0, the first caller finds count 1, which never equals 0 and is not below
    // 0, so it returns at once and no summary is written.
    threshold = threads;
  }

  public void reset ()
  {
    // Needed before reusing the barrier. Without it the next caller raises count past threshold,
    // skips the equality test and the wait, and returns without a summary.
    count = 0;
  }
  
  public synchronized void waitForOthers() throws InterruptedException
  {
    ++count;

    // Exact equality means only the threshold-th caller runs finalCalculations. It still holds the
    // lock, so waiting threads cannot resume until the log is written.
    if (count == threshold)
    {
      finalCalculations();
      notifyAll();
    }
    else
    {
      // The loop re-checks count after each wakeup, so a thread resumes only once all callers have
      // arrived.
      while (count < threshold)
        wait();
    }
  }

  // calculate values
  // only if all threads ready
  public void finalCalculations()
  {
    // Called by the last arriving thread inside waitForOthers. CounterWorker.pauseIt runs before
    // any statistic is read.
    System.out.println("All Threads are done");
    CounterWorker.pauseIt();
    // Opened in append mode, so each run adds a block below earlier ones in testcase.log. The
    // file is closed also when a value below throws.
    try (BufferedWriter out = new BufferedWriter(new FileWriter("testcase.log", true)))
    {
      // Testcase 9 reports the unranked statistics, and 10 the ranked ones. Their averages are per
      // request, not per second.
      if(Performance.testcase == 9)
      {
        out.write("Testcase: "+Performance.testcaseLOG+"\n"
          +"---settings---"+"\n"
          +"wordlist file iterations: "+Performance.tsearchiterations+"\n"
          +"---summary---"+"\n"
          +"transactions: "+DataCollector.getAllTransactions()+"\n"
          +"elapsed time: "+DataCollector.elapsedTime()+"\n"
          +"average seconds per request: "+DataCollector.calculateAverageSPT()+"\n"
          +"maximum seconds per request: "+DataBaseStatistics.getMaxValue("unranked")+"\n"
          +"minimum seconds per request: "+DataBaseStatistics.getMinValue("unranked")+"\n"
          +"-------------"+"\n\n");
          // The average is a long, already truncated by its division; the summary takes an int.
          Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), (int)DataCollector.calculateAverageSPT(), DataBaseStatistics.getMaxValue("unranked"), DataBaseStatistics.getMinValue("unranked"));
      }
      else if(Performance.testcase == 10)
      {
        out.write("Testcase: "+Performance.testcaseLOG+"\n"
          +"---settings---"+"\n"
          +"wordlist file iterations: "+Performance.tsearchiterations+"\n"
          +"---summary---"+"\n"
          +"transactions: "+DataCollector.getAllTransactions()+"\n"
          +"elapsed time: "+DataCollector.elapsedTime()+"\n"
          +"average seconds per request: "+DataCollector.calculateAverageSPT()+"\n"
          +"maximum seconds per request: "+DataBaseStatistics.getMaxValue("ranked")+"\n"
          +"minimum seconds per request: "+DataBaseStatistics.getMinValue("ranked")+"\n"
          +"-------------"+"\n\n");
          Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), (int)DataCollector.calculateAverageSPT(), DataBaseStatistics.getMaxValue("ranked"), DataBaseStatistics.getMinValue("ranked"));
      }
      else if(Performance.testcase == 11)
      {
        out.write("Testcase: "+Performance.testcaseLOG+"\n"
          +"---settings---"+"\n"
          +"wordlist file iterations: "+Performance.tsearchiterations+"\n"
          +"---summary---"+"\n"
          +"transactions: "+DataCollector.getAllTransactions()+"\n"
          +"elapsed time: "+DataCollector.elapsedTime()+"\n"
          +"-> Unranked TSearch Testcase \n"
           +"average seconds per request: "+DataCollector.calculateAverageUnrankedSPT()+"\n"
           +"maximum seconds per request: "+DataBaseStatistics.getMaxValue("unranked")+"\n"
           +"minimum seconds per request: "+DataBaseStatistics.getMinValue("unranked")+"\n"
           +"-> Ranked TSearch Testcase \n"
           +"average seconds per request: "+DataCollector.calculateAverageRankedSPT()+"\n"
           +"maximum seconds per request: "+DataBaseStatistics.getMaxValue("ranked")+"\n"
           +"minimum seconds per request: "+DataBaseStatistics.getMinValue("ranked")+"\n"
          +"-------------"+"\n\n");
        // The eight-argument summary carries average, maximum and minimum for the unranked query
        // and then for the ranked one.
        Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), (int)DataCollector.calculateAverageUnrankedSPT(), DataBaseStatistics.getMaxValue("unranked"), DataBaseStatistics.getMinValue("unranked"), (int)DataCollector.calculateAverageRankedSPT(), DataBaseStatistics.getMaxValue("ranked"), DataBaseStatistics.getMinValue("ranked"));
      }
      else if(Performance.testcase == 12)
      {
        // Testcases 12 and 13 report rates, with extremes read under the labels selecttestcase and
        // viewtestcase respectively.
        out.write("Testcase: "+Performance.testcaseLOG+"\n"
          +"---settings---"+"\n"
          +"tables: "+Performance.viewtables+"\n"
          +"connections: "+Performance.connections+"\n"
          +"table rows: "+Performance.viewrows+"\n"
          +"iterations: "+Performance.viewiterations+"\n"
          +"---summary---"+"\n"
          +"transactions: "+DataCollector.getAllTransactions()+"\n"
          +"elapsed time: "+DataCollector.elapsedTime()+"\n"
          +"average tps: "+DataCollector.calculateAverageTPS()+"\n"
          +"maximum tps: "+DataBaseStatistics.getMaxValue("transactions", "selecttestcase")+"\n"
          +"minimum tps: "+DataBaseStatistics.getMinValue("transactions", "selecttestcase")+"\n"
          +"-------------"+"\n\n");

        Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), DataCollector.calculateAverageTPS(), DataBaseStatistics.getMaxValue("transactions", "selecttestcase"), DataBaseStatistics.getMinValue("transactions", "selecttestcase"));
      }
      else if(Performance.testcase == 13)
      {
        out.write("Testcase: "+Performance.testcaseLOG+"\n"
          +"---settings---"+"\n"
          +"tables: "+Performance.viewtables+"\n"
          +"connections: "+Performance.connections+"\n"
          +"table rows: "+Performance.viewrows+"\n"
          +"iterations: "+Performance.viewiterations+"\n"
          +"---summary---"+"\n"
          +"transactions: "+DataCollector.getAllTransactions()+"\n"
          +"elapsed time: "+DataCollector.elapsedTime()+"\n"
          +"average tps: "+DataCollector.calculateAverageTPS()+"\n"
          +"maximum tps: "+DataBaseStatistics.getMaxValue("transactions", "viewtestcase")+"\n"
          +"minimum tps: "+DataBaseStatistics.getMinValue("transactions", "viewtestcase")+"\n"
          +"-------------"+"\n\n");
        Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), DataCollector.calculateAverageTPS(), DataBaseStatistics.getMaxValue("transactions", "viewtestcase"), DataBaseStatistics.getMinValue("transactions", "viewtestcase"));
      }
      else if(Performance.testcase == 14)
      {
        // The title is fixed here instead of taken from Performance.testcaseLOG, and the iteration
        // count comes from externaliterations.
        out.write("Testcase: External Testcase"+"\n"
          +"---settings---"+"\n"
          +"connections: "+Performance.connections+"\n"
          +"iterations: "+Performance.externaliterations+"\n"
          +"---summary---"+"\n"
          +"transactions: "+DataCollector.getAllTransactions()+"\n"
          +"elapsed time: "+DataCollector.elapsedTime()+"\n"
          +"average tps: "+DataCollector.calculateAverageTPS()+"\n"
          +"maximum tps: "+DataBaseStatistics.getMaxValue("transactions")+"\n"
          +"minimum tps: "+DataBaseStatistics.getMinValue("transactions")+"\n"
          +"-------------"+"\n\n");

          Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), DataCollector.calculateAverageTPS(), DataBaseStatistics.getMaxValue("transactions"), DataBaseStatistics.getMinValue("transactions"));
      }
      else
      {
        // Every other testcase number lands here, reporting the table settings together with
        // transaction rates.
        out.write("Testcase: "+Performance.testcaseLOG+"\n"
        +"---settings---"+"\n"
        +"tables: "+Performance.tables+"\n"
        +"connections: "+Performance.connections+"\n"
        +"autocommit: "+Performance.autocommit+"\n"
        +"table rows: "+Performance.inserts+"\n"
        +"iterations: "+Performance.iterations+"\n"
        +"---summary---"+"\n"
        +"transactions: "+DataCollector.getAllTransactions()+"\n"
        +"elapsed time: "+DataCollector.elapsedTime()+"\n"
        +"average tps: "+DataCollector.calculateAverageTPS()+"\n"
        +"maximum tps: "+DataBaseStatistics.getMaxValue("transactions")+"\n"
        +"minimum tps: "+DataBaseStatistics.getMinValue("transactions")+"\n"
        +"-------------"+"\n\n");

    Performance.updateSummary(DataCollector.getAllTransactions(), DataCollector.elapsedTime(), DataCollector.calculateAverageTPS(), DataBaseStatistics.getMaxValue("transactions"), DataBaseStatistics.getMinValue("transactions"));
      }
    }
    catch(Exception e)
    {
      // Any failure while computing or writing is printed and swallowed, so finalCalculations
      // returns normally and waitForOthers still reaches notifyAll.
      e.printStackTrace();
    }
  }
}
