/*
 * Holds a count (default 2), an interval in ms (default 2000) and an ordered list of group names.
 * Names are added by chaining and listed by describe.
 */
package app.config3;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GroupConfig {
    private int count = 2;
    private int interval = 2000;
    /**
     * Duplicates are kept; addGroupName appends without checking.
     */
    private final List<String> groupNames = new ArrayList<>();

    public GroupConfig addGroupName(String groupName) {
        groupNames.add(groupName);
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }

    @NonNull
    public List<String> getGroupNames() {
        // Returns the live list, so callers that change it change this config.
        return groupNames;
    }

    /**
     * Copies count and names only; the interval keeps this instance's own value.
     */
    public void copyFrom(@NonNull GroupConfig groupConfig) {
        this.count = groupConfig.getCount();
        this.groupNames.clear();
        this.groupNames.addAll(groupConfig.getGroupNames());
    }

    @NonNull
    public List<String> describe() {
        List<String> list = new ArrayList<>();
        list.add("count:" + this.count);
        for (String groupName : this.groupNames) {
            list.add("groupName:" + groupName);
        }
        return list;
    }
}
