/*
 * Hosts the draft list fragment, drives its selection and delete menu from event-bus messages, and
 * runs the export of a draft into a video file. A TimestampEvent starts save on lifecycleScope,
 * which checks free storage and media on IO, builds a MediaConfig from per-project preferences,
 * then hands the repository data to a MediaClipper and starts the merge while the export popup is
 * shown. menuSelect and menuDelete are assigned only when the options menu is inflated, so the
 * back handler and bus handlers rely on that having happened first. clipper, exportPop and
 * deleteDialog are shared between the methods that create them and the click handlers that use
 * them.
 */
package com.prisario.videoeditor.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.module.entity.FrameType
import com.prisario.mediasdk.module.entity.RateQualityType
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.ResolutionType
import com.prisario.mediasdk.module.mediacodec.MediaClipper
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.SelectAllEvent
import com.prisario.videoeditor.Event.TimestampEvent
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.SpBgInfo
import com.prisario.videoeditor.fragment.DraftFragment
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.popupwindow.BaseExportPop
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.ClickUtils
import app.util2.ToastUtils
import org.greenrobot.eventbus.Subscribe
import theme.ThemeRatio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import java.math.BigDecimal

class DraftActivity : SingleFragmentWithToolbarActivity() {
    /**
     * Created on the first showExportPop call and reused after that, so the back handler only has
     * to check whether it is showing.
     */
    var exportPop: BaseExportPop? = null
        private set
    /**
     * Built once by showDeleteDialog; the yes and no handlers dereference it with !!, which is
     * sound only because they are set up by that same method.
     */
    private var deleteDialog: AlertDialog? = null
    /**
     * Replaced on every save; cancelExport always acts on the most recent instance.
     */
    internal var clipper: MediaClipper? = null

    /**
     * Lazy cast of the content fragment, which createFragment always supplies as a DraftFragment.
     */
    val fragment: DraftFragment by lazy { getContentFragment() as DraftFragment }
    /**
     * Assigned in onCreateOptionsMenu; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuSelect: MenuItem
    lateinit var menuDelete: MenuItem
    lateinit var murRatioType: RatioType

    override fun initView(savedInstanceState: Bundle?) {
        try {
            // Any exception from registering is swallowed, and onDestroy unregisters.
            AppBus.getInstance().register(this)
        } catch (e: Exception) {

        }

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun createFragment(): Fragment = DraftFragment()

    override fun getTitleRes(): Int {
        return R.string.draft_save
    }

    /**
     * Back press first closes a visible export popup, then leaves selection mode, and finishes
     * only when neither applies.
     */
    override fun onBackPressed() {
        if (null != exportPop) {
            if (exportPop!!.isShowing()) {
                exportPop!!.dismiss()
                return
            }
        }
        if (menuSelect.isVisible) {
            menuSelect.isVisible = false
            menuDelete.isVisible = false
            fragment.setSelectMode(true)
            return
        }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_draft_select, menu)
        // Relies on the item order in menu_draft_select: index 0 is select, index 1 is delete;
        // both stay hidden until a long click.
        menuSelect = menu!!.getItem(0)
        menuDelete = menu.getItem(1)
        menuSelect.isVisible = false
        menuDelete.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBus.getInstance().unregister(this)
        MediaDataRepository.onDestory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The current title serves as the toggle state: while it reads select_all, a press
            // selects everything and flips the title to clear_all; otherwise it clears the
            // selection.
            R.id.menu_select -> if (item.title == getString(R.string.select_all)) {
                item.setTitle(R.string.clear_all)
                fragment.refreshAdapter()
                // 选择全部的同时，可以删除了
                menuDelete.isEnabled = true
            } else {
                item.setTitle(R.string.select_all)
                fragment.setSelectMode(false)
                menuDelete.isEnabled = false
            }
            R.id.menu_delete -> showDeleteDialog()
            else -> {}
        }
        return true
    }

    @Subscribe
    fun longClickSelect(str: String) {
        menuSelect.isVisible = true
        menuDelete.isVisible = true
        // 只有一项时，选中即为全选
        if (fragment.itemCount == 1) {
            menuSelect.setTitle(R.string.clear_all)
        }
    }

    @Subscribe
    fun sendPlayEvent(selectAll: SelectAllEvent) {
        if (selectAll.isAllSelected) {
            menuSelect.setTitle(R.string.clear_all)
        } else {
            menuSelect.setTitle(R.string.select_all)
        }
        // Delete stays enabled only while at least one item is selected.
        menuDelete.setEnabled(selectAll.selectedCount > 0)
    }

    @Subscribe
    fun shareEvent(shareEvent: TimestampEvent) {
        // Runs on lifecycleScope, so a save that is suspended is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            save(shareEvent.timestamp)
        }
    }

    internal suspend fun save(timestamp: Long) {
        MediaDataRepository.setDefaultMusic()
        val operates = MediaDataRepository.dataOperate
        val doodles = MediaDataRepository.allDoodle
        val audios = MediaDataRepository.audioList
        val widgetBitmap = MediaDataRepository.widgetMimaps
        val memory = ClickUtils.getAvailableStorage()
        // Space estimate is rate × timestamp / 8000, for example rate 4,000,000 and timestamp
        // 60,000 give 30,000,000; BigDecimal keeps the product from overflowing a Long, and since
        // 8000 has only factors 2 and 5 the exact divide always terminates.
        val maxSize = RateQualityType._720p_.mediumRate
        // 按720p码率估算导出所需空间
        val needSize: Long = BigDecimal(maxSize).multiply(BigDecimal(timestamp)).divide(
            BigDecimal(8000)
        ).toLong()
        if (needSize > memory) {
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
                this,
                androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
            )
            val alertDialog = dialogBuilder.create()
            alertDialog.setMessage(getString(R.string.memory_no_enough))
            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "ok"
            ) { dialog, which -> this@DraftActivity.dismissDialog(dialog, which) }
            alertDialog.show()
            return
        }
        // A true result lets the export go on; false shows the merge-failure toast and stops
        // before any config is built.
        val faile = withContext(Dispatchers.IO, DraftMediaLossCheck(operates))
        if (!faile) {
            ToastUtils.show(this, getString(R.string.draft_murge_faile))
            return
        }
        withContext(Dispatchers.IO, DraftSaveSpaceCheck())


        val config = MediaConfig.Builder()

        // The ratio index falls back to 0, or to the theme default for theme projects, only when
        // no per-project choice is stored.
        var defaultRatio = 0
        if (MediaDataRepository.checkIsTheme()) {
            defaultRatio = ThemeRatio.DEFAULT.key
        }
        val index = SharedPreferencesUtil.getInt(
            "edit_ratio_select" + MediaDataRepository.projectID
        ) ?: defaultRatio
        this.murRatioType = RatioType.getRatioType(index)
        // NONE means no fixed ratio, so one is calculated from the preview instead.
        if (murRatioType == RatioType.NONE) {
            this.murRatioType = MediaDataRepository.calcPreviewRatio()
        }

        config.setRatioType(murRatioType)
        // Per-project counter of merges, incremented on every save that gets this far.
        var currentMergeTime = SharedPreferencesUtil.getInt("share_times" + MediaDataRepository.projectID) ?: 0
        SharedPreferencesUtil.putInt("share_times" + MediaDataRepository.projectID, ++currentMergeTime)
        config.setMusicFade(SharedPreferencesUtil.getBoolean("tag_music_fade") ?: false )
        config.setProjectId(MediaDataRepository.projectID)
        config.setDuration(timestamp.toInt())

        //  当前默认导出720
        var defaultResolution = SharedPreferencesUtil.getString("sp_resolution")
        // A stored resolution name wins; otherwise the name "_720p_" is looked up.
        config.setResolution(ResolutionType.getResolutionByName(defaultResolution ?: "_720p_"))
        var frameType = FrameType._25F

        config.setFrameType(frameType)
        val mediaConfig = config.build()
        val json: String? = SharedPreferencesUtil.getString(
            "edit_background" + MediaDataRepository.projectID
        )
        val gson = SharedPreferencesUtil.getGson()
        // Gson returns null for a null JSON string, so a project with no saved background skips
        // the block below.
        val bgInfo: SpBgInfo? = gson.fromJson<SpBgInfo?>(json, SpBgInfo::class.java)

        // Only the zoom scale is copied from the saved background onto the config's background
        // info.
        if (null != bgInfo) {
            val configBgInfo = mediaConfig.bgInfo
            configBgInfo.setZoomScale(bgInfo.zoomScale)
            mediaConfig.bgInfo = configBgInfo
        }

        clipper = MediaClipper(mediaConfig!!)

        clipper!!.setMediaData(
            operates,
            doodles,
            audios?.toList(),
            emptyList(),
            widgetBitmap
        )
        showExportPop()
        val path = PathUtils.createDraftPath()!!
        // Takes the part of the path between the draft directory prefix and the first dot, for
        // example DRAFT_DIR + "abc.mp4" gives "abc".
        val name = path.substring(PathUtils.DRAFT_DIR.length, path.indexOf("."))

        clipper!!.startMerge(this, path)
        clipper!!.setMergeListener(DraftMergeListener(this, path, name))
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showDeleteDialog() {
        if (null == deleteDialog) {
            val view = layoutInflater.inflate(
                R.layout.dialog_work_delete_layout,
                null
            )
            deleteDialog = AlertDialog.Builder(this, R.style.custom_dialog_style).setView(view).create()
            view.findViewById<TextView>(R.id.yes)!!.setOnClickListener { v ->
                deleteSelectedProjects(this, v)
            }
            view.findViewById<TextView>(R.id.no)!!.setOnClickListener { v ->
                cancelDelete(this, v)
            }
        }
        deleteDialog!!.show()
    }

    /**
     * 删除所选的item
     */
    private fun deleteSelectedProjects(activity: DraftActivity, view: View) {
        // Walks the fragment's list with an explicit iterator so selected projects can be removed
        // in place while each one is also deleted through the repository.
        activity.fragment.projectList.run {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val project = iterator.next()
                if (project.isSelect) {
                    MediaDataRepository.getInstance().launchDeleteProject(project)
                    iterator.remove()
                }
            }
            activity.fragment.updateEmptyView()
            // With nothing left, both menu items are hidden; otherwise delete stays disabled until
            // a new selection event enables it.
            if (ArrayUtils.isEmpty(this)) {
                // 全部删除干净后，隐藏全选
                activity.menuSelect.isVisible = false
                activity.menuDelete.isVisible = false
            } else {
                // 删除后，应该不可再次删除
                activity.menuDelete.isEnabled = false
            }
            activity.deleteDialog!!.dismiss()
        }
    }

    private fun cancelDelete(activity: DraftActivity, view: View) {
        activity.deleteDialog!!.dismiss()
    }

    /**
     * 展示保存导出视频弹框
     */
    private fun showExportPop() {
        // The cancel callback passed here is what stops a running merge.
        if (exportPop == null) {
            exportPop = AppSettings
                .createExportPop(this, null) { v -> cancelExport(this, v) }
        }
        exportPop!!.show(binding.fragmentContainer)
    }

    /**
     * 取消导出
     *
     * @param activity 当前Activity
     * @param v        当前View
     */
    private fun cancelExport(activity: DraftActivity, v: View) {
        // Stops the merge and detaches the listener from this clipper.
        activity.clipper!!.cancel()
        activity.clipper!!.setMergeListener(null)
    }
}
