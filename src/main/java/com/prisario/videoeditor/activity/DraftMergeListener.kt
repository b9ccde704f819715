/*
 * Reports a MediaClipper export run back to DraftActivity. Progress is forwarded to exportPop, a
 * failure dismisses it and shows a toast, and completion releases the clipper, registers the file
 * with the media scanner and MediaStore, stores a ProjectVideo record and opens
 * ExportSuccessActivity. UI work is posted with runOnUiThread; the release, scan and insert in
 * onFinish run on the calling thread.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import com.prisario.mediasdk.module.mediacodec.MediaClipper
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.ProjectVideo
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils
import java.util.Date

class DraftMergeListener(
    private val activity: DraftActivity,
    private val outputPath: String,
    private val name: String,
) : MediaClipper.ProgressListener {

    override fun onFailed() {
        activity.runOnUiThread {
            activity.exportPop?.dismiss()
            ToastUtils.show(activity, activity.getString(R.string.murge_fail))
        }
    }

    override fun onAudioFailed() {
        activity.runOnUiThread {
            ToastUtils.show(activity, activity.getString(R.string.audio_murge_fail))
        }
    }

    override fun onFinish() {
        val clipper = activity.clipper!!
        clipper.release()
        FileUtils.scanFile(activity.applicationContext, outputPath)
        FileUtils.addToMediaStore(activity, outputPath)
        // Read before the posted block calls onDestory; currentProject must be non-null since its
        // duration is asserted.
        val project = MediaDataRepository.currentProject
        val projectVideo = ProjectVideo().also {
            it.setDuration(project!!.getDuration())
            it.setCreateTime(Date())
            it.setUpdateTime(Date())
            it.setPath(outputPath)
            it.setName(name)
        }
        SqliteDataFetchHelper.insertProjectVideo(projectVideo)
        activity.runOnUiThread {
            val intent = Intent(activity, ExportSuccessActivity::class.java)
            intent.putExtra("murge_path", outputPath)
            activity.startActivity(intent)
            activity.finish()
            MediaDataRepository.onDestory()
            // Runs after finish() and the repository teardown, and asserts exportPop is still set,
            // whereas onFailed and progress accept null.
            activity.exportPop!!.dismiss()
        }
    }

    override fun progress(progress: Int) {
        activity.runOnUiThread { activity.exportPop?.onChanged(progress) }
    }
}
