/*
 * Shows one sticker group passed in the intent, with its translated name, item count and preview
 * images, and drives a download button through FilterDownloadHelper. initView reads the entity and
 * calls refreshView. refreshView wires the button and restores its state from the helper's stored
 * download state for the group's URL. startDownload opens a shared DownloadADDialog and forwards
 * each callback to it while showing progress on the button; on error code 0 the downloaded zip is
 * unpacked into the gif folder. Once the button is in state 2, a tap returns the group name to the
 * caller with RESULT_OK.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.prisario.photoeditor.base.BaseActivity
import com.prisario.photoeditor.model.download.ButtonProgressView
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.StickerGifEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.ZipUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import app.catalog.ImageLoader
import app.util2.NetworkUtils
import app.util2.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.to.video.music.slideshow.R
import download.task.DownloadCallback
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import java.io.File

class PagShopDetailsActivity : BaseActivity() {

    private lateinit var tvGroupName: TextView
    private lateinit var tvNumber: TextView
    private lateinit var ivPreview: ImageView
    private lateinit var downloadButton: ButtonProgressView
    private lateinit var itemsPreview: AppCompatImageView
    /**
     * Assigned only in initView; refreshView, startDownload and loadLocalFiles all read it, so
     * they must run after that assignment.
     */
    private lateinit var resource: StickerGifEntity
    /**
     * Created on the first startDownload call and reused for later downloads on this screen.
     */
    private var downloadDialog: DownloadADDialog? = null

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pag_shop_details
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setTitle(R.string.sticker)

        tvGroupName = findViewById<TextView>(R.id.tv_group_name)!!
        tvNumber = findViewById<TextView>(R.id.tv_number)!!
        ivPreview = findViewById<ImageView>(R.id.iv_preview)!!
        downloadButton = findViewById<ButtonProgressView>(R.id.btn_download)!!
        itemsPreview = findViewById<AppCompatImageView>(R.id.items_preview)!!

        // Without the group bean the screen closes before refreshView, which needs resource to be
        // set.
        val bean = intent.getSerializableExtra("key_group_bean") as StickerGifEntity?
        if (bean == null) {
            finish()
            return
        }
        resource = bean
        refreshView()
        lifecycleScope.launch(Dispatchers.Main) {
            loadLocalFiles()
        }
    }

    private fun refreshView() {
        val format = getString(R.string.p_sticker_amount)
        tvNumber.text = String.format(format, resource?.count)

        var groupName: String?
        try {
            // getIdentifier returns 0 when displayName names no string resource, and getString(0)
            // throws, so the catch shows displayName as it is.
            groupName = getString(
                resources.getIdentifier(
                    resource.displayName,
                    "string",
                    MyApplication.getInstance().packageName
                )
            )
        } catch (e: Exception) {
            groupName = resource.displayName
        }
        tvGroupName.setText(groupName)

        // Both preview images, and the dialog icon in startDownload, share this prefix and differ
        // only by suffix.
        val previewPre = AppPaths.rootPath + "/pag_sticker/" + resource.group_name
        // Posted so that loadPreviewImage reads the view width after the pending layout pass, not
        // during initView.
        ivPreview.post { loadPreviewImage(previewPre + "_preview3") }

        downloadButton.setOnClickListener { v: View? ->
            if (downloadButton.getState() == 0) {
                if (!NetworkUtils.isNetworkConnected(this@PagShopDetailsActivity)) {
                    ToastUtils.showResIdWithDuration(
                        this@PagShopDetailsActivity,
                        R.string.p_network_request_exception,
                        500
                    )
                    return@setOnClickListener
                }
                startDownload()
            } else if (downloadButton.getState() == 2) {
                val data = Intent()
                data.putExtra("key_use_group", resource.group_name)
                setResult(RESULT_OK, data)
                finish()
            }
        }

        // Helper states 0 and 3 map to button states 0 and 2, state 1 only resets the progress
        // bar, and state 2 starts a new download with the dialog.
        when (FilterDownloadHelper.getDownloadState(resource.url)) {
            0 -> downloadButton.setState(0)
            1 -> downloadButton.setProgress(0f)
            2 -> startDownload()
            3 -> downloadButton.setState(2)
        }
        // Glide.with throws for an activity that is already destroyed.
        if (isDestroyed()) {
            return
        }
        Glide.with(this).load(previewPre + "_items3").into(itemsPreview)
    }

    private fun loadPreviewImage(path: String?) {
        // Height is width divided by 1.33, e.g. a width of 1080 gives a height of 812; the cast
        // needs the view's parent to be a LinearLayout.
        val w = ivPreview.width
        val lp: LinearLayout.LayoutParams? =
            ivPreview.getLayoutParams() as LinearLayout.LayoutParams?
        lp!!.width = w
        lp.height = (w / 1.33f).toInt()
        ivPreview.setLayoutParams(lp)
        ImageLoader.display(this, path, ivPreview, 8)
    }

    private fun startDownload() {
        downloadButton.setProgress(0f)
        // The same dialog is shown again, so only the URL and icon are refreshed on each download.
        if (downloadDialog == null) {
            downloadDialog = DownloadADDialog(this, resource.group_name)
        }
        downloadDialog!!.downloadUrl = resource.url
        downloadDialog!!.updateImage(
            AppPaths.rootPath + "/pag_sticker/" + resource.group_name + "_icon",
            AppSettings.getPlaceholderRes(true, true, false)
        )
        downloadDialog!!.show()
        FilterDownloadHelper.download(resource.url, object : DownloadCallback {
            override fun onProgress(url: String, downloadedBytes: Long, totalBytes: Long) {
                if (downloadDialog != null) {
                    downloadDialog!!.onProgress(url, downloadedBytes, totalBytes)
                }
                // Progress is a percentage, e.g. 512 of 2048 bytes gives 25f.
                val progress = (1f * downloadedBytes / totalBytes) * 100
                downloadButton.setProgress(progress)
            }

            override fun onSuccess(url: String) {
                if (downloadDialog != null) {
                    downloadDialog!!.onSuccess(url)
                }
            }

            override fun onError(url: String, error: Int) {
                if (downloadDialog != null) {
                    downloadDialog!!.onError(url, error)
                }
                // Code 2 resets the button and lets the helper show its own message, code 1 shows
                // a toast and resets, and code 0 unpacks the zip.
                when (error) {
                    2 -> {
                        downloadButton.setState(0)
                        FilterDownloadHelper.showError(this@PagShopDetailsActivity)
                    }

                    1 -> {
                        ToastUtils.showResIdWithDuration(
                            this@PagShopDetailsActivity,
                            R.string.p_download_failed,
                            500
                        )
                        downloadButton.setState(0)
                    }

                    0 -> {
                        try {
                            ZipUtils.unzip(
                                FilterDownloadHelper.getZipPath(resource.url),
                                FilterDownloadHelper.downloadDir + File.separator + "gif"
                            )
                            loadLocalFiles()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs even when unzipping throws, because the exception is only printed.
                        downloadButton.setProgress(100f)
                    }
                }
            }
        })
    }

    /**
     * Builds full paths from the file names in the group's local folder; File.list returns null
     * for a missing folder, which leaves the list empty.
     */
    fun loadLocalFiles() {
        val localPath = resource.getLocalPath()
        val list = File(localPath).list()
        val paths: MutableList<String?> = ArrayList<String?>()
        if (list != null) {
            for (s in list) {
                paths.add(localPath + File.separator + s)
            }
        }
    }

    override fun onBackPressed() {
        // The empty intent gives the caller RESULT_OK without a key_use_group extra.
        setResult(RESULT_OK, Intent())
        super.onBackPressed()
    }

    companion object
}
