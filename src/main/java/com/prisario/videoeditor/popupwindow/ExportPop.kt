/*
 * Shows a full-screen export progress popup that observes integer percentages, drawing them on a
 * wave view and as text. When the value reaches 100, the popup closes and the callback runs.
 * Tapping the icon opens a confirmation dialog; confirming passes the click to clickListener to
 * stop the export, resets the display to 0% and closes the popup. performExport triggers that same
 * path programmatically. One binding is inflated per instance and reused by each show, so progress
 * text carries over unless a stop or completion resets it.
 */
package com.prisario.videoeditor.popupwindow

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.StatusBarUtils
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import com.prisario.adv.BannerAdsContainer
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.MurgeVideoAimationLayoutBinding
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.NavigationBarUtils
import com.prisario.videoeditor.view.CustomPopupWindow
import photo.to.video.music.slideshow.R

open class ExportPop protected constructor(activity: AppCompatActivity, callback: Runnable?, clickListener: View.OnClickListener?) : BaseExportPop(activity, callback, clickListener) {
    /**
     * Private and never reassigned, so the non-null assertions below always hold.
     */
    private var binding: MurgeVideoAimationLayoutBinding? = MurgeVideoAimationLayoutBinding.inflate(activity.layoutInflater)
    override fun performExport() {
        // The click reaches the listener that showMurgeAnimationPopWindow installs, so before the
        // first show this class has no handler on the icon.
        binding!!.icon.performClick()
    }

    override fun showMurgeAnimationPopWindow(anchor: View, listener: PopupWindow.OnDismissListener?) {
        setShowing(true)
        // Tapping the icon asks for confirmation instead of stopping the export at once.
        binding!!.icon.setOnClickListener { showSaveDraftDialog(clickListener) }
        // Moves the icon down by the top display cutout inset so a notch does not cover it.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.icon
        ) { v: View, insets: WindowInsetsCompat ->
            updateMargin(
                insets
            )
        }
        // The banner is lifted by the navigation bar height only when the activity is a
        // BaseActivity not using fullscreen; in fullscreen it keeps its layout margin.
        if (activity is BaseActivity) {
            if (!(activity as BaseActivity?)!!.shouldUseFullscreen()) {
                val advView = binding!!.root.findViewById<BannerAdsContainer>(R.id.main_adv_banner_layout)
                if (advView != null) {
                    val paramOfView = advView.layoutParams as ViewGroup.MarginLayoutParams
                    paramOfView.bottomMargin = NavigationBarUtils.getNavigationBarHeight(activity)
                    advView.layoutParams = paramOfView
                }
            }
        }
        // The popup fills the window at match-parent size and passes the caller's dismiss listener
        // through, so that listener also fires when completion or the stop dialog dismisses it.
        popup =
            CustomPopupWindow.CustomPopupWindowBuilder(activity)
                .setContentView(binding!!.root)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .setTouchable(false)
                .setOnDismissListener(listener)
                .setDimBackground(false)
                .setFocusable(true)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.my_popwindow)
                .setClippingEnabled(false).build()
        // From API 28 the activity window may draw into short-edge cutouts, which is when the top
        // cutout inset read in updateMargin can be non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = activity.window.attributes
            params.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = params
        }
        popup?.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    override fun onChanged(integer: Int) {
        updateProgress(integer)
    }

    open fun updateProgress(integer: Int) {
        if (popup != null) {
            binding!!.wave.setProgress(integer)
            // Progress is reported only when the shown percentage changes and the value is even.
            // For example, 36 after 35 is reported, 37 is not, and a repeated 36 is skipped
            // because the text already reads 36%.
            if (binding!!.text.text != "$integer%") {
                if (integer % 2 == 0) MediaCodecManager.getInstance().reportProgress(integer)
            }
            binding!!.text.text = "$integer%"
        }
        // Completion runs even when no popup was built. Every value of 100 runs callback again,
        // including repeated ones.
        if (integer == 100) {
            setShowing(false)
            if (popup != null) popup!!.dismiss()
            if (callback != null) callback!!.run()
        }
    }

    private fun updateMargin(insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val mlp = binding!!.icon.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = cutoutInsets.top
        binding!!.icon.layoutParams = mlp
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }

    protected open fun showSaveDraftDialog(listener: View.OnClickListener?) {
        val dialogContentView = activity.layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog = DialogUtils.createDialog(activity, dialogContentView)
        val okView = dialogContentView.findViewById<TextView>(R.id.ok)!!
        val cancelView = dialogContentView.findViewById<TextView>(R.id.cancel)!!
        dialogContentView.findViewById<TextView>(R.id.message)!!.text = activity.resources.getString(R.string.export_stop)
        // Confirming stops the export through the listener, then resets the wave and text to 0 so
        // the reused binding starts clean on the next show.
        okView.setOnClickListener { view: View? ->
            listener?.onClick(view)
            dialog.dismiss()
            if (popup != null) {
                binding!!.wave.setProgress(0)
                binding!!.text.text = "0%"
                popup!!.dismiss()
            }
            setShowing(false)
        }
        cancelView.setOnClickListener { view: View? -> dialog.dismiss() }
        DialogUtils.prepareDialog(dialog)
        val dialogWindow = dialog.window!!
        // The dialog is shown while unfocusable and made focusable only after dialog.show, so the
        // activity window keeps focus at the moment it appears.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        if (activity is BaseActivity) {
            // Status bar styling follows the activity's fullscreen setting, while the navigation
            // bar is always styled light.
            StatusBarUtils.setLightStatusBarWindow(dialogWindow, (activity as BaseActivity?)!!.shouldUseFullscreen())
        }
        StatusBarUtils.setLightNavBarWindow(dialogWindow, true)
        dialog.show()
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        DialogUtils.adjustDialog(activity, dialog)
    }
}
