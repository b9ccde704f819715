/*
 * Collects video frame bitmaps for the trim details screen. loadFrames clears the list and asks
 * the frame extractor for frames. Each frame the extractor delivers is appended to the list, and
 * the whole list is posted to the LiveData again.
 */
package com.prisario.videoeditor.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.MediaItem

class VideoTrimDetailsViewModel : ViewModel() {
    
    private val frameExtractor = MediaViewUtil()
    private val bitmaps = ArrayList<Bitmap>()
    /**
     * The LiveData wraps this same list instance, so observers receive one list that keeps
     * growing.
     */
    private val bitmapsLiveData = MutableLiveData(bitmaps)

    fun getBitmapsLiveData(): MutableLiveData<ArrayList<Bitmap>> = bitmapsLiveData
    
    fun loadFrames(mediaList: List<MediaItem>, currentMediaItem: MediaItem, save: Int) {
        this.bitmaps.clear()
        frameExtractor.requestFrames(mediaList, currentMediaItem, save, FrameListener(this))
    }

    companion object {
        /** Each frame the extractor hands to FrameListener. */
        @JvmStatic
        fun onFrameExtracted(viewModel: VideoTrimDetailsViewModel, index: Int, bitmap: Bitmap) {
            viewModel.bitmaps.add(bitmap)
            viewModel.bitmapsLiveData.postValue( viewModel.bitmaps )
        }
    }
    
    override fun onCleared() {
        // Releases the extractor before the ViewModel is cleared.
        frameExtractor.release()
        super.onCleared()
    }
    
}
