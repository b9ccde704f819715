/*
 * One-way flag whose synchronized methods make markDone visible to isDone across threads.
 */
package app.util2;

public class DoneFlag {
    private boolean done = false;

    public synchronized void markDone() {
        done = true;
    }

    public synchronized boolean isDone() {
        return done;
    }
}
