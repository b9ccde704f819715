/*
 * Runs a single-layer theme with a texture background whose filter is created at construction,
 * then fills that filter from the first mipmap bitmap of a bound item.
 */
package app.theme.widget

import app.theme.base.BackgroundThemeBase

class BackgroundTextureTheme : BackgroundThemeBase() {

    init {
        backgroundFilter = com.prisario.mediasdk.module.opengl.filter.BackgroundFilter()
    }

    override fun isTextureBackground(): Boolean {
        return true
    }

    override fun getLayerCount(): Int {
        return 1
    }

    override fun onItemBackgroundBound(
        renderer: com.prisario.mediasdk.module.opengl.MediaRenderer?,
        mediaItem: com.prisario.mediasdk.module.entity.MediaItem?,
        textureIndex: Int
    ) {
        super.onItemBackgroundBound(renderer, mediaItem, textureIndex)
        // Only sets the texture while none is set, so later items keep the earlier item's bitmap.
        if (backgroundFilter!!.bitmap == null) {
            backgroundFilter!!.setBackgroundTexture(mediaItem!!.getMimapBitmaps()[0])
        }
    }
}
