/*
 * Lets callers reach a screen's permission helper without depending on that screen's activity
 * class.
 */
package com.prisario.videoeditor.activity;

import permission.MediaPermissionHelper;

/**
 * Supplies the screen's MediaPermissionHelper.
 */
public interface MediaPermissionProvider {
    MediaPermissionHelper getPermissionHelper();
}
