package com.prisario.videoeditor.activity

import android.widget.SeekBar
import androidx.media3.common.Player
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class ThemePreviewActivity : EditMediaActivity(), Player.Listener {

    // Ticks every 40 ms while the player is playing
    private val seekbarFlow by lazy {
        // The loop never ends by itself; collection stops only when the collecting coroutine is
        // cancelled. While paused it still wakes every 40 ms but emits nothing.
        flow {
            while (true) {
                if (player?.isPlaying == true) {
                    emit(Unit)
                }
                delay(40)
            }
        }
    }

    inner class MediaViewHolder {
        inner class ThemeHolder {
            private suspend fun checkForEditing(useServerRes: Boolean) {
                if (!useServerRes) {
                    return
                }


                // An open project is torn down on the main thread before a new slide entity is
                // set, with loading shown meanwhile.
                if (MediaDataRepository.getInstance().currentProject != null) {
                    showLoading("")
                    withContext(Dispatchers.Main) {
                        MediaDataRepository.getInstance().onDestroyCurrentThread()
                    }
                    hideLoading()
                }

                // With no theme nothing is set and editing never starts.
                theme?.let {
                    MediaDataRepository.getInstance().setCurrentSlideEntity(
                        it
                    ) { check ->
                        startEditing(check)
                    }
                }
            }

            private fun startEditing(check: Boolean) {
                // A false check means the entity was not accepted, so no interstitial or clip
                // picker is shown.
                if (check) {
                    AdHelper.showFeaturesInterstitial(this@ThemePreviewActivity) {
                        openActivity(SelectClipActivity::class.java)
                    }
                }
            }

            private suspend fun collectPlayProgress() {
                seekbarFlow.collect {
                    updateCurrentProgress()
                }
            }

            inner class ProgressSeekListener(private val activity: ThemePreviewActivity) : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    activity.player?.run {
                        // Progress is read as a percentage of duration, e.g. 25 of 10000 ms gives
                        // 2500 ms. The seek happens when a drag starts, not when it ends.
                        val position = (duration * seekBar.progress / 100f).toLong()
                        seekTo(position)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            }
        }
    }
}
