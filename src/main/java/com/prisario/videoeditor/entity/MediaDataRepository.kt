/*
 * Holds the project being edited as one process-wide object and moves it to and from the draft
 * database. Screens change the clip list, the overlays and the music lists in place. The clip and
 * overlay lists are synchronized lists, and any edit that takes more than one step locks on the
 * list itself. The user's music (extAudios) and the theme's music feed the playing list through
 * setDefaultMusic, which every music setter calls last. save2Local takes snapshots on the calling
 * thread and writes them on an IO coroutine, while local2Current reads on IO, replaces what is in
 * memory and posts its callback to the main thread; clearData resets everything, so the next
 * getProjectID starts a new id.
 */
package com.prisario.videoeditor.entity

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.BGInfo
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.PhotoMediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.entity.MediaType
import com.prisario.mediasdk.module.entity.WaterMarkType
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.base.MyApplication
import com.prisario.mediasdk.module.entity.DurationInterval
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.videoeditor.entity.localRepository.AudioMediaItemData
import com.prisario.videoeditor.entity.localRepository.DoodleItemData
import com.prisario.videoeditor.entity.localRepository.DurationIntervalData
import com.prisario.videoeditor.entity.localRepository.MediaItemData
import filterfactory.FilterFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.UUID
import kotlin.math.abs

/**
 * The project being edited, held in memory: its id, its clips in order (dataOperate), the media a
 * picker hands over (tempMediaEntity), the background and zoom, and the bitmaps made while editing.
 * Saving to and loading from the project database goes through save2Local, forceSave2Local and
 * local2Current.
 */
object MediaDataRepository {

    /**
     * Returns the object itself, which gives Java callers an instance accessor.
     */
    @JvmStatic
    fun getInstance() = this

    /** Callback of local2Current: the project loaded (with isMediaAssetsLost when clips are gone) or not. */
    interface LoadDBSuccess {
        fun fail(errMsg: String?)

        fun fail()

        fun onSuccess(isMediaAssetsLost: Boolean)
    }

    /**
     * Used to post load callbacks and onDestory's runnable to the main thread, because the
     * database work runs on IO threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The SupervisorJob means a failing save or load does not cancel the scope, so later launches
     * still run.
     */
    private val workScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Null means no id has been given yet; getProjectID creates one on demand.
     */
    private var currentProjectId: String? = null

    /** The current project's id; a new project gets a fresh id on first use. */
    @JvmStatic
    fun getProjectID(): String {
        // After clearData the first call stores a fresh UUID, and every later call returns that
        // same id until setProjectID or clearData changes it.
        var id = currentProjectId
        if (id == null) {
            id = UUID.randomUUID().toString()
            currentProjectId = id
        }
        return id
    }

    @JvmStatic
    fun setProjectID(projectID: String?) {
        // Passing null makes the next getProjectID create a new id.
        currentProjectId = projectID
    }

    /**
     * The JvmName on the accessors renames them to projectIDValue, because the default
     * getProjectID/setProjectID names would clash on the JVM with the explicit functions above;
     * the other properties below use the same pattern.
     */
    @JvmStatic
    @get:JvmName("projectIDValue")
    @set:JvmName("projectIDValue")
    var projectID: String
        get() = getProjectID()
        set(value) = setProjectID(value)

    /**
     * The synchronized wrapper only guards single calls, so iteration and multi-step edits must
     * hold the list's own monitor, as the methods here do with synchronized(operateList).
     */
    private val operateList: MutableList<MediaItem> = Collections.synchronizedList(ArrayList())

    /** The clips of the project in play order; edited in place by the screens. */
    @JvmStatic
    fun getDataOperate(): MutableList<MediaItem> = operateList

    /**
     * Returns the live list itself, not a copy.
     */
    @JvmStatic
    @get:JvmName("dataOperateValue")
    val dataOperate: MutableList<MediaItem>
        get() = getDataOperate()

    /** A new list with the same clips, for screens that edit and may discard. */
    @JvmStatic
    fun getDataOperateCopy(): MutableList<MediaItem> = synchronized(operateList) { ArrayList(operateList) }

    /**
     * Property form of getDataOperateCopy: each read builds a new list.
     */
    @JvmStatic
    @get:JvmName("dataOperateCopyValue")
    val dataOperateCopy: MutableList<MediaItem>
        get() = getDataOperateCopy()

    /** Replaces the clips with the given list (e.g. after a screen applies its edits). */
    @JvmStatic
    fun overideData(list: List<MediaItem>?) {
        // The new list is copied before clearing, so passing the repository's own list still
        // works: overideData(getDataOperate()) copies A,B,C, clears, and puts A,B,C back.
        synchronized(operateList) {
            // A null list empties the clips, which is how clearData drops them.
            val items = if (list == null) ArrayList() else ArrayList(list)
            operateList.clear()
            operateList.addAll(items)
        }
    }

    /** Moves the clip at from to to, shifting the clips between, as a drag does one step at a time. */
    @JvmStatic
    fun swapAdjoinOperate(from: Int, to: Int) {
        synchronized(operateList) {
            // An index out of range makes the call do nothing.
            if (from !in operateList.indices || to !in operateList.indices) {
                return
            }
            // With [A,B,C,D], from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B]; from 3 to 1
            // swaps (3,2) then (2,1), giving [A,D,B,C].
            if (from < to) {
                for (i in from until to) Collections.swap(operateList, i, i + 1)
            } else {
                for (i in from downTo to + 1) Collections.swap(operateList, i, i - 1)
            }
        }
    }

    @JvmStatic
    fun remove(index: Int) {
        // An invalid index is ignored.
        synchronized(operateList) {
            if (index in operateList.indices) {
                operateList.removeAt(index)
            }
        }
    }

    /** Position of the clip made from this media (same path or same original path), or -1. */
    @JvmStatic
    fun indexOfMediaEntity(entity: MediaEntity): Int = synchronized(operateList) {
        // A clip also matches when its path equals the entity's originPath. The first match wins,
        // and -1 comes back when nothing matches.
        operateList.indexOfFirst { it.path == entity.path || (entity.originPath != null && it.path == entity.originPath) }
    }

    /** A clip built from picked media: a photo shows for the media's duration, a video plays whole. */
    @JvmStatic
    fun toMediaItem(entity: MediaEntity): MediaItem {
        // Only isVideo picks the subclass; every other media becomes a photo clip.
        val item: MediaItem = if (entity.isVideo) VideoMediaItem() else PhotoMediaItem()
        // The nanosecond time gives the clip an id of its own, so two clips of the same file stay
        // distinct.
        item.itemId = System.nanoTime()
        item.path = entity.path
        item.name = entity.title
        item.trimPath = entity.trimPath
        item.width = entity.width
        item.height = entity.height
        item.rotation = entity.rotation
        item.duration = entity.duration
        item.finalDuration = entity.duration
        if (entity.isVideo) {
            // When originDuration is 0 or less the media's duration is used instead:
            // originDuration 0 with duration 5000 gives 5000.
            item.videoOriginDuration = if (entity.originDuration > 0) entity.originDuration else entity.duration
        }
        return item
    }

    /** Appends the clip made from the media, then calls done. */
    @JvmStatic
    fun addMediaItemWhole(entity: MediaEntity, atFront: Boolean, done: () -> Unit) {
        // The clip is built outside the lock; only the insert is locked.
        val item = toMediaItem(entity)
        synchronized(operateList) {
            if (atFront) operateList.add(0, item) else operateList.add(item)
        }
        // done runs synchronously on the calling thread, right after the insert.
        done()
    }

    /** Inserts a copy of the clip at from at position to (to equal to the size appends). */
    @JvmStatic
    fun copyMediaItemToPosition(from: Int, to: Int) {
        synchronized(operateList) {
            // to may equal the size: with 3 clips, from 0 to 3 appends the copy at the end, while
            // from 3 or to 4 is ignored.
            if (from !in operateList.indices || to < 0 || to > operateList.size) {
                return
            }
            val source = operateList[from]
            val copy: MediaItem = if (source.isVideo) VideoMediaItem() else PhotoMediaItem()
            // The copy gets its own id, so it is not confused with its source.
            copy.itemId = System.nanoTime()
            copy.path = source.path
            copy.name = source.name
            copy.trimPath = source.trimPath
            copy.width = source.width
            copy.height = source.height
            copy.rotation = source.rotation
            copy.afterRotation = source.afterRotation
            copy.duration = source.duration
            copy.finalDuration = source.finalDuration
            copy.videoOriginDuration = source.videoOriginDuration
            copy.afilter = source.afilter
            copy.adjustFilters = source.adjustFilters
            copy.filterProgress = source.filterProgress
            operateList.add(to, copy)
        }
    }

    /**
     * Puts the clip at second in place of the clip at first and the other way round. A photo put in
     * place keeps the replaced clip's timing and transition, so the show's length stays the same.
     */
    @JvmStatic
    fun swapPhoto(first: Int, second: Int, isImage: Boolean) {
        synchronized(operateList) {
            // Both positions must exist, or nothing is changed.
            if (first !in operateList.indices || second !in operateList.indices) {
                return
            }
            val replaced = operateList[first]
            val incoming = operateList[second]
            // With isImage, the incoming clip takes the replaced clip's duration, finalDuration
            // and transition before the swap. The replaced clip keeps its own values when it moves
            // to second.
            if (isImage) {
                incoming.duration = replaced.duration
                incoming.finalDuration = replaced.finalDuration
                incoming.transitionFilter = replaced.transitionFilter
            }
            // The swap comes after the copy, so the copied timing lands at position first along
            // with the incoming clip.
            Collections.swap(operateList, first, second)
        }
    }

    /**
     * True when at least one clip is a video; an empty project gives false.
     */
    @JvmStatic
    fun checkExistVideo(): Boolean = synchronized(operateList) { operateList.any { it.isVideo } }

    /**
     * Holds one media at a time: each set overwrites it, and clearData clears it.
     */
    private var tempEntity: MediaEntity? = null

    /** The media a picker or preview screen hands to the next screen. */
    @JvmStatic
    fun getTempMediaEntity(): MediaEntity? = tempEntity

    @JvmStatic
    fun setTempMediaEntity(entity: MediaEntity?) {
        tempEntity = entity
    }

    @JvmStatic
    @get:JvmName("tempMediaEntityValue")
    @set:JvmName("tempMediaEntityValue")
    var tempMediaEntity: MediaEntity?
        get() = getTempMediaEntity()
        set(value) = setTempMediaEntity(value)

    /** True while the project was opened from another app's shared media. */
    @JvmStatic
    var openEtra: Boolean = false

    /** Held while clip mipmaps are built or released, so the two never overlap. */
    @JvmField
    val dynamicMipmapsLoadLock = Any()

    /**
     * recyleBitmaps recycles this bitmap, while clearData only drops the reference.
     */
    private var screenShotBitmap: Bitmap? = null

    @JvmStatic
    fun getmScreenShotBitmap(): Bitmap? = screenShotBitmap

    @JvmStatic
    fun setmScreenShotBitmap(bitmap: Bitmap?) {
        screenShotBitmap = bitmap
    }

    /**
     * Both are reset by clearData. The zoom is kept apart from BGInfo and put into each copy that
     * getBackroundInfoCopy makes.
     */
    private var backgroundInfo = BGInfo()
    private var zoomScale = 1f

    /** A copy of the project's background, so a preview can change its own. */
    @JvmStatic
    fun getBackroundInfoCopy(): BGInfo = BGInfo(backgroundInfo.isPureColor, backgroundInfo.color).also { it.zoomScale = zoomScale }

    /**
     * Each read gives a new BGInfo.
     */
    @JvmStatic
    @get:JvmName("backroundInfoCopyValue")
    val backroundInfoCopy: BGInfo
        get() = getBackroundInfoCopy()

    @JvmStatic
    fun getZoomScale(): Float = zoomScale

    @JvmStatic
    fun setZoomScale(scale: Float) {
        zoomScale = scale
    }

    /**
     * The output ratio closest to the clip's shape as shown (width and height swap for 90 and 270
     * degrees). A clip without a size gives 9:16.
     */
    @JvmStatic
    fun calcRatioType(item: MediaItem?): RatioType {
        // A missing clip or a zero or negative side would make the division meaningless, so these
        // fall back to 9:16.
        if (item == null || item.width <= 0 || item.height <= 0) {
            return RatioType._9_16
        }
        // Rotations are added before testing: 90+0 or 180+90 turn the clip, 180+0 does not. A
        // 1920x1080 clip turned by 90 gives ratio 1080/1920 = 0.5625.
        val turned = (item.rotation + item.afterRotation) % 180 != 0
        val ratio = if (turned) item.height.toFloat() / item.width else item.width.toFloat() / item.height
        val candidates = arrayOf(RatioType._9_16, RatioType._16_9, RatioType._1_1, RatioType._3_4, RatioType._4_3)
        // minByOrNull keeps the first of equal distances, so the order of candidates breaks ties.
        // The fallback only applies to an empty array.
        return candidates.minByOrNull { abs(it.value - ratio) } ?: RatioType._9_16
    }

    /**
     * The ratio the preview uses: the one chosen for this project on the ratio panel when there is
     * one, else the ratio of the given clip (or of the first clip).
     */
    @JvmStatic
    @JvmOverloads
    fun calcPreviewRatio(item: MediaItem? = null): RatioType {
        // The key joins the prefix with the project id, so each project keeps its own choice.
        // Calling getProjectID here can create an id.
        val saved = RatioType.getRatioType(SharedPreferencesUtil.getString("edit_ratio_select" + getProjectID()))
        if (saved != RatioType.NONE) {
            return saved
        }
        // Without an item, the first clip is read under the lock. An empty project passes null and
        // gets 9:16.
        return calcRatioType(item ?: synchronized(operateList) { operateList.firstOrNull() })
    }

    /** Forgets the ratio chosen for the current project. */
    @JvmStatic
    fun clearProjectSaveRatio() {
        // Stores null under the same per-project key that calcPreviewRatio reads.
        SharedPreferencesUtil.putString("edit_ratio_select" + getProjectID(), null)
    }

    /** Frees the bitmaps made while editing; the clips load them again when needed. */
    @JvmStatic
    fun recyleBitmaps() {
        // Takes dynamicMipmapsLoadLock before the list's monitor; other code that holds both must
        // take them in this order.
        synchronized(dynamicMipmapsLoadLock) {
            synchronized(operateList) {
                for (item in operateList) {
                    // Each bitmap is recycled and then its field is cleared, so no later draw
                    // reaches a recycled bitmap through the clip.
                    item.bitmap?.recycle()
                    item.bitmap = null
                    item.tempBitmap?.recycle()
                    item.tempBitmap = null
                    item.mimapBitmaps?.forEach { it.recycle() }
                    item.mimapBitmaps = null
                    // dynamicMitmaps is only dropped, not recycled.
                    item.dynamicMitmaps = null
                }
            }
            screenShotBitmap?.recycle()
            screenShotBitmap = null
        }
    }

    /**
     * The overlays in the order they were added; save2Local stores that order as each overlay's
     * index.
     */
    private val doodles: MutableList<DoodleItem> = Collections.synchronizedList(ArrayList())

    /** Every overlay of the project (drawings, pictures, PAG stickers, texts), edited in place. */
    @JvmStatic
    fun getAllDoodle(): MutableList<DoodleItem> = doodles

    @JvmStatic
    @get:JvmName("allDoodleValue")
    val allDoodle: MutableList<DoodleItem>
        get() = getAllDoodle()

    /**
     * The same live list as getAllDoodle.
     */
    @JvmStatic
    fun getDoodleList(): MutableList<DoodleItem> = doodles

    @JvmStatic
    @get:JvmName("doodleListValue")
    val doodleList: MutableList<DoodleItem>
        get() = getDoodleList()

    @JvmStatic
    fun addDoodleItem(item: DoodleItem) {
        // Appends to the end, after every overlay already there.
        doodles.add(item)
    }

    /** The overlays of one kind, in the order they were added. */
    @JvmStatic
    fun getDoodleByType(type: WaterMarkType): MutableList<DoodleItem> =
        synchronized(doodles) { doodles.filterTo(ArrayList()) { it.waterMarkType == type } }

    /** The hand drawings. */
    @JvmStatic
    fun getDoodleTypeList(): MutableList<DoodleItem> = getDoodleByType(WaterMarkType.DOODLE)

    @JvmStatic
    @get:JvmName("doodleTypeListValue")
    val doodleTypeList: MutableList<DoodleItem>
        get() = getDoodleTypeList()

    /** The texts. */
    @JvmStatic
    fun getDoodleCharacter(): MutableList<DoodleItem> = getDoodleByType(WaterMarkType.CHARACTER)

    @JvmStatic
    @get:JvmName("doodleCharacterValue")
    val doodleCharacter: MutableList<DoodleItem>
        get() = getDoodleCharacter()

    /** The picture and PAG stickers. */
    @JvmStatic
    fun getDoodleSticker(): MutableList<DoodleItem> = synchronized(doodles) {
        // The result is a new list, so filtering under the lock gives a consistent snapshot.
        doodles.filterTo(ArrayList()) { it.waterMarkType == WaterMarkType.PICTURE || it.waterMarkType == WaterMarkType.PAG }
    }

    @JvmStatic
    @get:JvmName("doodleStickerValue")
    val doodleSticker: MutableList<DoodleItem>
        get() = getDoodleSticker()

    /**
     * A plain ArrayList, unlike the synchronized lists next to it. Only this list, the user's own
     * music, is written by save2Local.
     */
    private val extAudios: ArrayList<AudioMediaItem> = ArrayList()
    /**
     * Rebuilt by setDefaultMusic; never edited directly here.
     */
    private val playAudios: MutableList<AudioMediaItem> = Collections.synchronizedList(ArrayList())
    /**
     * Cleared by clearData.
     */
    private val records: MutableList<AudioMediaItem> = Collections.synchronizedList(ArrayList())

    /** The music the user added to the project, edited in place by the music screens. */
    @JvmStatic
    fun getExtAudioList(): ArrayList<AudioMediaItem> = extAudios

    @JvmStatic
    @get:JvmName("extAudioListValue")
    val extAudioList: ArrayList<AudioMediaItem>
        get() = getExtAudioList()

    /** The music of the project's theme, or null when the project has no theme music. */
    private var themeMusic: AudioMediaItem? = null

    /**
     * The theme's music only plays when there is no user music and the project is in theme mode
     * (see setDefaultMusic).
     */
    @JvmStatic
    fun getThemeAudio(): AudioMediaItem? = themeMusic

    @JvmStatic
    fun setThemeAudio(audio: AudioMediaItem?) {
        themeMusic = audio
    }

    @JvmStatic
    @get:JvmName("themeAudioValue")
    @set:JvmName("themeAudioValue")
    var themeAudio: AudioMediaItem?
        get() = getThemeAudio()
        set(value) = setThemeAudio(value)

    /** The music that plays: see setDefaultMusic. */
    @JvmStatic
    fun getAudioList(): MutableList<AudioMediaItem> = playAudios

    @JvmStatic
    @get:JvmName("audioListValue")
    val audioList: MutableList<AudioMediaItem>
        get() = getAudioList()

    /** Copies of the playing music, for a screen that edits them and may discard the edits. */
    @JvmStatic
    fun getAudioListCopy(): MutableList<AudioMediaItem> = synchronized(playAudios) { playAudios.mapTo(ArrayList()) { it.clone() } }

    @JvmStatic
    @get:JvmName("audioListCopyValue")
    val audioListCopy: MutableList<AudioMediaItem>
        get() = getAudioListCopy()

    /** The voice recordings laid over the video. */
    @JvmStatic
    fun getRecordList(): MutableList<AudioMediaItem> = records

    @JvmStatic
    @get:JvmName("recordListValue")
    val recordList: MutableList<AudioMediaItem>
        get() = getRecordList()

    /**
     * Sets the music that plays: the music the user added, or, when there is none, the theme's
     * music of a theme project.
     */
    @JvmStatic
    fun setDefaultMusic() {
        // Two user tracks make playAudios those two. No user track in theme mode with theme music
        // gives [themeMusic], and otherwise the result is empty. The choice is copied before
        // playAudios is locked.
        val chosen = if (extAudios.isNotEmpty()) ArrayList(extAudios) else listOfNotNull(themeMusic?.takeIf { checkIsTheme() })
        // Clearing and refilling under one lock means readers that hold the lock never see a
        // half-filled list.
        synchronized(playAudios) {
            playAudios.clear()
            playAudios.addAll(chosen)
        }
    }

    /** True when the user added no music of their own, so a series or theme may bring its music. */
    @JvmStatic
    fun checkAddMusic(): Boolean = extAudios.isEmpty()

    /** True while picked transition series bring a random track; off once the user trims music. */
    @JvmStatic
    var randomMusic: Boolean = true

    /** Makes this track the project's only music. */
    @JvmStatic
    fun setSingleAudio(audio: AudioMediaItem) {
        // The playing list is derived again last, so it matches the new music.
        extAudios.clear()
        extAudios.add(audio)
        setDefaultMusic()
    }

    /** Puts back a list of the project's own music, as a music screen left without saving does. */
    @JvmStatic
    fun setMultiAudio(audios: List<AudioMediaItem>) {
        // Used by local2Current to restore the saved music, which then plays through
        // setDefaultMusic.
        extAudios.clear()
        extAudios.addAll(audios)
        setDefaultMusic()
    }

    /** The cut pieces of music as the project's audio items. */
    @JvmStatic
    fun audioExchange(items: List<CutMusicItem>): ArrayList<AudioMediaItem> = items.mapTo(ArrayList()) { item ->
        AudioMediaItem().apply {
            // Each field of the cut piece is copied onto a new audio item one by one.
            path = item.path
            originPath = item.originPath
            title = item.title
            size = item.size
            type = item.type
            duration = item.duration
            originDuration = item.originDuration
            cutStart = item.cutStart
            cutEnd = item.cutEnd
            volume = item.volume
            // A piece with no span yet plays along the whole slideshow.
            setDurationInterval(item.getDurationInterval()?.takeIf { it.duration > 0 })
        }
    }

    /** True when the videos' own sound was turned off on the music screen. */
    @JvmStatic
    var silenceVoice: Boolean = false

    /** True while the videos keep their own sound. */
    @JvmStatic
    fun checkNotSilenceVoice(): Boolean = !silenceVoice

    /** Drops the project's own music; a theme's music plays again. */
    @JvmStatic
    fun removeSingleAudio() {
        // With the user's music gone, setDefaultMusic falls back to the theme's music in theme
        // mode, or to nothing.
        extAudios.clear()
        setDefaultMusic()
    }

    /** The theme picked for the project in the theme catalogue, or null. */
    private var currentSlideEntity: SlideshowEntity? = null

    @JvmStatic
    fun getCurrentSlideEntity(): SlideshowEntity? = currentSlideEntity

    /** Puts the chosen theme and its unpacked folder on the project (the editor builds its config from them), then reports done. */
    @JvmStatic
    fun setCurrentSlideEntity(entity: SlideshowEntity, done: (Boolean) -> Unit) {
        // Sets the theme type on AppConfig as well as on the repository.
        currentSlideEntity = entity
        AppConfig.themeType = entity.themeEnum
        // A theme without zipPath leaves the resource folder as it was.
        entity.zipPath?.let { AppConfig.setResourceDir(app.coroutine.FilterDownloadHelper.getExtractPath(it)) }
        // done is always called with true, synchronously on the calling thread.
        done(true)
    }

    /**
     * Convenience overload with a callback that does nothing.
     */
    fun setCurrentSlideEntity(entity: SlideshowEntity) = setCurrentSlideEntity(entity) {}

    /** The downloaded themes (their music and unpacked folder on disk), as the downloaded-themes screen lists them. */
    fun getAllTheme(): MutableList<SlideshowEntity?> =
        app.download.SlideshowThemeFactory.getDefaultEntities().filter {
            // A theme is listed only if both its music file and its unpacked folder exist on disk.
            File(it.musicLocalPath).exists() && File(app.coroutine.FilterDownloadHelper.getExtractPath(it.zipPath)).exists()
        }.toMutableList()

    /** The transition series picked for the whole project, or null. */
    private var transitionSeries: TransitionPresets? = null

    @JvmStatic
    fun getCurrentTransitionSeries(): TransitionPresets? = transitionSeries

    @JvmStatic
    fun setCurrentTransitionSeries(series: TransitionPresets?) {
        // The series is stored first, then applied to the clips that exist now; clips added later
        // are not touched by it.
        transitionSeries = series
        applyTransitionSeries(series)
    }

    /** Each clip gets the series' transitions in turn; the "none" series takes them all away. */
    private fun applyTransitionSeries(series: TransitionPresets?) {
        // A null series or one without types leaves the clips unchanged. Otherwise the types
        // cycle: types [A,B] over 5 clips give A,B,A,B,A.
        val types = series?.getTypes()?.filterNotNull() ?: return
        if (types.isEmpty()) return
        getDataOperate().forEachIndexed { index, item ->
            item.setTransitionFilter(TransitionFilters.createFilter(types[index % types.size]))
        }
    }

    @JvmStatic
    @get:JvmName("currentTransitionSeriesValue")
    val currentTransitionSeries: TransitionPresets?
        get() = getCurrentTransitionSeries()

    /** True when the project is played with a theme. */
    @JvmStatic
    fun checkIsTheme(): Boolean = AppConfig.isThemeMode()

    /** True when a theme sets each clip's time, so a clip's own duration is not edited. */
    @JvmStatic
    fun checkIsThemeOfTime(): Boolean = checkIsTheme() && AppConfig.themeType.themeTimeType > 0

    /**
     * Cleared, but not recycled, by clearData.
     */
    private val widgetBitmaps: MutableList<Bitmap> = Collections.synchronizedList(ArrayList())

    /** The bitmaps of the theme's widgets drawn over the clips. */
    @JvmStatic
    fun getWidgetMimaps(): MutableList<Bitmap> = widgetBitmaps

    @JvmStatic
    @get:JvmName("widgetMimapsValue")
    val widgetMimaps: MutableList<Bitmap>
        get() = getWidgetMimaps()

    /** Cancels the repository's background work (saving, loading). */
    @JvmStatic
    fun onDestroyCurrentThread() {
        // Cancels running and pending jobs but keeps the scope, so later saves and loads can still
        // launch.
        workScope.coroutineContext.cancelChildren()
    }

    /** Drops the project from memory; the next project starts with a new id. */
    @JvmStatic
    fun clearData() {
        // Empties the clips under their lock.
        overideData(null)
        tempEntity = null
        openEtra = false
        backgroundInfo = BGInfo()
        zoomScale = 1f
        // Drops the reference without recycling; recyleBitmaps is the method that recycles.
        screenShotBitmap = null
        doodles.clear()
        extAudios.clear()
        playAudios.clear()
        records.clear()
        themeMusic = null
        silenceVoice = false
        randomMusic = true
        currentSlideEntity = null
        transitionSeries = null
        widgetBitmaps.clear()
        // With both set to null, the next getProjectID makes a new id and the next save creates a
        // new PROJECT row.
        currentProjectId = null
        currentProject = null
    }

    /** Leaves the project: clears it from memory, then runs done on the main thread. */
    @JvmStatic
    @JvmOverloads
    fun onDestory(done: Runnable? = null) {
        // Background work is cancelled before the data is cleared.
        onDestroyCurrentThread()
        clearData()
        if (done != null) {
            // done is posted even when this runs on the main thread, so it runs after the current
            // message.
            mainHandler.post(done)
        }
    }

    /** Removes the draft's PROJECT row and all rows of its clips, music and doodles, off the main thread. */
    @JvmStatic
    fun launchDeleteProject(project: Project) {
        // Runs on the IO scope, so the call returns at once; onDestroyCurrentThread can cancel it.
        workScope.launch {
            MyApplication.instance.getDatabase().getProjectDao().deleteProject(project)
        }
    }

    /** The draft row of the current project, once it was saved or loaded. */
    var currentProject: Project? = null

    /**
     * Saves the current project as a draft: its PROJECT row (created on the first save, with the
     * update time, the length, the first clip as cover and the inner border), its clips in play order with their
     * transitions, its music and its overlays (texts, stickers, doodles) with their time spans. They are taken now
     * and written on the IO thread; a project without clips is not saved.
     */
    @JvmStatic
    fun save2Local() {
        // Snapshots are taken on the caller's thread, so edits made after this call do not change
        // what gets written.
        val items = getDataOperateCopy()
        // An empty project writes nothing and leaves any earlier draft untouched.
        if (items.isEmpty()) {
            return
        }
        val projectId = getProjectID()
        // Only the user's music is saved, not playAudios, so the theme's music is not stored as
        // the project's own.
        val audios = ArrayList(extAudios)
        val overlays = synchronized(doodles) { ArrayList(doodles) }
        workScope.launch {
            writeProject(projectId, items, audios, overlays)
        }
    }

    /** Saves now, even if nothing changed since the last save; see save2Local. */
    @JvmStatic
    fun forceSave2Local() {
        // Runs the same path as save2Local.
        save2Local()
    }

    private fun writeProject(projectId: String, items: List<MediaItem>, audios: List<AudioMediaItem>, overlays: List<DoodleItem>) {
        val dao = MyApplication.instance.getDatabase().getProjectDao()
        val now = Date()
        // The project row in memory is reused when its id matches; otherwise the row comes from
        // the database, and only when neither exists is a new row made, with copyId equal to the
        // id and pathName from the current milliseconds.
        val project = currentProject?.takeIf { it.projectId == projectId } ?: dao.getProject(projectId) ?: Project().apply {
            this.projectId = projectId
            copyId = projectId
            pathName = now.time.toString()
            createTime = now
        }
        project.updateTime = now
        // The length is the sum of the clip durations: clips of 3000 and 5000 give 8000.
        project.duration = items.sumOf { it.duration }
        // items is never empty here, because save2Local returns before launching on an empty list.
        project.coverPath = items[0].path
        project.innerBorder = AppConfig.currentInnerBorder
        if (project.projectName == null) {
            // The name is only set on the first save, from the creation time, so a later rename is
            // kept.
            project.projectName = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(project.createTime ?: now)
        }
        // seq keeps each clip's play position.
        val rows = items.mapIndexed { index, item ->
            MediaItemData().apply {
                this.projectId = projectId
                seq = index
                name = item.name
                path = item.path
                trimPath = item.trimPath
                mediaType = item.mediaType
                width = item.width
                height = item.height
                rotation = item.rotation
                afterRotation = item.afterRotation
                duration = item.duration
                tempDuration = item.tempDuration
                videoOriginDuration = item.videoOriginDuration
                // A clip without a filter is stored as NONE, which toMediaItem(MediaItemData)
                // skips when loading.
                filterType = item.afilter?.filterType ?: MagicFilterType.NONE
                filterProgress = item.filterProgress
                adjustFilters = item.adjustFilters
                transitionType = item.transitionFilter?.transitionType
            }
        }
        // Time spans of both music and overlays go into one list, keyed by the owning row's
        // audioId or doodleId.
        val spans = ArrayList<DurationIntervalData>()
        // An item without an interval adds no span; on load it gets null from the map.
        val span = { id: String, interval: DurationInterval? -> interval?.let { spans.add(DurationIntervalData(projectId, id, it.startDuration, it.endDuration)) } }
        val audioRows = audios.map { audio ->
            AudioMediaItemData().apply {
                this.projectId = projectId
                path = audio.path; originPath = audio.originPath; originDuration = audio.originDuration
                cutStart = audio.cutStart; cutEnd = audio.cutEnd; duration = audio.duration
                size = audio.size; title = audio.title; volume = audio.volume; type = audio.type
                // Uses the audioId of the row being built, so the span is tied to that row.
                span(audioId, audio.durationInterval)
            }
        }
        // The overlay's box is kept in preview pixels: BASEW x BASE_H the preview, TRANX/TRANY its left/top.
        val overlayRows = overlays.mapIndexed { index, d ->
            val baseW = d.pixelWidth / d.width
            // Example: pixelWidth 540 with width 0.5 gives baseW 1080, and left 0.25 gives a TRANX
            // of 270.
            val baseH = d.pixelHeight / d.height
            // A new doodleId is created on every save; the list index is stored as the overlay's
            // order.
            DoodleItemData(projectId, DoodleItemData.doodleIdCreate(), d.waterMarkType, index, d.path, d.doodleSrcPath, d.pixelWidth,
                d.pixelHeight, baseW, baseH, d.left * baseW, d.top * baseH, d.rotation, d.isGif, d.resourceId).apply {
                flipState = d.flipState
                span(doodleId, d.durationInterval)
            }
        }
        // The project row is written first. Then for each child table, all rows of the project are
        // deleted before the fresh set is inserted, so removed clips, music and overlays do not
        // linger.
        dao.insert(project)
        dao.deleteMediaItems(projectId)
        dao.insertMediaItems(rows)
        dao.deleteAudioItems(projectId)
        dao.insertAudioItems(audioRows)
        dao.deleteDoodleItems(projectId)
        dao.insertDoodleItems(overlayRows)
        dao.deleteDurationIntervals(projectId)
        dao.insertDurationIntervals(spans)
        // Set after the writes, so the next save reuses this row.
        currentProject = project
    }

    /** Loads the draft into memory; see local2Current(String, LoadDBSuccess). */
    @JvmStatic
    fun local2Current(project: Project, callback: LoadDBSuccess) {
        // Delegates with the draft's projectId.
        local2Current(project.projectId, callback)
    }

    /**
     * Makes the draft with this id the current project: its clips are read from the project
     * database on the IO thread and replace the clips in memory, with its music and overlays. Clips whose file is gone are left
     * out and reported as isMediaAssetsLost; a draft that is missing or has no clip left fails.
     * The callback runs on the main thread. The project already in memory is taken as it is.
     */
    @JvmStatic
    fun local2Current(projectId: String?, callback: LoadDBSuccess) {
        // A project already in memory succeeds at once, on the calling thread, without posting to
        // the main thread.
        if (projectId != null && projectId == currentProjectId && operateList.isNotEmpty()) {
            callback.onSuccess(false)
            return
        }
        // A null id fails right away, synchronously.
        if (projectId == null) {
            callback.fail()
            return
        }
        workScope.launch {
            val dao = MyApplication.instance.getDatabase().getProjectDao()
            val project = dao.getProject(projectId)
            // A missing project gives no rows, which ends in fail below.
            val rows = if (project == null) emptyList() else dao.getMediaItems(projectId)
            // Rows whose file no longer exists are dropped.
            val items = rows.filter { File(it.path ?: "").exists() }.map { toMediaItem(it) }
            if (items.isEmpty()) {
                // A failure leaves the clips, music, overlays and id in memory as they were.
                mainHandler.post { callback.fail() }
                return@launch
            }
            // Replaces the clips from the IO thread, under the list's lock.
            overideData(items)
            // Spans are mapped by owner id; if two rows share a parentId, the last one wins.
            val spans = dao.getDurationIntervals(projectId).associate { it.parentId to DurationInterval(it.startDuration, it.endDuration) }
            // Restores the saved music, and through setDefaultMusic the playing list.
            setMultiAudio(dao.getAudioItems(projectId).map { row ->
                AudioMediaItem().apply {
                    path = row.path; originPath = row.originPath; originDuration = row.originDuration
                    cutStart = row.cutStart; cutEnd = row.cutEnd; duration = row.duration
                    size = row.size; title = row.title; volume = row.volume; type = row.type
                    durationInterval = spans[row.audioId]
                }
            })
            // Clears and refills the overlays in the order the database returns them.
            doodles.clear()
            dao.getDoodleItems(projectId).mapTo(doodles) { row ->
                DoodleItem(row.waterMarkType).apply {
                    path = row.path; doodleSrcPath = row.doodleSrcPath; resourceId = row.resourceId; isGif = row.gif
                    flipState = row.flipState; durationInterval = spans[row.doodleId]
                    // The stored base width and height are cut to Int before being passed on.
                    setRectBound(row.basew.toInt(), row.baseH.toInt(), row.tranx, row.trany, row.width, row.height, row.angle)
                }
            }
            // The id and project row change only after a successful load.
            currentProjectId = projectId
            currentProject = project
            // 5 saved clips with 4 files found give items 4 and rows 5, so lost is true.
            val lost = items.size < rows.size
            mainHandler.post { callback.onSuccess(lost) }
        }
    }

    private fun toMediaItem(row: MediaItemData): MediaItem {
        // Any media type other than VIDEO is rebuilt as a photo.
        val item: MediaItem = if (row.mediaType == MediaType.VIDEO) VideoMediaItem() else PhotoMediaItem()
        // Each load gives the clip a fresh id; ids are not saved.
        item.itemId = System.nanoTime()
        item.name = row.name
        item.path = row.path
        item.trimPath = row.trimPath
        item.width = row.width
        item.height = row.height
        item.rotation = row.rotation
        item.afterRotation = row.afterRotation
        item.duration = row.duration
        // finalDuration is reset to the saved duration.
        item.finalDuration = row.duration
        item.tempDuration = row.tempDuration
        item.videoOriginDuration = row.videoOriginDuration
        val filterType = row.filterType
        // A filter object is only made for a stored type other than null or NONE.
        if (filterType != null && filterType != MagicFilterType.NONE) {
            item.afilter = FilterFactory.createFilter(filterType)
        }
        // A NONE transition leaves the clip without a transition filter.
        if (row.transitionType != TransitionType.NONE) item.setTransitionFilter(TransitionFilters.createFilter(row.transitionType))
        item.filterProgress = row.filterProgress
        item.adjustFilters = row.adjustFilters
        return item
    }

    /**
     * Opens the video another app handed over (VIEW data or SEND stream) as the only clip; a
     * content uri is copied into the cache's shared folder first. Sets openEtra.
     */
    @JvmStatic
    fun openByEtraMedia(context: android.content.Context, intent: android.content.Intent) {
        // A SEND intent carries the uri in EXTRA_STREAM, and other intents in data. If there is
        // none, the method returns and nothing changes.
        val uri: android.net.Uri = (if (intent.action == android.content.Intent.ACTION_SEND)
            intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM) else intent.data) ?: return
        // A uri with no scheme or a file scheme is used by its path; any other scheme is copied to
        // a file first.
        val path = if (uri.scheme == null || uri.scheme == "file") uri.path ?: return else {
            val dir = File(context.cacheDir, "shared").apply { mkdirs() }
            // The millisecond timestamp in the name keeps repeated shares from overwriting each
            // other.
            val file = File(dir, "shared_" + System.currentTimeMillis() + ".mp4")
            try {
                // A null stream or a failed copy returns before any clip is set, so the project
                // stays as it was.
                context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
            } catch (e: Exception) {
                return
            }
            file.path
        }
        val item = VideoMediaItem()
        item.itemId = System.nanoTime()
        item.path = path
        item.name = File(path).name
        val retriever = android.media.MediaMetadataRetriever()
        try {
            // If reading the metadata fails, the values stay at their defaults and the video is
            // still opened.
            retriever.setDataSource(path)
            // Missing or non-numeric metadata reads as 0.
            val meta = { key: Int -> retriever.extractMetadata(key)?.toLongOrNull() ?: 0L }
            item.duration = meta(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)
            item.width = meta(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
            item.height = meta(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
            item.rotation = meta(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released whether reading succeeded or not.
            retriever.release()
        }
        item.finalDuration = item.duration
        item.videoOriginDuration = item.duration
        // The shared video replaces every clip in the project.
        overideData(listOf(item))
        openEtra = true
    }

    /** Deletes the copies openByEtraMedia made of shared videos and forgets where the project came from. */
    @JvmStatic
    fun clearSharedGooglePhoto() {
        // Removes the whole shared folder, including every copy made by openByEtraMedia.
        File(MyApplication.getContext().cacheDir, "shared").deleteRecursively()
        openEtra = false
    }
}
