/*
 * Shows a full-screen export progress popup that previews the project and animates a progress view
 * as export advances. showMurgeAnimationPopWindow sizes the preview to the aspect ratio read from
 * the hosting activity, loads the first media item's image, wires the inset, navigation-bar and
 * back-button handlers, then builds and shows the popup. Progress values arrive through onChanged,
 * which forwards to updateProgress; at 100 it clears the showing flag and runs callback. A stop
 * request, from the back button or performExport, goes through a confirm dialog whose OK button
 * calls clickListener, then cancels the animation and dismisses the popup.
 */
package com.prisario.videoeditor.view

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.videoeditor.activity.CompressActivity
import com.prisario.videoeditor.activity.DraftActivity
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.activity.videotrim.VideoTrimDetailsActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.MurgeLayoutSquareProgressBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.popupwindow.BaseExportPop
import com.prisario.videoeditor.utils.ClickUtils
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.NavigationBarUtils
import config.AppConfig
import photo.to.video.music.slideshow.R
import app.util2.StatusBarUtils

class SquareExportPop(
    mActivity: AppCompatActivity,
    runnable: Runnable?,
    listener: View.OnClickListener?
) : BaseExportPop(mActivity, runnable, listener) {

    /**
     * Inflated once at construction, so the layout params set in showMurgeAnimationPopWindow stay
     * on these views for the life of this object.
     */
    val binding =
        MurgeLayoutSquareProgressBinding.inflate(mActivity.layoutInflater)
    private var animator: ObjectAnimator? = null

    /**
     * Null when dataOperate is null or empty; otherwise the first item's bitmap, which may itself
     * be null.
     */
    val previewBitmap: Bitmap?
        get() {
            return MediaDataRepository.dataOperate?.takeIf { it.isNotEmpty() }?.get(0)?.bitmap
        }

    /**
     * Chosen by the activity's concrete class, tested in this order. The !! calls throw if the
     * editor has no mediaConfig or ratioType, if the trim screen returns null, or if the compress
     * screen's previewConfig has no value. Compress reads element 1 of that list as a MediaConfig.
     */
    val ratioType: RatioType
        get() {
            return when  {
                activity is DraftActivity -> (activity as DraftActivity).murRatioType
                activity is EditorActivity -> (activity as EditorActivity).mediaConfig!!.ratioType!!
                activity is VideoTrimDetailsActivity -> (activity as VideoTrimDetailsActivity).getRatioType()!!
                activity is CompressActivity -> {
                    val mediaConfig = (activity as CompressActivity).viewModel.previewConfig.value!!
                    (mediaConfig[1] as MediaConfig).ratioType
                }

                else -> AppConfig.ratioType
            }
        }

    /**
     * 更新进度
     */
    fun updateProgress(progress: Int) {
        // Any running animation is cancelled first, so only one animator drives the "p" property
        // and the new one starts from the value currently shown.
        animator?.cancel()
        DebugUtils.checkThread()
        animator = null
        if (null != popup) {
            // ObjectAnimator reaches the view through a setter for the property named "p" and
            // moves it from the current progress to the new one over 300 ms. This runs only while
            // a popup exists.
            animator = ObjectAnimator.ofInt(
                binding.progress, "p", binding.progress
                    .progress.toInt(), progress
            ).setDuration(300)
            animator?.start()
            // Only even values that differ from the displayed progress are reported. For example,
            // 40 to 41 is not reported, but 41 to 42 is.
            if (binding.progress.progress.toInt() != progress && progress % 2 == 0) {
                MediaCodecManager.getInstance().reportProgress(progress)
            }
        }
        // This runs even when popup is null. The popup itself is not dismissed here.
        if (progress == 100) {
            setShowing(false)
            callback?.run()
        }
    }

    /**
     * OK passes the click to clickListener before tearing down, so the listener runs while the
     * popup is still showing. Cancel only closes the dialog.
     */
    private fun showStopDialog(clickListener: View.OnClickListener?) {
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val ok = dialogView.findViewById<TextView>(R.id.ok)!!
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)!!
        val message = dialogView.findViewById<TextView>(R.id.message)!!
        message.text = activity.resources.getString(R.string.export_stop)
        val dialog = DialogUtils.createDialog(activity, dialogView)
        ok.setOnClickListener { v: View? ->
            clickListener?.onClick(v)
            dialog.dismiss()
            if (animator != null) animator!!.cancel()
            if (null != popup) {
                popup?.dismiss()
            }
            setShowing(false)
        }
        cancel.setOnClickListener { v -> dialog.dismiss() }
        DialogUtils.setupDialog(dialog)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        if (activity is BaseActivity) {
            StatusBarUtils.setLightStatusBarWindow(
                dialog.window!!, (activity as BaseActivity).shouldUseFullscreen()
            )
        }
        StatusBarUtils.setLightNavBarWindow(dialog.window!!, true)
        dialog.show()
        DialogUtils.onDialogShown(activity, dialog)
    }

    /**
     * Runs when the ad banner changes size. It fits the preview into the root height left after
     * three 16dp gaps, the back button, both tip texts and the banner. For example, root 2000,
     * gaps 144, back 100, tips 60 and 60, banner 150 gives 1486; a preview 1600 high becomes 1486
     * high and 1486*ratio wide. It only shrinks the preview, never grows it.
     */
    private fun adjustPreviewHeight(
        exportPop: SquareExportPop,
        ratio: Float,
        bannerWidth: Int, bannerHeight: Int
    ) {
        with(exportPop.binding) {
            val progressImageView =
                progress
            val actualH = root.height - (activity.resources.getDimension(R.dimen.dp_16) * 3) -
                    murgeBack.height -
                    txtProgressTip.height -
                    tvTip.height -
                    bannerHeight
            if (progressImageView.layoutParams.height > actualH) {
                progressImageView.layoutParams.height = actualH.toInt()
                progressImageView.layoutParams.width = (actualH * ratio).toInt()
                // Reassigning the same params object makes the view lay out again; changing the
                // fields alone does not.
                progressImageView.layoutParams = progressImageView.layoutParams
            }
        }
    }

    override fun performExport() {
        showStopDialog(clickListener)
    }

    override fun showMurgeAnimationPopWindow(parent: View, listener: PopupWindow.OnDismissListener?) {
        // The ratio is width/height. RatioType.NONE inside the editor uses the config's own
        // ratioValue instead of the enum value.
        var ratio = when {
            ratioType == RatioType.NONE && activity is EditorActivity -> {
                (activity as EditorActivity).mediaConfig!!.ratioValue
            }

            else -> {
                ratioType.value
            }
        }
        with(binding) {
            val previewRatio: Float = ratio

            progress.showProgress(true)

            progress.progress = 0.0
            progress.setOpacity(true)
            progress.setWidthInDp(6)

            // Width is the screen width minus 72dp and height is width / ratio. For example, on a
            // 1080-wide screen with 72dp = 216, width is 864, and at ratio 1.78 height is 486.
            progress.layoutParams.height =
                ((DisplayUtils.getScreenWidth(activity) - DensityUtil.dp2px(activity, 72f)) / previewRatio).toInt()
            progress.layoutParams.width =
                ((DisplayUtils.getScreenWidth(activity) - DensityUtil.dp2px(activity, 72f))).toInt()

            // Ratios below 1 are narrowed to 70% width. For example, 864*0.7 = 604, and at ratio
            // 0.5625 height is 1074.
            if (previewRatio < 1) {
                progress.layoutParams.width =
                    ((DisplayUtils.getScreenWidth(activity) - DensityUtil.dp2px(activity, 72f))*0.7f).toInt()
                progress.layoutParams.height =
                    (progress.layoutParams.width / previewRatio).toInt()
            }

            // Height is capped at the screen height minus a reserve of 210dp for _1_2 or 180dp
            // otherwise, and width is recomputed from the ratio to keep the shape. For example,
            // 2340 - 540 gives a cap of 1800.
            val reservedDp = if (ratioType == RatioType._1_2) 210f else 180f
            val h = (DisplayUtils.getScreenHeight(activity)
                    - DensityUtil.dp2px(activity, reservedDp))

            if (progress.layoutParams.height > h) {
                progress.layoutParams.width = (h * previewRatio).toInt()
                progress.layoutParams.height = (h).toInt()
            }

            // The banner's size is only known after layout, so the preview is fitted again
            // whenever it reports a size.
            advBannerLayout.setOnViewSizeChangeListener { width, height ->
                adjustPreviewHeight(this@SquareExportPop, previewRatio, width, height)
            }

            val bitmap: Bitmap? = previewBitmap
            if (bitmap != null && !bitmap.isRecycled) {
                progress.setImageBitmap(bitmap)
            } else {
                val item = MediaDataRepository.dataOperate?.get(0)
                item?.path?.let { var t = it
                    if (activity.isDestroyed) {
                        // This return leaves showMurgeAnimationPopWindow itself, so on a destroyed
                        // activity the popup is never built or shown.
                        return
                    }
                    Glide.with(activity).load(t).into(object : CustomTarget<Drawable>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            binding.progress.setImageDrawable(resource)
                        }
                    })
                }
            }
        }

        // The showing flag is set before the popup exists, so popup may still be null inside this
        // window.
        setShowing(true)

        val sdkInt = Build.VERSION.SDK_INT

        // Pushes the back button below the display cutout by setting its top margin to the
        // cutout's top inset. The insets are returned unconsumed so children still see them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.murgeBack,
            OnApplyWindowInsetsListener { v, insets ->
                val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                val top = cutout.top
                val mlp = v.layoutParams as MarginLayoutParams
                mlp.topMargin = top
                v.layoutParams = mlp
                insets
            })
        // When not fullscreen, a spacer's bottom margin reserves room for the navigation bar.
        if (activity is BaseActivity && !(activity as BaseActivity).shouldUseFullscreen()) {
            val view = binding.navigationBarHeight
            val mlp = view.layoutParams as MarginLayoutParams
            mlp.bottomMargin = NavigationBarUtils.getNavigationBarHeight(activity)
            view.layoutParams = mlp
        }
        binding.murgeBack.setOnClickListener { v: View? ->
            if (!ClickUtils.isFastClick()) showStopDialog(
                clickListener
            )
        }

        // The popup is full size, not focusable, dims the background to 0.5 and ignores outside
        // touches, so it can only be closed through the stop dialog or the progress reaching 100.
        // Clipping is turned off again on the inner PopupWindow.
        popup = CustomPopupWindow.CustomPopupWindowBuilder(activity)
            .setView(binding.root)
            .setFocusable(false).setOutsideTouchable(false)
            .setClippingEnable(false).setBgDarkAlpha(0.5f)
            .setOnDismissListener(listener).enableOutsideTouchableDismiss(false).enableBackgroundDark(true).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setAnimationStyle(R.style.my_popwindow).setFocusable(false).create().apply {
                this?.popupWindow?.isClippingEnabled = false

            }

        // layoutInDisplayCutoutMode exists only from API 28, hence the version check. It is set on
        // the activity's window before the popup is shown.
        if (sdkInt >= Build.VERSION_CODES.P) {
            val attributes = activity.window.attributes
            attributes.layoutInDisplayCutoutMode = 1
            activity.window.attributes = attributes
        }

        popup?.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    override fun onChanged(t: Int) {
        updateProgress((t as Number).toInt())
    }
}
