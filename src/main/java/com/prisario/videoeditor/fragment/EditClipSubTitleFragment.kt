/*
 * Hosts the subtitle editor for one clip of a video project. It previews the project, lets the
 * user place text stickers over the clip, and saves each sticker in two forms: as an image doodle
 * bound to the clip's time window, and as a TextStickerItemInfo in a list stored in shared
 * preferences. onBindView first loads the project data and the clip window through initData, then
 * may start a background read of saved sticker infos into stickerInfoJob. When the preview reports
 * layout, mediaPreviewLayout sets up the sticker view, waits for that job and rebuilds the saved
 * stickers. Event bus handlers change the current sticker's color and scale and switch panels, and
 * the modified flag decides whether leaving asks to save a draft.
 */
package com.prisario.videoeditor.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.WaterMarkType
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.photoeditor.entity.FontEntity
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.FlagEvent
import com.prisario.videoeditor.Event.ColorPickEvent
import com.prisario.videoeditor.Event.VolumeEvent
import com.prisario.videoeditor.activity.TextFontContract
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentEditClipSubtitleBinding
import com.prisario.videoeditor.entity.ColorEntity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.TextConfig
import com.prisario.videoeditor.entity.TextStickerItemInfo
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.ColorParserHelper
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.MaterialResources
import com.prisario.videoeditor.utils.PathCompareHelper
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextConfigLoader
import com.prisario.videoeditor.view.sticker.DeleteIconAction
import com.prisario.videoeditor.view.sticker.FlipIconAction
import com.prisario.videoeditor.view.sticker.Sticker
import com.prisario.videoeditor.view.sticker.StickerGestureAdapter
import com.prisario.videoeditor.view.sticker.StickerIcon
import com.prisario.videoeditor.view.sticker.StickerView
import com.prisario.videoeditor.view.sticker.TextSticker
import com.prisario.videoeditor.view.sticker.TextStickerEditor
import config.AppConfig
import app.database.FontDao
import photo.to.video.music.slideshow.R
import androidx.transition.R as TransitionR
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class EditClipSubTitleFragment : ViewBindingFragment<FragmentEditClipSubtitleBinding>(), MediaPreviewView.MediaPreviewCallback, View.OnClickListener, StickerView.StickerViewListener {

    /**
     * Bottom sheet for setting the subtitle time. When state is restored, onBindView reuses the
     * instance the child fragment manager kept under the tag setTime; otherwise it makes a new
     * one.
     */
    private var setTimeSheet: SetTimeBottomSheet? = null
    internal var subtitleEditor: TextStickerEditor? = null

    internal var editorViewModel: EditorViewModel? = null

    /**
     * Color and color-picker position given to every new sticker by addTextSticker. pickColorEvent
     * updates both only when a non-zero color arrives.
     */
    private var curX = 0
    private var textColor = Color.WHITE

    /**
     * Each bus handler refreshes this from the sticker view's current sticker before changing it.
     */
    private var currentTextSticker: TextSticker? = null
    internal var stickers: List<Sticker>? = null
    private var currentPosition: Long = 0
    /**
     * Written by saveSubtitles and persisted under the project key. onBindView fills it from the
     * load job, or sets it empty when the project has no character doodles. It must be non-null
     * before mediaPreviewLayout or saveSubtitles runs.
     */
    internal var textStickerInfos: MutableList<TextStickerItemInfo>? = null
    /**
     * Reference point that saved translations are measured from. onSizeChanged sets it to half the
     * sticker view's size, and addTextSticker replaces it with the center of the latest sticker
     * added. Example: a 1080 by 1920 view gives 540 and 960.
     */
    private var baseX = 0f
    private var baseY = 0f
    /**
     * Time window of the edited clip, in the same units as MediaItem durations. initData sets it
     * once, and it is used to filter loaded stickers and to bound saved doodles.
     */
    private var clipStartTime: Long = 0
    private var clipEndTime: Long = 0
    /**
     * Set by any sticker edit. When true, leaving through onBackPressed shows the save draft
     * dialog instead of closing.
     */
    internal var modified = false
    private var fontCallback: ActivityResultCallback<FontEntity>? = null

    private var selectedIndex = -1

    private var mediaConfig: MediaConfig? = null
    private var mediaItems: MutableList<MediaItem>? = null
    private var doodleCharacters: MutableList<DoodleItem>? = null
    private val doodleItems: MutableList<DoodleItem> = ArrayList()
    private var audioItems: MutableList<AudioMediaItem>? = null
    private var fontEntities: List<FontEntity>? = null
    private var textConfigs: List<TextConfig>? = null
    private var taskTimer: MediaViewUtil? = null
    /**
     * Stays true when the repository has no character doodles; in that case no saved sticker infos
     * are read.
     */
    private var noDoodles = true
    /**
     * Guards mediaPreviewLayout so stickers are set up and restored once, even if the preview lays
     * out again.
     */
    internal var dataLoaded = false
    /**
     * Background read of saved sticker infos. mediaPreviewLayout joins it so the list is ready
     * before stickers are rebuilt.
     */
    private var stickerInfoJob: Job? = null

    /**
     * A picked font goes first to fontCallback and then to SubTitleApplyFontLambda on the
     * lifecycle scope. A cancelled pick (null result) instead clears the editor's font load
     * callback.
     */
    internal val fontPickerLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(TextFontContract()) { result: FontEntity? ->
        result?.let {
            fontCallback?.onActivityResult(it)
            lifecycleScope.launch(block = SubTitleApplyFontLambda(this@EditClipSubTitleFragment, it))
        } ?: subtitleEditor?.setFontLoadCallback(null)
    }

    /**
     * Creates a sticker with the remembered color, centered alignment and the first font from
     * FontDao, and adds it in adding mode. Its center becomes the new base point, stored in shared
     * preferences under base_x and base_y plus the project ID. The add button calls this with
     * empty text just before the editor opens.
     */
    private fun addTextSticker(text: String) {
        val textSticker = TextSticker(requireContext(), 0)
        textSticker.setText(text)
        textSticker.textColorEntity = ColorEntity(0, textColor)
        textSticker.curX = curX
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
        textSticker.resizeText()
        textSticker.fontEntity = FontDao.getInstance().getAllFonts()[0]
        binding.stickerView.addSticker(textSticker)
        binding.stickerView.setIsAdding(true)
        // Refreshes the cached list so saveSubtitles and showOnlyStickerAt see the new sticker.
        stickers = binding.stickerView.stickers
        val stickerCenter = binding.stickerView.getStickerCenter(textSticker)
        SharedPreferencesUtil.putFloat("base_x" + MediaDataRepository.getInstance().getProjectID(), stickerCenter.x)
        SharedPreferencesUtil.putFloat("base_y" + MediaDataRepository.getInstance().getProjectID(), stickerCenter.y)
        baseX = stickerCenter.x
        baseY = stickerCenter.y
        modified = true
    }

    /**
     * Copies the sticker's text, colors, ratios, shadow, spacing, format, alignment and transform
     * into a new TextStickerItemInfo with the given times, and appends it to textStickerInfos,
     * which must be non-null. loadTextStickerInfos reads these fields back onto a new sticker.
     */
    private fun saveStickerInfo(textSticker: TextSticker, startTime: Long, endTime: Long) {
        val text = textSticker.text
        val colorEntity = textSticker.textColorEntity
        val stickerInfo = TextStickerItemInfo(text, -1, startTime, endTime)
        stickerInfo.flipState = textSticker.flipState
        if (colorEntity != null) {
            stickerInfo.textColor = colorEntity.color0
            stickerInfo.textColor2 = colorEntity.color1
            stickerInfo.textType = colorEntity.type
            stickerInfo.textColorOrientation = colorEntity.orientation
        }
        // Every save writes version 1; loadTextStickerInfos calls upgrade on each info before
        // reading it.
        stickerInfo.version = 1
        stickerInfo.colorCurX = textSticker.curX
        stickerInfo.drawableId = textSticker.drawableId
        stickerInfo.degree = textSticker.currentAngle
        stickerInfo.scale = textSticker.currentScale
        // Translation is stored relative to the base point, not as an absolute position. Example:
        // a center of 600,900 with a base of 540,960 stores 60 and -60.
        stickerInfo.translateX = getStickerTranslateX(textSticker)
        stickerInfo.translateY = getStickerTranslateY(textSticker)
        stickerInfo.centerX = binding.stickerView.getStickerCenter(textSticker).x
        stickerInfo.centerY = binding.stickerView.getStickerCenter(textSticker).y
        // Font index is counted from the end of the font list
        var index = 0
        // Walks the font list from last to first, counting steps until the thumb paths match, so
        // index 0 means the last font. Example: with 20 fonts and a match at position 17, the
        // index is 2, and loading reads position 20 - 2 - 1 = 17. With no match the count ends
        // equal to the list size.
        for (i in fontEntities!!.indices.reversed()) {
            if (PathCompareHelper.isStringEqual(fontEntities!![i].getThumbPath(), textSticker.fontEntity.getThumbPath())) {
                break
            }
            index++
        }
        stickerInfo.fontTypeIndex = index
        stickerInfo.textColorRatio = textSticker.textColorRatio
        stickerInfo.bgColor = textSticker.bgColorEntity.color0
        stickerInfo.bgColorRatio = textSticker.bgColorRatio
        stickerInfo.borderColor = textSticker.borderColorEntity.color0
        stickerInfo.borderColorRatio = textSticker.borderColorRatio
        stickerInfo.shadowColor = textSticker.shadowColorEntity.color0
        stickerInfo.shadowColorRatio = textSticker.shadowColorRatio
        stickerInfo.shadowLayerRadius = textSticker.shadowLayerRadius
        stickerInfo.shadowLayer = textSticker.shadowLayer
        stickerInfo.letterSpacing = textSticker.letterSpacing
        stickerInfo.lineSpacing = textSticker.lineSpacing
        stickerInfo.textFormat = textSticker.textFormat
        stickerInfo.alignment = textSticker.alignment
        stickerInfo.textConfigPath = textSticker.textConfigPath
        stickerInfo.setHasUnderline(textSticker.underline)
        // The config index is the position indexOf finds in textConfigs. A sticker without a
        // config keeps the info's default index. Loading applies a config only when the index is
        // not -1.
        if (textSticker.getTextConfig() != null) {
            stickerInfo.textConfigIndex = textConfigs!!.indexOf(textSticker.getTextConfig())
        }
        textStickerInfos!!.add(stickerInfo)
        LogUtils.log("textSticker??", "startTime ==" + startTime + ", endTime==" + endTime + ", textStickerItem==" + stickerInfo)
    }

    private fun getStickerTranslateY(textSticker: TextSticker): Float {
        return (binding.stickerView.getStickerCenter(textSticker).y - baseY)
    }

    private fun getStickerTranslateX(textSticker: TextSticker): Float {
        return (binding.stickerView.getStickerCenter(textSticker).x - baseX)
    }

    /**
     * Shows the toolbar and hides the style panel, the reverse of showSubtitleStylePanel.
     */
    internal fun showStickerPanel() {
        binding.llSubtitleStyle.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
    }

    /**
     * Sets up the scale, flip and delete icons, a transparent background, selection without inline
     * editing, and a listener that marks the draft modified and drives the editor. Runs once from
     * mediaPreviewLayout, before saved stickers are added.
     */
    internal fun initStickerView() {
        val deleteIcon = StickerIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_ctl_delete), 0)
        deleteIcon.setIconSize(15f)
        deleteIcon.iconEvent = DeleteIconAction()
        val scaleIcon = StickerIcon(ContextCompat.getDrawable(requireContext(), R.drawable.vector_control), 3)
        scaleIcon.setIconSize(15f)
        scaleIcon.iconEvent = StickerGestureAdapter()
        val flipIcon = StickerIcon(ContextCompat.getDrawable(requireContext(), R.drawable.vector_vm_flip), 2)
        flipIcon.setIconSize(15f)
        flipIcon.iconEvent = FlipIconAction()
        binding.stickerView.icons = listOf(scaleIcon, flipIcon, deleteIcon)
        binding.stickerView.setBackgroundColor(Color.TRANSPARENT)
        binding.stickerView.isStickerEditable = false
        binding.stickerView.isStickerSelectable = true
        binding.stickerView.stickerActionListener = object : StickerView.StickerActionListener {
            override fun onStickerAdded(sticker: Sticker) {
                modified = true
            }

            override fun onStickerRemoved(sticker: Sticker) {
                modified = true
            }

            override fun onStickerClicked(sticker: Sticker) {
                stickers!!.indexOf(sticker)
                // Tapping a sticker while the preview plays only pauses playback; when paused, the
                // tap opens the editor with the sticker's text. Either way, the editor's style
                // slider is set from the sticker's zoom value.
                if (binding.subtitleMediaPreview.isPlaying()) {
                    binding.subtitleMediaPreview.pause()
                } else {
                    showSubtitleEditor((sticker as TextSticker).text!!)
                }
                subtitleEditor?.setStyleProgress((sticker as TextSticker).zoomValue.toInt())
            }

            override fun onStickerMoving(sticker: Sticker) {

            }

            // A touch that ends on no sticker does nothing. Otherwise the keyboard is closed and
            // the toolbar shown.
            override fun onStickerTouchUp(sticker: Sticker?) {
                onStickerTouched(sticker ?: return)
                showStickerPanel()
            }

            override fun onStickerMoved(sticker: Sticker) {

            }

            override fun onStickerFlipped(sticker: Sticker) {
                modified = true
            }

            // Keeps the editor's style slider in step with pinch scaling.
            override fun onStickerScaled(sticker: Sticker) {
                subtitleEditor?.setStyleProgress((sticker as TextSticker).zoomValue.toInt())
            }
        }
    }

    /**
     * Saves the clip's subtitles. It clears the info list first so only current stickers are
     * saved, then drops existing doodles that cover the clip. Each sticker is then exported as its
     * own doodle and info, and the info list is persisted. It returns early on a fast repeated
     * click, or when no stickers were ever loaded or added.
     */
    internal fun saveSubtitles() {
        if (ClickUtils.isFastClick()) return
        subtitleEditor?.hideKeyboard()
        textStickerInfos!!.clear()
        if (stickers == null) {
            return
        }
        val saveDoodleItems = MediaDataRepository.getInstance().getAllDoodle()
        val itemsToRemove: List<DoodleItem>? = if (doodleCharacters != null) {
            val list = ArrayList<DoodleItem>()
            for (d in doodleCharacters!!) {
                // A character doodle belongs to this clip if its interval contains the clip
                // midpoint. Example: a clip from 7000 to 12000 has midpoint 9500, so a doodle
                // spanning 9000 to 10000 is removed and replaced.
                val clipMiddle = (clipEndTime + clipStartTime) / 2
                if (d.getDurationInterval().contains(clipMiddle.toLong())) {
                    list.add(d)
                }
            }
            list
        } else {
            null
        }
        if (saveDoodleItems != null) {
            itemsToRemove?.let { saveDoodleItems.removeAll(it) }
        }
        doodleCharacters?.clear()
        // Reloaded so the font index computed in saveStickerInfo uses the current font list.
        fontEntities = FontDao.getInstance().getAllFonts()
        for (i in stickers!!.indices) {
            // Creates one new doodle file per sticker. Only sticker i is visible while the sticker
            // view passes that file, at the surface size, to addImageSticker. The doodle's
            // interval is the whole clip window.
            val bitmapFile = FileUtils.createFile(PathUtils.getDoodlePath(MediaDataRepository.getInstance().getProjectID()))
            showOnlyStickerAt(i)
            binding.stickerView.addImageSticker(bitmapFile, AppConfig.surfaceWidth, AppConfig.surfaceHeight)
            val doodleItem = DoodleItem(WaterMarkType.CHARACTER)
            doodleItem.setPath(bitmapFile.absolutePath)
            doodleItem.setDurationInterval(DurationInterval(clipStartTime.toInt(), clipEndTime.toInt()))
            MediaDataRepository.getInstance().addDoodleItem(doodleItem)
            saveStickerInfo(stickers!![i] as TextSticker, clipStartTime, clipEndTime)
        }
        persistTextDoodles()
    }

    /**
     * Rebuilds stickers from saved infos, skipping any whose start or end lies outside the clip
     * window; with a window of 7000 to 12000, an info from 6000 to 11000 is skipped. Needs
     * fontEntities and textConfigs loaded and the sticker view set up by initStickerView.
     */
    internal fun loadTextStickerInfos(stickerItems: List<TextStickerItemInfo>) {
        for (stickerInfo in stickerItems) {
            stickerInfo.upgrade()
            val stickerStartTime = stickerInfo.getStartTime()
            val stickerEndTime = stickerInfo.getEndTime()
            if (stickerStartTime < clipStartTime || stickerEndTime > clipEndTime) {
                continue
            }
            val scale = stickerInfo.scale
            val degree = stickerInfo.degree
            val translateX = stickerInfo.translateX
            val translateY = stickerInfo.translateY
            val textSticker = TextSticker(requireContext(), 0)
            textSticker.curX = stickerInfo.colorCurX
            textSticker.setText(stickerInfo.getText())
            // flipState is a bit set: 1 flips horizontally and 2 vertically, so 3 flips both ways.
            textSticker.isFlippedHorizontally = stickerInfo.flipState and 1 == 1
            textSticker.isFlippedVertically = stickerInfo.flipState and 2 == 2
            textSticker.resizeText()
            if (stickerInfo.textConfigIndex != -1) {
                textSticker.setTextConfig(textConfigs!![stickerInfo.textConfigIndex])
            }
            textSticker.setStickerBackgroundDrawable(stickerInfo.drawableId)
            // A value of -1 means no text color was saved, so the sticker keeps its default color.
            if (stickerInfo.textColor != -1) {
                val colorEntity = ColorEntity(stickerInfo.textType, stickerInfo.textColor)
                colorEntity.color1 = stickerInfo.textColor2
                colorEntity.orientation = stickerInfo.textColorOrientation
                textSticker.textColorEntity = colorEntity
            }
            textSticker.resizeText()
            // Reverses the count from the end in saveStickerInfo, so index 0 reads the last font.
            // Indexes above 18 load the font file from the font's unzip folder, 18 uses a named
            // typeface, and lower indexes read asset fontFiles[18 - index]; for example, index 5
            // reads entry 13.
            val fontEntity: FontEntity = fontEntities!![fontEntities!!.size - stickerInfo.fontTypeIndex - 1]
            if (stickerInfo.fontTypeIndex > 18) {
                textSticker.setTypeface(Typeface.createFromFile(fontEntity.getUnzipPath() + "/font"), fontEntity)
            } else if (stickerInfo.fontTypeIndex == 18) {
                textSticker.setTypeface(Typeface.create("?attr/sans_mid_replace", Typeface.NORMAL), fontEntity)
            } else {
                textSticker.setTypeface(Typeface.createFromAsset(requireContext().assets, MaterialResources.fontFiles[18 - stickerInfo.fontTypeIndex]), fontEntity)
            }
            textSticker.textColorRatio = stickerInfo.textColorRatio
            textSticker.bgColorEntity = ColorEntity(0, stickerInfo.bgColor)
            textSticker.setBackgroundColorRatio(stickerInfo.bgColorRatio)
            textSticker.borderColorEntity = ColorEntity(0, stickerInfo.borderColor)
            textSticker.borderColorRatio = stickerInfo.borderColorRatio
            textSticker.shadowColorEntity = ColorEntity(0, stickerInfo.shadowColor)
            textSticker.shadowColorRatio = stickerInfo.shadowColorRatio
            textSticker.shadowLayerRadius = stickerInfo.shadowLayerRadius
            textSticker.shadowLayer = stickerInfo.shadowLayer
            textSticker.letterSpacing = stickerInfo.letterSpacing
            textSticker.lineSpacing = stickerInfo.lineSpacing
            textSticker.textFormat = stickerInfo.textFormat
            textSticker.setTextAlign(stickerInfo.alignment)
            textSticker.setUnderline(stickerInfo.isHasUnderline)
            textSticker.textConfigPath = stickerInfo.textConfigPath
            // A shader resource ID of 0 means none was saved.
            if (stickerInfo.bitmapShaderResId != 0) {
                textSticker.setBitmapShader(BitmapFactory.decodeResource(resources, stickerInfo.bitmapShaderResId))
            }
            textSticker.setHide(false)
            textSticker.resizeText()
            // The transform is applied after the sticker is added. Translation is relative to the
            // base point. The scale passed is saved scale over current scale, so a saved 2.0 on a
            // sticker at 1.0 gives a factor of 2.0.
            binding.stickerView.addSticker(textSticker)
            binding.stickerView.setStickerTranslation(textSticker, translateX, translateY)
            binding.stickerView.setStickerScale(textSticker, scale / textSticker.currentScale, scale / textSticker.currentScale)
            binding.stickerView.setStickerRotation(textSticker, degree)
        }
        // Caches the view's list, now holding the restored stickers, for saving and selection.
        stickers = binding.stickerView.stickers
    }

    /**
     * Stores the whole info list under save_local_text_doodle plus the project ID, the same key
     * onBindView reads back.
     */
    private fun persistTextDoodles() {
        SharedPreferencesUtil.putObjectList("save_local_text_doodle" + MediaDataRepository.getInstance().getProjectID(), textStickerInfos)
    }

    private fun showSubtitleStylePanel() {
        binding.llSubtitleStyle.visibility = View.VISIBLE
        binding.toolbar.visibility = View.GONE
    }

    private fun showSetTimeDialog() {
        setTimeSheet?.show(childFragmentManager, "setTime")
    }

    /**
     * Called when a touch on a sticker ends. It marks the draft modified and closes the keyboard.
     */
    internal fun onStickerTouched(stk: Sticker) {
        modified = true
        stickers!!.indexOf(stk)
        subtitleEditor?.hideKeyboard()
    }

    /**
     * Asks whether to keep changes before leaving. Save runs SubTitleSaveDialogLambda on the IO
     * dispatcher. Discard clears modified and calls onBackPressed again, which with modified false
     * skips this dialog.
     */
    private fun showSaveDraftDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog = DialogUtils.createDialog(requireContext(), view)
        val saveBtn = view.findViewById<TextView>(R.id.ok)!!
        val discard = view.findViewById<TextView>(R.id.cancel)!!
        val msg = view.findViewById<TextView>(R.id.message)!!
        saveBtn.setText(R.string.save)
        discard.setText(R.string.discard)
        msg.setText(R.string.subActivity_dialog_message)
        saveBtn.setOnClickListener {
            dialog.dismiss()
            lifecycleScope.launch(Dispatchers.IO, block = SubTitleSaveDialogLambda(this@EditClipSubTitleFragment))
        }
        discard.setOnClickListener {
            dialog.dismiss()
            modified = false
            onBackPressed()
        }
        DialogUtils.initDialog(dialog)
        dialog.show()
        val fw = dialog.window!!
        DialogUtils.applyTransparent(fw.decorView)
        DialogUtils.adjustDialogSize(dialog)
    }

    /**
     * Marks the draft modified and shows the style panel. The first call builds the editor with
     * the given text; later calls reuse it and hide its pager.
     */
    internal fun showSubtitleEditor(text: String) {
        modified = true
        showSubtitleStylePanel()
        if (subtitleEditor == null) {
            subtitleEditor = TextStickerEditor(baseActivity, binding.stickerView, binding.llSubtitleStyle, text)
        } else {
            subtitleEditor?.showEditor(text)
            subtitleEditor?.hideViewPager()
        }
    }

    /**
     * Hides every cached sticker except the one at index. saveSubtitles uses this to isolate a
     * sticker before exporting it.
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
     * Loads copies of the project data, builds the preview source and finds the clip window. The
     * clip index equals mediaConfig's item count: the start is the sum of the durations before it,
     * and the end adds the clip's own duration. Example: durations 3000, 4000 and 5000 with a
     * count of 2 give a start of 7000 and an end of 12000. clipStartTime is added to rather than
     * set, so this must run only once.
     */
    private fun initData(savedInstanceState: Bundle?) {
        mediaItems = MediaDataRepository.getInstance().getDataOperateCopy() as MutableList<MediaItem>?
        doodleCharacters = MediaDataRepository.getInstance().getDoodleCharacter() as MutableList<DoodleItem>?
        LogUtils.log("subtitle", "doodleList======$doodleCharacters")
        // Character doodles are left out of the preview's doodle list and kept apart in
        // doodleCharacters.
        doodleItems.addAll(MediaDataRepository.getInstance().getDoodleTypeList())
        doodleItems.addAll(MediaDataRepository.getInstance().getDoodleSticker())
        audioItems = MediaDataRepository.getInstance().getAudioList() as MutableList<AudioMediaItem>?
        arguments?.let {
            mediaConfig = it.getParcelable("mediaConfig")
        }
        if (mediaConfig == null) { // No MediaConfig passed in: build a default one
            // The ratio comes from the project's saved selection, falling back to 9:16 in portrait
            // and 16:9 otherwise. Music fade comes from the global flag.
            mediaConfig = MediaConfig.Builder()
                .setMusicFade(SharedPreferencesUtil.getBoolean("tag_music_fade", false))
                .setRatioType(
                    RatioType.getRatioType(
                        SharedPreferencesUtil.getInt("edit_ratio_select" + MediaDataRepository.getInstance().getProjectID(),
                            if (AppConfig.isPortrait()) RatioType._9_16.getKey() else RatioType._16_9.getKey())
                    )
                )
                .build()
        }
        mediaConfig?.setBackgroundInfo(MediaDataRepository.getInstance().getBackroundInfoCopy())
        binding.subtitleMediaPreview.setDataSource(mediaItems!!, doodleItems, mediaConfig!!)
        binding.subtitleMediaPreview.setWidgetDataSource(MediaDataRepository.getInstance().getWidgetMimaps())
        binding.subtitleMediaPreview.setAudioData(audioItems, MediaDataRepository.getInstance().getRecordList())
        if (doodleCharacters != null && !doodleCharacters!!.isEmpty()) {
            noDoodles = false
        }
        fontEntities = FontDao.getInstance().getAllFonts()
        for (i in 0 until mediaConfig!!.getItemCount()) {
            clipStartTime += mediaItems!![i].getDuration()
        }
        clipEndTime = clipStartTime + mediaItems!![mediaConfig!!.getItemCount()].getDuration()
    }

    /**
     * Handles back in two stages. With the style panel open, it closes the keyboard, removes the
     * current sticker if its text is empty, and returns to the toolbar. Otherwise it shows the
     * save dialog when modified, or lets the activity handle back.
     */
    fun onBackPressed() {
        if (subtitleEditor != null && binding.llSubtitleStyle.visibility == View.VISIBLE) {
            subtitleEditor?.hideKeyboard()
            if (binding.stickerView.getCurrentTextSticker() != null &&
                ArrayUtils.isEmpty(binding.stickerView.getCurrentTextSticker()!!.text)
            ) {
                binding.stickerView.removeSticker(binding.stickerView.getCurrentTextSticker())
            }
            showStickerPanel()
            return
        }
        if (modified) {
            showSaveDraftDialog()
        } else {
            baseActivity.onBackPressed()
        }
    }

    fun onInitData(savedInstanceState: Bundle?) {
        ColorParserHelper.init(requireContext())
        initData(savedInstanceState)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): FragmentEditClipSubtitleBinding {
        return FragmentEditClipSubtitleBinding.inflate(layoutInflater)
    }

    override fun onBindView(view: View, layoutInflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onBindView(view, layoutInflater, savedInstanceState)
        // Must run first: initData sets the clip times and noDoodles, and the saved-info load
        // below depends on them.
        onInitData(savedInstanceState)
        // Failures getting the shared view model are ignored; the event flow collection below then
        // returns at once.
        try {
            editorViewModel = ViewModelProvider(baseActivity)[EditorViewModel::class.java]
        } catch (ignored: Exception) {
        }
        setTimeSheet = savedInstanceState?.let {
            childFragmentManager.getFragment(it, "setTime") as SetTimeBottomSheet?
        } ?: SetTimeBottomSheet()
        binding.addButton.setOnClickListener(this)
        binding.subtitleMediaPreview.setOnClickListener(this)
        textConfigs = TextConfigLoader.loadTextConfigs(requireContext())
        taskTimer = MediaViewUtil()
        try {
            AppBus.getInstance().register(this)
        } catch (ignored: Exception) {
        }
        binding.subtitleMediaPreview.setMediaPreviewCallback(this)
        binding.stickerView.setOnSizeChangedListener(this)
        // The save button runs SubTitleBindViewLambda on the IO dispatcher.
        binding.saveButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO, block = SubTitleBindViewLambda(this@EditClipSubTitleFragment))
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Collects the view model's event flow only while resumed, passing each event to
        // SubTitleLaunchEmitter.
        lifecycleScope.launchWhenResumed {
            if (editorViewModel == null) return@launchWhenResumed
            editorViewModel!!.getEventFlow()
                ?.collect(SubTitleLaunchEmitter(this@EditClipSubTitleFragment))
        }
        if (!noDoodles) {
            // Load the saved text stickers of this project
            stickerInfoJob = lifecycleScope.launch {
                val infos = withContext(Dispatchers.IO) {
                    SharedPreferencesUtil.getObjectList(
                        "save_local_text_doodle" + MediaDataRepository.getInstance().getProjectID(),
                        TextStickerItemInfo::class.java,
                    )
                }
                textStickerInfos = infos ?: ArrayList()
            }
        } else {
            textStickerInfos = ArrayList()
        }
    }

    /**
     * On each size change of the sticker view, resets the base point to the view center. It also
     * passes the new size to SubTitleSizeChangedLambda on the IO dispatcher, outside the lifecycle
     * scope.
     */
    override fun onSizeChanged(view: View, w: Int, h: Int, oldw: Int, oldh: Int) {
        if (view.id == R.id.sticker_view) {
            baseX = w / 2.0f
            baseY = h / 2.0f
            GlobalScope.launch(Dispatchers.IO, block = SubTitleSizeChangedLambda(w, h))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_btn -> {
                // The new sticker starts empty; if the editor is left with it still empty,
                // onBackPressed removes it.
                addTextSticker("")
                showSubtitleEditor("")
                binding.stickerView.setDrawBorder(true)
            }
            R.id.preview_play -> {
                // Borders are hidden while playing and shown when paused.
                binding.subtitleMediaPreview.togglePlay()
                if (binding.subtitleMediaPreview.isPlaying()) {
                    binding.stickerView.setDrawBorder(false)
                } else {
                    binding.stickerView.setDrawBorder(true)
                }
            }
            R.id.subtitle_media_preview -> {
                // Tapping the preview only pauses; it never starts playback.
                if (binding.subtitleMediaPreview.isPlaying()) {
                    binding.subtitleMediaPreview.pause()
                    binding.stickerView.setDrawBorder(true)
                }
            }
            R.id.time_line_subtitle -> showSetTimeDialog()
            else -> Unit
        }
    }

    /**
     * Unregisters from the bus, detaches the size listener, and frees the preview and timer.
     * taskTimer is set in onBindView, which must have run.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            AppBus.getInstance().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.stickerView.setOnSizeChangedListener(null)
        binding.subtitleMediaPreview.release()
        subtitleEditor?.hideKeyboard()
        taskTimer!!.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the fragment leaves the foreground.
        if (binding.subtitleMediaPreview.isPlaying()) {
            binding.subtitleMediaPreview.pause()
        }
    }

    @Subscribe
    fun pickColorEvent(colorEvent: ColorPickEvent) {
        modified = true
        val textColor = colorEvent.color
        LogUtils.log("pickColorEvent", "pickColorEvent==" + colorEvent.color + ", x===" + colorEvent.x)
        val curX = colorEvent.x.toInt()
        currentTextSticker = binding.stickerView.currentSticker as TextSticker?
        if (currentTextSticker != null) {
            if (curX != -1) {
                currentTextSticker!!.curX = curX
            }
            // A colour of 0 leaves the colour unchanged. Any other colour, white (-1) included, is
            // kept for new stickers. An x of -1 leaves the sticker's curX as it is.
            if (textColor != 0) {
                this.textColor = textColor
                this.curX = curX
                currentTextSticker?.textColorEntity = ColorEntity(0, textColor)
                binding.stickerView.updateSticker(currentTextSticker, true)
            }
        }
    }

    /**
     * Runs once, on the first preview layout. On the main thread, it sets up the sticker view,
     * waits for the saved info load, then rebuilds stickers.
     */
    override fun mediaPreviewLayout() {
        if (dataLoaded) return
        lifecycleScope.launch(Dispatchers.Main) {
            dataLoaded = true
            initStickerView()
            // Ensures textStickerInfos has been read before loading. When no doodles exist, the
            // job is null and onBindView has already set the list empty.
            stickerInfoJob?.join()
            // 加载本地文字数据
            loadTextStickerInfos(textStickerInfos!!)
        }
    }

    override fun onPreviewPosition() {
        // Only records the playback position.
        currentPosition = binding.subtitleMediaPreview.getCurPosition().toLong()
    }

    override fun start() {}

    override fun onFinish() {}

    @Subscribe
    fun scaleTextEvent(scalePip: VolumeEvent) {
        modified = true
        val scale = scalePip.volume
        currentTextSticker = binding.stickerView.currentSticker as TextSticker?
        currentTextSticker?.let { currentTextSticker ->
            binding.stickerView.setStickerScale(currentTextSticker, scale / currentTextSticker!!.currentScale, scale / currentTextSticker!!.currentScale)
            binding.stickerView.updateSticker(currentTextSticker, true)
        }
    }

    @Subscribe
    fun closeSubtextSetting(flagEvent: FlagEvent) {
        if (flagEvent.isEnabled) {
            if (binding.containerLayout.height - flagEvent.count != binding.videoLayout.height) {
                val params = binding.videoLayout.layoutParams as ConstraintLayout.LayoutParams
                params.height = binding.containerLayout.height - flagEvent.count
                binding.videoLayout.layoutParams = params
            }
            showSubtitleStylePanel()
        } else {
            showStickerPanel()
        }
    }

}
