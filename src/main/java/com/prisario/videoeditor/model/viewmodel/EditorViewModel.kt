package com.prisario.videoeditor.model.viewmodel

import androidx.lifecycle.ViewModel
import com.prisario.photoeditor.entity.FontEntity
import com.prisario.videoeditor.entity.CutMusicItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The editor screen's shared channel between its panels (music, filter, stickers, subtitles) and
 * the editor: panels emit "saved" and state events here and the editor collects them, and the
 * editor answers through the flows the panels collect.
 */
class EditorViewModel : ViewModel() {
    /**
     * With no replay, tryEmit never waits: a value emitted while nobody collects is lost, and a
     * late collector sees nothing.
     */
    private val saveFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val filterSaveFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * replay 1 gives a panel that starts collecting later the last sound state.
     */
    private val voiceStateFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val silenceVoiceFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    private val cutMusicFlow = MutableSharedFlow<CutMusicItem?>(extraBufferCapacity = 1)
    private val eventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * replay 1 means a panel that subscribes after layout still learns the preview is ready.
     */
    private val previewFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val addFontFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * replay 1 means a font page opened after the pick still gets the pick, and a page opened
     * later gets the same font again.
     */
    private val selectedFont = MutableSharedFlow<FontEntity>(replay = 1, extraBufferCapacity = 1)

    /** Sticker panel: the stickers were applied to the project. */
    val stickerSaveFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Clip sticker panel: the stickers were applied. */
    fun getSaveFlow(): MutableSharedFlow<Boolean> = saveFlow

    /** Filter panel: the filter was applied. */
    fun getFilterSaveFlow(): MutableSharedFlow<Boolean> = filterSaveFlow

    /** Whether the clips' own sound plays (true) or is muted, as the editor reports it. */
    fun getVoiceStateFlow(): MutableSharedFlow<Boolean> = voiceStateFlow

    /** Music panel: 1 when the clips' own sound should play, 0 when muted. */
    fun getSilenceVoiceFlow(): MutableSharedFlow<Int> = silenceVoiceFlow

    /** Music panel: the music cut that was placed, or null when the music was removed. */
    fun getCutMusicFlow(): MutableSharedFlow<CutMusicItem?> = cutMusicFlow

    /** Editor to subtitle panel: open the text editing now. */
    fun getEventFlow(): MutableSharedFlow<Unit> = eventFlow

    /** Editor to panels: the preview was laid out (true) and can take listeners. */
    fun getPreviewFlow(): MutableSharedFlow<Boolean> = previewFlow

    /** Font page: the user wants another font; the editor opens the font picker. */
    fun requestAddFont() {
        // If no collector is active, the request is dropped.
        addFontFlow.tryEmit(Unit)
    }

    fun getAddFontFlow(): Flow<Unit> = addFontFlow.asSharedFlow()

    /** The font picked in the font picker, for the font page to apply. */
    fun getSelectedFont(): SharedFlow<FontEntity> = selectedFont.asSharedFlow()

    fun selectFont(font: FontEntity) {
        selectedFont.tryEmit(font)
    }
}
