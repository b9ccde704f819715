package listener;

/**
 * Listener type accepted by the lb views' setters; the views keep no reference to it.
 */
public interface AttachChangeListener {
}
