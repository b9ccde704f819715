package com.prisario.videoeditor.Event;

/**
 * Posted by the drafts and works lists when their selection changes: whether every item is
 * selected, and how many are.
 */
public class SelectAllEvent {
    /**
     * Both values come in one immutable event, so a listener never sees them out of step.
     */
    public final boolean isAllSelected;
    public final int selectedCount;

    public SelectAllEvent(boolean isAllSelected, int selectedCount) {
        this.isAllSelected = isAllSelected;
        this.selectedCount = selectedCount;
    }
}
