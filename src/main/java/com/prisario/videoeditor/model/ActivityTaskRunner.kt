package com.prisario.videoeditor.model

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs work for a screen off the main thread; the work stops being started once the screen is gone.
 */
object ActivityTaskRunner {

    @JvmStatic
    fun run(activity: Activity?, task: Runnable) {
        val owner = activity as? LifecycleOwner
        if (owner != null) {
            owner.lifecycleScope.launch(Dispatchers.IO) { task.run() }
        } else if (activity != null && !activity.isFinishing) {
            Thread(task, "ActivityTaskRunner").start()
        }
    }
}
