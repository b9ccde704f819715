package app.sticker;

/**
 * Told when a layer of the cutout edit view is touched and becomes the selected one.
 */
public interface StickerListener {
    /**
     * Receives the layer that has just become the selected one.
     */
    void onStickerChanged(StickerItem sticker);
}
