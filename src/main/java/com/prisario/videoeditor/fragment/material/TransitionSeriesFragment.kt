/*
 * Shows the transition presets of one category in a two-column grid, loading them from the catalog
 * on first access. The inner adapter and holder split presets into two kinds. Presets with more
 * than one type are "series": their download state comes from FilterDownloadHelper, keyed by the
 * preset's downloadUrl plus the request paths of its downloadable types. Single-type presets use
 * the base class's download flow, tagged by their first type's requestPath. A click either starts
 * a download or, once the state reports 3 (ready), records the preset and returns it or opens clip
 * selection, depending on the host activity.
 */
package com.prisario.videoeditor.fragment.material

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisario.mediasdk.module.entity.EntityRecorder
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.activity.MaterialActivity
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.activity.TransitionSeriesActivity
import com.prisario.videoeditor.activity.TransitionsActivity
import com.prisario.videoeditor.adapter.material.MaterialDownloadableAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings
import config.AppConfig
import app.download.DefaultTransitionCatalog
import download.task.DownloadCallback
import download.task.DownloadManager
import photo.to.video.music.slideshow.R
import app.coroutine.FilterDownloadHelper

class TransitionSeriesFragment
    : MaterialBaseFragment<TransitionPresets, TransitionSeriesFragment.TransitionSeriesAdapter>() {

    // Lazy, so categoryName must be set before the first getItems call, as the category fragment
    // does right after construction; changing it later has no effect on the loaded list.
    private val transitionList = lazy { loadSeries() }
    override fun getItems(): ArrayList<TransitionPresets> = transitionList.value
    var categoryName = ""

    private fun loadSeries(): ArrayList<TransitionPresets> {
        return ArrayList(DefaultTransitionCatalog.getTransitionsFor(categoryName))
    }

    override fun createAdapter(): TransitionSeriesAdapter {
        return TransitionSeriesAdapter()
    }

    override fun createLayoutManager(): GridLayoutManager {
        // Two columns; four items are prefetched when the grid starts laying out.
        return GridLayoutManager(context, 2).apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 4
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every download known to DownloadManager, not only those this fragment started.
        DownloadManager.cancelAll()
    }

    override fun onRefresh() {
    }

    inner class TransitionSeriesAdapter : MaterialDownloadableAdapter<TransitionPresets, TransitionSeriesAdapter.TransitionSeriesHolder>() {

        private val payloadMap = hashMapOf<TransitionPresets, Any>()
        /**
         * Captured when the adapter is created, so the fragment must already be attached to a
         * BaseActivity at that point or this cast fails.
         */
        private val activity: BaseActivity = this@TransitionSeriesFragment.activity as BaseActivity

        override fun getActivity(): BaseActivity = activity

        override fun onBindViewHolder(
            holder: TransitionSeriesHolder,
            position: Int,
            payloads: List<Any>,
        ) {
            // A lone "preview" payload only reloads the thumbnail. When other payloads come with
            // it, the full base bind also runs and receives the whole list: ["preview"] updates
            // only the image, while ["preview", "progress"] updates the image and then rebinds.
            if (payloads.contains("preview")) {
                holder.setupImage(holder.imageView)
                if (payloads.size > 1) {
                    super.onBindViewHolder(holder, position, payloads)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionSeriesHolder {
            return TransitionSeriesHolder(layoutInflater.inflate(R.layout.item_transition_material, parent, false))
        }

        inner class TransitionSeriesHolder(itemView: View) : DownloadHolder(itemView),
            View.OnClickListener {

            private val seriesIcon = itemView.findViewById<ImageView>(R.id.iv_series)

            override val themeUrl: String = ""
            override val themeId: Int = 0
            private var lastTime = 0L
            override val size: Long
                get() = lastTime

            override val isLocal: Boolean
                get() = if (item!!.id < 0) {
                    true
                } else {
                    val type = item!!.getTypes()[0]!!
                    DefaultTransitionCatalog.isReady(type)
                }

            override fun onItemClicked() {
                item?.let {
                    EntityRecorder.record(it)
                }
                // Recording happens before any branch, so it also runs for host activities
                // matching neither case.
                val activity = activity
                when {
                    // Return mode hands back the preset's downloadUrl as the "result" extra and
                    // closes the picker.
                    activity is TransitionSeriesActivity && "return" == activity.intent.getStringExtra("mode") -> {
                        val intent = Intent()
                        intent.putExtra("result", item!!.downloadUrl)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }

                    // The preset is stored in both the repository and AppConfig before clip
                    // selection opens; the activity is opened even when item is null.
                    activity is MaterialActivity || activity is TransitionsActivity -> {
                        val presets = item
                        if (presets != null) {
                            MediaDataRepository.setCurrentTransitionSeries(item!!)
                            AppConfig.selectedPreset = presets
                        }
                        activity.openActivity(SelectClipActivity::class.java)
                    }
                }
            }


            override fun refreshState() {
                // Series presets hide progress and icon first. For the first downloadable type,
                // the holder registers with DownloadManager and shows the combined state; if no
                // type is downloadable, both views stay hidden.
                if (item!!.getTypes().size > 1) {
                    progressView.visibility = View.GONE
                    downloadIcon?.visibility = View.GONE
                    val preset = this.item!!
                    // Request paths of downloadable types only; null paths are dropped.
                    val path = preset.getTypes().filter { it?.isDownTransi == true }.mapNotNull { it?.requestPath }
                    preset.getTypes().forEach {
                        if (it!!.isDownTransi) {
                            DownloadManager.download(preset.downloadUrl, this)
                            val state = FilterDownloadHelper.getDownloadStateOf(preset.downloadUrl, path)
                            progressView.setState(state)
                            if (state == 0) {
                                downloadIcon?.visibility = View.VISIBLE
                            } else {
                                downloadIcon?.visibility = View.GONE
                            }
                            // Stops after the first downloadable type, so the holder registers for
                            // the preset's downloadUrl only once.
                            return
                        }
                    }
                } else {
                    super.refreshState()
                }
            }

            override fun loadExtras() {
                // For single-type presets the tag is the first type's request path; a null path
                // leaves the previous tag in place.
                val path = item!!.getTypes()[0]?.requestPath
                if (path != null) {
                    this.currentTag = path
                }
            }

            override fun refreshUi() {
            }

            override fun afterBind() {
                // Series presets are tagged by downloadUrl. With no downloadable types the state
                // is treated as 3 without registering a download. State 3 clears the tag and hides
                // the download icon; any other state shows it. For example, paths ["a","b"] with
                // state 0 keep the tag and show the icon.
                if (item!!.getTypes().size > 1) {
                    seriesIcon!!.visibility = View.VISIBLE
                    val preset = this.item!!
                    currentTag = preset.downloadUrl
                    val path = preset.getTypes().filter { it?.isDownTransi == true }.mapNotNull { it?.requestPath }
                    val state = if (path.isNotEmpty()) {
                        DownloadManager.download(preset.downloadUrl, this)
                        FilterDownloadHelper.getDownloadStateOf(preset.downloadUrl, path)
                    } else {
                        3
                    }
                    if (state == 3) {
                        currentTag = ""
                    }
                    progressView.setState(state)
                    downloadIcon?.visibility = if (state != 3) View.VISIBLE else View.GONE
                } else {
                    seriesIcon!!.visibility = View.GONE
                    super.afterBind()
                }
            }

            override fun getImageViewId(): Int {
                return R.id.iv_icon
            }

            override fun setupImage(imageView: ImageView) {
                // Glide must not be started for a destroyed activity.
                if (activity.isDestroyed) {
                    return
                }
                imageView.background = null
                val style = this.item!!
                // Stores the preset id on the view under the iv_icon key.
                imageView.setTag(R.id.iv_icon, style.id)
                // The same night-mode-dependent drawable serves as both placeholder and error
                // image.
                val size = AppSettings.getPlaceholderRes(!activity.isNightMode(), true)
                Glide.with(activity).load(item?.imageUrl ?: "")
                    .centerCrop()
                    .placeholder(size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(size)
                    .into(imageView)
            }

            override fun collectQueued() {
                val style = this.item!!
                style.getTypes()[0]?.requestPath?.let {
                    // Queued tags use the local download path derived from the request path, while
                    // completed tags below use the raw request path.
                    queuedTags.add(FilterDownloadHelper.getDownloadPath(it))
                }
            }

            override fun collectCompleted() {
                val style = this.item!!
                style.getTypes()[0]?.requestPath?.let {
                    completedTags.add(it)
                }
            }

            override fun startDownload(tag: String?, queued: List<String>?, completed: List<String>?, total: Long, callback: DownloadCallback?) {
                // The dialog is keyed by the first type's request path, and that path is passed to
                // downloadSingle in both of its first two argument positions; the tag, queued,
                // completed and total parameters are not used.
                dialog.show()
                dialog.setDownloadKey(item!!.getTypes()[0]!!.requestPath)
                dialog.updateImage(item?.imageUrl ?: "", AppSettings.getPlaceholderRes(
                    !activity.isNightMode(), true))
                val path = item!!.getTypes()[0]!!.requestPath
                FilterDownloadHelper.downloadSingle(path, path, object : DownloadCallback {
                    // Each callback goes to both the shared dialog and this holder, so the popup
                    // and the row update together.
                    override fun onSuccess(tag: String) {
                        this@TransitionSeriesFragment.dialog.onSuccess(tag)
                        this@TransitionSeriesHolder.onSuccess(tag)
                    }

                    override fun onError(tag: String, code: Int) {
                        this@TransitionSeriesFragment.dialog.onError(tag, code)
                        this@TransitionSeriesHolder.onError(tag, code)
                    }

                    override fun onProgress(tag: String, current: Long, total: Long) {
                        this@TransitionSeriesFragment.dialog.onProgress(tag, current, total)
                        this@TransitionSeriesHolder.onProgress(tag, current, total)
                    }

                })
            }

            override fun onDownloadFinished() {

            }

            /**
             * Series clicks are handled here and single-type presets go to the base class.
             */
            override fun onClick(inputView: View) {
                val preset = this.item!!
                if (preset.getTypes().size > 1) {
                    val path = preset.getTypes().filter { it?.isDownTransi == true }.mapNotNull { it?.requestPath }
                    if (path.isNotEmpty()) {
                        val state = FilterDownloadHelper.getDownloadStateOf(preset.downloadUrl, path)
                        // State 0 starts a multi-download keyed by downloadUrl with a zero total;
                        // state 3 selects the preset; any other state, such as an ongoing
                        // download, does nothing.
                        when (state) {
                            0 -> {
                                dialog.show()
                                dialog.setDownloadKey(preset.downloadUrl)
                                dialog.updateImage(item?.imageUrl ?: "", AppSettings.getPlaceholderRes(
                                    !activity.isNightMode(), true))
                                FilterDownloadHelper.startMultiDownload(preset.downloadUrl, path, 0L, object : DownloadCallback {
                                    override fun onSuccess(tag: String) {
                                        this@TransitionSeriesFragment.dialog.onSuccess(tag)
                                        this@TransitionSeriesHolder.onSuccess(tag)
                                    }

                                    override fun onError(tag: String, code: Int) {
                                        this@TransitionSeriesFragment.dialog.onError(tag, code)
                                        this@TransitionSeriesHolder.onError(tag, code)
                                    }

                                    override fun onProgress(tag: String, current: Long, total: Long) {
                                        this@TransitionSeriesFragment.dialog.onProgress(tag, current, total)
                                        this@TransitionSeriesHolder.onProgress(tag, current, total)
                                    }

                                })
                            }

                            3 -> {
                                onItemClicked()
                            }
                        }
                    } else {
                        // A series with no downloadable types needs no download and is selected at
                        // once.
                        onItemClicked()
                    }

                } else {
                    super.onClick(inputView)
                }
            }

        }
    }
}
