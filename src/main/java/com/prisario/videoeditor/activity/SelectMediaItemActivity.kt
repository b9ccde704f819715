/*
 * Base screen for picking media items. It shares LoadMediaViewModel with a live SelectClipActivity
 * when one exists, loads the media set title from settings and attaches a lifecycle observer
 * during content creation.
 */
package com.prisario.videoeditor.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.prisario.videoeditor.base.MediaSelectActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import options.FolderPopupWindow

abstract class SelectMediaItemActivity<B : ViewBinding> : MediaSelectActivity<B>() {

    @JvmField
    var selectedIndex = -1

    lateinit var sourceTitle: String
    protected lateinit var mediaDataHelper: FolderPopupWindow

    private fun mediaDataListen() {
        lifecycle.addObserver(MediaDataListenObserver())
    }

    override fun createViewModel(): LoadMediaViewModel {
        // Scoping to that activity lets both screens read the same loaded media. Once its
        // reference is cleared, this screen gets its own instance.
        val currentActivity = SelectClipActivity.activityRef?.get()
        return if (currentActivity != null) {
            ViewModelProvider(currentActivity)[LoadMediaViewModel::class.java]
        } else {
            ViewModelProvider(this)[LoadMediaViewModel::class.java]

        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // sourceTitle is lateinit, so it must not be read before this runs.
        sourceTitle = getString(AppSettings.mediaSetName)
        mediaDataListen()
    }

}
