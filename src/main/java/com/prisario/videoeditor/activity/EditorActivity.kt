package com.prisario.videoeditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.export.ui.PvmtExportRatioDialog
import app.util2.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.entity.ResolutionType
import com.prisario.mediasdk.module.mediacodec.MediaClipper
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.SpeedChangeEvent
import com.prisario.videoeditor.activity.edit.EditDoodleActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.databinding.ActivityEditorLayoutBinding
import com.prisario.videoeditor.entity.CutMusicItem
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.activity.edit.AddBlankActivity
import com.prisario.videoeditor.entity.ProjectVideo
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.fragment.DurationFragment
import com.prisario.videoeditor.fragment.editorviewpager.BottomSelectMusicFragment
import com.prisario.videoeditor.fragment.editorviewpager.InnerBorderTabFragment
import com.prisario.videoeditor.fragment.editorviewpager.ParticlesTabFragment
import com.prisario.videoeditor.fragment.editorviewpager.SetRatioFragment
import com.prisario.videoeditor.fragment.editorviewpager.SingleButtonFragment
import com.prisario.videoeditor.fragment.editorviewpager.ThemeTabFragment
import com.prisario.videoeditor.fragment.editorviewpager.TransitionSeriesFragment
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.view.SquareExportPop
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import photo.to.video.music.slideshow.R
import java.util.Date

/**
 * The slideshow editor: the project's clips in a live preview, with the theme, ratio, duration,
 * music, text, sticker, filter and effect panels below it.
 */
class EditorActivity : BaseActivity(), MediaPreviewView.MediaPreviewCallback,
    MediaPreviewView.MediaPreviewChangeCallback, SetRatioFragment.RatioSelectListener {

    lateinit var binding: ActivityEditorLayoutBinding
    lateinit var previewView: MediaPreviewView

    /** The preview's config: ratio, resolution, theme and background of the project. */
    var mediaConfig: MediaConfig? = null

    /** False while a panel has changed the preview and it must be rebuilt before playing. */
    var isPreviewEnabled = true

    private val projectSettings = ProjectSettings()
    private var functionsPagerAdapter: FunctionsPagerAdapter? = null
    private var processing = false
    private var clipper: MediaClipper? = null
    private var exportPop: SquareExportPop? = null

    /** Opens the particle catalogue from the particle page's header; null while that screen is not built. */
    var launcher: ActivityResultLauncher<Unit>? = null

    /** Settings of the project that the panels share. */
    inner class ProjectSettings {
        /**
         * This is 3000 ms until setMinItemDuration is called.
         */
        private var minDuration = 3000

        /** The shortest photo duration in ms; a transition may last at most this long. */
        val minItemDuration: Int
            get() = minDuration

        fun setMinItemDuration(duration: Int) {
            minDuration = duration
        }

        /**
         * It reads the activity's current config, so it follows onRatioSelected, which replaces
         * mediaConfig.
         */
        val mediaConfigSingle: MediaConfig?
            get() = mediaConfig
    }

    fun getViewBinding(): ActivityEditorLayoutBinding = binding

    /**
     * These three getters all return the same ProjectSettings instance.
     */
    fun getEditorConfig(): ProjectSettings = projectSettings

    fun getEditorData(): ProjectSettings = projectSettings

    fun getProjectSettings(): ProjectSettings = projectSettings

    /** The editor drives its own preview, so the panels edit through it. */
    fun getMediaEditor(): EditorActivity = this

    fun getEditor(): EditorActivity = this

    fun getFunctionsPagerAdapter(): FunctionsPagerAdapter? = functionsPagerAdapter

    override fun createRootView(): View {
        binding = ActivityEditorLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Registration lets onZoomChanged receive SpeedChangeEvent.
        AppBus.register(this)
        previewView = binding.mediaPreview
        binding.customToolbarLayout.setTitleWithBack(this, getString(R.string.editor_title))
        // After recreation, the saved config wins over one rebuilt from preferences, so the chosen
        // ratio survives.
        mediaConfig = savedInstanceState?.getParcelable<MediaConfig>("key_media_config") ?: buildMediaConfig(savedRatio())
        // The background always comes from the repository's copy, even for a restored config.
        mediaConfig!!.setBackgroundInfo(MediaDataRepository.getBackroundInfoCopy())
        // This config is for preview only; export builds its own config with export mode on.
        mediaConfig!!.setExportMode(false)
        previewView.setMediaPreviewCallback(this)
        previewView.setMediaPreviewChangeCallback(this)
        previewView.setDataSource(MediaDataRepository.getDataOperate(), MediaDataRepository.getAllDoodle(), mediaConfig!!)
        previewView.setWidgetDataSource(MediaDataRepository.getWidgetMimaps())
        previewView.setInnerBorder(AppConfig.currentInnerBorder)
        previewView.setAudioData(MediaDataRepository.getAudioList(), MediaDataRepository.getRecordList())
        previewView.setRatioType(mediaConfig!!.getRatioType())
        // This follows setDataSource, because the total time is known only after it.
        binding.mySeekbar.setTime(previewView.getTotalTime().toLong())
        binding.mySeekbar.setOnProgressListener(object : com.prisario.videoeditor.view.seekbar.MySeekbar.OnProgressListener {
            override fun onStartTracking() {
                previewView.pause()
            }

            override fun onProgressChanged(progress: Long) {
                previewView.seekTo(progress.toInt())
            }

            override fun onStopTracking(progress: Long) {
                previewView.seekTo(progress.toInt())
            }
        })
        binding.previewPlay.setOnClickListener { togglePlayback() }
        binding.mediaPreview.setOnClickListener { togglePlayback() }
        binding.previewScreen.setOnClickListener {
            previewView.pause()
            val intent = Intent(this, FullScreenActivity::class.java)
            intent.putExtra("media_config", mediaConfig)
            startActivity(intent)
        }
        binding.rlExport.setOnClickListener { showExportRatio() }
        binding.flContainer.visibility = View.GONE
        functionsPagerAdapter = FunctionsPagerAdapter()
        binding.functionsPager.adapter = functionsPagerAdapter
        // Pages change only through the tabs; swiping is off.
        binding.functionsPager.isUserInputEnabled = false
        TabLayoutMediator(binding.functionTabs, binding.functionsPager) { tab, position ->
            tab.setText(functionsPagerAdapter!!.titles[position])
        }.attach()
        val viewModel = ViewModelProvider(this).get(EditorViewModel::class.java)
        // Each save flow rebuilds the preview from the repository.
        lifecycleScope.launch { viewModel.stickerSaveFlow.collect { refreshPreview() } }
        lifecycleScope.launch { viewModel.getFilterSaveFlow().collect { refreshPreview() } }
        lifecycleScope.launch { viewModel.getSaveFlow().collect { refreshPreview() } }
        (intent.getSerializableExtra("select_theme") as SlideshowEntity?)?.let { applyTheme(it) }
    }

    /** The ratio saved for this project, else the theme's or the default portrait ratio. */
    private fun savedRatio(): RatioType {
        // The key is per project, e.g. project 7 reads "edit_ratio_select7". With null (never
        // saved), the ratio is computed from the clips.
        val key = SharedPreferencesUtil.getInt("edit_ratio_select" + MediaDataRepository.getProjectID())
        return if (key == null) MediaDataRepository.calcPreviewRatio() else RatioType.getRatioType(key)
    }

    private fun buildMediaConfig(ratioType: RatioType): MediaConfig {
        // With no saved resolution, "_720p_" is used.
        val resolution = SharedPreferencesUtil.getStringValue("sp_resolution", "_720p_")
        val config = MediaConfig.Builder()
            .setMusicFade(SharedPreferencesUtil.getBoolean("tag_music_fade", false))
            .setRatioType(ratioType)
            .setProjectId(MediaDataRepository.getProjectID())
            .setResolution(ResolutionType.getResolutionByName(resolution))
            .setFrameType(AppConfig.frameType)
            .build()
        config.setThemeType(AppConfig.themeType)
        config.setTemplateMode(AppConfig.templateMode)
        return config
    }

    /** The process was recreated and the project came back from the database: preview it again. */
    override fun onProjectRestored(savedInstanceState: Bundle?) {
        // The refresh is posted to the UI thread because it touches views.
        runOnUiThread { refreshEditor() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (intent.getSerializableExtra("select_theme") as SlideshowEntity?)?.let { applyTheme(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sub-screens (trim, transition, music, doodle, blank clip) edit the repository's
        // clips, so the preview is rebuilt from it when they return.
        (data?.getSerializableExtra("select_theme") as SlideshowEntity?)?.let { applyTheme(it) }
        // The music screen returns the cut song, and whether the videos keep their own sound. The
        // song plays from 0 for its length, at most the slideshow's.
        (data?.getSerializableExtra("cut_music") as CutMusicItem?)?.let {
            // Example: a 240000 ms song on a 45000 ms slideshow gets the interval 0..45000.
            it.durationInterval = DurationInterval(0, minOf(it.duration.toInt(), previewView.getTotalTime()))
            MediaDataRepository.setSingleAudio(MediaDataRepository.audioExchange(listOf(it))[0])
        }
        (data?.getSerializableExtra("add_blank_item") as MediaEntity?)?.let {
            MediaDataRepository.getDataOperate().add(MediaDataRepository.toMediaItem(it))
        }
        // A missing extra reads -1 and leaves silenceVoice unchanged.
        when (data?.getIntExtra("remove_origin_music", -1)) {
            0 -> MediaDataRepository.silenceVoice = true
            1 -> MediaDataRepository.silenceVoice = false
        }
        // The export mixes each video's own sound at its volume: 0 while the sound is off.
        data?.getIntExtra("remove_origin_music", -1)?.takeIf { it == 0 || it == 1 }?.let { flag ->
            MediaDataRepository.getDataOperate().filterIsInstance<VideoMediaItem>().forEach { it.volume = 100f * flag }
        }
        // This runs for every result, even a cancelled one with null data.
        refreshEditor()
    }

    fun applyTheme(theme: SlideshowEntity) {
        MediaDataRepository.setCurrentSlideEntity(theme)
        mediaConfig?.setThemeType(theme.themeEnum)
        refreshEditor()
    }

    /** Back to a plain slideshow: the theme, its music and its ratio are dropped. */
    fun clearTheme() {
        AppConfig.themeType = ThemeEnum.NONE
        mediaConfig?.setThemeType(ThemeEnum.NONE)
        MediaDataRepository.setDefaultMusic()
        refreshEditor()
    }

    /** The ratio page's zoom bar: the scale of the clips in the frame, kept for the project and the preview. */
    @Subscribe
    fun onZoomChanged(event: SpeedChangeEvent) {
        // Both the repository and the live config get the zoom. refreshPreview replaces the
        // config's background with the repository's copy, so setting only the config would lose
        // the zoom.
        MediaDataRepository.setZoomScale(event.progress)
        mediaConfig?.getBgInfo()?.setZoomScale(event.progress)
        previewView.refreshView()
    }

    override fun onRatioSelected(ratioType: RatioType) {
        // The old background is carried over to the rebuilt config, so a ratio change keeps the
        // background and zoom.
        val background = mediaConfig?.getBgInfo()
        mediaConfig = buildMediaConfig(ratioType)
        background?.let { mediaConfig!!.setBackgroundInfo(it) }
        previewView.setRatioType(ratioType)
        refreshPreview()
    }

    /** Opens a text panel over the preview; type 1 edits the text of each clip, 0 of the whole video. */
    fun showSubtitlePanel(type: Int) {
        showPanel(if (type == 1) PANEL_CLIP_SUBTITLE else PANEL_SUBTITLE)
    }

    /** The clip sort screen; its result rebuilds the preview in the new order. */
    @Suppress("DEPRECATION")
    fun openReorder() {
        stopPlayback()
        startActivityForResult(Intent(this, ReorderActivity::class.java), REQUEST_REORDER)
    }

    /** The doodle screen; the drawings it saves become timed overlays of the project. */
    @Suppress("DEPRECATION")
    fun openDoodle() {
        stopPlayback()
        startActivityForResult(Intent(this, EditDoodleActivity::class.java).putExtra("mediaConfig", mediaConfig), REQUEST_DOODLE)
    }

    /** The blank clip screen; the clip it draws is added at the end of the project. */
    @Suppress("DEPRECATION")
    fun openAddBlank() {
        stopPlayback()
        startActivityForResult(Intent(this, AddBlankActivity::class.java), REQUEST_ADD_BLANK)
    }

    /** Opens the filter panel (filter and adjust tabs over its own preview). */
    fun showFilterPanel() {
        showPanel(PANEL_FILTER)
    }

    /** Opens the sticker panel; like the text panel, the simple editor edits the stickers of each clip. */
    fun showStickerPanel() {
        showPanel(if (subtitlePanelType() == 1) PANEL_CLIP_STICKER else PANEL_STICKER)
    }

    /**
     * The panels are whole-screen editors with their own preview; they take the editor's config
     * and leave through onBackPressed.
     */
    private fun showPanel(className: String) {
        stopPlayback()
        // The panel is built from its class name, so renaming a panel class breaks this lookup.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = Bundle().apply { putParcelable("mediaConfig", mediaConfig) }
        binding.flContainer.visibility = View.VISIBLE
        // commitAllowingStateLoss does not throw after the state is saved, but the change can then
        // be lost on recreation.
        supportFragmentManager.beginTransaction().replace(R.id.fl_containner, fragment, TAG_PANEL).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Order: an open panel closes first, then a visible container hides, and only then is the
        // project saved and the screen left.
        val panel = supportFragmentManager.findFragmentByTag(TAG_PANEL)
        if (panel != null) {
            supportFragmentManager.beginTransaction().remove(panel).commitAllowingStateLoss()
            binding.flContainer.visibility = View.GONE
            refreshEditor()
            return
        }
        if (binding.flContainer.visibility == View.VISIBLE) {
            binding.flContainer.visibility = View.GONE
            return
        }
        // The project is saved before leaving the editor.
        MediaDataRepository.save2Local()
        super.onBackPressed()
    }

    private fun togglePlayback() {
        // Taps are ignored while an export or a series change runs.
        if (processing) return
        // A stale preview is rebuilt before isPlaying is checked.
        if (!isPreviewEnabled) {
            refreshPreview()
        }
        if (previewView.isPlaying()) {
            stopPlayback()
        } else {
            binding.previewPlay.visibility = View.INVISIBLE
            // prepareToPlay has to come before startPlay.
            previewView.prepareToPlay()
            previewView.startPlay()
        }
    }

    fun stopPlayback() {
        previewView.pause()
        binding.previewPlay.visibility = View.VISIBLE
    }

    fun restartPlayback() {
        previewView.seekTo(0)
        binding.previewPlay.visibility = View.INVISIBLE
        previewView.prepareToPlay()
        previewView.startPlay()
    }

    override fun seekTo(position: Int) {
        previewView.seekTo(position)
        // The seek bar is moved too, since a jump from code does not go through the bar's
        // listener.
        binding.mySeekbar.setProgress(position)
    }

    /** The music of the whole video; the preview plays it at once. */
    fun setSingleAudio(audio: AudioMediaItem) {
        MediaDataRepository.setSingleAudio(audio)
        refreshMusic()
    }

    /** While the editor is busy (a series is being applied), taps on the preview do nothing. */
    fun setProcessing(processing: Boolean) {
        this.processing = processing
        // While processing, the tabs take no touches, so no panel can change the project.
        binding.functionTabs.setIntercept(processing)
    }

    fun prepareTransitionChange() {
        stopPlayback()
        setProcessing(true)
    }

    fun updateTransitions() {
        refreshEditorViews()
    }

    fun finishTransitionChange() {
        setProcessing(false)
        restartPlayback()
    }

    fun refreshMusic() {
        previewView.setAudioData(MediaDataRepository.getAudioList(), MediaDataRepository.getRecordList())
    }

    /** Rebuilds the preview from the repository's clips, doodles and stickers. */
    fun refreshPreview() {
        // The position is kept and clamped to the new length: at 30000 with a new total of 20000,
        // it seeks to 20000.
        val position = previewView.getCurPosition()
        mediaConfig!!.setBackgroundInfo(MediaDataRepository.getBackroundInfoCopy())
        previewView.setDataSource(MediaDataRepository.getDataOperate(), MediaDataRepository.getAllDoodle(), mediaConfig!!)
        previewView.setWidgetDataSource(MediaDataRepository.getWidgetMimaps())
        refreshTimeline()
        previewView.seekTo(minOf(position, previewView.getTotalTime()))
        // The preview now matches the repository, so play no longer rebuilds it.
        isPreviewEnabled = true
    }

    /** The clip durations changed: the seek bar follows the new total time. */
    fun refreshTimeline() {
        binding.mySeekbar.setTime(previewView.getTotalTime().toLong())
        binding.mySeekbar.setProgress(previewView.getCurPosition())
    }

    fun refreshEditorViews() {
        refreshPreview()
        refreshMusic()
    }

    fun refreshEditor() {
        stopPlayback()
        refreshEditorViews()
    }

    override fun progress(position: Int) {
        binding.mySeekbar.setProgress(position)
    }

    override fun onFinish() {
        binding.previewPlay.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
        // The project is saved on every pause, so it is kept if the process is ended in the
        // background.
        MediaDataRepository.save2Local()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is read back in initView under the same key.
        outState.putParcelable("key_media_config", mediaConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before cancel, so no callback from this merge reaches a
        // destroyed activity.
        clipper?.setMergeListener(null)
        clipper?.cancel()
        previewView.release()
    }

    /** The export's quality chooser (resolution, frame rate, bitrate); its button starts the export. */
    private fun showExportRatio() {
        // The chooser starts from the saved preferences, not the live preview config.
        val saved = buildMediaConfig(mediaConfig!!.getRatioType())
        val chooser = PvmtExportRatioDialog(this, saved.getResolutionType(), saved.getFrameType(), SharedPreferencesUtil.getInt("sp_bitrate_type", 1))
        chooser.duration = previewView.getTotalTime().toLong()
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(chooser.binding.root)
        chooser.clickAction = Runnable { sheet.dismiss(); export() }
        sheet.show()
    }

    /** Renders the project to an MP4 in the output folder, then opens the result screen. */
    private fun export() {
        // No export runs while busy or with no clips.
        if (processing || MediaDataRepository.getDataOperate().isEmpty()) return
        stopPlayback()
        MediaDataRepository.setDefaultMusic()
        // The export uses a fresh config with the current ratio and export mode on; the preview's
        // config is left as is.
        val config = buildMediaConfig(mediaConfig!!.getRatioType())
        config.setBackgroundInfo(MediaDataRepository.getBackroundInfoCopy())
        config.setExportMode(true)
        val path = PathUtils.createExportPath()
        val clipper = MediaClipper(config)
        // The clipper is kept in a field so onDestroy can cancel it.
        this.clipper = clipper
        clipper.setMediaData(
            MediaDataRepository.getDataOperate(),
            MediaDataRepository.getAllDoodle(),
            MediaDataRepository.getAudioList(),
            MediaDataRepository.getRecordList(),
            MediaDataRepository.getWidgetMimaps()
        )
        clipper.setMergeListener(ExportListener(path))
        setProcessing(true)
        // Closing the popup cancels the merge; the listener is dropped first so no late progress
        // or failure arrives.
        exportPop = SquareExportPop(this, null) { clipper.setMergeListener(null); clipper.cancel(); setProcessing(false) }
        exportPop!!.show(binding.root)
        clipper.startMerge(this, path)
    }

    private inner class ExportListener(private val path: String) : MediaClipper.ProgressListener {
        override fun progress(progress: Int) {
            // Progress is handed to the UI thread before the popup is updated.
            runOnUiThread { exportPop?.updateProgress(progress) }
        }

        override fun onFinish() {
            clipper?.release()
            FileUtils.scanFile(applicationContext, path)
            FileUtils.addToMediaStore(this@EditorActivity, path)
            val video = ProjectVideo()
            video.setDuration(previewView.getTotalTime().toLong())
            video.setCreateTime(Date())
            video.setUpdateTime(Date())
            video.setPath(path)
            video.setName(java.io.File(path).nameWithoutExtension)
            lifecycleScope.launch {
                // The database insert runs on the IO dispatcher, then the UI work resumes on the
                // main thread. If the activity is destroyed first, lifecycleScope is cancelled and
                // the result screen is not opened.
                withContext(Dispatchers.IO) {
                    MyApplication.instance.getDatabase().getProjectVideoDao().insert(video)
                }
                setProcessing(false)
                exportPop?.dismiss()
                val intent = Intent(this@EditorActivity, ExportSuccessActivity::class.java)
                intent.putExtra("murge_path", path)
                startActivity(intent)
            }
        }

        override fun onFailed() {
            runOnUiThread {
                setProcessing(false)
                exportPop?.dismiss()
                ToastUtils.show(this@EditorActivity, getString(R.string.murge_fail))
            }
        }

        override fun onAudioFailed() {
            // This only shows a toast; processing and the popup are left as they are.
            runOnUiThread { ToastUtils.show(this@EditorActivity, getString(R.string.audio_murge_fail)) }
        }
    }

    /** The function pages under the preview, by name. */
    inner class FunctionsPagerAdapter : FragmentStateAdapter(this@EditorActivity) {
        /**
         * keys and titles are indexed by the same position, so a page added to one must be added
         * to the other in the same place.
         */
        private val keys = arrayOf("theme", "music", "transition", "duration", "ratio", "border", "particle", "text", "sticker", "filter", "sort", "doodle", "blank")
        val titles = intArrayOf(R.string.editor_tab_theme, R.string.music, R.string.transition, R.string.duration, R.string.editor_tab_ratio, R.string.vtabs_tab_border, R.string.vtabs_tab_particles, R.string.subTitle, R.string.sticker, R.string.filter, R.string.editpages_reorder, R.string.doodle, R.string.add_blank)
        private val fragments = LinkedHashMap<String, Fragment>()

        fun getFragments(): Map<String, Fragment> = fragments

        override fun getItemCount(): Int = keys.size

        override fun createFragment(position: Int): Fragment {
            // "sticker" has no branch of its own and falls to the else, type 2.
            val fragment = when (keys[position]) {
                "theme" -> ThemeTabFragment()
                "music" -> BottomSelectMusicFragment()
                "transition" -> TransitionSeriesFragment()
                "duration" -> DurationFragment()
                "ratio" -> SetRatioFragment(this@EditorActivity)
                "border" -> InnerBorderTabFragment()
                "particle" -> ParticlesTabFragment()
                "text" -> SingleButtonFragment.newInstance(1)
                "filter" -> SingleButtonFragment.newInstance(6)
                "sort" -> SingleButtonFragment.newInstance(3)
                "doodle" -> SingleButtonFragment.newInstance(4)
                "blank" -> SingleButtonFragment.newInstance(5)
                else -> SingleButtonFragment.newInstance(2)
            }
            // Only pages already created are in the map; a recreated page replaces its entry.
            fragments[keys[position]] = fragment
            return fragment
        }
    }

    companion object {
        private const val TAG_PANEL = "editor_panel"
        /**
         * The request codes are kept distinct so each sub-screen's result can be told apart.
         */
        private const val REQUEST_REORDER = 21
        private const val REQUEST_DOODLE = 22
        private const val REQUEST_ADD_BLANK = 23
        /**
         * These are class names instantiated by showPanel, so they must match the fragment classes
         * exactly.
         */
        private const val PANEL_SUBTITLE = "com.prisario.videoeditor.fragment.EditSubTitleFragment"
        private const val PANEL_CLIP_SUBTITLE = "com.prisario.videoeditor.fragment.EditClipSubTitleFragment"
        private const val PANEL_STICKER = "com.prisario.videoeditor.fragment.EditStickerFragment"
        private const val PANEL_CLIP_STICKER = "com.prisario.videoeditor.fragment.EditClipStickerFragment"
        private const val PANEL_FILTER = "com.prisario.videoeditor.fragment.EditFilterFragment"

        /** The text panel the text tab opens: the simple editor edits text per clip (1), else over the whole video (0). */
        @JvmStatic
        fun subtitlePanelType(): Int = if (AppSettings.isSimpleEditor()) 1 else 0
    }
}
