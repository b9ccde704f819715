/*
 * Dismisses the loading dialog of the given activity and ignores a null activity.
 */
package com.prisario.videoeditor.utils;

import com.prisario.videoeditor.base.BaseActivity;

/**
 * Helpers for BaseActivity's loading dialog.
 */
public class BaseActivityUtils {
    public static void hideLoading(BaseActivity activity) {
        if (activity != null) {
            activity.dismissLoading();
        }
    }
}
