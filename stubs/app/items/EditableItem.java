// Stand-in for the ad SDK's shower registry (app.items, not on any registry): remembers the last shower asked for each ad placement.
package app.items;

import java.util.HashMap;
import java.util.Map;

public class EditableItem {
    private static final EditableItem INSTANCE = new EditableItem();
    private final Map<String, Object> showers = new HashMap<>();

    public static EditableItem getInstance() {
        return INSTANCE;
    }

    public void register(String placement, Object shower) {
        showers.put(placement, shower);
    }

    public Object get(String placement) {
        return showers.get(placement);
    }
}
