package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus over greenrobot's default bus: subscribers are objects with
 * org.greenrobot.eventbus.Subscribe methods, registered at most once.
 */
public class BaseEventBus {
    private final EventBus bus = EventBus.getDefault();

    public void post(Object event) {
        bus.post(event);
    }

    public void registerSubscriber(Object subscriber) {
        // greenrobot's register throws when the subscriber is already registered, so a repeat call
        // is skipped here.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregisterSubscriber(Object subscriber) {
        bus.unregister(subscriber);
    }

    /**
     * Same as registerSubscriber, so a second register is harmless.
     */
    public void register(Object subscriber) {
        registerSubscriber(subscriber);
    }

    public void unregister(Object subscriber) {
        unregisterSubscriber(subscriber);
    }
}
