/*
 * Provides a five-variant bitmap theme whose clip durations come from the active theme's time
 * type, trimmed by an end offset for most themes. Thumbnail requests are dispatched by aspect
 * ratio to a chain of overridable builders that all end in buildDefaultBitmaps, and each request
 * also records its ratio in the ratioType field. Real media are decoded by decodeMedia, which
 * picks a decoder from the file's suffix, existence and size. composePretreatedBitmap paints a
 * full ratio-sized frame with a background and a centred photo. PAG loading and clearing are
 * handed to PagPreloader with this theme as context.
 */
package app.pag.transition

import theme.ThemeActionFactory
import android.graphics.Bitmap
import android.graphics.Canvas
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.module.entity.PagProxy
import com.prisario.mediasdk.module.entity.PhotoMediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.opengl.theme.ThemeHelper
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import config.AppConfig
import core.AppContext
import java.io.File
import org.libpag.PAGFile

open class BitmapThemeBase : ThumbnailProvider {

    private var ready = false
    /**
     * Starts at 9:16 and is overwritten by every getThumbnails call, so it holds the ratio of the
     * most recent request.
     */
    @JvmField protected var ratioType: RatioType? = RatioType._9_16
    @JvmField var label: String = ""
    val firstStageMs: Int = 4200
    val secondStageMs: Int = 4900
    private val thirdStageMs: Int = 5400
    private val variantCount: Int = 5

    override fun getCount(): Int = variantCount

    /**
     * The starting length comes from getThemeTimeType, which subclasses may override, but the
     * branch taken always depends on AppConfig.themeType. Example for a theme outside the
     * full-length four and not NONE: a time type of 5000 with endOffset 800 gives 5000 for index 0
     * and 4200 for index 1. If a ThemeActionFactory is active, index 0 also gets 4200.
     */
    override fun getDuration(index: Int): Long {
        var duration = getThemeTimeType().toLong()
        val type = AppConfig.themeType
        val te = ThemeEnum.Companion
        // These themes always keep their full length
        if (type != te.wedding && type != te.baby && type != te.graduation && type != te.friendship) {
            // ThemeEnum.NONE yields zero duration for every index.
            if (type == ThemeEnum.NONE) {
                duration = 0L
            } else {
                val shortened = duration - AppConfig.themeType.endOffset
                // The first clip keeps the end offset unless a ThemeActionFactory is active
                if (index != 0 || ThemeHelper.getActionFactory() is ThemeActionFactory) {
                    duration = shortened
                }
            }
        }
        return duration
    }

    override fun getStartIndex(): Int = 0

    override fun getPaths(type: RatioType): Array<Array<String>>? = null

    override fun isAvailable(): Boolean = ready

    override fun getPags(): List<PAGFile>? = null

    override fun getBitmap(config: PagProxy): Bitmap? {
        // Placeholders get null here, not the default image, so callers must cope with a missing
        // bitmap; real items go to decodeMedia.
        return if (config.isPlaceholder) null else decodeMedia(config)
    }

    override fun fill(list: MutableList<PAGFile>?) {
        PagPreloader.clearPags(this, list)
    }

    override fun applyTransition(bitmap: Bitmap?, unused: Int): Bitmap? = null

    override fun getThumbnails(type: RatioType?, index: Int): List<Bitmap>? {
        // Stored before dispatch so overriding builders can read the requested ratio from the
        // field.
        ratioType = type
        // Each ratio has its own overridable builder; NONE is treated like 1:1, and any other
        // value uses the default builder. With no overrides, every path ends in
        // buildDefaultBitmaps, which returns null.
        val list: List<Bitmap>? = when (type) {
            RatioType._1_1  -> buildSquareBitmaps(index)
            RatioType._3_4  -> build34Bitmaps(index)
            RatioType._4_3  -> build43Bitmaps(index)
            RatioType._9_16 -> buildDefaultBitmaps(index)
            RatioType._16_9 -> build16x9Bitmaps(index)
            RatioType.NONE  -> buildSquareBitmaps(index)
            else            -> buildDefaultBitmaps(index)
        }
        return list
    }

    override fun getTransition(index: Int): TransitionFilter? = null

    open fun <T> loadResources(action: (String) -> T, vararg uris: String): List<T> =
        PagPreloader.concurrentLoad(this, action, *uris)

    /**
     * Base length for getDuration; override it to change the starting value without touching the
     * offset rules.
     */
    open fun getThemeTimeType(): Int = AppConfig.themeType.themeTimeType

    /**
     * Returns only the photo fitted to the ratio's canvas size, passing the proxy's rotation, with
     * no background canvas behind it.
     */
    fun fitPretreatedBitmap(pretreatConfig: PagProxy): Bitmap {
        val rotation = pretreatConfig.rotation
        val size = when (pretreatConfig.ratioType) {
            RatioType._1_1  -> AppConfig.SIZE_1_1
            RatioType._3_4  -> AppConfig.SIZE_3_4
            RatioType._4_3  -> AppConfig.SIZE_4_3
            RatioType._16_9 -> AppConfig.SIZE_16_9
            else            -> AppConfig.SIZE_9_16
        }
        val bitmap = BitmapUtils.fitBitmap(pretreatConfig.path, rotation, size[0], size[1], false)
        return bitmap
    }

    /**
     * Uses the same layering as BaseBitmapTheme.composeBitmap: pick the ratio size, paint the
     * background by mode, then centre the fitted photo on top.
     */
    open fun composePretreatedBitmap(config: PagProxy): Bitmap? {
        val rotation = config.rotation
        val size = when (config.ratioType) {
            RatioType._1_1  -> AppConfig.SIZE_1_1
            RatioType._3_4  -> AppConfig.SIZE_3_4
            RatioType._4_3  -> AppConfig.SIZE_4_3
            RatioType._16_9 -> AppConfig.SIZE_16_9
            else            -> AppConfig.SIZE_9_16
        }
        val bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        when (config.backgroundMode) {
            0, 2 -> {
                canvas.drawColor(config.backgroundColor)
            }
            1 -> {
                var source: Bitmap? = null
                if (config.backgroundMode == 1) {
                    source = BitmapUtils.fitBitmap(config.path, rotation, size[0], size[1], true)
                } else {
                    source = BitmapUtils.fitBitmap(config.path, rotation, size[0], size[1], true)
                }
                // A failed fit in blur mode abandons the frame and returns null.
                if (source == null) return null
                // The radius is quartered before blurring, for example 12 becomes 3.
                val blurred = BitmapUtils.blur(AppContext.getInstance().context, config.blurRadius / 4, source)
                val width = source.width
                val height = source.height
                // These offsets centre the layer: a 1920-high canvas with a 1280-high bitmap gives
                // top = (1920 - 1280) / 2 = 320.
                val left = (size[0] - width) / 2
                val top = (size[1] - height) / 2
                DebugUtils.trace()
                canvas.drawBitmap(blurred, left.toFloat(), top.toFloat(), null)
                // Recycled only after drawing, because the canvas already holds a copy of their
                // pixels.
                source.recycle()
                blurred.recycle()
            }
            3 -> {
                // The background image is placed at the origin instead of being centred, and it is
                // fitted with rotation 0 rather than the photo's rotation.
                canvas.drawBitmap(
                    BitmapUtils.fitBitmap(config.backgroundPath, 0, size[0], size[1], true),
                    0.0f, 0.0f, null
                )
            }
            else -> {}
        }

        // The foreground is drawn last so that it sits above any background.
        val foreground = BitmapUtils.fitBitmap(config.path, rotation, size[0], size[1], false)
        val width = foreground.width
        val height = foreground.height
        val left = (size[0] - width) / 2
        val top = (size[1] - height) / 2
        DebugUtils.trace()
        canvas.drawBitmap(foreground, left.toFloat(), top.toFloat(), null)
        foreground.recycle()
        return bitmap
    }

    open fun buildSquareBitmaps(index: Int): List<Bitmap>? = buildDefaultBitmaps(index)

    open fun build16x9Bitmaps(index: Int): List<Bitmap>? = buildDefaultBitmaps(index)

    open fun build34Bitmaps(index: Int): List<Bitmap>? = buildDefaultBitmaps(index)

    /**
     * 4:3 goes through build16x9Bitmaps rather than the default builder, so a subclass that
     * overrides the 16:9 builder changes 4:3 thumbnails too.
     */
    open fun build43Bitmaps(index: Int): List<Bitmap>? = build16x9Bitmaps(index)

    /**
     * This is the end of every thumbnail fallback chain; it returns null unless a subclass
     * overrides it.
     */
    open fun buildDefaultBitmaps(index: Int): List<Bitmap>? = null

    open fun createDefaultFrames(): List<PAGFile>? = PagPreloader.loadForRatio(this)

    /**
     * Chooses a decoder in order. A GIF is detected by a case-sensitive suffix check, so ".GIF" is
     * not matched. A missing file gets the default image. Files over 20971520 bytes use the
     * large-bitmap decoder bounded by AppConfig.maxWidth and maxHeight. Everything else is decoded
     * at the scaled proxy dimensions.
     */
    open fun decodeMedia(config: PagProxy): Bitmap? {
        val path = config.path
        if (path.endsWith(".gif")) {
            return BitmapUtils.decodeGif(AppContext.getInstance().context, config.path)
        }
        return if (!FileUtils.exists(config.path)) {
            PhotoMediaItem.getDefaultBitmap()
        } else if (File(config.path).length() > 20971520) {
            BitmapUtils.decodeLargeBitmap(config.path, config.rotation, AppConfig.maxWidth, AppConfig.maxHeight)
        } else {
            BitmapUtils.decodeBitmap(config.path, AppConfig.scaleWidth(config.width), AppConfig.scaleSize(config.height))
        }
    }

    companion object
}
