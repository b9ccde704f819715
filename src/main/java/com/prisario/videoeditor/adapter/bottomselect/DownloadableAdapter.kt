/*
 * Base adapter for bottom-sheet lists whose items must be downloaded before use; each holder shows
 * an idle icon or a progress view and, on click, either starts a download or reports the item as
 * selected. Subclass holders supply the theme id, path, size and install status, plus hooks that
 * clear their own data on recycle. updateState reads the state from FilterDownloadHelper by
 * taskKey, urls and fileNames, and registers the holder with DownloadManager. Download callbacks
 * are filtered by taskKey to drive the progress view. A partial rebind carrying the STATE payload
 * refreshes only that state.
 */
package com.prisario.videoeditor.adapter.bottomselect

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.ImageHelper
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import app.util2.NetworkUtils
import app.util2.ToastUtils
import app.coroutine.FilterDownloadHelper
import download.task.DownloadCallback
import download.task.DownloadManager
import photo.to.video.music.slideshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class DownloadableAdapter<E, H : DownloadableAdapter<E, H>.DownloadHolder>(
    mActivity: BaseActivity, hasHeader: Boolean
) : BottomSelectAdapter<E, H>(mActivity, hasHeader) {

    companion object {
        /**
         * Payload marker: when it is present, the holder refreshes its download state before any
         * full bind.
         */
        const val STATE = "state"
    }

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: DownloadADDialog
    var listener: SelectListener<E>? = null
    /**
     * With payloads [STATE] only updateState runs. With [STATE, other] the state is refreshed and
     * super still binds with the whole list.
     */
    override fun onBindViewHolder(holder: H, position: Int, payloads: List<Any>) {
        if (payloads.contains(STATE)) {
            holder.updateState()
            if (payloads.size == 1) {
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    interface SelectListener<E> {
        fun onSelect(item: E)
    }

    abstract inner class DownloadHolder(itemView: View) : BottomSelectHolder<E>(itemView),
        View.OnClickListener, DownloadCallback {
        protected val progressView: DownloadProgressView
        protected val iconView: ImageView
        protected val squareLayout: View?
        protected var taskKey: String? = null
        protected val urls = mutableListOf<String>()
        protected val fileNames = mutableListOf<String>()
        /**
         * Exactly one URL goes to downloadSingle with urls[0]. Any other count, including a null
         * or empty list, goes to downloadMultiple with both lists and the size.
         */
        open fun startDownload(key: String?, urls: List<String>?, fileNames: List<String>?, size: Long, callback: DownloadCallback) {
            if (urls?.size == 1) {
                FilterDownloadHelper.downloadSingle(key, urls[0], callback)
            } else {
                FilterDownloadHelper.downloadMultiple(key, urls, fileNames, size, callback)
            }
        }


        /**
         * Returning true makes onClick return before downloading or selecting, and also skips
         * exitDeleteMode.
         */
        open fun shouldIgnoreClick(position: Int): Boolean {
            return false
        }

        open fun onBindDefault() {}
        abstract val themeId: Int
        abstract val themePath: String
        abstract val fileSize: Long
        abstract val isInstalled: Boolean

        abstract fun onDownloadComplete()
        abstract fun onHeaderClick()
        abstract fun refreshView()
        abstract fun clearFileNames()
        abstract fun clearItems()
        abstract fun reset()


        /**
         * The layout must contain progress and download_icon, or the !! throws here. Clicks come
         * only from the optional squareLayout, since the itemView listener is cleared.
         */
        init {
            itemView.setOnClickListener(null)
            progressView = itemView.findViewById(R.id.progress)!!
            iconView = itemView.findViewById(R.id.download_icon)!!
            squareLayout = itemView.findViewById(R.id.squareLayout)
            if (squareLayout != null) {
                squareLayout.setOnClickListener(this)
            }
        }

        open fun notifySelected() {
            // The if covers only the listener call, so onReadyToAction runs even when no listener
            // is set.
            if (listener != null) listener!!.onSelect(item); onReadyToAction()
        }

        override fun onAttached() {
            super.onAttached()
            updateState()
        }

        /**
         * Nothing is cleared for a holder with no item. Otherwise the shared lists are emptied
         * before the subclass hooks run.
         */
        override fun onRecycle(element: E) {
            if (item != null) {
                urls.clear()
                clearItems()
                fileNames.clear()
                clearFileNames()
                reset()
            }
        }

        /**
         * Both views are hidden first, so an installed item shows neither. For an uninstalled item
         * taskKey must already be set, or the !! throws. The holder registers as a callback on
         * every call.
         */
        fun updateState() {
            DebugUtils.logState()
            if (item == null) {
                progressView.visibility = View.GONE
                iconView.visibility = View.GONE
            } else {
                progressView.visibility = View.GONE
                iconView.visibility = View.GONE
                if (!isInstalled) {
                    // 0：未下载；1、2：下载中
                    val state = FilterDownloadHelper.getDownloadState(taskKey!!, fileNames, urls)
                    progressView.setState(state)
                    DownloadManager.addCallback(taskKey!!, this)
                    if (state == 0) {
                        iconView.visibility = View.VISIBLE
                    }
                    if (state == 1 || state == 2) {
                        progressView.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Only updates for this holder's key count. The bar animates from its current value to the
         * downloaded fraction, e.g. 30 of 120 bytes gives 0.25.
         */
        override fun onProgress(key: String?, downloaded: Long, total: Long) {
            if (taskKey == key) {
                progressView.setState(2)
                ObjectAnimator.ofFloat(
                    progressView,
                    "progress",
                    progressView.progress,
                    downloaded.toFloat() / total
                )
                    .start()
            }
        }

        /**
         * Success keeps state 2 and resets the bar to 0. The finished look is applied in onError
         * with code 0.
         */
        override fun onSuccess(key: String?) {
            if (taskKey == key) {
                progressView.setState(2)
                progressView.progress = 0f
            }
        }

        /**
         * Code 0 is handled as completion. onDownloadComplete runs on Dispatchers.Default, then
         * the views are set back on lifecycleScope's main dispatcher. refreshView is called right
         * away, before that coroutine finishes. Any other code returns to state 0 with the icon
         * shown, so the item can be tapped again.
         */
        override fun onError(key: String?, code: Int) {
            if (taskKey == key) {
                if (code == 0) {
                    // 下载完成后在后台线程处理，再回到界面刷新状态
                    activityReal.lifecycleScope.launch {
                        withContext(Dispatchers.Default) {
                            onDownloadComplete()
                        }
                        progressView.setState(3)
                        iconView.visibility = View.INVISIBLE
                    }
                } else {
                    progressView.setState(0)
                    iconView.visibility = View.VISIBLE
                }
                refreshView()
            }
        }

        override fun onClick(v: View) {
            //获取当前对应的位置，也就是对应的一个item的位置。
            val position = adapterPosition
            // Position 0 is the header only when hasHeader() is true.
            if (hasHeader() && position == 0) {
                onHeaderClick()
            } else {
                if (shouldIgnoreClick(position)) {
                    return
                }
                if (!isInstalled) {
                    // 当前的主题还没下载
                    val state = FilterDownloadHelper.getDownloadState(taskKey!!, fileNames, urls)
                    // A download already in progress swallows the tap, and exitDeleteMode is
                    // skipped too.
                    if (state == 1 || state == 2) {
                        return
                    }
                    if (state == 0) {
                        // Without a network, a 500 ms toast is shown and nothing starts.
                        if (!NetworkUtils.isNetworkConnected(activityReal.applicationContext)) {
                            ToastUtils.showResIdWithDuration(activityReal, R.string.network_request_exception, 500)
                            return
                        }
                        progressView.setState(1)
                        iconView.visibility = View.GONE
                        startDownload(
                            taskKey, urls, fileNames, fileSize, this@DownloadHolder
                        )
                        // Starting a download does not select the item. Selection happens on a
                        // later tap once the item is installed or in another state.
                        return
                    }
                }
                notifySelected()
            }
            exitDeleteMode()
        }

        override fun showPlaceholder() {
            super.showPlaceholder()
            // A fixed key keeps the taskKey!! calls from failing, so placeholder holders go
            // through updateState like any other holder.
            taskKey = "placeHolder"
            progressView.visibility = View.GONE
            iconView.visibility = View.GONE
            // Glide.with throws for a destroyed activity, so the image setup is skipped in that
            // case.
            if (activityReal.isDestroyed) return
            Glide.with(activityReal).clear(imageView)
            imageView.setBackgroundResource(AppSettings.placeholderBackground)
            imageView.setImageResource(AppSettings.placeholderImage)
            onBindDefault()
            onAttached()
        }

        /**
         * 加载ICON,通用，就在基类处理便是。
         * */
        override fun loadImage(imageView: ImageView) {
            // The view is tagged with themeId under R.id.iv_theme_icon, and the same tag id and
            // theme id are passed on to ImageHelper.
            imageView.setBackgroundDrawable(null)
            imageView.setTag(R.id.iv_theme_icon, themeId)
            ImageHelper.loadImageWithTimer(
                activityReal, themePath, imageView, R.id.iv_theme_icon, themeId, isInstalled
            )
        }
    }
}
