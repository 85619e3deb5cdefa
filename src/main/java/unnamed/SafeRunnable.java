/*
 * Runs a wrapped task and drops it once it completes, so later calls do nothing. A task that
 * throws is kept; its Throwable is swallowed, and the stack trace is printed unless it is a
 * NoClassDefFoundError.
 */
package unnamed;

public class SafeRunnable implements Runnable {
    private Runnable task;
    public long createTime;

    public SafeRunnable(Runnable task, long createTime) {
        this.task = task;
        this.createTime = createTime;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                task = null;
            }
        } catch (Throwable e) {
            if( !(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
