/*
 * Stand-in for the analytics SDK's task executor (obfuscated as f2.e_2): d(task) runs the task at
 * once on the caller's thread.
 */
package f2;

public class e_2 {
    public void d(Runnable task) {
        task.run();
    }
}
