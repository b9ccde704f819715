/*
 * Shows a banner page of themes for the category named by the "type" argument, on top of the grid
 * behaviour of WebpThemeFragment. While binding, it applies system bar insets and ties the
 * toolbar's background, icon tint and title alpha to how far the app bar has collapsed. It then
 * collects ThemeRepository's themeSearchDataFlow. On each emission it resolves the banner's theme
 * names against the repository snapshot, may shuffle them within groups, loads the banner image
 * with Glide and hands the list to the adapter. A tap starts ThemePreviewActivity with the names
 * of the adapter's items.
 */
package com.prisario.videoeditor.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.prisario.videoeditor.activity.ThemePreviewActivity
import com.prisario.videoeditor.entity.BannerThemeInfo
import com.prisario.videoeditor.entity.SlideshowEntity
import app.download.ThemeRepository
import config.BitmapConfigHolder
import com.facebook.drawee.backends.pipeline.Fresco
import photo.to.video.music.slideshow.R
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BannerThemeFragment : WebpThemeFragment() {

    /**
     * Read from the "open_type" argument, defaulting to 0. Zero makes isPickMode true.
     */
    private var openType: Int = 0

    override fun getLayoutRes(): Int = R.layout.layout_recyclerview_bannertheme
    var type: String = ""
        private set

    /**
     * Resolved once from resources. Only its alpha changes as the app bar scrolls.
     */
    val titleColor: Int by lazy {
        val value =
            ResourcesCompat.getColor(requireBaseActivity().resources, R.color.toolbar_title_color, null)
        value

    }


    /**
     * Items or names that are null are dropped. If nothing is left, no preview starts. When
     * BitmapConfigHolder is enabled, the fragment's Fresco images and the pipeline's memory caches
     * are cleared before the activity starts.
     */
    override fun launchPreview(position: Int) {
        val names = adapter?.items?.mapNotNull { it?.name } ?: emptyList()
        if (names.isEmpty()) {
            return
        }
        if (BitmapConfigHolder.isEnabled()) {
            clearFresco()
            Fresco.getImagePipeline().clearMemoryCaches()
        }
        ThemePreviewActivity.start(requireBaseActivity(), names, position)
    }

    override fun onBindView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)
        openType = arguments?.getInt("open_type") ?: 0
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)!!
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)!!
        val banner = view.findViewById<ImageView>(R.id.banner)!!
        val topBg = view.findViewById<View>(R.id.background)!!
        val topBgColor = ResourcesCompat.getColor(requireBaseActivity().resources, R.color.vm_clear_bg, null)
        topBg.background = ColorDrawable(topBgColor)
        // mutate gives the toolbar its own copy of the icon, so the tint set while scrolling does
        // not change other users of the same drawable.
        toolbar.navigationIcon!!.apply {
            toolbar.navigationIcon = mutate()
        }
        // The root gets a bottom margin for the navigation bar and the toolbar a top margin for
        // the status bar. The top background is sized to the status bar height plus the toolbar
        // height, so it covers both.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bars.bottom
            }
            toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = bars.top
            }
            topBg.updateLayoutParams {
                height = bars.top + toolbar.layoutParams.height
            }
            insets
        }

        view.findViewById<AppBarLayout>(R.id.appBarLayout)!!.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, i ->
                val alpha = (255 * (abs(i) / appBarLayout.totalScrollRange.toFloat())).toInt()
                val color = 255 - alpha
                topBg.background.alpha = alpha
                toolbar.navigationIcon!!.setTint(Color.rgb(color, color, color))
                toolbar.setTitleTextColor(ColorUtils.setAlphaComponent(titleColor, alpha))
            })
        type = arguments?.getString("type", "") ?: ""
        if (type.isNotBlank()) {
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels the block still running for an older emission, and the
                // viewLifecycleOwner scope stops collection when the view is destroyed.
                ThemeRepository.instance.themeSearchDataFlow.collectLatest { themeSearchData ->
                    val bannerTheme = themeSearchData.bannerTheme[type]!!
                    val path = bannerTheme.bannerPath
                    val list = bannerTheme.themes
                    val themes = ArrayList<SlideshowEntity>()
                    // Names missing from the snapshot are skipped, and the remaining themes keep
                    // the banner's order.
                    list.forEach { themeName ->
                        val theme = ThemeRepository.instance.getSnapshot().themeMap[themeName]
                        if (theme != null) {
                            themes.add(theme)
                        }
                    }
                    // Example: with randomGroup = 3 and themes A to G, the chunks are [A,B,C],
                    // [D,E,F] and [G]. Each chunk is shuffled on its own, so a theme never leaves
                    // its group.
                    val themes1: ArrayList<SlideshowEntity> = if (bannerTheme.random == BannerThemeInfo.RANDOM_GROUP) {
                        // Shuffle the themes within each group of randomGroup items
                        val s = themes.chunked(bannerTheme.randomGroup)
                        val shuffledThemes = ArrayList<SlideshowEntity>()
                        s.forEach { themeList ->
                            shuffledThemes.addAll(themeList.shuffled())
                        }
                        shuffledThemes
                    } else {
                        themes
                    }
                    // The default banner mipmap is shown until the image at path has loaded.
                    Glide.with(requireBaseActivity()).load(path).placeholder(R.mipmap.default_theme_banner)
                        .priority(Priority.HIGH).centerCrop().into(banner)
                    adapter!!.setItems(themes1)
                }
            }
        }
        view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            goBack()
        }
    }
    override fun isPickMode(): Boolean {
        return openType == 0
    }

    fun onShowEmpty() {
    }

    fun onHideEmpty() {
    }

}
