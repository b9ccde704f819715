/*
 * Holds fixed lists of Android resource ids and font paths that callers index into: gradient
 * backgrounds, text shader images, sticker backgrounds, doodle materials with their thumbnails,
 * mosaic images and fonts. Entries are resource ids, not images, so turning one into a drawable
 * needs a Context's resources. The static fields hand the same array to every caller, while each
 * get method except getDoodleMaterials builds a fresh array on every call. Callers pick entries by
 * position, so reordering or removing one changes what a stored index refers to.
 */
package com.prisario.videoeditor.utils;

import photo.to.video.music.slideshow.R;

public class MaterialResources {

    /**
     * Fourteen drawable ids at positions 0 to 13. The field is final, but any caller can still
     * overwrite the array's elements, and the change is then seen everywhere.
     */
    public static final int[] gradientBackgrounds = {
            R.drawable.graduient_background0,
            R.drawable.graduient_background1,
            R.drawable.graduient_background2,
            R.drawable.graduient_background3,
            R.drawable.graduient_background4,
            R.drawable.graduient_background5,
            R.drawable.graduient_background6,
            R.drawable.graduient_background7,
            R.drawable.graduient_background8,
            R.drawable.graduient_background9,
            R.drawable.graduient_background10,
            R.drawable.graduient_background11,
            R.drawable.graduient_background12,
            R.drawable.graduient_background13
    };

    /**
     * Four mipmap ids at positions 0 to 3. The field is not final, so it can be replaced or its
     * entries changed, and every reader sees the change.
     */
    public static int[] textShaderBitmaps = {
            R.mipmap.text_sticker_bitmap_shader_1,
            R.mipmap.text_sticker_bitmap_shader_2,
            R.mipmap.text_sticker_bitmap_shader_3,
            R.mipmap.text_sticker_bitmap_shader_4
    };

    /**
     * Four mipmap ids at positions 0 to 3, the same length as textShaderBitmaps and shared the
     * same way.
     */
    public static int[] textMultipleColorShaders = {
            R.mipmap.text_sticker_multiple_color_shader_1,
            R.mipmap.text_sticker_multiple_color_shader_2,
            R.mipmap.text_sticker_multiple_color_shader_3,
            R.mipmap.text_sticker_multiple_color_shader_4
    };

    /**
     * Returns a new array of fifteen mipmap ids, positions 0 to 14, on every call, so a caller may
     * change its copy without affecting others.
     */
    public static int[] getStickerBackgrounds() {
        return new int[]{
                R.mipmap.sticker_background0,
                R.mipmap.sticker_background1,
                R.mipmap.sticker_background2,
                R.mipmap.sticker_background3,
                R.mipmap.sticker_background4,
                R.mipmap.sticker_background5,
                R.mipmap.sticker_background6,
                R.mipmap.sticker_background7,
                R.mipmap.sticker_background8,
                R.mipmap.sticker_background9,
                R.mipmap.sticker_background10,
                R.mipmap.sticker_background11,
                R.mipmap.sticker_background12,
                R.mipmap.sticker_background13,
                R.mipmap.sticker_background14
        };
    }

    /**
     * Fifteen ids, the same length as getStickerBackgrounds. Position 0 is the same
     * sticker_background0 in both lists, and positions 1 to 14 use the default variants; a new
     * array is built on each call.
     */
    public static int[] getDefaultStickerBackgrounds() {
        return new int[]{
                R.mipmap.sticker_background0,
                R.mipmap.sticker_background_default1,
                R.mipmap.sticker_background_default2,
                R.mipmap.sticker_background_default3,
                R.mipmap.sticker_background_default4,
                R.mipmap.sticker_background_default5,
                R.mipmap.sticker_background_default6,
                R.mipmap.sticker_background_default7,
                R.mipmap.sticker_background_default8,
                R.mipmap.sticker_background_default9,
                R.mipmap.sticker_background_default10,
                R.mipmap.sticker_background_default11,
                R.mipmap.sticker_background_default12,
                R.mipmap.sticker_background_default13,
                R.mipmap.sticker_background_default14
        };
    }


    /**
     * Holds the doodle material table once it has been built; it is null until the first
     * getDoodleMaterials call.
     */
    private static int[][] doodleMaterialCache;

    /**
     * Returns twenty groups of mipmap ids, each a row of one to five entries. Unlike the other
     * getters, every call after the first returns the same array object, so a change made by one
     * caller is seen by all the rest.
     */
    public static int[][] getDoodleMaterials() {
        // Builds the table only while the cache is still null. Group 0 holds doodle_material2_1
        // and group 1 holds the doodle_material1 set, so for the first two groups the position
        // does not match the number in the resource names.
        if (doodleMaterialCache == null)
            doodleMaterialCache = new int[][]{
                    new int[]{
                            R.mipmap.doodle_material2_1
                    },
                    new int[]{
                            R.mipmap.doodle_material1_1,
                            R.mipmap.doodle_material1_2,
                            R.mipmap.doodle_material1_3
                    },
                    new int[]{
                            R.mipmap.doodle_material3_1,
                            R.mipmap.doodle_material3_2
                    },
                    new int[]{
                            R.mipmap.doodle_material4_1,
                            R.mipmap.doodle_material4_2,
                            R.mipmap.doodle_material4_3
                    },
                    new int[]{
                            R.mipmap.doodle_material5_1,
                            R.mipmap.doodle_material5_2,
                            R.mipmap.doodle_material5_3
                    },
                    new int[]{
                            R.mipmap.doodle_material6_1,
                            R.mipmap.doodle_material6_2,
                            R.mipmap.doodle_material6_3
                    },
                    new int[]{
                            R.mipmap.doodle_material7_1,
                            R.mipmap.doodle_material7_2,
                            R.mipmap.doodle_material7_3
                    },
                    new int[]{
                            R.mipmap.doodle_material8_1,
                            R.mipmap.doodle_material8_2
                    },
                    new int[]{
                            R.mipmap.doodle_material9_1,
                            R.mipmap.doodle_material9_2,
                            R.mipmap.doodle_material9_3
                    },
                    new int[]{
                            R.mipmap.doodle_material10_1,
                            R.mipmap.doodle_material10_2,
                            R.mipmap.doodle_material10_3
                    },
                    new int[]{
                            R.mipmap.doodle_material11_1,
                            R.mipmap.doodle_material11_2,
                            R.mipmap.doodle_material11_3,
                            R.mipmap.doodle_material11_4
                    },
                    new int[]{
                            R.mipmap.doodle_material12_1,
                            R.mipmap.doodle_material12_2,
                            R.mipmap.doodle_material12_3,
                            R.mipmap.doodle_material12_4
                    },
                    new int[]{
                            R.mipmap.doodle_material13_1,
                            R.mipmap.doodle_material13_2,
                            R.mipmap.doodle_material13_3,
                            R.mipmap.doodle_material13_4
                    },
                    new int[]{
                            R.mipmap.doodle_material14_1,
                            R.mipmap.doodle_material14_2,
                            R.mipmap.doodle_material14_3
                    },
                    new int[]{
                            R.mipmap.doodle_material15_1,
                            R.mipmap.doodle_material15_2,
                            R.mipmap.doodle_material15_3,
                            R.mipmap.doodle_material15_4
                    },
                    new int[]{
                            R.mipmap.doodle_material16_1,
                            R.mipmap.doodle_material16_2,
                            R.mipmap.doodle_material16_3
                    },
                    new int[]{
                            R.mipmap.doodle_material17_1,
                            R.mipmap.doodle_material17_2
                    },
                    new int[]{
                            R.mipmap.doodle_material18_1,
                            R.mipmap.doodle_material18_2,
                            R.mipmap.doodle_material18_3
                    },
                    new int[]{
                            R.mipmap.doodle_material19_1,
                            R.mipmap.doodle_material19_2,
                            R.mipmap.doodle_material19_3
                    },
                    new int[]{
                            R.mipmap.doodle_material20_1,
                            R.mipmap.doodle_material20_2,
                            R.mipmap.doodle_material20_3,
                            R.mipmap.doodle_material20_4,
                            R.mipmap.doodle_material20_5
                    }
            };
        // Row lengths range from 1 to 5, so a caller must check a row's length before indexing
        // into it.
        return doodleMaterialCache;
    }


    /**
     * Nineteen entries at positions 0 to 18. Position 0 is the attribute-style string
     * "?attr/sans_mid_replace" rather than a file path, and positions 1 to 18 are relative paths
     * under font/ ending in .ttf or .otf, some containing spaces. The field is not final and the
     * array is shared by all callers.
     */
    public static String[] fontFiles = {
            "?attr/sans_mid_replace",
            "font/Addict Script One.ttf",
            "font/Aemstel-LineInside.ttf",
            "font/AiDeep.otf",
            "font/babyground.ttf",
            "font/Brusher-3.ttf",
            "font/buttersans-Rounded.otf",
            "font/Concrete-2.ttf",
            "font/Cute-Aurora-2.ttf",
            "font/DoubleFeature20.ttf",
            "font/Floane-Bold-2.otf",
            "font/GiantFont-2.otf",
            "font/Jam Mono.ttf",
            "font/KaushanScript-Regular-1.otf",
            "font/Kavivanar-Regular-2.ttf",
            "font/Leira-Lite-2.ttf",
            "font/Morganite-Bold.ttf",
            "font/Remem-Bold.otf",
            "font/Repair-Bold.ttf"
    };

    /**
     * Returns a new array of twenty thumbnail ids at positions 0 to 19, the same count as the
     * groups from getDoodleMaterials; the number in each name is one more than its position.
     */
    public static int[] getDoodleThumbnails() {
        return new int[]{
                R.mipmap.doodle_material_thumb1,
                R.mipmap.doodle_material_thumb2,
                R.mipmap.doodle_material_thumb3,
                R.mipmap.doodle_material_thumb4,
                R.mipmap.doodle_material_thumb5,
                R.mipmap.doodle_material_thumb6,
                R.mipmap.doodle_material_thumb7,
                R.mipmap.doodle_material_thumb8,
                R.mipmap.doodle_material_thumb9,
                R.mipmap.doodle_material_thumb10,
                R.mipmap.doodle_material_thumb11,
                R.mipmap.doodle_material_thumb12,
                R.mipmap.doodle_material_thumb13,
                R.mipmap.doodle_material_thumb14,
                R.mipmap.doodle_material_thumb15,
                R.mipmap.doodle_material_thumb16,
                R.mipmap.doodle_material_thumb17,
                R.mipmap.doodle_material_thumb18,
                R.mipmap.doodle_material_thumb19,
                R.mipmap.doodle_material_thumb20
        };
    }

    /**
     * Returns a new array of thirty-six ids at positions 0 to 35; the number in each name is one
     * more than its position, e.g. mosaic_flower1 at 0.
     */
    public static int[] getMosaicFlowers() {
        return new int[]{
                R.mipmap.mosaic_flower1,
                R.mipmap.mosaic_flower2,
                R.mipmap.mosaic_flower3,
                R.mipmap.mosaic_flower4,
                R.mipmap.mosaic_flower5,
                R.mipmap.mosaic_flower6,
                R.mipmap.mosaic_flower7,
                R.mipmap.mosaic_flower8,
                R.mipmap.mosaic_flower9,
                R.mipmap.mosaic_flower10,
                R.mipmap.mosaic_flower11,
                R.mipmap.mosaic_flower12,
                R.mipmap.mosaic_flower13,
                R.mipmap.mosaic_flower14,
                R.mipmap.mosaic_flower15,
                R.mipmap.mosaic_flower16,
                R.mipmap.mosaic_flower17,
                R.mipmap.mosaic_flower18,
                R.mipmap.mosaic_flower19,
                R.mipmap.mosaic_flower20,
                R.mipmap.mosaic_flower21,
                R.mipmap.mosaic_flower22,
                R.mipmap.mosaic_flower23,
                R.mipmap.mosaic_flower24,
                R.mipmap.mosaic_flower25,
                R.mipmap.mosaic_flower26,
                R.mipmap.mosaic_flower27,
                R.mipmap.mosaic_flower28,
                R.mipmap.mosaic_flower29,
                R.mipmap.mosaic_flower30,
                R.mipmap.mosaic_flower31,
                R.mipmap.mosaic_flower32,
                R.mipmap.mosaic_flower33,
                R.mipmap.mosaic_flower34,
                R.mipmap.mosaic_flower35,
                R.mipmap.mosaic_flower36
        };
    }

    /**
     * Returns a new array of thirty-eight ids at positions 0 to 37. getMosaicFlowers has only 36
     * entries, so positions 36 and 37 here are out of range there.
     */
    public static int[] getMosaicPatternIcons() {
        return new int[]{
                R.mipmap.mosaic_pattern_icon1,
                R.mipmap.mosaic_pattern_icon2,
                R.mipmap.mosaic_pattern_icon3,
                R.mipmap.mosaic_pattern_icon4,
                R.mipmap.mosaic_pattern_icon5,
                R.mipmap.mosaic_pattern_icon6,
                R.mipmap.mosaic_pattern_icon7,
                R.mipmap.mosaic_pattern_icon8,
                R.mipmap.mosaic_pattern_icon9,
                R.mipmap.mosaic_pattern_icon10,
                R.mipmap.mosaic_pattern_icon11,
                R.mipmap.mosaic_pattern_icon12,
                R.mipmap.mosaic_pattern_icon13,
                R.mipmap.mosaic_pattern_icon14,
                R.mipmap.mosaic_pattern_icon15,
                R.mipmap.mosaic_pattern_icon16,
                R.mipmap.mosaic_pattern_icon17,
                R.mipmap.mosaic_pattern_icon18,
                R.mipmap.mosaic_pattern_icon19,
                R.mipmap.mosaic_pattern_icon20,
                R.mipmap.mosaic_pattern_icon21,
                R.mipmap.mosaic_pattern_icon22,
                R.mipmap.mosaic_pattern_icon23,
                R.mipmap.mosaic_pattern_icon24,
                R.mipmap.mosaic_pattern_icon25,
                R.mipmap.mosaic_pattern_icon26,
                R.mipmap.mosaic_pattern_icon27,
                R.mipmap.mosaic_pattern_icon28,
                R.mipmap.mosaic_pattern_icon29,
                R.mipmap.mosaic_pattern_icon30,
                R.mipmap.mosaic_pattern_icon31,
                R.mipmap.mosaic_pattern_icon32,
                R.mipmap.mosaic_pattern_icon33,
                R.mipmap.mosaic_pattern_icon34,
                R.mipmap.mosaic_pattern_icon35,
                R.mipmap.mosaic_pattern_icon36,
                R.mipmap.mosaic_pattern_icon37,
                R.mipmap.mosaic_pattern_icon38
        };
    }
}
