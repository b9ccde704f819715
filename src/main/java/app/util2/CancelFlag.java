package app.util2;

/**
 * Flag that, once cancelled, stays cancelled; read and written across threads.
 */
public class CancelFlag {
    /**
     * Volatile so a cancel on one thread is seen by readers on other threads.
     */
    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isCanceled() {
        return cancelled;
    }
}
