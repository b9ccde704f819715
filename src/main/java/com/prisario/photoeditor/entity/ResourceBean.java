/*
 * Data beans for the downloadable resource catalog: a catalog lists groups of each kind, each
 * group carries display and preview data plus its items, and each item holds one relative URL. The
 * nested beans also implement Serializable, so the whole graph can go through Java serialization.
 */
package com.prisario.photoeditor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable model of the downloadable catalog, split into background, sticker and decorate
 * groups.
 */
public class ResourceBean implements Serializable {
    private List<GroupBean> backgrounds;
    private List<GroupBean> stickers;
    /**
     * decorates can be read but has no setter in this class.
     */
    private List<GroupBean> decorates;

    public List<GroupBean> getBackgrounds() {
        return backgrounds;
    }

    public List<GroupBean> getStickers() {
        return stickers;
    }

    public List<GroupBean> getDecorates() {
        return decorates;
    }

    public void setBackgrounds(List<GroupBean> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setStickers(List<GroupBean> stickers) {
        this.stickers = stickers;
    }

    public static class GroupBean implements Serializable {
        /**
         * Items of the group; SingleStickerPagerDialog counts them for its label and builds one
         * preview URL from each entry.
         */
        private List<DataListBean> dataList;
        private String group_bg_url;
        /**
         * Used both as the folder name under DOWNLOAD_DIR/Sticker and, through NameFormatter, as
         * the title shown to the user.
         */
        private String group_name;
        /**
         * light == 1 makes the sticker dialog put a backing shape behind each preview; other
         * values leave it bare.
         */
        private int light;
        private int newTag;
        private float previewRatio;
        /**
         * Upload time in milliseconds; the shop marks groups younger than 30 days as new.
         */
        private long uploadTime;

        public long getUploadTime() {
            return uploadTime;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public String getGroup_bg_url() {
            return group_bg_url;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getLight() {
            return light;
        }

        public int getNewTag() {
            return newTag;
        }

        public float getPreviewRatio() {
            return previewRatio;
        }

        public String getPreview_bg_url() {
            return preview_bg_url;
        }

        public String getPreview_d_bg_url() {
            return preview_d_bg_url;
        }

        public String getTotalSize() {
            return totalSize;
        }

        private String preview_bg_url;
        private String preview_d_bg_url;
        /**
         * Total download size kept as text. The sticker dialog trims it and parses it with
         * Long.parseLong, so it must hold a whole byte count in decimal or that dialog throws
         * NumberFormatException.
         */
        private String totalSize;

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public void setGroup_bg_url(String group_bg_url) {
            this.group_bg_url = group_bg_url;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setNewTag(int newTag) {
            this.newTag = newTag;
        }

        public void setPreviewRatio(float previewRatio) {
            this.previewRatio = previewRatio;
        }

        public void setPreview_bg_url(String preview_bg_url) {
            this.preview_bg_url = preview_bg_url;
        }

        public void setPreview_d_bg_url(String preview_d_bg_url) {
            this.preview_d_bg_url = preview_d_bg_url;
        }

        public void setTotalSize(String totalSize) {
            this.totalSize = totalSize;
        }

        public static class DataListBean implements Serializable {

            /**
             * Relative path; callers put DownloadConstants.BASE_URL in front to get the address
             * that is loaded and checked for download.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
