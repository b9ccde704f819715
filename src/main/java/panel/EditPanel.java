package panel;

/**
 * A panel shown over the editor; its host calls {@link #onBackPressed()} when the panel is dismissed.
 */
public interface EditPanel {
    /**
     * The host calls this when the panel is dismissed, so closing work belongs here.
     */
    void onBackPressed();
}
