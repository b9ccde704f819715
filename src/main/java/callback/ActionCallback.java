package callback;

/**
 * An action a dialog runs when the user confirms it.
 */
public interface ActionCallback {
    /**
     * Called only when the user confirms the dialog.
     */
    void execute();
}
