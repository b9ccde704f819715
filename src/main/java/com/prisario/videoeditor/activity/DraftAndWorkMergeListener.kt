/*
 * Reports a MediaClipper export run back to DraftAndWorkActivity. Progress updates the activity's
 * percentage text and wave, a failure dismisses the merge popup and shows a toast, and completion
 * releases the clipper, registers the output with the media scanner and MediaStore, stores a
 * ProjectVideo row and opens ExportSuccessActivity. Every UI change is posted with runOnUiThread,
 * while the release, scan and insert in onFinish run on whichever thread calls it.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import android.widget.TextView
import com.prisario.mediasdk.module.mediacodec.MediaClipper
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.ProjectVideo
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import com.prisario.videoeditor.view.CustomPopupWindow
import com.prisario.videoeditor.view.wave.DynamicWave
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils
import java.util.Date

class DraftAndWorkMergeListener(
    private val activity: DraftAndWorkActivity,
    private val outputPath: String,
    private val name: String,
) : MediaClipper.ProgressListener {

    override fun onFailed() {
        activity.runOnUiThread {
            val popup: CustomPopupWindow = activity.mergePopup!!
            popup.dismiss()
            ToastUtils.show(activity, activity.getString(R.string.murge_fail))
        }
    }

    override fun onAudioFailed() {
        activity.runOnUiThread {
            ToastUtils.show(activity, activity.getString(R.string.audio_murge_fail))
        }
    }

    override fun onFinish() {
        val clipper = activity.mediaClipper!!
        clipper.release()
        FileUtils.scanFile(activity.applicationContext, outputPath)
        FileUtils.addToMediaStore(activity, outputPath)
        // Read before the posted block calls MediaDataRepository.onDestory; currentProject must be
        // non-null here because its duration is asserted.
        val project = MediaDataRepository.currentProject
        val projectVideo = ProjectVideo().apply {
            duration = project!!.duration
            createTime = Date()
            updateTime = Date()
            path = outputPath
            this.name = this@DraftAndWorkMergeListener.name
        }
        SqliteDataFetchHelper.insertProjectVideo(projectVideo)
        activity.runOnUiThread {
            val intent = Intent(activity, ExportSuccessActivity::class.java)
            intent.putExtra("murge_path", outputPath)
            activity.startActivity(intent)
            activity.finish()
            MediaDataRepository.onDestory()
            val popup: CustomPopupWindow = activity.mergePopup!!
            popup.dismiss()
        }
    }

    override fun progress(progress: Int) {
        activity.runOnUiThread {
            // Updates are skipped while mergePopup is null, but progress and dynamicWave are then
            // asserted set; a value of 42 shows "42%" and sets the wave to 42.
            if (activity.mergePopup != null) {
                val view: TextView = activity.progress!!
                view.text = "$progress%"
                val wave: DynamicWave = activity.dynamicWave!!
                wave.setProgress(progress)
            }
        }
    }
}
