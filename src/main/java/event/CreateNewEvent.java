package event;

/**
 * Posted on the EventBus when the user starts a new project; the open editor screens finish.
 */
public class CreateNewEvent {
}
