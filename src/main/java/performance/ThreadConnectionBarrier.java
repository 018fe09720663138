package performance;

/**
 * The barrier every DataBase worker waits at after connecting. Its final step only reports that
 * all threads are connected: the log, the summary and the counter belong to ThreadBarrier's end
 * of a run.
 */
public class ThreadConnectionBarrier extends ThreadBarrier
{
  public ThreadConnectionBarrier (int threads)
  {
    super(threads);
  }

  @Override
  public void finalCalculations()
  {
    System.out.println("All Threads are connected");
  }
}
