/*
 * Event carrying a single int page value fixed at construction.
 */
package com.prisario.videoeditor.Event;

public class PageEvent {

    private int page;

    public PageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
