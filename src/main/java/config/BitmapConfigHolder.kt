package config

import android.graphics.Bitmap

/**
 * The bitmap format the engine decodes and creates bitmaps in, and whether decoded theme
 * bitmaps are cached (and so must be released when a theme screen closes).
 */
object BitmapConfigHolder {

    /** The default holder, for callers that name it. */
    @JvmField
    val Default = this

    @JvmStatic
    val instance: BitmapConfigHolder get() = this

    /**
     * Theme bitmap caching is on by default.
     */
    private var enabled = true

    /**
     * Fixed at ARGB_8888; no member changes it, and all four getters return it.
     */
    private var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun config(): Bitmap.Config = bitmapConfig

    fun getConfig(): Bitmap.Config = bitmapConfig

    fun getBitmapConfig(): Bitmap.Config = bitmapConfig

    /** The format for a new bitmap whose source has none. */
    fun defaultConfig(): Bitmap.Config = bitmapConfig
}
