/*
 * The start and end times are shared state: the trim view's handle callbacks write them, and
 * exportMp3 reads them. The exporting flag blocks a second export until the listener reports error
 * or success. Frame extraction fills the strip through postThumbnail, which moves each frame onto
 * the UI thread. Playback progress and end from the preview are also moved onto the UI thread.
 * MediaCodecManager is bound to the lifecycle in initUi, and the activity is bound to it again
 * before each export.
 */
package com.prisario.videoeditor.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.util2.ToastUtils
import com.prisario.mediasdk.common.utils.FileHelper
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.ffmpeg.SingleCmdListener
import com.prisario.mediasdk.module.ffmpeg.VideoEditManager
import com.prisario.mediasdk.module.mediacodec.BackroundTask
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskType
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.EditVideoToMp3LayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.OutPutAudio
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.VideoTrimView
import com.prisario.videoeditor.view.dialog.ShareAudioDialog
import java.io.File
import java.util.Date
import photo.to.video.music.slideshow.R

/**
 * Video to MP3: the picked video plays above a strip of its frames; the handles choose the part
 * whose sound is written to an MP3 file in the music folder, which is then offered for sharing.
 */
class EditVideoToMp3Activity : ViewBindingActivity<EditVideoToMp3LayoutBinding>(),
    MediaPreviewView.PlaybackController, View.OnClickListener {

    private val frameExtractor = MediaViewUtil()
    private val thumbnails = ArrayList<Bitmap>()
    private var mediaItems: List<MediaItem> = emptyList()
    private var startTime = 0L
    private var endTime = 0L
    private var exporting = false

    override fun inflateBinding(): EditVideoToMp3LayoutBinding {
        return EditVideoToMp3LayoutBinding.inflate(layoutInflater)
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // The repository list is copied. When it is empty the screen closes before any setup, and
        // the return keeps later code from reading mediaItems[0].
        mediaItems = ArrayList(MediaDataRepository.dataOperate)
        if (mediaItems.isEmpty()) {
            finish()
            return
        }
        binding.toolbarLayout.setup(this, R.string.video_to_mp3)
        binding.mediaPreview.bindLifecycle(lifecycle)
        binding.mediaPreview.setMediaPreviewCallback(this)
        binding.mediaPreview.setDataSource(
            mediaItems,
            MediaConfig.Builder().setRatioType(MediaDataRepository.calcRatioType(mediaItems[0])).build()
        )
        // Read after setDataSource because the total depends on it. The whole video starts out
        // selected.
        endTime = binding.mediaPreview.totalTime.toLong()
        binding.videoTrimView.setTimeRange(0, endTime)
        binding.videoTrimView.setMode(0)
        binding.videoTrimView.setOnSeekToProgressListener(object : VideoTrimView.SeekListener {
            override fun onLeftHandleMoved(selectedTime: Long) {
                // The left handle sets the start and shows that frame paused.
                startTime = selectedTime
                binding.mediaPreview.pause()
                binding.mediaPreview.seekTo(selectedTime.toInt())
            }

            // Scrubbing only seeks; it leaves the selected range unchanged.
            override fun onProgressScrolled(selectedTime: Long) {
                binding.mediaPreview.seekTo(selectedTime.toInt())
            }

            override fun onProgressScrollStart() {
                binding.mediaPreview.pause()
            }

            override fun onRightHandleMoved(selectedTime: Long) {
                // The right handle sets the end and shows that frame paused.
                endTime = selectedTime
                binding.mediaPreview.pause()
                binding.mediaPreview.seekTo(selectedTime.toInt())
            }

            override fun onHandleDown(selectedTime: Long) {}

            override fun onHandleReleased(selectedTime: Long, isRightHand: Boolean) {}
        })
        // Frames are requested over 0..endTime for the current item, and the callback is given
        // this activity.
        frameExtractor.requestFrames(mediaItems, binding.mediaPreview.currentMediaItem, endTime.toInt(), EditVideoToMp3Callback(this))
        binding.playContrl.setOnClickListener(this)
        binding.rlVideo.setOnClickListener(this)
        binding.rlExprot.setOnClickListener(this)
        MediaCodecManager.getInstance().bindLifecycle(lifecycle, applicationContext)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.play_contrl -> {
                binding.mediaPreview.togglePlay()
                // Visibility is read after the toggle, so the play icon shows only while paused.
                binding.playContrl.visibility = if (binding.mediaPreview.isPlaying()) View.INVISIBLE else View.VISIBLE
            }
            R.id.rl_video -> {
                binding.mediaPreview.pause()
                binding.playContrl.visibility = View.VISIBLE
            }
            // While an export runs, taps on the export button are ignored.
            R.id.rl_exprot -> if (!exporting) exportMp3()
        }
    }

    /** Writes startTime..endTime of the video's sound to an MP3 in the music folder. */
    private fun exportMp3() {
        // Ranges under one second are refused. For example, a start of 2000 and an end of 2800
        // give 800 ms, so a toast shows and nothing is written.
        if (endTime - startTime < 1000) {
            ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
            return
        }
        exporting = true
        binding.mediaPreview.pause()
        binding.playContrl.visibility = View.VISIBLE
        FileHelper.createDir(PathUtils.MUSIC_DIR)
        // The base name of the source plus the current milliseconds gives each export its own file
        // name, so a repeat export of the same video makes a new file.
        val name = File(mediaItems[0].path).nameWithoutExtension + "_" + System.currentTimeMillis() + ".mp3"
        val outputPath = PathUtils.MUSIC_DIR + name
        // The length in milliseconds goes to both execute and the shared audio entry.
        val duration = (endTime - startTime).toInt()
        val listener = object : SingleCmdListener {
            override fun onProgress(progress: Int) {}

            override fun error(error: String) {
                // The flag is cleared so the export button works again after a failure.
                exporting = false
                ToastUtils.showLong(this@EditVideoToMp3Activity, error)
            }

            override fun next() {
                // The flag is cleared on success too, and the file is scanned before the share
                // dialog opens.
                exporting = false
                FileHelper.scanFile(applicationContext, outputPath)
                shareAudio(outputPath, name, duration.toLong())
            }

            override fun onInnerFinish() {}
        }
        // Both times are formatted with TimeFormatUtils. The returned command runs only when
        // execute is called below.
        val cmd = VideoEditManager.cutAudio(
            mediaItems[0].path, outputPath,
            TimeFormatUtils.formatTime(startTime), TimeFormatUtils.formatTime(endTime), listener, true
        )
        MediaCodecManager.getInstance().bindActivity(this)
        MediaCodecManager.getInstance().execute(BackroundTask(cmd, FfmpegTaskType.COMMON_TASK), duration, listener)
    }

    private fun shareAudio(path: String, name: String, duration: Long) {
        val audio = OutPutAudio()
        audio.path = path
        audio.name = name
        audio.duration = duration
        audio.createTime = Date()
        // The same Date object is used for both times, so a new file has no later update time.
        audio.updateTime = audio.createTime
        val dialog = ShareAudioDialog(this)
        dialog.setMimeType("audio/mpeg")
        dialog.setAudio(audio)
        dialog.show()
    }

    override fun progress(position: Int) {
        // The trim view is updated only on the UI thread, whichever thread reports the position.
        runOnUiThread { binding.videoTrimView.updateProgress(position) }
    }

    override fun onFinish() {
        runOnUiThread {
            // At the end of playback the preview returns to the start of the selected range, not
            // to zero.
            binding.mediaPreview.resetTo(startTime.toInt())
            binding.playContrl.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mediaPreview.pause()
        binding.playContrl.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        frameExtractor.release()
        // Frame extraction is released and the manager's callback cleared as the screen goes away.
        MediaCodecManager.getInstance().setCallback(null)
    }

    private fun addThumbnail(bitmap: Bitmap) {
        thumbnails.add(bitmap)
        // The whole growing list is passed each time, so the strip redraws with every frame so
        // far.
        binding.videoTrimView.setDatas(thumbnails)
    }

    companion object {
        /** A frame of the strip, from EditVideoToMp3Callback. */
        @JvmStatic
        fun postThumbnail(activity: EditVideoToMp3Activity, index: Int, bitmap: Bitmap) {
            // Each frame moves onto the UI thread, so thumbnails is only changed there.
            activity.runOnUiThread { activity.addThumbnail(bitmap) }
        }
    }
}
