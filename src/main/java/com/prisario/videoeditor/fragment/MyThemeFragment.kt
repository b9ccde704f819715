/*
 * Shows a grid of slideshow themes that are already on the device. onViewReady configures the
 * refresh layout, recycler view and ThemeAdapter, then calls refreshData. loadData keeps only
 * default theme entities that are not the "none" theme and whose music file and extracted
 * resources exist. onDataLoaded casts its argument to a list of these entities, shows or hides the
 * delete button and hands the list to the adapter. EventBus events either rebuild the grid's
 * column count or call refreshData again, and tapping a row passes its entity to
 * AppSettings.selectTheme.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.SlideshowThemeFactory
import app.coroutine.FilterDownloadHelper
import app.util2.DensityUtil
import app.util2.ScreenUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.Event.ClearEvent
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.MyThemeFragmentBinding
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.ImageHelper
import com.prisario.videoeditor.view.recyclerview.SpacesItemDecoration
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe

class MyThemeFragment : ViewBindingFragment<MyThemeFragmentBinding>(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var adapter: ThemeAdapter
    /**
     * Receives the enumName of each theme that loadData accepts; loadData only appends to it.
     */
    private val themeNames: MutableList<String> = ArrayList()
    private var themeType = 0
    private var pendingRefresh = false
    private var userVisible = true

    /**
     * Installs a new GridLayoutManager each time it is called, with 3 columns on a tablet and 2
     * otherwise, so it can run again after setup without touching the adapter.
     */
    private fun updateSpanCount() {
        val spanCount = if (ScreenUtils.isTablet(baseActivity())) 3 else 2
        val layoutManager = GridLayoutManager(baseActivity(), spanCount)
        binding.recyclerview.layoutManager = layoutManager
    }

    /**
     * An entity survives three checks in order: its theme is not "none", its music file exists,
     * and the extract directory derived from its zip exists. For example, a theme whose music is
     * downloaded but whose zip was never extracted fails the third check and is left out.
     */
    override fun loadData(): Any {
        val entities = ArrayList<SlideshowEntity>()
        val iterator = SlideshowThemeFactory.getDefaultEntities().iterator()

        while (iterator.hasNext()) {
            val slideshowEntity = iterator.next() as SlideshowEntity?
            var isValid = !SlideshowThemeFactory.isNone(slideshowEntity?.themeEnum)
            val musicFile = slideshowEntity?.musicLocalPath
            // The zip path is read only once the first two checks pass; when either fails, the
            // entity is rejected without touching zipPath.
            isValid = if (isValid && FileUtils.exists(musicFile)) {
                val zipFile = slideshowEntity?.zipPath
                val resPath = FilterDownloadHelper.getExtractPath(zipFile!!)
                FileUtils.exists(resPath)
            } else {
                false
            }

            if (isValid) {
                entities.add(slideshowEntity!!)
                themeNames.add(slideshowEntity.themeEnum.enumName)
            }
        }

        return entities
    }

    override fun onViewReady(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        DebugUtils.logCall()
        // The argument defaults to -1 when the "themeType" key is missing; with no arguments at
        // all, themeType keeps 0.
        arguments?.let { themeType = it.getInt("themeType", -1) }
        binding.refreshLayout.setColorSchemeResources(R.color.activity_theme)
        binding.refreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh is disabled, so the spinner only changes from code, as in onDataLoaded.
        binding.refreshLayout.setEnabled(false)
        binding.recyclerview.setHasFixedSize(false)
        binding.recyclerview.setEmptyView(binding.noDataTip)
        // Item spacing is given in dp (5 and 10) and converted to pixels for the current screen
        // density.
        binding.recyclerview.addItemDecoration(
            SpacesItemDecoration(
                DensityUtil.dpToPx(baseActivity(), 5.0f),
                DensityUtil.dpToPx(baseActivity(), 10.0f)
            )
        )
        // The adapter must be assigned before refreshData, because onDataLoaded uses the lateinit
        // adapter.
        adapter = ThemeAdapter(baseActivity())
        adapter.setHasStableIds(false)
        binding.recyclerview.adapter = adapter
        updateSpanCount()
        refreshData()
    }

    override fun onDataLoaded(data: Any?) {
        DebugUtils.logCall()
        // Unchecked cast: the data is expected to be the ArrayList built by loadData.
        val entities = data as List<SlideshowEntity>
        // The delete button is hidden when no themes remain, and shown otherwise.
        if (entities.size <= 0) {
            binding.deleteButton.visibility = View.GONE
        } else {
            binding.deleteButton.visibility = View.VISIBLE
        }

        adapter.updateEntities(entities)
        binding.refreshLayout.setRefreshing(false)
    }

    @Subscribe
    fun onConfigChange(event: ClearEvent?) {
        updateSpanCount()
    }

    @Subscribe
    fun onDownloadStateChange(state: OwnerRequestEvent?) {
        DebugUtils.logCall()
        refreshData()
    }

    override fun onRefresh() {
    }

    /**
     * When the fragment becomes visible while a refresh is pending, all rows are re-bound once and
     * the flag is cleared so the next visibility change does not repeat it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser

        if (isVisibleToUser && pendingRefresh) {
            adapter.notifyStateChanged()
            pendingRefresh = false
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): MyThemeFragmentBinding {
        // Inflated with no parent and not attached; the base fragment decides where the root goes.
        return MyThemeFragmentBinding.inflate(inflater, null, false)
    }

    /**
     * Holds the current entity list. updateEntities swaps it out wholesale and redraws every row.
     */
    private inner class ThemeAdapter(activity: BaseActivity) :
        RecyclerView.Adapter<ThemeHolder>() {
        private val inflater: LayoutInflater
        private var entities: List<SlideshowEntity>? = ArrayList()

        init {
            inflater = activity.layoutInflater
        }

        override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
            holder.bind(entities!![position])
        }

        override fun getItemCount(): Int {
            // A null list counts as zero items.
            return entities?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            return ThemeHolder(inflater.inflate(R.layout.item_all_theme, parent, false))
        }

        fun updateEntities(entities: List<SlideshowEntity>?) {
            DebugUtils.logCall()
            this.entities = entities
            notifyDataSetChanged()
        }

        fun notifyStateChanged() {
            // The "state" payload reaches the payload-taking onBindViewHolder, which this adapter
            // does not override, so each row is fully re-bound through bind.
            notifyItemRangeChanged(0, this.itemCount, "state")
        }
    }

    /**
     * Binds one theme row and selects that theme when the row is tapped.
     */
    inner class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val iconView: ImageView
        private val downloadIcon: ImageView
        private val nameView: TextView
        private val progressView: DownloadProgressView
        private val themeNames: MutableList<String> = ArrayList()
        private val themeResNames: MutableList<String> = ArrayList()
        private var entity: SlideshowEntity? = null

        init {
            progressView = itemView.findViewById<DownloadProgressView>(R.id.progress)!!
            downloadIcon = itemView.findViewById<ImageView>(R.id.download_icon)!!
            iconView = itemView.findViewById<ImageView>(R.id.iv_theme_icon)!!
            nameView = itemView.findViewById<TextView>(R.id.tv_theme_name)!!
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Taps that isFastClick reports as too close together are dropped.
            if (ClickUtils.isFastClick()) {
                return
            }

            AppSettings.selectTheme(baseActivity(), entity)
        }

        fun bind(entity: SlideshowEntity?) {
            this.entity = entity
            // The entity index is stored as a tag under the iv_theme_icon key, and the same key
            // and index are passed to loadImageWithTimer.
            iconView.setTag(R.id.iv_theme_icon, entity!!.index)
            val isNone = SlideshowThemeFactory.isNone(entity.themeEnum)
            val imagePath = if (isNone)
                "file:///android_asset/cover/cover_" + entity.themeEnum.enumName + ".webp"
            else
                (entity.resRequestPath ?: "")

            ImageHelper.loadImageWithTimer(
                baseActivity(),
                imagePath,
                iconView,
                R.id.iv_theme_icon,
                entity.index,
                isNone
            )

            nameView.text = entity.resName
            // Progress and download icon stay hidden for every row in this list.
            progressView.visibility = View.GONE
            downloadIcon.visibility = View.GONE
        }
    }
}
