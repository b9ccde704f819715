/*
 * Shows sticker gallery items in a grid and turns a tap on one into a saved record plus a
 * StickerSelectEvent posted on AppBus. A list can arrive through setDatas before or after the view
 * exists. It is kept in datas and pendingDatas, and it reaches the adapter two ways: from initData
 * while binding, and from a block that waits until the fragment is resumed. clearFresco releases
 * the images and animations held by the adapter's view holders, then detaches the adapter from the
 * recycler.
 */
package com.prisario.videoeditor.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.adapter.StickerAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentHistoryStickerLayoutBinding
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import config.BitmapConfigHolder
import app.util2.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * compact picks a 4-column grid instead of 5.
 */
class AddStickerFragment(private val compact: Boolean = false) :
    ViewBindingFragment<FragmentHistoryStickerLayoutBinding>() {

    /** The view the ButterKnife binding (AddStickerFragment_ViewBinding) assigns; this page reads its views through the view binding. */
    @JvmField var mHistoryStickerRecycler: androidx.recyclerview.widget.RecyclerView? = null
    
    /**
     * Lazy, so the first isPremium call fixes the value for the rest of this fragment's life.
     */
    private val premiumFlag: Boolean by lazy { 
        checkPremium() 
    }
    
    private var layoutManager: GridLayoutManager? = null
    private var adapter: StickerAdapter? = null
    /**
     * Holds the last list given to setDatas, so initData can apply it when the list arrived before
     * the view was bound.
     */
    private var pendingDatas: List<StickerGalleryData>? = null
    private var datas: List<StickerGalleryData> = ArrayList()
    
    companion object {
        private fun checkPremium(): Boolean = BitmapConfigHolder.isEnabled()
        
        // A null item is ignored. The save runs on the IO dispatcher in the fragment's
        // lifecycleScope, and the event is posted right away without waiting for the save to
        // finish.
        private fun onStickerClicked(fragment: AddStickerFragment, data: StickerGalleryData?) {
            data?.let {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    SqliteDataFetchHelper.saveStickerGalleryData(it)
                }
                AppBus.getInstance().post(StickerSelectEvent(it))
            }
        }
    }
    
    fun isPremium(): Boolean = premiumFlag
    
    fun setDatas(list: List<StickerGalleryData>?) {
        if (list != null) {
            this.pendingDatas = list
            this.datas = list
            // Each call queues its own block until the fragment is resumed. The block reads datas
            // when it runs, so the most recent list wins.
            lifecycleScope.launchWhenResumed {
                adapter!!.setStickerList(datas)
            }
        }
    }
    
    override fun inflateBinding(inflater: LayoutInflater) = FragmentHistoryStickerLayoutBinding.inflate(inflater)
    
    override fun onBindView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        // datas is an empty list until setDatas has been called.
        initData(datas)
    }
    
    
    protected fun initData(list: List<StickerGalleryData>?) {
        // For example, compact = true gives 4 columns, and the default gives 5.
        val spanCount = if (compact) 4 else 5
        adapter = StickerAdapter(requireContext(), list ?: emptyList())
        layoutManager = GridLayoutManager(context, spanCount)
        
        binding.historyStickerRecycler.layoutManager = layoutManager
        binding.historyStickerRecycler.adapter = adapter
        adapter!!.setItemClickListener { data -> onStickerClicked(this@AddStickerFragment, data) }
        
        // Reapplies a list that setDatas stored before the adapter was created.
        pendingDatas?.let { 
            adapter!!.setStickerList(it)
        }
    }
    
    
    
    fun clearFresco() {
        // Does nothing unless isPremium() is true and a root view exists.
        if (isPremium() && getRootView() != null) {
            Logger.log("Webp", "clearFresco ${hashCode()}")
            // Goes over the view holders kept as keys of the adapter's holderAdapters map. Holders
            // of any other type are left as they are.
            adapter?.holderAdapters?.keys?.forEach { h ->
                when (h) {
                    is StickerAdapter.MyStickerViewHolder -> {
                        h.controller2?.animatable?.stop()
                        (h.imageView as SimpleDraweeView).setImageURI(null as Uri?)
                    }
                    is StickerAdapter.MyPagStickerViewHolder -> {
                        h.pagImage.setPath(null)
                    }
                }
            }
            // The recycler stays without an adapter until initData sets a new one.
            binding.historyStickerRecycler.adapter = null
        }
    }
}
