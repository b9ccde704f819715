package app.util3;

/**
 * Pool state of one pooled object: whether it currently sits in its pool, and how often it was
 * handed out.
 */
public class UsageState {
    private boolean inPool;
    private int useCount;

    public boolean isInPool() {
        return inPool;
    }

    /**
     * Setting the same state twice does not count; the use count never goes down.
     */
    public void setInPool(boolean inPool) {
        // Leaving the pool counts as one more use.
        if (this.inPool && !inPool) useCount++;
        this.inPool = inPool;
    }

    public int getUseCount() {
        return useCount;
    }
}
