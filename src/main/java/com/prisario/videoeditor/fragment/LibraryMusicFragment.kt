/*
 * Shows the device's music library as a searchable list with a letter sidebar, and lets the user
 * pick an outside audio file or toggle the video's original sound. loadInitialData starts a media
 * scan when the shared MediaBucketManager has no music yet, then sorts the bucket by the saved
 * "music_sort" type and "music_re_sort" flag. onDataReady and the scan's finish callback both call
 * updateSortAndIndex, which pushes the bucket's list into MusicListAdapter. The adapter filters
 * that list on a background coroutine into matchedList and notifies on the main thread. Item
 * clicks and picked files are posted on AppBus as MediaEntityEvent with type -1, and the audio
 * button posts ReadyEvent.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaEntityEvent
import com.prisario.videoeditor.Event.ReadyEvent
import com.prisario.videoeditor.adapter.ItemMusicEmptyHolder
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentLibraryMusicBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.entity.MusicSortType
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.AsyncMediaScanTask
import com.prisario.videoeditor.model.MediaBucketManager
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextHighlighter
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.CatchLayoutErrorLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import java.util.Locale

class LibraryMusicFragment : ViewBindingFragment<FragmentLibraryMusicBinding>(),
    EditMusicListener, View.OnClickListener {
    private val requestCode = 111
    private var loadTask: AsyncMediaScanTask? = null
    private var adapter: MusicListAdapter? = null
    private var pickMusicLauncher: ActivityResultLauncher<Unit>? = null
    /**
     * Starts from checkNotSilenceVoice in onInitView and is then set to the opposite of each
     * argument passed to updateVolumeIcon. onClick posts a ReadyEvent carrying this value.
     */
    private var muted = false
    /**
     * Read only inside loadInitialData, so it must be set before that runs to stop the scan.
     */
    private var loadEnabled = true
    fun setLoadEnabled(loadEnabled: Boolean) {
        this.loadEnabled = loadEnabled
    }


    /**
     * Does nothing until onInitView has created the adapter. It re-reads the bucket and filters it
     * again with the current search text.
     */
    fun refreshMusicList() {
        adapter?.setMusicList(MediaBucketManager.getInstance().musicEntities)
    }

    /**
     * Returns before the view exists. Passing true shows the volume-on icon and stores false;
     * passing false shows volume-off and stores true.
     */
    fun updateVolumeIcon(muted: Boolean) {
        if (!isViewReady) {
            return
        }
        if (muted) {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_on)
            this.muted = false
        } else {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_off)
            this.muted = true
        }
    }

    /**
     * The sidebar is shown only for name sorting, and its highlighted letter is reset. The list is
     * not sorted here: order comes from MediaBucketManager. The adapter must already exist, so
     * this has to run after onInitView.
     */
    fun updateSortAndIndex(type: MusicSortType, reverse: Boolean) {
        if (binding.sidebar == null) {
            return
        }
        if (type == MusicSortType.SORT_NAME) {
            binding.sidebar.visibility = View.VISIBLE
            binding.sidebar.setIndexText(reverse)
            binding.sidebar.setSelectedLetter(' ')
        } else {
            binding.sidebar.visibility = View.GONE
        }
        adapter!!.setMusicList(MediaBucketManager.getInstance().musicEntities)
    }


    /**
     * Sorts whatever the bucket holds now, using preference defaults 0 and false, and returns it.
     * A scan is started only when the bucket is empty and loading is enabled. Scan results reach
     * the list later through the finish callback.
     */
    override fun loadInitialData(): Any? {
        if (ArrayUtils.isEmpty(MediaBucketManager.getInstance().musicEntities) && loadEnabled) {
            loadTask = AsyncMediaScanTask(true)
            loadTask!!.execute()
            // The callback releases the task and moves the list refresh to the UI thread, because
            // views and the adapter are touched there.
            loadTask!!.setOnFinished {
                loadTask!!.release()
                baseActivity.runOnUiThread {
                    updateSortAndIndex(MusicSortType.getMusicSortType(SharedPreferencesUtil.getInt("music_sort", 0)), SharedPreferencesUtil.getBoolean("music_re_sort", false))
                }
            }
        }
        MediaBucketManager.getInstance().sortMusic(
            MusicSortType.getMusicSortType(SharedPreferencesUtil.getInt("music_sort", 0)),
            SharedPreferencesUtil.getBoolean("music_re_sort", false)
        )
        return MediaBucketManager.getInstance().musicEntities
    }


    override fun onInitView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        binding.llCloseOriginalAudio.setOnClickListener(this)
        binding.llOpenFolder.visibility = if (AppSettings.isOpenFolderAllowed()) View.VISIBLE else View.GONE
        binding.llOpenFolder.setOnClickListener(this)
        // true here shows the volume-off icon, the reverse of the mapping in updateVolumeIcon.
        muted = MediaDataRepository.getInstance().checkNotSilenceVoice()
        if (muted) {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_off)
        } else {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_on)
        }
        binding.recyclerview.setHasFixedSize(true)
        val layoutManager = CatchLayoutErrorLinearLayoutManager(activity)
        binding.recyclerview.layoutManager = layoutManager
        adapter = MusicListAdapter()
        binding.recyclerview.adapter = adapter
        setupEmptyView()
        // The two buttons split the screen width after 48dp is taken off. For example, a 1080px
        // screen at density 3 gives (1080 - 144) / 2 = 468px each.
        val width: Int =
            (DisplayUtils.getScreenWidth(requireContext()) - DensityUtil.dpToPx(requireContext(), 48f)) / 2
        val layoutParams = binding.llOpenFolder.layoutParams
        layoutParams.width = width
        binding.llOpenFolder.layoutParams = layoutParams

        val closeAudioParams = binding.llCloseOriginalAudio.layoutParams
        closeAudioParams.width = width
        binding.llCloseOriginalAudio.layoutParams = closeAudioParams
        // The close-original-audio button is made visible only when a video exists; otherwise it
        // keeps its layout visibility.
        if (MediaDataRepository.getInstance().checkExistVideo()) {
            binding.llCloseOriginalAudio.visibility = View.VISIBLE
        }
        binding.recyclerview.isNestedScrollingEnabled = true
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            // Keeps the sidebar letter in step with the first visible row. That position is -1
            // when nothing is laid out. The letter is read from the unfiltered musicList by
            // position.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager =
                    binding.recyclerview.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition == -1) {
                    return
                }
                binding.sidebar.setSelectedLetter(
                    adapter!!.getPinyinCharAt(firstVisibleItemPosition)
                )
            }
        })
        binding.sidebar.setTextView(binding.txtDialog)
        // Jumps to the first item whose pinyinChar equals the touched letter. The offset of 0 puts
        // that item at the top edge.
        binding.sidebar.setOnTouchingLetterChangedListener { letter ->
            val position = adapter!!.findPositionForLetter(letter)
            if (position != -1) {
                binding.recyclerview.scrollToPosition(position)
                val mLayoutManager: LinearLayoutManager =
                    binding.recyclerview.layoutManager as LinearLayoutManager
                mLayoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
        // The launcher is registered while the view is built. Handling waits until the fragment is
        // resumed, and a cancelled pick gives a null uri. The picked audio uses the same type -1
        // as a tapped list item.
        pickMusicLauncher = registerForActivityResult(pickMusicContract()) { uri: Uri? ->
            lifecycleScope.launchWhenResumed {
                if (uri == null) {
                    return@launchWhenResumed
                }
                // Hand the picked audio over as a music item
                val entity = MediaEntity()
                entity.path = uri.toString()
                entity.setType(-1)
                AppBus.getInstance().post(MediaEntityEvent(entity))
            }
        }

    }

    /** The empty view stays detached while the list loads; onDataReady attaches it. */
    private fun setupEmptyView() {
        binding.recyclerview.setEmptyView(null)
    }

    /**
     * The empty view is attached only here, so it does not show while data is still loading.
     */
    override fun onDataReady(data: Any?) {
        if (loadTask != null) {
            loadTask!!.release()
        }
        updateSortAndIndex(MusicSortType.getMusicSortType(SharedPreferencesUtil.getInt("music_sort", 0)), SharedPreferencesUtil.getBoolean("music_re_sort", false))
        binding?.let { it.recyclerview.setEmptyView(it.emptyLayout) }
    }

    override fun onSearchTextChanged(matchText: String) {
        adapter?.setSearchText(matchText)
    }


    /**
     * musicList holds every item from the bucket. matchedList holds the subset currently
     * displayed, and all positions in binding and view types refer to matchedList.
     */
    inner class MusicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var musicList: List<MediaEntity> = emptyList()
        val matchedList: MutableList<Any> = mutableListOf()
        private val inflater: LayoutInflater = baseActivity.layoutInflater
        private var searchJob: Job? = null
        var searchText: String = ""
            private set
        /**
         * Gives each MusicHolder the current search text. refreshItems rebinds every row with the
         * "state" payload, which takes the partial-bind path.
         */
        private val searchCallback =
            object : TypeMusicSearchFragment.MusicSearchCallback {
                override fun getMatchText(): String {
                    return searchText
                }

                override fun refreshItems() {
                    notifyItemRangeChanged(0, itemCount, "state")
                }

            }

        /**
         * Returns '#' when the list is empty or the position is past its end.
         */
        fun getPinyinCharAt(firstVisibleItemPosition: Int): Char {
            if (!ArrayUtils.isEmpty(musicList) && firstVisibleItemPosition < musicList.size) {
                val musicEntity = musicList[firstVisibleItemPosition]
                return musicEntity.pinyinChar
            }
            return '#'
        }


        /**
         * Runs only while the list is idle and not computing layout; otherwise the request is
         * dropped and the rows stay as they were. The new coroutine cancels the previous job,
         * filters on a background thread, and copies the result into matchedList on the main
         * thread. Empty text keeps the whole list. For example, "Ab" matches a file named "my
         * abc.mp3".
         */
        fun filterMusic(text: String = searchText) {
            if (binding.recyclerview.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.recyclerview.isComputingLayout) {
                val old = searchJob
                searchJob = lifecycleScope.launch(Dispatchers.Default) {
                    old?.cancel()
                    val matched = if (text.isEmpty()) musicList else musicList.filter { matchesMedia(text, it) }
                    withContext(Dispatchers.Main) {
                        matchedList.clear()
                        matchedList.addAll(matched)
                        notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * Linear scan over musicList that returns the first matching index, or -1 when the list is
         * empty or no item has that letter.
         */
        fun findPositionForLetter(letter: Char): Int {
            if (ArrayUtils.isEmpty(musicList)) {
                return -1
            }
            musicList.forEachIndexed { index, item ->
                if (item.pinyinChar == letter) {
                    return index
                }
            }
            return -1
        }

        fun setMusicList(musicEntities: List<MediaEntity>?) {
            musicList = musicEntities ?: emptyList()
            filterMusic()
        }

        /**
         * If the text is unchanged, rows are only rebound and no new filter runs.
         */
        fun setSearchText(text: String) {
            if (text != searchText) {
                searchText = text
                filterMusic(text)
            } else {
                notifyDataSetChanged()
            }

        }

        override fun getItemCount(): Int {
            LogUtil.debug("test", "matchMusics?.size:" + matchedList.size)
            return matchedList.size
        }

        // 0: local media item, 1: music item, 2: empty search placeholder
        override fun getItemViewType(position: Int): Int {
            val entity = matchedList[position]
            return when (entity) {
                is MusicEntity -> if (entity == ItemMusicEmptyHolder.emptyItem()) 2 else 1
                else -> 0
            }
        }

        /**
         * A bind with no payload falls through to the full bind. A payload bind only refreshes a
         * MusicHolder's state and leaves other holders unchanged.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            if (holder is TypeMusicSearchFragment.MusicHolder) {
                holder.updateState()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Type 1 and any unknown type both get a MusicHolder.
            when (viewType) {
                0 -> {
                    val musicItem = inflater.inflate(R.layout.item_music, parent, false)
                    return MusicViewHolder(musicItem)
                }
                2 -> {
                    val inflate = inflater.inflate(R.layout.item_search_empty, parent, false)
                    return ItemMusicEmptyHolder(inflate)
                }
                else -> {
                    val inflate = inflater.inflate(R.layout.item_music, parent, false)
                    return TypeMusicSearchFragment.MusicHolder(inflate, searchCallback, lifecycleScope)
                }
            }

        }

        /**
         * ItemMusicEmptyHolder is not bound, because its layout needs no data.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val entity = matchedList[position]
            if (viewHolder is MusicViewHolder) {
                viewHolder.bind(entity as MediaEntity)
                return
            }
            if (viewHolder is TypeMusicSearchFragment.MusicHolder) {
                viewHolder.bind(entity as MusicEntity)
                return
            }
        }

    }

    private inner class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val nameView: TextView
        private val durationView: TextView
        private var mediaEntity: MediaEntity? = null

        init {
            nameView = itemView.findViewById(R.id.tv_music_name)!!
            durationView = itemView.findViewById(R.id.tv_music_duration)!!
            itemView.findViewById<View>(R.id.iv_copy_right)!!.visibility = View.GONE
            itemView.setOnClickListener(this)
        }

        /**
         * With no search text the title is shown. While searching, the file name of originPath (or
         * path when that is null) is shown, with the match highlighted. Durations of 3600000 ms
         * (one hour) or more use the long format; shorter ones use "mm:ss".
         */
        fun bind(mediaEntity: MediaEntity) {
            this.mediaEntity = mediaEntity
            if (adapter!!.searchText.isEmpty()) {
                nameView.text = mediaEntity.title
            } else {
                val fileName =
                    FileUtils.getFileName(if (mediaEntity.originPath == null) mediaEntity.path else mediaEntity.originPath)
                nameView.text = TextHighlighter.highlight(
                    fileName,
                    adapter!!.searchText,
                    ContextCompat.getColor(baseActivity, R.color.activity_theme)
                )
            }
            val duration: Long = mediaEntity.duration
            if (duration >= 3600000) {
                durationView.text = TimeFormatUtils.formatLongDuration(duration)
            } else {
                durationView.text = TimeFormatUtils.formatDuration(duration, "mm:ss")
            }
        }

        /**
         * The entity is cloned so the list's own item keeps its type, and the copy gets type -1
         * before it is posted. The row refresh is launched as a coroutine and skips rows that are
         * no longer bound.
         */
        override fun onClick(v: View) {
            val newMediaEntity: MediaEntity = mediaEntity!!.clone() as MediaEntity
            newMediaEntity.setType(-1)
            lifecycleScope.launch {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter?.notifyItemChanged(position)
                }
            }
            val mediaEntityEvent = MediaEntityEvent(newMediaEntity)
            AppBus.getInstance().post(mediaEntityEvent)
        }
    }

    override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout) {
    }

    /**
     * The close-original-audio button posts the stored muted value. The open-folder button starts
     * the audio picker, if it has been registered.
     */
    override fun onClick(v: View) {
        val vId = v.id
        if (vId == R.id.ll_close_orginal_audio) {
            if (muted) {
                val event = ReadyEvent(true)
                AppBus.getInstance().post(event)
            } else {
                val event = ReadyEvent(false)
                AppBus.getInstance().post(event)
            }
        } else if (vId == R.id.ll_open_folder) {
            pickMusicLauncher?.launch(Unit)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentLibraryMusicBinding {
        return FragmentLibraryMusicBinding.inflate(inflater)
    }


    /**
     * Asks for any audio file through ACTION_GET_CONTENT. The result is null unless the code is
     * RESULT_OK and an intent came back.
     */
    inner class pickMusicContract : ActivityResultContract<Unit, Uri?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "audio/*"
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.data
            } else null

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): LibraryMusicFragment {
            return LibraryMusicFragment()
        }

        /**
         * Checks the title first, then the file name taken from originPath or, when that is null,
         * from path.
         */
        fun matchesMedia(matchText: String, mediaItem: MediaEntity): Boolean {
            if (containsIgnoreCase(mediaItem.title, matchText)) {
                return true
            }
            val label =
                FileUtils.getFileName(if (mediaItem.originPath == null) mediaItem.path else mediaItem.originPath)
            return containsIgnoreCase(label, matchText)

        }
        /**
         * A null or empty source never matches. Both strings are lowercased with the default
         * locale before the substring test.
         */
        fun containsIgnoreCase(src: String?, search: String): Boolean {
            return if (ArrayUtils.isEmpty(src)) {
                false
            } else src!!.lowercase(Locale.getDefault())
                .contains(search.lowercase(Locale.getDefault()))
        }
    }
}
