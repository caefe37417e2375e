/*
 * Stand-in for the analytics SDK's task executor: execute(task) runs the task at once on the
 * caller's thread.
 */
package analytics;

public class TaskExecutor {
    public void execute(Runnable task) {
        task.run();
    }
}
