/*
 * Runs a video compression screen. CompressViewModel supplies the media paths and MediaConfig for
 * a MediaPreviewView, and two dialogs let the user pick a target resolution and a quality. Each
 * pick goes back to the view model, which answers through LiveData with size estimates that the
 * observers render. Export runs after an interstitial: performMerge shows an export popup that
 * observes progress, and mergedPathData then opens ExportSuccessActivity. The lateinit dialogs and
 * bindings are all assigned in initUi, so nothing may touch them before that method runs.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util2.ToastUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.RateQualityType
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityCompressBinding
import com.prisario.videoeditor.databinding.SelectQualityDialogBinding
import com.prisario.videoeditor.databinding.SelectResoultionDialogBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AdConfig
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.LoadingConnectingCallback
import com.prisario.videoeditor.popupwindow.BaseExportPop
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.TextAnimUtil
import com.prisario.videoeditor.view.seekbar.MySeekbar
import com.prisario.videoeditor.videmodel.CompressViewModel
import kotlinx.coroutines.launch
import media.preview.MediaPreviewHelper
import photo.to.video.music.slideshow.R

class CompressActivity : ViewBindingActivity<ActivityCompressBinding>(), MediaPreviewView.Callback,
    View.OnClickListener {

    lateinit var viewModel: CompressViewModel
    /**
     * Stays null until the first export starts. performMerge creates a new popup for each export,
     * and the merge observers dismiss it.
     */
    private var exportPop: BaseExportPop? = null

    // 分辨率选择弹窗
    lateinit var resolutionDialog: AlertDialog

    // 质量选择弹框
    lateinit var qualityDialog: AlertDialog

    /**
     * Inflated in initUi and used as the resolution dialog's content. The child order of
     * ratioGroup and sizeGroup must follow RateQualityType ordinals, because the observers index
     * these groups by ordinal and by list position.
     */
    lateinit var resoultionDialogBinding: SelectResoultionDialogBinding

    /**
     * Content of the quality dialog. Its qualityGroup children are read by position: 0 is high, 1
     * is medium and 2 is low.
     */
    lateinit var qualityDialogBinding: SelectQualityDialogBinding

    // 分辨率到选项的映射关系
    private val rateQualityMap = mapOf(
        R.id.radio_2160 to RateQualityType._2160p_,
        R.id.radio_1440 to RateQualityType._1440p_,
        R.id.radio_1080 to RateQualityType._1080p_,
        R.id.radio_720 to RateQualityType._720p_,
        R.id.radio_640 to RateQualityType._640p_,
        R.id.radio_540 to RateQualityType._540p_,
        R.id.radio_480 to RateQualityType._480p_,
        R.id.radio_360 to RateQualityType._360p_,
        R.id.radio_240 to RateQualityType._240p_
    )

    override fun createBinding(): ActivityCompressBinding {
        return ActivityCompressBinding.inflate(layoutInflater)
    }

    override fun onPreviewRange(start: Int, end: Int) {
        MediaPreviewHelper.setPreviewRange(this, start, end)
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
    }

    /**
     * Only ACTION_VIEW and ACTION_SEND intents load shared media. A null intent returns right
     * after the super call. The load runs in lifecycleScope, so it ends with the activity.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent == null)
            return
        val action = intent.action
        if ((Intent.ACTION_VIEW == action) || (Intent.ACTION_SEND == action)) {
            lifecycleScope.launch {
                MediaDataRepository.openByEtraMedia(this@CompressActivity, intent)
            }
        }
    }

    override fun onPreviewPrepared() {
        DebugUtils.logger.log()
    }

    override fun initUi(savedInstanceState: Bundle?) {
        DebugUtils.logger.log()
        viewModel = ViewModelProvider(this).get(CompressViewModel::class.java)
        viewModel.loadData()
        // Index 0 of previewData holds the path list and index 1 holds the MediaConfig. The branch
        // below only logs whether the list is empty.
        val previewData = viewModel.previewData()
        DebugUtils.logger.log()
        binding.mediaPreview.setMediaData(
            previewData[0] as? List<String> ?: ArrayList<String>(),
            previewData[1] as MediaConfig
        )
        if ((previewData[0] as List<*>).isEmpty()) {
            DebugUtils.logger.log()
        } else {
            DebugUtils.logger.log()
        }
        binding.mediaPreview.setMediaPreviewCallback(this)
        // 准备预览工具
        initSeekBar()
        // A tempDuration of 0 counts as unset, so the full duration is used instead. For example,
        // tempDuration 0 with duration 15000 gives 15000.
        binding.mySeekbar.setTime(if (viewModel.mediaConfig().tempDuration == 0L) viewModel.mediaConfig().duration else viewModel.mediaConfig().tempDuration)
        resoultionDialogBinding = SelectResoultionDialogBinding.inflate(layoutInflater)
        qualityDialogBinding = SelectQualityDialogBinding.inflate(layoutInflater)
        // The checked id must be a key of rateQualityMap, because the lookup is force-unwrapped.
        // After storing the choice, the listener updates the label and closes the dialog.
        resoultionDialogBinding.ratioGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            val rateQualityType: RateQualityType = rateQualityMap[checkId]!!
            viewModel.setRateQuality(rateQualityType)
            // currentResolution() returns the quality index (compress level), the same value the
            // quality listener passes, so the sizes are refreshed at the chosen quality.
            viewModel.refreshSizes(viewModel.currentResolution())
            binding.targetResolutionValue.setText(rateQualityType.getName())
            resolutionDialog.dismiss()
        }
        // Fires only for clicks that land on the group view itself, and shows the over-size toast.
        resoultionDialogBinding.ratioGroup.setOnClickListener {
            ToastUtils.showLongRes(this, R.string.compress_over_size)
        }
        // The quality index is the checked button's position among its siblings, so reordering the
        // layout changes which quality is stored.
        qualityDialogBinding.qualityGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            val checkIndex = radioGroup.indexOfChild(radioGroup.findViewById(checkId))
            viewModel.setQualityIndex(checkIndex)
            viewModel.refreshSizes(checkIndex)
            val qualityName = resources.getString(
                when (checkIndex) {
                    0 -> R.string.compress_high_quality
                    1 -> R.string.compress_medium_quality
                    2 -> R.string.compress_low_quality
                    else -> 0
                }
            )
            TextAnimUtil.animateText(
                binding.targetQualityValue,
                qualityName,
                0,
                DensityUtil.dpToPx(this, 60f)
            )
            qualityDialog.dismiss()
        }
        // The dialogs are built after the listeners that dismiss them. That is fine, because the
        // listeners only read these fields when they fire.
        resolutionDialog = AlertDialog.Builder(this, R.style.WhiteTextDarkDialog)
            .setView(resoultionDialogBinding.root)
            .create()
        qualityDialog = AlertDialog.Builder(this, R.style.WhiteTextDarkDialog)
            .setView(qualityDialogBinding.root)
            .create()
        // Checking a button here fires the checked-change listeners above when the selection
        // changes. Those listeners write the choice back to the view model and dismiss the
        // dialogs. The quality selection is reset to its first child (high) each time.
        viewModel.rateQualityData().observe(this) { rateQualityType ->
            DebugUtils.logger.log()
            binding.resolutionValue.setText(rateQualityType.getName())
            // 更新选中的列表
            (resoultionDialogBinding.ratioGroup.getChildAt(rateQualityType.getFloorType().ordinal) as RadioButton)
                .isChecked = true
            (qualityDialogBinding.qualityGroup.getChildAt(0) as RadioButton).isChecked = true
        }
        viewModel.originSizeData().observe(this) { sizeText ->
            DebugUtils.logger.log()
            binding.sizeValue.text = sizeText
        }
        // The first 9 entries give sizes for the resolutions in ordinal order. Later entries fill
        // the quality dialog's sizeGroup, so entry 9 goes to child 0. With 12 entries, for
        // example, 9 labels are resolution sizes and 3 are quality sizes. An empty entry disables
        // that resolution and blanks its size.
        viewModel.sizeListData().observe(this) { sizeList ->
            val type: RateQualityType = viewModel.currentRateQuality()!!
            binding.targetSizeValue.text = "≈" + sizeList[type.ordinal]
            for ((index, sizeText) in sizeList.withIndex()) {
                if (index < 9) {
                    if (sizeText.isEmpty()) {
                        (resoultionDialogBinding.ratioGroup.get(index) as RadioButton).isEnabled = false
                        (resoultionDialogBinding.sizeGroup.get(index) as TextView).text = ""
                    } else {
                        (resoultionDialogBinding.ratioGroup.get(index) as RadioButton).isEnabled = true
                        (resoultionDialogBinding.sizeGroup.get(index) as TextView).text = sizeText
                    }
                } else {
                    (qualityDialogBinding.sizeGroup.get(index - 9) as TextView).text = sizeText
                }

            }
        }
        // Runs only after an export, since it force-unwraps exportPop. The output path goes out
        // under the key "murge_path", and finish keeps back navigation from returning here.
        viewModel.mergedPathData().observe(this) {
            exportPop!!.dismiss()
            MediaDataRepository.clearData()
            val intent = Intent(this, ExportSuccessActivity::class.java)
            intent.putExtra("murge_path", it)
            startActivity(intent)
            finish()
        }
        // The failure toast appears only when canMerge is false, but the popup is dismissed either
        // way. The ?. call does nothing if no export was started.
        viewModel.errorData().observe(this) {
            if (!viewModel.canMerge()) {
                ToastUtils.showWithDuration(
                    this,
                    getString(R.string.compress_merge_fail),
                    Toast.LENGTH_SHORT
                )
            }
            exportPop?.dismiss()
        }
        // The back icon is black when ads are enabled and white otherwise.
        binding.customToolbar.setup(
            this,
            resources.getString(R.string.compress_video),
            if (AdConfig.adsEnabled) R.drawable.vector_back_black else R.drawable.vector_back_white
        )
        // Both views share onClick, which branches on the view id.
        for (view in listOf<View>(binding.previewPlay, binding.mediaPreview)) {
            view.setOnClickListener(this)
        }
        binding.targetResolutionValueContainer.setOnClickListener {
            // The layout is set after show() so the window size applies to the shown dialog.
            // Inside run, window is the activity's window, so the width is 81.81% of the screen's
            // decor width. For example, 1080 px gives 883 px. -2 is WRAP_CONTENT, and clearing the
            // background removes the default frame.
            resolutionDialog.show()
            resolutionDialog.window?.run {
                setLayout((window.decorView.width * 0.8181).toInt(), -2)
                decorView.background = null
            }
        }
        binding.targetQualityValueContainer.setOnClickListener {
            qualityDialog.show()
            qualityDialog.window?.run {
                setLayout((window.decorView.width * 0.8181).toInt(), -2)
                decorView.background = null
            }
        }
        // Starts with the high-quality label, which matches the observer above resetting quality
        // to its first child.
        TextAnimUtil.animateText(
            binding.targetQualityValue,
            resources.getString(R.string.hight_quality),
            0,
            DensityUtil.dpToPx(this, 60f)
        )
        binding.rlExport.setOnClickListener {
            // The merge starts only from the interstitial callback.
            AdHelper.showFeaturesInterstitial(this) {
                performMerge()
            }
        }
        MediaCodecManager.getInstance()
            .init(lifecycle, getApplicationContext())
        MediaCodecManager.getInstance().setCallback(LoadingConnectingCallback(this))
    }

    /**
     * wasPlayed records the play state when a drag begins. While dragging, the preview seeks and
     * resumes playing if it had been playing, unless the drag reaches the total time.
     * onStopTracking commits the final position with seekTo.
     */
    private fun initSeekBar() {
        binding.mySeekbar.setOnProgressListener(object : MySeekbar.OnProgressListener {

            private var wasPlayed = false

            override fun onStartTracking() {
                wasPlayed = binding.mediaPreview.isPlaying()
            }

            override fun onProgressChanged(progress: Long) {
                binding.mediaPreview.seekPreview(progress.toInt())
                if (wasPlayed && (progress != binding.mediaPreview.getTotalTime().toLong())) {
                    binding.mediaPreview.play()
                    binding.previewPlay.setImageResource(R.drawable.vector_pause)
                }
            }

            override fun onStopTracking(progress: Long) {
                binding.mediaPreview.seekTo(progress.toInt())
            }
        })
    }


    /**
     * The export button is disabled so a second tap cannot start another merge; stopMerge turns it
     * back on. The popup observes exportData directly as an Observer and gets stopMerge as its
     * stop callback.
     */
    private fun performMerge() {
        binding.rlExport.setClickable(false);
        binding.previewPlay.setImageResource(R.drawable.vector_preview_play);
        binding.mediaPreview.pause()
        viewModel.prepareMerge()
        exportPop = AppSettings.createExportPop(this, null) { stopMerge() }
        viewModel.exportData().observe(this, exportPop!!)
        exportPop!!.show(binding.rootContainer)
        // 需要执行合成
    }

    private fun stopMerge() {
        // The stopped flag is set before the task is stopped.
        viewModel.setMergeStopped(true)
        viewModel.stopMergeTask()
        binding.rlExport.setClickable(true);
    }

    /**
     * A visible export popup takes the back press and is cancelled first. openEtra marks a screen
     * opened from outside the app: the flag is cleared and MainActivity is brought up with
     * CLEAR_TOP. Otherwise the shared data is cleared before the normal back behaviour runs.
     */
    override fun onBackPressed() {
        if (exportPop != null && exportPop!!.isShowing()) {
            exportPop!!.cancel()
            return
        }
        if (MediaDataRepository.openEtra) {
            MediaDataRepository.openEtra = false
            MediaDataRepository.clearSharedGooglePhoto()
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            MediaDataRepository.clearData()
            super.onBackPressed()
        }
    }

    override fun onPreviewIndex(position: Int) {
        MediaPreviewHelper.setPreviewIndex(this, position)
    }

    override fun onPreviewEnd() {}
    override fun start() {}
    /**
     * Progress may come from another thread, so the seekbar is updated on the UI thread. The same
     * value moves both the bar and the time text.
     */
    override fun progress(progress: Int) {
        runOnUiThread {
            binding.mySeekbar.updateProgress(progress)
            binding.mySeekbar.updateTime(progress)
        }
    }

    /**
     * Posted to the preview view's queue. The view is reset to the start, paused, and shown with
     * the play icon.
     */
    override fun onFinish() {
        binding.mediaPreview.post(Runnable {
            binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
            binding.mediaPreview.reset()
            binding.mediaPreview.pause()
        })
    }

    /**
     * Tapping the preview only pauses it. The play button toggles playback, and its icon follows
     * the state after the toggle.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.media_preview) {
            if (binding.mediaPreview.isPlaying()) {
                binding.mediaPreview.pause()
                binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
            }
        } else if (viewId == R.id.preview_play) {
            binding.mediaPreview.togglePlay()
            if (binding.mediaPreview.isPlaying()) {
                binding.previewPlay.setImageResource(R.drawable.vector_pause)
            } else {
                binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mediaPreview.release()
    }

    override fun onHideControls() {
        MediaPreviewHelper.hideControls(this)
    }

    /**
     * Playback stops when the screen leaves the foreground, so the icon is switched back to play.
     */
    override fun onPause() {
        super.onPause()
        if (binding.mediaPreview.isPlaying()) {
            binding.mediaPreview.pause()
            binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
        }
    }
}
