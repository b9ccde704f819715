/*
 * Adds downloadable material to the base adapter. Each holder shows a thumbnail, a progress view
 * and an optional download icon, and a holder for a non-local item registers itself with
 * DownloadManager under its currentTag. Subclasses refill completedTags and queuedTags on every
 * bind, and FilterDownloadHelper turns the tag and those lists into a state code. That code drives
 * both the views and what a tap does. Download callbacks touch the views only when their tag
 * matches currentTag, so a recycled holder ignores reports for the item it showed before.
 */
package com.prisario.videoeditor.adapter.material

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import app.util2.NetworkUtils
import app.util2.ToastUtils
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.utils.ImageHelper
import download.task.DownloadCallback
import download.task.DownloadManager
import app.coroutine.FilterDownloadHelper
import com.prisario.photoeditor.model.download.DownloadProgressView
import photo.to.video.music.slideshow.R

abstract class MaterialDownloadableAdapter<E, H : MaterialDownloadableAdapter<E, H>.DownloadHolder> : MaterialBaseAdapter<E, H>() {
    abstract fun getActivity(): BaseActivity

    override fun onBindViewHolder(holder: H, position: Int, payloads: List<Any>) {
        // A partial bind with the "state" payload only refreshes the download views. When other
        // payloads come with it, the full bind runs as well.
        if (payloads.contains("state")) {
            holder.refreshState()
            if (payloads.size == 1)
                return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * 通用下载逻辑Holder
     */
    abstract inner class DownloadHolder(itemView: View) : MaterialBaseAdapter.MaterialBaseHolder<E>(itemView), View.OnClickListener, DownloadCallback {
        protected val completedTags: MutableList<String> = ArrayList()
        protected val queuedTags: MutableList<String> = ArrayList()
        protected var currentTag = ""
            protected set
        protected val progressView = itemView.findViewById<DownloadProgressView>(R.id.progress)!!
        var downloadIcon: ImageView? = itemView.findViewById(R.id.download_icon)
            private set
        private val squareLayout = itemView.findViewById<View>(R.id.squareLayout)!!

        init {
            // The base holder has already set itemView's listener, so it is cleared here, leaving
            // squareLayout as the only tap target.
            itemView.setOnClickListener(null)
            squareLayout.setOnClickListener(this)
        }

        open fun refreshState() {
            if (item == null) {
                // Both views are hidden first. Unbound holders and local items keep them hidden
                // and register no callback.
                progressView.visibility = View.GONE
                downloadIcon?.visibility = View.GONE
            } else {
                progressView.visibility = View.GONE
                downloadIcon?.visibility = View.GONE
                if (!isLocal) {
                    DownloadManager.addCallback(currentTag, currentTag, this)
                    val state = FilterDownloadHelper.getState(currentTag, queuedTags, completedTags)
                    progressView.setState(state)
                    // Only state 0 shows the download icon; every other code hides it.
                    if (state == 0) {
                        downloadIcon?.visibility = View.VISIBLE
                    } else {
                        downloadIcon?.visibility = View.GONE
                    }
                }
            }
        }

        override fun afterBind() {
            refreshState()
        }

        override fun onBindData(item: E) {
            // Both tag lists are cleared before the subclass refills them, so entries from the
            // previous item do not linger. loadExtras runs only after both lists are filled.
            if (this.item != null) {
                completedTags.clear()
                collectCompleted()
                queuedTags.clear()
                collectQueued()
                loadExtras()
            }
        }

        override fun setupImage(imageView: ImageView) {
            imageView.setBackgroundDrawable(null)
            imageView.setTag(R.id.iv_theme_icon, themeId)
            ImageHelper.loadImageWithTimer(
                    getActivity(), themeUrl, imageView, R.id.iv_theme_icon, themeId, isLocal
            )
        }

        override fun onProgress(tag: String, complete: Long, total: Long) {
            if (currentTag == tag) {
                downloadIcon?.visibility = View.GONE
                progressView.setState(2)
                // The bar animates from its current value to the new fraction; for example, 512 of
                // 2048 bytes animates to 0.25.
                ObjectAnimator.ofFloat(progressView, "progress", progressView.progress, complete.toFloat() / total).start()
            }
        }

        override fun onSuccess(tag: String) {
            if (currentTag == tag) {
                progressView.setState(2)
                progressView.progress = 0f
                downloadIcon?.visibility = View.GONE
            }
        }

        override fun onError(tag: String, errorCode: Int) {
            if (currentTag == tag) {
                // Error code 0 is handled as a finished download: onDownloadFinished runs and
                // state 3 is shown. Any other code resets to state 0 with the icon back, so the
                // next tap starts a new download.
                if (errorCode == 0) {
                    onDownloadFinished()
                    progressView.setState(3)
                    downloadIcon?.visibility = View.GONE
                } else {
                    progressView.setState(0)
                    downloadIcon?.visibility = View.VISIBLE
                }
                refreshUi()
            }
        }

        open fun startDownload(tag: String?, downloadElements: List<String>?, queued: List<String>?, totalSize: Long, callback: DownloadCallback?) {
            // A list with exactly one element is fetched with downloadSingle. Null, empty or
            // longer lists all go to downloadMultiple.
            if (null != downloadElements && downloadElements.size == 1) {
                val url = downloadElements[0]
                FilterDownloadHelper.downloadSingle(tag, url, callback)
            } else {
                FilterDownloadHelper.downloadMultiple(tag, downloadElements, queued, totalSize, callback)
            }
        }

        override fun onClick(v: View) {
            adapterPosition
            if (!isLocal) {
                // State 1 is set at the tap and state 2 on progress, and both make a tap a no-op,
                // so a running download is not started twice.
                val state = FilterDownloadHelper.getState(currentTag, queuedTags, completedTags)
                if (state == 1 || state == 2) {
                    return
                }
                if (state == 0) {
                    if (!NetworkUtils.isNetworkAvailable(getActivity().applicationContext)) {
                        ToastUtils.showResIdWithDuration(
                                getActivity(), R.string.network_request_exception, 500
                        )
                        return
                    }
                    // Setting state 1 before the download starts makes any further tap return
                    // early.
                    progressView.setState(1)
                    downloadIcon?.visibility = View.GONE
                    startDownload(currentTag, completedTags, queuedTags, size, this)
                    return
                }
            }
            // Local items, and non-local items in any state other than 0, 1 or 2, fall through to
            // the item action.
            onItemClicked()
        }

        abstract val isLocal: Boolean
        abstract fun loadExtras()
        abstract fun refreshUi()
        abstract fun onItemClicked()
        abstract fun collectCompleted()
        abstract fun collectQueued()
        abstract fun onDownloadFinished()
        abstract val themeUrl: String
        abstract val themeId: Int
        abstract val size: Long
    }
}
