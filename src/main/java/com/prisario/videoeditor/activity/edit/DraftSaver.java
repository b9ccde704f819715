package com.prisario.videoeditor.activity.edit;

import android.app.Activity;

/**
 * Saves the doodle screen's drawings into the project as timed overlays and closes the screen with
 * RESULT_OK.
 */
final class DraftSaver {
    private DraftSaver() {
    }

    static void save(EditDoodleActivity activity) {
        // The doodles go into the project before the result is set, so RESULT_OK always means they
        // are saved.
        activity.saveDoodles();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
