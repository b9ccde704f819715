/*
 * Shows the sticker history in a five-column grid and posts a StickerSelectEvent on AppBus when a
 * sticker is tapped. setupViews must build the adapter before it registers the observer, because
 * applyStickers calls the adapter with `!!`. updateData then loads the stickers on the IO
 * dispatcher through loadStickers and posts them into stickersLiveData. The observer, which is
 * tied to the view lifecycle, hands a copy of each list to the adapter.
 */
package com.prisario.videoeditor.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.adapter.StickerAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentHistoryStickerLayoutBinding
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Grid of the sticker history.
 */
class HistoryStickerFragment : ViewBindingFragment<FragmentHistoryStickerLayoutBinding>() {

    /** The views the ButterKnife binding (HistoryStickerFragment_ViewBinding) assigns; this page reads its views through the view binding. */
    @JvmField var mHistoryStickerRecycler: com.welmerix.common.view.recycler.EmptyRecyclerView? = null
    @JvmField var tvEmpty: android.widget.TextView? = null

    /**
     * Holds the list most recently applied; setupViews seeds the adapter with it, or with an empty
     * list while it is still null.
     */
    private var stickers: List<StickerGalleryData>? = null
    private var layoutManager: GridLayoutManager? = null
    private var adapter: StickerAdapter? = null

    /**
     * postValue lets the IO coroutine publish from a background thread; observers receive the list
     * on the main thread, and if two posts arrive before delivery, only the later one is
     * delivered.
     */
    val stickersLiveData = MutableLiveData<List<StickerGalleryData>>()

    fun updateData() {
        // The query does not start until the fragment is at least RESUMED, so a call made earlier
        // in the lifecycle waits until then.
        lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.IO) {
                stickersLiveData.postValue(loadStickers(baseActivity.resources))
            }
        }
    }

    override fun onViewReady(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentHistoryStickerLayoutBinding {
        return FragmentHistoryStickerLayoutBinding.inflate(inflater)
    }

    protected fun setupViews() {
        layoutManager = GridLayoutManager(context, 5)
        binding!!.historyStickerRecycler.layoutManager = layoutManager
        this.adapter = StickerAdapter(baseActivity, stickers ?: emptyList())
        binding!!.historyStickerRecycler.adapter = adapter
        // The listener's argument is unwrapped with `!!`, so every tap must supply a sticker.
        adapter!!.setItemClickListener { post(it!!) }
        // The recycler shows emptyView while the adapter has no items.
        binding!!.historyStickerRecycler.setEmptyView(binding!!.emptyView)

        // Because the observer is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed; the observer added for a recreated view receives the last posted list right
        // away.
        stickersLiveData.observe(viewLifecycleOwner) {
            applyStickers(it)
        }

        LogUtil.log("HistoryStickerFragment", "observer hashCode: ${hashCode()}")
        // The load starts only after the observer is registered.
        updateData()
    }

    private fun applyStickers(list: List<StickerGalleryData>) {
        // toList makes a new list, so the field and the adapter do not share the list instance
        // held by the LiveData.
        val stickers = list.toList()
        this.stickers = stickers
        adapter!!.setStickerList(stickers)
    }

    private fun post(data: StickerGalleryData) {
        val event = StickerSelectEvent(data)
        AppBus.getInstance().post(event)
    }

    companion object {

        /**
         * Loads the sticker history, dropping entries without a file path whose
         * bundled resource can no longer be resolved.
         */
        fun loadStickers(resources: Resources): List<StickerGalleryData> {
            // The list is edited in place, and its elements are unwrapped with `!!`, so none may
            // be null.
            val stickerList = SqliteDataFetchHelper.queryStickerGalleryData(false)
            var i = 0
            // The index advances only when an entry is kept, because removeAt shifts the next
            // entry into slot i. For [A keep, B drop, C keep]: i goes 0→1, B is removed, and C,
            // now at index 1, is checked next.
            while (i < stickerList.size) {
                val entity: StickerGalleryData = stickerList[i]!!
                var remove = false
                // Only entries with an empty path are validated; an entry that has a path is kept
                // without any check.
                if (ArrayUtils.isEmpty(entity.path)) {
                    try {
                        var imageName: String? = resources.getResourceName(entity.resourceId)
                        remove = imageName.isNullOrEmpty()
                    } catch (e: Resources.NotFoundException) {
                        remove = true
                    }
                }
                if (remove) {
                    stickerList.removeAt(i)
                } else {
                    i++
                }
            }
            // The same list returned by the query is returned, minus the dropped entries.
            return stickerList
        }
    }
}
