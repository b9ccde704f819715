/*
 * Holds a group name and its sticker list exactly as the setters supply them.
 */
package com.prisario.photoeditor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the sticker config asset: its name and its stickers.
 */
public class LocalStickerGroup {
    private String groupName;
    private List<LocalSticker> stickerList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * When no list is set, each call returns a new empty list, so items added to that result are
     * not kept in the group.
     */
    public List<LocalSticker> getStickerList() {
        return stickerList == null ? new ArrayList<>() : stickerList;
    }

    public void setStickerList(List<LocalSticker> stickerList) {
        this.stickerList = stickerList;
    }
}
