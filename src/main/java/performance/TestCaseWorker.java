/*
 * Runs one database test on its own thread; run() passes the query number to db.test.
 */
package performance;

public class TestCaseWorker extends Thread
{
  private int query = 0;
  private DataBase db;

  // choose query number
  public TestCaseWorker (int query, DataBase db)
  {
    this.query = query;
    this.db = db;
  }

  @Override
  public void run()
  {
    db.test(query);
  }
}
