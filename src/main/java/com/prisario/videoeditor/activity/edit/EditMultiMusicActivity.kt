/*
 * Lets the user lay several music clips over the project's video timeline and then writes them
 * back to MediaDataRepository. restoreData copies the media, config and audio from the repository
 * and feeds them to the preview. It then turns the audio into CutMusicItem entries and schedules
 * initPreview, which loads thumbnails and wires the timeline listeners. Each CutMusicItem matches,
 * by list index, a rectangle on playPreviewView; after each change the rectangle positions are
 * copied into the items' durationInterval and sent to the preview through audioExchange. editMode
 * decides what the add button does, and saving sorts the clips by start and stores them, while
 * discarding puts back originalAudioList.
 */
package com.prisario.videoeditor.activity.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityMultiMusicLayoutBinding
import com.prisario.videoeditor.entity.CutMusicItem
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.fragment.SetTimeBottomSheet
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AppSettingsDialog
import config.AppConfig
import app.util2.ToastUtils
import photo.to.video.music.slideshow.R
import java.util.Collections

class EditMultiMusicActivity : ViewBindingActivity<ActivityMultiMusicLayoutBinding>(),
    MediaPreviewView.MediaPreviewCallback, View.OnClickListener, EasyPermissions.PermissionCallbacks,
    SetTimeBottomSheet.SetTimePopupActivity {
    /**
     * Set by restoreData from a copy of the repository data, so it must run before initPreview,
     * the volume helpers or saveAndFinish touch it.
     */
    private lateinit var mediaItems: MutableList<MediaItem>
    /**
     * Audio as it was when the screen opened; it seeds cutMusicItems and the initial timeline
     * ranges, and is written back to the repository on discard or on an unmodified back press.
     */
    private var originalAudioList: List<AudioMediaItem>? = null
    /**
     * Comes from the intent or, on re-creation, from the saved state, and is saved again in
     * onSaveInstanceState; later code unwraps it with !!, so restoreData must have found one.
     */
    private var mediaConfig: MediaConfig? = null
    /**
     * Null until onCreateOptionsMenu runs, which is why every use checks it first.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Rectangle index last reported by the scroll listener; confirmTime, checkTimeRange and
     * getInitialTimes all work on this rectangle.
     */
    private var currentIndex = 0
    /**
     * Read through isSeeking to decide whether seeks resume playback and how onFinish rebuilds the
     * audio; onFinish sets it back to false.
     */
    private var seeking = false
    /**
     * Start of the range being checked, filled by checkTimeRange or checkCutTime from the time
     * array, and read by confirmTime only after both checks pass.
     */
    private var cutStart: Long = 0
    private var cutEnd: Long = 0
    /**
     * Copied from the preview in initPreview; it stays 0 until then, so checkCutTime rejects any
     * positive end before the preview is ready.
     */
    private var totalDuration: Long = 0
    /**
     * Timeline start time read just before a handle check; checkCutTime compares its formatted
     * text with the other handle.
     */
    private var starTime: Long = 0
    private var editMode = 0 // 0 初始，2 编辑，3 待确认
    /**
     * Set by every edit gesture, even rejected ones; onBackPressed shows the save-or-discard
     * dialog only when it is true.
     */
    private var modified = false
    /**
     * Kept in the same order as the rectangles on playPreviewView, so index i of this list and
     * rectangle i describe the same clip.
     */
    private var cutMusicItems: MutableList<CutMusicItem> = ArrayList()
    val isSeeking: Boolean
        get() = seeking
    private var timeSetSheet: SetTimeBottomSheet? = null
    private var curPosition = 0
    /**
     * Loads timeline thumbnails for initPreview and is released in onDestroy.
     */
    private val frameLoader: MediaViewUtil = MediaViewUtil()
    /**
     * Main-looper handler used only to delay initPreview; onDestroy clears its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun start() {}

    override fun onIntentReceived(intent: Intent) {
        // A fresh launch reads its config from the intent; there is no saved state on this path.
        restoreData(intent, null)
    }

    override fun createBinding(): ActivityMultiMusicLayoutBinding {
        return ActivityMultiMusicLayoutBinding.inflate(layoutInflater)
    }

    override fun initView(bundle: Bundle?) {
        timeSetSheet = SetTimeBottomSheet()
        binding.addBtn.setOnClickListener(this)
        binding.previewPlay.setOnClickListener(this)
        binding.multimusicMediaPreview.setOnClickListener(this)
        binding.timeLineMusic.setOnClickListener(this)
        binding.titleBar.setup(
            this,
            resources.getString(R.string.multi_music),
            R.drawable.vector_close
        )
        binding.previewPlay.visibility = View.VISIBLE
        binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
        binding.multimusicMediaPreview.setMediaPreviewCallback(this)
    }

    override fun shouldPersistMedia(): Boolean {
        return true
    }

    /**
     * Starts thumbnail and per-second frame loading, whose callbacks reach the companion helpers.
     * It also hooks the timeline's seek, rectangle, scroll and add-finish listeners and restores
     * the saved seek position. It needs mediaConfig, so restoreData schedules it only after
     * setting the data source.
     */
    private fun initPreview() {
        frameLoader.loadThumbnail(
            mediaItems,
            binding.multimusicMediaPreview.currentMediaItem,
            binding.multimusicMediaPreview.totalTime,
            EditMusicCallback(this)
        )
        frameLoader.loadSecondFrames(
            mediaItems,
            binding.multimusicMediaPreview.totalTime,
            MultiMusicPlayListener(this)
        )
        binding.playPreviewView.setOnSeekToProgressListener(object : MyPlayPreviewView.SeekToProgressListener {
            override fun onSeekStart() {
                // Both branches pause; only the non-seeking branch shows the play button again.
                if (isSeeking) {
                    binding.multimusicMediaPreview.pause()
                } else {
                    binding.multimusicMediaPreview.pause()
                    binding.previewPlay.visibility = View.VISIBLE
                }
            }

            override fun onSeekEnd(i: Long) {
                LogUtils.info("test", "onStopTrackingTouch(progress)$i")
                // The final drag position becomes the real playback position, and playback resumes
                // only in the seeking case.
                binding.multimusicMediaPreview.seekTo(i.toInt())
                if (isSeeking) {
                    binding.multimusicMediaPreview.resume()
                }
            }

            override fun onSeekProgress(progress: Long) {
                LogUtils.info("test1", ".........$progress")
                // Frames are drawn while dragging only when playback is paused, so a running
                // preview is not pulled around by each drag step.
                if (!binding.multimusicMediaPreview.isPlaying()) {
                    binding.multimusicMediaPreview.seekFrame(progress.toInt())
                }
                LogUtils.info("test", "onSeekProgress(progress)$progress")
            }

            // The bounds check guards against a rectangle index with no matching item. A new
            // DurationInterval with both edges replaces the old one, and playback pauses so the
            // change is heard on the next play.
            override fun onRectLeftChanged(index: Int, leftProgress: Long, rightProgress: Long) {
                modified = true
                if (index < cutMusicItems.size) {
                    val musicItem = cutMusicItems[index]
                    val durationInterval = DurationInterval()
                    durationInterval.startDuration = leftProgress.toInt()
                    durationInterval.endDuration = rightProgress.toInt()
                    musicItem.durationInterval = durationInterval
                }
                if (binding.multimusicMediaPreview.isPlaying()) {
                    binding.multimusicMediaPreview.pause()
                    binding.previewPlay.visibility = View.VISIBLE
                }
            }

            // Only the right edge moved, so the new interval keeps the item's old start and takes
            // the new end.
            override fun onRectRightChanged(position: Int, rightProgress: Long) {
                modified = true
                if (position < cutMusicItems.size) {
                    val musicItem = cutMusicItems[position]
                    val durationInterval = DurationInterval()
                    durationInterval.startDuration = musicItem.durationInterval.startDuration
                    durationInterval.endDuration = rightProgress.toInt()
                    musicItem.durationInterval = durationInterval
                }
                LogUtils.info(
                    "test",
                    "onRightProgress(int position long rightProgress)$position,$rightProgress"
                )
                if (binding.multimusicMediaPreview.isPlaying()) {
                    binding.multimusicMediaPreview.pause()
                    binding.previewPlay.visibility = View.VISIBLE
                }
            }
        })
        // position is the rectangle under the playhead; currentIndex is updated even when the
        // playhead is outside every rectangle.
        binding.playPreviewView.setScrollToRecListener { isInRect: Boolean, position: Int ->
            LogUtils.debug(
                "EditMultiMusicActivity",
                "onScrollToRec--isInRect==" + isInRect + ", position=" + position + "isPlaying:" + binding.multimusicMediaPreview.isPlaying()
            )
            currentIndex = position
            // Inside a rectangle the button turns into delete, and the time-line button appears
            // only while paused so times are not edited during playback.
            if (isInRect) {
                updateEditMode(2, cutMusicItems[currentIndex])
                if (binding.multimusicMediaPreview.isPlaying()) {
                    binding.timeLineMusic.visibility = View.INVISIBLE
                } else {
                    binding.timeLineMusic.visibility = View.VISIBLE
                }
            } else {
                binding.timeLineMusic.visibility = View.INVISIBLE
                // Leaving a rectangle while in delete mode returns to add mode; mode 0 then clears
                // the labels whatever item is passed.
                if (editMode == 2) {
                    updateEditMode(
                        0,
                        if (currentIndex > 0) cutMusicItems[currentIndex] else null as CutMusicItem?
                    )
                }
            }
        }
        // Finishing an add only pauses the preview, whatever isSuccess is.
        binding.playPreviewView.setOnAddMusicFinishListener { isSuccess: Boolean ->
            binding.multimusicMediaPreview.pause()
            LogUtils.debug("EditMultiMusicActivity", "onScrollTo-onAddFinished")
            binding.multimusicMediaPreview.pause()
        }
        // Preview and timeline both start at the seek position stored in the config, so they agree
        // on where playback stands.
        binding.multimusicMediaPreview.seekTo(mediaConfig!!.getSeekPosition())
        binding.playPreviewView.updateProgress(mediaConfig!!.getSeekPosition())
        totalDuration = binding.multimusicMediaPreview.totalTime.toLong()
    }

    /**
     * The order matters. The media list and config are set before setDataSource. The data source
     * comes before the audio, and cutMusicItems is built before the delayed initPreview reads the
     * timeline. A config in savedInstanceState overrides one from the intent.
     */
    private fun restoreData(intent: Intent?, savedInstanceState: Bundle?) {
        mediaItems = MediaDataRepository.getInstance().dataOperateCopy.toMutableList()
        if (intent != null) {
            mediaConfig = intent.getParcelableExtra("mediaConfig")
        }
        if (savedInstanceState != null) {
            mediaConfig = savedInstanceState.getParcelable("key_media_config")
        }
        mediaConfig?.setBackgroundInfo(
            MediaDataRepository.getInstance().backroundInfoCopy
        )
        binding.multimusicMediaPreview.setDataSource(
            mediaItems,
            MediaDataRepository.getInstance().allDoodle ?: emptyList(),
            mediaConfig!!
        )
        binding.multimusicMediaPreview.setWidgetDataSource(MediaDataRepository.getInstance().widgetMimaps)
        // The copy is kept as the untouched original, while the preview plays the repository's
        // live audio and record lists.
        originalAudioList = MediaDataRepository.getInstance().audioListCopy
        binding.multimusicMediaPreview.setAudioData(
            MediaDataRepository.getInstance().audioList,
            MediaDataRepository.getInstance().recordList
        )
        cutMusicItems = toCutMusicItems(originalAudioList!!).toMutableList()
        // initPreview runs 300 ms later on the main looper; if the activity is destroyed first,
        // onDestroy removes it.
        handler.postDelayed({ this@EditMultiMusicActivity.initPreview() }, 300)
    }

    /**
     * After re-creation the data is reloaded from the saved config, and initSurface is queued on
     * the preview's own event queue instead of being called here.
     */
    override fun onProjectRestored(savedInstanceState: Bundle?) {
        restoreData(null, savedInstanceState)
        binding.multimusicMediaPreview.queueEvent { this@EditMultiMusicActivity.initSurface() }
    }

    /**
     * Drives the preview's surface callbacks by hand with null arguments and the size from
     * AppConfig.
     */
    private fun initSurface() {
        binding.multimusicMediaPreview.onSurfaceCreated(null, null)
        binding.multimusicMediaPreview.onSurfaceChanged(null, AppConfig.previewWidth, AppConfig.previewHeight)
    }

    /**
     * Adds a picked clip as a new timeline rectangle and switches to delete mode for it. Then the
     * intervals of all clips are reread from their rectangles and the audio is pushed to the
     * preview. The preview is left paused.
     */
    private fun addCutMusic(cutMusicItem: CutMusicItem) {
        // In a theme project with no external audio, the preview's audio is cleared except for the
        // recordings, so the new clip is not mixed with it.
        if (ArrayUtils.isEmpty(MediaDataRepository.getInstance().extAudioList) && MediaDataRepository.getInstance().checkIsTheme()) {
            binding.multimusicMediaPreview.setAudioData(ArrayList(), MediaDataRepository.getInstance().recordList)
        }
        cutMusicItems.add(cutMusicItem)
        binding.playPreviewView.addRectAtTime(cutMusicItem.duration.toLong()) //添加裁剪矩形区域
        updateEditMode(2, cutMusicItem)
        if (saveMenuItem != null) {
            saveMenuItem!!.isVisible = true
        }
        binding.previewPlay.visibility = View.VISIBLE
        //拿到矩形左右时长赋值给目标音频
        for (i in cutMusicItems.indices) {
            val item = cutMusicItems[i]
            val durationInterval = DurationInterval()
            durationInterval.startDuration = binding.playPreviewView.getRectStartTime(i).toInt()
            durationInterval.endDuration = binding.playPreviewView.getRectDuration(i).toInt()
            item.durationInterval = durationInterval
        }
        binding.multimusicMediaPreview.updateAudio(MediaDataRepository.getInstance().audioExchange(cutMusicItems))
        binding.multimusicMediaPreview.pause()
    }

    /**
     * Only VideoMediaItem entries change; other media items keep their volume.
     */
    private fun restoreVideoVolume() {
        for (mediaItem in mediaItems) {
            if (mediaItem is VideoMediaItem) {
                mediaItem.setVolume(100f)
            }
        }
    }

    private fun muteVideo() {
        for (mediaItem in mediaItems) {
            if (mediaItem is VideoMediaItem) {
                mediaItem.setVolume(0f)
            }
        }
    }

    /**
     * 保存退出
     */
    private fun saveAndFinish() {
        MediaDataRepository.getInstance().overideData(mediaItems.toMutableList())
        // Sorting in place breaks the match between list and rectangle indexes, which is harmless
        // only because finish follows. Example: clips starting at 5000 and 1000 are stored as 1000
        // then 5000.
        Collections.sort(cutMusicItems) { o1: CutMusicItem, o2: CutMusicItem ->
            Integer.compare(
                o1.durationInterval.startDuration,
                o2.durationInterval.startDuration
            )
        }
        MediaDataRepository.getInstance()
            .setMultiAudio(MediaDataRepository.getInstance().audioExchange(cutMusicItems))
        LogUtils.info("EditMultiMusicActivity", "----------music----------" + Gson().toJson(cutMusicItems))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPreviewStop() {}
    override fun onPreviewEnd() {}

    /**
     * 时间拖动栏确认时间调用的接口
     */
    override fun confirmTime(time: Array<String>): Boolean {
        modified = true
        if (!checkTimeRange(time)) {
            return false
        }
        if (!checkCutTime(false, false, time)) {
            return false
        }
        binding.playPreviewView.updateRectTime(currentIndex, cutStart, cutEnd)
        // The playhead is set to the middle of the new range; for a range of 2000 to 6000 it goes
        // to 4000.
        binding.playPreviewView.updateProgress(((cutStart + cutEnd) / 2).toInt())
        for (i in cutMusicItems.indices) {
            val item = cutMusicItems[i]
            val durationInterval = DurationInterval()
            durationInterval.startDuration = binding.playPreviewView.getRectStartTime(i).toInt()
            durationInterval.endDuration = binding.playPreviewView.getRectDuration(i).toInt()
            item.durationInterval = durationInterval
        }
        binding.multimusicMediaPreview.updateAudio(
            MediaDataRepository.getInstance().audioExchange(cutMusicItems))
        binding.multimusicMediaPreview.pause()
        return true
    }

    /**
     * Rejects a new range that overlaps a neighbour in start order, showing a toast, and also sets
     * cutStart and cutEnd. Example: clips starting at 0, 5000 and 9000, with the first ending at
     * 4000. Moving the middle clip's start to 3500 fails the previous-item check, and an end past
     * 9000 would fail the next-item check.
     */
    private fun checkTimeRange(time: Array<String>): Boolean {
        val item = cutMusicItems[currentIndex]
        val sortedList: MutableList<CutMusicItem> = ArrayList(cutMusicItems)
        Collections.sort(sortedList) { o1, o2 ->
            Integer.compare(
                o1.durationInterval.startDuration,
                o2.durationInterval.startDuration
            )
        }
        val indexInList = sortedList.indexOf(item)
        // The array needs at least six entries: minutes, seconds and tenths of the start, then the
        // same for the end, joined into mm:ss.S text.
        val startTime = time[0] + ":" + time[1] + "." + time[2]
        val endTime = time[3] + ":" + time[4] + "." + time[5]
        // Subtracting the parse of 00:00.0 removes whatever base the parser adds, leaving the
        // offset from zero.
        cutStart =
            TimeFormatUtils.parseTime(startTime, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        cutEnd = TimeFormatUtils.parseTime(endTime, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        // 检查是否超出前一个元素的限制
        if (indexInList > 0) {
            val prevItem = sortedList[indexInList - 1]
            if (cutStart < prevItem.durationInterval.endDuration) {
                ToastUtils.showLong(
                    this, this.resources.getString(R.string.time_out_of_bound_start)
                )
                return false
            }
        }
        if (indexInList < sortedList.size - 1) {
            val nextItem = sortedList[indexInList + 1]
            if (cutEnd > nextItem.durationInterval.startDuration) {
                ToastUtils.showLong(
                    this, this.resources.getString(R.string.time_out_of_bound_end)
                )
                return false
            }
        }
        return true
    }

    /**
     * 左侧时间拖动栏时间改变
     */
    override fun adjustTopTime(time: Array<String>): Long {
        starTime = binding.playPreviewView.starTime
        if (!checkCutTime(true, false, time)) {
            return -1
        }
        return starTime
    }

    /**
     * 右侧时间拖动栏时间改变
     */
    override fun adjustBottomTime(time: Array<String>): Long {
        starTime = binding.playPreviewView.starTime
        if (!checkCutTime(false, true, time)) {
            return -1
        }
        return starTime
    }

    /**
     * 检查时间是否越界
     *
     * @param isTop 是否是滚动左侧滚动条滚动时
     * @param isBottom 是否是滚动右侧滚动条滚动时
     * @param time  时间数组
     * @return 合法返回true 越界返回false
     */
    fun checkCutTime(isTop: Boolean, isBottom: Boolean, time: Array<String>): Boolean {
        val startTimeS = time[0] + ":" + time[1] + "." + time[2]
        val endTimeS = time[3] + ":" + time[4] + "." + time[5]
        cutStart =
            TimeFormatUtils.parseTime(startTimeS, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        cutEnd =
            TimeFormatUtils.parseTime(endTimeS, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        // This bound applies in every mode, so no end can pass the preview's total time.
        if (cutEnd > totalDuration) {
            ToastUtils.showLong(this, resources.getString(R.string.time_out_of_bound_end))
            return false
        }
        // While a handle moves, the check is only that the other handle's text differs from the
        // formatted timeline start. The strict start-before-end check is made only on confirm, so
        // 00:05.0 to 00:05.0 fails there with start_more_than_end.
        if (isTop) {
            if (TextUtils.equals(
                    endTimeS,
                    TimeFormatUtils.formatTime(starTime, "mm:ss.S")
                )
            ) {
                ToastUtils.showLong(this, resources.getString(R.string.start_same_as_end))
                return false
            }
        } else if (isBottom) {
            if (TextUtils.equals(
                    startTimeS,
                    TimeFormatUtils.formatTime(starTime, "mm:ss.S")
                )
            ) {
                ToastUtils.showLong(this, resources.getString(R.string.start_same_as_end))
                return false
            }
        } else {
            if (cutStart >= cutEnd) {
                ToastUtils.showLong(this, resources.getString(R.string.start_more_than_end))
                return false
            }
        }
        return true
    }

    /**
     * 获取时间拖动栏初始时间
     *
     * @return start duration 长整型数组
     */
    override fun getInitialTimes(): LongArray {
        val starTime = binding.playPreviewView.getRectStartTime(currentIndex)
        val duration = binding.playPreviewView.getRectDuration(currentIndex)
        return longArrayOf(starTime, duration)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Request 2000 is the code given to the settings dialog; if record-audio is still missing
        // after a grant callback, it is handled as a denial.
        if (requestCode == 2000) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                onPermissionsDenied(requestCode, perms)
            }
        }
    }

    /**
     * Each denial opens the app settings dialog again with the same request code 2000.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogUtils.debug("asda", "adada--onPermissionsDenied==$requestCode")
        val alertDialogBuilder = AppSettingsDialog.Builder(this)
            .setRationale(
                getString(R.string.record_permission_ask_again)
            ).setRequestCode(2000)
            .build()
        alertDialogBuilder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker's answer is read only for request 1 under RESULT_CANCELED; the extras carry
        // the choice even under that code.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                val origin = data.getIntExtra("remove_origin_music", -1)
                // 0 mutes the video tracks, 1 restores them to 100, and any other value, including
                // the default -1, leaves the volume alone.
                when (origin) {
                    0 -> {
                        muteVideo()
                        binding.multimusicMediaPreview.setVideoVolume(0f)
                    }

                    1 -> {
                        restoreVideoVolume()
                        binding.multimusicMediaPreview.setVideoVolume(100f)
                    }
                }
                val cutMusicItem = data.getSerializableExtra("cut_music") as CutMusicItem?
                if (cutMusicItem != null) {
                    val audioList = MediaDataRepository.getInstance().audioList
                    // The clip volume comes from a per-project preference, falling back to the
                    // first audio item's volume or 100. With no audio and no saved value the clip
                    // gets 100.
                    val volume =
                        if (audioList != null && audioList.isNotEmpty()) audioList[0].volume else 100f
                    val saveVolume = SharedPreferencesUtil.getFloat(
                        MediaDataRepository.getInstance().projectID + "key_video_volume",
                        volume
                    )
                    cutMusicItem.setVolume(saveVolume)
                    addCutMusic(cutMusicItem)
                    binding.musicTitle.text = cutMusicItem.title
                    binding.musicDuration.text = TimeFormatUtils.formatDuration(cutMusicItem.duration)
                }
            }
        }
    }

    override fun onBackPressed() {
        // With edits pending the user must choose save or discard; otherwise the original audio is
        // written back before leaving.
        if (modified) {
            showSaveDraftDialog()
        } else {
            MediaDataRepository.getInstance().setMultiAudio(originalAudioList!!)
            super.onBackPressed()
        }
    }

    public override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.add_btn) {
            // 添加或删除音频、编辑完成
            modified = true
            // Outside mode 3, a click first pauses any playback so the timeline stays put.
            if (editMode != 3) {
                if (binding.multimusicMediaPreview.isPlaying()) {
                    binding.multimusicMediaPreview.pause()
                    binding.previewPlay.visibility = View.VISIBLE
                }
            }
            curPosition = binding.multimusicMediaPreview.curPosition
            // Mode 0 never changes the mode, so at most one of the two branches runs per click.
            if (editMode == 0) {
                val startTime = binding.playPreviewView.starTime
                // Adding is refused when the playhead is within 400 of the end; with a total of
                // 10000, a start of 9700 shows the tip instead.
                if (startTime >= binding.multimusicMediaPreview.totalTime - 400) {
                    ToastUtils.showLong(
                        this,
                        resources.getString(R.string.preview_last_one_second_tip)
                    )
                    return
                }
                EditMusicActivity.launch(this, 1, 1)
            }
            if (editMode == 2) {
                if (cutMusicItems.isNotEmpty()) {
                    // The item and the rectangle are removed at the same index so list and
                    // timeline stay aligned.
                    cutMusicItems.removeAt(binding.playPreviewView.getCurrentRectPosition())
                    binding.multimusicMediaPreview.updateAudio(MediaDataRepository.getInstance().audioExchange(cutMusicItems))
                }
                binding.playPreviewView.removeRect(binding.playPreviewView.getCurrentRectPosition())
                // After a delete the button goes back to add mode; the labels are cleared
                // whichever item is passed.
                updateEditMode(
                    0,
                    if (ArrayUtils.isEmpty(cutMusicItems)) null else cutMusicItems[0]
                )
            }
        } else if (id == R.id.preview_play) {
            binding.multimusicMediaPreview.togglePlay()
            // The play button hides only when the toggle left the preview playing.
            if (binding.multimusicMediaPreview.isPlaying()) {
                binding.previewPlay.visibility = View.INVISIBLE
            }
        } else if (id == R.id.multimusic_media_preview) {
            // In mode 3 taps on the preview are ignored.
            if (editMode == 3) return
            if (binding.multimusicMediaPreview.isPlaying()) {
                // The timeline is moved to the playback position before pausing, so the playhead
                // shows where playback stopped.
                binding.playPreviewView.updateProgress(binding.multimusicMediaPreview.curPosition)
                binding.multimusicMediaPreview.pause()
                binding.previewPlay.visibility = View.VISIBLE
            }
        } else if (id == R.id.time_line_music) {
            // 时间拖动栏
            modified = true
            showSetTimeDialog()
        }
    }

    /**
     * 切换编辑模式：0 初始，2 编辑，3 待确认
     *
     * @param mode 模式
     */
    private fun updateEditMode(mode: Int, cutMusicItem: CutMusicItem?) {
        this.editMode = mode
        cutMusicItem?.let {
            binding.musicTitle.text = it.title
            binding.musicDuration.text = TimeFormatUtils.formatDuration(it.duration)
        }
        when (mode) {
            0 -> {
                binding.addBtn.setImageResource(R.drawable.vector_add_button)
                binding.musicTitle.text = ""
                binding.musicDuration.text = ""
            }

            2 -> binding.addBtn.setImageResource(R.drawable.vector_add_music_delete)
            3 -> binding.addBtn.setImageResource(R.drawable.vector_add_confirm)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.subtitle_menu, menu)
        saveMenuItem = menu.findItem(R.id.agree_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the preview, drops any pending initPreview and frees the frame loader.
        if (binding != null) binding.multimusicMediaPreview.release()
        handler.removeCallbacksAndMessages(null)
        frameLoader.release()
    }

    /**
     * Playback-end callback, moved onto the UI thread. When seeking it picks the first clip, which
     * must exist, rereads all intervals and resets the audio data. Otherwise it rewinds the
     * preview and the timeline to 0. Both paths show the play button and clear seeking.
     */
    override fun onFinish() {
        runOnUiThread {
            binding.playPreviewView.finishAddMusic(false, false)
            if (isSeeking) {
                updateEditMode(2, cutMusicItems[0])
                if (saveMenuItem != null) {
                    saveMenuItem!!.isVisible = true
                }
                for (i in 0 until cutMusicItems.size) {
                    LogUtils.debug("clidk", "size===" + cutMusicItems.size)
                    val item = cutMusicItems[i]
                    val durationInterval = DurationInterval()
                    durationInterval.startDuration = binding.playPreviewView.getRectStartTime(i).toInt()
                    durationInterval.endDuration = binding.playPreviewView.getRectDuration(i).toInt()
                    item.durationInterval = durationInterval
                }
                // Here the audio is set with setAudioData, which also passes the repository's
                // recordings.
                binding.multimusicMediaPreview.setAudioData(
                    MediaDataRepository.getInstance().audioExchange(cutMusicItems),
                    MediaDataRepository.getInstance().recordList
                )
                binding.multimusicMediaPreview.pause()
            } else {
                binding.multimusicMediaPreview.resetPlayback()
                binding.playPreviewView.updateProgress(0)
            }
            binding.previewPlay.visibility = View.VISIBLE
            seeking = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.agree_save) {
            // Saving is refused in mode 3 until the added music is confirmed, and the menu event
            // is reported as not handled.
            if (editMode == 3) {
                ToastUtils.showLong(
                    this,
                    resources.getString(R.string.add_music_complete_first_tip)
                )
                return false
            }
            saveAndFinish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the screen leaves the foreground, and the play button shows so the
        // user can resume.
        if (binding.multimusicMediaPreview.isPlaying()) {
            binding.multimusicMediaPreview.pause()
            binding.previewPlay.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the config is saved; media and audio are reloaded from MediaDataRepository in
        // restoreData.
        outState.putParcelable("key_media_config", mediaConfig)
    }

    override fun progress(progress: Int) {
        // Progress from the player moves the timeline only while playing, so it does not override
        // a position the user dragged to while paused.
        runOnUiThread { if (binding.multimusicMediaPreview.isPlaying()) binding.playPreviewView.updateProgress(progress) }
    }

    /**
     * Save acts like the menu save and is blocked in mode 3 the same way, though the dialog is
     * already closed then. Discard restores the original audio and closes with RESULT_CANCELED.
     */
    private fun showSaveDraftDialog() {
        val view =
            layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog =
            DialogUtils.createDialog(this, view)
        val confirm = view.findViewById<TextView>(R.id.ok)!!
        val cancel = view.findViewById<TextView>(R.id.cancel)!!
        view.findViewById<TextView>(R.id.message)!!.setText(R.string.subActivity_dialog_message)
        confirm.setText(R.string.save)
        cancel.setText(R.string.discard)
        confirm.setOnClickListener { v: View ->
            dialog.dismiss()
            if (editMode == 3) {
                ToastUtils.showLong(
                    this,
                    this.getString(R.string.add_music_complete_first_tip)
                )
                return@setOnClickListener
            }
            saveAndFinish()
        }
        cancel.setOnClickListener { v: View ->
            dialog.dismiss()
            MediaDataRepository.getInstance().setMultiAudio(originalAudioList!!)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        DialogUtils.prepareDialog(dialog)
        dialog.show()
        DialogUtils.setupDecorView(
            dialog.window!!.decorView
        )
        DialogUtils.adjustDialog(dialog)
    }

    private fun showSetTimeDialog() {
        // The sheet is shown under the tag setTime. This activity answers it through its
        // SetTimePopupActivity overrides: confirmTime, adjustTopTime, adjustBottomTime and
        // getInitialTimes.
        timeSetSheet!!.show(supportFragmentManager, "setTime")
    }

    /**
     * Builds one CutMusicItem per audio item, copying title, durations, paths, size, volume, cut
     * points and interval, and keeping the input order.
     */
    private fun toCutMusicItems(audioList: List<AudioMediaItem>): List<CutMusicItem> {
        val musicItems: MutableList<CutMusicItem> = ArrayList()
        for (audioMediaItem in audioList) {
            val cutMusicItem = CutMusicItem()
            cutMusicItem.title = audioMediaItem.title
            cutMusicItem.duration = audioMediaItem.duration
            cutMusicItem.setOriginDuration(audioMediaItem.originDuration)
            cutMusicItem.setOriginPath(audioMediaItem.originPath)
            cutMusicItem.setSize(audioMediaItem.size)
            cutMusicItem.setPath(audioMediaItem.path)
            cutMusicItem.setVolume(audioMediaItem.volume)
            cutMusicItem.setCutStart(audioMediaItem.cutStart)
            cutMusicItem.setCutEnd(audioMediaItem.cutEnd)
            cutMusicItem.durationInterval = audioMediaItem.durationInterval
            musicItems.add(cutMusicItem)
        }
        return musicItems
    }

    companion object {
        @JvmStatic
        fun onCoverFrameUi(activity: EditMultiMusicActivity, second: Int, bitmap: Bitmap?) {
            LogUtils.debug("getCoverFrameAndDuration", "second==$second")
            activity.binding.playPreviewView.setTotalTime(activity.binding.multimusicMediaPreview.totalTime.toLong())
            activity.binding.playPreviewView.addThumbnail(bitmap, second.toLong())
            activity.updatePreviewRanges(activity.originalAudioList)
        }

        @JvmStatic
        fun onCoverFrameReady(activity: EditMultiMusicActivity, second: Int, bitmap: Bitmap?) {
            activity.runOnUiThread {
                activity.binding.playPreviewView.setBitmapAt(second, bitmap)
                activity.binding.playPreviewView.setTotalTime(activity.binding.multimusicMediaPreview.totalTime.toLong())
            }
        }
    }

    /**
     * Draws the starting rectangles for saved clips, and changes the list's intervals in place.
     * Clips without an interval or starting at or past the total time are skipped. Ends past the
     * total are cut to it, and a negative start is drawn from 0. Example: total 10000 and interval
     * 8000..12000 give a rectangle from 8000 to 10000.
     */
    private fun updatePreviewRanges(data: List<AudioMediaItem>?) {
        for (mediaItem in data!!) {
            if (mediaItem.durationInterval == null) {
                continue
            }
            var startTime = mediaItem.durationInterval.startDuration.toLong()
            val endTime = mediaItem.durationInterval.endDuration.toLong()
            if (startTime >= binding.multimusicMediaPreview.totalTime) {
                continue
            }
            if (startTime < binding.multimusicMediaPreview.totalTime) {
                if (endTime > binding.multimusicMediaPreview.totalTime) {
                    mediaItem.durationInterval.endDuration = binding.multimusicMediaPreview.totalTime
                }
            }
            if (mediaItem.durationInterval.startDuration >= 0) {
                startTime = mediaItem.durationInterval.startDuration.toLong()
            } else {
                startTime = 0
            }
            binding.playPreviewView.restartAddMusicRect(startTime, mediaItem.durationInterval.endDuration.toLong())
        }
    }
}
