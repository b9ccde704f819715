package com.prisario.videoeditor.model

import android.app.Activity

/**
 * The step before opening an editor where an ad could show; none does, so the editor opens at once.
 */
object LaunchGate {

    @JvmStatic
    fun run(activity: Activity, open: Runnable) {
        // When the activity is finishing, open is dropped, not deferred.
        if (!activity.isFinishing) {
            open.run()
        }
    }
}
