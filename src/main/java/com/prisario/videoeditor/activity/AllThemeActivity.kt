/*
 * Shows slideshow themes as tab pages in a ViewPager and an endlessly looping banner carousel in a
 * ViewPager2 above them. initViews reads the intent extras and then wires every listener, and
 * generatePageData starts two lifecycle coroutines that pass this activity to collectors of the
 * combined theme flow and the theme search flow. The search, download, favorite and banner buttons
 * each launch another screen with openType and, when ads are enabled, clear the pages' images and
 * the native ad. A picked theme goes through onThemeSelected, while returning with nothing reloads
 * the cleared images.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.model.AdConfig
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils as DebugLog
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.databinding.ActivityAllThemeBinding
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.fragment.WebpThemeFragment
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.CoroutineTags.tagOf as logTag
import download.task.DownloadManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.util2.Logger
import nativead.NativeAd
import photo.to.video.music.slideshow.R
import app.download.DownloadDataHelper
import app.download.ThemeRepository
import kotlin.math.abs

/**
 * Slideshow 主題包 Activity
 */
open class AllThemeActivity : PickThemeActivity<ActivityAllThemeBinding>() {

    /**
     * The same view as binding.themeViewPager, since both come from the id theme_viewpager.
     */
    private var themeViewPager: ViewPager? = null
    internal var titles: List<String> = listOf()
    var fragments: List<BaseFragment> = listOf()
    /**
     * getItemPosition looks pages up here, so a fragment missing from this map is reported as
     * POSITION_NONE and its page is dropped on the next notifyDataSetChanged.
     */
    var fragmentPositions: HashMap<BaseFragment, Int> = hashMapOf()
    /**
     * getPageTitle passes entries to getString, so this array must be at least as long as
     * fragments or title lookup throws.
     */
    internal var titleResIds = IntArray(0)
    val bannerAdapter by lazy { BannerAdapter() }
    /**
     * While true, selecting a tab does not move the pager, so tabs can be changed from code
     * without a feedback loop.
     */
    var tabSyncing = false
    /**
     * A null result means the user came back without picking a theme.
     */
    private val searchLauncher =
        registerForActivityResult(ThemeFragmentActivity.ThemeSearchContract()) { entity ->
            onThemeSearchResult(entity)
        }

    val bannerLauncher =
        registerForActivityResult(ThemeFragmentActivity.BannerThemeContract()) { entity ->
            onBannerResult(entity)
        }
    /**
     * Conflated, so only the latest touch state is kept and trySend never suspends.
     */
    val touchState = Channel<Boolean>(Channel.CONFLATED)
    /**
     * Read once per activity instance, on first use.
     */
    val isAdEnabled by lazy { AdConfig.isEnabled() }

    /**
     * A null result with ads enabled reloads the images that were cleared when the banner screen
     * was launched.
     */
    private fun onBannerResult(entity: SlideshowEntity?) {
        if (entity != null) {
            onThemeSelected(entity)
        } else if (isAdEnabled) {
            reloadViewPager()
        }
    }

    private fun onThemeSearchResult(entity: SlideshowEntity?) {
        if (entity != null) {
            onThemeSelected(entity)
        } else if (isAdEnabled) {
            reloadViewPager()
        }
    }

    /**
     * Images and the native ad are cleared before the base class handles the chosen theme.
     */
    override fun onThemeSelected(entity: SlideshowEntity?) {
        clearViewPager()
        super.onThemeSelected(entity)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        readIntentExtras()
        setupViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        binding.searchEnter.setOnClickListener {
            searchLauncher.launch(openType)
            if (isAdEnabled) {
                clearViewPager()
            }
        }
        binding.toolbarSearchIcon.setOnClickListener {
            searchLauncher.launch(openType)
            if (isAdEnabled) {
                clearViewPager()
            }
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        themeViewPager = findViewById<ViewPager>(R.id.theme_viewpager)
        DebugLog.log()
        // The pager starts with no pages and a zero-length title array until data is supplied.
        titles = arrayListOf()
        fragments = arrayListOf()
        titleResIds = IntArray(titles.size)

        // Reads fragments, fragmentPositions and titleResIds on every call, so replacing those
        // fields takes effect at the next adapter refresh.
        val pagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemPosition(`object`: Any): Int {
                // The cast holds only because getItem hands out BaseFragment instances.
                val position = fragmentPositions[`object` as BaseFragment] ?: POSITION_NONE
                DebugLog.log()
                return position
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getString(titleResIds[position])
            }
        }
        // Keeps one page on each side of the current one alive.
        themeViewPager?.offscreenPageLimit = 1
        themeViewPager?.adapter = pagerAdapter

        binding.themeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab throws here because of the non-null assertion.
                if (!tabSyncing) binding.themeViewPager.currentItem = tab?.position!!
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }
        })
        themeViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Selects the matching tab only if it is not already selected, so the tab listener is
            // not fired again for the same page.
            override fun onPageSelected(p0: Int) {
                binding.themeTab.getTabAt(p0)?.let {
                    if (!it.isSelected) {
                        it.select()
                    }
                }
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })
        generatePageData()
        binding.downloadIcon.setOnClickListener {
            deleteThemeLauncher.launch(openType)
            if (isAdEnabled) {
                clearViewPager()
            }
        }
        binding.favoriteIcon.setOnClickListener {
            favoriteThemeLauncher.launch(openType)
            if (isAdEnabled) {
                clearViewPager()
            }
        }
        // The toolbar search icon appears once the app bar has scrolled further than the search
        // field's height, e.g. height 120 px and offset -130 gives VISIBLE.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.toolbarSearchIcon.visibility =
                if (abs(verticalOffset)
                        .toFloat() > binding.searchEnter.height
                ) View.VISIBLE else View.GONE
        })
        binding.bannerViewPager.adapter = bannerAdapter
        binding.bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Jump from the padding pages at both ends to the matching real page for endless looping
                    val currentItem: Int = binding.bannerViewPager.currentItem
                    // With 3 items the adapter has positions 0 to 4: settling on 0 jumps to 3, and
                    // settling on 4 jumps to 1, both without animation.
                    val adapter = binding.bannerViewPager.adapter as BannerAdapter
                    val count = adapter.items.size
                    if (currentItem == 0) {
                        binding.bannerViewPager.setCurrentItem(count, false)
                    } else if (currentItem == count + 1) {
                        binding.bannerViewPager.setCurrentItem(1, false)
                    }
                    DebugLog.log()
                }
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                // Maps adapter position to real item index, e.g. with 3 items position 0 gives 2,
                // positions 1 to 3 give 0 to 2, and position 4 gives 0.
                binding.bannerIndicator.callBack.onPageSelected(
                    if (position > 0) (position - 1) % bannerAdapter.items.size
                    else bannerAdapter.items.size - 1
                )
            }
        })
        // The first child of a ViewPager2 is its inner RecyclerView, so this listener sees the raw
        // drag gestures.
        binding.bannerViewPager.getChildAt(0)
            .setOnTouchListener(object : View.OnTouchListener {
                private var isMove = false

                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // && binds tighter than ||, so DOWN always matches and MOVE matches only while
                    // isMove is false, making this branch run once per gesture.
                    if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE && !isMove) {
                        if (touchState.trySend(true).isSuccess) {
                            // runBlocking on the UI thread blocks touch handling until the block
                            // finishes.
                            runBlocking(block = TouchEnableSuspend(this@AllThemeActivity))
                        }
                        isMove = true
                        DebugLog.log()
                    } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                        if (touchState.trySend(false).isSuccess) {
                            runBlocking(block = TouchDisableSuspend(this@AllThemeActivity))
                        }
                        isMove = false
                        DebugLog.log()
                    }
                    // Returning false leaves the swipe to the RecyclerView.
                    return false

                }
            })

    }

    override fun inflateBinding(): ActivityAllThemeBinding {
        return ActivityAllThemeBinding.inflate(layoutInflater)
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Created through newInstance, so the class needs a public no-argument constructor, and the
     * theme type travels in the arguments bundle.
     */
    open fun createThemeFragment(type: Int): BaseFragment {
        return VMGWebpThemeFragment::class.java.newInstance().apply {
            arguments = Bundle().apply {
                putInt("themeType", type)
            }
        }
    }

    /**
     * With ads enabled the native ad is released before the activity leaves.
     */
    override fun onBackPressed() {
        if (isAdEnabled) {
            NativeAd.getInstance().release()
        }
        super.onBackPressed()
    }

    /**
     * Clears the fragment list after the download manager is released, so later pager calls see no
     * pages.
     */
    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.release()
        fragments = listOf()
    }

    fun reloadViewPager() {
        Logger.d(logTag(this), "reloadViewPager")
        // Every fragment must be a VMGWebpThemeFragment, or this cast throws; the same holds in
        // clearViewPager.
        fragments.forEach { (it as VMGWebpThemeFragment).reloadFresco() }
    }

    fun clearViewPager() {
        Logger.d(logTag(this), "clearViewPager")
        fragments.forEach { (it as VMGWebpThemeFragment).clearFresco() }
        // The native ad is cleared only when AppSettings reports one as loaded.
        if (AppSettings.isNativeAdLoaded()) {
            NativeAd.getInstance().clear()
        }
    }


    @OptIn(ExperimentalCoroutinesApi::class)
    fun generatePageData() {
        // Both collectors run in lifecycleScope and are cancelled when the activity is destroyed;
        // collectLatest cancels handling of a banner value as soon as a newer one arrives.
        lifecycleScope.launch {
            DownloadDataHelper.combinedThemeFlow.collect(AllThemeTabsUpdater(this@AllThemeActivity))
        }
        lifecycleScope.launch {
            ThemeRepository.themeSearchDataFlow.collectLatest(BannerPageLoader(this@AllThemeActivity))
        }
    }

    class VMGWebpThemeFragment : WebpThemeFragment() {
        /**
         * Only changes the text color resource used by WebpThemeFragment.
         */
        override val textColorRes = R.color.select_media_fragment_bg
    }

    inner class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

        /**
         * first is the value sent to bannerLauncher, and second is the image source loaded by
         * Glide.
         */
        val items = arrayListOf<Pair<String, String>>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return BannerViewHolder(
                ImageView(parent.context).also { imageView ->
                    imageView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    imageView.adjustViewBounds = true
                }
            )
        }

        override fun onBindViewHolder(
            holder: BannerViewHolder,
            position: Int
        ) {
            // Glide cannot start a load for a destroyed activity, so binding stops here.
            if (isDestroyed) return
            // Position 0 is the padding copy of the last item, and every other position maps to
            // index (position - 1) % size.
            val item = when {
                position == 0 -> items[items.size - 1]
                else -> items[(position - 1) % items.size]
            }
            Glide.with(this@AllThemeActivity).load(item.second)
                .placeholder(R.mipmap.default_theme_banner_small).into(holder.itemView as ImageView)
        }

        override fun getItemCount(): Int {
            // With no items there are no padding pages; otherwise one extra page is added at each
            // end.
            return if (items.isEmpty()) 0 else items.size + 2
        }


        inner class BannerViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {

            init {
                itemView.setOnClickListener {
                    // Positions -1 and items.size are the padding pages, e.g. with 3 items adapter
                    // position 4 gives 3 and launches item 0.
                    val position = bindingAdapterPosition - 1
                    when (position) {
                        -1 -> bannerLauncher.launch(items[items.size - 1].first to openType)
                        items.size -> bannerLauncher.launch(items[0].first to openType)
                        else -> bannerLauncher.launch(
                            items[position].first to openType
                        )
                    }
                    if (isAdEnabled) {
                        clearViewPager()
                    }
                }
            }
        }
    }

}
