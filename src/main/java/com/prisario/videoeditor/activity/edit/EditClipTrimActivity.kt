/*
 * Lets the user trim (keep one range) or cut (drop a middle range) a single video clip, previews
 * the result, and renders the edited file in the background. initData loads one MediaItem, either
 * from MediaDataRepository.tempMediaEntity or from dataOperate by id, and sets startTime, endTime
 * and mode. initView then needs that state to build the preview, the two handle fragments and the
 * tabs. Playback progress drives the fragments and, in cut mode, jumps over the removed range. The
 * OK button validates the range and checks free space, then starts trimAccurate or cutVideo. Their
 * task callbacks end in trimFinish, which hands the result back and closes the screen.
 */
package com.prisario.videoeditor.activity.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RateQualityType
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.ffmpeg.VideoEditManager
import com.prisario.mediasdk.module.mediacodec.BackroundTask
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskType
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.Event.EnableEvent
import com.prisario.videoeditor.Event.VisibilityEvent
import com.prisario.videoeditor.adapter.VideoTrimViewPagerAdapter
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.EditClipVideoTrimLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.fragment.SetTimeBottomSheet
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsCutFragment
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsTrimFragment
import com.prisario.videoeditor.model.LoadingConnectingCallback
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.DeviceUtils
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextAnimUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.preview.MediaPreviewHelper
import org.greenrobot.eventbus.Subscribe
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

class EditClipTrimActivity : ViewBindingActivity<EditClipVideoTrimLayoutBinding>(),
    MediaPreviewView.PreviewCallback, View.OnClickListener, SetTimeBottomSheet.SetTimePopupActivity {

    companion object {
        /** A frame of the clip for the trim and cut strips (ClipTrimPlayListener hands them on). */
        @JvmStatic
        fun onThumbReady(activity: EditClipTrimActivity, second: Int, bitmap: Bitmap?) {
            // Posted to the main thread because the fragments' frame strips are UI. It
            // dereferences trimFragment and cutFragment, so frames must only arrive after initView
            // has created them; null bitmaps are dropped.
            activity.runOnUiThread {
                if (bitmap != null) {
                    activity.addPreviewBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Set from VisibilityEvent; when true, the next play press first seeks to the trim start and
     * then clears the flag.
     */
    private var isVisible = false
    /**
     * While true, progress() ignores playback positions; a tab change sets it and a play press
     * clears it.
     */
    private var isBlock = false
    /**
     * Output file of the running edit, handed to prepareTrimData and to the result intent;
     * cutVideo may point it at the source file instead.
     */
    private var trimPath: String? = null
    /**
     * Range bounds in milliseconds; on entry they hold the saved or passed range, and after OK
     * they hold the handle positions.
     */
    private var endTime = 0
    private var startTime = 0
    private var setTimeBottomSheet: SetTimeBottomSheet? = null
    /**
     * Parsed by checkTime from the time sheet fields, as millisecond offsets from zero.
     */
    private var trimStartMs: Long = 0
    private var trimEndMs: Long = 0
    private var fragments: MutableList<Fragment> = ArrayList()
    private lateinit var fragmentManager: FragmentManager
    private var trimFragment: VideoTrimDetailsTrimFragment? = null
    private var cutFragment: VideoTrimDetailsCutFragment? = null
    /**
     * 0 = trim tab, 1 = cut tab, 2 = third tab; OK, progress() and setPlaying() act only for 0 and
     * 1.
     */
    private var mode: Int = 0

    private lateinit var pagerAdapter: VideoTrimViewPagerAdapter

    /**
     * Handle positions cached on each progress() call; onFinish reuses minTrimRange without
     * re-reading the fragment.
     */
    private var minTrimRange: Long = 0
    private var maxTrimRange: Long = 0
    private var leftCutMaxRange: Long = 0
    private var rightCutMinRange: Long = 0
    /**
     * Cut mode only: true once playback has been sent past the removed range, so the jump is not
     * repeated; reset on tab change and on playback end.
     */
    private var playEnd: Boolean = false

    /**
     * initData adds a single item, and all code reads index 0.
     */
    private val mediaItems: MutableList<MediaItem> = ArrayList<MediaItem>()
    private val mediaViewUtil: MediaViewUtil = MediaViewUtil()
    private var isOriginItem = true

    /**
     * Passes the entity through the repository singleton rather than the intent. No path extra is
     * set, so initData takes the temp-entity branch.
     */
    class EditClipTrimActivityContact : ActivityResultContract<MediaEntity, Boolean>() {
        override fun createIntent(context: Context, entity: MediaEntity): Intent {
            MediaDataRepository.getInstance().tempMediaEntity = entity
            return Intent(context, EditClipTrimActivity::class.java)
        }

        /**
         * True only for RESULT_CANCELED, which trimFinish sets after a finished edit; back press
         * and the too-short check set RESULT_OK, giving false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_CANCELED
        }
    }

    override fun inflateBinding(): EditClipVideoTrimLayoutBinding {
        return EditClipVideoTrimLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Two sources: without a path extra, the repository's temp entity; with one, the first
     * dataOperate item whose equalId matches.
     */
    override fun initData(intent: Intent?) {
        if (intent == null) return

        val path = intent.getStringExtra("edit_clip_video_trim_path_id")
        isOriginItem = intent.getBooleanExtra("show_origin_item", true)
        // 检查 MediaDataRepository 中的媒体数据
        if (path == null && MediaDataRepository.getInstance().tempMediaEntity != null) {
            mediaItems.add(MediaDataRepository.getInstance().tempMediaEntity!!.tempMediaItem)
            if(ArrayUtils.isEmpty(mediaItems)) {
                finish()
            } else {

                // Default range is the whole clip.
                startTime = 0
                endTime = mediaItems[0].duration.toInt()
                // An original item reopens at its previously saved interval, and a saved cut opens
                // the cut tab.
                if (isOriginItem) {
                    if (mediaItems[0].videoCutInterval != null) {
                        startTime = mediaItems[0].videoCutInterval.startDuration
                        endTime = mediaItems[0].videoCutInterval.endDuration
                        if (mediaItems[0].videoCutInterval.isModeCut) {
                            mode = 1
                        }
                    }
                } else {
                    // A non-original item is shown as already edited, so its range runs from 0 to
                    // the kept length. The cast fails for any MediaItem that is not a
                    // VideoMediaItem.
                    startTime = 0
                    endTime =
                        (mediaItems[0] as VideoMediaItem).videoCutInterval?.interval
                            ?: (mediaItems[0] as VideoMediaItem).finalDuration.toInt()
                }
            }
            return
        }

        // 加载 dataOperate 中的媒体项目
        for (mediaItem in MediaDataRepository.getInstance().dataOperate) {
            if (mediaItem.equalId == path) {
                // The preview works on the clone, with its duration set to the full source length
                // so the handles can cover the whole video.
                val clone = mediaItem.clone() as MediaItem
                clone.duration = mediaItem.videoOriginDuration
                mediaItems.add(clone)
                break
            }
        }

        if (isOriginItem) {
            // 如果是原始项目，加载相应时间点
            startTime = intent.getIntExtra("edit_clip_video_trim_start", 0)
            endTime = intent.getIntExtra("edit_clip_video_trim_end", 0)
        } else {
            // 否则获取切割间隔或最终时长
            startTime = 0
            // When path matched nothing mediaItems is empty; initView then finishes the activity.
            if (ArrayUtils.isEmpty(mediaItems)) return
            endTime = mediaItems[0].videoCutInterval?.interval ?: mediaItems[0].finalDuration.toInt()
        }
    }


    override fun onPaused() {}

    /**
     * Relies on initData having filled mediaItems, startTime, endTime and mode.
     */
    override fun initView(bundle: Bundle?) {
        if (intent != null) {
            val path = intent.getStringExtra("edit_clip_video_trim_path_id")

            // 检查 tempMediaEntity 和媒体类型以及时长
            if (path != null || MediaDataRepository.getInstance().tempMediaEntity == null) {

                // Rejects video sources shorter than 2000 ms. finish() does not return from
                // initView, so the setup below still runs on this instance.
                MediaDataRepository.getInstance().dataOperate.forEach { mediaItem ->
                    if (mediaItem.equalId == path && MediaDataRepository.getInstance().tempMediaEntity != null && !MediaDataRepository.getInstance().tempMediaEntity!!.isImage && MediaDataRepository.getInstance().tempMediaEntity!!.originDuration < 2000L) {
                        ToastUtils.showLongRes(this, R.string.cut_video_min_time)
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            } else if (!MediaDataRepository.getInstance().tempMediaEntity!!.isImage && MediaDataRepository.getInstance().tempMediaEntity!!.originDuration < 2000L) {
                ToastUtils.showLongRes(this, R.string.cut_video_min_time)
                setResult(RESULT_OK)
                finish()
            }
        }

        // 初始化媒体预览
        getBinding().mediaPreview.bindLifecycle(lifecycle)
        setTimeBottomSheet = SetTimeBottomSheet()

        // 设置点击监听器
        getBinding().playControl.setOnClickListener(this)
        getBinding().timeSetting.setOnClickListener(this)
        getBinding().rlOk.setOnClickListener(this)
        getBinding().rlVideo.setOnClickListener(this)

        // 如果没有媒体项，结束当前 Activity
        if (ArrayUtils.isEmpty(mediaItems)) {
            finish()
            return
        }

        // 设置工具栏标题和按钮样式
        getBinding().customToolbarLayout.setTitleWithIcon(this, resources.getString(R.string.trim), R.drawable.vector_back_theme)
        getBinding().playControl.setImageResource(R.drawable.vector_preview_play)

        // 设置媒体预览
        val type = MediaDataRepository.getInstance().calcPreviewRatio(mediaItems[0])
        // setOriginItem decides whether the preview plays the source or the already edited clip;
        // setTrimPreview is applied after build().
        val configBuilder = MediaConfig.Builder().setRatioType(type).setOriginItem(isOriginItem).build()
        configBuilder.setTrimPreview(true)
        getBinding().mediaPreview.setMediaData(mediaItems, configBuilder)

        // 初始化 MediaCodecManager
        MediaCodecManager.getInstance().init(lifecycle, application)
        MediaCodecManager.getInstance().setLoadingCallback(LoadingConnectingCallback(this))

        // 初始化 Fragments
        fragmentManager = supportFragmentManager
        fragments = ArrayList()
        // Every later trimFragment!! and cutFragment!! assumes these two were created here.
        trimFragment = VideoTrimDetailsTrimFragment()
        cutFragment = VideoTrimDetailsCutFragment()

        trimFragment!!.setPlayer(getBinding().mediaPreview)
        cutFragment!!.setVideoView(getBinding().mediaPreview)
        fragments.add(trimFragment!!)
        fragments.add(cutFragment!!)

        // 设置 ViewPager 的标题和适配器
        val title = arrayOf(
            resources.getString(R.string.trim_center),
            resources.getString(R.string.cut),
            resources.getString(R.string.splite)
        )
        pagerAdapter = VideoTrimViewPagerAdapter(fragmentManager, fragments, title)
        getBinding().customViewPager.adapter = pagerAdapter
        // Swiping is off, so the page changes only through tab clicks, which all pass through the
        // listener below.
        getBinding().customViewPager.setEnableScroll(false)
        getBinding().tabLayout.setupWithViewPager(getBinding().customViewPager)

        // 根据设备类型调整视频预览区域的大小
        if (DeviceUtils.isTablet(this)) {
            getBinding().rlVideo.layoutParams.width = DisplayUtils.getScreenWidth(this)
            getBinding().rlVideo.layoutParams.height = (DisplayUtils.getScreenWidth(this) * 0.7).toInt()
        } else {
            getBinding().rlVideo.layoutParams.width = DisplayUtils.getScreenWidth(this)
            getBinding().rlVideo.layoutParams.height = DisplayUtils.getScreenWidth(this)
        }

        // Must follow setMediaData, because it reads the preview's current item and total time,
        // and must follow fragment creation.
        setupTrimView()

        // 设置 TabLayout 的监听器
        getBinding().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each tab switch pauses at 0 and blocks progress updates until play is pressed.
                // The time sheet button is shown only on the trim tab.
                isBlock = true
                playEnd = false
                getBinding().playControl.visibility = View.VISIBLE
                when (tab.position) {
                    0 -> {
                        mode = 0
                        getBinding().mediaPreview.pause()
                        getBinding().mediaPreview.seekTo(0)
                        getBinding().timeSetting.visibility = View.VISIBLE
                    }
                    1 -> {
                        mode = 1
                        getBinding().mediaPreview.pause()
                        getBinding().mediaPreview.seekTo(0)
                        getBinding().timeSetting.visibility = View.INVISIBLE
                    }
                    2 -> {
                        mode = 2
                        getBinding().mediaPreview.pause()
                        getBinding().mediaPreview.seekTo(0)
                        getBinding().timeSetting.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 设置初始模式
        if (mode == 1) {
            val tabAt = getBinding().tabLayout.getTabAt(1)
            tabAt!!.select()
        }

        TextAnimUtil.setupTabLayout(getBinding().tabLayout)
    }



    /**
     * Sets the handle ranges of both fragments from totalDuration, which is the source length for
     * original items or the kept length otherwise.
     */
    private fun setupTrimView() {
        // 设置媒体预览的回调监听器
        getBinding().mediaPreview.setMediaPreviewCallback(this)

        // 设置媒体视图工具，初始化媒体播放和预览逻辑
        mediaViewUtil.init(mediaItems, getBinding().mediaPreview.currentMediaItem,
            getBinding().mediaPreview.totalTime, ClipTrimPlayListener(this), isOriginItem)

        var totalDuration: Int
        if (isOriginItem) {
            // 如果显示的是原始视频，则将原始时长作为结束点
            totalDuration = mediaItems[0].videoOriginDuration.toInt()
        } else {
            totalDuration = if (mediaItems[0].videoCutInterval != null) {
                // 如果存在剪辑间隔，使用剪辑间隔的时长
                mediaItems[0].videoCutInterval.interval
            } else {
                // 如果没有剪辑间隔，使用最终时长作为结束时间
                mediaItems[0].finalDuration.toInt()
            }
        }

        // In cut mode the trim handles span the full totalDuration, and the saved start/end go to the
        // cut handles instead.
        if (mode == 1) {
            // 如果当前模式为剪辑模式，则从 0 开始，结束于视频的总时长
            trimFragment!!.setRange(0, totalDuration, totalDuration)
            // Example: 10000 ms source with a saved cut of 3000–5000 gives trim handles 0–10000,
            // cut range 0–10000 and cut limits 3000 and 5000.
            cutFragment!!.setRange(0L, totalDuration.toLong())
            cutFragment!!.setRangeLimits(startTime, endTime)
        } else {
            // 否则正常处理起始和结束时间
            trimFragment!!.setRange(startTime, endTime, totalDuration)
            cutFragment!!.setRange(0L, totalDuration.toLong())
        }
    }


    /**
     * Finishes a completed edit. prepareTrimData runs on the IO dispatcher, and the rest resumes
     * on the main thread inside lifecycleScope.
     */
    private fun trimFinish() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                VideoEditUtil.prepareTrimData(this@EditClipTrimActivity, trimPath)
            }

            val intent = Intent()
            // A temp-entity caller gets the new interval written into the item and entity; a path
            // caller gets start, end and both paths as extras.
            if (getIntent().getStringExtra("edit_clip_video_trim_path_id") == null) {
                val durationInterval = DurationInterval(startTime, endTime)
                if (mode == 1) {
                    durationInterval.isModeCut = true
                    // Kept length after removing the middle. Example: 10000 ms source cut at
                    // 3000–5000 gives 3000 + 10000 − 5000 = 8000.
                    val modeInterval = startTime + mediaItems[0].videoOriginDuration - endTime
                    durationInterval.interval = modeInterval.toInt()
                }
                mediaItems[0].videoCutInterval = durationInterval
                MediaDataRepository.getInstance().tempMediaEntity!!.setVideoTrimCuttedValue(mediaItems[0])
            } else {
                intent.putExtra("edit_clip_video_trim_start", startTime)
                intent.putExtra("edit_clip_video_trim_end", endTime)
                intent.putExtra("edit_clip_trim_last_path", trimPath)
                intent.putExtra("path", mediaItems[0].trimPath)
            }

            hideLoading()
            // RESULT_CANCELED is what the contract reads as a finished edit.
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * 精确裁剪视频
     * @param startTime 裁剪起始时间
     * @param endTime 裁剪结束时间
     */
    private fun trimAccurate(startTime: Int, endTime: Int) {
        if(ArrayUtils.isEmpty(mediaItems)) {
            return
        }

        // The cast runs even for original items, whose source is path instead of finalPath.
        val path = (mediaItems[0] as VideoMediaItem).finalPath
        val pathDir = MediaDataRepository.getInstance().projectID
        val fileNameWithOutExtend = mediaItems[0].path
        trimPath = PathUtils.createTrimPath(pathDir, fileNameWithOutExtend)
        mediaItems[0].trimPath = trimPath

        // When isInvalidSize holds, the width is rounded up to an even value (721 → 722) and
        // passed as scale; otherwise 0 is passed.
        val scale = if (FileUtils.isInvalidSize(mediaItems[0].width, mediaItems[0].height)) {
            if (mediaItems[0].width % 2 == 0) mediaItems[0].width else mediaItems[0].width + 1
        } else {
            0
        }

        val fromPath = if (isOriginItem) mediaItems[0].path else path
        val toPath = mediaItems[0].trimPath
        val startTimeConverted = TimeFormatUtils.formatTime(startTime.toLong())
        // Example: 2000–9000 gives a start of 2000 formatted by TimeFormatUtils and a duration of
        // 7000 ms, also used as the task's progress length.
        val duration = endTime - startTime

        val commandParams = VideoEditManager.cutVideoAccurate(fromPath, toPath, startTimeConverted, null, duration, scale, false)

        BackroundTask(commandParams, FfmpegTaskType.COMMON_TASK).let { task ->
            MediaCodecManager.getInstance().executeTask(task, duration, object : MediaCodecManager.TaskCallback {
                override fun progress(progress: Int) {
                    if (!isDestroyed) {
                        showLoading(resources.getString(R.string.cutting) + progress + "%")
                    }
                }

                // Success goes to trimFinish; failure only hides the loading text, leaving the
                // screen open.
                override fun finish() {
                    trimFinish()
                }

                override fun onFail() {
                    hideLoading()
                }

                override fun onMessage(str: String?) {}
            })
        }
    }

    /**
     * Both strips get each frame.
     */
    private fun addPreviewBitmap(bitmap: Bitmap) {
        trimFragment!!.addBitmap(bitmap)
        cutFragment!!.addBitmap(bitmap)
    }

    @Subscribe
    fun TrimEvent(trimEvent: VisibilityEvent) {
        // Read and cleared by the play button handler.
        isVisible = trimEvent.isVisible()
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        MediaPreviewHelper.onVideoSizeChanged(this, width, height)
    }

    override fun onItemChanged(index: Int) {
        MediaPreviewHelper.onItemChanged(this, index)
    }

    override fun initBundle(bundle: Bundle?) {}

    override fun start() {}

    /**
     * Playback reached the end: reset the player and, in trim mode, show the trim start using the
     * last cached minTrimRange.
     */
    override fun onFinish() {
        LogUtils.debug("EditClipTrimActivity", "onFinish")
        runOnUiThread {
            getBinding().mediaPreview.pause()
            getBinding().mediaPreview.reset()

            if (mode == 0) {
                getBinding().mediaPreview.seekToAndShow(minTrimRange.toInt())
            }

            playEnd = false
            getBinding().playControl.setImageResource(R.drawable.vector_preview_play)
            getBinding().playControl.visibility = View.VISIBLE
            setPlaying(false)
        }
    }


    /**
     * Time sheet callback for the start field; returns the current position, or −1 when checkTime
     * rejects the input.
     */
    override fun adjustTopTime(time: Array<String>): Long {
        return if (checkTime(false, true, time)) getBinding().mediaPreview.curPosition.toLong() else -1
    }

    /**
     * Applies the typed range. checkTime has stored it in trimStartMs and trimEndMs, and the trim
     * handles and player move to it.
     */
    override fun confirmTime(time: Array<String>): Boolean {
        return if (checkTime(false, false, time)) {
            getBinding().playControl.setImageResource(R.drawable.vector_preview_play)
            getBinding().playControl.visibility = View.VISIBLE
            getBinding().mediaPreview.pause()
            getBinding().mediaPreview.seekTo(trimStartMs.toInt())
            trimFragment!!.setTimeRange(trimStartMs.toInt(), trimEndMs.toInt())
            true
        } else false
    }

    /**
     * Time sheet callback for the end field. It passes isCut = true, so checkTime only tests
     * bounds and equality with the current position.
     */
    override fun adjustBottomTime(time: Array<String>): Long {
        return if (checkTime(true, false, time)) getBinding().mediaPreview.curPosition.toLong() else -1
    }

    fun onDismissed() {}



    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Gives the time sheet the current trim handle positions as its starting values.
     */
    override fun getInitialTimes(): LongArray {
        val trimStartProgress = trimFragment!!.getMinTrimRange()
        val trimEndProgress = trimFragment!!.getMaxTrimRange()
        return longArrayOf(trimStartProgress, trimEndProgress)
    }



    private var tabChanged: Boolean = false
    private var playEnd2: Boolean = false

    @Subscribe
    fun TrimEvent(trimEvent: EnableEvent) {
        // Play button visibility follows the event's checked state.
        getBinding().playControl.visibility =
            if (trimEvent.isChecked()) View.VISIBLE else View.INVISIBLE
    }

    override fun onPrepared() {
        MediaPreviewHelper.onPrepared(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.play_contrl -> {
                // Pressing play lifts the tab-change block so progress() updates the handles
                // again.
                isBlock = false
                if (playEnd2) {
                    playEnd2 = false
                    getBinding().mediaPreview.seekTo(0)
                    setPlaying(false)
                }
                if (tabChanged) {
                    tabChanged = false
                }
                // After a VisibilityEvent, playback restarts from the trim start.
                if (isVisible && trimFragment != null) {
                    isVisible = false
                    val previewView = getBinding().mediaPreview
                    previewView.seekTo(trimFragment!!.getMinTrimRange().toInt())
                }
                getBinding().mediaPreview.togglePlay()
                if (getBinding().mediaPreview.isPlaying()) {
                    getBinding().playControl.visibility = View.INVISIBLE
                    setPlaying(true)
                } else {
                    getBinding().playControl.visibility = View.VISIBLE
                    setPlaying(false)
                }
            }
            // isFastClick drops repeated taps; the third tab has no OK action.
            R.id.rl_ok -> if (!ClickUtils.isFastClick()) {
                if (mode != 0) {
                    if (mode != 1) {
                        return
                    }
                    startTime = cutFragment!!.getLeftCutMaxRange().toInt()
                    endTime = cutFragment!!.getRightCutMinRange().toInt()
                    // Same kept-length formula as trimFinish. Example: 10000 ms source cut at
                    // 1000–9500 keeps 1500 ms and is rejected.
                    val minimumCutClip = (startTime + mediaItems[0].videoOriginDuration - endTime).toInt()
                    LogUtil.info("EditClipTrimActivity", "MODE_CUT: $minimumCutClip seconds")
                    // 2秒(2000毫秒)
                    if (minimumCutClip < 2000) { // 2秒(2000毫秒)
                        ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                        return
                    }
                    // Space is estimated from the removed length, end − start.
                    if (!checkAndStartCut((endTime - startTime).toLong())) {
                        return
                    }
                    // duration was set to the full source length in initData's path branch.
                    cutVideo(startTime, endTime, mediaItems[0].duration.toInt())
                } else {
                    // Trim keeps end − start, which must be at least 2000 ms.
                    startTime = trimFragment!!.getMinTrimRange().toInt()
                    endTime = trimFragment!!.getMaxTrimRange().toInt()
                    // 2秒(2000毫秒)
                    if (endTime - startTime < 2000) { // 2秒(2000毫秒)
                        ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                        return
                    }
                    if (!checkAndStartCut((endTime - startTime).toLong())) {
                        return
                    }
                    trimAccurate(startTime, endTime)
                }
            }
            R.id.rl_video ->{
                if (getBinding().mediaPreview.isPlaying()) {
                    getBinding().mediaPreview.pause()
                    getBinding().playControl.visibility = View.VISIBLE
                }
            }
            R.id.time_setting -> {
                if (getBinding().mediaPreview.isPlaying()) {
                    getBinding().mediaPreview.pause()
                    getBinding().playControl.visibility = View.VISIBLE
                    getBinding().playControl.setImageResource(R.drawable.vector_preview_play)
                    cutFragment!!.setPlaying(false)
                }
                // The player is paused first so the sheet edits a still position.
                setTimeBottomSheet!!.show(supportFragmentManager, "setTime")
            }
        }
    }

    /**
     * Estimates output size and compares it with free space. On success it applies the shared
     * start-of-edit side effects: the preference flag, loading text, paused player and bound
     * context.
     */
    private fun checkAndStartCut(cutDuration: Long): Boolean {
        val videoSize = (mediaItems[0] as VideoMediaItem).size
        // Scales file size by the length share. Example: 100 MB over 10000 ms with cutDuration
        // 4000 gives 40 MB.
        val estimatedSize = videoSize * cutDuration / mediaItems[0].duration
        val cutSize = if (videoSize == 0L) {
            // With an unknown file size, the estimate is the 720p medium rate times cutDuration
            // divided by 8000, computed in BigDecimal.
            BigDecimal(RateQualityType._720p_.getMediumRate()).multiply(BigDecimal(cutDuration))
                .divide(BigDecimal(8000)).toLong()
        } else {
            estimatedSize
        }

        if (cutSize > ClickUtils.getAvailableSize()) {
            val noMemoryDialog = DialogUtils.createCommonDialog(this)
            noMemoryDialog.setMessage(getString(R.string.memory_no_enough))
            noMemoryDialog.setPositiveButtonResId(
                R.string.ok
            ) { dialog, _ -> dialog.dismiss() }
            noMemoryDialog.show()
            // No edit starts when the dialog is shown.
            return false
        }

        // 开始剪辑
        SharedPreferencesUtil.putBoolean("edit_trim", true)
        showLoading(resources.getString(R.string.cutting_tip))
        getBinding().mediaPreview.pause()
        getBinding().playControl.setImageResource(R.drawable.vector_preview_play)
        MediaCodecManager.getInstance().bindContext(this)
        return true
    }


    /**
     * 裁剪视频的方法，支持精确裁剪和剪切中间部分。
     */
    fun cutVideo(startTime: Int, endTime: Int, videoDuration: Int) {
        // 获取最终视频路径
        val path = (mediaItems[0] as VideoMediaItem).finalPath
        val pathDir = MediaDataRepository.getInstance().projectID
        val fileNameWithOutExtend = mediaItems[0].path
        // 生成裁剪后的文件路径
        trimPath = PathUtils.createTrimPath(pathDir, fileNameWithOutExtend)
        // 设置裁剪后的文件路径
        mediaItems[0].trimPath = trimPath

        // Three outcomes from the removed range [startTime, endTime]: nothing to render, remove a
        // head, or remove a middle.
        val scale: Int
        // 检查裁剪片段的有效性
        if (endTime <= 100) {
            // 如果裁剪结束时间小于等于100，结束当前任务
            try {
                // The removed range ends within the first 100 ms, so the source file itself
                // becomes the result and no task runs.
                trimPath = mediaItems[0].path
                trimFinish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // The removed range starts within the first 100 ms, so only the tail from endTime is kept.
        // Example: 10000 ms source cut at 50–3000 renders 3000–10000, which is 7000 ms.
        if (startTime < 100) {
            // 获取视频的缩放尺寸
            scale = if (FileUtils.isInvalidSize(mediaItems[0].width, mediaItems[0].height)) {
                // 宽度取偶数
                if (mediaItems[0].width % 2 == 0) mediaItems[0].width else mediaItems[0].width + 1
            } else {
                // 默认缩放尺寸
                0
            }

            // Same source choice as trimAccurate: path for original items, finalPath otherwise.
            val originVideoPath = if (isOriginItem) mediaItems[0].path else path
            // 准备裁剪命令参数
            val commandParams = VideoEditManager.cutVideoAccurate(
                originVideoPath,
                trimPath,
                TimeFormatUtils.formatTime(endTime.toLong()),
                null,
                videoDuration - endTime,
                scale,
                false
            )
            MediaCodecManager.getInstance().bindContext(this)
            // 创建裁剪任务
            val task = BackroundTask(
                commandParams,
                FfmpegTaskType.COMMON_TASK
            )
            // 开始处理裁剪任务
            MediaCodecManager.getInstance().executeTask(
                task,
                videoDuration - endTime,
                object : MediaCodecManager.TaskCallback {
                    override fun progress(progress: Int) {
                        if (!isDestroyed) {
                            showLoading(resources.getString(R.string.cutting) + progress + "%")
                        }
                    }

                    override fun finish() {
                        trimFinish()
                    }

                    override fun onFail() {
                        hideLoading()
                        ToastUtils.showLong(this@EditClipTrimActivity, "fail")
                    }

                    override fun onMessage(s: String?) {}
                })
            return
        }

        // 获取视频的缩放尺寸
        scale = if (FileUtils.isInvalidSize(mediaItems[0].width, mediaItems[0].height)) {
            // 宽度取偶数
            if (mediaItems[0].width % 2 == 0) mediaItems[0].width else mediaItems[0].width + 1
        } else {
            // 默认缩放尺寸
            0
        }

        // 准备删除中间部分的命令参数
        val commandList = VideoEditManager.cutVideoDeleteMiddle(
            mediaItems[0].path,
            trimPath,
            startTime,
            endTime,
            videoDuration,
            scale
        )
        // 开始处理裁剪任务
        MediaCodecManager.getInstance().executeTasks(commandList!!, videoDuration, object : MediaCodecManager.TaskCallback {
            override fun progress(progress: Int) {
                if (!isDestroyed) {
                    showLoading(resources.getString(R.string.cutting) + progress + "%")
                }
            }

            override fun finish() {
                trimFinish()
            }

            override fun onFail() {
                hideLoading()
                ToastUtils.showLong(this@EditClipTrimActivity, "fail")
            }

            override fun onMessage(s: String?) {}
        })
    }


    /**
     * Player position callback. Trim mode keeps playback inside the handles, and cut mode skips
     * the removed range.
     */
    override fun progress(progress: Int) {
        if (isBlock) {
            return
        }
        this@EditClipTrimActivity.runOnUiThread {
            if (mode == 0) {
                minTrimRange = trimFragment!!.getMinTrimRange()
                maxTrimRange = trimFragment!!.getMaxTrimRange()
                LogUtils.debug(
                    "progress",
                    "minTrimRange==$minTrimRange, maxTrimRange=$maxTrimRange" + "position===" + progress
                )
                // A zero end handle means no range is set yet, so nothing is updated.
                if (maxTrimRange == 0L) {
                    return@runOnUiThread
                }
                if (progress < minTrimRange) {
                    return@runOnUiThread
                }
                // Past the end handle, playback stops and rewinds to the start handle.
                if (progress > maxTrimRange) {
                    getBinding().mediaPreview.pause()
                    getBinding().mediaPreview.seekTo(minTrimRange.toInt())
                    getBinding().playControl.visibility = View.VISIBLE
                }
                trimFragment!!.updateProgress(progress)
            } else if (mode == 1) {
                // Example: handles at 3000 and 5000. A position of 3020 seeks to 5000 and plays
                // on, and positions below 5000 reported before the seek lands show as 5000.
                leftCutMaxRange = cutFragment!!.getLeftCutMaxRange()
                rightCutMinRange = cutFragment!!.getRightCutMinRange()
                LogUtils.debug(
                    "progress",
                    "leftCutMaxRange===" + leftCutMaxRange + ", rightCutMinRange==" + rightCutMinRange + ", position==" + progress + ", isSkipToNext==" + playEnd
                )
                if (!playEnd2 && !tabChanged) { // 跳过截断的区间
                    if (playEnd && progress < rightCutMinRange) {
                        cutFragment!!.updateProgress(rightCutMinRange.toInt())
                        return@runOnUiThread
                    }
                    if (progress >= leftCutMaxRange && progress < rightCutMinRange && !playEnd) {
                        this.playEnd = true
                        getBinding().mediaPreview.seekTo(rightCutMinRange.toInt())
                        getBinding().mediaPreview.play()
                    }
                }
                cutFragment!!.updateProgress(progress)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (getBinding() != null) {
            getBinding().mediaPreview.pause()
            getBinding().playControl.setImageResource(R.drawable.vector_preview_play)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen shows the frame at startTime.
        getBinding().mediaPreview.seekToAndShow(startTime)
    }

    override fun onPause() {
        super.onPause()
        if (getBinding().mediaPreview.isPlaying()) {
            getBinding().mediaPreview.pause()
            getBinding().playControl.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the init in setupTrimView; the loading callback set in initView is cleared
        // here.
        mediaViewUtil.release()
        MediaCodecManager.getInstance().setLoadingCallback(null)
    }

    /**
     * Forwards the play state to the fragment of the current mode; mode 2 has none.
     */
    private fun setPlaying(playing: Boolean) {
        if (mode == 0) {
            trimFragment!!.setPlaying(playing)
        } else if (mode == 1) {
            cutFragment!!.setPlaying(playing)
        }
    }

    override fun onBackPressed() {
        // RESULT_OK maps to false in the contract, meaning no edit.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * time holds six fields: start minutes, seconds and fraction, then the same for the end. They
     * are joined as mm:ss.S text and parsed into trimStartMs and trimEndMs.
     */
    fun checkTime(
            isCut: Boolean,
            isStartTime: Boolean,
            time: Array<String>
    ): Boolean {
        val start = time[0] + ":" + time[1] + "." + time[2]
        val end = time[3] + ":" + time[4] + "." + time[5]
        // Subtracting the parse of 00:00.0 leaves the offset from zero, whatever base parse()
        // adds.
        trimStartMs =
            TimeFormatUtils.parse(start, "mm:ss.S") - TimeFormatUtils.parse("00:00.0", "mm:ss.S")
        trimEndMs = TimeFormatUtils.parse(end, "mm:ss.S") - TimeFormatUtils.parse(
            "00:00.0",
            "mm:ss.S"
        )
        // Bounds are checked against the full source length in every case.
        if (trimEndMs > mediaItems[0].videoOriginDuration) {
            ToastUtils.showLong(
                applicationContext,
                resources.getString(R.string.time_out_of_bound_end)
            )
            return false
        } else if (isCut) {
            if (TextUtils.equals(end, TimeFormatUtils.format(getBinding().mediaPreview.curPosition.toLong(), "mm:ss.S"))) {
                ToastUtils.showLong(
                    applicationContext,
                    resources.getString(R.string.start_same_as_end)
                )
                return false
            }
        } else if (isStartTime) {
            if (TextUtils.equals(start, TimeFormatUtils.format(getBinding().mediaPreview.curPosition.toLong(), "mm:ss.S"))) {
                ToastUtils.showLong(
                    applicationContext,
                    resources.getString(R.string.start_same_as_end)
                )
                return false
            }
        } else if (trimEndMs - trimStartMs < 2000) {
            ToastUtils.showLong(
                applicationContext,
                resources.getString(R.string.cut_video_min_time)
            )
            return false
        }
        return true
    }
}
