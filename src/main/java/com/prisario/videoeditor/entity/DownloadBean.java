/*
 * Serializable container for two lists of resource groups, backgrounds and stickers. Each
 * GroupBean describes one group by its name, image URLs, size text, int flags and preview ratio,
 * and holds its items as a list of DataListBean entries, each carrying a single url. The lists
 * stay null until they are set.
 */
package com.prisario.videoeditor.entity;

import java.io.Serializable;
import java.util.List;

public class DownloadBean implements Serializable {

    private List<GroupBean> backgrounds;
    private List<GroupBean> stickers;

    public List<GroupBean> getBackgrounds() {
        return backgrounds;
    }

    public List<GroupBean> getStickers() {
        return stickers;
    }

    public void setBackgrounds(List<GroupBean> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setStickers(List<GroupBean> stickers) {
        this.stickers = stickers;
    }


    /**
     * The field names keep the underscore style of the keys in the sample below, so a mapper that
     * matches by field name reads group_name, group_bg_url and preview_bg_url directly.
     */
    public static class GroupBean implements Serializable{
        /**
         * group_name : text
         * group_bg_url : test
         * preview_bg_url : tet
         * dataList : [{"url":"tetsetst"},{"url":"tetstset"}]
         */

        private String group_name;
        private String group_bg_url;
        private String preview_bg_url;
        private String preview_d_bg_url;
        /**
         * totalSize is kept as text, not a number, so callers format or parse it themselves.
         */
        private String totalSize;

        /**
         * 发光
         */
        private int light;

        /**
         * Returns the stored list itself, so it is null until setDataList is called, and edits
         * made through it change this group.
         */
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
        /**
         * newTag and light are plain ints that default to 0 when never set.
         */
        private int newTag;
        private List<DataListBean> dataList;

        /**
         * 图片预览比例
         */
        private float previewRatio;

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

        /**
         * Holds one item of a group; its only data is the url string.
         */
        public static class DataListBean implements Serializable {
            /**
             * url : tetsetst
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
