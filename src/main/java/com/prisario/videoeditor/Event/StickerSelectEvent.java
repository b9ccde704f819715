/*
 * Event describing a chosen sticker by path, resource id, gallery flag and GIF flag, built either
 * from the four values directly or copied field by field from a StickerGalleryData.
 */
package com.prisario.videoeditor.Event;

import com.prisario.videoeditor.entity.localRepository.StickerGalleryData;

public class StickerSelectEvent {
    private String path;
    private int  resourceId;
    private boolean isGallery;
    private boolean isGif;

    public StickerSelectEvent(String path, boolean isGif, int  resourceId, boolean isGallery) {
        this.path = path;
        this.isGif = isGif;
        this.resourceId = resourceId;
        this.isGallery = isGallery;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getPath() {
        return path;
    }

    public boolean isGallery() {
        return isGallery;
    }

    public boolean isGif() {
        return isGif;
    }

    /**
     * Reads the values once here, so later changes to the sticker object do not reach this event;
     * a null sticker throws a NullPointerException.
     */
    public StickerSelectEvent(StickerGalleryData sticker) {
        this.resourceId = sticker.getResourceId();
        this.isGif = sticker.getIsGif();
        this.isGallery = sticker.getIsGallery();
        this.path = sticker.getPath();
    }
}
