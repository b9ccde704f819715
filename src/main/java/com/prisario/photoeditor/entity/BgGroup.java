package com.prisario.photoeditor.entity;

/**
 * One entry of the background group list. Built-in entries (colour, white, black, blur, ...)
 * have a negative index and their own icon and title; downloaded groups have their index in the
 * background config and carry the config's group.
 */
public class BgGroup {
    private final int resourcesIndex;
    /**
     * Both stay 0 for a downloaded group, and groupBean stays null for a built-in entry.
     */
    private int iconId;
    private int nameId;
    private ResourceBean.GroupBean groupBean;

    public BgGroup(int resourcesIndex, int iconId, int nameId) {
        this.resourcesIndex = resourcesIndex;
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public BgGroup(int resourcesIndex, ResourceBean.GroupBean groupBean) {
        this.resourcesIndex = resourcesIndex;
        this.groupBean = groupBean;
    }

    /**
     * Negative for built-in entries, otherwise the group's index in the background config.
     */
    public int getResourcesIndex() {
        return resourcesIndex;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }

    public ResourceBean.GroupBean getGroupBean() {
        return groupBean;
    }
}
