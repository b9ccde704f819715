/*
 * Shows transition preset groups as icon tiles in a RecyclerView and drives each tile's download
 * state. onCreateViewHolder inflates a tile and bind loads its icon with Glide, shows a series
 * marker for multi-type groups, registers the holder with DownloadManager under a single request
 * path or a group key, and sets the progress view from FilterDownloadHelper's status. A click may
 * start a single or group download, which opens one DownloadADDialog shared by the adapter; every
 * download event goes to both that dialog and the holder. A "preview" payload reloads only the
 * icon. transitionSeries must be set before the adapter is used, and context must be a
 * BaseActivity that is also a FragmentActivity and an AppCompatActivity, because the code casts it
 * to each.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView as DownloadProgressView2
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import download.task.DownloadCallback
import download.task.DownloadManager
import app.util2.NetworkUtils
import app.util2.ToastUtils
import app.coroutine.FilterDownloadHelper
import photo.to.video.music.slideshow.R

class PVMainTransitionGroupAdapter(private val context: Context?) : RecyclerView.Adapter<PVMainTransitionGroupAdapter.MyTransitionHolder>() {
    /**
     * Read by getItemCount, so assigning it after the adapter is attached throws
     * UninitializedPropertyAccessException on the first layout pass.
     */
    lateinit var transitionSeries: List<TransitionPresets>
    /**
     * Created on the first download of any tile and reused by all tiles afterwards, so only one
     * dialog is ever built per adapter.
     */
    var downloadDialog: DownloadADDialog? = null

    override fun onBindViewHolder(holder: MyTransitionHolder, position: Int) {
        holder.bind(position)
    }

    override fun onBindViewHolder(holder: MyTransitionHolder, position: Int, payloads: MutableList<Any>) {
        // A "preview" payload only reloads the icon; it keeps the click listener, callback
        // registration and progress state from the last full bind. Any other payload list goes to
        // super, which runs the full bind.
        if (payloads.contains("preview")) {
            holder.loadPreview()
            payloads.size
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyTransitionHolder {
        val inflater = LayoutInflater.from(this.context)
        return MyTransitionHolder(inflater.inflate(R.layout.pvmt_main_transition_group_layout, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return this.transitionSeries.size
    }

    interface Callback {}

    /**
     * Gets download events in two ways: DownloadManager calls it after bind registers it, and
     * startDownload and startDownloadGroup forward their callbacks to it.
     */
    inner class MyTransitionHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DownloadCallback {
        private val noneIcon: AppCompatImageView = itemView.findViewById(R.id.iv_none_icon)
        private val seriesIcon: ImageView = itemView.findViewById(R.id.iv_series)
        private val progressView: DownloadProgressView2 = itemView.findViewById(R.id.download_progress)
        private val downloadIcon: ImageView = itemView.findViewById(R.id.download_icon)

        /**
         * The single request path or group key this tile listens for; while it is null, every
         * download event is ignored.
         */
        private var currentPath: String? = null

        /**
         * An event counts if its key equals currentPath or currentPath equals the group key at the
         * current adapter position; the -1 check keeps a detached holder from indexing
         * transitionSeries. Example: 512 of 2048 bytes sets progress to 0.25.
         */
        override fun onProgress(key: String?, downloadedSize: Long, totalSize: Long) {
            currentPath?.let { path ->
                if (path == key || (adapterPosition != -1 && path == transitionSeries[adapterPosition].getGroupKey())) {
                    progressView.state = 2
                    progressView.progress = downloadedSize.toFloat() / totalSize
                    DebugUtils.log()
                    downloadIcon.visibility = View.GONE
                }
            }
        }

        /**
         * Sets state 2 with progress reset to 0 and keeps the download icon hidden.
         */
        override fun onSuccess(key: String?) {
            currentPath?.let { path ->
                if (path == key || (adapterPosition != -1 && path == transitionSeries[adapterPosition].getGroupKey())) {
                    progressView.state = 2
                    progressView.progress = 0f
                    downloadIcon.visibility = View.GONE
                }
            }
        }

        override fun onError(key: String?, errorCode: Int) {
            currentPath?.let { path ->
                if (path == key || (adapterPosition != -1 && path == transitionSeries[adapterPosition].getGroupKey())) {
                    // Error code 0 sets state 3 and hides the icon; any other code sets state 0
                    // and shows the download icon again.
                    if (errorCode == 0) {
                        progressView.state = 3
                        downloadIcon.visibility = View.GONE
                    } else {
                        progressView.state = 0
                        downloadIcon.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Every run builds a new click listener and registers this holder again for the preset at
         * this position, because holders are recycled across positions.
         */
        fun bind(position: Int) {
            // Returns before any Glide call or cast when the activity is gone, so the tile keeps
            // what it showed before.
            if (CoroutineTags.isActivityDestroyed(this@PVMainTransitionGroupAdapter.context)) return
            val transitionPresets = this@PVMainTransitionGroupAdapter.transitionSeries[position]
            // The boolean passed is the inverse of night mode; the same placeholder is given to
            // both Glide calls that follow.
            val placeHolder: Int = AppSettings.getPlaceholderRes(!(this@PVMainTransitionGroupAdapter.context as BaseActivity).isNightMode(), true)
            Glide.with(this@PVMainTransitionGroupAdapter.context as FragmentActivity)
                .load(transitionPresets.getIcon())
                .d()
                .Z(placeHolder)
                .j(placeHolder)
                .into(this.noneIcon)

            // The series marker appears only when the preset holds more than one type.
            if (transitionPresets.getTypes().size > 1) {
                seriesIcon.visibility = View.VISIBLE
            } else {
                seriesIcon.visibility = View.GONE
            }

            itemView.setOnClickListener {
                // Single case: exactly one type, and that type needs a download.
                if (transitionPresets.getTypes().size == 1 && transitionPresets.getTypes()[0]!!.isDownTransi()) {
                    val requestPath: String? = transitionPresets.getTypes()[0]!!.requestPath
                    // Set before the null check, so a preset without a path leaves currentPath
                    // null and this holder ignores all later events.
                    this.currentPath = requestPath
                    if (requestPath == null) return@setOnClickListener
                    val requestPathStatus: Int = FilterDownloadHelper.getStatus(requestPath)
                    // Status 1 or 2 makes the click do nothing; only status 0 leads to a download.
                    if (requestPathStatus == 1 || requestPathStatus == 2) return@setOnClickListener
                    if (requestPathStatus == 0) {
                        // With no connection a short toast is shown and nothing is downloaded or
                        // changed in the progress view.
                        if (!NetworkUtils.isNetworkConnected((this@PVMainTransitionGroupAdapter.context as BaseActivity).applicationContext)) {
                            ToastUtils.showResIdWithDuration(
                                this@PVMainTransitionGroupAdapter.context,
                                R.string.network_request_exception,
                                500
                            )
                            return@setOnClickListener
                        }
                        // State 1 is set at once, so the tile changes before the first progress
                        // event arrives.
                        this.progressView.state = 1
                        startDownload(requestPath, transitionPresets.getIcon())
                        return@setOnClickListener
                    }
                    this@PVMainTransitionGroupAdapter.callback
                    return@setOnClickListener
                } else if (transitionPresets.getTypes().size > 1) {

                    // Keeps only non-null types that need a download and have a request path, so
                    // an empty list means the group has nothing to fetch.
                    val downloadList: List<String?> = transitionPresets.getTypes()
                        .filterNotNull()
                        .filter { it.isDownTransi() && it.requestPath != null }
                        .map { it.requestPath }

                    if (downloadList.isNotEmpty()) {
                        // The group's status comes from its key together with all of its pending
                        // paths.
                        val groupStatus: Int = FilterDownloadHelper.getGroupStatus(transitionPresets.getGroupKey(), downloadList as List<String?>)
                        if (groupStatus == 0) {
                            // A group download is started only at status 0, and it is given a
                            // total size of 0.
                            startDownloadGroup(transitionPresets.getGroupKey(), downloadList as List<String?>, 0, transitionPresets.getIcon())
                        } else if (groupStatus == 3) {
                            this@PVMainTransitionGroupAdapter.callback
                        }
                    } else {
                        this@PVMainTransitionGroupAdapter.callback
                    }
                } else {
                    this@PVMainTransitionGroupAdapter.callback
                }
            }

            // Register download callbacks and show the current download state
            var status: Int
            // The single-type rule here matches the click handler, so the listener and the shown
            // state follow the same path.
            if (transitionPresets.getTypes().size == 1 && transitionPresets.getTypes()[0]!!.isDownTransi()) {
                val requestPath: String? = transitionPresets.getTypes()[0]!!.requestPath
                this.currentPath = requestPath
                if (requestPath != null) {
                    DownloadManager.addCallback(requestPath, requestPath, this)
                }
                // Status is read from currentPath, so a null request path is passed to getStatus
                // as null.
                status = FilterDownloadHelper.getStatus(this.currentPath)
            } else {
                // Handle group download case
                this.currentPath = transitionPresets.getGroupKey()
                val downloadList: List<String?> = transitionPresets.getTypes()
                    .filterNotNull()
                    .filter { it.isDownTransi() && it.requestPath != null }
                    .map { it.requestPath }

                // A group with nothing to download is never registered and gets status 3 directly.
                status = if (downloadList.isNotEmpty()) {
                    DownloadManager.addGroupCallback(transitionPresets.getGroupKey(), this)
                    FilterDownloadHelper.getGroupStatus(transitionPresets.getGroupKey(), downloadList as List<String?>)
                } else {
                    3
                }

                // At status 3 currentPath is cleared, so later events for this group key no longer
                // change the tile.
                if (status == 3) {
                    this.currentPath = null
                }
            }
            this.progressView.state = status
            // The download icon shows only at status 0; every other status hides it.
            downloadIcon.visibility = if (status == 0) View.VISIBLE else View.GONE
        }

        /**
         * Shows the shared dialog, points it at the url, then starts the download; each callback
         * updates the dialog first and this holder second.
         */
        fun startDownload(url: String?, image: Any?) {
            // The image passed here is used only when the dialog is built; updateImage on the next
            // line refreshes it on every call.
            if (this@PVMainTransitionGroupAdapter.downloadDialog == null) {
                this@PVMainTransitionGroupAdapter.downloadDialog = DownloadADDialog(this@PVMainTransitionGroupAdapter.context as AppCompatActivity, image)
            }
            this@PVMainTransitionGroupAdapter.downloadDialog!!.show()
            this@PVMainTransitionGroupAdapter.downloadDialog!!.updateImage(image, AppSettings.getPlaceholderRes(!(this@PVMainTransitionGroupAdapter.context as BaseActivity).isNightMode(), true))
            // The dialog is set to the url before the download starts, which lets it match the
            // events forwarded to it.
            this@PVMainTransitionGroupAdapter.downloadDialog!!.setDownloadUrl(url)
            FilterDownloadHelper.startDownload(url, object : DownloadCallback {
                override fun onProgress(key: String?, downloadedSize: Long, totalSize: Long) {
                    this@PVMainTransitionGroupAdapter.downloadDialog!!.onProgress(key, downloadedSize, totalSize)
                    this@MyTransitionHolder.onProgress(key, downloadedSize, totalSize)
                }

                override fun onSuccess(key: String?) {
                    this@PVMainTransitionGroupAdapter.downloadDialog!!.onSuccess(key)
                    this@MyTransitionHolder.onSuccess(key)
                }

                override fun onError(key: String?, errorCode: Int) {
                    this@PVMainTransitionGroupAdapter.downloadDialog!!.onError(key, errorCode)
                    this@MyTransitionHolder.onError(key, errorCode)
                }
            })
        }

        /**
         * Works like startDownload but starts a group download; the dialog is keyed by the group
         * key rather than by a url.
         */
        fun startDownloadGroup(key: String?, urls: List<String?>?, totalSize: Long, image: Any?) {
            if (this@PVMainTransitionGroupAdapter.downloadDialog == null) {
                this@PVMainTransitionGroupAdapter.downloadDialog = DownloadADDialog(this@PVMainTransitionGroupAdapter.context as AppCompatActivity, image)
            }
            this@PVMainTransitionGroupAdapter.downloadDialog!!.show()
            this@PVMainTransitionGroupAdapter.downloadDialog!!.updateImage(image, AppSettings.getPlaceholderRes(!(this@PVMainTransitionGroupAdapter.context as BaseActivity).isNightMode(), true))
            this@PVMainTransitionGroupAdapter.downloadDialog!!.setDownloadUrl(key)
            // Group events reach this holder under the key the helper reports; onProgress also
            // accepts events when currentPath equals the group key at this position.
            FilterDownloadHelper.startGroupDownload(key, urls, totalSize, object : DownloadCallback {
                override fun onProgress(key: String?, downloadedSize: Long, totalSize: Long) {
                    this@PVMainTransitionGroupAdapter.downloadDialog!!.onProgress(key, downloadedSize, totalSize)
                    this@MyTransitionHolder.onProgress(key, downloadedSize, totalSize)
                }

                override fun onSuccess(key: String?) {
                    this@PVMainTransitionGroupAdapter.downloadDialog!!.onSuccess(key)
                    this@MyTransitionHolder.onSuccess(key)
                }

                override fun onError(key: String?, errorCode: Int) {
                    this@PVMainTransitionGroupAdapter.downloadDialog!!.onError(key, errorCode)
                    this@MyTransitionHolder.onError(key, errorCode)
                }
            })
        }

        /**
         * Uses adapterPosition because the payload path has no position argument; the icon load is
         * the same one bind performs.
         */
        fun loadPreview() {
            if (CoroutineTags.isActivityDestroyed(this@PVMainTransitionGroupAdapter.context)) return
            val mTransitionType = this@PVMainTransitionGroupAdapter.transitionSeries[adapterPosition]
            val placeHolder: Int = AppSettings.getPlaceholderRes(!(this@PVMainTransitionGroupAdapter.context as BaseActivity).isNightMode(), true)
            Glide.with(this@PVMainTransitionGroupAdapter.context as FragmentActivity)
                .load(mTransitionType.getIcon())
                .d()
                .Z(placeHolder)
                .j(placeHolder)
                .into(this.noneIcon)
        }
    }

    private val callback: Callback?
        get() = null
}
