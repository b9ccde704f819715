package app.util2;

/**
 * Lock object for the one-time creation of the crash handler.
 */
public final class HandlerLock {
    /**
     * No instances; only the class object itself can be locked on.
     */
    private HandlerLock() {
    }
}
