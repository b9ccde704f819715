package event;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The pages listening for app events while their views exist (the sticker shop registers for the
 * life of its view). Unlike the greenrobot bus, a page need not have subscriber methods.
 */
public class EventCenter {
    private static final EventCenter instance = new EventCenter();

    /**
     * Weak keys let a page that never unregisters drop out once collected; the synchronized
     * wrapper locks add and remove against each other.
     */
    private final Set<Object> listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static EventCenter getInstance() {
        return instance;
    }

    public void register(Object listener) {
        listeners.add(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}
