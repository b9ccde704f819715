/*
 * Lets the user place text subtitles as stickers over a video preview, pin each one to a time
 * range on a timeline strip, and save them back to the project. Media, non-text doodles and audio
 * are read from MediaDataRepository into the preview. When the preview reports its layout, the
 * icons, thumbnail loading and timeline listeners are set up, and the first thumbnail triggers a
 * one-time restore of the text saved in SharedPreferences. StickerView's sticker list and the
 * timeline's rects are paired by index, so a sticker's time range is the rect at the same
 * position. Color, scale and panel events arrive on AppBus, and hasChanges decides whether leaving
 * asks to save.
 */
package com.prisario.videoeditor.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.WaterMarkType
import com.prisario.mediasdk.module.playControl.FrameCallback
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.photoeditor.entity.FontEntity
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.FlagEvent
import com.prisario.videoeditor.Event.ColorPickEvent
import com.prisario.videoeditor.Event.ScaleTextEvent
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.activity.TextFontContract
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentEditSubtitleBinding
import com.prisario.videoeditor.entity.ColorEntity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.TextConfig
import com.prisario.videoeditor.entity.TextStickerItemInfo
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.BitmapFileUtils
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.ColorParserHelper
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.EditorStatistics
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextConfigLoader
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.utils.extractFontName
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView
import com.prisario.videoeditor.view.sticker.DeleteIconAction
import com.prisario.videoeditor.view.sticker.FlipIconAction
import com.prisario.videoeditor.view.sticker.Sticker
import com.prisario.videoeditor.view.sticker.fillDoodleItem
import com.prisario.videoeditor.view.sticker.StickerGestureAdapter
import com.prisario.videoeditor.view.sticker.StickerIcon
import com.prisario.videoeditor.view.sticker.StickerView
import com.prisario.videoeditor.view.sticker.TextSticker
import com.prisario.videoeditor.view.sticker.TextStickerEditor
import config.AppConfig
import config.BitmapConfigHolder
import app.database.FontDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

/**
 * Implements the preview callbacks (layout, progress, pause, finish), the click and size
 * listeners, and the time sheet's contract (getInitialTimes, adjustTopTime, adjustBottomTime,
 * confirmTime), so those views and SetTimeBottomSheet all call back into this one object.
 */
class EditSubTitleFragment : ViewBindingFragment<FragmentEditSubtitleBinding>(), MediaPreviewView.MediaPreviewCallback, View.OnClickListener, StickerView.StickerViewListener, SetTimeBottomSheet.SetTimePopupActivity, ActionGate {
    /**
     * True while the timeline playhead sits inside a subtitle rect, as last reported to
     * onRecScrolled; pause() uses it to bring back the time button.
     */
    private var isInRect: Boolean = false
    /**
     * Created lazily on the first showSubtitleEditor call and reused after that; until then it is
     * null, so every use goes through ?..
     */
    private var subtitleEditor: TextStickerEditor? = null
    private var previewHelper: MediaViewUtil? = null
    /**
     * Style presets from TextConfigLoader. A sticker's config is saved as its index in this list
     * and read back by that index, so the list order has to match between save and restore.
     */
    private var textConfigs: MutableList<TextConfig>? = null
    /**
     * After recreation this is the sheet found under the tag "setTime", so a sheet that was
     * already shown stays the one in use.
     */
    private var setTimeSheet: SetTimeBottomSheet? = null
    /**
     * Stays null when ViewModelProvider throws in onBindView; the font and preview flows are then
     * never collected.
     */
    private var editorViewModel: EditorViewModel? = null
    /**
     * startTimeMs and endTimeMs are written by validateTimeInput and read right after by
     * confirmTime to move the current rect.
     */
    private var startTimeMs = 0L
    private var endTimeMs = 0L
    /**
     * Preview length, set only in setupPreviewListeners; until then it is 0, and validateTimeInput
     * rejects any end time above 0.
     */
    private var totalTimeMs = 0L
    /**
     * Holds either the preview position at the last pause or the timeline start time set by
     * adjustTopTime or adjustBottomTime; validateTimeInput compares the typed times against it.
     */
    private var lastPositionMs = 0L
    /**
     * Guards mediaPreviewLayout so startPlay runs only once.
     */
    var isPreviewReady = false
    /**
     * Receives the chosen font before the editor does. The add-button and applyThumbFont paths
     * call it with !!, so it has to be set before a sticker is added while fontEntityId is
     * non-null.
     */
    var fontCallback: ActivityResultCallback<FontEntity>? = null
    /**
     * Comes from the "fontEntity" argument. When present, the first added sticker gets the font
     * found by this thumb path, default music is set, and leaving opens EditorActivity.
     */
    private var fontEntityId: String? = null
    /**
     * Limits the fontEntityId font to a single sticker.
     */
    private var fontApplied = false
    /**
     * Set on the first mediaPreviewLayout. After that, later calls only resize the sticker view;
     * preview flow emissions before it are ignored.
     */
    private var layoutDone = false
    /**
     * -0x1 is -1, which as an ARGB int is opaque white. New stickers take this color, and it
     * changes when a ColorPickEvent carries a nonzero color.
     */
    private var textColor = -0x1
    /**
     * X position sent with the last applied color; passed to setCurX on every new sticker.
     */
    private var curXPosition = 0
    private var mediaItems: MutableList<MediaItem>? = null
    /**
     * Re-read from StickerView at each color or scale event; null when no sticker is selected.
     */
    private var currentTextSticker: TextSticker? = null
    /**
     * The list StickerView returns from getStickers, refreshed after adding or restoring. Index i
     * here pairs with rect i on the timeline, which onStickerClicked, removeSticker and
     * saveSubtitles rely on.
     */
    private var stickers: MutableList<Sticker>? = null
    /**
     * Text doodles from the repository; a non-empty list means saved subtitles exist.
     * saveSubtitles removes these from the repository's doodle list and clears this list before
     * writing new ones.
     */
    private var doodles: MutableList<DoodleItem>? = null
    /**
     * Editable attributes per sticker: read from preferences in loadMediaData, replayed by
     * restoreStickers and rebuilt by saveSubtitles.
     */
    private var stickerInfos: MutableList<TextStickerItemInfo>? = null
    /**
     * Inverted flag: false means saved text is waiting to be restored. updatePreviewFrame sets it
     * back to true so the restore happens once.
     */
    private var noSavedTexts = true
    /**
     * Center of the last added sticker, or the sticker view's center after a size change. Sticker
     * positions are saved and rescaled as offsets from this point.
     */
    private var baseX = 0f
    private var baseY = 0f
    /**
     * Taken from the "mediaConfig" argument, or built from saved preferences when that argument is
     * absent.
     */
    private var mediaConfig: MediaConfig? = null
    /**
     * Non-text doodles (type list and stickers) handed to the preview; text doodles are shown as
     * editable stickers instead.
     */
    private val doodleItems = ArrayList<DoodleItem>()
    private var audioItems: MutableList<AudioMediaItem>? = null
    /**
     * Index of the timeline rect under the playhead, -1 when there is none; the time sheet reads
     * and edits this rect.
     */
    private var currentRectIndex = -1
    /**
     * Set by nearly every edit and cleared only just before leaving after a save or a discard;
     * while true, back opens the save-draft dialog.
     */
    private var hasChanges = false

    /**
     * Opens the font store through TextFontContract. A chosen font goes to fontCallback and then
     * to the editor; a cancelled pick clears the editor's font load callback.
     */
    val fontPickerLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TextFontContract()) { fontEntity ->
            if (fontEntity != null) {
                fontCallback?.onActivityResult(fontEntity)
                // Launched on lifecycleScope, so the editor call is cancelled with the fragment's
                // lifecycle.
                lifecycleScope.launch {
                    subtitleEditor?.setFontEntity(fontEntity)
                }
            } else {
                subtitleEditor?.setFontLoadCallback(null)
            }
        }

    /**
     * Applies a color picked in the style panel to the selected sticker; nothing happens when no
     * TextSticker is selected.
     */
    @Subscribe
    fun pickColorEvent(event: ColorPickEvent) {
        hasChanges = true
        val colorValue = event.getColor()
        LogUtils.log("pickColorEvent", "pickColorEvent==${event.getColor()}, x===${event.getX()}")
        val posX = event.getX().toInt()

        currentTextSticker = binding.stickerView.getCurrentSticker() as TextSticker?
        currentTextSticker?.let {
            // An x of 0xFFFFFFFF as Int, which is -1, leaves the sticker's stored x unchanged.
            if (posX != 0xFFFFFFFF.toInt()) {
                it.setCurX(posX)
            }
            // A color of 0 changes nothing beyond the x update above.
            if (colorValue != 0) {
                // Any other color, white (-1) included, is applied to this sticker and remembered
                // with its x position for new stickers.
                textColor = colorValue
                curXPosition = posX

                currentTextSticker?.setTextColorEntity(ColorEntity(0, colorValue))
                binding.stickerView.updateSticker(currentTextSticker, true)
            }
        }
    }

    /**
     * Switches to the style panel: hides the timeline, add button, toolbar, play button and time
     * button, and hides the activity banner when hosted by EditorActivity. restoreEditorLayout
     * undoes exactly these changes.
     */
    private fun hideEditorLayout() {
        binding.playPreviewView.visibility = View.GONE
        binding.addBtn.visibility = View.GONE
        binding.llSubtitleStyle.visibility = View.VISIBLE
        binding.toolbar.visibility = View.GONE
        binding.previewPlay.visibility = View.INVISIBLE
        binding.timeLineSubtitle.visibility = View.INVISIBLE
        if (getBaseActivity() is EditorActivity) {
            val editorAct = getBaseActivity() as EditorActivity
            CoroutineTags.hide(editorAct.binding.mainAdvBannerLayout)
        }
    }

    /**
     * Called whenever the style panel closes: from back, from a sticker delete, or from a closing
     * FlagEvent.
     */
    private fun restoreEditorLayout() {
        binding.playPreviewView.visibility = View.VISIBLE
        binding.addBtn.visibility = View.VISIBLE
        binding.llSubtitleStyle.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
        binding.previewPlay.visibility = View.VISIBLE
        binding.timeLineSubtitle.visibility = View.VISIBLE
        if (getBaseActivity() is EditorActivity) {
            val editorAct = getBaseActivity() as EditorActivity
            CoroutineTags.show(editorAct.binding.mainAdvBannerLayout)
        }
    }

    /**
     * FlagEvent reports the style panel opening or closing. On open, the preview is given the
     * height left in contentLayout after the panel; for example, content 1600 and panel 700 give a
     * preview of 900. The height is written only when it differs.
     */
    @Subscribe
    fun closeSubtextSetting(event: FlagEvent) {
        if (event.isShow()) {
            if (binding.contentLayout.height - event.getHeight() != binding.subtitleMediaPreview.height) {
                val layoutParams = binding.subtitleMediaPreview.layoutParams
                layoutParams.height = binding.contentLayout.height - event.getHeight()
                binding.subtitleMediaPreview.layoutParams = layoutParams
            }
            hideEditorLayout()
        } else {
            restoreEditorLayout()
        }
    }

    /**
     * Installs three corner icons (control, flip, delete), each with radius 15 and its action,
     * then routes sticker events back to the timeline and the editor. Runs once, from the first
     * mediaPreviewLayout.
     */
    private fun setupStickerIcons() {
        val icon1 = StickerIcon(
            ContextCompat.getDrawable(getBaseActivity(), R.drawable.ic_ctl_delete),
            0
        )
        icon1.setIconRadius(15.0f)
        icon1.setIconEvent(DeleteIconAction())

        val icon2 = StickerIcon(
            ContextCompat.getDrawable(getBaseActivity(), R.drawable.vector_control),
            3
        )
        icon2.setIconRadius(15.0f)
        icon2.setIconEvent(StickerGestureAdapter())

        val icon3 = StickerIcon(
            ContextCompat.getDrawable(getBaseActivity(), R.drawable.vector_vm_flip),
            2
        )
        icon3.setIconRadius(15.0f)
        icon3.setIconEvent(FlipIconAction())

        binding.stickerView.setIcons(listOf(icon2, icon3, icon1))
        binding.stickerView.setBackgroundColor(Color.TRANSPARENT)
        binding.stickerView.setLocked(false)
        binding.stickerView.setConstrained(true)

        binding.stickerView.setStickerActionListener(object : StickerView.StickerActionListener {
            override fun onStickerAdded(sticker: Sticker) {
                hasChanges = true
            }

            override fun onStickerFlipped(sticker: Sticker) {
                hasChanges = true
            }

            override fun onStickerClicked(sticker: Sticker) {
                // Selects the timeline rect with the sticker's index. While playing, a tap only
                // pauses; when paused, it opens the editor with the sticker's text.
                val rectIndex = stickers!!.indexOf(sticker)
                binding.playPreviewView.setSelectedRect(rectIndex, true)
                binding.stickerView.setDrawBorder(true)

                if (binding.subtitleMediaPreview.isPlaying()) {
                    binding.subtitleMediaPreview.pause()
                    binding.stickerView.setDrawBorder(true)
                    binding.previewPlay.visibility = View.VISIBLE
                } else {
                    val text = (sticker as TextSticker).getText()
                    showSubtitleEditor(text!!)
                }
                // Keeps the editor's size slider in step with the sticker's zoom, truncated to
                // Int.
                subtitleEditor?.setStyleProgress((sticker as TextSticker).getZoomValue().toInt())
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {}

            // Drops the matching timeline rect through removeSticker and closes the style panel.
            override fun onStickerDeleted(sticker: Sticker) {
                LogUtils.log("onStickerDeleted", "onStickerDeleted")
                removeSticker(sticker)
                restoreEditorLayout()
            }

            override fun onStickerTouchedDown(sticker: Sticker) {}

            override fun onStickerDragFinished(sticker: Sticker) {
                hasChanges = true
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                subtitleEditor?.setStyleProgress((sticker as TextSticker).getZoomValue().toInt())
            }

            override fun onStickerSelected(sticker: Sticker) {
                // Selecting a sticker only highlights the rect with the same index; it does not
                // open the editor.
                val rectIndex = stickers!!.indexOf(sticker)
                binding.playPreviewView.setSelectedRect(rectIndex, true)
            }
        })
    }

    /**
     * Starts loading the timeline images and wires timeline seeking. This can run again on every
     * preview flow emission after layout, so EditorStatistics.reset() and both loaders run anew
     * each time.
     */
    private fun setupPreviewListeners() {
        EditorStatistics.reset()

        // Load thumbnail
        previewHelper!!.loadThumbnail(mediaItems, binding.subtitleMediaPreview.currentMediaItem, binding.subtitleMediaPreview.totalTime, object : FrameCallback {
            // onPreviewFrame moves the work onto the UI thread before touching views.
            override fun onFrame(frame: Int, bitmap: Bitmap?) = onPreviewFrame(frame, bitmap)
        })

        // Load frames
        previewHelper!!.loadSecondFrames(mediaItems, binding.subtitleMediaPreview.totalTime, object : FrameCallback {
            override fun onFrame(position: Int, bitmap: Bitmap?) {
                getBaseActivity().runOnUiThread {
                    binding.playPreviewView.setBitmapAt(position, bitmap)
                    binding.playPreviewView.setTotalTime(binding.subtitleMediaPreview.totalTime.toLong())
                }
            }

            // After the last frame, an auto-add request from the activity is consumed once. It
            // clicks the add button and, 300 ms later, opens the editor again with an empty hint.
            override fun onFinish() {
                getBaseActivity().runOnUiThread {
                    if (getBaseActivity().isAutoAddText()) {
                        getBaseActivity().resetAutoAddText()
                        binding.addBtn.performClick()
                        binding.addBtn.postDelayed({
                            showSubtitleEditor("")
                        }, 300)
                    }
                }
            }
        })

        // Setup recycler preview view
        binding.playPreviewView.setOnSeekToProgressListener(object : MyPlayPreviewView.SeekToProgressListener {
            // Dragging the strip pauses playback and shows the play button and sticker borders.
            // During the drag only seekToPreview runs; the real seekTo happens on release.
            override fun onSeekStart() {
                binding.subtitleMediaPreview.pause()
                binding.stickerView.setDrawBorder(true)
                binding.previewPlay.visibility = View.VISIBLE
            }

            override fun onSeekEnd(progress: Long) {
                binding.subtitleMediaPreview.seekTo(progress.toInt())
            }

            override fun onSeekProgress(p: Long) {
                binding.subtitleMediaPreview.seekToPreview(p.toInt())
            }

            // Rect edge drags only mark the project as changed. The times stay in the timeline
            // view and are read back from it when saving.
            override fun onRectLeftChanged(rectNum: Int, leftTime: Long, rightTime: Long) {
                hasChanges = true
            }

            override fun onRectRightChanged(rectNum: Int, rightTime: Long) {
                hasChanges = true
            }
        })

        // Reports whether the playhead is inside a rect and which one; see onRecScrolled.
        binding.playPreviewView.setScrollToRecListener { inRect, position -> onRecScrolled(inRect, position) }
        binding.playPreviewView.setAddRecInfoListener { added, start, end -> onRecInfoAdded(added, start, end) }

        totalTimeMs = binding.subtitleMediaPreview.totalTime.toLong()

        // Puts the playhead where the config says playback starts.
        binding.playPreviewView.updateProgress(mediaConfig!!.getPlayPosition())
    }

    /**
     * Marshals a thumbnail callback onto the UI thread.
     */
    private fun onPreviewFrame(frame: Int, bitmap: Bitmap?) {
        getBaseActivity().runOnUiThread {
            updatePreviewFrame(bitmap, frame)
        }
    }

    /**
     * Adds one thumbnail. On the first thumbnail after saved text was found, it also restores the
     * saved stickers.
     */
    private fun updatePreviewFrame(bitmap: Bitmap?, frame: Int) {
        binding.playPreviewView.setTotalTime(binding.subtitleMediaPreview.totalTime.toLong())
        binding.playPreviewView.addThumbnail(bitmap, frame.toLong())

        if (!noSavedTexts) {
            noSavedTexts = true
            restoreStickers(stickerInfos!!)
        }
    }

    /**
     * Called as the timeline scrolls. Records whether the playhead is inside a rect, shows the
     * time button only when inside a rect and paused, then shows the stickers listed in
     * showInteger and hides those in hideInteger. Does nothing while StickerView is still adding a
     * sticker, a flag addTextSticker sets.
     */
    private fun onRecScrolled(isInRec: Boolean, startTime: Int) {
        if (binding.stickerView.isAdding()) {
            return
        }
        LogUtils.log("onAddRec", "isInRect:${isInRec},onScrollToRec----position=${startTime}")
        isInRect = isInRec

        if (isInRec) {
            // The second argument is kept as the current rect index.
            currentRectIndex = startTime
            if (binding.subtitleMediaPreview.isPlaying()) {
                binding.timeLineSubtitle.visibility = View.INVISIBLE
            } else {
                binding.timeLineSubtitle.visibility = View.VISIBLE
            }
        } else {
            currentRectIndex = -1
            binding.timeLineSubtitle.visibility = View.INVISIBLE
        }

        val showIndices = binding.playPreviewView.showInteger
        val hideIndices = binding.playPreviewView.hideInteger
        val currentRectPosition = binding.playPreviewView.currentRectPosition

        // Every index in showInteger is made visible. When the rect under the playhead is also in
        // that set, its sticker becomes StickerView's current one, so style events act on it. For
        // example, with three stickers, showInteger {0,2} and currentRectPosition 2, stickers 0
        // and 2 are shown and sticker 2 is current.
        if (!showIndices.isEmpty()) {
            val totalStickers = stickers!!.size
            var i = 0
            while (i < totalStickers) {
                if (showIndices.contains(i)) {
                    if (showIndices.contains(currentRectPosition)) {
                        val currentSticker = stickers!![currentRectPosition]
                        binding.stickerView.setCurrentSticker(currentSticker)
                    }
                    val sticker = stickers!![i]
                    sticker.setHide(false)
                    binding.stickerView.refresh()
                }
                i++
            }
        }

        // Hiding runs after showing, so an index that is in both sets ends up hidden.
        if (!hideIndices.isEmpty()) {
            val totalStickers = stickers!!.size
            var j = 0
            while (j < totalStickers) {
                if (hideIndices.contains(j)) {
                    val sticker = stickers!![j]
                    sticker.setHide(true)
                    binding.stickerView.refresh()
                }
                j++
            }
        }
    }

    private fun onRecInfoAdded(time: Int, left: Long, total: Long) {
    }

    /**
     * Fills the preview from MediaDataRepository: a working copy of the media items, non-text
     * doodles, widgets, music and recordings, plus the media config. Then decides whether saved
     * subtitle text must be restored.
     */
    private fun loadMediaData(savedInstanceState: Bundle?) {
        EditorStatistics.prepare()
        mediaItems = MediaDataRepository.getInstance().getDataOperateCopy()
        doodles = MediaDataRepository.getInstance().getDoodleCharacter()
        LogUtils.log("subtitle", "doodleList======${doodles.toString()}")

        doodleItems.addAll(MediaDataRepository.getInstance().getDoodleTypeList())
        doodleItems.addAll(MediaDataRepository.getInstance().getDoodleSticker())
        audioItems = MediaDataRepository.getInstance().getAudioList()

        val args = arguments
        args?.let {
            mediaConfig = it.getParcelable("mediaConfig")
        }

        // Without a passed config, one is built from the saved music-fade flag and the ratio saved
        // for this project, falling back to the app's default ratio key.
        if (mediaConfig == null) {
            val musicFade = SharedPreferencesUtil.getBoolean("tag_music_fade", false)
            val savedRatioKey = SharedPreferencesUtil.getString("edit_ratio_select${MediaDataRepository.getInstance().projectID}", AppSettings.getDefaultRatio(AppConfig.getContext()).key.toString())
            val ratioType = RatioType.getRatioType(savedRatioKey)
            mediaConfig = MediaConfig.Builder().setMusicFade(musicFade).setRatioType(ratioType).build()
        }

        mediaConfig?.setBackgroundInfo(MediaDataRepository.getInstance().getBackroundInfoCopy())
        binding.subtitleMediaPreview.setDataSource(mediaItems!!, doodleItems, mediaConfig!!, mediaConfig!!.getPlayPosition())
        binding.subtitleMediaPreview.setWidgetDataSource(MediaDataRepository.getInstance().getWidgetMimaps())

        var voiceList = MediaDataRepository.getInstance().getRecordList()
        binding.subtitleMediaPreview.setAudioSource(audioItems, voiceList)

        // Saved text is restored only when the repository still has text doodles; otherwise the
        // preference list is not read.
        if (doodles != null && !doodles!!.isEmpty()) {
            noSavedTexts = false
        }

        if (!noSavedTexts) {
            // The saved list is read before any thumbnail arrives, because updatePreviewFrame
            // dereferences it.
            stickerInfos = SharedPreferencesUtil.getList("save_local_text_doodle${MediaDataRepository.getInstance().projectID}", TextStickerItemInfo::class.java) ?: ArrayList()
        } else {
            stickerInfos = ArrayList()
        }
    }

    /**
     * Stores a copy of stickerInfos under a key ending in the project ID, the same key
     * loadMediaData reads.
     */
    private fun saveTextInfos() {
        SharedPreferencesUtil.putList("save_local_text_doodle${MediaDataRepository.getInstance().projectID}",
            stickerInfos?.toMutableList())
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentEditSubtitleBinding {
        return FragmentEditSubtitleBinding.inflate(inflater)
    }

    /**
     * Sets up in order: the view model, the time sheet, click listeners, style presets, media data
     * through initData, bus registration, preview callbacks, then the save and back buttons and
     * the flow collectors.
     */
    override fun onBindView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)

        try {
            editorViewModel = ViewModelProvider(getBaseActivity()).get(EditorViewModel::class.java)
        } catch (e: Exception) {
        }

        // After recreation the sheet is fetched from the child fragment manager by the tag
        // showSetTimeDialog uses; otherwise a new one is created.
        val existingSetTimeFragment = savedInstanceState?.let {
            childFragmentManager.getFragment(it, "setTime")
        }
        setTimeSheet = if (existingSetTimeFragment != null) existingSetTimeFragment as SetTimeBottomSheet else SetTimeBottomSheet()

        binding.addBtn.setOnClickListener(this)
        binding.subtitleMediaPreview.setOnClickListener(this)
        binding.previewPlay.setOnClickListener(this)
        binding.timeLineSubtitle.setOnClickListener(this)

        textConfigs = TextConfigLoader.loadTextConfigs(requireContext())
        previewHelper = MediaViewUtil()
        initData(arguments)

        // Registration lets the @Subscribe methods receive ColorPickEvent, FlagEvent and
        // ScaleTextEvent; onDestroy undoes it.
        try {
            AppBus.getInstance().register(this)
        } catch (e: Exception) {
        }

        binding.previewPlay.visibility = View.VISIBLE
        binding.previewPlay.setImageResource(R.drawable.vector_preview_play)
        // mediaPreviewLayout, progress, pause and onFinish arrive through this callback.
        binding.subtitleMediaPreview.setMediaPreviewCallback(this)
        DisplayUtils.getScreenHeight(requireContext())
        // onSizeChanged rescales the stickers whenever the sticker view changes size.
        binding.stickerView.setOnSizeChangedListener(this)

        // setSaving is set before saving on Main; hasChanges is cleared on Main so that onBackClick
        // leaves instead of asking again.
        binding.saveBtn.setOnClickListener {
            binding.stickerView.setSaving(true)
            lifecycleScope.launch(Dispatchers.Main) {
                saveSubtitles()
                withContext(Dispatchers.Main) {
                    hasChanges = false
                    onBackClick()
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackClick()
        }

        // The preview listeners are rebuilt on each preview emission, but only after
        // mediaPreviewLayout has finished the first setup.
        // The font page's add button asks for another font; the font store opens from here.
        lifecycleScope.launchWhenResumed {
            editorViewModel?.getAddFontFlow()?.collect { fontPickerLauncher.launch(Unit) }
        }
        lifecycleScope.launchWhenResumed {
            editorViewModel?.getPreviewFlow()?.collect {
                if (layoutDone) {
                    setupPreviewListeners()
                }
            }
        }
    }

    /**
     * Save runs saveSubtitles and then leaves. Discard clears hasChanges, so the following
     * onBackClick takes the exit branch without saving. Either way the dialog is dismissed first.
     */
    private fun showSaveDraftDialog() {
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog = DialogUtils.createDialog(requireContext(), dialogView)
        val okBtn: TextView = dialogView.findViewById(R.id.ok)!!
        val cancelBtn: TextView = dialogView.findViewById(R.id.cancel)!!
        val messageText: TextView = dialogView.findViewById(R.id.message)!!

        okBtn.setText(R.string.save)
        cancelBtn.setText(R.string.discard)
        messageText.setText(R.string.subActivity_dialog_message)

        okBtn.setOnClickListener {
            dialog.dismiss()
            lifecycleScope.launch(Dispatchers.Main) {
                saveSubtitles()
                withContext(Dispatchers.Main) {
                    hasChanges = false
                    onBackClick()
                }
            }
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            hasChanges = false
            onBackClick()
        }

        DialogUtils.setDialogStyle(dialog)
        dialog.show()
        // Navigation bar hiding and width are applied after show(), once the dialog's window
        // exists.
        DialogUtils.hideNavigationBar(dialog.window!!.decorView)
        DialogUtils.setDialogWidth(dialog)
    }

    /**
     * Opens the style panel for the current sticker and counts as an edit. The hint reaches the
     * constructor only on first use; every call also passes it to showEditor.
     */
    private fun showSubtitleEditor(hintText: String) {
        hasChanges = true
        hideEditorLayout()

        if (subtitleEditor == null) {
            subtitleEditor = TextStickerEditor(getBaseActivity(), binding.stickerView, binding.llSubtitleStyle, hintText)
        }
        subtitleEditor?.showEditor(hintText)
        subtitleEditor?.hideViewPager()
    }

    /**
     * Stops playback when the fragment leaves the foreground, leaving the same paused state as a
     * manual pause.
     */
    override fun onPause() {
        super.onPause()
        if (binding.subtitleMediaPreview.isPlaying()) {
            binding.subtitleMediaPreview.pause()
            binding.stickerView.setDrawBorder(true)
            binding.previewPlay.visibility = View.VISIBLE
        }
    }

    /**
     * Unregisters from the bus, detaches the view listeners, releases the player, hides the
     * keyboard and releases the frame loader.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            AppBus.getInstance().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The binding may never have been created if the fragment is destroyed before its view, so
        // the listeners and the player are touched only when it exists.
        if (isBindingInitialized()) {
            binding.stickerView.setOnSizeChangedListener(null)
            binding.playPreviewView.setAddRecInfoListener(null)
            binding.playPreviewView.setOnSeekToProgressListener(null)
            binding.playPreviewView.setScrollToRecListener(null)
            binding.subtitleMediaPreview.release()
        }

        subtitleEditor?.hideKeyboard()
        previewHelper?.release()
    }

    /**
     * Playback reached the end: the play button returns and the strip goes back to 0 on the UI
     * thread, while resetPlayer is called on the calling thread.
     */
    override fun onFinish() {
        getBaseActivity().runOnUiThread {
            binding.previewPlay.visibility = View.VISIBLE
            binding.playPreviewView.updateProgress(0)
        }
        binding.subtitleMediaPreview.resetPlayer()
    }

    /**
     * Called when playback pauses. The position is kept for time validation, and the time button
     * reappears if the playhead is inside a rect.
     */
    override fun pause() {
        lastPositionMs = binding.subtitleMediaPreview.curPosition.toLong()

        if (isInRect) {
            getBaseActivity().runOnUiThread {
                binding.timeLineSubtitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Moves the strip only while playing, so progress that arrives while paused is ignored.
     */
    override fun progress(time: Int) {
        getBaseActivity().runOnUiThread {
            if (binding.subtitleMediaPreview.isPlaying()) {
                binding.playPreviewView.updateProgress(time)
            }
        }
    }

    /**
     * Three steps, in order. An open style panel is closed first. Otherwise unsaved changes open
     * the save-draft dialog. Otherwise the screen is left, after opening EditorActivity and
     * setting result -1 (Activity.RESULT_OK) when started with a font argument.
     */
    fun onBackClick() {
        if (subtitleEditor != null && binding.llSubtitleStyle.visibility == View.VISIBLE) {
            subtitleEditor?.hideKeyboard()
            val current = binding.stickerView.getCurrentTextSticker()
            // A sticker whose text is still empty is removed when the panel closes.
            if (current != null && ArrayUtils.isEmpty(current.getText())) {
                binding.stickerView.removeSticker(binding.stickerView.currentTextSticker)
            }
            restoreEditorLayout()
        } else if (hasChanges) {
            showSaveDraftDialog()
        } else {
            if (fontEntityId != null) {
                getBaseActivity().openActivity(EditorActivity::class.java)
                getBaseActivity().setResult(-1)
            }
            if (getBaseActivity() is EditorActivity) {
                getBaseActivity().onBackPressed()
            } else {
                getBaseActivity().finish()
            }
        }
    }

    /**
     * Same first two steps as onBackClick, for the host activity's back key. Returns true when
     * handled here and false to let the activity continue.
     */
    fun onBackPressed(): Boolean {
        if (subtitleEditor != null && binding.llSubtitleStyle.visibility == View.VISIBLE) {
            subtitleEditor?.hideKeyboard()
            val current = binding.stickerView.getCurrentTextSticker()
            if (current != null && ArrayUtils.isEmpty(current.getText())) {
                binding.stickerView.removeSticker(binding.stickerView.currentTextSticker)
            }
            restoreEditorLayout()
            return true
        } else if (hasChanges) {
            showSaveDraftDialog()
            return true
        }
        return false
    }

    /**
     * Gives the time sheet the current rect's start and, as the second element, its
     * getRectDuration value. With no rect under the playhead, index -1 is passed on as is.
     */
    override fun getInitialTimes(): LongArray {
        val startTime = binding.playPreviewView.getRectStartTime(currentRectIndex)
        val endTime = binding.playPreviewView.getRectDuration(currentRectIndex)
        return longArrayOf(startTime, endTime)
    }

    /**
     * Checks an edited start time against the timeline's start time. Returns that time on success
     * and -1 on failure.
     */
    override fun adjustTopTime(time: Array<String>): Long {
        lastPositionMs = binding.playPreviewView.starTime
        return if (validateTimeInput(true, false, time)) lastPositionMs else -1L
    }

    /**
     * time holds six fields: start minutes, seconds and fraction, then the same for end. They are
     * joined into mm:ss.S strings, and subtracting the parse of 00:00.0 turns each parse into an
     * offset from zero. An end past the preview length fails first. With isStartSame, the end may
     * not equal lastPositionMs formatted; with isEndSame, the start may not. Only when neither
     * flag is set is start >= end rejected. Passing stores startTimeMs and endTimeMs and marks a
     * change.
     */
    fun validateTimeInput(isStartSame: Boolean, isEndSame: Boolean, time: Array<String>): Boolean {
        val start = "" + time[0] + ":" + time[1] + "." + time[2]
        val end = "" + time[3] + ":" + time[4] + "." + time[5]
        startTimeMs = TimeFormatUtils.parseTime(start, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        endTimeMs = TimeFormatUtils.parseTime(end, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")

        if (endTimeMs > totalTimeMs) {
            ToastUtils.show(requireContext(), getResources().getString(R.string.time_out_of_bound_end))
            return false
        }

        if (isStartSame) {
            if (TextUtils.equals(end, TimeFormatUtils.formatTime(lastPositionMs, "mm:ss.S"))) {
                ToastUtils.show(requireContext(), getResources().getString(R.string.start_same_as_end))
                return false
            }
        } else if (isEndSame) {
            if (TextUtils.equals(start, TimeFormatUtils.formatTime(lastPositionMs, "mm:ss.S"))) {
                ToastUtils.show(requireContext(), getResources().getString(R.string.start_same_as_end))
                return false
            }
        } else if (startTimeMs >= endTimeMs) {
            ToastUtils.show(requireContext(), getResources().getString(R.string.start_more_than_end))
            return false
        }

        hasChanges = true
        return true
    }

    /**
     * Applies a checked range to the current rect and moves the playhead to its start. On false
     * the rect is left untouched.
     */
    override fun confirmTime(time: Array<String>): Boolean {
        var valid = false
        if (validateTimeInput(false, false, time)) {
            binding.playPreviewView.updateRectTime(currentRectIndex, startTimeMs, endTimeMs)
            binding.playPreviewView.updateProgress(startTimeMs.toInt())
            valid = true
        }
        return valid
    }

    /**
     * Counterpart of adjustTopTime for the end field, checked with isEndSame.
     */
    override fun adjustBottomTime(time: Array<String>): Long {
        lastPositionMs = binding.playPreviewView.starTime
        return if (validateTimeInput(false, true, time)) lastPositionMs else -1L
    }

    /**
     * "setTime" is the tag onBindView looks up after recreation.
     */
    private fun showSetTimeDialog() {
        setTimeSheet?.show(childFragmentManager, "setTime")
    }

    /**
     * A "fontEntity" argument means the screen was opened for a font. Default music is set, and
     * the preview's audio is replaced by the updated list with no recordings.
     */
    fun initData(bundle: Bundle?) {
        ColorParserHelper.init(requireContext())
        loadMediaData(bundle)
        fontEntityId = bundle?.getString("fontEntity")
        if (fontEntityId != null) {
            MediaDataRepository.setDefaultMusic()
            val updatedAudioItems = MediaDataRepository.getAudioList()
            binding.subtitleMediaPreview.setAudioSource(updatedAudioItems, emptyList())
        }
    }

    /**
     * The preview reports its size. The sticker view is resized to AppConfig's preview size on
     * every call, but anchors, icons, font loading, preview listeners and the first play happen
     * only on the first call. layoutDone is set before the IO suspension, so a call arriving
     * during the wait stops at the check above.
     */
    override fun mediaPreviewLayout() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.stickerView.updateLayoutParams {
                width = AppConfig.previewWidth
                height = AppConfig.previewHeight
            }

            if (layoutDone) return@launch

            binding.stickerView.setAnchorWidth(AppConfig.previewWidth)
            binding.stickerView.setAnchorHeight(AppConfig.previewHeight)
            layoutDone = true

            setupStickerIcons()
            // The font lookup runs on IO and is awaited before the preview listeners are set.
            withContext(Dispatchers.IO) {
                FontDao.getInstance().getAllFonts()
            }
            setupPreviewListeners()
            if (!isPreviewReady) {
                binding.subtitleMediaPreview.startPlay(mediaConfig!!.getCurrentIndex())
                isPreviewReady = true
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_btn -> {
                // No subtitle can start within the last 500 of the preview length (the same unit
                // as totalTime); the user gets a tip instead.
                if (binding.playPreviewView.starTime > binding.subtitleMediaPreview.totalTime - 500) {
                    ToastUtils.show(requireContext(), getString(R.string.preview_last_one_second_tip))
                    return
                }
                binding.subtitleMediaPreview.pause()
                binding.stickerView.setDrawBorder(true)
                binding.previewPlay.visibility = View.VISIBLE
                // The new rect lasts 3000 once anything has changed; otherwise it lasts the whole
                // duration of the current media item.
                val rectDuration = if (hasChanges) 3000L else mediaItems!![mediaConfig!!.getCurrentIndex()].duration
                // Adding one sticker and one rect together keeps the two lists the same length.
                addTextSticker("")
                binding.playPreviewView.addRectByDuration(rectDuration)
                binding.stickerView.setDrawBorder(true)

                // The first add after opening with a font also applies that font. It is posted, so
                // it runs after the sticker has been added.
                if (fontEntityId != null && !fontApplied) {
                    binding.stickerView.post {
                        showSubtitleEditor("")
                        fontCallback!!.onActivityResult(FontDao.getInstance().getFontByThumbPath(fontEntityId))
                        fontApplied = true
                    }
                } else {
                    showSubtitleEditor("")
                }
            }
            R.id.preview_play -> {
                // Borders are hidden while playing and shown when paused.
                binding.subtitleMediaPreview.togglePlay()
                if (binding.subtitleMediaPreview.isPlaying()) {
                    binding.previewPlay.visibility = View.INVISIBLE
                    binding.stickerView.setDrawBorder(false)
                } else {
                    binding.stickerView.setDrawBorder(true)
                }
            }
            R.id.subtitle_media_preview -> {
                if (binding.subtitleMediaPreview.isPlaying()) {
                    binding.subtitleMediaPreview.pause()
                    binding.stickerView.setDrawBorder(true)
                    binding.previewPlay.visibility = View.VISIBLE
                }
            }
            R.id.time_line_subtitle -> {
                showSetTimeDialog()
            }
        }
    }

    /**
     * Builds an empty, centered sticker with the last picked color and x, using the first font
     * FontDao returns, so that list must not be empty. The sticker's center becomes the base
     * point, kept in fields and in per-project preferences; saved translations are measured from
     * it. setIsAdding(true) makes onRecScrolled ignore scroll reports.
     */
    private fun addTextSticker(text: String) {
        val textSticker = TextSticker(requireContext(), 0)
        textSticker.setText(text)
        textSticker.setTextColorEntity(ColorEntity(0, textColor))
        textSticker.setCurX(curXPosition)
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
        textSticker.resizeText()
        textSticker.setFontEntity(FontDao.getInstance().getAllFonts()[0] as FontEntity)

        binding.stickerView.addSticker(textSticker)
        binding.stickerView.setIsAdding(true)
        stickers = binding.stickerView.getStickers()

        val position = binding.stickerView.getStickerCenter(textSticker)
        SharedPreferencesUtil.putFloat("base_x${MediaDataRepository.getInstance().projectID}", position.x)
        SharedPreferencesUtil.putFloat("base_y${MediaDataRepository.getInstance().projectID}", position.y)
        baseX = position.x
        baseY = position.y
        binding.timeLineSubtitle.visibility = View.VISIBLE
        hasChanges = true
    }

    /**
     * Keeps each sticker's look when the sticker view changes size. Scale, offset from the base
     * point and angle are first stored relative to the old size. Then the base moves to the new
     * center, and every sticker is rebuilt from a reset matrix.
     */
    override fun onSizeChanged(view: View, width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        if (view.id == R.id.sticker_view) {
            // Remember each sticker's transform relative to the old size
            val stickerData = binding.stickerView.getStickers().map { sticker ->
                val scaledWidth = sticker.getCurrentScale() * binding.stickerView.getAnchorWidth()
                val oldWidthF = oldWidth.toFloat()
                val textSticker = sticker as TextSticker
                val translateX = getTranslateXOffset(textSticker) / oldWidthF
                val translateY = getTranslateYOffset(textSticker) / oldHeight
                val angle = textSticker.getCurrentAngle()
                // Entry layout used below: index 0 is the scale relative to the old width, 1 and 2
                // are the offset ratios, 3 is the angle.
                arrayOf(scaledWidth / oldWidthF, translateX, translateY, angle)
            }

            val newWidth = width.toFloat()
            baseX = newWidth / 2.0f
            val newHeight = height.toFloat()
            baseY = newHeight / 2.0f

            // Writes the same base keys addTextSticker uses, on a coroutine not tied to this
            // fragment's lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                SharedPreferencesUtil.putFloat("base_x${MediaDataRepository.getInstance().projectID}", width / 2.0f)
                SharedPreferencesUtil.putFloat("base_y${MediaDataRepository.getInstance().projectID}", height / 2.0f)
            }

            binding.stickerView.getStickers().forEachIndexed { index, sticker ->
                sticker.getMatrix().reset()
                binding.stickerView.setDefaultStickerPosition(sticker)

                // For example, with an old width of 1000 and a new width of 500, an offset of 100
                // gives ratio 0.1 and a new offset of 50.
                val translateX = stickerData[index][1] * newWidth
                val translateY = stickerData[index][2] * newHeight
                binding.stickerView.translateSticker(sticker, translateX, translateY)

                // The stored ratio times the new width over the anchor width gives the target
                // scale, passed as target over current scale as at every scaleSticker call here.
                // For example, scale 1.2 with anchor and old width 1000 gives ratio 1.2, and at
                // new width 500 the target is 0.6.
                val scale = stickerData[index][0] * newWidth / binding.stickerView.getAnchorWidth()
                binding.stickerView.scaleSticker(sticker, scale / sticker.getCurrentScale(), scale / sticker.getCurrentScale())

                binding.stickerView.rotateSticker(sticker, stickerData[index][3])
            }
            binding.stickerView.invalidate()
        }
    }

    /**
     * Drops the timeline rect at the sticker's index in stickers. The time button is hidden only
     * when the repository had no saved text doodles.
     */
    private fun removeSticker(sticker: Sticker) {
        hasChanges = true
        val index = stickers!!.indexOf(sticker)
        binding.playPreviewView.removeRect(index)
        subtitleEditor?.hideKeyboard()

        if (doodles == null || doodles!!.isEmpty()) {
            binding.timeLineSubtitle.visibility = View.INVISIBLE
        }
    }

    /**
     * Writes every sticker back to the project. Old text doodles leave the repository's doodle
     * list. Each sticker is drawn at its current scale into a new image file under the project's
     * doodle path and added as a CHARACTER doodle with its rect's start and duration. Its
     * attributes are appended to stickerInfos, which is persisted at the end. When
     * ClickUtils.isFastClick() is true, it returns before anything is cleared.
     */
    private fun saveSubtitles() {
        binding.stickerView.setDrawBorder(false)
        if (ClickUtils.isFastClick()) {
            return
        }

        subtitleEditor?.hideKeyboard()
        // Cleared here because saveStickerInfo appends one entry per sticker.
        stickerInfos!!.clear()

        if (stickers == null) {
            return
        }

        val allDoodles = MediaDataRepository.getInstance().getAllDoodle()
        // The old text doodles are taken out of the repository's list before the new ones are
        // added.
        allDoodles?.removeAll(doodles!!)

        doodles!!.clear()
        EditorStatistics.reset()

        for (i in stickers!!.indices) {
            val doodlePath = PathUtils.getDoodlePath(MediaDataRepository.getInstance().projectID)
            val dest = FileUtils.createFile(doodlePath)
            val scale = stickers!![i].getCurrentScale()
            // Bitmap size is the sticker's unscaled size times its current scale, cut down to
            // whole pixels.
            val bitmap = Bitmap.createBitmap((stickers!![i].getWidth() * scale).toInt(), (stickers!![i].getHeight() * scale).toInt(), BitmapConfigHolder.getConfig())
            val canvas = Canvas(bitmap)
            val textSticker = stickers!![i] as TextSticker
            textSticker.drawSave(canvas)
            BitmapFileUtils.saveBitmap(dest, bitmap)
            // The pixels are already in the file, so the bitmap is recycled right after writing.
            bitmap.recycle()

            val doodleItem = DoodleItem(WaterMarkType.CHARACTER)
            doodleItem.setPath(dest.absolutePath)
            stickers!![i].fillDoodleItem(doodleItem, binding.stickerView)

            LogUtils.log("save-test", "end===${binding.playPreviewView.getRectDuration(i)}")
            // Rect i supplies both the start and the duration, each cut to Int.
            doodleItem.setDurationInterval(DurationInterval(binding.playPreviewView.getRectStartTime(i).toInt(), binding.playPreviewView.getRectDuration(i).toInt()))
            MediaDataRepository.getInstance().addDoodleItem(doodleItem)

            // The rect's duration goes into the info's end-time slot; restoreStickers passes it
            // back to addRect unchanged.
            saveStickerInfo(stickers!![i] as TextSticker, binding.playPreviewView.getRectStartTime(i), binding.playPreviewView.getRectDuration(i))
            doodleItem.preTreament()
        }

        saveTextInfos()
    }

    /**
     * Captures what is needed to rebuild the sticker later. Scale is stored relative to
     * AppConfig.previewWidth, and position as base-point offsets divided by the preview size, so
     * restoreStickers can rebuild at another preview size. Version 1 is written, and restore calls
     * upgrade() on every entry.
     */
    private fun saveStickerInfo(sticker: TextSticker, startTime: Long, endTime: Long) {
        val info = sticker.getText()
        val colorEntity = sticker.getTextColorEntity()

        val stickerInfo = TextStickerItemInfo(info, -1, startTime, endTime)
        stickerInfo.setFlipState(sticker.getFlipState())

        if (colorEntity != null) {
            stickerInfo.setTextColor(colorEntity.getColor0())
            stickerInfo.setTextColor2(colorEntity.getColor1())
            stickerInfo.setTextType(colorEntity.getType())
            stickerInfo.setTextColorOrientation(colorEntity.getOrientation())
        }

        stickerInfo.setVersion(1)
        stickerInfo.setColorCurX(sticker.getCurX())
        stickerInfo.setDrawableId(sticker.getDrawableId())
        stickerInfo.setDegree(sticker.getCurrentAngle())
        stickerInfo.setScale(sticker.getCurrentScale() * binding.stickerView.getAnchorWidth() / AppConfig.previewWidth)
        stickerInfo.setTranslateXRatio(getTranslateXOffset(sticker) / AppConfig.previewWidth)
        stickerInfo.setTranslateYRatio(getTranslateYOffset(sticker) / AppConfig.previewHeight)
        stickerInfo.setCenterX(binding.stickerView.getStickerCenter(sticker).x)
        stickerInfo.setCenterY(binding.stickerView.getStickerCenter(sticker).y)

        // A sticker without a font is saved as "NORMAL".
        stickerInfo.setFontId(sticker.getFontEntity()?.extractFontName() ?: "NORMAL")
        stickerInfo.setTextColorRatio(sticker.getTextColorRatio())
        stickerInfo.setBgColor(sticker.getBgColorEntity().getColor0())
        stickerInfo.setBgColorRatio(sticker.getBgColorRatio())
        stickerInfo.setBorderColor(sticker.getBorderColorEntity().getColor0())
        stickerInfo.setBorderColorRatio(sticker.getBorderColorRatio())
        stickerInfo.setShadowColor(sticker.getShadowColorEntity().getColor0())
        stickerInfo.setShadowColorRatio(sticker.getShadowColorRatio())
        stickerInfo.setShadowLayerRadius(sticker.getShadowLayerRadius())
        stickerInfo.setShadowLayer(sticker.getShadowLayer())
        stickerInfo.setLetterSpacing(sticker.getLetterSpacing())
        stickerInfo.setLineSpacing(sticker.getLineSpacing())
        stickerInfo.setTextFormat(sticker.getTextFormat())
        stickerInfo.setAlignment(sticker.getAlignment())
        stickerInfo.setTextConfigPath(sticker.getTextConfigPath())
        stickerInfo.setHasUnderline(sticker.getUnderline())

        // indexOf gives -1 when the config is not in textConfigs, the same value restore treats as
        // no config.
        if (sticker.getTextConfig() != null) {
            stickerInfo.setTextConfigIndex(textConfigs!!.indexOf(sticker.getTextConfig()))
        }

        stickerInfos!!.add(stickerInfo)
        LogUtils.log("textSticker??", "startTime ==${startTime}, endTime==${endTime}, textStickerItem==${stickerInfo}")
    }

    /**
     * Offset of the sticker's center from the base point, in view pixels; saving and resizing
     * store it as a ratio of the preview size.
     */
    private fun getTranslateXOffset(sticker: TextSticker): Float {
        return binding.stickerView.getStickerCenter(sticker).x - baseX
    }

    private fun getTranslateYOffset(sticker: TextSticker): Float {
        return binding.stickerView.getStickerCenter(sticker).y - baseY
    }

    /**
     * Rebuilds one hidden sticker and one timeline rect per saved entry, in list order, so indices
     * pair up again. Entries starting at or after the preview length are skipped, and an end past
     * it is clipped to it. Stickers start hidden, and onRecScrolled reveals them when the playhead
     * enters their rect.
     */
    private fun restoreStickers(stickerInfoList: MutableList<TextStickerItemInfo>) {
        for (info in stickerInfoList) {
            if (info == null) continue

            info.upgrade()
            val start = info.getStartTime()
            val end = info.getEndTime()

            if (start < binding.subtitleMediaPreview.totalTime) {
                if (start < binding.subtitleMediaPreview.totalTime && end > binding.subtitleMediaPreview.totalTime) {
                    info.setEndTime(binding.subtitleMediaPreview.totalTime.toLong())
                }

                val scale = info.getScale()
                val degree = info.getDegree()
                val translateX: Float
                val translateY: Float

                // Both absolute offsets 0 means the entry only has ratios, so those are scaled by
                // the preview size. For example, ratio 0.25 on a 1080-wide preview gives 270.
                if (info.getTranslateX() == 0.0f && info.getTranslateY() == 0.0f) {
                    translateX = info.getTranslateXRatio() * AppConfig.previewWidth
                    translateY = info.getTranslateYRatio() * AppConfig.previewHeight
                } else {
                    translateX = info.getTranslateX()
                    translateY = info.getTranslateY()
                }

                val textSticker = TextSticker(requireContext(), 0)
                textSticker.setCurX(info.getColorCurX())
                textSticker.setText(info.getText())
                // flipState is a bit set: 1 flips horizontally, 2 vertically, so 3 flips both
                // ways.
                textSticker.setFlippedHorizontally((info.getFlipState() and 1) == 1)
                textSticker.setFlippedVertically((info.getFlipState() and 2) == 2)
                textSticker.resizeText()

                if (info.getTextConfigIndex() != -1) {
                    textSticker.setTextConfig(textConfigs!![info.getTextConfigIndex()])
                }

                textSticker.setStickerBackgroundDrawable(info.getDrawableId())

                // A saved color of -1 keeps the sticker's default color.
                if (info.getTextColor() != -1) {
                    val colorEntity = ColorEntity(info.getTextType(), info.getTextColor())
                    colorEntity.setColor1(info.getTextColor2())
                    colorEntity.setOrientation(info.getTextColorOrientation())
                    textSticker.setTextColorEntity(colorEntity)
                }

                textSticker.resizeText()

                val fontId = info.getFontId()
                // A font id picks the typeface by name; entries without one fall back to the saved
                // font type index.
                val typeface: kotlin.Pair<Typeface, FontEntity> = if (!fontId.isNullOrBlank()) {
                    EditorStatistics.getTypefaceById(info.getFontId(), getBaseActivity())
                } else {
                    EditorStatistics.getTypefaceByIndex(info.getFontTypeIndex(), getBaseActivity())
                }

                textSticker.setTypeface(typeface.first, typeface.second)

                textSticker.setTextColorRatio(info.getTextColorRatio())
                textSticker.setBgColorEntity(ColorEntity(0, info.getBgColor()))
                textSticker.setBackgroundColorRatio(info.getBgColorRatio())
                textSticker.setBorderColorEntity(ColorEntity(0, info.getBorderColor()))
                textSticker.setBorderColorRatio(info.getBorderColorRatio())
                textSticker.setShadowColorEntity(ColorEntity(0, info.getShadowColor()))
                textSticker.setShadowColorRatio(info.getShadowColorRatio())
                textSticker.setShadowLayerRadius(info.getShadowLayerRadius())
                textSticker.setShadowLayer(info.getShadowLayer())
                textSticker.setLetterSpacing(info.getLetterSpacing())
                textSticker.setLineSpacing(info.getLineSpacing())
                textSticker.setTextFormat(info.getTextFormat())
                textSticker.setTextAlign(info.getAlignment())
                textSticker.setUnderline(info.isHasUnderline)
                textSticker.setTextConfigPath(info.getTextConfigPath())

                if (info.getBitmapShaderResId() != 0) {
                    textSticker.setBitmapShader(BitmapFactory.decodeResource(getResources(), info.getBitmapShaderResId()))
                }

                textSticker.setHide(true)
                textSticker.resizeText()

                // The sticker is added first, then translated, scaled (target over current scale)
                // and rotated, the same order onSizeChanged uses.
                binding.stickerView.addSticker(textSticker)
                binding.stickerView.translateSticker(textSticker, translateX, translateY)
                binding.stickerView.scaleSticker(textSticker, scale / textSticker.getCurrentScale(), scale / textSticker.getCurrentScale())
                binding.stickerView.rotateSticker(textSticker, degree)

                DebugUtils.trace()
                // A negative start is moved to 0.
                binding.playPreviewView.addRect(if (info.getStartTime() < 0) 0L else info.getStartTime(), info.getEndTime())
            }
        }

        stickers = binding.stickerView.getStickers()
    }

    /**
     * Runs the add-button flow once for the font in fontEntityId: adds an empty sticker with its
     * rect, opens the editor and hands that font to fontCallback. Does nothing without
     * fontEntityId, or once fontApplied is set.
     */
    fun applyThumbFont() {
        val applyFont = Runnable {
            fontEntityId?.let { entityId ->
                if (!fontApplied) {
                    binding.subtitleMediaPreview.pause()
                    binding.stickerView.setDrawBorder(true)
                    binding.previewPlay.visibility = View.VISIBLE
                    val duration = if (hasChanges) 3000L else mediaItems!![mediaConfig!!.getCurrentIndex()].duration
                    addTextSticker("")
                    binding.playPreviewView.addRectByDuration(duration)
                    binding.stickerView.setDrawBorder(true)
                    showSubtitleEditor("")
                    fontCallback!!.onActivityResult(FontDao.getInstance().getFontByThumbPath(entityId))
                    fontApplied = true
                }
            }
        }
        // Wait for the preview to be laid out before any frame has been loaded
        if (binding.playPreviewView.bitmapSize == 0) {
            // doOnLayout runs right away when the view is already laid out with no layout pending,
            // and otherwise after the next layout.
            binding.subtitleMediaPreview.doOnLayout { applyFont.run() }
        } else {
            applyFont.run()
        }
    }

    /**
     * A ScaleTextEvent carries the target scale for the selected sticker, and it is divided by the
     * current scale before scaleSticker.
     */
    @Subscribe
    fun scaleTextEvent(scaleTextEvent: ScaleTextEvent) {
        hasChanges = true
        val scale = scaleTextEvent.getScale()
        // The cast allows null, so when no sticker is selected the null check below skips the
        // scaling.
        currentTextSticker = binding.stickerView.getCurrentSticker() as TextSticker?
        currentTextSticker?.let { currentTextSticker ->
            binding.stickerView.scaleSticker(currentTextSticker, scale / currentTextSticker!!.getCurrentScale(), scale / currentTextSticker!!.getCurrentScale())
            binding.stickerView.updateSticker(currentTextSticker, true)
        }
    }

    /**
     * Part of the preview callback; nothing happens when playback starts.
     */
    override fun start() {}
}
