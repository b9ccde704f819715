/*
 * Supplies a single-item theme for thumbnail rendering: one entry of 1200 ms starting at index 0,
 * with no paths, PAG files, transitions or thumbnails of its own. Bitmap requests go through
 * getBitmap, which gives placeholders the shared default image and sends real items to the
 * overridable buildFrame. composeBitmap is the heavier path: it paints a full ratio-sized frame,
 * background first and then the centred photo. PAG loading and clearing are handed to
 * PagPreloader, which receives this theme as context.
 */
package app.pag.transition

import android.graphics.Bitmap
import android.graphics.Canvas
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.PagProxy
import com.prisario.mediasdk.module.entity.PhotoMediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import config.AppConfig
import core.AppContext
import org.libpag.PAGFile

abstract class BaseBitmapTheme : ThumbnailProvider {

    private var ready = false

    override fun getCount(): Int = 1

    override fun getDuration(index: Int): Long = 1200L

    override fun getStartIndex(): Int = 0

    override fun getPaths(type: RatioType): Array<Array<String>>? = null

    override fun isAvailable(): Boolean = ready

    override fun getPags(): List<PAGFile>? = null

    override fun getBitmap(config: PagProxy): Bitmap? {
        // Placeholder proxies return the shared default image without touching any file, so
        // subclasses customise real items by overriding buildFrame rather than this method.
        return if (config.isPlaceholder) PhotoMediaItem.getDefaultBitmap() else buildFrame(config)
    }

    override fun fill(list: MutableList<PAGFile>?) {
        PagPreloader.clearPags(this, list)
    }

    override fun applyTransition(bitmap: Bitmap?, unused: Int): Bitmap? = null

    override fun getThumbnails(type: RatioType?, index: Int): List<Bitmap>? {
        return null
    }

    open fun onFramesReady(list: List<Bitmap>) {}

    /**
     * Runs action over every URI through PagPreloader.concurrentLoad; the spread operator forwards
     * the vararg array as separate arguments.
     */
    open fun <T> loadResources(action: (String) -> T, vararg uris: String): List<T> =
        PagPreloader.concurrentLoad(this, action, *uris)

    override fun getTransition(index: Int): TransitionFilter? = null

    open fun composeBitmap(config: PagProxy): Bitmap? {
        val rotation = config.rotation
        // Ratio selects the canvas size array, read as [width, height]; any ratio not listed falls
        // back to the 9:16 size.
        val size = when (config.ratioType) {
            RatioType._1_1  -> AppConfig.SIZE_1_1
            RatioType._3_4  -> AppConfig.SIZE_3_4
            RatioType._4_3  -> AppConfig.SIZE_4_3
            RatioType._16_9 -> AppConfig.SIZE_16_9
            else            -> AppConfig.SIZE_9_16
        }
        // A freshly created bitmap starts fully transparent, so background modes outside 0 to 3
        // leave the area around the photo clear.
        val bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        // Modes 0 and 2 paint a flat colour, mode 1 paints a blurred copy of the photo itself and
        // mode 3 paints a separate background image.
        when (config.backgroundMode) {
            0, 2 -> canvas.drawColor(config.backgroundColor)
            1 -> {
                var source: Bitmap? = null
                if (config.backgroundMode == 1) {
                    source = BitmapUtils.fitBitmap(config.path, rotation, size[0], size[1], true)
                } else {
                    source = BitmapUtils.fitBitmap(config.path, rotation, size[0], size[1], true)
                }
                // If the photo cannot be fitted in blur mode, the whole frame is abandoned and
                // null is returned.
                if (source == null) return null
                // The stored radius is divided by four before blurring, so a radius of 20 becomes
                // 5.
                val blurred = BitmapUtils.blur(AppContext.getInstance().context, config.blurRadius / 4, source)
                val width = source.width
                val height = source.height
                // Centres the blurred layer: a 1080-wide canvas with a 720-wide bitmap gives left
                // = (1080 - 720) / 2 = 180.
                val left = (size[0] - width) / 2
                val top = (size[1] - height) / 2
                DebugUtils.trace()
                canvas.drawBitmap(blurred, left.toFloat(), top.toFloat(), null)
                // Both intermediates are recycled only after drawing, since the canvas already
                // holds a copy of their pixels; recycling before drawBitmap would make the draw
                // fail.
                source.recycle()
                blurred.recycle()
            }
            3 -> {
                // Unlike mode 1, this background image is drawn at the top-left corner rather than
                // centred.
                canvas.drawBitmap(
                    BitmapUtils.fitBitmap(config.backgroundPath, 0, size[0], size[1], true),
                    0.0f, 0.0f, null
                )
            }
            else -> {}
        }

        // The photo is fitted again for the foreground and centred with the same arithmetic as the
        // blurred layer, so the two layers line up when their sizes match.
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

    /**
     * Each concrete theme must provide this; its result type is left open here.
     */
    abstract fun buildFrames(): Any?

    open fun createDefaultFrames(): List<PAGFile>? = PagPreloader.loadForRatio(this)

    open fun buildFrame(config: PagProxy): Bitmap? {
        // Decodes the item's file at sizes scaled through AppConfig.scaleSize from the proxy's
        // width and height.
        return BitmapUtils.decodeBitmap(config.path, AppConfig.scaleSize(config.width), AppConfig.scaleSize(config.height))
    }

    companion object
}
