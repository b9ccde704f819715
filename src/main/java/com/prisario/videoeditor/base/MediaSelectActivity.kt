package com.prisario.videoeditor.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the media pickers: the LoadMediaViewModel their grids share, the content set-up hook,
 * the item a grid opens (a long press in the grid), and the folder list's "open folder" row.
 */
abstract class MediaSelectActivity<B : ViewBinding> : ViewModelActivity<LoadMediaViewModel, B>() {

    override fun createViewModel(): LoadMediaViewModel {
        // The view model is scoped to this activity, so it survives configuration changes and
        // every lookup with the activity as owner gets the same instance.
        return ViewModelProvider(this)[LoadMediaViewModel::class.java]
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // Set-up runs through onCreateContent, then initEventAndData. A subclass that overrides
        // onCreateContent without calling super skips initEventAndData.
        onCreateContent(savedInstanceState)
    }

    /** A picker starts from an empty project, so there is nothing to restore. */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    /** Sets up the screen. */
    open fun onCreateContent(savedInstanceState: Bundle?) {
        initEventAndData(savedInstanceState)
    }

    open fun initEventAndData(bundle: Bundle?) {
    }

    /** A grid opened one item. */
    @Subscribe
    fun onMediaSelection(event: MediaSelectionEvent) {
        // EventBus delivers this only while the activity is registered. The media may be null, and
        // onMediaClick accepts that.
        onMediaClick(event.media)
    }

    open fun onMediaClick(entity: MediaEntity?) {
    }

    /**
     * Lazy, so there is one helper per activity, made on first use.
     */
    private val gallerySection by lazy { GallerySectionHelper(this) }

    /** The Google Photos entry of the picker. */
    fun gallerySectionHelper(): GallerySectionHelper = gallerySection

    /**
     * The folder list's "open folder" row: the system's file picker, several files at once; the
     * result comes back under the pickers' request code 23.
     */
    fun openFolder() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        try {
            // When no app handles the intent, the exception is logged and the tap does nothing.
            startActivityForResult(intent, 23)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
