package event;

/**
 * Posted on the EventBus when the photo access permission changes; photo lists reload.
 */
public class ImagePermissionEvent {
}
