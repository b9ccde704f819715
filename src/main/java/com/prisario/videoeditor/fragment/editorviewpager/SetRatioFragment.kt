/*
 * Shows the aspect-ratio and zoom panel of the editor. A RatioAdapter list publishes taps through
 * its selectedRatio LiveData; ratioObserver checks them against the current theme, resolves NONE
 * to a concrete ratio, reports it to the optional RatioSelectListener and stores its key in
 * SharedPreferencesUtil. For non-vertical videos a zoom seek bar converts its progress to a scale
 * and posts it as a SpeedChangeEvent on AppBus, and onPause saves the repository's zoom scale
 * under a per-project key. initRatioUi must run before selectRatio, because it creates
 * ratioAdapter.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ToastUtils
import config.AppConfig
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.SpeedChangeEvent
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.RatioAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.PopupSetRatioAndZoomBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.SpBgInfo
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.view.seekbar.ZoomScaleSeekBar
import photo.to.video.music.slideshow.R

class SetRatioFragment(private var listener: RatioSelectListener? = null)
    : ViewBindingFragment<PopupSetRatioAndZoomBinding>() {

    lateinit var currentRatioType: RatioType
    lateinit var ratioName: String
    /**
     * Signed zoom offset; seek bar progress is always this value plus 100, so offset 0 means
     * progress 100 and scale 1.
     */
    private var zoomOffset: Int = 100
    lateinit var ratioAdapter: RatioAdapter

    /**
     * A theme whose ratioType is set and not NONE locks the ratio: the tap only shows a toast and
     * nothing is stored or reported.
     */
    private val ratioObserver = Observer<RatioType> { ratioType ->
        val currentTheme = AppConfig.themeType
        if (currentTheme != null && (currentTheme.ratioType ?: RatioType.NONE) != RatioType.NONE) {
            ToastUtils.showLongRes(activity, R.string.can_not_operation)
        } else {
            currentRatioType = ratioType
            // NONE is never passed to the listener: a vertical video gets 9:16, any other video
            // gets the preview ratio computed by MediaDataRepository.
            val selectedRatio: RatioType =  if (currentRatioType == RatioType.NONE) {
                 if (AppConfig.isVerticalVideo()) RatioType._9_16 else MediaDataRepository.calcPreviewRatio()

            } else currentRatioType
            listener?.onRatioSelected(selectedRatio)
            // Stored twice, once under the project-specific key and once under the shared key.
            SharedPreferencesUtil.putInt("edit_ratio_select" + MediaDataRepository.getProjectID(), selectedRatio.key)
            SharedPreferencesUtil.putInt("edit_ratio_select", selectedRatio.key)

            // ratioName keeps the unresolved choice (NONE stays NONE) even though the listener got
            // the resolved ratio.
            ratioName = currentRatioType.getName()
            if (currentRatioType == RatioType.NONE) {
                ratioName = RatioType.NONE.getName()
            }
            ratioAdapter.ratioName = ratioName
            ratioAdapter.notifyChecked()
        }
    }

    private fun applyZoomProgress() {
        // Converts the offset back to progress, for example offset -50 gives progress 50.
        binding.sbZoom.setProgress(zoomOffset + 100)
    }

    fun initRatioUi() {
        // Returns early when no view exists, leaving ratioAdapter unset; selectRatio will then
        // fail on the lateinit.
        if (!isViewAvailable) {
            return
        }
        val mediaConfigSingle = (
                baseActivity as EditorActivity).getEditorConfig().mediaConfigSingle
        currentRatioType = mediaConfigSingle?.getRatioType() ?: RatioType.NONE
        ratioName = currentRatioType.getName()
        if (currentRatioType === RatioType.NONE) {
            ratioName = RatioType.NONE.getName()
        }
        ratioAdapter = RatioAdapter(requireContext(), ratioName)
        // Observed with the fragment as lifecycle owner, so taps are delivered only while the
        // fragment is at least started.
        ratioAdapter.selectedRatio.observe(this, ratioObserver)
        binding.recyclerRatio.adapter = ratioAdapter
        if (AppConfig.isVerticalVideo()) {
            binding.sbZoom.visibility = View.GONE
            binding.tvSb.visibility = View.GONE
            binding.tvZoomValue.visibility = View.GONE
        } else {
            binding.sbZoom.visibility = View.VISIBLE
            binding.tvSb.visibility = View.VISIBLE
            binding.tvZoomValue.visibility = View.VISIBLE
            // Drops the ratio list's bottom constraint, and only when the zoom controls are shown.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.clear(binding.recyclerRatio.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
            binding.sbZoom.setOnProgressListener(object : ZoomScaleSeekBar.ProgressListener {
                override fun onTouchDown() {}
                override fun onProgressChanged(progress: Long) {
                    // Negative offsets are divided by 200 and positive ones by 100: progress 50
                    // gives offset -50 and scale 0.75, progress 250 gives offset 150 and scale
                    // 2.5. The true flag marks events sent during a drag.
                    zoomOffset = progress.toInt() - 100
                    binding.tvZoomValue.text = zoomOffset.toString()
                    AppBus.getInstance().post(SpeedChangeEvent(1 + zoomOffset.toFloat() / if (zoomOffset < 0) 200 else 100, true))
                }

                // Sends the same scale again with the flag false once the finger is lifted.
                override fun onTouchUp(progress: Long) {
                    zoomOffset = (progress - 100).toInt()
                    binding.tvZoomValue.text = zoomOffset.toString()
                    if (zoomOffset < 0) {
                        AppBus.getInstance().post(SpeedChangeEvent(1 + zoomOffset.toFloat() / 200, false))
                    } else {
                        AppBus.getInstance().post(SpeedChangeEvent(1 + zoomOffset.toFloat() / 100, false))
                    }
                }
            })
            val zoomScale = MediaDataRepository.getZoomScale()
            // Inverse of the progress mapping: scale 0.75 gives (0.75 - 1) * 200 = -50, scale 1.5
            // gives (1.5 - 1) * 100 = 50, and exactly 1 gives 0.
            zoomOffset = if (zoomScale < 1) ((zoomScale - 1) * 200).toInt() else if (zoomScale > 1) ((zoomScale - 1) * 100).toInt() else 0
            // Posted to the seek bar's queue, so the progress is applied on a later pass of the UI
            // thread and not at once.
            binding.sbZoom.post(Runnable { applyZoomProgress() })
            binding.tvZoomValue.text = zoomOffset.toString()
        }
    }

    /**
     * Moves only the highlighted item to the given ratio; unlike ratioObserver it neither calls
     * the listener nor writes preferences.
     */
    fun selectRatio(ratioType: RatioType) {
        currentRatioType = ratioType
        ratioName = currentRatioType.getName()
        if (currentRatioType === RatioType.NONE) {
            ratioName = RatioType.NONE.getName()
        }
        ratioAdapter.ratioName = ratioName
        ratioAdapter.notifyChecked()
    }

    override fun initViews(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        super.initViews(view, inflater, savedInstanceState)
        binding.sbZoom.setStickly(true)
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRatio.layoutManager = linearLayoutManager
        initRatioUi()
    }

    override fun onPause() {
        super.onPause()
        // save zoom scale
        val projectBgKey: String = "edit_background" + MediaDataRepository.getProjectID()
        // Only zoomScale is set on this new SpBgInfo before it is saved under the project's
        // background key.
        val info = SpBgInfo()
        info.zoomScale = MediaDataRepository.getZoomScale()
        SharedPreferencesUtil.saveBgInfo(projectBgKey, info)
        DebugUtils.log()
    }

    override fun onResume() {
        super.onResume()
    }

    interface RatioSelectListener {
        fun onRatioSelected(ratioType: RatioType)
    }

    override fun inflateBinding(inflater: LayoutInflater): PopupSetRatioAndZoomBinding  {
        return PopupSetRatioAndZoomBinding.inflate(inflater)
    }

}
