package com.prisario.videoeditor.activity;

import permission.MediaPermissionHelper;

/**
 * Supplies a MediaPermissionHelper through a method named getTimeline.
 */
public interface TimelineProvider {
    MediaPermissionHelper getTimeline();
}
