/*
 * Shows a searchable list of online music entries, downloads a track when its row is tapped, and
 * posts an already-downloaded track to the app event bus. onViewReady creates the adapter before
 * loading starts, because onDataLoaded hands the loaded list straight to it. The adapter filters
 * that list by the current match text on a background coroutine and swaps the shown rows on the
 * main thread. Each MusicHolder checks on disk whether its track exists and listens for download
 * events on its path, animating the progress view. When a download ends, the holder asks the
 * adapter, through a small callback, to refresh the download state of every row.
 */
package com.prisario.videoeditor.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaEntityEvent
import com.prisario.videoeditor.Event.PathPairEvent
import com.prisario.videoeditor.adapter.ItemMusicEmptyHolder
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentMusicBinding
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.model.MusicLibrary
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextHighlighter
import photo.to.video.music.slideshow.R
import app.util2.FileUtils
import app.util2.NetworkUtils
import app.util2.ToastUtils
import app.coroutine.FilterDownloadHelper
import download.task.DownloadCallback
import download.task.DownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class TypeMusicSearchFragment :
    ViewBindingFragment<FragmentMusicBinding>(), EditMusicListener {

    /**
     * Stays null until onViewReady runs; setMatchText checks this to decide whether to apply the
     * text now or wait.
     */
    private var adapter: MusicAdapter? = null

    override fun onViewReady(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        binding!!.tvEmpty.setText(R.string.search_not_found)
        binding!!.recyclerview.setHasFixedSize(true)
        val manager = LinearLayoutManager(activity)
        binding!!.recyclerview.layoutManager = manager
        adapter = MusicAdapter()
        binding!!.recyclerview.adapter = adapter
        // The adapter is already set here, and onDataLoaded dereferences it with !!.
        loadData()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDataLoaded(variable: Any?) {
        // The unchecked cast assumes the loaded value is a list of MusicEntity; a null list
        // becomes empty inside setMusicList, which leaves only the not-found row.
        adapter!!.setMusicList(variable as List<MusicEntity>?)
        // The empty view is attached only once data has arrived, while getEntities clears it, so
        // it is not shown during loading.
        if (binding != null) binding.recyclerview.setEmptyView(binding.emptyView)
    }

    /**
     * Keeps the full list in musicList and the filtered rows in displayList; a row is either a
     * music entry or the single not-found marker.
     */
    private inner class MusicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var musicList: List<MusicEntity> = emptyList()
        private val displayList: MutableList<MusicEntity>? = ArrayList()
        private val inflater: LayoutInflater = baseActivity.layoutInflater
        private var matchText = ""
        /**
         * Lets the nested MusicHolder, which holds no adapter reference, read the match text and
         * request a state refresh of all rows.
         */
        private val proxy = object : MusicSearchCallback {
            override fun getMatchText(): String {
                return this@MusicAdapter.getMatchText()
            }

            override fun refreshItems() {
                this@MusicAdapter.notifyStateChanged()
            }
        }

        /**
         * Each refresh waits for the one before it, so two filter passes never write displayList
         * in an overlapping way.
         */
        private var refreshJob: Job? = null

        fun refresh() {
            val previousJob = refreshJob
            refreshJob = lifecycleScope.launch(Dispatchers.Default) {
                // the previous filtering must finish before the list is rebuilt
                previousJob?.cancelAndJoin()
                // The text is read when the job runs, so the latest text set before this point is
                // the one used.
                val text = getMatchText()
                val result = ArrayList<MusicEntity>()
                for (music in musicList) {
                    // Entries with a null name never match; an empty text matches every named
                    // entry. Example: the text "lo" matches "Hello" and "LOVE".
                    if (music.name?.contains(text, ignoreCase = true) == true) {
                        result.add(music)
                    }
                }
                // With no match, one marker row is added so the list shows the not-found item
                // instead of staying blank.
                if (result.isEmpty()) {
                    result.add(ItemMusicEmptyHolder.emptyMarker())
                }
                // displayList is changed only on the main thread, where RecyclerView also reads
                // it.
                withContext(Dispatchers.Main) {
                    val list = getDisplayList()
                    list?.clear()
                    list?.addAll(result)
                    notifyDataSetChanged()
                }
            }
        }

        fun notifyStateChanged() {
            // The payload sends every row through the partial bind below, which refreshes download
            // state without rebinding text.
            notifyItemRangeChanged(0, itemCount, ITEM_STATE_CHANGED)
        }

        fun setMusicList(musicList: List<MusicEntity>?) {
            this.musicList = musicList ?: emptyList()
            refresh()
        }

        fun setFilterText(filterText: String) {
            // Setting the same text again starts no new filter pass.
            if (matchText != filterText) {
                matchText = filterText
                refresh()
            }
        }

        fun getDisplayList(): MutableList<MusicEntity>? {
            return displayList
        }

        fun getMatchText(): String {
            return matchText
        }

        override fun getItemCount(): Int {
            return displayList?.size ?: 0
        }

        /**
         * The marker is compared by identity, so only that object gives view type 2; every other
         * row is type 0.
         */
        override fun getItemViewType(position: Int): Int =
            if (displayList!![position] === ItemMusicEmptyHolder.emptyMarker()) 2 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MusicHolder) {
                holder.bind(displayList!![position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val h: RecyclerView.ViewHolder
            if (viewType == 2) {
                h = ItemMusicEmptyHolder(inflater.inflate(R.layout.item_search_empty, parent, false))
            } else {
                // Holders use the fragment's lifecycleScope, so their state checks are cancelled
                // together with the fragment.
                h = MusicHolder(inflater.inflate(R.layout.item_music, parent, false), proxy, lifecycleScope)
            }
            return h
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>
        ) {
            // Without payloads this falls back to the full bind; with any payload a music row only
            // refreshes its download state.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else if (holder is MusicHolder) {
                holder.refreshState()
            }
        }
    }

    interface MusicSearchCallback {
        fun getMatchText(): String
        fun refreshItems()
    }

    /**
     * One music row; it also receives download callbacks for its entity's path.
     */
    class MusicHolder(
        itemView: View, val proxy: MusicSearchCallback, private val scope: CoroutineScope
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener, DownloadCallback {
        private val nameView: TextView = itemView.findViewById(R.id.tv_music_name)!!
        private val durationView: TextView
        private val progressView: DownloadProgressView
        private val copyRightIcon: ImageView
        /**
         * Set by bind; the click handler and download callbacks dereference it with !!, so they
         * expect bind to have run.
         */
        private var entity: MusicEntity? = null


        /**
         * Null until onSuccess calls prepareAnimator; onProgress and onError dereference it.
         */
        private var animator: ValueAnimator? = null

        init {
            this.durationView = itemView.findViewById(R.id.tv_music_duration)!!
            this.progressView =
                itemView.findViewById(R.id.download_progress)!!
            this.copyRightIcon = itemView.findViewById(R.id.iv_copy_right)!!
            itemView.setOnClickListener(this)
            copyRightIcon.setOnClickListener(this)
        }

        /**
         * Copies fields into the form carried by MediaEntityEvent: the id becomes an Int, the size
         * a string, and the type an index looked up from the type name.
         */
        private fun toMediaEntity(entity: MusicEntity): MediaEntity =
            MediaEntity().apply {
                id = entity.id.toInt()
                path = entity.path
                title = entity.name
                duration = entity.duration.toLong()
                size = entity.size.toString()
                type = MusicLibrary.indexOfType(entity.typeName)
            }

        private fun prepareAnimator() {
            // Animates from 0 to 100 over one second at a linear pace, writing each frame into the
            // progress view.
            animator = ValueAnimator.ofFloat(0f, 100f)
            animator!!.duration = 1000
            animator!!.interpolator = LinearInterpolator()
            animator!!.addUpdateListener { animation ->
                LogUtil.i("MusicHolder", "onAnimationUpdate:" + animation.animatedValue)
                progressView.progress = animation.animatedValue as Float
            }
        }

        fun bind(data: MusicEntity) {
            entity = data
            // The part of the name that matches the current search text is drawn in the theme
            // color.
            nameView.text = TextHighlighter.highlight(
                data.name, proxy.getMatchText(), ResourcesCompat.getColor(
                    nameView.resources, R.color.activity_theme, null
                )
            )
            durationView.text = TimeFormatUtils.format(data.duration.toLong())
            // Reset first because holders are reused and may still show a previous entry's icon.
            copyRightIcon.visibility = View.GONE
            if (data.copyRight != null) {
                copyRightIcon.visibility = View.VISIBLE
            }
            refreshState()
        }

        private var refreshJob: Job? = null

        fun updateState() = refreshState()

        /**
         * The earlier check is cancelled so a stale result for a recycled holder cannot overwrite
         * newer state.
         */
        fun refreshState() {
            refreshJob?.cancel()

            refreshJob = scope.launch(Dispatchers.Main) {
                var duration = 0L
                // The disk check runs on IO; state 3 means the local file exists, 0 that it does
                // not. The duration is captured in the same pass.
                val state = withContext(Dispatchers.IO) {
                    val music = entity!!
                    duration = music.duration.toLong()
                    if (FileUtils.exists(music.localPath)) 3 else 0
                }
                progressView.setState(state)

                // The holder is registered for its current path on every refresh, so rebinding to
                // a new entry also listens to that entry's downloads.
                DownloadManager.addListener(entity!!.path, this@MusicHolder)
                if (state == 3) {
                    progressView.visibility = View.GONE
                    durationView.visibility = View.VISIBLE
                    durationView.text = TimeFormatUtils.format(duration)
                    // A size of 0 is filled from the file length, because onClick treats size 0 as
                    // not yet downloaded.
                    if (entity!!.size == 0L) {
                        withContext(Dispatchers.IO) {
                            entity!!.size = File(entity!!.localPath).length()
                        }
                    }
                } else {
                    progressView.visibility = View.VISIBLE
                    durationView.visibility = View.GONE
                }
            }
        }


        /**
         * Events for other paths are ignored, since the holder may now show a different entry. The
         * target is current over total: 30 of 120 gives 0.25. Below 0.5 the animation takes 1000
         * ms, otherwise 100 ms, always starting from the progress shown now.
         */
        override fun onProgress(path: String, current: Long, total: Long) {
            if (entity!!.path != null && entity!!.path == path) {
                progressView.setState(2)
                val currentFloat = progressView.progress
                val total = current.toFloat() / total
                LogUtil.i(
                    "MusicHolder",
                    "start" + currentFloat + ",current:" + total + ",downloadAnim.getDuration():" + animator!!.duration
                )
                animator!!.cancel()
                if (progressView.progress < 0.5f) {
                    animator!!.duration = 1000
                } else {
                    animator!!.duration = 100
                }
                animator!!.setFloatValues(progressView.progress, total)
                animator!!.start()
            }
        }

        /**
         * On success the view goes back to state 2 with progress 0 and a fresh animator; the final
         * state is set later, in onError.
         */
        override fun onSuccess(path: String) {
            if (entity!!.path != null && entity!!.path == path) {
                progressView.setState(2)
                progressView.progress = 0f
                prepareAnimator()
            }
        }

        /**
         * A result of 0 sets state 3 and any other value state 0. If progress is still under 0.5,
         * it first animates to 1 over one second and applies the state when that animation ends.
         * Otherwise the state is applied at once. Both paths refresh every row through the proxy.
         */
        override fun onError(path: String, result: Int) {
            LogUtil.i("MusicHolder", "onDownloadEnd,,,")
            if (entity!!.path != null && entity!!.path == path) {
                if (progressView.progress < 0.5f) {
                    animator!!.duration = 1000
                    animator!!.setFloatValues(progressView.progress, 1f)
                    animator!!.start()
                    animator!!.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            proxy.refreshItems()
                            if (result == 0) {
                                progressView.setState(3)
                            } else {
                                progressView.setState(0)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                } else {
                    proxy.refreshItems()
                    if (result == 0) {
                        progressView.setState(3)
                    } else {
                        progressView.setState(0)
                    }
                }
            }
        }

        override fun onClick(v: View) {
            if (v.id == R.id.iv_copy_right) {
                if (!ArrayUtils.isEmpty(entity!!.copyRight)) {
                    AppBus.getInstance().post(
                        PathPairEvent(
                            entity!!.name, entity!!.copyRight
                        )
                    )
                }
                return
            }

            // Taps are ignored while a progress animation is running.
            if (animator != null) if (animator!!.isRunning) return
            val localPath = entity!!.localPath
            // A track counts as not downloaded when its file is missing or its size is still 0.
            if (!FileUtils.exists(localPath) || entity!!.size == 0L) {

                // Statuses 1 and 2 always stop the tap; any other nonzero status stops it only
                // when the size is already known.
                val type = FilterDownloadHelper.getStatus(entity!!.path, entity!!.localPath)
                if (type == 1 || type == 2) return
                if (type != 0) {
                    if (entity!!.size != 0L) {
                        return
                    }
                }
                // Without a network, a toast is shown for 500 ms and no download starts.
                if (!NetworkUtils.isAvailable(MyApplication.getContext())) {
                    ToastUtils.showResIdWithDuration(
                        MyApplication.getContext(),
                        R.string.network_request_exception,
                        500
                    )
                    return
                }

                // State 1 is shown before the download starts; the helper's callbacks are
                // forwarded to this holder's own handlers.
                progressView.setState(1)
                FilterDownloadHelper.download(
                    entity!!.path, entity!!.localPath, true, object : DownloadCallback {
                        override fun onProgress(s: String, current: Long, total: Long) {
                            this@MusicHolder.onProgress(s, current, total)
                        }

                        override fun onSuccess(s: String) {
                            this@MusicHolder.onSuccess(s)
                        }

                        override fun onError(s: String, result: Int) {
                            this@MusicHolder.onError(s, result)
                        }
                    }
                )
            } else {
                // For a downloaded track, a copy is built that points at the absolute local path
                // and uses the real file length, then it is posted as a MediaEntityEvent.
                val music = MusicEntity()
                val targetFile = File(entity!!.localPath)
                music.id = entity!!.id
                music.setName(entity!!.name)
                music.setPath(targetFile.absolutePath)
                music.setTypeName(entity!!.typeName)
                music.setSize(targetFile.length())
                music.setDuration(entity!!.duration)

                AppBus.getInstance().post(
                    MediaEntityEvent(
                        toMediaEntity(music)
                    )
                )
            }
        }
    }

    /**
     * Before onViewReady there is no adapter, so the text is applied once the lifecycle reaches
     * STARTED, when the adapter exists.
     */
    override fun setMatchText(matchText: String) {
        adapter?.setFilterText(matchText) ?: run {
            // the adapter is created together with the view, so the text is applied once the fragment is started
            lifecycleScope.launch {
                lifecycle.withStarted {
                    adapter!!.setFilterText(matchText)
                }
            }
        }
    }

    override fun onAppBarChanged(appBarLayout: AppBarLayout) {
    }

    override fun onCreateBinding(inflater: LayoutInflater): FragmentMusicBinding {
        return FragmentMusicBinding.inflate(inflater)
    }

    /**
     * Detaches the empty view while loading. For each entry whose local file exists, the duration
     * comes from SharedPreferences, where 0 means not stored yet, so it is measured and saved; the
     * size is taken from the file. The entries of MusicLibrary.onlineEntities are changed in
     * place, and that same list is returned.
     */
    override fun getEntities(): List<MusicEntity> {
        if (binding != null) {
            binding.recyclerview.setEmptyView(null)
        }
        val gists = MusicLibrary.onlineEntities
        for (e in gists) {
            if (e.localPath != null) {
                val targetFile = File(e.localPath)
                if (targetFile.exists()) {
                    var duration =
                        SharedPreferencesUtil.getMusicDuration(e.localPath)
                    if (duration == 0L) {
                        duration =
                            ClickUtils.getDuration(e.localPath)
                        SharedPreferencesUtil.putMusicDuration(
                            e.localPath, duration
                        )
                    }
                    e.duration = duration.toInt()
                    e.size = targetFile.length()
                }
            }
        }
        return gists
    }

    companion object {
        /**
         * The payload that MusicAdapter.notifyStateChanged sends, so changed rows only refresh
         * their state.
         */
        private const val ITEM_STATE_CHANGED = "state"

        fun create(): TypeMusicSearchFragment {
            return TypeMusicSearchFragment()
        }
    }
}
