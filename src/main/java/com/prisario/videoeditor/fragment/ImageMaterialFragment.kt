/*
 * Shows a catalogue of image materials read from a bundled JSON asset, with one section per map
 * key in a four-column grid. loadData rewrites each entry's path to a remote URL, or to the local
 * copy when that copy is already downloaded. onDataLoaded feeds the result to the proxy, which
 * onViewReady built earlier around empty lists. Tapping or selecting a remote entry starts a
 * download tracked by the row's holder. Selecting a local entry instead posts a MediaRangeEvent
 * carrying the view's window position.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.activity.MediaPermissionProvider as IPermissionDeal
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.adapter.CollapsibleMediaRecyclerAdapter
import com.prisario.videoeditor.adapter.MediaAdapterProxy
import com.prisario.videoeditor.adapter.MediaRecyclerAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.ImageMaterialFragmentBinding
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.FileNameUtils
import com.prisario.videoeditor.view.GridLayoutManagerNoAnimate
import com.prisario.videoeditor.view.selection.SectionedSpanSizeLookup
import com.prisario.videoeditor.utils.TimeConstants
import app.download.AppPaths
import download.task.DownloadManager as FilterDownloadHelper
import java.util.ArrayList
import java.util.HashMap

class ImageMaterialFragment : ViewBindingFragment<ImageMaterialFragmentBinding>() {

    /**
     * These lateinit fields are set in onViewReady; onDataLoaded later replaces hashMap, dates and
     * nativeData.
     */
    lateinit var adapter: MediaRecyclerAdapter
    lateinit var dateGridLayoutManager: GridLayoutManager
    lateinit var dates: List<String>
    lateinit var hashMap: Map<String, List<MediaEntity>>
    lateinit var proxy: MediaAdapterProxy
    lateinit var nativeData: List<MediaEntity>

    override fun loadData(): Any = run {
        val json = FileUtils.readAssetString(context, "imageMaterial.json")
        @Suppress("UNCHECKED_CAST")
        val map = Gson().fromJson<Any>(json, object : TypeToken<Map<String, List<MediaEntity>>>() {}.type) as MutableMap<String, MutableList<MediaEntity>>
        map.forEach { (key, mediaList) ->
            mediaList.forEach {
                // The id and the title are derived from the relative path before it is rewritten.
                // The shift multiplies the hash by 256 and discards the top 8 bits, so a hash of 5
                // gives an id of 1280.
                it.id = it.path.hashCode() shl 8
                it.type = 1
                it.title = FileNameUtils.getFileName(it.path)
                // Every image gets the same fixed duration.
                it.duration = TimeConstants.IMAGE_DURATION
                val base = AppPaths.MATERIAL_URL
                it.path = base + it.path
                // The local path mirrors the relative part under MATERIAL_DIR. For a relative
                // "a/b.png", path becomes MATERIAL_URL + "a/b.png" and localPath becomes
                // MATERIAL_DIR + "a/b.png".
                val localPath = AppPaths.MATERIAL_DIR + it.path.substring(base.length)
                // State 3: the material is already available locally
                if (FilterDownloadHelper.getDownloadState(it.path, localPath) == 3) {
                    // A downloaded entry no longer starts with "http", so later clicks skip the
                    // download branch.
                    it.path = localPath
                }
            }
        }
        return@run map
    }

    override fun onViewReady(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        // The proxy needs these empty lists before the data arrives; dates is cast to ArrayList on
        // the next lines, which holds because it was just assigned one.
        dates = ArrayList()
        hashMap = HashMap()
        nativeData = ArrayList()
        dateGridLayoutManager = GridLayoutManagerNoAnimate(context, 4)
        proxy = DownloadableAdapterProxy(requireContext(), dates as ArrayList<String>, hashMap, nativeData)
        adapter = CollapsibleMediaRecyclerAdapter(proxy)
        val isSelectClip = activity is SelectClipActivity
        dateGridLayoutManager.spanSizeLookup = SectionedSpanSizeLookup(adapter, dateGridLayoutManager)
        binding.mediaRecycler.layoutManager = dateGridLayoutManager
        proxy.setOnMediaItemListener(object : MediaAdapterProxy.MediaItemListener {
            override fun onItemClick(view: View, mediaItem: MediaEntity) {
                // Rapid repeated taps are ignored.
                if (ClickUtils.isFastClick()) {
                    return
                }
                val path = mediaItem.path
                // The "http" prefix test also matches "https", and it marks the entries that still
                // need downloading.
                if (path.startsWith("http")) {
                    // The clicked view is assumed to sit two levels below the row's item view, and
                    // that row's holder must be a DownloadableHolder.
                    val holder = binding.mediaRecycler.getChildViewHolder(view.parent.parent as View) as DownloadableAdapterProxy.DownloadableHolder
                    // The destination is built the same way as localPath in loadData, so a
                    // finished download is found by the state check on the next load.
                    val dest = AppPaths.MATERIAL_DIR + mediaItem.path.substring(AppPaths.MATERIAL_URL.length)
                    FilterDownloadHelper.startDownload(mediaItem.path, dest, false, holder)
                    // The holder is passed to startDownload and records which URL it is tracking.
                    holder.currentPath = mediaItem.path
                }
            }

            override fun onItemSelect(view: View, mediaItem: MediaEntity, selected: Int) {
                val path = mediaItem.path
                if (path.startsWith("http")) {
                    val holder = binding.mediaRecycler.getChildViewHolder(view.parent.parent as View) as DownloadableAdapterProxy.DownloadableHolder
                    val dest = AppPaths.MATERIAL_DIR + mediaItem.path.substring(AppPaths.MATERIAL_URL.length)
                    FilterDownloadHelper.startDownload(mediaItem.path, dest, false, holder)
                    holder.currentPath = mediaItem.path
                } else {
                    val loc = IntArray(2)
                    // loc receives the view's x and y in window coordinates and is sent along with
                    // the selection value.
                    view.getLocationInWindow(loc)
                    AppBus.getInstance().post(MediaRangeEvent(mediaItem, loc, selected))
                }
            }

            override fun onRequestPermission() {
                // Permissions are requested only when the hosting activity implements the
                // permission provider and has a helper.
                if (baseActivity is IPermissionDeal) (baseActivity as IPermissionDeal).permissionHelper?.requestMediaPermissions()
            }

            override fun onUnsupported() {
                TODO()
            }
        })
        (binding.mediaRecycler.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        binding.mediaRecycler.adapter = adapter
        // Loading starts only after the adapter is attached.
        startLoadData()

    }

    @Suppress("UNCHECKED_CAST")
    override fun onDataLoaded(data: Any) {
        hashMap = data as Map<String, List<MediaEntity>>
        // Section order follows the map's key order, and nativeData flattens the items in that
        // same order.
        dates = ArrayList(hashMap.keys)
        nativeData = hashMap.values.flatten()
        proxy.setData(dates, hashMap, nativeData)
        // A full refresh is needed because the proxy's lists were replaced wholesale.
        adapter.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        (activity as SelectClipActivity?)?.setMaterialHidden(!isVisibleToUser)
    }

    override fun inflateBinding(inflater: LayoutInflater): ImageMaterialFragmentBinding {
        // The binding is inflated with no parent and without attaching it.
        return ImageMaterialFragmentBinding.inflate(inflater, null, false)
    }
}
