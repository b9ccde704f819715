/*
 * Base RecyclerView adapter for downloadable materials: each row shows an icon and a download
 * state, and a tap either starts a download or passes the item to clickCallback. Subclasses supply
 * the icon, the file paths and a key. bind turns the number of paths into a state: none means
 * ready, one means a single task, several means a grouped download under the key. Holders register
 * as DownloadCallback so progress updates their row, while one adapter-wide dialog shows whichever
 * download was started.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.view.dialog.DownloadADDialog

import app.util2.NetworkUtils
import app.util2.ToastUtils

import download.task.DownloadCallback
import download.task.DownloadManager

import app.coroutine.FilterDownloadHelper

import photo.to.video.music.slideshow.R

abstract class MainMaterialAdapter<T>(
    var context: Context,
    private var clickCallback: ((T) -> Unit)?
) : RecyclerView.Adapter<MainMaterialAdapter<T>.MyMaterialHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for a count or binds a row, since lateinit
     * throws when read unset.
     */
    lateinit var data: List<T>
    /**
     * Created lazily by the first download any holder starts and then reused; the download
     * listeners read it with !!.
     */
    var adDialog: DownloadADDialog? = null

    //配置动态加载的网络图片，返回url/resId
    abstract fun getIconPath(entity: T): Any

    abstract inner class MyMaterialHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), DownloadCallback {
        //下载状态：0 未下载，1 等待，2 下载中，3 已下载
        var item: T? = null
            private set
        /**
         * Each lookup uses !!, so the inflated layout must contain these four ids or construction
         * throws.
         */
        private var iconView: AppCompatImageView =
            itemView.findViewById(R.id.iv_none_icon)!!
        private var seriesIcon: ImageView =
            itemView.findViewById(R.id.iv_series)!!
        private var progressView: DownloadProgressView =
            itemView.findViewById(R.id.download_progress)!!
        private var downloadIcon: ImageView =
            itemView.findViewById(R.id.download_icon)!!
        /**
         * Passed to grouped downloads as the expected size; stays 0 unless a subclass overrides
         * it.
         */
        open var downloadSize = 0

        //已选择的下载路径
        val selectedPaths = ArrayList<String>()

        open fun bind(entity: T) {
            item = entity!!
            loadIcon()
            val paths = paths
            //是否需要下载
            val state: Int
            // With one path, the path serves as both task id and URL, and its own download state
            // is used.
            if (paths.size == 1) {
                DownloadManager.addTask(paths[0], paths[0], this)
                state = FilterDownloadHelper.getDownloadState(paths[0])
            } else if (paths.size > 1) {
                // Read again so selectedPaths matches this list when the state is chosen; when
                // selectedPaths is filled, the state is checked against those entries.
                val currentPaths = this.paths
                if (currentPaths.isEmpty()) {
                    state = 3
                } else {
                    DownloadManager.addCallback(key, this)
                    state = if (selectedPaths.isEmpty()) FilterDownloadHelper.getDownloadStateOf(key, currentPaths)
                    else FilterDownloadHelper.getSelectedDownloadState(key, selectedPaths, currentPaths)
                }
            } else {
                // No paths means nothing to fetch, so the row counts as downloaded (3).
                state = 3
            }
            progressView.setState(state)
            downloadIcon.visibility = if (state == 0) View.VISIBLE else View.GONE
        }

        fun showSingleDownload(path: String, icon: Any) {
            // The dialog is built with the first icon only; later calls refresh the image through
            // updateImage.
            adDialog ?: let {
                adDialog = DownloadADDialog(context as AppCompatActivity, icon)
            }
            adDialog!!.show()
            // Needs context to be a BaseActivity as well as an AppCompatActivity; the placeholder
            // follows night mode.
            val placeholderRes: Int = AppSettings.getPlaceholderRes(!(context as BaseActivity).isNightMode, true)
            adDialog!!.updateImage(icon, placeholderRes)
            adDialog!!.downloadUrl = path
            FilterDownloadHelper.addSingleListener(path, SingleDownloadListener(this@MainMaterialAdapter, this))
        }

        fun showMultiDownload(key: String, paths: List<String>, downloadSize: Long, icon: Any) {
            adDialog ?: let {
                adDialog = DownloadADDialog(context as AppCompatActivity, icon)
            }
            adDialog!!.show()
            val placeholderRes: Int = AppSettings.getPlaceholderRes(!(context as BaseActivity).isNightMode, true)
            adDialog!!.updateImage(icon,placeholderRes)
            // For grouped downloads the dialog tracks the key instead of a URL, matching the key
            // the holder filters events on.
            adDialog!!.downloadUrl = key
            val listener = MultiDownloadListener(this@MainMaterialAdapter, this)
            // Empty selectedPaths means the plain paths are fetched; otherwise the selected
            // entries are passed alongside them.
            if (selectedPaths.isEmpty())
                FilterDownloadHelper.startMultiDownload(key, paths, downloadSize, listener)
            else
                FilterDownloadHelper.startSelectedMultiDownload(key, paths, selectedPaths, downloadSize, listener)
        }


        fun loadIcon() {
            // Returns early when CoroutineTags reports the context destroyed, so no image load
            // starts for a dead screen.
            if (CoroutineTags.isContextDestroyed(context)) {
                return
            }
            val icon = getIconPath(item!!)
            // An Int is used as a drawable resource id; anything else goes to Glide, with the
            // night-mode placeholder as both placeholder and error image.
            if (icon is Int) {
                iconView.setImageResource(icon)
            } else {
                val placeholderRes: Int = AppSettings.getPlaceholderRes(!(context as BaseActivity).isNightMode, true)
                val optional = Glide.with(context as FragmentActivity)
                    .load(icon)
                    .centerCrop()
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                optional.into(iconView)
            }
        }

        override fun onProgress(url: String, downloadSize: Long, totalSize: Long) {
            // Events for other URLs are ignored, so a recycled holder skips updates for its
            // previous item. Example: 512 of 2048 bytes sets progress to 0.25.
            if (key == url) {
                progressView.setState(2)
                progressView.setProgress(downloadSize.toFloat() / totalSize)
                DebugUtils.isDebug()
                downloadIcon.visibility = View.GONE
            }
        }

        override fun onSuccess(url: String) {
            if (key == url) {
                progressView.setState(3)
                progressView.setProgress(0f)
                downloadIcon.visibility = View.GONE
            }
        }

        override fun onError(url: String, code: Int) {
            if (key == url) {
                // Code 0 counts as finished (state 3, icon hidden); any other code resets the row
                // to not downloaded and shows the download icon again.
                if (code == 0)
                    progressView.setState(3)
                else {
                    progressView.setState(0)
                }
                downloadIcon.visibility = if (code == 0) View.GONE else View.VISIBLE
            }
        }

        //当前绑定的key
        abstract val key: String

        /**
         * 返回素材支持的下载路径
         */
        abstract val paths: List<String>

        /**
         * Runs after the view fields above are set; the click reads item with !!, so a row must be
         * bound before it is tapped.
         */
        init {
            itemView.setOnClickListener {
                item!!.run {
                    // Inside run, this is the item, while paths, key and selectedPaths still
                    // resolve to the holder.
                    val paths = paths
                    val state: Int
                    if (paths.size == 1) {
                        state = FilterDownloadHelper.getDownloadState(paths[0])
                        // The tap does nothing while the file is queued (1) or downloading (2).
                        if (state == 1 || state == 2) {
                            return@run
                        }
                        if (state == 0) {
                            if (!NetworkUtils.isNetworkAvailable(
                                    context.applicationContext
                                )
                            ) {
                                ToastUtils.showResIdWithDuration(
                                    context,
                                    R.string.network_request_exception,
                                    500
                                )
                                return@run
                            }
                            progressView.setState(1)
                            showSingleDownload(paths[0], getIconPath(this))
                        } else {
                            clickCallback?.invoke(this)
                        }
                    } else if (paths.size > 1) {
                        state = if (selectedPaths.isEmpty()) FilterDownloadHelper.getDownloadStateOf(
                            key,
                            paths
                        ) else FilterDownloadHelper.getSelectedDownloadState(
                            key,
                            selectedPaths,
                            paths
                        )
                        // Only 0 starts a download and only 3 invokes the callback; taps in states
                        // 1 and 2 do nothing.
                        if (state == 0) {
                            //多个文件都需要下载， 下载后可用
                            showMultiDownload(key, paths, downloadSize.toLong(), getIconPath(this))
                        } else if (state == 3) {
                            clickCallback?.invoke(this)
                        }
                    } else {
                        // No paths: the item needs no download and goes straight to clickCallback.
                        clickCallback?.invoke(this)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(myMaterialHolder: MyMaterialHolder, position: Int) {
        myMaterialHolder.bind(data[position])
    }

    override fun onBindViewHolder(
        holder: MyMaterialHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A "preview" payload only reloads the icon and skips re-registering download callbacks;
        // other payloads fall back to a full bind.
        if (payloads.contains("preview")) {
            holder.loadIcon()
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
