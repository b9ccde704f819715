/*
 * Hosts the works and drafts lists as two tabs and drives their selection, deletion, playback and
 * export. The fragments talk to it over AppBus: a string event switches the toolbar into a
 * selection menu, SelectAllEvent keeps that menu's title and enabled state in step, ProjectEvent
 * plays a video, and TimestampEvent starts an export. A non-empty toolbar menu is the shared sign
 * of selection mode; back presses, page changes and onStart clear it and call setSelectMode(true)
 * on the fragments, while isDraftSelectMode picks which list the menu actions touch. Export checks
 * storage and media, builds a MediaConfig from saved preferences, and runs a MediaClipper under a
 * progress popup that can be stopped through a confirm dialog.
 */
package com.prisario.videoeditor.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.module.entity.FrameType
import com.prisario.mediasdk.module.entity.RateQualityType
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.ResolutionType
import com.prisario.mediasdk.module.mediacodec.MediaClipper
import com.prisario.mediasdk.module.mediacodec.MediaCodecConfig
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ProjectEvent
import com.prisario.videoeditor.Event.TimestampEvent
import com.prisario.videoeditor.Event.SelectAllEvent
import com.prisario.videoeditor.adapter.TitlePagerViewAdapter
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityDraftAndWorkLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.ProjectVideo
import com.prisario.videoeditor.entity.SpBgInfo
import com.prisario.videoeditor.fragment.DraftFragment
import com.prisario.videoeditor.fragment.WorkFragment
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.IndicatorLineUtil
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.NavigationBarUtils
import com.prisario.videoeditor.view.CustomPopupWindow
import com.prisario.videoeditor.view.wave.DynamicWave
import app.util2.ToastUtils
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.ThemeRatio
import org.greenrobot.eventbus.Subscribe
import photo.to.video.music.slideshow.R

class DraftAndWorkActivity : ViewBindingActivity<ActivityDraftAndWorkLayoutBinding?>() {

    // The views the ButterKnife binding (DraftAndWorkActivity_ViewBinding) assigns; this screen reads its views through the view binding.
    @JvmField var mCustomToolbarLayout: com.prisario.videoeditor.view.CustomToolbarLayout? = null
    @JvmField var mWorkDraftTab: com.google.android.material.tabs.TabLayout? = null
    @JvmField var mCustomViewPager: com.prisario.videoeditor.view.CustomViewPager? = null
    @JvmField var mRlContainer: android.widget.RelativeLayout? = null
    /**
     * Created in setupViewPager; every event and menu handler dereferences both fragments with !!,
     * so none may run before initView.
     */
    internal var workFragment: WorkFragment? = null
    internal var draftFragment: DraftFragment? = null
    /**
     * Tab request from the launching intent; -1 means none was given, which also makes back return
     * to MainActivity instead of just finishing.
     */
    private var targetTab = -1
    /**
     * Kept so the stop-export dialog can cancel the merge that save started.
     */
    internal var mediaClipper: MediaClipper? = null
    /**
     * Built once on first delete and reused; onStart dismisses it when it leaves selection mode.
     */
    private var deleteDialog: AlertDialog? = null
    /**
     * True when the selection menu belongs to the drafts list; decides which fragment the select
     * and delete actions act on.
     */
    private var isDraftSelectMode = false
    /**
     * Mirrors whether the select item currently reads clear_all; set on entering selection mode
     * and by SelectAllEvent, and read by the select action.
     */
    private var allselect = false

    override fun createBinding(): ActivityDraftAndWorkLayoutBinding {
        return ActivityDraftAndWorkLayoutBinding.inflate(layoutInflater)
    }

    override fun beforeSetContent(params: Bundle?) {
    }

    // The drafts and works lists need no current project (as the other list screens).
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    /**
     * A missing extra leaves targetTab at -1.
     */
    override fun parseIntent(it: Intent) {
        targetTab = it.getIntExtra("to_draft_and_work", -1)
    }

    /**
     * Any exception from registering with AppBus is swallowed so the tabs are still set up;
     * registration must precede the fragments' first events.
     */
    override fun initView(savedInstanceState: Bundle?) {
        try {
            AppBus.getInstance().register(this)
        } catch (_: Exception) {
        }
        getBinding()!!.titleBar.setup(this, getResources().getString(R.string.my_sudio))
        setupViewPager()
    }

    /**
     * With no thread mode given, a greenrobot subscriber runs on the posting thread, so these
     * toolbar updates rely on the fragments posting from the main thread.
     */
    @Subscribe
    fun longClickSelect(event: String) {
        if ("work_select_mode" == event) {
            getBinding()!!.titleBar.toolbar.menu.clear()
            getBinding()!!.titleBar.toolbar.inflateMenu(R.menu.menu_work_select)
            // With a single item, the long-pressed one is already the whole list, so the select
            // item starts as clear_all.
            if (workFragment!!.videoCount == 1) {
                allselect = true
                getBinding()!!.titleBar.toolbar.menu.getItem(0).setTitle(R.string.clear_all)
            }
            // The drafts fragment gets setSelectMode(true), the same call the back and page-change
            // paths make when they leave selection mode.
            isDraftSelectMode = false
            draftFragment!!.setSelectMode(true)
        } else if ("draft_select_mode" == event) {
            getBinding()!!.titleBar.toolbar.menu.clear()
            getBinding()!!.titleBar.toolbar.inflateMenu(R.menu.menu_draft_select)
            if (draftFragment!!.itemCount == 1) {
                allselect = true
                getBinding()!!.titleBar.toolbar.menu.getItem(0).setTitle(R.string.clear_all)
            }
            isDraftSelectMode = true
            workFragment!!.setSelectMode(true)
        }
    }

    /**
     * Tab 0 holds the works fragment and tab 1 the drafts fragment; titleList follows that order,
     * and the tab indices checked below depend on it.
     */
    private fun setupViewPager() {
        workFragment = WorkFragment()
        draftFragment = DraftFragment()
        val fragmentList: MutableList<Fragment?> = ArrayList<Fragment?>()
        fragmentList.add(workFragment!!)
        fragmentList.add(draftFragment!!)
        val titleList = arrayOf<String>(getResources().getString(R.string.my_work), getResources().getString(R.string.my_drafts))
        val viewPagerAdapter = TitlePagerViewAdapter(getSupportFragmentManager(), fragmentList, titleList)
        val binding = getBinding()
        binding!!.viewPager.setEnableScroll(true)
        binding!!.viewPager.setAdapter(viewPagerAdapter)
        val tabLayout = binding.tabLayout
        tabLayout.setupWithViewPager(binding.viewPager)

        //选项卡指示器更新
        IndicatorLineUtil.setIndicator(binding.tabLayout, 26, 26, 0)

        // 10 opens the drafts tab and 9 the works tab; any other value keeps the pager's first
        // tab.
        if (targetTab == 10) {
            binding!!.tabLayout.getTabAt(1)!!.select()
        } else if (targetTab == 9) {
            binding!!.tabLayout.getTabAt(0)!!.select()
        }
        // onPageSelected only records that the page moved; the menu is cleared once scrolling
        // settles, so a swipe that ends on the same page changes nothing.
        getBinding()!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var pageChanged = false
            private var lastPage = 0
            override fun onPageSelected(position: Int) {
                DebugUtils.log()
                if (position != lastPage) {
                    pageChanged = true
                    lastPage = position
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                DebugUtils.log()
                // 0 is the idle scroll state, reached when a swipe or tab switch has finished.
                if (state == 0) {
                    if (pageChanged) {
                        DebugUtils.log()
                        // Leaving a page while in selection mode drops the menu and calls
                        // setSelectMode(true) on both lists, since it is not tracked which one
                        // owned the menu.
                        if (getBinding()!!.titleBar.toolbar.getMenu().size() > 0) {
                            getBinding()!!.titleBar.toolbar.getMenu().clear()
                            draftFragment!!.setSelectMode(true)
                            workFragment!!.setSelectMode(true)
                        }
                        pageChanged = false
                    }
                }
            }
        })
    }

    /**
     * Checks in order: an export in progress asks before stopping, selection mode is left without
     * leaving the screen, and only then does the screen close.
     */
    public override fun onBackPressed() {
        val onBackPressedTime = System.currentTimeMillis()

        if ((mergePopup != null) && (mergePopup!!.getPopupWindow().isShowing())) {
            showStopExportDialog()
            return
        }

        val titleBar = getBinding()!!.titleBar
        // A non-empty menu means selection mode; clearing it and calling setSelectMode(true) on
        // the active list consumes the back press.
        if (!ArrayUtils.isNull(titleBar.toolbar.getMenu())) {
            if (getBinding()!!.titleBar.toolbar.getMenu().size() != 0) {
                getBinding()!!.titleBar.toolbar.getMenu().clear()
                if (isDraftSelectMode) {
                    draftFragment!!.setSelectMode(true)
                } else {
                    workFragment!!.setSelectMode(true)
                }
                return
            }
        }
        // Opened for a specific tab, the screen just finishes; otherwise MainActivity is brought
        // forward with CLEAR_TOP and SINGLE_TOP, which removes activities above it, this one
        // included.
        if (targetTab != -1) {
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    /**
     * Unregisters from AppBus so no events reach the destroyed activity, then calls
     * MediaDataRepository.onDestory().
     */
    override fun onDestroy() {
        super.onDestroy()
        AppBus.getInstance().unregister(this)
        MediaDataRepository.onDestory()
    }

    /**
     * The select item flips between select_all and clear_all from the current allselect value;
     * allselect itself changes only when SelectAllEvent arrives or selection mode starts.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == R.id.menu_select) {
            // Everything selected: setSelectMode(false) goes to the active list and item 1 is
            // disabled, as nothing remains selected.
            if (allselect) {
                item.setTitle(R.string.select_all)
                if (isDraftSelectMode) {
                    draftFragment!!.setSelectMode(false)
                } else workFragment!!.setSelectMode(false)
                getBinding()!!.titleBar.toolbar.getMenu().getItem(1).setEnabled(false)
            } else {
                item.setTitle(R.string.clear_all)
                if (isDraftSelectMode) {
                    draftFragment!!.refreshAdapter()
                } else workFragment!!.resetSelection()
                getBinding()!!.titleBar.toolbar.getMenu().getItem(1).setEnabled(true)
            }
        } else if (id == R.id.menu_delete) {
            showDeleteDialog()
        }
        // Returning true marks every item, including unmatched ones, as handled.
        return true
    }

    @Subscribe
    fun shareEvent(event: TimestampEvent) {
        // Runs in lifecycleScope, so the suspended checks inside save are cancelled if the
        // activity is destroyed.
        lifecycleScope.launch { save(event.timestamp) }
    }

    @Subscribe
    fun sendPlayEvent(event: ProjectEvent) {
        // A ProjectEvent without a project throws here.
        val video: ProjectVideo = event.project!!
        playVideo(video)
    }

    @Subscribe
    fun sendPlayEvent(event: SelectAllEvent) {
        // An empty menu means no selection mode, so there is no title or delete item to update.
        if (getBinding()!!.titleBar.toolbar.getMenu().size() == 0) {
            return
        }
        if (event.isAllSelected) {
            allselect = true
            getBinding()!!.titleBar.toolbar.getMenu().getItem(0).setTitle(R.string.clear_all)
        } else {
            allselect = false
            getBinding()!!.titleBar.toolbar.getMenu().getItem(0).setTitle(R.string.select_all)
        }
        // Item 1 is usable only while at least one entry is selected; a count of 0 disables it.
        if (event.selectedCount > 0) {
            getBinding()!!.titleBar.toolbar.getMenu().getItem(1).setEnabled(true)
        } else {
            getBinding()!!.titleBar.toolbar.getMenu().getItem(1).setEnabled(false)
        }
    }

    /**
     * Takes the duration from TimestampEvent; it feeds the size estimate and, cast to Int, the
     * config's duration.
     */
    internal suspend fun save(duration: Long) {
        val ref = MediaDataRepository
        ref.setDefaultMusic()
        val list = ref.dataOperate
        val doodles = ref.allDoodle
        val musicList = ref.audioList
        val widgetBitmap = ref.widgetMimaps
        val memory = ClickUtils.getAvailableSize()
        // Estimated output size is the 720p medium rate times duration divided by 8000; for
        // example a rate of 4,000,000 and duration 10,000 give 40,000,000,000 / 8000 = 5,000,000,
        // compared with ClickUtils.getAvailableSize(). Since 8000 has only 2 and 5 as prime
        // factors the division always terminates, so divide without a rounding mode cannot throw,
        // and toLong drops any fraction.
        val bigDecimal = BigDecimal(RateQualityType._720p_.getMediumRate())
        val divide = bigDecimal.multiply(BigDecimal(duration)).divide(BigDecimal(1000 * 8))
        val conversion = divide.toLong()
        if (conversion > memory) {
            val builder: AlertDialog.Builder? = AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
            val memoryDialog = builder!!.create()
            memoryDialog.setMessage(getString(R.string.memory_no_enough))
            memoryDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "ok", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
            memoryDialog.show()
        } else {
            // The media check runs on the IO dispatcher and yields a Boolean; false shows a toast
            // and no merge starts.
            val mediaIntact = withContext(Dispatchers.IO, DraftAndWorkMediaLossCheck(list))

            if (!mediaIntact) {
                ToastUtils.show(this, this.getString(R.string.draft_murge_faile))
            } else {
                // Its result is not used; it only has to finish before the config is built.
                withContext(Dispatchers.IO, DraftAndWorkSaveSpaceCheck())
                val config = MediaConfig.Builder()

                // A saved per-project ratio wins; without one a theme project gets
                // ThemeRatio.DEFAULT.key and others 0, and if the id maps to NONE the ratio is
                // computed from the preview instead.
                val defaultTheme = if (ref.checkIsTheme()) ThemeRatio.DEFAULT.key else 0
                val savedRatioId = SharedPreferencesUtil.getInt("edit_ratio_select" + ref.getProjectID())
                val ratioId: Int = savedRatioId ?: defaultTheme
                var ratioType = RatioType.getRatioType(ratioId)
                if (ratioType == RatioType.NONE) {
                    ratioType = ref.calcPreviewRatio()
                }

                config.setRatioType(ratioType)
                // Counts exports per project: the first export finds no value and stores 1, each
                // later one stores the previous count plus one.
                val savedShareTimes = SharedPreferencesUtil.getInt("share_times" + ref.getProjectID())
                var shareTimes = savedShareTimes ?: 0

                SharedPreferencesUtil.putInt("share_times" + ref.getProjectID(), ++shareTimes)

                val savedMusicFade = SharedPreferencesUtil.getBoolean("tag_music_fade")
                val musicFade = savedMusicFade ?: false
                config.setMusicFade(musicFade)
                config.setProjectId(ref.getProjectID())
                config.setDuration(duration.toInt())

                // A missing resolution name falls back to "_720p_"; the frame type is fixed at 25F
                // whatever the saved settings.
                val resolutionName = SharedPreferencesUtil.getString("sp_resolution")
                val resolutionByName = ResolutionType.getResolutionByName(resolutionName ?: "_720p_")
                config.setResolution(resolutionByName)
                config.setFrameType(FrameType._25F)
                val videoConfig = config.build()

                // Gson returns null for a null string, so a project with no stored background
                // keeps the config's default; otherwise only the zoom scale is copied over.
                val backgroundJson = SharedPreferencesUtil.getString("edit_background" + ref.getProjectID())
                val gson = SharedPreferencesUtil.getGson()
                val spBgInfo = gson.fromJson(backgroundJson, SpBgInfo::class.java) as SpBgInfo?
                if (spBgInfo != null) {
                    val bgInfo = videoConfig.getBgInfo()
                    val zoomScale = spBgInfo.getZoomScale()
                    bgInfo.setZoomScale(zoomScale)
                    videoConfig.setBgInfo(bgInfo)
                }

                // The popup is shown before merging starts, so its back button can already reach
                // the stop dialog and mediaClipper.
                mediaClipper = MediaClipper(videoConfig!!)
                mediaClipper!!.setMediaData(list, doodles, musicList?.toMutableList(), mutableListOf(), widgetBitmap)
                showMergeProgress()
                // path must start with PathUtils.OUTPUT_DIR and contain a dot after it, or
                // substring throws; with OUTPUT_DIR "/out/" and path "/out/v1.mp4", name is "v1".
                val path = PathUtils.getOutputPath()!!
                // the file name lies between the output folder prefix and the extension
                val name = path.substring(PathUtils.OUTPUT_DIR.length, path.lastIndexOf("."))
                // The merge listener receives this activity, the output path and the bare file
                // name.
                mediaClipper!!.startMerge(this, path)
                mediaClipper!!.setMergeListener(DraftAndWorkMergeListener(this, path, name))
            }
        }
    }

    /**
     * Set by showMergeProgress; onBackPressed checks mergePopup to tell whether an export is
     * running.
     */
    internal var mergePopup: CustomPopupWindow? = null
    internal var dynamicWave: DynamicWave? = null
    internal var progress: TextView? = null
    /**
     * Confirming dismisses both the dialog and the progress popup and cancels mediaClipper;
     * cancelling only closes the dialog and the export goes on.
     */
    private fun showStopExportDialog() {
        val dialogView = getLayoutInflater().inflate(R.layout.dialog_save_draft_layout, null)
        val builder = AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
        val ok = dialogView.findViewById<TextView>(R.id.ok)!!
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)!!
        dialogView.findViewById<TextView>(R.id.message)!!.setText(getResources().getString(R.string.export_stop))
        builder.setView(dialogView)
        val stopDialog = builder.create()
        ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // isFastClick filters rapid repeat taps so cancel is not issued twice.
                if (!ClickUtils.isFastClick()) {
                    stopDialog.dismiss()
                    mergePopup!!.dismiss()
                    mediaClipper!!.cancel()
                }
            }
        })
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                stopDialog.dismiss()
            }
        })
        // DialogUtils wraps show(): beforeShow first, then decor setup and afterShow once the
        // dialog is showing.
        DialogUtils.beforeShow(stopDialog)
        stopDialog.show()
        DialogUtils.setupDecorView(stopDialog.getWindow()!!.getDecorView())
        DialogUtils.afterShow(stopDialog)
    }

    /**
     * Yes deletes every selected entry of the active list, refreshes its empty view and either
     * leaves selection mode or disables item 1, since none of the remaining entries is selected.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            val inflate = getLayoutInflater().inflate(R.layout.dialog_work_delete_layout, null)
            var builder: AlertDialog.Builder? = AlertDialog.Builder(this, R.style.custom_dialog_style)
            builder = builder!!.setView(inflate)
            deleteDialog = builder.create()
            val yesButton = inflate.findViewById<TextView>(R.id.yes)!!
            val noButton = inflate.findViewById<TextView>(R.id.no)!!
            yesButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (isDraftSelectMode) {
                        val projectList = draftFragment!!.projectList

                        // Removing through the iterator lets entries be dropped while the list is
                        // walked without a ConcurrentModificationException.
                        val it = projectList.iterator()
                        while (it.hasNext()) {
                            val next = it.next()
                            if (next.isSelect) {
                                MediaDataRepository.getInstance().launchDeleteProject(next)
                                it.remove()
                            }
                        }
                        draftFragment!!.updateEmptyView()

                        // An emptied list leaves nothing to select, so the whole menu is cleared.
                        if (ArrayUtils.isEmpty(projectList)) {
                            getBinding()!!.titleBar.toolbar.getMenu().clear()
                        } else getBinding()!!.titleBar.toolbar.getMenu().getItem(1).setEnabled(false)
                    } else {
                        val list = workFragment!!.videos

                        val videoIterator = list.iterator()
                        while (videoIterator.hasNext()) {
                            val video = videoIterator.next()
                            if (video.isSelect()) {
                                // A selected work loses its database row and its file before it is
                                // removed from the list.
                                SqliteDataFetchHelper.deleteVideo(video.id.toLong())
                                FileUtils.delete(File(video.path))
                                videoIterator.remove()
                            }
                        }

                        workFragment!!.updateEmptyView()
                        if (ArrayUtils.isEmpty(list)) {
                            getBinding()!!.titleBar.toolbar.getMenu().clear()
                        } else getBinding()!!.titleBar.toolbar.getMenu().getItem(1).setEnabled(false)
                    }
                    deleteDialog!!.dismiss()
                }
            })
            noButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    deleteDialog!!.dismiss()
                }
            })
        }
        deleteDialog!!.show()
    }

    /**
     * Keeps the wave view and progress text in fields, and sets the popup's back icon to open the
     * stop-export dialog instead of closing anything.
     */
    private fun showMergeProgress() {
        val inflate = getLayoutInflater().inflate(R.layout.murge_video_aimation_layout, null)
        dynamicWave = inflate.findViewById(R.id.wave_view)
        progress = inflate.findViewById(R.id.txt_progress)
        inflate.findViewById<AppCompatImageView>(R.id.murge_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showStopExportDialog()
            }
        })
        // Not focusable and not dismissed by outside touches, so it closes only through
        // showStopExportDialog or by being dismissed from code.
        mergePopup = CustomPopupWindow.Builder(this).setView(inflate).enableBackgroundDark(MediaCodecConfig.isEnabled())
            .setFocusable(false).setBgDarkAlpha(0.5f).setOutsideTouchable(false).size(-1, -1)
            .setAnimationStyle(R.style.my_popwindow).enableOutsideTouchableDismiss(false).create()
        // Anchored at the bottom of the pager and shifted by the navigation bar height.
        mergePopup!!.showAtLocation(getBinding()!!.viewPager, Gravity.BOTTOM, 0, -NavigationBarUtils.getNavigationBarHeight(this))
    }

    /**
     * Returning to the screen always leaves selection mode: the menu is cleared,
     * setSelectMode(true) goes to the active list and an open delete dialog is closed.
     */
    override fun onStart() {
        super.onStart()
        if (!ArrayUtils.isNull(getBinding()!!.titleBar.toolbar.getMenu())) {
            if (getBinding()!!.titleBar.toolbar.getMenu().size() != 0) {
                getBinding()!!.titleBar.toolbar.getMenu().clear()
                if (isDraftSelectMode) {
                    draftFragment!!.setSelectMode(true)
                } else {
                    workFragment!!.setSelectMode(true)
                }
                if (deleteDialog != null) {
                    if (deleteDialog!!.isShowing()) {
                        deleteDialog!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Starting the player is handed to AdHelper.showFeaturesInterstitial as a Runnable that opens
     * ExoPlayerActivity on the video's path.
     */
    private fun playVideo(video: ProjectVideo) {
        AdHelper.showFeaturesInterstitial(this, Runnable {
            ExoPlayerActivity.start(this, video.path)
        })
    }

}
