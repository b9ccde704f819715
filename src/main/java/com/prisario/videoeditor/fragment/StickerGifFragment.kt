/*
 * Shows one GIF sticker pack. It loops the pack's preview, lists the unpacked sticker files in a
 * grid, and offers a download button while that grid is empty. newInstance stores the arguments,
 * and setupViews (run from onBindView) reads them, wires the button and sticker clicks, then calls
 * loadStickers. Download events reach the DownloadCallback methods, which drive the button, and
 * onError with status 0 unzips the archive into the gif folder and reloads the list. Picking a
 * sticker saves it to the gallery database on the IO dispatcher and posts a StickerSelectEvent on
 * AppBus.
 */
package com.prisario.videoeditor.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.adapter.StickerDownloadAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentStickerGifLayoutBinding
import com.prisario.videoeditor.entity.StickerGifEntity
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import com.prisario.videoeditor.utils.VideoEditorUtils
import com.prisario.videoeditor.utils.ZipUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import app.util2.Logger
import download.task.DownloadCallback
import download.task.DownloadManager
import app.coroutine.FilterDownloadHelper
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable

/**
 * Acts as its own DownloadCallback for the download loadStickerContent starts, and as the second
 * receiver of the click-started download, so both paths drive the same button.
 */
class StickerGifFragment : ViewBindingFragment<FragmentStickerGifLayoutBinding>(), DownloadCallback {

    /** The views the ButterKnife binding (StickerGifFragment_ViewBinding) assigns; this page reads its views through the view binding. */
    @JvmField var mHistoryStickerRecycler: com.welmerix.common.view.recycler.EmptyRecyclerView? = null
    @JvmField var flDownload: android.widget.LinearLayout? = null
    @JvmField var downloadProgressView: com.prisario.photoeditor.model.download.ButtonProgressView? = null
    @JvmField var ivDownload: androidx.appcompat.widget.AppCompatImageView? = null

    private var layoutManager: GridLayoutManager? = null
    private var adapter: StickerDownloadAdapter? = null
    /**
     * Set in setupViews from the "param" argument; the methods that use it dereference it with !!,
     * so they must run after setupViews.
     */
    private var entity: StickerGifEntity? = null
    /**
     * Built on the first button click and reused afterwards; its downloadUrl is reassigned on
     * every click.
     */
    private var dialog: DownloadADDialog? = null
    /**
     * Passed unchanged to the dialog constructor and to updateImage.
     */
    private var extraParam: Any? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentStickerGifLayoutBinding {
        return FragmentStickerGifLayoutBinding.inflate(inflater)
    }

    protected fun setupViews() {
        entity = arguments?.getSerializable("param") as StickerGifEntity?
        extraParam = arguments?.get("param1")
        binding.ivPreview.setPath(FilterDownloadHelper.getLocalPath(entity!!.previewIcon))
        binding.ivPreview.setRepeatCount(-1)
        binding.ivPreview.play()

        // Four columns per row.
        layoutManager = GridLayoutManager(context, 4)
        binding.historyStickerRecycler.layoutManager = layoutManager
        adapter = StickerDownloadAdapter(context)
        binding.historyStickerRecycler.adapter = adapter
        // flDownload shows while the adapter has no sticker paths, as before the pack has been
        // unpacked.
        binding.historyStickerRecycler.setEmptyView(binding.flDownload)
        binding.bpDownload.setOnClickListener { view ->
            VideoEditorUtils.launchAndCallBackToMainWithLifecycle(
                viewLifecycleOwner,
                VideoEditorUtils.DispatcherProvider.getIODispatcher(),
                Callable {
                    // a download is needed when the archive is missing or broken
                    val path = FilterDownloadHelper.getLocalPath(entity!!.url)
                    // True when the file is absent or fails ZipUtils.isValid; this value reaches
                    // the callback below as needUpdate.
                    !FileUtils.exists(path) || !ZipUtils.isValid(File(path))
                },
                { needUpdate ->
                    if (dialog == null) {
                        // Built on the host activity, which must be an AppCompatActivity or the
                        // cast throws.
                        dialog = DownloadADDialog(
                            requireActivity() as AppCompatActivity,
                            extraParam
                        )
                    }
                    dialog!!.downloadUrl = entity!!.url
                    dialog!!.updateImage(
                        extraParam,
                        AppSettings.getPlaceholderRes(
                            false,
                            false,
                            false
                        )
                    )
                    dialog!!.show()
                    // needUpdate from the background check is the last argument; each event goes
                    // first to the dialog, then to this fragment's handler, so the dialog and
                    // bpDownload move together.
                    DownloadManager.downloadWithCallback(
                        entity!!.url,
                        object : DownloadCallback {
                            override fun onProgress(url: String?, downloaded: Long, total: Long) {
                                dialog!!.onProgress(url, downloaded, total)
                                this@StickerGifFragment.onProgress(url, downloaded, total)
                            }

                            override fun onSuccess(url: String?) {
                                dialog!!.onSuccess(url)
                                this@StickerGifFragment.onSuccess(url)
                            }

                            override fun onError(url: String?, status: Int) {
                                dialog!!.onError(url, status)
                                this@StickerGifFragment.onError(url, status)
                            }
                        },
                        needUpdate!!
                    )
                })
        }
        // The save runs on the IO dispatcher while the event is posted at once, so listeners may
        // receive it before the row is written.
        adapter!!.setOnStickerClickListener {
            VideoEditorUtils.launchWithLifecycle(
                this,
                VideoEditorUtils.DispatcherProvider.getIODispatcher()
            ) {
                SqliteDataFetchHelper.saveStickerGalleryData(
                    StickerGalleryData(
                        it,
                        true,
                        0,
                        false,
                        Date()
                    )
                )
            }
            AppBus.getInstance().post(
                StickerSelectEvent(
                    it,
                    true,
                    0,
                    false
                )
            )
        }
        loadStickers()
    }

    fun restartPreview() {
        // Same preview setup as setupViews, but with ?. on binding.
        binding?.ivPreview?.setPath(FilterDownloadHelper.getLocalPath(entity!!.previewIcon))
        binding?.ivPreview?.setRepeatCount(-1)
        binding?.ivPreview?.play()
    }

    /**
     * When ArrayUtils.isEmpty reports the entity empty, loading waits until the fragment is
     * resumed; otherwise it runs now.
     */
    fun loadStickers() {
        if (ArrayUtils.isEmpty(entity)) {
            VideoEditorUtils.launchWhenResumed(this) {
                loadStickerContent()
            }
        } else {
            loadStickerContent()
        }
    }

    private fun loadStickerContent() {
        // state 2 starts the download, state 3 shows the unpacked stickers
        when (DownloadManager.getState(entity!!.url, FilterDownloadHelper.getLocalPath(entity!!.url))) {
            2 -> {
                // Passes this fragment as the callback, so progress shows on bpDownload without
                // the dialog.
                DownloadManager.download(entity!!.url, this)
            }

            3 -> {
                val dir = entity!!.localPath
                // File.list returns null for a missing or unreadable directory; the isEmpty check
                // guards the !! below.
                val list = File(dir).list()
                if (ArrayUtils.isEmpty(list)) return
                val stickerPaths = ArrayList<String>()
                for (file in list!!) {
                    // A dir of "/a/gif/p" and an entry "1.webp" give "/a/gif/p/1.webp"; entries
                    // keep File.list's order, which is unsorted.
                    stickerPaths.add(dir + File.separator + file)
                }
                adapter!!.setStickerPaths(stickerPaths)
            }
        }
    }

    override fun onProgress(url: String?, downloaded: Long, total: Long) {
        if (binding != null) {
            binding.bpDownload.setState(2)
            // downloaded is multiplied by 100 as a Long before the float division: 30 of 120 bytes
            // gives 3000f / 120 = 25.0.
            binding.bpDownload.setProgress((downloaded * 100).toFloat() / total)
        }
    }

    override fun onSuccess(url: String?) {
        if (binding != null) {
            binding.bpDownload.setState(2)
            binding.bpDownload.setProgress(0f)
        }
    }

    override fun onError(url: String?, status: Int) {
        // status 0: the archive was downloaded, unpack it
        if (status == 0) {
            try {
                // Unpacks into baseDir/gif; a failure is only printed, so the button state and the
                // reload below still run.
                ZipUtils.unzip(
                    FilterDownloadHelper.getLocalPath(entity!!.url),
                    FilterDownloadHelper.baseDir + File.separator + "gif"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (binding != null) {
                binding.bpDownload.setState(3)
            }
            // Re-queries the download state so that, once the archive is present,
            // loadStickerContent lists the files.
            loadStickers()
        } else if (binding != null) {
            binding.bpDownload.setState(0)
        }
    }

    override fun onBindView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        setupViews()
    }

    fun releaseImages() {
        // Returns early unless the adapter exists, its flagEnabled is set and a host activity is
        // present.
        if (adapter == null || !adapter!!.flagEnabled || getHostActivity() == null) {
            return
        }
        Logger.log("Webp", "clearFresco " + this.hashCode())
        val holderMap = adapter?.requestHelper?.holderMap
        if (holderMap != null) {
            for (entry in holderMap.entries) {
                val key = entry.key
                // Walks the keys of holderMap. Static holders have their animation stopped and
                // image URI cleared, and Pag holders get a null path. Other key types are skipped.
                if (key is StickerDownloadAdapter.MyStickerViewHolder) {
                    val holder = key
                    if (holder.controller3 != null
                        && holder.controller3!!.animatable != null) {
                        holder.controller3!!.animatable!!.stop()
                    }
                    (holder.imageView as SimpleDraweeView).setImageURI(null as Uri?)
                } else if (key is StickerDownloadAdapter.MyPagStickerViewHolder) {
                    key.pagView.setPath(null)
                }
            }
        }
        binding.ivPreview.setPath(null)
        // Detaching drops the grid's holders. Only setupViews sets an adapter again.
        binding.historyStickerRecycler.adapter = null
    }

    companion object {
        /**
         * Stores both values under the keys setupViews reads. extraParam may be null, but
         * setupViews needs entity to be non-null.
         */
        fun newInstance(entity: StickerGifEntity?, extraParam: Serializable?): StickerGifFragment {
            val fragment = StickerGifFragment()
            val args = Bundle()
            args.putSerializable("param", entity)
            args.putSerializable("param1", extraParam)
            fragment.arguments = args
            return fragment
        }
    }
}
