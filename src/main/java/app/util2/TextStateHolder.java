package app.util2;

/**
 * A cancel signal shared between a task and whoever may stop it.
 */
public class TextStateHolder
{
    /**
     * Volatile so a cancel from another thread is seen at the next check.
     */
    private volatile boolean cancelled;

    public void cancel()
    {
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
