package com.prisario.photoeditor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of mosaic brushes: each entry names its shader (an asset path, or one of the two
 * built-in names that the mosaic tool builds from the photo) and its thumbnail.
 */
public class MosaicGroup {
    /**
     * The list is final and returned as is, so it can only be filled through the getter. Entries
     * cannot change once built.
     */
    private final List<MosaicEntity> mosaicList = new ArrayList<>();

    public List<MosaicEntity> getMosaicList() {
        return mosaicList;
    }

    public static class MosaicEntity {
        private final String shaderPath;
        private final String thumbPath;

        public MosaicEntity(String shaderPath, String thumbPath) {
            this.shaderPath = shaderPath;
            this.thumbPath = thumbPath;
        }

        public String getShaderPath() {
            return shaderPath;
        }

        public String getThumbPath() {
            return thumbPath;
        }
    }
}
