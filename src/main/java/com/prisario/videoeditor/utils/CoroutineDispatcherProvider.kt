package com.prisario.videoeditor.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Context checks used before touching views from adapters and coroutines.
 */
object CoroutineDispatcherProvider {

    /**
     * True when the context belongs to an activity that is finishing or destroyed, so binding or
     * loading into it must be skipped. A context without an activity is never reported.
     */
    @JvmStatic
    fun isContextReady(context: Context?): Boolean {
        var ctx = context
        // Unwraps wrappers, such as a themed context, until an activity or a plain context is
        // reached.
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        // Application and service contexts end here and report false.
        val activity = ctx as? Activity ?: return false
        return activity.isFinishing || activity.isDestroyed
    }
}
