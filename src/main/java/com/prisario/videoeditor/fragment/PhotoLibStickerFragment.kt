/*
 * Shows one sticker group's stickers in a four-column grid and manages downloading them. On each
 * resume, initData works out the group's remote URLs and local paths off the main thread and asks
 * FilterDownloadHelper for a download state. It then shows either the local files, or the remote
 * previews with a download button. startDownload runs when the button is tapped or for state 2,
 * and passes download callbacks to a progress dialog, the button and an optional resource dialog.
 * Tapping a remote preview opens a details screen, while tapping a local sticker records it and
 * posts a selection event.
 */
package com.prisario.videoeditor.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisario.photoeditor.dialog.DialogResourceDownload
import com.prisario.photoeditor.entity.ResourceBean
import com.prisario.photoeditor.model.download.ButtonProgressView
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.welmerix.common.view.square.SquareImageView
import download.task.DownloadCallback
import app.coroutine.FilterDownloadHelper
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.catalog.ImageLoader
import app.catalog.NavigationBinder
import photo.to.video.music.slideshow.R
import app.download.AppPaths
import app.util2.NetworkUtils
import app.util2.ToastUtils

class PhotoLibStickerFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set only through newInstance; while it is null initData returns without touching the views.
     */
    private var group: ResourceBean.GroupBean? = null
    private var downloadButton: ButtonProgressView? = null
    private var adapter: StickerAdapter? = null
    /**
     * Starts empty, so a download begun before the first initData finishes is given an empty URL
     * list.
     */
    private var stickerUrls: List<String> = emptyList()
    private var stickerList: RecyclerView? = null
    private var resourceDownloadDialog: DialogResourceDownload? = null
    private var adDialog: DownloadADDialog? = null
    private var stickerDir: String? = null

    override fun getLayoutId(): Int = R.layout.layout_sticker_download_pager

    override fun initViews(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        view!!.setBackgroundColor(Color.TRANSPARENT)
        this.stickerList = view.findViewById<RecyclerView?>(R.id.sticker_list)
        this.downloadButton = view.findViewById(R.id.download_btn)
        downloadButton?.setOnClickListener(this)
        stickerList?.setHasFixedSize(true)
        // Four stickers per row.
        val layoutManager = GridLayoutManager(getBaseActivity(), 4)
        stickerList?.setLayoutManager(layoutManager)
        adapter = StickerAdapter()
        stickerList?.setAdapter(adapter)
    }

    override fun onClick(v: View) {
        // Only a button in state 0 starts a download, so taps in any other state are ignored.
        if (downloadButton!!.state == 0) {
            // Without a network a short toast is shown and no dialog or download is started.
            if (!NetworkUtils.isNetworkAvailable(getBaseActivity().getApplicationContext())) {
                ToastUtils.showResIdWithDuration(
                    getBaseActivity(), R.string.p_network_request_exception, 500
                )
                return
            }
            startDownload()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rerunning initData on every resume makes the grid and button match the download state
        // each time the fragment returns to the foreground.
        initData()
    }

    override fun initData() {
        if (group == null) return

        lifecycleScope.launch {
            // The IO block rebuilds stickerUrls and stickerDir on every resume, so startDownload
            // always reads the list and folder computed for the current group. The new URL list is
            // swapped in on the main thread, so the one the adapter shows is never changed.
            val (state, localList, urls) = withContext(Dispatchers.IO) {
                val currentGroup = group!!
                stickerDir = FilterDownloadHelper.ROOT_DIR + "/Sticker/" + currentGroup.group_name
                val urls = currentGroup.dataList.map { AppPaths.BASE_URL + it.url }
                // startDownload makes the same getStickerPaths call, so the paths checked here are
                // the destinations the download is given.
                val localList = NavigationBinder.getStickerPaths(currentGroup.dataList, currentGroup.group_name, 1)
                val state = FilterDownloadHelper.getDownloadState(
                    currentGroup.group_name, localList, urls
                )
                Triple(state, localList, urls)
            }
            stickerUrls = urls
            // state 3 shows the local stickers, every other state the remote previews
            when (state) {
                // The local files replace the previews and the button is hidden, so no download
                // can be started from it.
                3 -> {
                    downloadButton!!.visibility = View.GONE
                    adapter!!.setData(localList, true)
                }

                // The button is shown with its progress reset, but no download is started.
                1 -> {
                    downloadButton!!.visibility = View.VISIBLE
                    adapter!!.setData(stickerUrls, false)
                    downloadButton!!.setProgress(0f)
                }

                // This state starts downloading straight away without a tap, which also shows the
                // progress dialog.
                2 -> {
                    downloadButton!!.visibility = View.VISIBLE
                    adapter!!.setData(stickerUrls, false)
                    startDownload()
                }

                else -> {
                    downloadButton!!.visibility = View.VISIBLE
                    adapter!!.setData(stickerUrls, false)
                    downloadButton!!.setState(0)
                }
            }
        }
    }

    fun startDownload() {
        downloadButton!!.setProgress(0f)
        // Copies the URLs so the download keeps its own list even if a later initData replaces
        // stickerUrls mid-transfer.
        val list = ArrayList(stickerUrls)
        // The dialog is built once and then reused, so its image is chosen only on the first call.
        // It uses the cached file named by the hash code of group_bg_url if that file exists, and
        // the remote URL otherwise.
        if (adDialog == null) {
            val imgPath = AppPaths.CACHE_DIR + group!!.group_bg_url.hashCode()
            adDialog = if (File(imgPath).exists()) {
                DownloadADDialog((requireActivity() as AppCompatActivity), imgPath)
            } else {
                DownloadADDialog(
                    (requireActivity() as AppCompatActivity), AppPaths.BASE_URL + group!!.group_bg_url
                )
            }
        }
        adDialog!!.show()
        // This runs on every start, after show, so the reused dialog is tied to this group's name.
        adDialog!!.setDownloadKey(group!!.group_name)
        FilterDownloadHelper.downloadMultiple(
            group!!.group_name, list, NavigationBinder.getStickerPaths(group!!.dataList, group!!.group_name, 1), 0, object : DownloadCallback {
                override fun onProgress(url: String, done: Long, total: Long) {
                    // Converts to a percentage for the button; for example, 512 done of 2048 gives
                    // 0.25 × 100 = 25.
                    val percent = (done.toFloat() / total) * 100
                    adDialog?.onProgress(url, done, total)
                    downloadButton!!.setProgress(percent)
                    // The resource dialog only receives events while it is visible.
                    if (resourceDownloadDialog != null && resourceDownloadDialog!!.isVisible) {
                        resourceDownloadDialog!!.onProgress(url, done, total)
                    }
                }

                override fun onSuccess(url: String) {
                    adDialog?.onSuccess(url)
                    if (resourceDownloadDialog != null && resourceDownloadDialog!!.isVisible) {
                        resourceDownloadDialog!!.onSuccess(url)
                    }
                }

                override fun onError(url: String, error: Int) {
                    adDialog?.onError(url, error)
                    // Rereads the download state so the grid and button match whatever is left
                    // after the failure.
                    initData()
                    // Code 1 shows the download-failed text and code 2 passes the code to
                    // showError; any other code shows no message.
                    when (error) {
                        1 -> ToastUtils.showResIdWithDuration(
                            getBaseActivity(), R.string.p_download_failed, 500
                        )

                        2 -> ToastUtils.showError(getBaseActivity(), error)
                    }
                    if (resourceDownloadDialog != null && resourceDownloadDialog!!.isVisible) {
                        resourceDownloadDialog!!.onError(url, error)
                    }
                }
            })
    }

    private inner class StickerAdapter : RecyclerView.Adapter<DownloadStickerHolder>() {

        /**
         * Null until the first setData, and getItemCount reports zero items until then.
         */
        private var stickers: List<String>? = null
        /**
         * Tells whether the items are local paths or remote URLs; it is passed to each holder when
         * the holder is bound.
         */
        private var local = false

        override fun onBindViewHolder(holder: DownloadStickerHolder, position: Int) {
            holder.bindItem(stickers!![position], local)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadStickerHolder {
            val view = LayoutInflater.from(getBaseActivity())
                .inflate(R.layout.item_sticker_preview, parent, false)
            return DownloadStickerHolder(view)
        }

        /**
         * The list is kept by reference, not copied. For remote previews it is stickerUrls itself,
         * which initData later replaces with a new list rather than changing it.
         */
        fun setData(list: List<String>, isLocal: Boolean) {
            stickers = list
            local = isLocal
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = stickers?.size ?: 0
    }

    private inner class DownloadStickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val thumbnail = itemView.findViewById<SquareImageView>(R.id.sticker_item_thumb)
        /**
         * Kept from the last bind so that a click acts on the item the holder shows now, since
         * holders are recycled.
         */
        private var url: String? = null
        private var local = false

        init {
            itemView.setOnClickListener(this)
        }

        fun bindItem(itemUrl: String, isLocal: Boolean) {
            this.url = itemUrl
            this.local = isLocal
            // Local paths and remote URLs go through different ImageLoader calls.
            if (isLocal) {
                ImageLoader.load(getBaseActivity(), itemUrl, thumbnail)
            } else {
                ImageLoader.display(getBaseActivity(), itemUrl, thumbnail, 0)
            }
        }

        override fun onClick(v: View) {
            if (!local) {
                // The target activity is named by a string. It receives resource type 1 and the
                // whole group, and is started with request code 38.
                val intent = Intent().setClassName(getBaseActivity(), "com.prisario.videoeditor.activity.PagShopDetailsActivity").apply {
                    putExtra("key_resource_type", 1)
                    putExtra("key_group_bean", group)
                }
                startActivityForResult(intent, 38)
            } else {
                // The gallery record is written on the IO dispatcher, while the selection event is
                // posted at once on the main thread, so listeners can receive the event before the
                // record is saved.
                lifecycleScope.launch(Dispatchers.IO) {
                    val galleryData = StickerGalleryData(url, false, 0, false, Date())
                    SqliteDataFetchHelper.saveStickerGalleryData(galleryData)
                }
                AppBus.getInstance().post(StickerSelectEvent(url, false, 0, false))
            }
        }
    }

    companion object {
        /**
         * The group is assigned to the field directly; without it, initData does nothing.
         */
        fun newInstance(bean: ResourceBean.GroupBean) = PhotoLibStickerFragment().apply {
            group = bean
        }
    }
}
