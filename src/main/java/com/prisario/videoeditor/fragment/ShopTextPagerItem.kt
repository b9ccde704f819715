/*
 * Shows a scrolling list of downloadable fonts for one font type and lets the user download a font
 * or use one that is already installed. Construction inflates the page, then queries the font
 * table on a worker thread and refreshes the adapter on the UI thread. Each row holder is also the
 * download callback for its own font, and it checks the URL so it only reacts to that font. After
 * unzipping, a FontDownloadedEvent goes out on AppBus, and this page receives it only between
 * attachToParent and detachFromParent.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ImageLoader
import app.database.FontDao
import app.photoeditor.bridge.PhotoEditorLauncher
import app.util.FileUtil
import app.util.FileUtils
import app.util2.DensityUtil
import app.util2.NetworkUtils
import app.util2.ToastUtils
import com.prisario.photoeditor.entity.FontEntity
import com.prisario.photoeditor.model.download.ButtonProgressView
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.activity.TextFontActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.entity.BasePagerItem
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.prisario.videoeditor.view.recyclerview.LinearItemDecoration
import download.task.DownloadCallback
import download.task.DownloadManager as DownloadTaskManager
import com.prisario.videoeditor.Event.AppBus
import event.FontDownloadedEvent
import org.greenrobot.eventbus.Subscribe
import app.download.AppPaths
import photo.to.video.music.slideshow.R
import threadpool.ProxyThreadPools

/**
 * fontType is handed unchanged to FontDao.getFontsByLanguage, so it decides which fonts the page
 * lists.
 */
class ShopTextPagerItem(activity: BaseActivity?, private val fontType: String?) : BasePagerItem(activity) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var fontAdapter: FontAdapter

    /**
     * This stays null until the background query finishes, and getItemCount returns 0 until then.
     */
    private var fonts: List<FontEntity>? = null
    private val downloadDialog: DownloadADDialog

    init {
        // The `activity!!` throws if the page is built with a null activity. The dialog is created
        // first because the holders' callbacks and clicks refer to it.
        downloadDialog = DownloadADDialog(activity!!, null, true)
        initViews()
        loadFonts()
    }

    private fun loadFonts() {
        // The database query runs off the main thread. The UI refresh is posted back in
        // loadFontsInBackground.
        ProxyThreadPools.getProxyExecutor().execute(::loadFontsInBackground)
    }

    private fun loadFontsInBackground() {
        // fonts is assigned on the worker thread, and the adapter is told about it only through
        // runOnUiThread, because RecyclerView must be changed on the main thread.
        fonts = FontDao.getInstance().getFontsByLanguage(fontType)
        mActivity?.runOnUiThread(::notifyAdapterChanged)
    }

    /**
     * This is called once an unzip has posted FontDownloadedEvent. A full refresh rebinds every
     * row, so a font that is now unzipped shows its local preview and is ready to use.
     */
    @Subscribe
    fun onFontDownloaded(event: FontDownloadedEvent) {
        notifyAdapterChanged()
    }

    private fun notifyAdapterChanged() {
        fontAdapter.notifyDataSetChanged()
    }

    private fun initViews() {
        contentView = mActivity!!.layoutInflater.inflate(R.layout.vm_layout_shop_text_type_pager, null)

        val itemSpacing = DensityUtil.dp2px(mActivity, 4f)
        recyclerView = contentView!!.findViewById(R.id.rv_font)!!
        // The same spacing is used on all sides. For example, 4dp on a density-2 screen gives 8px.
        recyclerView.addItemDecoration(LinearItemDecoration(itemSpacing, false, true, itemSpacing, itemSpacing))
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        fontAdapter = FontAdapter(mActivity!!)
        recyclerView.adapter = fontAdapter
    }

    override fun attachToParent(viewGroup: ViewGroup) {
        super.attachToParent(viewGroup)
        // Registering only while attached keeps a detached page from refreshing views that are not
        // shown.
        AppBus.getInstance().register(this)
    }

    override fun detachFromParent() {
        // The page unregisters before the parent detaches, so no event arrives during teardown.
        AppBus.getInstance().unregister(this)
        super.detachFromParent()
    }

    /**
     * A holder is reused for different positions. entity is replaced in bindData, and that is why
     * every callback compares its URL against the current entity.
     */
    inner class FontHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, DownloadCallback {

        private val preview: ImageView = itemView.findViewById(R.id.iv_preview)!!
        private val downloadButton: ButtonProgressView = itemView.findViewById(R.id.btn_download)!!

        private var entity: FontEntity? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onProgress(url: String, soFarBytes: Long, totalBytes: Long) {
            // A recycled holder may still be registered for an earlier font's download, so only a
            // matching downloadPath updates this row.
            if (entity != null && entity?.downloadPath != null && entity!!.downloadPath == url) {
                // Progress is a percentage. For example, 512 of 2048 bytes sets the bar to 25.
                downloadButton.setProgress(soFarBytes.toFloat() / totalBytes * 100)
                downloadDialog.onProgress(url, soFarBytes, totalBytes)
            }
        }

        override fun onSuccess(url: String) {
            if (entity != null && entity?.downloadPath != null && entity!!.downloadPath == url) {
                downloadButton.setProgress(0f)
                downloadDialog.onSuccess(url)
            }
        }

        override fun onError(url: String, errorCode: Int) {
            if (entity != null && entity?.downloadPath != null && entity!!.downloadPath == url) {
                when (errorCode) {
                    0 -> FileUtils.unzipAsyncWithCallback(entity!!.savePath, entity!!.unzipPath) { mActivity?.runOnUiThread { AppBus.getInstance().post(FontDownloadedEvent()) } }
                    2 -> {
                        downloadButton.setState(0)
                        DownloadTaskManager.showSpaceWarning(mActivity)
                    }

                    else -> {
                        ToastUtils.showResIdWithDuration(mActivity, R.string.p_download_failed, 500)
                        downloadButton.setState(0)
                    }
                }
                // The dialog is informed for every matching error code, after the row has been
                // handled.
                downloadDialog.onError(url, errorCode)
            }
        }

        fun bindData(position: Int) {
            entity = fonts!![position]
            // The state is looked up by both URL and save path. State 3 together with an existing
            // unzip folder means the font can be previewed from disk.
            val downloadState = DownloadTaskManager.getState(entity!!.downloadPath, entity!!.savePath)
            if (downloadState == 3 && FileUtil.pathExists(entity!!.unzipPath)) {
                ImageLoader.loadLocalImage(mActivity, "${entity!!.unzipPath}/preview", preview)
            } else {
                ImageLoader.loadRemoteImage(mActivity, "${AppPaths.baseUrl}${entity!!.thumbPath}", preview)
                // Downloaded but not unpacked yet
                if (downloadState == 3) FileUtils.unzipAsync(entity!!.savePath, entity!!.unzipPath)
            }
            updateState(position)
        }

        override fun onClick(v: View) {
            // Button state 0 starts a download. Nothing is queued when there is no network.
            if (downloadButton.getState() == 0) {
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtils.showResIdWithDuration(mActivity, R.string.p_network_request_exception, 500)
                    return
                }
                downloadButton.setProgress(0f)
                // This holder is passed as the callback, so progress comes back to this row while
                // it still shows the same font.
                DownloadTaskManager.download(entity!!.downloadPath, entity!!.savePath, true, this)
                if (PhotoEditorLauncher.enabled) {
                    // The dialog keeps the URL so it can tell which download it is following.
                    downloadDialog.downloadUrl = if (entity != null) entity!!.downloadPath else null
                    downloadDialog.show()
                    downloadDialog.updateImage("${AppPaths.baseUrl}${if (entity != null) entity!!.thumbPath else null}", R.mipmap.image_error)
                }
            } else if (downloadButton.getState() == 2) {
                // A button in state 2 whose files are not unzipped is put back to state 0, so the
                // next tap downloads the font again.
                if (!FileUtils.isUnzipped(entity!!.savePath, entity!!.unzipPath)) {
                    downloadButton.setState(0)
                    return
                }
                // From TextFontActivity, the chosen entity is returned under "result" and the
                // activity closes. Any other host opens SelectClipActivity with the thumbPath
                // under "fontEntity".
                if (mActivity is TextFontActivity) {
                    val intent = Intent()
                    intent.putExtra("result", entity)
                    (mActivity as TextFontActivity).setResult(Activity.RESULT_OK, intent)
                    (mActivity as TextFontActivity).finish()
                } else {
                    val intent = Intent(mActivity, SelectClipActivity::class.java)
                    intent.putExtra("fontEntity", entity!!.thumbPath)
                    mActivity!!.startActivity(intent)
                }
            }
        }

        fun updateState(position: Int) {
            // This maps download state to button state. States 1 and 3 become a zero progress and
            // a usable button (state 2). Other values leave the button unchanged.
            when (DownloadTaskManager.getState(entity!!.downloadPath, entity!!.savePath)) {
                0 -> downloadButton.setState(0)
                1 -> downloadButton.setProgress(0f)
                // Listen to the download that is already running
                2 -> DownloadTaskManager.addCallback(entity!!.downloadPath, this)
                3 -> downloadButton.setState(2)
            }
        }

        private fun openClipSelector() {
            val intent = Intent(mActivity, SelectClipActivity::class.java)
            intent.putExtra("fontEntity", entity!!.thumbPath)
            mActivity!!.startActivity(intent)
        }
    }

    private inner class FontAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<FontHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FontHolder {
            return FontHolder(LayoutInflater.from(activity).inflate(R.layout.item_font_download, viewGroup, false))
        }

        override fun onBindViewHolder(fontHolder: FontHolder, position: Int) {
            fontHolder.bindData(position)
        }

        /**
         * An empty payload list does a full bind through the two-argument overload. Any payload
         * refreshes only the download state, so the preview image is not loaded again.
         */
        override fun onBindViewHolder(fontHolder: FontHolder, position: Int, list: MutableList<Any>) {
            if (list.isEmpty()) {
                super.onBindViewHolder(fontHolder, position, list)
            } else {
                fontHolder.updateState(position)
            }
        }

        override fun getItemCount(): Int {
            // This returns 0 before the query completes.
            return if (fonts == null) 0 else fonts!!.size
        }
    }
}
