/*
 * Lets the user place image and GIF stickers over the time span of a single clip in a preview. The
 * saved layout is restored into a sticker overlay, and the stickers are written back as doodle
 * items plus a saved info list. onBindView runs loadData, which sets up the preview and computes
 * the clip's start and end, then starts an IO job that reads the saved infos. When the preview
 * first lays out, mediaPreviewLayout waits for that job, sets up the overlay and restores the
 * stickers. New stickers arrive through the dialog, the event bus or an activity result, and
 * persistStickers commits them.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.WaterMarkType
import com.prisario.mediasdk.module.playControl.GifDecoder
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentEditClipStickerBinding
import com.prisario.videoeditor.entity.DrawableStickerItemInfo
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.EditorStatistics
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.view.sticker.DeleteIconAction
import com.prisario.videoeditor.view.sticker.DrawableSticker
import com.prisario.videoeditor.view.sticker.FlipIconAction
import com.prisario.videoeditor.view.sticker.Sticker
import com.prisario.videoeditor.view.sticker.StickerGestureAdapter
import com.prisario.videoeditor.view.sticker.StickerIcon
import com.prisario.videoeditor.view.sticker.StickerView
import config.AppConfig
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * Acts as the preview callback, the click listener for its buttons and the size listener of the
 * sticker overlay. It holds the clip span, the sticker lists and the change flags that the save
 * paths read.
 */
class EditClipStickerFragment :
    ViewBindingFragment<FragmentEditClipStickerBinding>(), MediaPreviewView.MediaPreviewCallback,
    View.OnClickListener, StickerView.StickerViewListener {
    /**
     * Start of the current clip on the combined timeline, in the same units as MediaItem.duration.
     * loadData builds it by adding the durations of all earlier clips: with durations 3000, 2000
     * and 4000 and currentIndex 2, start is 5000 and end is 9000.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var mediaItems: MutableList<MediaItem>? = null
    private var doodleStickers: MutableList<DoodleItem>? = null
    /**
     * Starts as an empty list from loadData and is then replaced by the IO load. persistStickers
     * drops the entries inside this clip's span and appends one entry for each current sticker
     * before saving the list.
     */
    internal var stickerInfos: MutableList<DrawableStickerItemInfo>? = null
    var stickerDialog: MyStickerDialogFragment? = null
        private set
    /**
     * Mirrors binding.stickerView.stickers and is refreshed after a restore and after each add. It
     * is null until then, and persistStickers and showOnlyStickerAt dereference it with !!.
     */
    internal var stickers: MutableList<Sticker>? = null

    private var centerX = 0f
    private var centerY = 0f
    private var mediaConfig: MediaConfig? = null
    internal var viewModel: EditorViewModel? = null
    private var stickerKey: String? = null
    private val doodleList: MutableList<DoodleItem> = ArrayList()
    private var audioItems: MutableList<AudioMediaItem>? = null
    private var selectedIndex = -1
    /**
     * When true, back navigation shows the save-draft dialog instead of leaving at once.
     */
    internal var stickerChanged = false
    private var stickerEdited = false
    /**
     * Ensures the restore in mediaPreviewLayout runs once, even if the preview reports layout
     * several times.
     */
    internal var previewReady = false
    /**
     * Stays null when there are no doodle stickers, so the join in mediaPreviewLayout returns at
     * once and the empty list is restored.
     */
    private var infosLoadJob: Job? = null
    private val disposables = MediaViewUtil()
    override fun createBinding(inflater: LayoutInflater): FragmentEditClipStickerBinding {
        return FragmentEditClipStickerBinding.inflate(inflater)
    }

    fun onInitData(bundle: Bundle?) {
        loadData(bundle)
    }

    /**
     * Must run before anything reads mediaConfig or the clip span; onBindView calls it first. The
     * loop adds onto the current startTime value, which begins at 0.
     */
    private fun loadData(bundle: Bundle?) {
        mediaItems = MediaDataRepository.getInstance().dataOperateCopy
        doodleStickers = MediaDataRepository.getInstance().doodleSticker
        doodleList.addAll(MediaDataRepository.getInstance().doodleCharacter)
        doodleList.addAll(MediaDataRepository.getInstance().doodleTypeList)
        audioItems = MediaDataRepository.getInstance().audioList
        // A config passed in the arguments takes precedence; otherwise one is built from the
        // stored music-fade flag and the project's ratio setting, falling back to the default
        // ratio key.
        arguments?.let { mediaConfig = it.getParcelable("mediaConfig") }
        if (mediaConfig == null) {
            val fadeMusic =
                SharedPreferencesUtil.getBoolean("tag_music_fade", false)
            val ratioType =
                RatioType.getRatioType(
                    SharedPreferencesUtil.getString(
                        "edit_ratio_select" + MediaDataRepository.getInstance().projectID,
                        AppSettings.getDefaultRatio(AppConfig.getContext()).key.toString()
                    )
                )
            mediaConfig = MediaConfig.Builder().setMusicFade(fadeMusic).setRatioType(ratioType).build()
        }
        mediaConfig!!.setBackgroundInfo(MediaDataRepository.getInstance().backroundInfoCopy)
        binding.stickerMediaPreview.setDataSource(mediaItems!!, doodleList, mediaConfig!!)
        binding.stickerMediaPreview
            .setWidgetDataSource(MediaDataRepository.getInstance().widgetMimaps)
        binding.stickerMediaPreview.setAudioSource(audioItems, emptyList())
        stickerInfos = ArrayList()
        // The clip's time span starts after all preceding clips
        for (i in 0 until mediaConfig!!.currentIndex) {
            val mediaItem = mediaItems?.get(i)!!
            startTime += mediaItem.duration
        }
        endTime = startTime + mediaItems!![mediaConfig!!.currentIndex].duration
    }

    /**
     * Unsaved sticker changes get a save-or-discard prompt; otherwise the activity handles back as
     * usual.
     */
    fun onBackPressed() {
        if (stickerChanged) {
            showSaveDraftDialog()
        } else {
            baseActivity.onBackPressed()
        }
    }

    /**
     * onInitData runs before setRatioType reads mediaConfig and before the load job is started, so
     * that the project ID and doodleStickers are already in place.
     */
    override fun onBindView(view: View, inflater: LayoutInflater, bundle: Bundle?) {
        super.onBindView(view, inflater, bundle)
        onInitData(bundle)
        viewModel =
            ViewModelProvider(baseActivity).get(EditorViewModel::class.java)
        binding.addBtn.setOnClickListener(this)
        binding.stickerMediaPreview.setOnClickListener(this)
        binding.previewPlay.setOnClickListener(this)

        // Registration errors are swallowed, so if it fails the fragment receives no
        // StickerSelectEvent through the bus.
        try {
            AppBus.getInstance().register(this)
        } catch (ignored: Exception) {
        }
        binding.stickerMediaPreview.setMediaPreviewCallback(this)
        binding.stickerView.setOnSizeChangedListener(this)
        EditorStatistics.recordEditSticker()
        binding.saveButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO, block = ClipOnBindViewCoroutine(this))
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.stickerMediaPreview.setRatioType(mediaConfig!!.ratioType)
        // Loads the saved infos off the main thread. This replaces the empty list set in loadData,
        // and the restore in mediaPreviewLayout waits for this load to finish.
        if (doodleStickers != null) {
            infosLoadJob = lifecycleScope.launch(Dispatchers.IO) {
                stickerInfos = SharedPreferencesUtil.getList(
                    "save_local_drawable_doodle" + MediaDataRepository.getInstance().projectID,
                    DrawableStickerItemInfo::class.java
                ) ?: ArrayList()
            }
        }
    }

    /**
     * Only the sticker overlay's size matters here. For example, 1080x1920 stores a center of 540
     * and 960, and the new size is also passed to the IO coroutine.
     */
    override fun onSizeChanged(view: View, width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        if (view.id == R.id.sticker_view) {
            centerX = width / 2f
            centerY = height / 2f
            lifecycleScope.launch(Dispatchers.IO, block = SaveDoodleBaseCoroutine(width, height))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 returns a picked file path. The GIF check ignores case, so "a.GIF" counts as
        // a GIF, and the result goes through the same path as bus events.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val path = data!!.getStringExtra("sticker_photo_path")
            val isGif = path!!.lowercase(Locale.getDefault()).endsWith(".gif")
            handleAddStickerEvent(StickerSelectEvent(path, isGif, 0, true))
        }
    }

    /**
     * Sticker borders are drawn whenever playback is paused and hidden while it plays. Tapping the
     * preview only pauses and never starts playback.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.add_btn) {
            binding.stickerMediaPreview.pause()
            binding.stickerView.setDrawBorder(true)
            showStickerDialog()
        } else if (id == R.id.preview_play) {
            binding.stickerMediaPreview.togglePlay()
            if (binding.stickerMediaPreview.isPlaying) {
                binding.stickerView.setDrawBorder(false)
            } else {
                binding.stickerView.setDrawBorder(true)
            }
        } else if (id == R.id.sticker_media_preview && binding.stickerMediaPreview.isPlaying) {
            binding.stickerMediaPreview.pause()
            binding.stickerView.setDrawBorder(true)
        }
    }

    /**
     * The binding check covers a fragment destroyed before its views were bound, in which case
     * there is no preview to release.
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
        }
        disposables.release()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        // Persisting runs off the main thread. The save flow is emitted afterwards, and only then
        // does control return to the main thread.
        if (id == R.id.agree_save) {
            lifecycleScope.launch(Dispatchers.IO) {
                persistStickers()
                viewModel?.getSaveFlow()?.emit(true)
                withContext(Dispatchers.Main, OptionsBackPressedCoroutine(this@EditClipStickerFragment))
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Pauses playback so the preview does not keep running while the fragment is hidden.
     */
    override fun onPause() {
        super.onPause()
        if (binding.stickerMediaPreview.isPlaying) {
            binding.stickerMediaPreview.pause()
        }
    }

    /**
     * Sets up the three control icons and the action listener. Adds, double taps and clicks only
     * mark the set as changed; a finished zoom also marks it as edited; a flip pauses playback
     * unless the sticker is hidden.
     */
    internal fun initStickerView() {
        val deleteIcon =
            StickerIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_ctl_delete), 0)
        deleteIcon.iconSize = 15f
        deleteIcon.iconEvent = DeleteIconAction()
        val editIcon =
            StickerIcon(ContextCompat.getDrawable(requireContext(), R.drawable.vector_control), 3)
        editIcon.iconSize = 15f
        editIcon.iconEvent = StickerGestureAdapter()
        val flipIcon =
            StickerIcon(ContextCompat.getDrawable(requireContext(), R.drawable.vector_vm_flip), 2)
        flipIcon.iconSize = 15f
        flipIcon.iconEvent = FlipIconAction()
        binding.stickerView.setIcons(listOf(editIcon, flipIcon, deleteIcon))
        binding.stickerView.setBackgroundColor(Color.TRANSPARENT)
        binding.stickerView.setEditable(false)
        binding.stickerView.setSelectable(true)
        binding.stickerView.setStickerActionListener(
            object : StickerView.StickerActionListener {
                override fun onStickerAdded(sticker: Sticker) {
                    stickerChanged = true
                }

                override fun onStickerDoubleTapped(sticker: Sticker) {
                    stickerChanged = true
                }

                override fun onStickerFlipped(sticker: Sticker) {
                    if (sticker.hide) return
                    stickers!!.indexOf(sticker)
                    binding.stickerMediaPreview.pause()
                }

                override fun onStickerMoved(sticker: Sticker) {
                }

                override fun onStickerZoomFinished(sticker: Sticker) {
                    markEdited(sticker)
                }

                override fun onStickerMoving(sticker: Sticker) {
                }

                override fun onStickerClicked(sticker: Sticker) {
                    stickerChanged = true
                }

                override fun onStickerTouched(sticker: Sticker) {
                }
            })
        binding.stickerView.setUsePadding(true)
    }

    /**
     * Records one sticker as a saved info and sets its doodle item's bounds. The position is
     * stored both as a fraction of the preview size and as absolute center coordinates. Bit 0 of
     * flipState marks a horizontal flip and bit 1 a vertical flip, so both together give 3.
     */
    private fun fillStickerInfo(item: DoodleItem, sticker: DrawableSticker, start: Long, end: Long) {
        val info = DrawableStickerItemInfo(start, end)
        info.path = item.path
        info.drawableId = sticker.drawableId
        info.degree = sticker.currentAngle
        info.scale = sticker.currentScale
        val centerPoint = binding.stickerView.centerSticker(sticker)
        info.translateX = centerPoint.x / AppConfig.previewWidth
        info.translateY = centerPoint.y / AppConfig.previewHeight
        info.centerX = centerPoint.x
        info.centerY = centerPoint.y
        info.isGif = sticker.isGif
        var flipState = if (sticker.isFlippedHorizontally) 1 else 0
        flipState += if (sticker.isFlippedVertically) 2 else 0
        info.flipState = flipState
        if (stickerInfos != null) stickerInfos!!.add(info)
        // Axis-aligned bounding box of the scaled and rotated sticker
        val width = (sticker.width * sticker.currentScale).toInt()
        val height = (sticker.height * sticker.currentScale).toInt()
        val currentAngle = sticker.currentAngle
        val angle = if (currentAngle < 0f) currentAngle + 360 else currentAngle
        // Folding into 0..90 keeps sin and cos non-negative, so the box width and height never
        // come out negative. A rotation of 120 gives the same box as 60.
        var paddingAngle = angle % 180
        if (paddingAngle > 90f) {
            paddingAngle = 90f - (paddingAngle - 90f)
        }
        val sin = sin(Math.toRadians(paddingAngle.toDouble()))
        val cos = cos(Math.toRadians(paddingAngle.toDouble()))
        val w = cos * width.toDouble() + height * sin
        val h = sin * width.toDouble() + height * cos
        // The top-left corner is the sticker center minus half the box, as setRectBound expects.
        val x = centerPoint.x - w / 2.0
        val y = centerPoint.y - h / 2.0
        var ios = 0
        ios += if (sticker.isFlippedHorizontally) 1 else 0
        ios += if (sticker.isFlippedVertically) 2 else 0
        item.flipState = ios
        item.setRectBound(
            AppConfig.previewWidth,
            AppConfig.previewHeight,
            x.toFloat(),
            y.toFloat(),
            w.toInt(),
            h.toInt(),
            angle
        )
    }

    internal fun markEdited(sticker: Sticker) {
        stickerChanged = true
        stickerEdited = true
    }

    private fun saveStickerInfos() {
        SharedPreferencesUtil.putList(
            "save_local_drawable_doodle" + MediaDataRepository.getInstance().projectID,
            stickerInfos
        )
    }

    /**
     * Requires stickers to be set. Saved infos that lie wholly inside this clip's span are dropped
     * because every current sticker is re-added below. Doodle stickers whose interval contains the
     * clip midpoint are removed from the repository; a span of 5000 to 9000 checks 7000.
     */
    internal fun persistStickers() {
        if (stickerInfos != null) {
            stickerInfos!!.removeAll { it.startTime >= startTime && it.endTime <= endTime }
        }
        val doodleItems = MediaDataRepository.getInstance().doodleList
        val deleteItems =
            doodleStickers?.filter {
                it.durationInterval.contains((endTime + startTime) / 2)
            }
        doodleItems?.removeAll(deleteItems!!)
        doodleStickers?.clear()
        for (i in 0 until stickers!!.size) {
            val sticker = stickers!![i] as DrawableSticker
            val item: DoodleItem = DoodleItem(WaterMarkType.PICTURE)
            // Each pass hides every sticker except the current one, so after the loop only the
            // last sticker is visible in the overlay.
            showOnlyStickerAt(i)
            if (sticker.isGif) {
                item.isGif = true
            }
            item.resourceId = sticker.drawableId
            item.path = sticker.path
            // Every committed sticker covers the whole clip, whatever its source, and both ends
            // are cast to Int for the interval.
            val duration =
                DurationInterval(startTime.toInt(), endTime.toInt())
            item.durationInterval = duration
            MediaDataRepository.getInstance().addDoodleItem(item)

            fillStickerInfo(item, sticker, startTime, endTime)
        }
        saveStickerInfos()
    }

    /**
     * Only infos that lie wholly inside the clip span are rebuilt. The list is always re-synced
     * from the overlay at the end, even when nothing matched.
     */
    internal fun restoreStickerList(infos: List<DrawableStickerItemInfo>) {
        for (info in infos) {
            val start = info.startTime
            val end = info.endTime
            if (start >= startTime && end <= endTime) {
                val scale = info.scale
                val degree = info.degree
                // Values above 1 are pixel offsets from the center; convert them to fractions
                if (info.translateX > 1f) {
                    info.translateX = (info.translateX + AppConfig.previewWidth / 2f) / AppConfig.previewWidth
                    if (info.translateX > 0.8f) {
                        info.translateX = 0.8f
                    } else if (info.translateX < 0.2f) {
                        info.translateX = 0.2f
                    }
                }
                if (info.translateY > 1f) {
                    info.translateY = (info.translateY + AppConfig.previewHeight / 2f) / AppConfig.previewHeight
                    if (info.translateY > 0.8f) {
                        info.translateY = 0.8f
                    } else if (info.translateY < 0.2f) {
                        info.translateY = 0.2f
                    }
                }
                // Converts the fraction back to an offset from the preview center: 0.8 * 1000 -
                // 500 = 300.
                val centerX = info.translateX * AppConfig.previewWidth - AppConfig.previewWidth / 2f
                val centerY = info.translateY * AppConfig.previewHeight - AppConfig.previewHeight / 2f
                val path = info.path
                val resourceId = info.drawableId
                val sticker: DrawableSticker
                // For a GIF, an id of 0 or -1 means a file path and any other id a raw resource.
                // For a still image, a non-zero id means a drawable resource and 0 means a file. A
                // file that fails to decode is skipped.
                if (info.isGif) {
                    if (resourceId == 0 || resourceId == -1) {
                        val gif = GifDecoder.loadFromFile(requireContext(), path!!)
                        sticker = DrawableSticker(gif.bitmaps)
                    } else {
                        val gif =
                            GifDecoder.loadFromRaw(requireContext(), resourceId)
                        sticker = DrawableSticker(gif.bitmaps)
                    }
                    sticker.isGif = info.isGif
                } else {
                    if (resourceId != 0) {
                        val drawable = resources.getDrawable(resourceId)
                        sticker =
                            DrawableSticker(drawable, true)
                    } else {
                        val bitmap =
                            BitmapUtils.decodeLargeBitmap(path, 0, AppConfig.maxWidth, AppConfig.maxHeight)
                                ?: continue
                        sticker = DrawableSticker(BitmapDrawable(bitmap), true)
                    }
                }

                sticker.setFlippedHorizontally((info.flipState and 1) == 1)
                sticker.setFlippedVertically((info.flipState and 2) == 2)
                sticker.path = path
                sticker.drawableId = resourceId
                sticker.setHide(false)
                binding.stickerView.attachSticker(sticker)
                binding.stickerView.setStickerPosition(sticker, centerX, centerY)
                // The sticker already has a scale when it is attached, so the saved scale is
                // divided by that current scale to end up at the saved value.
                binding.stickerView.setStickerScale(
                    sticker, scale / sticker.currentScale,
                    scale / sticker.currentScale
                )
                binding.stickerView.setStickerRotation(sticker, degree)
            }
        }
        stickers = binding.stickerView.stickers
    }

    /**
     * An index outside the list hides every sticker.
     */
    fun showOnlyStickerAt(index: Int) {
        for (i in stickers!!.indices) {
            if (i == index) {
                stickers!![i].setHide(false)
            } else {
                stickers!![i].setHide(true)
            }
        }
    }

    /**
     * The overlay is resized to the preview on every layout, but the restore happens only on the
     * first one. It waits for the info load job so that the loaded list is restored rather than
     * the empty one.
     */
    override fun mediaPreviewLayout() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.stickerView.layoutParams.width = AppConfig.previewWidth
            binding.stickerView.layoutParams.height = AppConfig.previewHeight
            if (previewReady) return@launch
            previewReady = true
            infosLoadJob?.join()
            initStickerView()
            restoreStickerList(stickerInfos!!)
        }
    }

    /**
     * A remembered group name is passed on to the dialog so it can open on that group.
     */
    private fun showStickerDialog() {
        val dialog = MyStickerDialogFragment()
        stickerDialog = dialog
        val key = stickerKey
        if (key != null) dialog.groupName = key
        stickerDialog?.show(childFragmentManager, "sticker")
    }

    /**
     * The loading indicator is shown here, and the work continues on the Default dispatcher.
     */
    fun handleAddStickerEvent(addStickerEvent: StickerSelectEvent) {
        baseActivity.showLoading("")
        lifecycleScope.launch(Dispatchers.Default, block = ClipAddStickerGalleryCoroutine(addStickerEvent, this))
    }

    /**
     * The stickers list is refreshed right after the add so that persistStickers and
     * showOnlyStickerAt see the new sticker.
     */
    internal fun addDrawableSticker(sticker: DrawableSticker) {
        binding.stickerView.addSticker(sticker, 1)
        stickers = binding.stickerView.stickers
        binding.stickerView.centerSticker(sticker)
        stickerChanged = true
    }

    /**
     * Save runs the IO coroutine with this dialog. Discard dismisses the dialog and goes back
     * without persisting anything.
     */
    private fun showSaveDraftDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog = DialogUtils.createDialog(requireContext(), dialogView)
        val yesButton = dialogView.findViewById<TextView>(R.id.ok)!!
        val noButton = dialogView.findViewById<TextView>(R.id.cancel)!!
        val tile = dialogView.findViewById<TextView>(R.id.message)!!
        tile.setText(R.string.subActivity_dialog_message)
        yesButton.setText(R.string.save)
        noButton.setText(R.string.discard)
        yesButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO, block = ShowSaveDialogCoroutine(this, dialog))
        }
        noButton.setOnClickListener {
            dialog.dismiss()
            baseActivity!!.onBackPressed()
        }
        DialogUtils.configureDialog(dialog)
        dialog.show()
        DialogUtils.applyImmersive(dialog.window!!.decorView)
        DialogUtils.adjustWindowSize(dialog)
    }

    /**
     * Event bus entry point; it shares handleAddStickerEvent with the activity-result path.
     */
    @Subscribe
    fun setAddStickerEvent(addStickerEvent: StickerSelectEvent) {
        handleAddStickerEvent(addStickerEvent)
    }

    /**
     * Playback finish and progress reports from the preview are ignored here.
     */
    override fun onFinish() {
    }

    override fun progress(progress: Int) {
    }
}
