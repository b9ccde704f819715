/*
 * Edits the stickers drawn over a media preview and ties each one to a time span on a timeline.
 * Project media, doodles, audio and background come from MediaDataRepository into a
 * MediaPreviewView. A StickerView on top holds the stickers, and a MyPlayPreviewView timeline
 * holds one rect per sticker: rect index i is looked up as sticker index i in `stickers`. Saved
 * stickers are restored from DrawableStickerItemInfo records, which keep positions relative to the
 * preview size. On save, each sticker's position, scale, angle, flip state and interval become
 * both a DoodleItem in the repository and a record persisted per project ID. `hasChanges` decides
 * whether leaving shows a save-or-discard dialog.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.Subscribe
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.WaterMarkType
import com.prisario.mediasdk.module.mediacodec.MediaCodecConfig
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentEditStickerBinding
import com.prisario.videoeditor.entity.DrawableStickerItemInfo
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.NavigationBarUtils
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.EditorStatistics
import app.util2.KeyboardUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextHighlighter
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.CustomPopupWindow
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView
import com.prisario.videoeditor.view.sticker.DeleteIconAction
import com.prisario.videoeditor.view.sticker.DrawableSticker
import com.prisario.videoeditor.view.sticker.FlipIconAction
import com.prisario.videoeditor.view.sticker.Sticker
import com.prisario.videoeditor.view.sticker.StickerGestureAdapter
import com.prisario.videoeditor.view.sticker.StickerIcon
import com.prisario.videoeditor.view.sticker.StickerView
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

class EditStickerFragment : ViewBindingFragment<FragmentEditStickerBinding>(),
    MediaPreviewView.PreviewCallback,
    View.OnClickListener,
    StickerView.OnSizeChangedListener, ActionGate {

    /**
     * Start-time fields of the time popup (minutes, seconds, fraction). They are bound in
     * bindTimeViews and read by checkTimeRange through getTextOrZero, and stay null until the
     * popup is first shown.
     */
    private var minEdit: EditText? = null
    private var secEdit: EditText? = null
    private var msEdit: EditText? = null
    /**
     * End-time fields of the time popup, in the same three parts as the start fields.
     */
    private var bottomMinEdit: EditText? = null
    private var bottomSecEdit: EditText? = null
    private var bottomMsEdit: EditText? = null

    /**
     * Popup buttons that copy the timeline's current position into the start or end fields.
     */
    private var startPauseImage: AppCompatImageView? = null
    private var endPauseImage: AppCompatImageView? = null

    /**
     * Playhead position in ms. It is set from the timeline when a pause-time button is clicked and
     * from the player in onPositionChanged. checkTimeRange compares it against the opposite field
     * group.
     */
    private var cursorTime = 0L
    internal var stickerDialog: MyStickerDialogFragment? = null
    /**
     * Stops showPendingStickerDialog from opening the group dialog again. It becomes true once a
     * dialog is opened with a group name.
     */
    private var stickerDialogShown = false
    /**
     * Half of the StickerView's new size, set in onSizeChanged. It is subtracted to turn a
     * relative 0..1 position into an offset from the view centre.
     */
    private var halfWidth = 0f
    private var halfHeight = 0f
    /**
     * Set by adding, moving, zooming, flipping or deleting a sticker and by accepted time edits.
     * While true, onBackKey and onNavigateBack show the save-draft dialog instead of leaving. It
     * is kept across recreation under "isOperate".
     */
    internal var hasChanges = false
    /**
     * Set when a sticker is deleted, so that the next refreshStickerVisibility uses the last
     * sticker as the selected one.
     */
    private var pendingSelect = false
    /**
     * Whether the timeline has a rect selected. While true, onPositionChanged makes the time-line
     * button visible again.
     */
    private var rectSelected = false
    /**
     * Lets mediaPreviewLayout run the anchor-size and icon setup only on its first call.
     */
    internal var initialized = false
    internal var viewModel: EditorViewModel? = null
    /**
     * Index of the selected rect (and of its sticker), or -1 when none is selected. The time popup
     * reads and writes this rect's times.
     */
    private var selectedIndex = -1

    private var mediaItems: List<MediaItem>? = null
    /**
     * The StickerView's sticker list, re-read after stickers are added. Its indexes are used as
     * timeline rect indexes throughout.
     */
    internal var stickers: List<Sticker>? = null
    /**
     * Repository doodle list. saveDoodles clears it before new items are added through the
     * repository.
     */
    private var doodleItems: MutableList<DoodleItem>? = null
    /**
     * Per-sticker records of interval, relative position, scale, angle and flip. They are used for
     * instance state and persisted under "save_local_drawable_doodle" plus the project ID.
     */
    internal var stickerInfos: MutableList<DrawableStickerItemInfo>? = null
    private var mediaConfig: MediaConfig? = null
    /**
     * Doodle character and type items handed to the preview as its doodle source. reloadMediaData
     * clears and refills it.
     */
    private val doodleList: MutableList<DoodleItem> = ArrayList()
    private var audioItems: List<AudioMediaItem>? = null
    /**
     * Loads the per-second frames and the cover thumbnail for the timeline. It is released in
     * onDestroy.
     */
    private val rectController = MediaViewUtil()

    override fun createBinding(inflater: LayoutInflater): FragmentEditStickerBinding {
        return FragmentEditStickerBinding.inflate(inflater)
    }

    /**
     * A "group" argument marks a launch aimed at one sticker group. In that case the repository is
     * reset to its default music, and that audio replaces the preview's audio source. The same
     * group name later lets showPendingStickerDialog and showStickerDialog open the dialog on that
     * group.
     */
    fun parseArguments(args: Bundle?) {
        groupName = args?.getString("group")
        if (groupName != null) {
            val mediaDataRepository = MediaDataRepository
            mediaDataRepository.setDefaultMusic()
            val audioList = mediaDataRepository.audioList
            binding.stickerMediaPreview.setAudioSource(audioList, emptyList())
        }
    }

    /**
     * The order matters. The preview gets its media before saved state is read, so restored
     * records replace anything loadMediaData started. Timeline listeners are bound 300 ms later on
     * the lifecycle scope, after the preview already has its data. The flag passed says whether
     * this is a restore.
     */
    override fun onBindView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)
        loadMediaData(arguments, savedInstanceState)
        parseArguments(arguments)
        if (savedInstanceState != null) {
            DebugUtils.trace()
            hasChanges = savedInstanceState.getBoolean("isOperate")
            // The cast expects the ArrayList written by onSaveInstanceState. A missing key leaves
            // stickerInfos null.
            stickerInfos = savedInstanceState.getSerializable("mDrawableStickerItemInfos") as ArrayList<DrawableStickerItemInfo>?
        }
        // The shared view model exists only when the host is EditorActivity. Otherwise viewModel
        // stays null, and the save path skips emitting on its flow.
        if (baseActivity is EditorActivity) {
            viewModel = ViewModelProvider(baseActivity).get(EditorViewModel::class.java)
        }
        binding.addBtn.setOnClickListener(this)
        binding.stickerMediaPreview.setOnClickListener(this)
        binding.previewPlay.setOnClickListener(this)
        binding.stickerTimeLine.setOnClickListener(this)
        // Any exception from registering on the event bus is ignored, so binding still finishes.
        try {
            AppBus.getInstance().register(this)
        } catch (ignore: Exception) {
        }
        binding.previewPlay.visibility = View.VISIBLE
        binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
        binding.stickerMediaPreview.setMediaPreviewCallback(this)
        binding.stickerView.setOnSizeChangedListener(this)
        EditorStatistics.mark()
        binding.btnSave.setOnClickListener { view1: View? -> onSaveClick() }
        binding.customToolbar.setNavigationOnClickListener { view: View? -> onNavigationBack() }
        lifecycleScope.launch {
            delay(300)
            bindPreviewListeners(savedInstanceState != null)
        }
        EditorStatistics.mark()
    }

    /**
     * The timeline's current position becomes the config's start position, so a recreated preview
     * resumes there. collectStickerInfos rebuilds stickerInfos from the live stickers and rects
     * just before they are serialized.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        DebugUtils.trace()
        mediaConfig!!.setStartPosition(binding.playPreview.starTime.toInt())
        outState.putParcelable("mediaConfig", mediaConfig)
        outState.putBoolean("isOperate", hasChanges)
        collectStickerInfos()
        outState.putSerializable(
            "mDrawableStickerItemInfos",
            stickerInfos as ArrayList<DrawableStickerItemInfo>
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 returns a picked image path. A ".gif" suffix, in any letter case, marks
        // it as animated. It then takes the same add path as stickers posted on the bus.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val path = data!!.getStringExtra("sticker_photo_path")!!
            val gif = path.lowercase(Locale.getDefault()).endsWith(".gif")
            addStickerFromEvent(StickerSelectEvent(path, gif, 0, true))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Copies the timeline position into the start fields when checkTimeRange accepts it.
            // The check fails if the typed end is past the total time, or if the end fields
            // already show this same position. Example: end fields read 00:05.0 and cursorTime is
            // 5000, so a toast shows and the start stays unchanged.
            R.id.start_image_to_pasue_time -> {
                cursorTime = binding.playPreview.starTime
                if (checkTimeRange(isStartTime = true, isEndTime = false)) {
                    showStartTime(cursorTime)
                }
            }

            // Mirror of the start case: it is refused when the start fields already show the
            // playhead time.
            R.id.end_image_to_pasue_time -> {
                cursorTime = binding.playPreview.starTime
                if (checkTimeRange(isStartTime = false, isEndTime = true)) {
                    showEndTime(cursorTime)
                }
            }

            R.id.rl_ok -> {
                // Accepts only a range where start is before end and end is within totalTime. It
                // then hides the keyboard of whichever field has focus, closes the popup and
                // writes the times into the selected rect.
                if (checkTimeRange(isStartTime = false, isEndTime = false)) {
                    val editTexts: List<EditText?> = listOf(
                        minEdit, secEdit, msEdit,
                        bottomMinEdit, bottomSecEdit, bottomMsEdit
                    )
                    for (editText in editTexts) {
                        if (editText != null && editText.isFocused) {
                            KeyboardUtils.hideSoftInput(editText)
                        }
                    }
                    popup!!.dismiss()
                    binding.playPreview.updateRectTime(selectedIndex, startTime, endTime)
                    // Seeks both player and timeline to the middle of the new range. Example:
                    // 2000..6000 ms seeks to 4000.
                    val seekTime = ((endTime + startTime) / 2).toInt()
                    binding.stickerMediaPreview.seekTo(seekTime)
                    binding.playPreview.updateProgress(seekTime)
                }
            }

            R.id.add_btn -> {
                // Adding is refused in the last 500 ms of the total time. Otherwise playback
                // pauses, borders show and the sticker dialog opens.
                if (binding.playPreview.starTime > binding.stickerMediaPreview.totalTime - 500) {
                    ToastUtils.show(
                        requireContext(),
                        getString(R.string.preview_last_one_second_tip)
                    )
                    return
                }
                binding.stickerMediaPreview.pause()
                binding.previewPlay.setVisibility(View.VISIBLE)
                binding.stickerView.setDrawBorder(true)
                showStickerDialog()
            }

            R.id.preview_play -> {
                // The play button is hidden only when playback actually starts. When toggled to
                // paused it stays visible, and sticker borders come back.
                binding.stickerMediaPreview.togglePlay()
                if (binding.stickerMediaPreview.isPlaying) {
                    binding.previewPlay.visibility = View.INVISIBLE
                    binding.stickerView.setDrawBorder(false)
                } else {
                    binding.stickerView.setDrawBorder(true)
                }
            }

            // A tap on the preview only pauses. It does nothing when playback is already stopped.
            R.id.sticker_media_preview -> if (binding.stickerMediaPreview.isPlaying) {
                binding.stickerMediaPreview.pause()
                binding.stickerView.setDrawBorder(true)
                binding.previewPlay.visibility = View.VISIBLE
            }

            R.id.sticker_time_line -> showTimeCutPopup()
        }
    }

    private fun onSaveClick() {
        // Saving runs in OnBindViewCoroutine on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO, block = OnBindViewCoroutine(this))
    }

    private fun onNavigationBack() {
        baseActivity.onBackPressed()
    }

    /**
     * Event bus entry point for a chosen sticker. With no thread mode given, it runs on the thread
     * that posted the event.
     */
    @Subscribe
    fun setAddStickerEvent(addStickerEvent: StickerSelectEvent) {
        addStickerFromEvent(addStickerEvent)
    }

    fun addStickerFromEvent(addStickerEvent: StickerSelectEvent) {
        // A loading indicator shows first. AddStickerGalleryCoroutine then builds the sticker on
        // the IO dispatcher.
        baseActivity.showLoading("")
        lifecycleScope.launch(Dispatchers.IO, block = AddStickerGalleryCoroutine(addStickerEvent, this))
    }

    /**
     * Inserts the sticker at index 1 of the StickerView, refreshes `stickers` and adds a rect
     * whose length depends on state. After any earlier change the rect is 3000 ms. On the first
     * edit it is 3000 ms for a video item, the item's own duration for a picture, and 500 ms when
     * there are no media items. Example: first edit on a 4000 ms photo gives a 4000 ms rect.
     */
    internal fun addTextSticker(sticker: DrawableSticker) {
        binding.stickerView.addStickerAt(sticker, 1)
        stickers = binding.stickerView.stickers
        LogUtils.log(
            "addTextSticker",
            "pointF.x==" + binding.stickerView.getStickerCenter(sticker).x
        )
        val timeValue: Long = if (!hasChanges) {
            if (mediaItems != null && mediaItems!!.isNotEmpty()) {
                if (mediaItems!![mediaConfig!!.getCurrentIndex()].isVideo) {
                    3000L
                } else {
                    if (mediaItems != null && mediaItems!!.isNotEmpty()) {
                        mediaItems!![mediaConfig!!.getCurrentIndex()].duration
                    } else {
                        500L
                    }
                }
            } else {
                500L
            }
        } else {
            3000L
        }
        binding.playPreview.addRectByDuration(timeValue)
        // Every added sticker counts as a change, so later adds always get the 3000 ms default.
        hasChanges = true
    }

    /**
     * Called by the preview once its layout is known. On every call it sizes the StickerView to
     * AppConfig's preview size on the main thread. Only the first call sets the anchor size and
     * installs icons and the action listener.
     */
    override fun mediaPreviewLayout() {
        lifecycleScope.launch(Dispatchers.Main) {
            val layoutParams = binding.stickerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = AppConfig.previewWidth
            layoutParams.height = AppConfig.previewHeight
            binding.stickerView.layoutParams = layoutParams
            if (initialized) {
                return@launch
            }
            binding.stickerView.setAnchorWidth(AppConfig.previewWidth)
            binding.stickerView.setAnchorHeight(AppConfig.previewHeight)
            initialized = true
            initStickerIcons()
        }
    }

    /**
     * Builds the stickers from saved records on the IO dispatcher, then places each one in the
     * caller's context. Records whose start is at or past the total time are skipped, but `index`
     * still advances so elements[index] stays paired with its record.
     */
    internal suspend fun applyStickerDatas(stickerInfos: List<DrawableStickerItemInfo>) {
        val elements: List<DrawableSticker> =
            withContext(Dispatchers.IO, DrawableStickersBuilder(stickerInfos, this))

        var index = 0
        for (info in stickerInfos) {
            val startTime = info.startTime
            val endTime = info.endTime
            // An end past the total time is clamped to it. Example: total 10000 and a record of
            // 8000..12000 becomes 8000..10000.
            if (startTime < binding.stickerMediaPreview.totalTime) {
                if (startTime < binding.stickerMediaPreview.totalTime &&
                    endTime > binding.stickerMediaPreview.totalTime
                ) {
                    info.endTime = binding.stickerMediaPreview.totalTime.toLong()
                }
                val scale = info.scale
                val angle = info.degree
                // Older records stored pixel offsets; convert them to relative positions
                if (info.translateX > 1.0f) {
                    // Example: preview width 1000 and a stored 300 px give (300 + 500) / 1000 =
                    // 0.8. The result is then kept within 0.2..0.8.
                    info.translateX = (info.translateX + AppConfig.previewWidth / 2.0f) / AppConfig.previewWidth
                    if (info.translateX > 0.8f) {
                        info.translateX = 0.8f
                    } else if (info.translateX < 0.2f) {
                        info.translateX = 0.2f
                    }
                }
                if (info.translateY > 1.0f) {
                    info.translateY = (info.translateY + AppConfig.previewHeight / 2.0f) / AppConfig.previewHeight
                    if (info.translateY > 0.8f) {
                        info.translateY = 0.8f
                    } else if (info.translateY < 0.2f) {
                        info.translateY = 0.2f
                    }
                }
                // A relative position becomes an offset from the view centre. Example: width 1000
                // turns 0.5 into 0 and 0.8 into 300.
                val translationX = info.translateX * AppConfig.previewWidth - AppConfig.previewWidth / 2.0f
                val translationY = info.translateY * AppConfig.previewHeight - AppConfig.previewHeight / 2.0f
                val sticker: Sticker = elements[index]
                binding.stickerView.addSticker(sticker)
                binding.stickerView.setStickerPosition(sticker, translationX, translationY)
                // The scale factor is given relative to the sticker's current scale, which leaves
                // it at the saved absolute scale. Example: saved 1.5 over current 0.5 multiplies
                // by 3.
                binding.stickerView.setStickerScale(
                    sticker,
                    scale / sticker.currentScale,
                    scale / sticker.currentScale
                )
                binding.stickerView.setStickerDegree(sticker, angle)
                // A negative start time is clamped to 0 for the rect. The record itself keeps the
                // value it had.
                binding.playPreview.addRect(
                    if (info.startTime >= 0) info.startTime else 0L,
                    info.endTime
                )
                val angel = sticker.matrix
                LogUtils.log(
                    "drawableStickerItemInfo-setDatas", "drawableSticker.angel=" + angel
                            + ", scale==" + scale + ", degree==" + angle
                            + ", transx=" + translationX + ", transy==" + translationY
                            + ", startTime=" + info.startTime + ", endtime--"
                            + info.endTime + ", currentScale===" + sticker.currentScale
                )
            }
            index++
        }
        // Re-read after all adds, so `stickers` indexes line up with the rects added in the same
        // order.
        stickers = binding.stickerView.stickers
    }

    /**
     * Installs three corner icons: gesture control, flip, and delete. Each has a 15-unit size and
     * its own action. It also installs the listener that turns sticker gestures into timeline
     * selection and `hasChanges`. The StickerView is left unlocked, constrained and transparent.
     */
    internal fun initStickerIcons() {
        val stickerIcon_1 = StickerIcon(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_ctl_delete
            ), 0
        )
        stickerIcon_1.setIconSize(15f)
        stickerIcon_1.setIconEvent(DeleteIconAction())
        val stickerIcon_2 = StickerIcon(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.vector_control
            ), 3
        )
        stickerIcon_2.setIconSize(15f)
        stickerIcon_2.setIconEvent(StickerGestureAdapter())
        val stickerIcon_3 = StickerIcon(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.vector_vm_flip
            ), 2
        )
        stickerIcon_3.setIconSize(15f)
        stickerIcon_3.setIconEvent(FlipIconAction())
        binding.stickerView.setIcons(listOf(stickerIcon_2, stickerIcon_3, stickerIcon_1))
        binding.stickerView.setBackgroundColor(Color.TRANSPARENT)
        binding.stickerView.setLocked(false)
        binding.stickerView.setConstrained(true)
        binding.stickerView.setActionListener(object : StickerView.StickerActionListener {
            override fun onStickerAdded(sticker: Sticker) {}
            // Deleting a sticker goes through onStickerSelected, which removes the rect at that
            // sticker's index and sets pendingSelect.
            override fun onStickerDeleted(sticker: Sticker) {
                onStickerSelected(sticker)
            }

            override fun onStickerMoved(sticker: Sticker) {}
            override fun onStickerFlipped(sticker: Sticker) {
                hasChanges = true
            }

            // Hidden stickers, those outside their time span, ignore clicks. A click shows
            // borders, selects the rect with the sticker's index, and pauses playback.
            override fun onStickerClicked(sticker: Sticker) {
                if (sticker.hide) return
                binding.stickerView.setDrawBorder(true)
                val stickerIndex = stickers!!.indexOf(sticker)
                binding.playPreview.setSelectedRect(stickerIndex, true)
                binding.stickerMediaPreview.pause()
                binding.previewPlay.visibility = View.VISIBLE
            }

            override fun onStickerDragFinished(sticker: Sticker) {
                hasChanges = true
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                hasChanges = true
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {}
            override fun onStickerTouchedDown(sticker: Sticker) {
                // A touch-down already selects the matching rect, before any drag or click
                // completes.
                val stickerIndex = stickers!!.indexOf(sticker)
                binding.playPreview.setSelectedRect(stickerIndex, true)
            }
        })
        binding.stickerView.setUsePadding(true)
    }

    /**
     * Starts loading per-second frames and the cover thumbnail for the timeline; results come back
     * through the companion callbacks. It then wires seeking, rect selection and rect edits,
     * stores the total time for checkTimeRange, and moves the timeline to the configured start
     * position.
     */
    internal fun bindPreviewListeners(userInteraction: Boolean = false) {
        rectController.loadSecondFrames(
            mediaItems,
            binding.stickerMediaPreview.totalTime, StickerBitmapListener(this))
        rectController.loadThumbnail(
            mediaItems, binding.stickerMediaPreview.currentMediaItem,
            binding.stickerMediaPreview.totalTime, StickerCaptureListener(this))
        binding.playPreview.setOnSeekToProgressListener(object :
            MyPlayPreviewView.SeekToProgressListener {
            override fun onSeekEnd(seek: Long) {
                // The final seek position goes through seekTo. Positions during the drag use
                // seekToPreview.
                binding.stickerMediaPreview.seekTo(seek.toInt())
            }

            override fun onSeekProgress(seek: Long) {
                binding.stickerMediaPreview.seekToPreview(seek.toInt())
            }

            // Starting a scrub pauses playback and shows the play button and borders.
            override fun onSeekStart() {
                binding.stickerMediaPreview.pause()
                binding.previewPlay.visibility = View.VISIBLE
                binding.stickerView.setDrawBorder(true)
            }

            override fun onRectRightChanged(position: Int, startTime: Long) {
                hasChanges = true
            }

            override fun onRectLeftChanged(position: Int, startTime: Long, endTime: Long) {
                hasChanges = true
            }
        })
        // Selection changes from the timeline update sticker visibility and the time-line button
        // through onRectSelectChanged.
        binding.playPreview.setScrollToRecListener({ w: Boolean, t: Int ->
            onRectSelectChanged(
                this,
                w,
                t
            )
        })
        binding.playPreview.setAddRecInfoListener { sticker: Int, startTime: Long, endTime: Long ->
            onAddRecInfo(
                sticker,
                startTime,
                endTime
            )
        }
        // checkTimeRange compares end times against this stored value. It changes only when this
        // method runs again.
        totalTime = binding.stickerMediaPreview.totalTime.toLong()
        binding.playPreview.updateProgress(mediaConfig!!.getStartPosition())
    }

    /**
     * Keeps stickers in the same relative place and size when the StickerView is resized. It first
     * records each sticker's scale, scaled by anchorWidth/oldWidth, with its centre as a fraction
     * of the preview size and its angle. It then rebuilds every transform against the new size.
     */
    override fun onSizeChanged(
        view: View,
        newWidth: Int,
        newHeight: Int,
        oldWidth: Int,
        oldHeight: Int
    ) {
        val stickerView = binding.stickerView
        if (view.id == R.id.sticker_view) {
            val drawableStickers = binding.stickerView.stickers
            val drawableStickerXYList = ArrayList<Array<Float>>()
            for (sticker in drawableStickers) {
                val center = binding.stickerView.getStickerCenter(sticker)
                // Example: scale 1.0 with anchorWidth 1080 and oldWidth 540 is stored as 2.0. At
                // newWidth 720 it is reapplied as 2.0 * 720 / 1080 ≈ 1.33.
                val scale = sticker.currentScale * binding.stickerView.anchorWidth / oldWidth
                val degree = sticker.currentAngle
                val createXYList: Array<Float> =
                    arrayOf<Float>(scale, center.x / AppConfig.previewWidth, center.y / AppConfig.previewHeight, degree)
                drawableStickerXYList.add(createXYList)
            }
            halfWidth = newWidth / 2.0f
            halfHeight = newHeight / 2.0f
            // SizeChangedCoroutine is launched on the IO dispatcher without waiting for it, so the
            // repositioning below goes ahead at once.
            lifecycleScope.launch(Dispatchers.IO, block = SizeChangedCoroutine(newWidth, newHeight))
            var i = 0
            val list = binding.stickerView.stickers
            for (sticker in list) {
                // The transform is reset and the default position applied first. The position,
                // scale and degree that follow therefore start from a fresh matrix, not from the
                // old transform.
                sticker.matrix.reset()
                binding.stickerView.setDefaultStickerPosition(sticker)
                binding.stickerView.setStickerPosition(
                    sticker,
                    drawableStickerXYList[i][1] * newWidth - halfWidth,
                    drawableStickerXYList[i][2] * newHeight - halfHeight
                )
                val scale =
                    drawableStickerXYList[i][0] * newWidth / binding.stickerView.anchorWidth
                binding.stickerView.setStickerScale(sticker, scale / sticker.currentScale, scale / sticker.currentScale)
                binding.stickerView.setStickerDegree(sticker, drawableStickerXYList[i][3])
                i++
            }
            stickerView.invalidate()
        }
    }

    /**
     * Moves to the UI thread before the frame is placed into the timeline.
     */
    private fun postFrame(
        fragment: EditStickerFragment,
        second: Int,
        bitmap: Bitmap?
    ) {
        fragment.baseActivity.runOnUiThread { applyFrame(fragment, second, bitmap) }
    }

    /**
     * Puts the frame at its second in the timeline and refreshes the timeline's total time from
     * the player.
     */
    private fun applyFrame(fragment: EditStickerFragment, second: Int, bitmap: Bitmap?) {
        fragment.binding.playPreview.setBitmapAt(second, bitmap)
        fragment.binding.playPreview.setTotalTime(fragment.binding.stickerMediaPreview.totalTime.toLong())
        LogUtils.log("second", "second==$second")
    }

    /**
     * Runs when the timeline's selected rect changes. It refreshes which stickers are visible and
     * records the selection, or -1. The time-line button shows only when a rect is selected and
     * playback is paused.
     */
    private fun onRectSelectChanged(
        fragment: EditStickerFragment,
        hasRect: Boolean,
        index: Int
    ) {
        fragment.refreshStickerVisibility()
        fragment.rectSelected = hasRect
        fragment.selectedIndex = if (hasRect) index else -1
        if (hasRect) {
            if (fragment.binding.stickerMediaPreview.isPlaying) {
                fragment.binding.stickerTimeLine.visibility = View.INVISIBLE
            } else {
                fragment.binding.stickerTimeLine.visibility = View.VISIBLE
            }
        } else {
            fragment.binding.stickerTimeLine.visibility = View.INVISIBLE
        }
    }

    private fun onAddRecInfo(sticker: Int, startTime: Long, endTime: Long) {}

    private fun onCoverFrame(
        fragment: EditStickerFragment,
        second: Int,
        bitmap: Bitmap?
    ) {
        // Moves to the UI thread before the cover thumbnail is applied.
        fragment.baseActivity.runOnUiThread { applyCoverFrame(second, fragment, bitmap) }
    }

    /**
     * Sets the timeline's total time, adds the cover thumbnail at its second, then starts
     * InitThumbsCoroutine on the lifecycle scope.
     */
    private fun applyCoverFrame(
        second: Int,
        fragment: EditStickerFragment,
        bitmap: Bitmap?
    ) {
        LogUtils.log("getCoverFrameAndDuration", "second==$second")
        fragment.binding.playPreview
            .setTotalTime(fragment.binding.stickerMediaPreview.totalTime.toLong())
        fragment.binding.playPreview
            .addThumbnail(bitmap, second.toLong())
        fragment.lifecycleScope.launch(block = InitThumbsCoroutine(fragment))
    }

    /**
     * Pulls copies of the project's media, doodles, audio, widgets and background into the
     * preview. MediaConfig comes from the restored state first, then from the first Bundle
     * (onBindView passes the fragment arguments). Failing both, it is built from the saved fade
     * flag, default true, and the project's saved ratio, which falls back to the app's default
     * ratio key.
     */
    private fun loadMediaData(savedInstanceState: Bundle?, restoreState: Bundle?) {
        mediaItems = MediaDataRepository.getInstance().dataOperateCopy
        doodleItems = MediaDataRepository.getInstance().doodleSticker
        doodleList.addAll(MediaDataRepository.getInstance().doodleCharacter)
        doodleList.addAll(MediaDataRepository.getInstance().doodleTypeList)
        audioItems = MediaDataRepository.getInstance().audioList
        mediaConfig =
            if (restoreState != null) restoreState.getParcelable<MediaConfig>("mediaConfig") else null
        if (mediaConfig == null && savedInstanceState != null) {
            mediaConfig = savedInstanceState.getParcelable("mediaConfig")
        }
        if (mediaConfig == null) {
            val tag_music_fade = SharedPreferencesUtil.getBoolean("tag_music_fade", true)
            val ratio = SharedPreferencesUtil.getString(
                "edit_ratio_select" +
                    MediaDataRepository.getInstance().projectID, AppSettings.getDefaultRatio(AppConfig.getContext()).key.toString()
            )
            val ratioType = RatioType.getRatioType(ratio)
            mediaConfig = MediaConfig.Builder()
                .setMusicFade(tag_music_fade)
                .setRatioType(ratioType)
                .build()
        }
        mediaConfig!!
            .setBackgroundInfo(MediaDataRepository.getInstance().backroundInfoCopy)
        binding.stickerMediaPreview
            .setDataSource(
                mediaItems!!,
                doodleList,
                mediaConfig!!,
                mediaConfig!!.getStartPosition()
            )
        binding.stickerMediaPreview.setWidgetDataSource(
            MediaDataRepository.getInstance().widgetMimaps
        )
        binding.stickerMediaPreview.setAudioSource(audioItems, emptyList())
        // On a fresh start the project's saved records load asynchronously on the IO dispatcher.
        // Until that finishes stickerInfos is an empty list, and a missing entry also gives an
        // empty list.
        if (restoreState == null && doodleItems != null) {
            stickerInfos = ArrayList()
            lifecycleScope.launch(Dispatchers.IO) {
                stickerInfos = SharedPreferencesUtil
                    .getList(
                        "save_local_drawable_doodle" +
                            MediaDataRepository.getInstance().projectID,
                        DrawableStickerItemInfo::class.java
                    ) ?: ArrayList()
            }
        }
    }

    /**
     * Repeats loadMediaData's setup but keeps any existing mediaConfig. It reads the saved records
     * on the calling thread and binds the timeline listeners at once, with no delay.
     */
    fun reloadMediaData() {
        mediaItems = MediaDataRepository.getInstance().dataOperateCopy
        doodleItems = MediaDataRepository.getInstance().doodleSticker
        // doodleList is cleared before items are added, so each reload replaces the list.
        doodleList.clear()
        doodleList.addAll(MediaDataRepository.getInstance().doodleCharacter)
        doodleList.addAll(MediaDataRepository.getInstance().doodleTypeList)
        audioItems = MediaDataRepository.getInstance().audioList
        if (mediaConfig == null) {
            val tag_music_fade = SharedPreferencesUtil.getBoolean("tag_music_fade", true)
            val ratio = SharedPreferencesUtil.getString(
                "edit_ratio_select" +
                    MediaDataRepository.getInstance().projectID, AppSettings.getDefaultRatio(AppConfig.getContext()).key.toString()
            )
            val ratioType = RatioType.getRatioType(ratio)
            mediaConfig = MediaConfig.Builder()
                .setMusicFade(tag_music_fade)
                .setRatioType(ratioType)
                .build()
        }
        mediaConfig!!
            .setBackgroundInfo(MediaDataRepository.getInstance().backroundInfoCopy)
        binding.stickerMediaPreview
            .setDataSource(
                mediaItems!!,
                doodleList,
                mediaConfig!!,
                mediaConfig!!.getStartPosition()
            )
        binding.stickerMediaPreview.setWidgetDataSource(
            MediaDataRepository.getInstance().widgetMimaps
        )
        binding.stickerMediaPreview.setAudioSource(audioItems, emptyList())
        stickerInfos = ArrayList()
        if (doodleItems != null) {
            stickerInfos = SharedPreferencesUtil
                .getList(
                    "save_local_drawable_doodle" +
                        MediaDataRepository.getInstance().projectID,
                    DrawableStickerItemInfo::class.java
                ) ?: ArrayList()
        }
        bindPreviewListeners()
    }

    /**
     * Applies the timeline's show and hide index sets to `stickers`. The show set is applied
     * first, then the hide set. The selected rect's sticker becomes current only when its index is
     * in the show set. Example: show {0,2}, hide {1}, selected 2: stickers 0 and 2 are shown with
     * 2 current, and 1 is hidden.
     */
    private fun refreshStickerVisibility() {
        val showIndexes = binding.playPreview.showInteger
        val hideIndexes = binding.playPreview.hideInteger
        var selectedIndex = binding.playPreview.currentRectPosition
        // After a deletion the last sticker is used as the selection, once, and then the flag is
        // cleared.
        if (pendingSelect) {
            selectedIndex = stickers!!.size - 1
            pendingSelect = false
        }
        if (showIndexes.isNotEmpty()) {
            for (i in stickers!!.indices) {
                if (showIndexes.contains(i)) {
                    if (showIndexes.contains(selectedIndex)) {
                        binding.stickerView.setCurrentSticker(
                            stickers!![selectedIndex]
                        )
                    }
                    stickers!![i].setHide(false)
                    binding.stickerView.invalidateStickers()
                }
            }
        }
        if (hideIndexes.isNotEmpty()) {
            for (i in stickers!!.indices) {
                if (hideIndexes.contains(i)) {
                    stickers!![i].setHide(true)
                    binding.stickerView.invalidateStickers()
                }
            }
        }
    }

    /**
     * Progress from the player moves the timeline only while playing. Updates that arrive while
     * paused are dropped.
     */
    override fun progress(progress: Int) {
        baseActivity.runOnUiThread {
            if (binding.stickerMediaPreview.isPlaying) {
                binding.playPreview.updateProgress(progress)
            }
        }
    }

    override fun onPositionChanged() {
        // When a rect is selected, each position change makes the time-line button visible on the
        // UI thread.
        cursorTime = binding.stickerMediaPreview.curPosition.toLong()
        if (rectSelected) {
            baseActivity.runOnUiThread { showTimelineHint(this) }
        }
    }

    private fun showTimelineHint(fragment: EditStickerFragment) {
        fragment.binding.stickerTimeLine.visibility = View.VISIBLE
    }

    /**
     * At the end of playback, the play button comes back and the timeline returns to 0 on the UI
     * thread. The player is reset on the calling thread.
     */
    override fun onFinish() {
        baseActivity.runOnUiThread { showPlayButton(this) }
        binding.stickerMediaPreview.resetPlay()
    }

    private fun showPlayButton(fragment: EditStickerFragment) {
        fragment.binding.previewPlay.visibility = View.VISIBLE
        fragment.binding.playPreview.updateProgress(0)
    }

    /**
     * Unregisters from the bus, then releases the player and detaches timeline and size listeners,
     * but only if the binding was created. Frame loading is released in every case.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            AppBus.getInstance().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isBindingInitialized()) {
            binding.stickerMediaPreview.release()
            binding.stickerView.setOnSizeChangedListener(null)
            binding.playPreview.setAddRecInfoListener(null)
            binding.playPreview.setOnSeekToProgressListener(null)
            binding.playPreview.setScrollToRecListener(null)
        }
        rectController.release()
    }

    /**
     * The popup is rebuilt on every show. Its content view is inflated once and reused.
     */
    private var popup: CustomPopupWindow? = null
    private var timeCutView: View? = null
    /**
     * Each show rebinds the fields to the selected rect's times and opens a new popup at the
     * bottom of the content layout, raised by the navigation bar height. The time-line button
     * cannot be clicked while the popup is open, and the dismiss listener re-enables it.
     */
    private fun showTimeCutPopup() {
        if (timeCutView == null) {
            timeCutView = layoutInflater.inflate(R.layout.music_cut_time_simple_layout, null)
        }
        bindTimeViews(timeCutView!!)
        popup = CustomPopupWindow.PopupWindowBuilder(requireContext())
            .setView(timeCutView)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .enableBackgroundDark(MediaCodecConfig.isEnabled())
            .setBgDarkAlpha(0.5f)
            .setAnimationStyle(R.style.my_popwindow)
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .setOnDismissListener { dissmissListener(this) }
            .create()
        popup?.showAtLocation(
            binding.contentLayout,
            Gravity.BOTTOM,
            0,
            -NavigationBarUtils.getNavigationBarHeight(requireContext())
        )
        binding.stickerTimeLine.isClickable = false
    }

    private fun dissmissListener(fragment: EditStickerFragment) {
        fragment.binding.stickerTimeLine.isClickable = true
    }

    /**
     * Looks up the popup's fields and buttons, routes clicks to onClick, and fills the start and
     * end fields from the selected rect.
     */
    private fun bindTimeViews(view: View) {
        minEdit = view.findViewById(R.id.min_edit)
        secEdit = view.findViewById(R.id.sec_edit)
        msEdit = view.findViewById(R.id.edit_ms)
        bottomMinEdit = view.findViewById(R.id.bottom_min_edit)
        bottomSecEdit = view.findViewById(R.id.bottom_sec_edit)
        bottomMsEdit = view.findViewById(R.id.bottom_edit_ms)
        val confirmButton: TextView = view.findViewById(R.id.rl_ok)!!
        startPauseImage = view.findViewById(R.id.start_image_to_pasue_time)
        endPauseImage = view.findViewById(R.id.end_image_to_pasue_time)
        confirmButton.setOnClickListener(this)
        startPauseImage?.setOnClickListener(this)
        endPauseImage?.setOnClickListener(this)
        showStartTime(binding.playPreview.getRectStartTime(selectedIndex))
        showEndTime(binding.playPreview.getRectDuration(selectedIndex))
    }

    /**
     * Total time in ms as of the last bindPreviewListeners call. It is the upper bound for typed
     * end times.
     */
    private var totalTime = 0L
    /**
     * Last values parsed from the popup, in ms. The confirm button writes them into the selected
     * rect.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Parses both field groups as mm:ss.S. Subtracting the parse of 00:00.0 makes each value an
     * offset from zero in ms. An end past totalTime is refused in every mode. With isStartTime, it
     * refuses when the end fields already show the playhead time; with isEndTime, when the start
     * fields do; with neither, when start >= end. Every accepted case sets hasChanges. Example:
     * start 00:02.5 and end 00:01.0 gives a toast and false.
     */
    private fun checkTimeRange(
        isStartTime: Boolean,
        isEndTime: Boolean
    ): Boolean {
        val startStr =
            getTextOrZero(minEdit) + ":" + getTextOrZero(secEdit) + "." + getTextOrZero(
                msEdit
            )
        val endStr =
            getTextOrZero(bottomMinEdit) + ":" + getTextOrZero(bottomSecEdit) + "." + getTextOrZero(
                bottomMsEdit
            )
        startTime = TimeFormatUtils.parse(startStr, "mm:ss.S") -
            TimeFormatUtils.parse("00:00.0", "mm:ss.S")
        endTime = TimeFormatUtils.parse(endStr, "mm:ss.S") -
            TimeFormatUtils.parse("00:00.0", "mm:ss.S")
        if (endTime > totalTime) {
            ToastUtils.show(
                requireContext(),
                resources.getString(R.string.time_out_of_bound_end)
            )
            return false
        }
        if (isStartTime) {
            if (TextUtils.equals(
                    endStr, TimeFormatUtils.format(cursorTime, "mm:ss.S")
                )
            ) {
                ToastUtils.show(
                    requireContext(),
                    resources.getString(R.string.start_same_as_end)
                )
            } else {
                hasChanges = true
                return true
            }
            return false
        }
        if (isEndTime) {
            if (TextUtils.equals(
                    startStr,
                    TimeFormatUtils.format(cursorTime, "mm:ss.S")
                )
            ) {
                ToastUtils.show(
                    requireContext(),
                    resources.getString(R.string.start_same_as_end)
                )
            } else {
                hasChanges = true
                return true
            }
            return false
        }
        if (!isStartTime && !isEndTime) {
            if (startTime >= endTime) {
                ToastUtils.show(
                    requireContext(),
                    resources.getString(R.string.start_more_than_end)
                )
            } else {
                hasChanges = true
                return true
            }
        }
        return false
    }

    /**
     * An empty field reads as "0", so the joined string still has all three parts.
     */
    private fun getTextOrZero(editText: TextView?): String {
        var text = editText!!.text.toString()
        if (ArrayUtils.isEmpty(text)) {
            text = "0"
        }
        return text
    }

    /**
     * Negative times show as zero. The mm:ss.S text is split at ':' and then '.' to fill the three
     * start fields.
     */
    private fun showStartTime(timeValue: Long) {
        val startTimeStr = if (timeValue < 0) {
            TimeFormatUtils.format(0, "mm:ss.S")
        } else {
            TimeFormatUtils.format(timeValue, "mm:ss.S")
        }
        val startParts = TextHighlighter.split(startTimeStr, ":")
        if (startParts != null) {
            minEdit!!.setText(startParts[0])
            val fractionParts = TextHighlighter.split(startParts[1], "\\.")
            if (fractionParts != null) {
                secEdit?.setText(fractionParts[0])
                msEdit?.setText(fractionParts[1])
            }
        }
    }

    /**
     * Fills the end fields the same way as showStartTime, without the clamp for negative values.
     */
    private fun showEndTime(timeValue: Long) {
        val endTimeStr = TimeFormatUtils.format(timeValue, "mm:ss.S")
        val endParts = TextHighlighter.split(endTimeStr, ":")
        if (endParts != null) {
            bottomMinEdit?.setText(endParts[0])
            val fractionParts = TextHighlighter.split(endParts[1], "\\.")
            if (fractionParts != null) {
                bottomSecEdit?.setText(fractionParts[0])
                bottomMsEdit?.setText(fractionParts[1])
            }
        }
    }

    /**
     * Called when a sticker is deleted. It removes the rect at the sticker's index and flags the
     * next visibility refresh to select the last sticker.
     */
    internal fun onStickerSelected(sticker: Sticker) {
        hasChanges = true
        pendingSelect = true
        binding.playPreview.removeRect(stickers!!.indexOf(sticker))
        if (doodleItems?.isEmpty() == true) {
            return
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save menu action. On the IO dispatcher it writes the doodles and records, emits true on
        // the view model's flow if there is one, then runs OptionsItemCoroutine on the main
        // thread. The superclass result is returned before this work finishes.
        if (item.itemId == R.id.agree_save) {
            lifecycleScope.launch(Dispatchers.IO) {
                saveDoodles()
                viewModel?.stickerSaveFlow?.emit(true)
                withContext(Dispatchers.Main, OptionsItemCoroutine(this@EditStickerFragment))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Persists stickerInfos under "save_local_drawable_doodle" plus the project ID. loadMediaData
     * and reloadMediaData read the same key.
     */
    private fun saveStickerInfos() {
        SharedPreferencesUtil.putList(
            "save_local_drawable_doodle" +
                MediaDataRepository.getInstance().projectID, stickerInfos
        )
    }

    override fun onPause() {
        super.onPause()
        // Pausing the fragment also pauses playback and shows the play button again.
        if (binding.stickerMediaPreview.isPlaying) {
            binding.stickerMediaPreview.pause()
            binding.previewPlay.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the repository's sticker doodles from the current stickers. It first removes every
     * PAG and PICTURE entry and clears doodleItems and stickerInfos. For each sticker it then adds
     * a DoodleItem (PAG for ".pag" paths, PICTURE otherwise) carrying its rect as (start,
     * duration). fillDoodleItem sets the item's bounds and appends the record. Finally all records
     * are persisted.
     */
    internal fun saveDoodles() {
        stickerInfos?.clear()
        val dataList = MediaDataRepository.getInstance().doodleList
        dataList?.removeAll { isDoodleSticker(it) }
        doodleItems?.clear()
        for (i in stickers!!.indices) {
            val drawableSticker = stickers!![i] as DrawableSticker
            val stickerPath = drawableSticker.path
            val newInfo: DoodleItem
            if (stickerPath.endsWith(".pag")) {
                newInfo = DoodleItem(WaterMarkType.PAG)
            } else {
                newInfo = DoodleItem(WaterMarkType.PICTURE)
            }
            // Within each pass only sticker i is visible, before its item is built and
            // pre-treated.
            hideAllStickersExcept(i)
            if (drawableSticker.isGif) {
                newInfo.setGif(true)
            }
            newInfo.setResourceId(drawableSticker.drawableId)
            newInfo.setPath(drawableSticker.path)
            newInfo.setDurationInterval(
                DurationInterval(
                    binding.playPreview.getRectStartTime(i).toInt(),
                    binding.playPreview.getRectDuration(i).toInt()
                )
            )
            MediaDataRepository.getInstance().addDoodleItem(newInfo)
            fillDoodleItem(
                newInfo, drawableSticker,
                binding.playPreview.getRectStartTime(i),
                binding.playPreview.getRectDuration(i)
            )
            newInfo.preTreament()
        }
        saveStickerInfos()
    }

    /**
     * Builds the same records as fillDoodleItem without touching the repository or sticker
     * visibility. The DoodleItem made here only supplies the path.
     */
    private fun collectStickerInfos() {
        stickerInfos?.clear()
        for (index in stickers?.indices ?: emptyList<Int>()) {
            val drawableSticker = stickers!![index] as DrawableSticker
            val stickerPath = drawableSticker.path
            val newInfo: DoodleItem
            if (stickerPath.endsWith(".pag")) {
                newInfo = DoodleItem(WaterMarkType.PAG)
            } else {
                newInfo = DoodleItem(WaterMarkType.PICTURE)
            }
            if (drawableSticker.isGif) {
                newInfo.setGif(true)
            }
            newInfo.setResourceId(drawableSticker.drawableId)
            newInfo.setPath(drawableSticker.path)
            newInfo.setDurationInterval(
                DurationInterval(
                    binding.playPreview.getRectStartTime(index).toInt(),
                    binding.playPreview.getRectDuration(index).toInt()
                )
            )
            val newStickerInfo = DrawableStickerItemInfo(
                binding.playPreview.getRectStartTime(index),
                binding.playPreview.getRectDuration(index)
            )
            newStickerInfo.path = newInfo.path
            newStickerInfo.drawableId = drawableSticker.drawableId
            newStickerInfo.degree = drawableSticker.currentAngle
            newStickerInfo.scale = drawableSticker.currentScale
            val stickerCenter = binding.stickerView.getStickerCenter(drawableSticker)
            newStickerInfo.translateX = stickerCenter.x / AppConfig.previewWidth
            newStickerInfo.translateY = stickerCenter.y / AppConfig.previewHeight
            newStickerInfo.centerX = stickerCenter.x
            newStickerInfo.centerY = stickerCenter.y
            newStickerInfo.isGif = drawableSticker.isGif
            // Flip code: 1 for horizontal, 2 for vertical, 3 for both, 0 for none.
            newStickerInfo.flipState =
                (if (drawableSticker.isFlippedVertically) 2 else 0) + (if (drawableSticker.isFlippedHorizontally) 1 else 0)
            stickerInfos?.add(newStickerInfo)
        }
    }

    /**
     * Only these two types are the entries that saveDoodles removes and rebuilds.
     */
    private fun isDoodleSticker(it: DoodleItem): Boolean {
        return it.waterMarkType == WaterMarkType.PAG || it.waterMarkType == WaterMarkType.PICTURE
    }

    /**
     * Shows sticker `index` and hides all the others. An index outside the list hides them all.
     */
    fun hideAllStickersExcept(index: Int) {
        for (i in stickers!!.indices) {
            stickers!![i].setHide(i != index)
        }
    }

    /**
     * Appends the sticker's record to stickerInfos. It also gives the DoodleItem its flip code and
     * the axis-aligned box of the rotated sticker, in preview pixels, with the positive angle.
     */
    private fun fillDoodleItem(
        newInfo: DoodleItem,
        sticker: DrawableSticker,
        centerTime: Long,
        entTime: Long
    ) {
        val newStickerInfo = DrawableStickerItemInfo(centerTime, entTime)
        newStickerInfo.path = newInfo.path
        newStickerInfo.drawableId = sticker.drawableId
        newStickerInfo.degree = sticker.currentAngle
        newStickerInfo.scale = sticker.currentScale
        val stickerCenter = binding.stickerView.getStickerCenter(sticker)
        newStickerInfo.translateX = stickerCenter.x / AppConfig.previewWidth
        newStickerInfo.translateY = stickerCenter.y / AppConfig.previewHeight
        newStickerInfo.centerX = stickerCenter.x
        newStickerInfo.centerY = stickerCenter.y
        newStickerInfo.isGif = sticker.isGif
        newStickerInfo.flipState =
            (if (sticker.isFlippedVertically) 2 else 0) + (if (sticker.isFlippedHorizontally) 1 else 0)
        stickerInfos?.add(newStickerInfo)
        // Example: a 100x50 sticker at scale 2 and 30° is 200x100. Its box is 200·cos30 +
        // 100·sin30 ≈ 223 wide and 100·cos30 + 200·sin30 ≈ 187 high.
        val width = (sticker.width * newStickerInfo.scale).toInt()
        val height = (sticker.height * newStickerInfo.scale).toInt()
        val degree = newStickerInfo.degree
        // Negative angles are moved into 0..360 first, for example -30 becomes 330.
        val positiveDegree = if (degree < 0f) degree + 360 else degree
        // Fold the angle into 0..90 to compute the rotated bounding box
        var tr = positiveDegree % 180
        // Example: 330 % 180 = 150, which folds to 30. A 150° turn gives the same box size as 30°.
        if (tr > 90f) tr = 90f - (tr - 90f)
        val sinA = sin(Math.toRadians(tr.toDouble()))
        val cosA = cos(Math.toRadians(tr.toDouble()))
        val boundW = width * cosA + height * sinA
        val boundH = height * cosA + width * sinA
        // The box's top-left corner is the sticker centre minus half the box in each direction.
        val mx = stickerCenter.x - boundW / 2f
        val my = stickerCenter.y - boundH / 2f
        newInfo.setFlipState(
            (if (sticker.isFlippedVertically) 2 else 0) + (if (sticker.isFlippedHorizontally) 1 else 0)
        )
        newInfo.setRectBound(
            AppConfig.previewWidth,
            AppConfig.previewHeight,
            mx.toFloat(),
            my.toFloat(),
            boundW.toInt(),
            boundH.toInt(),
            positiveDegree
        )
    }

    /**
     * Opens the sticker dialog once for a group launch. It does nothing without a group name or
     * after the dialog has been shown.
     */
    fun showPendingStickerDialog() {
        if (groupName == null || stickerDialogShown) return
        stickerDialogShown = true
        binding.previewPlay.visibility = View.VISIBLE
        binding.stickerView.setDrawBorder(true)
        showStickerDialog()
    }

    fun getStickerDialog(): MyStickerDialogFragment? {
        return stickerDialog
    }

    private var groupName: String? = null
    /**
     * Creates a new dialog fragment on each call. With a group name, the name is passed on and
     * stickerDialogShown is set.
     */
    private fun showStickerDialog() {
        stickerDialog = MyStickerDialogFragment()
        if (groupName != null) {
            stickerDialog!!.groupName = groupName
            stickerDialogShown = true
        }
        stickerDialog?.show(childFragmentManager, "sticker")
    }

    /**
     * Returns true to consume the back key when there are unsaved changes, after showing the
     * save-draft dialog.
     */
    fun onBackKey(): Boolean {
        if (hasChanges) {
            showSaveDraftDialog()
            return true
        }
        return false
    }

    /**
     * With no changes, a group launch first opens EditorActivity and sets RESULT_OK. It then goes
     * back inside EditorActivity or finishes any other host.
     */
    fun onNavigateBack() {
        if (hasChanges) {
            showSaveDraftDialog()
        } else {
            if (groupName != null) {
                baseActivity.openActivity(EditorActivity::class.java)
                baseActivity.setResult(Activity.RESULT_OK)
            }
            if (baseActivity is EditorActivity) {
                baseActivity.onBackPressed()
            } else {
                baseActivity.finish()
            }
        }
    }

    /**
     * Save runs SaveDialogAction on the IO dispatcher. Discard dismisses the dialog and clears
     * hasChanges before going back, so onBackKey would then return false.
     */
    private fun showSaveDraftDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val confirmDialog = DialogUtils.createDialog(requireContext(), view)
        val okTv: TextView = view.findViewById(R.id.ok)!!
        val canceTv: TextView = view.findViewById(R.id.cancel)!!
        val messageTv: TextView = view.findViewById(R.id.message)!!
        messageTv.setText(R.string.subActivity_dialog_message)
        okTv.setText(R.string.save)
        canceTv.setText(R.string.discard)
        okTv.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO, block = SaveDialogAction(this, confirmDialog))
        }
        canceTv.setOnClickListener {
            confirmDialog.dismiss()
            hasChanges = false
            baseActivity!!.onBackPressed()
        }
        DialogUtils.configureDialog(confirmDialog)
        confirmDialog.show()
        DialogUtils.applyImmersive(confirmDialog.window!!.decorView)
        DialogUtils.adjustWindowSize(confirmDialog)
    }

    /**
     * Static entry points for the frame listeners. Each forwards to the given fragment, which
     * moves to the UI thread before updating the timeline.
     */
    companion object {
        /** A second's frame of the timeline arrived (StickerBitmapListener). */
        @JvmStatic
        fun onFrameCallback(fragment: EditStickerFragment, second: Int, bitmap: Bitmap?) = fragment.postFrame(fragment, second, bitmap)

        /** The cover frame of the timeline arrived (StickerCaptureListener). */
        @JvmStatic
        fun onCoverFrameCallback(fragment: EditStickerFragment, second: Int, bitmap: Bitmap?) = fragment.onCoverFrame(fragment, second, bitmap)
    }
}
