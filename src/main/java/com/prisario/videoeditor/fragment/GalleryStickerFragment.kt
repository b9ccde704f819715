/*
 * Shows the user's gallery stickers in a five-column grid and turns picks into StickerSelectEvent
 * posts on AppBus. updateData reads rows from SQLite on the IO dispatcher and posts them into
 * liveData, which the view observes to refill the adapter. Position 0 and the empty layout both
 * open SelectPhotoActivity through photoLauncher, and a returned path becomes a new entry that is
 * posted and appended.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.adapter.StickerGalleryAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentGalleryStickerLayoutBinding
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.SqliteDataFetchHelper

import photo.to.video.music.slideshow.R

import app.util2.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date
import java.util.Locale

class GalleryStickerFragment : ViewBindingFragment<FragmentGalleryStickerLayoutBinding>() {
    /** The views the ButterKnife binding (GalleryStickerFragment_ViewBinding) assigns; this page reads its views through the view binding. */
    @JvmField var ivAddGallery: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var llEmpty: android.widget.LinearLayout? = null
    @JvmField var recyclerView: com.welmerix.common.view.recycler.EmptyRecyclerView? = null
    private var adapter: StickerGalleryAdapter? = null

    private var photoLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the latest list from updateData. LiveData hands its last value to a newly attached
     * observer, so data loaded before onViewCreated still reaches the adapter.
     */
    val liveData = MutableLiveData<List<StickerGalleryData>>()


    fun updateData() {
        // postValue is required off the main thread. If several loads finish before the main
        // thread runs, only the last list is delivered.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = SqliteDataFetchHelper.queryStickerGalleryData(true)
            liveData.postValue(data)
        }
    }


    override fun onBindView(view: View, inflater: LayoutInflater, bundle: Bundle?) {
        binding!!.rcStickerGallery.setEmptyView(binding!!.llEmpty)
        initRecyclerView()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. adapter!! relies
        // on initRecyclerView having already created the adapter.
        liveData.observe(viewLifecycleOwner){
                adapter!!.setItems(it)
        }


    }

    override fun createBinding(inflater: LayoutInflater): FragmentGalleryStickerLayoutBinding {
        return FragmentGalleryStickerLayoutBinding.inflate(inflater)
    }

    protected fun initRecyclerView() {
        // Launches the picker the same way as the position-0 cell, with the same photo_support_gif
        // and single extras.
        binding!!.llEmpty.setOnClickListener {
            val intent = Intent().setClassName(requireContext(), "com.prisario.videoeditor.activity.SelectPhotoActivity")
            intent.putExtra("photo_support_gif", true)
            intent.putExtra("single", true)
            photoLauncher!!.launch(intent)
        }
        adapter = StickerGalleryAdapter(context)
        val manager = GridLayoutManager(context, 5)
        binding!!.rcStickerGallery.setLayoutManager(manager)
        binding!!.rcStickerGallery.setAdapter(adapter)
        adapter!!.setOnItemClickListener { position, data ->
            if (position == 0) {
                val intent = Intent().setClassName(requireContext(), "com.prisario.videoeditor.activity.SelectPhotoActivity")
                intent.putExtra("photo_support_gif", true)
                intent.putExtra("single", true)
                photoLauncher!!.launch(intent)
            } else {
                // A stored path whose file no longer exists is not selected; instead it shows a
                // toast and deletes that entry's database row.
                if (!FileUtils.isFileExists(data.path)) {
                    ToastUtils.showToast(context, getString(R.string.file_not_exist))
                    SqliteDataFetchHelper.deleteStickerGalleryData(data)
                } else {
                    AppBus.getInstance().post(StickerSelectEvent(data))
                }
            }
        }

        // registerForActivityResult must be called before the fragment is STARTED, so this
        // registration depends on initRecyclerView running during view setup.
        photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                // A result without the sticker_photo_path extra ends the callback, and nothing is
                // posted or added.
                val path = data.getStringExtra("sticker_photo_path") ?: return@registerForActivityResult
                // The GIF flag comes from the lowercased extension, so photo.GIF counts as a GIF
                // while a .png file does not.
                val stickerGalleryData = StickerGalleryData(path, path.lowercase(Locale.getDefault()).endsWith(".gif"),
                        0,
                        true,
                        Date())
                AppBus.getInstance().post(StickerSelectEvent(stickerGalleryData))
                adapter!!.addItem(stickerGalleryData)
            }
        }
    }

}
