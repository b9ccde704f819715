package event;

/**
 * Posted on the EventBus after a font download finishes, so font lists reload.
 */
public class FontDownloadedEvent {
}
