package com.prisario.videoeditor.base

import android.view.View
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.prisario.videoeditor.utils.MediaPicker
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The Google Photos entry of a picker: whether it is shown (a stored switch, on until turned off),
 * the changes of that switch, and the click that opens the external picker (request 23).
 */
class GallerySectionHelper(private val activity: MediaSelectActivity<*>) {

    /**
     * The default is true, so the entry stays shown until false has been stored.
     */
    fun getGallerySection(): Boolean = SharedPreferencesUtil.getBoolean(KEY_GALLERY_SECTION, true)

    fun setGallerySection(shown: Boolean) = SharedPreferencesUtil.putBoolean(KEY_GALLERY_SECTION, shown)

    /** Calls [listener] with each later value of the switch while the activity lives. */
    fun gallerySection(listener: (Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            // Missing keys read as true, as in getGallerySection. distinctUntilChanged drops
            // repeats and drop(1) skips the value current at subscription, so the listener sees
            // only changes. Collection stops when lifecycleScope is cancelled.
            SharedPreferencesUtil.dataStore().data
                .map { it[booleanPreferencesKey(KEY_GALLERY_SECTION)] ?: true }
                .distinctUntilChanged()
                .drop(1)
                .collect { listener(it) }
        }
    }

    /** Opens the external picker for the media type the picker shows. */
    fun getGallerySectionClickListener(): View.OnClickListener = View.OnClickListener {
        // The media type is read from the activity's view model at click time, not when the
        // listener is built.
        MediaPicker.pickMedia(activity.viewModel.getMediaType(), activity)
    }

    companion object {
        private const val KEY_GALLERY_SECTION = "gallery_section"
    }
}
