/*
 * Shows a download dialog with a preview image loaded by Glide, a progress bar and a native ad
 * container, and follows one download through the DownloadCallback methods, ignoring events whose
 * url differs from downloadUrl. onContentViewCreated binds the views that onProgress, onSuccess
 * and onError then update, so it must run before any matching event arrives. On onError with code
 * 0 the dialog posts message 100 to a handler shared by all instances and dismisses itself four
 * seconds later; other codes dismiss it once the activity is resumed. pendingDismiss links these
 * paths: onError sets it from isShowing on code 0, show clears it, and dismiss consumes it to run
 * dismissCallback once.
 */
package com.prisario.videoeditor.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.prisario.adv.NativeAdsContainer
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.utils.CoroutineTags
import download.task.DownloadCallback
import download.task.DownloadManager
import photo.to.video.music.slideshow.R
import app.util2.ScreenUtils

/**
 * 带广告视图的下载对话框
 */
class DownloadADDialog : BaseDialog, View.OnClickListener, DownloadCallback {
    private var imageSource: Any?
    private var lightTheme: Boolean = true
    private var confirmCallback: (() -> Unit)? = null
    private var progressBar: ProgressBar? = null
    private var downloadTextView: TextView? = null
    private var effectIcon: ImageView? = null
    private var adImageView: ImageView? = null
    private var placeholderRes: Int = R.mipmap.image_error
    private var dismissCallback: (() -> Unit)? = null
    private var downloadSucceeded = false
    private var inEditor = false

    /**
     * 等待dismiss后再触发设置的回调
     */
    private var pendingDismiss = false

    /**
     * 用于标示下载资源的id
     */
    var downloadUrl: String? = null
        set(value) {
            field = value
            DebugUtils.isDebug()
            // Removing message 100 without an object drops the queued auto-dismiss of every
            // dialog, not only this one, because the handler is shared by all instances.
            handler.removeMessages(100)
        }

    constructor(activity: AppCompatActivity, imageSource: Any?) : super(activity) {
        inEditor = this.activity is EditorActivity
        this.imageSource = imageSource
    }

    constructor(
        activity: AppCompatActivity,
        imageSource: Any?,
        lightTheme: Boolean,
        confirmCallback: (() -> Unit)? = null
    ) : super(activity) {
        inEditor = this.activity is EditorActivity
        this.imageSource = imageSource
        this.lightTheme = lightTheme
        this.confirmCallback = confirmCallback
    }

    override fun onProgress(url: String?, downloaded: Long, total: Long) {
        if (url != downloadUrl) return
        // Scales the bytes to the bar's range: 512 of 1024 bytes with max 100 gives 50.
        progressBar!!.progress = (downloaded.toFloat() / total * progressBar!!.max).toInt()
    }

    override fun onSuccess(url: String?) {
        if (url != downloadUrl) return
        downloadTextView!!.setText(R.string.downloading)
        progressBar!!.progress = 0
    }

    override fun dismiss() {
        super.dismiss()
        handler.removeMessages(100)
        // Only a dismissal after a code-0 onError that found the dialog showing runs
        // dismissCallback; the flag is then cleared so a later dismiss does not run it again.
        if (pendingDismiss) {
            dismissCallback?.invoke()
            pendingDismiss = false
        }
    }

    override fun onError(url: String?, code: Int) {
        if (url != downloadUrl) return
        downloadTextView!!.setText(R.string.success)
        downloadSucceeded = true
        // Code 0 keeps the dialog up with a full bar and schedules the auto-dismiss; any other
        // code dismisses it as soon as the activity is resumed.
        if (code == 0) {
            pendingDismiss = isShowing
            progressBar!!.progress = 100
            // Clearing first leaves a single pending message; it carries this dialog as its
            // object, and the handler calls safeDismiss on it after 4,000 ms.
            handler.removeMessages(100)
            handler.sendMessageDelayed(handler.obtainMessage(100, this), 4_000)
            DebugUtils.isDebug()
        } else {
            (activity as AppCompatActivity).lifecycleScope.launchWhenResumed {
                safeDismiss()
            }
            DebugUtils.isDebug()
        }
    }

    override fun onContentViewCreated(view: View) {
        // Returns before binding any view when CoroutineTags.isDestroyed reports the context
        // destroyed, leaving the view fields null.
        if (CoroutineTags.isDestroyed(context)) return
        view.findViewById<View>(R.id.close_dialog)!!.setOnClickListener(this)
        effectIcon = view.findViewById(R.id.effect_icon)
        adImageView = view.findViewById(com.google.android.material.R.id.spline)
        // Loads only when ArrayUtils.isEmpty returns false; the same placeholderRes serves as both
        // the loading and the error image.
        if (!ArrayUtils.isEmpty(imageSource)) {
            Glide.with(activity)
                .load(imageSource)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .priority(Priority.HIGH)
                .into(effectIcon!!)
        }

        downloadTextView = view.findViewById(R.id.download_text_view)
        progressBar = view.findViewById(R.id.download_progress_bar)
        // Shows adImageView while the container holds a native ad view and hides it when that view
        // becomes null; if adImageView was not found, nothing changes.
        view.findViewById<NativeAdsContainer>(R.id.native_ads_container)!!.setOnNativeViewChangedListener { nativeAdView ->
            if (nativeAdView == null) {
                CoroutineTags.hide(adImageView ?: return@setOnNativeViewChangedListener)
            } else {
                CoroutineTags.show(adImageView ?: return@setOnNativeViewChangedListener)
            }
        }
    }

    override fun getBackgroundDrawable(): Drawable {
        return if (lightTheme) {
            super.getBackgroundDrawable()!!
        } else {
            ColorDrawable(Color.TRANSPARENT)
        }
    }

    override fun getLayoutResId(): Int {
        return if (lightTheme) R.layout.dialog_sticker_download_light else R.layout.dialog_sticker_download
    }

    override fun getWindowWidth(): Int {
        // 90% of the screen width, so 1080 px gives 972.
        return (ScreenUtils.getScreenWidth(activity) * 0.9f).toInt()
    }

    /**
     * Only the close button has this listener; dismiss runs before confirmCallback, so a pending
     * dismissCallback fires first.
     */
    override fun onClick(v: View) {
        dismiss()
        confirmCallback?.invoke()
        DebugUtils.isDebug()
    }

    fun safeDismiss() {
        if (activity == null) return
        // In RESUMED the dialog is dismissed at once; otherwise the dismiss waits in
        // lifecycleScope until the activity resumes.
        if ((activity as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dismiss()
        } else {
            (activity as AppCompatActivity).lifecycleScope.launchWhenResumed {
                dismiss()
            }

        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    override fun show() {
        // A stale pendingDismiss is cleared only on a fresh show; showing an already visible
        // dialog keeps it.
        if (!isShowing) {
            pendingDismiss = false
        }
        super.show()
    }

    fun updateImage(imageSource: Any?, placeholderRes: Int) {
        // The values are stored before the null check, so a later onContentViewCreated loads this
        // image with this placeholder if the views are not bound yet.
        this.imageSource = imageSource
        this.placeholderRes = placeholderRes
        if (effectIcon == null) return
        if (CoroutineTags.isDestroyed(context)) return
        Glide.with(effectIcon!!)
            .load(imageSource)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .priority(Priority.HIGH)
            .into(effectIcon!!)

    }

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    /** Follows the download under key; the dialog hears every download until it is removed. */
    fun setDownloadKey(key: String) {
        downloadUrl = key
        DownloadManager.addGlobalCallback(this)
    }

    fun getDownloadCallback(): DownloadCallback = this

    /** Shows the material's image while it downloads; the params are the ad request's. */
    fun setRequest(imagePath: String?, params: Any?) {
        // Only imagePath is used, and the current placeholderRes is kept.
        updateImage(imagePath, placeholderRes)
    }

    companion object {
        /**
         * One main-looper handler serves all instances; each what-100 message holds its dialog in
         * obj, which is cleared after safeDismiss runs.
         */
        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                (msg.obj as DownloadADDialog?)?.apply {
                    safeDismiss()
                }
                msg.obj = null
            }
        }
    }
}
