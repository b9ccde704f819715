package app.config3;

/**
 * Implemented by an activity that decides itself whether an app-open ad may show over it.
 */
public interface ExitInterceptor {
    /**
     * Takes no arguments, so the answer comes only from the activity's own state.
     */
    boolean interceptsExit();
}
