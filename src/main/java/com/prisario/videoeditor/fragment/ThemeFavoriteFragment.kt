/*
 * Lists the user's favorite themes, reusing the theme list base class with its own empty state and
 * click handling. collectTypeThemeData waits for the combined theme flow to emit once and then
 * collects the stored favorite id list. For each emission, TypeThemeCollector looks the ids up in
 * the repository snapshot and hands the entities to the adapter. FavoriteAdapter sizes each cell
 * from its view type's ratio. Its holder either loads a static preview image or defers to the base
 * preview.
 */
package com.prisario.videoeditor.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.download.DownloadDataHelper
import app.download.ThemeRepository
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.activity.FavoriteThemeActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.FavoritePreference
import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView
import com.prisario.videoeditor.view.square.SquareSizerFactory
import com.prisario.videoeditor.viewmodel.ThemePreviewViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import photo.to.video.music.slideshow.R

/**
 * 收藏列表
 */
class ThemeFavoriteFragment : WebpThemeFragment() {

    /**
     * Built on first access, because it needs the fragment's activity.
     */
    private val pvtThemePreference by lazy { FavoritePreference(getBaseActivity()) }

    override fun createAdapter(): FavoriteAdapter = FavoriteAdapter(getBaseActivity())

    fun getFavoritePreference() = pvtThemePreference


    /**
     * There is no separate data load and no reaction to download events; content comes only from
     * the favorite id flow.
     */
    override fun initData(): Any = Unit

    override fun onDownloadStateChange(state: OwnerRequestEvent) = Unit

    override fun initEmptyView() {
        // 自定义“无收藏”空态
        val emptyMessage = emptyView!!.findViewById<TextView>(R.id.empty_message)!!
        val emptyMessageInfo = emptyView!!.findViewById<TextView>(R.id.empty_message_info)!!

        val drawable = ContextCompat.getDrawable(getBaseActivity(), R.mipmap.no_video)
        drawable?.setTint(
            ResourcesCompat.getColor(resources, R.color.delete_theme_tint, null)
        )

        // Bounds come from the drawable's minimum size. The image becomes the message's
        // background, and its text and compound drawables are cleared.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        emptyMessage.setCompoundDrawables(null, null, null, null)
        emptyMessage.text = ""
        emptyMessage.setBackgroundDrawable(drawable)
        emptyMessageInfo.setText(R.string.no_data)
        emptyMessageInfo.setTextColor(ResourcesCompat.getColor(resources, R.color.delete_theme_tint, null))
    }

    /**
     * 先取一次主题数据流，再收集收藏 id 列表并查找对应主题展示
     */
    override fun collectTypeThemeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the theme flow emits once, so the snapshot lookups run after that
            // first emission; the value itself is discarded.
            DownloadDataHelper.combinedThemeFlow.first()
            // Runs in the view lifecycle scope, so collection is cancelled with the view. Every
            // new id list rebuilds the whole list.
            getFavoritePreference().getFavoriteIdsFlow().collect(TypeThemeCollector(this@ThemeFavoriteFragment))
        }
    }

    private class TypeThemeCollector(private val fragment: ThemeFavoriteFragment) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            // toSet drops repeated ids and keeps first-seen order, and ids missing from the
            // snapshot are skipped. For example, [a, b, a, x] with x unknown gives the entities
            // for a and b.
            kotlin.collections.mutableListOf<com.prisario.videoeditor.entity.SlideshowEntity>().let { list ->
                value.toSet().forEach { id ->
                    ThemeRepository.getSnapshot().entityMap[id]?.let(list::add)
                }
                fragment.adapter?.setItems(list)
                fragment.recyclerView.let {
                    if (it is NestScrollVerticalRecyclerView) {
                        it.emptyView = fragment.emptyView
                    }
                }
            }
        }
    }

    open inner class FavoriteAdapter(activity: BaseActivity) : PVTThemeAdapter(activity) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteThemeHolder {
            val view = layoutInflater.inflate(getItemLayoutId(), parent, false)
            val holder = FavoriteThemeHolder(view)
            holders.put(holder, this)
            val ratioType = RatioType.getRatioTypeForPreview(viewType)
            val squareLayout = holder.squareLayout
            // Sizes the cell with the reciprocal of this view type's ratio value; a value of 0.5
            // gives 2.
            squareLayout.setSquare(SquareSizerFactory.createSizer(0, 1f / ratioType.value))
            return holder
        }

        open inner class FavoriteThemeHolder(itemView: View) : PVTThemeAdapter.TelsaLioHolder(itemView) {
            override fun loadPreview(previewIndex: Int) {
                // Glide.with rejects a destroyed activity, so loading stops here first.
                if (getBaseActivity().isDestroyed) return
                if (!isPreviewEnabled) {
                    // With previews disabled, only the entity's static preview path is loaded. The
                    // day or night placeholder serves for both loading and error, source data is
                    // cached on disk and the memory cache is skipped.
                    items?.get(previewIndex)?.let { entity ->
                        Glide.with(getBaseActivity())
                            .load(entity.pagPreviewPath)
                            .placeholder(AppSettings.getPlaceholderDrawable(!getBaseActivity().isNightMode, false))
                            .error(AppSettings.getPlaceholderDrawable(!getBaseActivity().isNightMode, false))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(true)
                            .into(themeIcon)
                    }
                    return
                }
                super.loadPreview(previewIndex)
            }
            override fun onItemClick(entry: SlideshowEntity) {
                // 收藏页：点击进入详情
                when (val activity = getBaseActivity()) {
                    is FavoriteThemeActivity -> {
                        // Open type 0 clears Fresco state and launches the preview with the
                        // preview key and this holder's position. Other open types and other host
                        // activities fall back to the base click.
                        if (activity.getOpenType() == 0) {
                            clearFresco()
                            themeLauncher.launch(Pair(ThemePreviewViewModel.getPreviewKey(), bindingAdapterPosition))
                        } else {
                            onItemClick()
                        }
                    }
                    else -> onItemClick()
                }
            }
        }
    }

    companion object {
        fun create(): ThemeFavoriteFragment = ThemeFavoriteFragment()
    }
}
