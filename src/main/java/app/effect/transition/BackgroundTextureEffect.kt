/*
 * Renders through one BackgroundFilter added at construction and uses the item's first mipmap
 * bitmap as its background texture.
 */
package app.effect.transition

import app.widget.FilterWidgetRenderer
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.MediaRenderer
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter

/**
 * 用素材的第一张位图作为背景纹理
 */
class BackgroundTextureEffect :FilterWidgetRenderer(){
    init {
        addFilter(BackgroundFilter())
    }

    override fun needsBackground(): Boolean {
        return true
    }

    override fun getStepCount(): Int {
        return 1
    }
    override fun prepareItem(renderer: MediaRenderer?, item: MediaItem?, duration: Int) {
        super.prepareItem(renderer, item, duration)
        // The texture is set only while the filter has no bitmap, so later items do not replace
        // it. A null filter or item throws here.
        if (backgroundFilter!!.bitmap == null){
            backgroundFilter!!.setBackgroundTexture(item!!.mimapBitmaps[0])
        }
    }
}
