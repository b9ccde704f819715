/*
 * Event pairing an old path with a new path, both fixed at construction.
 */
package com.prisario.videoeditor.Event;

public class PathPairEvent {
    public PathPairEvent(String oldPath, String newPath) {
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    private String  oldPath;
    private String newPath;

    public String getNewPath() {
        return newPath;
    }

    public String getOldPath() {
        return oldPath;
    }
}
