/*
 * Runs benchmark workloads against the DataBase handed to the constructor. Most methods read lines
 * from FileLoader until one whose first field is "endofFile", turn each line into one SQL
 * statement sent through executeUpdate or executeStatement, count it with DataCollector, and call
 * finalCommit once after the loop. The text-search methods repeat the word list
 * Performance.tsearchiterations times, rewinding FileLoader between passes. They time each query
 * with SQLTimer and the whole run with a GeneralTimer. Any exception ends the method through its
 * catch, which prints it and skips finalCommit. The strings arrays and gt are instance fields that
 * every method reassigns, not locals.
 */
package performance;

import java.util.Properties;

import utilities.FileLoader;
import utilities.GeneralTimer;
import utilities.NumberFormatter;
import utilities.PropertyLoader;
import utilities.RandomGenerator;
import utilities.SQLTimer;

/* testcase representation */
public class TestCase
{
  public DataBase db;
  public GeneralTimer gt;
  public static RandomGenerator rg;
  public static PropertyLoader pl = new PropertyLoader ();
  public static NumberFormatter nf;
  /**
   * Loaded from simple.properties each time an instance is built, using the one static loader that
   * all instances share.
   */
  public Properties simple_properties = pl.loadProperties("simple.properties");

  /**
   * These initial arrays are never read: each method first sets its array to null, then works on
   * the arrays FileLoader.getLine returns.
   */
  private String[] strings1 = new String[1],
    strings2 = new String[2],
    strings3 = new String[3];

  public TestCase (DataBase db)
  {
    // Every test method sends its statements and its final commit through this handle.
    this.db = db;
  }

  /* INSERT */
  public void insertTestcase ()
  {
    // Each line from FileLoader.getLine(1) holds one complete SQL statement, run as an update.
    try
    {
      strings1 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings1 = FileLoader.getLine(1);
        // The marker is checked before execution, so the marker line itself is never sent to the
        // database.
        if(strings1[0].equals("endofFile"))
          break;

        db.executeUpdate(strings1[0]);
        // Each statement is counted twice, once by increment and once by incrementTransactions.
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      // Runs once after the last statement; an exception inside the loop jumps to the catch and
      // skips it.
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      // Prints the last line read, which is the statement that was running when the failure came
      // from the database.
      System.out.println(strings1[0]);
      e.printStackTrace();
    }
  }

  /* SELECT */
  public void selectTestcase ()
  {
    // Same loop as insertTestcase, but each line is sent through executeStatement, so the lines
    // are expected to be queries.
    try
    {
      strings1 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings1 = FileLoader.getLine(1);
        if(strings1[0].equals("endofFile"))
          break;

        db.executeStatement(strings1[0]);
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      System.out.println(strings1[0]);
      e.printStackTrace();
    }
  }
  
  /* UPDATE */
  public void updateTestcase ()
  {
    // Matches insertTestcase statement for statement; only the SQL lines that FileLoader supplies
    // decide what is run.
    try
    {
      strings1 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings1 = FileLoader.getLine(1);
        if(strings1[0].equals("endofFile"))
          break;

        db.executeUpdate(strings1[0]);
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      System.out.println(strings1[0]);
      e.printStackTrace();
    }
  }

  /* PREPARED INSERT */
  public void preparedInsertTestcase ()
  {
    // Each line has three fields. Field 0 is appended to the prepared statement name, field 1 is
    // quoted as text and field 2 is placed unquoted. For example, fields {"3", "abc", "42"}
    // produce EXECUTE insert3 ('abc', 42);.
    try
    {
      strings3 = null;
      System.out.println("Starting Benchmark");
      while(true)
      {
        strings3 = FileLoader.getLine(3);
        if(strings3[0].equals("endofFile"))
          break;

        // Field 2 is not quoted, so it must already be valid SQL for its parameter, for example a
        // number.
        db.executeUpdate("EXECUTE insert"+strings3[0]+" ('"+strings3[1]+"', "+strings3[2]+");");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* PREPARED UPDATE */
  public void preparedUpdateTestcase ()
  {
    // Same field layout as preparedInsertTestcase, but it executes prepared statements named
    // update followed by field 0.
    try
    {
      strings3 = null;
      System.out.println("Starting Benchmark");
      while(true)
      {
        strings3 = FileLoader.getLine(3);
        if(strings3[0].equals("endofFile"))
          break;

        db.executeUpdate("EXECUTE update"+strings3[0]+" ('"+strings3[1]+"', "+strings3[2]+");");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /* STORED SINGLE INSERT */
  public void storedSingleInsertTestcase ()
  {
    // Field 0 is read only for the end-of-file check and is not sent. Fields 1 and 2 become quoted
    // arguments to the stored function, which is called through SELECT and therefore through
    // executeStatement.
    try
    {
      strings3 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings3 = FileLoader.getLine(3);
        if(strings3[0].equals("endofFile")) break;
        db.executeStatement("SELECT storedsingleinsert('"+strings3[1]+"', '"+strings3[2]+"');");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* STORED INSERT */
  public void storedInsertTestcase ()
  {
    // All three fields are passed as quoted text arguments, in file order.
    try
    {
      strings3 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings3 = FileLoader.getLine(3);
        if(strings3[0].equals("endofFile"))
          break;

        db.executeStatement("SELECT storedinsert('"+strings3[0]+"', '"+strings3[1]+"', '"+strings3[2]+"');");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* STORED SINGLE SELECTION */
  public void storedSingleSelectTestcase()
  {
    // Lines have two fields; only field 1 is passed to the function, and field 0 serves only the
    // marker check.
    try
    {
      strings2 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings2 = FileLoader.getLine(2);
        if(strings2[0].equals("endofFile"))
          break;

        db.executeStatement("SELECT storedsingleselect('"+strings2[1]+"');");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("fertig");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* STORED SELECT */
  public void storedSelectTestcase ()
  {
    // Both fields of each two-field line are passed as quoted arguments.
    try
    {
      strings2 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings2 = FileLoader.getLine(2);
        if(strings2[0].equals("endofFile"))
          break;

        db.executeStatement("SELECT storedselect('"+strings2[0]+"', '"+strings2[1]+"');");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* STORED SINGLE UPDATE */
    public void storedSingleUpdateTestcase()
    {
      // Same shape as storedSingleInsertTestcase: field 0 is skipped and fields 1 and 2 are sent.
      try
      {
        strings3 = null;

        System.out.println("Starting Benchmark");
        while(true)
        {
          strings3 = FileLoader.getLine(3);
          if(strings3[0].equals("endofFile"))
            break;

          db.executeStatement("SELECT storedsingleupdate('"+strings3[1]+"', '"+strings3[2]+"');");
          DataCollector.increment();
          DataCollector.incrementTransactions();
        }
        db.finalCommit();
        System.out.println("finished");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  /* STORED UPDATE */
  public void storedUpdateTestcase ()
  {
    // Same shape as storedInsertTestcase: all three fields are passed quoted.
    try
    {
      strings3 = null;

      System.out.println("Starting Benchmark");
      while(true)
      {
        strings3 = FileLoader.getLine(3);
        if(strings3[0].equals("endofFile"))
          break;

        db.executeStatement("SELECT storedupdate('"+strings3[0]+"', '"+strings3[1]+"', '"+strings3[2]+"');");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* TSEARCH TESTCASE */
  public void simpleTSearchTestcase (String limit)
  {
    try
    {
      strings1 = null;
      gt = new GeneralTimer();
      // Rewinding first makes the first pass start at the top of the word list, whatever an
      // earlier test left behind.
      FileLoader.reset();
      
      System.out.println("Starting Benchmark");
      // A pair of zeros is handed to Performance before the timer starts.
      Performance.addValue(0.0, 0.0);
      gt.startTimer();

      // Each outer iteration is one full pass over the word list, ended by the marker and followed
      // by a rewind.
      for (int i = 0; i < Performance.tsearchiterations; i++)
      {
        while(true)
        {
          strings1 = FileLoader.getLine(1);
          if(strings1[0].equals("endofFile"))
            break;

          // SQLTimer covers only the query, so the per-term time excludes the pause below. The
          // elapsed time from gt includes it: two passes over 50 terms add at least 100 seconds.
          SQLTimer.startTimer();  

          // The search term is bound as the parameter; the limit is placed into the SQL text as
          // given and must be a number for the LIMIT clause to parse.
          db.executeStatement("SELECT content_id FROM mv_tmp, TO_TSQUERY(?) AS q WHERE fti_stripped @@ q LIMIT "+limit+";", strings1[0]);  
          
          // The query time is stored before the term. Only incrementTransactions is called here,
          // not increment.
          DataCollector.setTsearchseconds(SQLTimer.stopTimer());
          DataCollector.setSearchterm(strings1[0]);
          DataCollector.incrementTransactions();

		  Thread.sleep(1000);// in ms

        }
        FileLoader.reset();
      }
      db.finalCommit();
      // The elapsed time covers every pass, every pause and the final commit.
      DataCollector.setelapsedTime(gt.stopTimer());
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* RANKED TSEARCH TESTCASE */
  public void rankedTSearchTestcase (String limit)
  {
    try
    {
      // Same flow as simpleTSearchTestcase.
      strings1 = null;
      gt = new GeneralTimer();
      FileLoader.reset();
      
      System.out.println("Starting Benchmark");

      Performance.addValue(0.0, 0.0);
      
      gt.startTimer();

      for (int i = 0; i < Performance.tsearchiterations; i++)
      {
        while(true)
        {
          strings1 = FileLoader.getLine(1);
          if(strings1[0].equals("endofFile"))
            break;

          SQLTimer.startTimer();

          // Rows are ordered by TS_RANK descending before LIMIT, so the limit keeps the
          // highest-ranked matches.
          db.executeStatement("SELECT content_id, TS_RANK(fti_stripped, q) AS rank FROM mv_tmp, TO_TSQUERY(?) AS q WHERE fti_stripped @@ q ORDER BY rank DESC LIMIT "+limit+";", strings1[0]);

          DataCollector.setTsearchseconds(SQLTimer.stopTimer());
          DataCollector.setSearchterm(strings1[0]);
          DataCollector.incrementTransactions();
          
		  Thread.sleep(1000);// in ms

        }
        FileLoader.reset();
      }
      db.finalCommit();
      DataCollector.setelapsedTime(gt.stopTimer());
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* COMPARED RANKED TSEARCH TESTCASE */
  public void comparedTSearchTestcase (String limit)
  {
    try
    {
      strings1 = null;
      // Each term runs the unranked query and then the ranked query, timed separately. There is no
      // pause between terms here.
      long unrankedtsearchseconds = 0, rankedtsearchseconds = 0;
      gt = new GeneralTimer();
      FileLoader.reset();
      
      System.out.println("Starting Benchmark");

      // Four zeros are handed to Performance here, one pair for each query kind.
      Performance.addValue(0.0, 0.0, 0.0, 0.0);

      gt.startTimer();

      for (int i = 0; i < Performance.tsearchiterations; i++)
      {
        while(true)
        {
          strings1 = FileLoader.getLine(1);
          if(strings1[0].equals("endofFile"))
            break;

          SQLTimer.startTimer();
          
          db.executeStatement("SELECT content_id FROM mv_tmp, TO_TSQUERY(?) AS q WHERE fti_stripped @@ q LIMIT "+limit+";", strings1[0]);
          
          unrankedtsearchseconds = SQLTimer.stopTimer();
          // The timer is restarted, so the ranked time does not include the unranked query.
          SQLTimer.startTimer();

          db.executeStatement("SELECT content_id, TS_RANK(fti_stripped, q) AS rank FROM mv_tmp, TO_TSQUERY(?) AS q WHERE fti_stripped @@ q ORDER BY rank DESC LIMIT "+limit+";", strings1[0]);

          rankedtsearchseconds = SQLTimer.stopTimer();

          // The term is recorded once after both queries, and the two timings are stored together
          // as one pair.
          DataCollector.setSearchterm(strings1[0]);
          DataCollector.setTsearchsecondsSet(unrankedtsearchseconds, rankedtsearchseconds);
          // Two queries ran for this term, so two transactions are counted.
          DataCollector.incrementTransactions();
          DataCollector.incrementTransactions();
        }
        FileLoader.reset();
      }
      db.finalCommit();
      DataCollector.setelapsedTime(gt.stopTimer());
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* STANDARD SELECT */
  public void standardSelectTestcase()
  {
    try
    {
      System.out.println("Starting Benchmark");
  
      // No file input is used: the same query runs Performance.viewiterations times, and ids come
      // from whatever getrandomid() returns on each call.
      for (int i = 0; i < Performance.viewiterations; i++)
      {
        db.executeStatement("SELECT randomstring FROM viewtable WHERE ID IN (SELECT * FROM getrandomid());");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* VIEW SELECT */
  public void viewSelectTestcase()
  {
    try
    {
      System.out.println("Starting Benchmark");
  
      // Each iteration reads the whole of selecttestcase.
      for (int i = 0; i < Performance.viewiterations; i++)
      {
        db.executeStatement("SELECT * from selecttestcase;");
        DataCollector.increment();
        DataCollector.incrementTransactions();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* EXTERNAL TESTCASE */
  public void externalTestcase()
  {
    try
    {
      strings1 = null;
      // The file holds arbitrary SQL lines, each sent as a statement. The whole file is replayed
      // Performance.externaliterations times, with a rewind before the first pass and after each
      // pass.
      FileLoader.reset();
      System.out.println("Starting Benchmark");
  
      for (int i = 0; i < Performance.externaliterations; i++)
      {
        while(true)
        {
          strings1 = FileLoader.getLine(1);
          if(strings1[0].equals("endofFile"))
            break;

          db.executeStatement(strings1[0]);

          DataCollector.increment();
          DataCollector.incrementTransactions();
        }
        FileLoader.reset();
      }
      db.finalCommit();
      System.out.println("finished");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
