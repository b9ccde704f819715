/*
 * Lists every transition with the filter that draws it, its name resource and, for PAG ones, a
 * file path. Each constant resolves its filter class by reflection once, when the enum
 * initialises, and falls back to the plain TransitionFilter. isPag goes by the path, while
 * isDownTransi goes by the filter class. getTypeMap and random read the constants in declaration
 * order. The mutable fields localPath, requestPath and downSize live on the shared constants, so
 * whatever sets them is seen by every user of that type.
 */
package com.prisario.mediasdk.module.opengl.transition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import photo.to.video.music.slideshow.R;

/**
 * Every transition between two clips. transitionClass is the filter that draws it (built by
 * TransitionFilters through its (TransitionType) constructor); PAG transitions are played from a
 * PAG file downloaded to localPath, downOffet being its path below the download folder.
 */
public enum TransitionType {
    /**
     * Resolves to the plain TransitionFilter, which only shows the current clip.
     */
    NONE("TransitionFilter", R.string.transition_none, null),
    FADE_IN("FadeTransitionFilter", R.string.transition_fade_in, null),
    FLASH_WHITE("BlurTransitionFilter", R.string.transition_flash_white, null),
    WAVE("WaveTransitionFilter", R.string.transition_wave, null),
    WIPE_LEFT("WipeTransitionFilter", R.string.transition_wipe_left, null),
    /**
     * Many constants share one filter class. The constant is handed to the filter's
     * (TransitionType) constructor, which keeps it as transitionType.
     */
    MOVE_TOP("WipeTransitionFilter", R.string.transition_move_top, null),
    MOVE_BOTTOM("WipeTransitionFilter", R.string.transition_move_bottom, null),
    MOVE_LEFT("WipeTransitionFilter", R.string.transition_move_left, null),
    MOVE_RIGHT("WipeTransitionFilter", R.string.transition_move_right, null),
    MOVE_PUSH_T("WipeTransitionFilter", R.string.transition_move_push_t, null),
    MOVE_PUSH_B("WipeTransitionFilter", R.string.transition_move_push_b, null),
    MOVE_PUSH_L("WipeTransitionFilter", R.string.transition_move_push_l, null),
    MOVE_PUSH_R("WipeTransitionFilter", R.string.transition_move_push_r, null),
    SHADE_DIAMOND("WindowShadeHZTransitionFilter", R.string.transition_shade_diamond, null),
    SHADE_SQUARE("GridShopTransitionFilter", R.string.transition_shade_square, null),
    SHADE_SPLIT("WindowShadeHZTransitionFilter", R.string.transition_shade_split, null),
    SHADE_FOUR_CORNER("WindowShadeHZTransitionFilter", R.string.transition_shade_four_corner, null),
    SHADE_BAR_CROSS("WindowShadeHZTransitionFilter", R.string.transition_shade_bar_cross, null),
    SHADE_BAR_CROSS_Y("WindowShadeHZTransitionFilter", R.string.transition_shade_bar_cross_y, null),
    TRIANGLE("GridShopTransitionFilter", R.string.transition_triangle, null),
    HAHA_MIRROR("HaHaMirrorTransitionFilter", R.string.transition_haha_mirror, null),
    HEART_SHAPE("WholeZoomTransitionFilter", R.string.transition_heart_shape, null),
    READ_BOOK("TurnPageFilter", R.string.transition_read_book, null),
    WHOLE_ZOOM("WholeZoomTransitionFilter", R.string.transition_whole_zoom, null),
    SHAKE("TransitionFilter", R.string.transition_shake, null),
    THUMB_MOVE("TransitionFilter", R.string.transition_thumb_move, null),
    SQUARE_3D("TransitionFilter", R.string.transition_square_3d, null),
    ROTATE_AXIS_Y("TransitionFilter", R.string.transition_rotate_axis_y, null),
    /**
     * PAGLocalTwoTransitionFilter puts the previous clip into PAG layer 0 and the current one into
     * layer 1 before drawing.
     */
    PAG_TWO_BG("PAGLocalTwoTransitionFilter", R.string.transition_pag_two_bg, "transition/pag_two_bg.pag"),
    PAG_NONE_BG("PAGLocalTransitionFilter", R.string.transition_pag_none_bg, "transition/pag_none_bg.pag"),
    /**
     * isDownTransi is true for these, since their class is PAGDownloadFilter.
     */
    PAG_BOOM5("PAGDownloadFilter", R.string.transition_pag_boom5, "transition/pag_boom5.pag"),
    PAG_CARTON10("PAGDownloadFilter", R.string.transition_pag_carton10, "transition/pag_carton10.pag"),
    PAG_CARTON11("PAGDownloadFilter", R.string.transition_pag_carton11, "transition/pag_carton11.pag"),
    PAG_FLOW1("PAGDownloadFilter", R.string.transition_pag_flow1, "transition/pag_flow1.pag"),
    PAG_FLOW2("PAGDownloadFilter", R.string.transition_pag_flow2, "transition/pag_flow2.pag"),
    PAG_HALO5("PAGDownloadFilter", R.string.transition_pag_halo5, "transition/pag_halo5.pag"),
    PAG_HALO6("PAGDownloadFilter", R.string.transition_pag_halo6, "transition/pag_halo6.pag"),
    PAG_HALO7("PAGDownloadFilter", R.string.transition_pag_halo7, "transition/pag_halo7.pag"),
    PAG_HALO8("PAGDownloadFilter", R.string.transition_pag_halo8, "transition/pag_halo8.pag"),
    PAG_INTEREST_CAMERA1("PAGDownloadFilter", R.string.transition_pag_interest_camera1, "transition/pag_interest_camera1.pag"),
    PAG_INTEREST_CAMERA2("PAGDownloadFilter", R.string.transition_pag_interest_camera2, "transition/pag_interest_camera2.pag"),
    PAG_INTEREST_COMMON2("PAGDownloadFilter", R.string.transition_pag_interest_common2, "transition/pag_interest_common2.pag"),
    PAG_INTEREST_EMOJI2("PAGDownloadFilter", R.string.transition_pag_interest_emoji2, "transition/pag_interest_emoji2.pag"),
    PAG_INTEREST_GLITCH5("PAGDownloadFilter", R.string.transition_pag_interest_glitch5, "transition/pag_interest_glitch5.pag"),
    PAG_INTEREST_GLITCH6("PAGDownloadFilter", R.string.transition_pag_interest_glitch6, "transition/pag_interest_glitch6.pag"),
    PAG_INTEREST_PAPER1("PAGDownloadFilter", R.string.transition_pag_interest_paper1, "transition/pag_interest_paper1.pag"),
    PAG_INTEREST_PAPER3("PAGDownloadFilter", R.string.transition_pag_interest_paper3, "transition/pag_interest_paper3.pag"),
    PAG_MG1("PAGDownloadFilter", R.string.transition_pag_mg1, "transition/pag_mg1.pag"),
    PAG_MG11("PAGDownloadFilter", R.string.transition_pag_mg11, "transition/pag_mg11.pag"),
    PAG_PEN1("PAGDownloadFilter", R.string.transition_pag_pen1, "transition/pag_pen1.pag");

    /**
     * Prefix for Class.forName, so every name given to the constructor must be a simple class name
     * in this package.
     */
    private static final String PACKAGE = "com.prisario.mediasdk.module.opengl.transition.";

    /**
     * Fixed when the enum initialises; never null, because a failed lookup yields
     * TransitionFilter.class.
     */
    public final Class<? extends TransitionFilter> transitionClass;
    public final int nameid;
    /**
     * A non-null value is what makes a type count as PAG.
     */
    public final String downOffet;
    /**
     * Filled in at run time; TransitionPresets' single-type constructor passes it on as the series
     * resource.
     */
    public String localPath;
    /** Where a downloadable transition's PAG file is requested from; set by the transition catalog. */
    public String requestPath;
    /** The download's size in bytes, added to a theme's total download size; 0 when unknown. */
    public int downSize;

    /**
     * Runs once per constant. Class.forName(String) also initialises each filter class it finds.
     */
    TransitionType(String filterClass, int nameid, String downOffet) {
        this.transitionClass = filterClass(filterClass);
        this.nameid = nameid;
        this.downOffet = downOffet;
    }

    /** The filter class of that simple name in this package; the plain TransitionFilter when absent. */
    @SuppressWarnings("unchecked")
    private static Class<? extends TransitionFilter> filterClass(String simpleName) {
        try {
            // The cast is unchecked, because the loaded class is only known as Class<?>.
            return (Class<? extends TransitionFilter>) Class.forName(PACKAGE + simpleName);
        } catch (ClassNotFoundException e) {
            // A misspelt or absent name silently yields the plain filter instead of failing.
            return TransitionFilter.class;
        }
    }

    public int getNameId() {
        return nameid;
    }

    public boolean isPag() {
        // True for every constant from PAG_TWO_BG on, including the two local PAG_TWO_BG and
        // PAG_NONE_BG.
        return downOffet != null;
    }

    /** True for the transitions played from a downloaded PAG file. */
    public boolean isDownTransi() {
        // Goes by the filter class, not the path: a type counts as downloadable when its class is
        // PAGDownloadFilter or a subclass.
        return PAGDownloadFilter.class.isAssignableFrom(transitionClass);
    }

    /**
     * Built on first use and then reused.
     */
    private static Map<String, TransitionType> typeMap;

    /** Every type by constant name, in declaration order. */
    public static synchronized Map<String, TransitionType> getTypeMap() {
        // The synchronized check builds the map once. Every later call returns that same mutable
        // LinkedHashMap, keyed by name() in declaration order.
        if (typeMap == null) {
            typeMap = new LinkedHashMap<>();
            for (TransitionType t : values()) {
                typeMap.put(t.name(), t);
            }
        }
        return typeMap;
    }

    /**
     * Same map as getTypeMap.
     */
    public static Map<String, TransitionType> all() {
        return getTypeMap();
    }

    /**
     * One generator shared by every random call.
     */
    private static final Random RANDOM = new Random();

    /** A random transition other than NONE and the PAG ones (which need a download). */
    public static TransitionType random() {
        // The pool is rebuilt each call from FADE_IN through ROTATE_AXIS_Y, 27 constants, the same
        // set TransitionPresets.DEFAULT keeps.
        List<TransitionType> pool = new ArrayList<>();
        for (TransitionType t : values()) {
            if (t != NONE && !t.isPag()) pool.add(t);
        }
        // The pool is never empty, so nextInt gets a positive bound and each of the 27 is equally
        // likely.
        return pool.get(RANDOM.nextInt(pool.size()));
    }
}
