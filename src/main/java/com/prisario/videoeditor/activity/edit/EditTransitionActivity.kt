/*
 * Lets the user choose a transition effect for each boundary between consecutive items of the
 * media list held by MediaDataRepository, preview it, and set its length. The clip list picks
 * which item's transition is edited. The tab row and the horizontal transition list pick the
 * effect, and tab selection and a scroll listener keep those two lists in step. Applying an effect
 * writes a new filter into the item at currentIndex and asks MediaPreviewView to preview just that
 * transition, while full playback reports index changes and completion back through the preview
 * callbacks. Edits change the repository's working list directly: saving commits it with
 * overideData, and discarding restores the copy taken on load. mediaItems and currentIndex must be
 * loaded by loadMediaData before initView runs, and initView then builds the tabs, the transition
 * adapter and the clip list in that order.
 */
package com.prisario.videoeditor.activity.edit

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DefaultTransitionCatalog
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.ResolutionType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.activity.TransitionTypeSelectContract
import com.prisario.videoeditor.adapter.TransitionAdapter
import com.prisario.videoeditor.adapter.TransitionClipAdapter
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityEditTransitionLayoutBinding
import com.prisario.videoeditor.entity.FilterEntity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.BottomSheetHelper
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TimeFormatter
import com.prisario.videoeditor.view.SmoothScrollLayoutManager
import com.prisario.videoeditor.view.guide.model.GuideBuilder
import com.prisario.videoeditor.view.guide.model.GuideOptions
import com.prisario.videoeditor.view.guide.model.HighLight
import com.prisario.videoeditor.view.seekbar.RangeDurationSeekBar
import config.AppConfig
import guide.GuideManager as Guide
import guidecore.GuideController
import guidelayout.AnchoredGuideLayout as RelativeGuide
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils
import java.util.Locale
import kotlin.math.max

/**
 * Acts as its own preview callback, preview-change callback and click listener, so player events
 * and button taps all land in the methods below.
 */
class EditTransitionActivity : ViewBindingActivity<ActivityEditTransitionLayoutBinding>(), MediaPreviewView.MediaPreviewCallback, MediaPreviewView.MediaPreviewChangeCallback, View.OnClickListener {
    /**
     * Working list from the repository, edited in place. Item 0 never takes a transition; the
     * transition stored on item i plays between items i-1 and i.
     */
    private var mediaItems: List<MediaItem>? = null
    private var clipAdapter: TransitionClipAdapter? = null
    var layoutManager: LinearLayoutManager? = null
        private set
    private var transitionAdapter: TransitionAdapter? = null
    var scrollListener: StateOnScrollListener? = null
        private set
    /**
     * Index of the item whose transition is being edited. It is at least 1 and normally equals
     * clipIndex + 1.
     */
    private var currentIndex = 0
    /**
     * Position highlighted in the clip list, one less than currentIndex when set from a click, the
     * intent or onFinish.
     */
    private var clipIndex = 0
    private lateinit var mMediaConfig: MediaConfig
    /**
     * Copy taken on load; the discard path writes it back to the repository to undo every edit
     * made here.
     */
    private var originalItems: List<MediaItem>? = null
    /**
     * Set by applyTransition and by the bulk options of the settings dialog; when true, back press
     * asks whether to save.
     */
    private var hasChanges = false
    var bottomSheetHelper: BottomSheetHelper<LinearLayout>? = null
        private set
    /**
     * Registered as a property initializer, so it is registered before the activity starts, as the
     * result API requires. A non-null result applies its first type to the current item.
     */
    val transitionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TransitionTypeSelectContract()) { info ->
            info?.let {
                applyTransition(it.getTypes()[0], false)
            } ?: run {
                // 取消
                transitionAdapter!!.let {
                    // On cancel nothing changes, so the adapter only rebinds every row with the
                    // "check" and "state" payloads to redraw the selection it showed before the
                    // picker opened.
                    it.notifyItemRangeChanged(0, it.itemCount, "check")
                    it.notifyItemRangeChanged(0, it.itemCount, "state")
                }
            }
        }
    private var defaultDuration = 3000
    private var audioItems: List<AudioMediaItem>? = null

    private var guideHelper: GuideController? = null

    /**
     * Shows the item at currentIndex in the preview. Item 0 and items without a filter get a plain
     * item preview with NONE selected. Otherwise that item's transition is previewed, the tab and
     * list move to it, and playing is cleared so onIndexChanged ignores callbacks until full
     * playback starts again.
     */
    private fun refreshSelectedItem() {
        getBinding()!!.play.setVisibility(View.VISIBLE)
        val item = mediaItems!![currentIndex]
        if (currentIndex == 0 || item.transitionFilter == null) {
            getBinding()!!.mediaPreview.previewItem(currentIndex)
            transitionType = TransitionType.NONE
            refreshTransitionViews(false)
        } else {
            transitionType = item.transitionFilter.transitionType
            updateTabIndex()
            refreshTransitionViews(true)

            getBinding()!!.mediaPreview.previewTransition(currentIndex, item.transitionFilter)
            playing = false
        }
    }

    private var playing = false
    /**
     * Converts the catalog position of transitionType to a tab index. It subtracts 1 because
     * initTabs drops the first catalog group, so catalog group k is tab k-1. A catalog position of
     * 0 gives -1, which the tab-selecting code skips.
     */
    private fun updateTabIndex() {
        val catalog = DefaultTransitionCatalog
        val index = catalog.findTransitionPosition(transitionType!!)
        tabIndex = index - 1
    }

    private var transitionType: TransitionType? = TransitionType.NONE

    /**
     * Needs transitionAdapter and layoutManager already built by initTransitionAdapter, because
     * both are dereferenced below.
     */
    private fun initClipList() {
        val linearLayoutManager = SmoothScrollLayoutManager(this, 3)
        getBinding()!!.clipRecycler.layoutManager = linearLayoutManager
        // Marks the clip at clipIndex before the adapter is created, so the first bind already
        // shows it as selected.
        mediaItems!![clipIndex].isSelected = true
        clipAdapter = TransitionClipAdapter(this, mediaItems)
        getBinding()!!.clipRecycler.adapter = clipAdapter
        clipAdapter!!.setOnTransitionClickListener { view, position ->
            if (getBinding()!!.mediaPreview.isPlaying()) getBinding()!!.mediaPreview.pause()
            // A tapped clip at position p edits the transition into the next item, so p = 2 edits
            // the transition stored on item 3.
            clipIndex = position
            currentIndex = clipIndex + 1
            updateDurationControls()
            refreshSelectedItem()
        }

        // Runs on layout passes until the first clip view is attached to the recycler. It then
        // shows the guide and clears itself, so the guide is attempted only once.
        linearLayoutManager.onReady = Runnable {
            val adapter = getBinding()!!.clipRecycler.adapter
            if (adapter!!.itemCount <= 0) return@Runnable
            val childAt: View? = getBinding()!!.clipRecycler.getChildAt(0)
            if (childAt?.parent == null) return@Runnable
            showGuide()
            linearLayoutManager.onReady = null
        }

        // Selects the current item's effect in the controls without starting a preview. This
        // repeats what refreshTransitionViews does, except that the scroll below always runs when
        // a transition is set.
        val item = mediaItems!![currentIndex]
        transitionType = item.transitionFilter?.transitionType ?: TransitionType.NONE
        transitionAdapter!!.setSelectedType(transitionType)
        if (tabIndex != getBinding()!!.transitionTab.getSelectedTabPosition() && tabIndex != -1) {
            val tabAt = getBinding()!!.transitionTab.getTabAt(tabIndex)
            tabAt?.select()
        }
        getBinding()!!.btNone.isSelected = transitionType == TransitionType.NONE
        updateDurationControls()
        if (transitionType != TransitionType.NONE) {
            // Adapter position is the index in getTransitionTypes plus one. Results below 2
            // collapse to 0, so index 0 or 1 scrolls to the list head and index 5 scrolls to
            // position 6.
            var transitionPosition = transitionAdapter!!.getTransitionTypes().indexOf(transitionType) + 1
            transitionPosition = if (transitionPosition < 2) 0 else transitionPosition
            layoutManager!!.scrollToPositionWithOffset(transitionPosition, 0)
        }
    }

    /**
     * Returns early if the activity is gone or no clip view exists yet, because the highlight
     * anchors to the first clip's icon.
     */
    private fun showGuide() {
        if (isDestroyed) return

        val itemView = getBinding()!!.clipRecycler.getChildAt(0) ?: return
        // Builds and caches a controller under the same label as the guide shown below. Its
        // canShow result decides whether the guide appears at all, and the highlight's click
        // listener dismisses through it.
        val helper = guideHelper ?: Guide.with(this)
            .label("tansition_guide")
            .build()
            .also { guideHelper = it }
        if (!helper.canShow()) {
            DebugUtils.trace()
            return
        }
        // A second builder with the same label creates the page that is actually shown. It
        // highlights the first clip's transition icon and places guide_transition_layout 65 dp
        // above its bottom-gravity spot.
        val guide = Guide.with(this)
        guide.label("tansition_guide")
            .addPage(
                GuideBuilder.newInstance()
                    .addHighLight(itemView.findViewById(R.id.image_tran_icon), HighLight.Shape.RECTANGLE,
                        GuideOptions.Builder()
                            .setOnClickListener { view ->
                                LogUtils.log("highltBuilder", "onClick")
                                guideHelper?.dismiss()
                            }
                            .setRelativeGuide(RelativeGuide(R.layout.guide_transition_layout, Gravity.BOTTOM, DensityUtil.dp2px(this, 65.0f) * -1))
                            .build()
                    )
                    .setBackgroundColor(resources.getColor(R.color.bg_black_80))
                    .setCancelOnTouchOutside(true)
            )
        guide.show()
    }

    /**
     * Selected tab position, kept in step with the list by the tab listener, the scroll listener
     * and updateTabIndex. A value of -1 means no tab.
     */
    private var tabIndex = 0
    /**
     * Also hooks this activity up as the preview's callbacks, so it must run before any playback
     * can report events.
     */
    private fun initTabs() {
        tranSetList = ArrayList(DefaultTransitionCatalog.getFilterEntities())
        // the first group gets no tab
        tranSetList.removeAt(0)
        getBinding()!!.play.setImageResource(R.drawable.vector_preview_play)
        getBinding()!!.mediaPreview.setMediaPreviewCallback(this)
        getBinding()!!.mediaPreview.setMediaPreviewChangeCallback(this)
        // Tab i is labelled with catalog group i+1, the same offset that updateTabIndex and the
        // scroll listener apply.
        for (i in tranSetList.indices) {
            val tab = getBinding()!!.transitionTab.newTab()
            var name = getString(tranSetList[i].getNameId())
            if (AppSettings.isUpperCaseTitle()) {
                name = name.uppercase(Locale.ROOT)
            }
            tab.setText(name)
            getBinding()!!.transitionTab.addTab(tab)
        }
        getBinding()!!.transitionTab.setTabTextColors(resources.getColor(R.color.white_alpha_60), resources.getColor(R.color.activity_theme))
    }

    /**
     * Catalog groups shown as tabs, that is every group after the first. Used only for tab labels.
     */
    private lateinit var tranSetList: ArrayList<FilterEntity>
    private fun initTransitionAdapter() {
        transitionAdapter = TransitionAdapter(this)
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        getBinding()!!.transitionRecycler.setLayoutManager(layoutManager)
        getBinding()!!.transitionRecycler.adapter = transitionAdapter
        // A click carrying a type applies it at once. A null type opens the type picker, whose
        // result comes back through transitionLauncher.
        transitionAdapter!!.setOnTransitionClickListener(object : TransitionAdapter.OnTransitionClickListener {
            override fun onTransitionClick(type: TransitionType?) {
                type?.let {
                    applyTransition(it, false)
                } ?: run {
                    transitionLauncher.launch(Unit)
                }
            }
        })
        // Keeps the list position in step with the tab row. The scroll listener selects tabs while
        // the user drags, and this returns early in that case so the list is not snapped back
        // under the finger.
        getBinding()!!.transitionTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabIndex = tab.position
                if (scrollListener!!.isDragging) {
                    return
                }
                try {
                    val position: Int
                    // Tab 0 maps to the list head. Tab t maps to the catalog offset of group t+1
                    // minus getMultiCount(). For example, if getOffset(3) were 20 and
                    // getMultiCount() 4, tab 2 would scroll to position 16.
                    if (tabIndex == 0) {
                        position = 0
                    } else {
                        val catalog = DefaultTransitionCatalog
                        position = catalog.getOffset(tabIndex + 1) - catalog.getMultiCount()
                    }
                    // Targets below 2 clamp to 0, matching the rule in refreshTransitionViews.
                    layoutManager!!.scrollToPositionWithOffset(if (position < 2) 0 else position, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Created after the tab listener, which only reads it when a tab is selected, before the
        // first scroll event.
        scrollListener = StateOnScrollListener()
        getBinding()!!.transitionRecycler.addOnScrollListener(scrollListener!!)
    }

    override fun handleIntent(intent: Intent) {
        loadMediaData(intent, null)
        materialCreate = intent.getBooleanExtra("material_create", false)
    }

    /**
     * Called with the intent on first launch and with the saved bundle on restore. Either way
     * mediaItems and originalItems are reloaded from the repository.
     */
    private fun loadMediaData(intent: Intent?, savedInstanceState: Bundle?) {
        originalItems = MediaDataRepository.getInstance().getDataOperateCopy()
        mediaItems = MediaDataRepository.getInstance().getDataOperate()
        var config: MediaConfig? = null
        if (intent != null) {
            config = intent.getParcelableExtra("mediaConfig")
            // edit_index defaults to 1 and is raised to at least 1, since item 0 cannot take a
            // transition. A value of 0 or -3 becomes 1, giving clipIndex 0.
            currentIndex = max(intent.getIntExtra("edit_index", 1), 1)
            clipIndex = currentIndex - 1
        }
        // A saved config wins over one passed in the intent.
        if (savedInstanceState != null) {
            config = savedInstanceState.getParcelable<MediaConfig>("key_media_config")!!
        }
        // Without a config, one is built from stored preferences: a ratio key stored per project
        // ID, the music fade flag and a resolution name defaulting to "_720p_", plus theme and
        // template mode from AppConfig.
        if (config == null) {
            val ratioName = SharedPreferencesUtil.getInt("edit_ratio_select" + MediaDataRepository.getInstance().getProjectID(), AppConfig.ratioType.key)
            val musicFade = SharedPreferencesUtil.getBoolean(KEY_MUSIC_FADE, false)
            val ratio = RatioType.getRatioType(ratioName)
            mMediaConfig = MediaConfig.Builder()
                .setMusicFade(musicFade)
                .setRatioType(ratio)
                .build()
            val resolution = SharedPreferencesUtil.getStringValue("sp_resolution", "_720p_")
            val resolutionType = ResolutionType.getResolutionByName(resolution)
            mMediaConfig.setThemeType(AppConfig.themeType)
            mMediaConfig.setResolutionType(resolutionType)
            mMediaConfig.setTemplateMode(AppConfig.templateMode)
        } else {
            mMediaConfig = config
        }
        // Applied to every config, passed in or built, so the preview always uses a fresh copy of
        // the repository's background and runs in preview mode, not export mode.
        mMediaConfig.setBackgroundInfo(MediaDataRepository.getInstance().getBackroundInfoCopy())
        mMediaConfig.setExportMode(false)
        // Items, doodles (an empty list when the repository has none), widgets and audio all go to
        // the preview before any playback.
        getBinding()!!.mediaPreview.setDataSource(mediaItems!!, MediaDataRepository.getInstance().getAllDoodle() ?: emptyList(), mMediaConfig)
        getBinding()!!.mediaPreview.setWidgetDataSource(MediaDataRepository.getInstance().getWidgetMimaps())
        audioItems = MediaDataRepository.getInstance().getAudioList()
        getBinding()!!.mediaPreview.setAudioData(audioItems, MediaDataRepository.getInstance().getRecordList())
    }

    override fun inflateBinding(): ActivityEditTransitionLayoutBinding {
        return ActivityEditTransitionLayoutBinding.inflate(layoutInflater)
    }

    /**
     * The click listener and toolbar are set up before the bounds check, so they exist even when
     * the activity closes straight away.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getBinding()!!.play.setOnClickListener(this)
        getBinding()!!.setting.setOnClickListener(this)
        getBinding()!!.rlVideo.setOnClickListener(this)
        getBinding()!!.btNone.setOnClickListener(this)
        getBinding()!!.customToolbarLayout.setup(this, resources.getString(R.string.transition_title), R.drawable.vector_close)
        // A list of n items has transitions only at indices 1 to n-1. With a single item and
        // currentIndex 1 there is nothing to edit, so the activity finishes.
        if (currentIndex >= mediaItems!!.size) {
            finish()
            return
        }
        getBinding()!!.textNum.text = mediaItems!!.size.toString()
        initTabs()
        initTransitionAdapter()
        initClipList()
        val clipRecycler = getBinding()!!.clipRecycler
        val dragView = getBinding()!!.dragView
        val peekHeight = resources.getDimension(R.dimen.dp_135).toInt()
        // Bottom sheet over the clip list, peeking at 135 dp.
        bottomSheetHelper = BottomSheetHelper(clipRecycler, dragView, peekHeight, 0.8156f, null)
        // Keeps listening to layout passes until the helper reports it is initialized, then
        // unregisters.
        getBinding()!!.clipRecycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (bottomSheetHelper!!.isInitialized()) {
                    getBinding()!!.clipRecycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // A preset chosen elsewhere loads the default music and applies its first transition type
        // once. Resetting selectedPreset to NONE stops it applying again.
        if (AppConfig.selectedPreset != null && AppConfig.selectedPreset !== TransitionPresets.NONE) {
            MediaDataRepository.getInstance().setDefaultMusic()
            val audioList = MediaDataRepository.getInstance().getAudioList()
            getBinding()!!.mediaPreview.setAudioData(audioList, emptyList())
            // Posted to the transition recycler so it runs after the lists have been laid out and
            // the scroll in refreshTransitionViews has items to reach.
            getBinding()!!.transitionRecycler.post {
                val type = AppConfig.selectedPreset!!.getTypes()[0]!!
                applyTransition(type, true)
                AppConfig.selectedPreset = TransitionPresets.NONE
            }
        }
        getBinding()!!.sbZoom.setOnProgressListener(object : RangeDurationSeekBar.OnProgressListener {
            override fun onStartTracking() {}

            override fun onStopTracking(duration: Long) {
                val item = mediaItems!![currentIndex]
                val step: Long = 100
                // Rounds down to a 100 ms step, so 1250 ms is stored as 1200. The label below
                // shows the value before rounding.
                item.setPagDuration(duration / step * step)
                getBinding()!!.durationValue.text = TimeFormatter.INSTANCE.formatSeconds(duration.toInt()) + "s"
            }

            override fun onProgressChanged(duration: Long) {
                getBinding()!!.durationValue.text = TimeFormatter.INSTANCE.formatSeconds(duration.toInt()) + "s"
            }
        })
        getBinding()!!.sbZoom.setCenterIndicate(true)
        getBinding()!!.sbZoom.setExpectTime(1200)
    }

    /**
     * Replays the surface callbacks with no GL objects and the saved surface size. restoreState
     * queues this on the preview's render thread.
     */
    private fun initPlayerSurface() {
        getBinding()!!.mediaPreview.onSurfaceCreated(null, null)
        getBinding()!!.mediaPreview.onSurfaceChanged(null, AppConfig.surfaceWidth, AppConfig.surfaceHeight)
    }

    /**
     * Sets playing first so the onIndexChanged and onFinish callbacks that follow full playback
     * are acted on.
     */
    private fun startPreview() {
        playing = true
        getBinding()!!.mediaPreview.prepareToPlay()
        getBinding()!!.play.setVisibility(View.INVISIBLE)
        getBinding()!!.mediaPreview.startPlay()
    }

    override fun isSwipeEnabled(): Boolean = true

    override fun start() {}
    /**
     * Follows full playback through the list. It does nothing while a single transition is being
     * previewed, which is when playing is false.
     */
    override fun onIndexChanged(index: Int) {
        var index = index
        if (!playing) {
            return
        }
        // Index 0 has no transition, so reports for it are treated as the first transition, at
        // index 1.
        if (index == 0) {
            index = 1
        }
        LogUtils.log("play--onChange", "change-index===$index")
        currentIndex = index
        val item = mediaItems!![currentIndex]

        if (item.transitionFilter != null) {
            transitionType = item.transitionFilter.transitionType
            updateTabIndex()
        }
        // Posted with runOnUiThread so every view change happens on the main thread.
        runOnUiThread {
            updateDurationControls(item)
            clipAdapter!!.resetSelection()
            clipAdapter!!.setSelectedPosition(currentIndex)
            // Scrolls the clip list only at indices 3, 6, 9 and so on, not on every change.
            if (currentIndex % 3 == 0) {
                getBinding()!!.clipRecycler.smoothScrollToPosition(currentIndex)
            }
        }
    }

    override fun onPreviewStopped() {}
    override fun progress(progress: Int) {}

    override fun onPreviewPaused() {}

    /**
     * Ignored unless full playback was running. It rewinds the player and moves the selection back
     * to the first transition, with clip 0 highlighted.
     */
    override fun onFinish() {
        if (!playing) return
        getBinding()!!.mediaPreview.pause()
        getBinding()!!.mediaPreview.resetToStart()
        currentIndex = 1
        clipIndex = 0

        val item = mediaItems!![currentIndex]
        if (item.transitionFilter != null) {
            transitionType = item.transitionFilter.transitionType
            updateTabIndex()
        }
        runOnUiThread {
            clipAdapter!!.resetSelection()
            clipAdapter!!.setSelectedPosition(clipIndex)
            getBinding()!!.clipRecycler.smoothScrollToPosition(clipIndex)
            getBinding()!!.play.setVisibility(View.VISIBLE)
            // The selection is then cleared to NONE, so the controls show no effect after playback
            // ends, whatever item 1 holds.
            transitionType = TransitionType.NONE
            transitionAdapter!!.setSelectedType(transitionType)
            refreshTransitionViews(false)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Stores an explicit NONE filter on the current item rather than removing the filter,
            // and disables the length bar.
            R.id.bt_none -> {
                transitionType = TransitionType.NONE
                mediaItems!![currentIndex].setTransitionFilter(TransitionFilters.create(transitionType))
                refreshTransitionViews(false)
                getBinding()!!.sbZoom.setEnabled(false)
                getBinding()!!.durationValue.text = ""
            }

            // Tapping the video area only pauses; it never resumes.
            R.id.rl_video -> {
                getBinding()!!.play.setVisibility(View.VISIBLE)
                if (getBinding()!!.mediaPreview.isPlaying()) getBinding()!!.mediaPreview.pause()
            }

            // Toggles playback. Starting goes through startPreview so the playing flag is set.
            R.id.play -> if (getBinding()!!.mediaPreview.isPlaying()) {
                getBinding()!!.mediaPreview.pause()
                getBinding()!!.play.setVisibility(View.VISIBLE)
            } else {
                startPreview()
            }
            R.id.setting -> {
                getBinding()!!.mediaPreview.pause()
                getBinding()!!.play.setVisibility(View.VISIBLE)
                showSettingDialog()
            }
        }
    }

    /**
     * Offers three bulk actions over every item except index 0: random effects, the current effect
     * everywhere, or no effect anywhere. Each one marks hasChanges.
     */
    private fun showSettingDialog() {
        var transitionSetting1: RelativeLayout
        var transitionSetting2: RelativeLayout
        var transitionSetting3: RelativeLayout
        var textView1: TextView
        var textView2: TextView
        var textView3: TextView
        var title: TextView
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_setting_layout, null)
        val dialog = DialogUtils.createDialog(this, inflate)
        transitionSetting1 = inflate.findViewById<RelativeLayout>(R.id.rl_one)!!
        transitionSetting2 = inflate.findViewById<RelativeLayout>(R.id.rl_two)!!
        transitionSetting3 = inflate.findViewById<RelativeLayout>(R.id.rl_three)!!
        textView1 = inflate.findViewById<TextView>(R.id.text_one)!!
        textView2 = inflate.findViewById<TextView>(R.id.text_two)!!
        textView3 = inflate.findViewById<TextView>(R.id.text_three)!!
        title = inflate.findViewById<TextView>(R.id.single_fliter_name_txt)!!
        textView1.setText(R.string.transition_setting_one)
        textView2.setText(R.string.transition_setting_two)
        textView3.setText(R.string.transition_setting_three)
        // Applying the current effect to all items makes no sense with no effect chosen, so that
        // row is hidden when the type is NONE or null.
        if (transitionType != null && transitionType != TransitionType.NONE) {
            val strName = getString(transitionType!!.nameid)
            title.text = "\"$strName\":"
        } else {
            transitionSetting2.setVisibility(View.GONE)
        }
        // Gives each item a random type, then re-reads the current item's type, because its effect
        // changed too.
        transitionSetting1.setOnClickListener { clicked ->
            for (i in mediaItems!!.indices) {
                if ((i == 0)) continue
                val item = mediaItems!![i]
                item.setTransitionFilter(TransitionFilters.create(TransitionType.random()))
                // An item carrying a real transition is given a duration of at least 200 ms when
                // its tempDuration is shorter. The same rule appears in the other two options and
                // in applyTransition.
                if ((item.tempDuration < 200L && item.transitionFilter.transitionType != TransitionType.NONE)) {
                    item.setDuration(200L)
                }
            }
            clipAdapter!!.notifyDataSetChanged()
            if (currentIndex > 0) {
                transitionType = mediaItems!![currentIndex].transitionFilter.transitionType
                refreshTransitionViews(false)
            }
            dialog.dismiss()
            hasChanges = true
        }
        // Copies the current type to every item, and the current item's transition length too,
        // capped by each item's finalDuration.
        transitionSetting2.setOnClickListener { clicked ->
            for (i in mediaItems!!.indices) {
                if ((i == 0)) continue
                val item = mediaItems!![i]
                item.setTransitionFilter(TransitionFilters.create(transitionType))
                if ((item.tempDuration < 200L && item.transitionFilter.transitionType != TransitionType.NONE)) {
                    item.setDuration(200L)
                }
                // For example, a current pagDuration of 1500 ms on an item whose finalDuration is
                // 1000 ms stores 1000 ms; an item with 2000 ms keeps 1500 ms.
                val pagDuration = mediaItems!![currentIndex].pagDuration
                if (item.finalDuration < pagDuration) {
                    item.setPagDuration(item.finalDuration)
                } else {
                    item.setPagDuration(pagDuration)
                }
            }
            clipAdapter!!.notifyDataSetChanged()
            transitionType = mediaItems!![currentIndex].transitionFilter.transitionType
            refreshTransitionViews(true)
            dialog.dismiss()
            hasChanges = true
        }
        // Sets NONE on every item. The 200 ms check below can never pass here, since every type is
        // NONE.
        transitionSetting3.setOnClickListener { clicked ->
            for (i in mediaItems!!.indices) {
                if ((i == 0)) continue
                val item = mediaItems!![i]
                item.setTransitionFilter(TransitionFilters.create(TransitionType.NONE))
                if ((item.tempDuration < 200L && item.transitionFilter.transitionType != TransitionType.NONE)) {
                    item.setDuration(200L)
                }
            }
            clipAdapter!!.notifyDataSetChanged()
            transitionType = TransitionType.NONE
            refreshTransitionViews(false)
            dialog.dismiss()
            hasChanges = true
        }
        dialog.show()
    }

    /**
     * The default argument is evaluated at each call, so it reads mediaItems at the currentIndex
     * of that moment.
     */
    private fun updateDurationControls(item: MediaItem = mediaItems!![currentIndex]) {
        // With no effect the bar is disabled and fixed at "0.1s". Otherwise its range runs from
        // 100 ms up to the preview's shortest item duration, and it starts at the item's
        // pagDuration.
        if (item.transitionFilter == null || item.transitionFilter.transitionType == TransitionType.NONE) {
            getBinding()!!.durationValue.text = "0.1s"
            getBinding()!!.sbZoom.setEnabled(false)
        } else {
            getBinding()!!.sbZoom.setEnabled(true)
            val maxProgress = getBinding()!!.mediaPreview.minItemDuration
            getBinding()!!.sbZoom.setRange(100, maxProgress)
            getBinding()!!.sbZoom.setCurrentTime(item.pagDuration.toInt())
            getBinding()!!.durationValue.text = TimeFormatter.INSTANCE.formatSeconds(item.pagDuration.toInt()) + "s"
        }
    }

    /**
     * Syncs the adapter highlight, tab, None button and length bar with transitionType. It selects
     * a tab only when the tab differs and is not -1, avoiding a redundant onTabSelected scroll.
     */
    private fun refreshTransitionViews(scroll: Boolean) {
        transitionAdapter!!.setSelectedType(transitionType)
        if (tabIndex != getBinding()!!.transitionTab.getSelectedTabPosition() && tabIndex != -1) {
            val tabAt = getBinding()!!.transitionTab.getTabAt(tabIndex)
            tabAt?.select()
        }
        getBinding()!!.btNone.isSelected = transitionType == TransitionType.NONE
        updateDurationControls()
        // Scrolls only when asked and when an effect is set, using the index plus one position
        // with the clamp below 2.
        if (scroll && transitionType != TransitionType.NONE) {
            val transitionPosition = transitionAdapter!!.getTransitionTypes().indexOf(transitionType) + 1
            layoutManager!!.scrollToPositionWithOffset(if (transitionPosition < 2) 0 else transitionPosition, 0)
        }
    }

    /**
     * Stores type as a new filter on the item at currentIndex and previews that one transition.
     * Passing initial = true also scrolls the list to the effect.
     */
    fun applyTransition(type: TransitionType?, initial: Boolean) {
        getBinding()!!.sbZoom.setEnabled(true)
        // The label is taken from pagDuration before the filter changes. updateDurationControls,
        // reached through refreshTransitionViews, rewrites it afterwards.
        val text: String = TimeFormatter.INSTANCE.formatSeconds(mediaItems!![currentIndex].pagDuration.toInt()) + "s"
        getBinding()!!.durationValue.text = text
        if (getBinding()!!.mediaPreview.isPlaying()) getBinding()!!.mediaPreview.pause()
        transitionType = type
        val item = mediaItems!![currentIndex]
        item.setTransitionFilter(TransitionFilters.create(transitionType))
        // Raises the item's duration to 200 ms when it carries a real transition and its
        // tempDuration is shorter.
        if ((item.tempDuration < 200L && item.transitionFilter.transitionType != TransitionType.NONE)) {
            item.setDuration(200L)
        }
        // The transition may not outlast its item: a pagDuration of 1000 ms on an 800 ms item is
        // cut to 800 ms.
        if (item.pagDuration > item.duration) {
            item.setPagDuration(item.duration)
        }

        getBinding()!!.mediaPreview.previewTransition(currentIndex, item.transitionFilter)
        getBinding()!!.play.setVisibility(View.VISIBLE)
        hasChanges = true
        refreshTransitionViews(initial)
        // Cleared last, so playback callbacks stay ignored until the user presses play again.
        playing = false
    }

    /**
     * Read from the intent's material_create extra. When true, leaving opens EditorActivity
     * instead of simply returning.
     */
    private var materialCreate = false
    /**
     * Unsaved edits go through the save or discard dialog instead of leaving at once.
     */
    override fun onBackPressed() {
        if (hasChanges) {
            showSaveDraftDialog()
            return
        }
        clipAdapter!!.resetSelection()
        if (materialCreate) {
            startActivityForResult(Intent(this, EditorActivity::class.java), 0x10)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Save commits the working list to the repository, and discard writes back originalItems. Both
     * then finish, opening EditorActivity first when materialCreate is set.
     */
    private fun showSaveDraftDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog = DialogUtils.createDialog(this, view)
        val ok = view.findViewById<TextView>(R.id.ok)!!
        val cancel = view.findViewById<TextView>(R.id.cancel)!!
        val message = view.findViewById<TextView>(R.id.message)!!
        ok.setText(R.string.save)
        cancel.setText(R.string.discard)
        message.setText(R.string.subActivity_dialog_message)
        ok.setOnClickListener(View.OnClickListener { v ->
            dialog.dismiss()
            // Passes each item's duration back through setDuration before the list is committed.
            for (i in mediaItems!!.indices) {
                mediaItems!![i].setDuration(mediaItems!![i].duration)
            }
            MediaDataRepository.getInstance().overideData(mediaItems)
            ToastUtils.show(this, getString(R.string.save_success))
            if (materialCreate) {
                startActivityForResult(Intent(this, EditorActivity::class.java), 0x10)
            }
            finish()
        })
        cancel.setOnClickListener(View.OnClickListener { v ->
            dialog.dismiss()
            // Restores the copy taken in loadMediaData, which undoes every change made on this
            // screen.
            MediaDataRepository.getInstance().overideData(originalItems)
            if (materialCreate) { //创建素材
                startActivityForResult(Intent(this, EditorActivity::class.java), 0x10)
            }
            finish()
        })
        DialogUtils.configureDialog(dialog)
        dialog.show()
        DialogUtils.setupDecorView(dialog.window!!.decorView)
        DialogUtils.layoutDialog(dialog)
    }

    /**
     * Always stops playback when the activity leaves the foreground and leaves the play button
     * showing for return.
     */
    override fun onPause() {
        super.onPause()
        getBinding()!!.mediaPreview.pause()
        getBinding()!!.play.setVisibility(View.VISIBLE)
    }

    /**
     * Only the config is saved. The media lists are reloaded from the repository on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_media_config", mMediaConfig)
    }

    /**
     * Reloads data with the saved config, then rebuilds the player surface on the preview's render
     * thread.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        loadMediaData(null, savedInstanceState)
        getBinding()!!.mediaPreview.queueEvent { initPlayerSurface() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.subtitle_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The save menu item commits the same way as the Save button of the draft dialog, without
     * asking first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == R.id.agree_save) {
            for (i in mediaItems!!.indices) {
                mediaItems!![i].setDuration(mediaItems!![i].duration)
            }
            MediaDataRepository.getInstance().overideData(mediaItems)
            ToastUtils.show(this, getString(R.string.save_success))
            if (materialCreate) {
                startActivityForResult(Intent(this, EditorActivity::class.java), 0x10)
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears the clip selection flags, then releases the player only when the binding still
     * exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        clipAdapter?.resetSelection()
        if (getBinding() != null) {
            getBinding()!!.mediaPreview.release()
        }
    }

    /**
     * Tracks whether the user is dragging the transition list and, while dragging, selects the tab
     * for the group in view.
     */
    inner class StateOnScrollListener() : RecyclerView.OnScrollListener() {
        /**
         * True from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE. SETTLING leaves it unchanged,
         * so a fling counts as dragging until the list stops.
         */
        var isDragging: Boolean = false
            private set

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> isDragging = false
                RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
            }
            DebugUtils.trace()
        }

        /**
         * Programmatic scrolls do not move tabs, because the body runs only while isDragging is
         * set.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (isDragging) {
                val position = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                val catalog = DefaultTransitionCatalog

                // The first fully visible position plus getMultiCount() gives a catalog position.
                // From the start of catalog group 2 onward it maps to tab group-1. Before that, or
                // when the catalog has fewer than three offsets (the Int.MAX_VALUE default), tab 0
                // is used.
                if ((catalog.getMultiCount() + position >= catalog.getOffsets().getOrElse(2) { Int.MAX_VALUE })) {
                    // For example, if the mapped position falls in catalog group 3, tab 2 is
                    // selected. onTabSelected then records it and returns early because dragging
                    // is still set.
                    val targetIndex = catalog.findGroupIndex(position + catalog.getMultiCount()) - 1
                    if (targetIndex != tabIndex) {
                        val tab = getBinding()!!.transitionTab.getTabAt(targetIndex)
                        tab?.select()
                    }
                } else {
                    if (tabIndex != 0) {
                        val tab = getBinding()!!.transitionTab.getTabAt(0)
                        tab?.select()
                    }
                }
            }
        }
    }

    /**
     * Preference key for the music fade flag read when a default config is built.
     */
    companion object {
        private const val KEY_MUSIC_FADE = "tag_music_fade"
    }
}
