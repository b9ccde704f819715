/*
 * Static catalogue of the editor's resource ids and option lists. The id arrays are filled once at
 * class load, and the factory methods build fresh tool, filter and crop-ratio lists on each call.
 * createRatios is the single source of ratio entries. The three getRatios methods each call it and
 * then drop entries by width or position, so changing an entry's width or position there changes
 * which filtered lists contain it. Nothing is cached, so a caller that edits a returned list does
 * not affect later calls.
 */
package app.catalog;

import android.content.Context;

import app.filter.vignette.BrightnessFilter;
import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.ContrastFilter;
import app.filter.vignette.ExposureFilter;
import app.filter.vignette.FadeFilter;
import app.filter.vignette.GrainFilter;
import app.filter.vignette.HighlightFilter;
import app.filter.vignette.HueFilter;
import app.filter.vignette.SaturationFilter;
import app.filter.vignette.ShadowFilter;
import app.filter.vignette.SharpenFilter;
import app.filter.vignette.TintFilter;
import app.filter.vignette.VignetteFilter;

import com.prisario.photoeditor.entity.RatioEntity;

import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds2;
import app.util2.CollectionUtils;
import app.util2.ScreenUtils;
import filter.Filter;

import java.util.ArrayList;
import java.util.List;

public class EditorCatalog {
    /**
     * Holds 30 filter ids, indexed 0 to 29. The array reference is final, but any caller can still
     * overwrite its elements.
     */
    public static final int[] filterIds = new int[]{ResourceIdTable.filter0, ResourceIdTable.filter1, ResourceIdTable.filter2, ResourceIdTable.filter3, ResourceIdTable.filter4, ResourceIdTable.filter5, ResourceIdTable.filter6, ResourceIdTable.filter7, ResourceIdTable.filter8, ResourceIdTable.filter9, ResourceIdTable.filter10, ResourceIdTable.filter11, ResourceIdTable.filter12, ResourceIdTable.filter13, ResourceIdTable.filter14, ResourceIdTable.filter15, ResourceIdTable.filter16, ResourceIdTable.filter17, ResourceIdTable.filter18, ResourceIdTable.filter19, ResourceIdTable.filter20, ResourceIdTable.filter21, ResourceIdTable.filter22, ResourceIdTable.filter23, ResourceIdTable.filter24, ResourceIdTable.filter25, ResourceIdTable.filter26, ResourceIdTable.filter27, ResourceIdTable.filter28, ResourceIdTable.filter29};
    /**
     * Sized here and filled in the static block below. An assignment past a size given here would
     * throw ArrayIndexOutOfBoundsException at class load.
     */
    public static int[] borderIds = new int[15];
    public static int[] colorIds = new int[15];
    public static int[] shapeIds = new int[4];
    public static int[] frameIds = new int[4];

    static {
        // colorIds and borderIds hold the same id in slot 0; slots 1 to 14 differ.
        colorIds[0] = ResourceIdTable.border0;
        colorIds[1] = ResourceIdTable.color1;
        colorIds[2] = ResourceIdTable.color2;
        colorIds[3] = ResourceIdTable.color3;
        colorIds[4] = ResourceIdTable.color4;
        colorIds[5] = ResourceIdTable.color5;
        colorIds[6] = ResourceIdTable.color6;
        colorIds[7] = ResourceIdTable.color7;
        colorIds[8] = ResourceIdTable.color8;
        colorIds[9] = ResourceIdTable.color9;
        colorIds[10] = ResourceIdTable.color10;
        colorIds[11] = ResourceIdTable.color11;
        colorIds[12] = ResourceIdTable.color12;
        colorIds[13] = ResourceIdTable.color13;
        colorIds[14] = ResourceIdTable.color14;
        borderIds[0] = ResourceIdTable.border0;
        borderIds[1] = ResourceIdTable.border1;
        borderIds[2] = ResourceIdTable.border2;
        borderIds[3] = ResourceIdTable.border3;
        borderIds[4] = ResourceIdTable.border4;
        borderIds[5] = ResourceIdTable.border5;
        borderIds[6] = ResourceIdTable.border6;
        borderIds[7] = ResourceIdTable.border7;
        borderIds[8] = ResourceIdTable.border8;
        borderIds[9] = ResourceIdTable.border9;
        borderIds[10] = ResourceIdTable.border10;
        borderIds[11] = ResourceIdTable.border11;
        borderIds[12] = ResourceIdTable.border12;
        borderIds[13] = ResourceIdTable.border13;
        borderIds[14] = ResourceIdTable.border14;
        shapeIds[0] = ResourceIdTable.shape0;
        shapeIds[1] = ResourceIdTable.shape1;
        shapeIds[2] = ResourceIdTable.shape2;
        shapeIds[3] = ResourceIdTable.shape3;
        frameIds[0] = ResourceIdTable.frame0;
        frameIds[1] = ResourceIdTable.frame1;
        frameIds[2] = ResourceIdTable.frame2;
        frameIds[3] = ResourceIdTable.frame3;
    }

    /**
     * Returns 14 title ids, or 13 when includeFirst is false, in which case every later title
     * shifts down one index. getSecondaryToolIds has the same layout, so calling both with the
     * same flag gives two lists of equal length, aligned slot for slot.
     */
    public static List<Integer> getMainToolIds(boolean includeFirst) {
        List<Integer> arrayList = new ArrayList();
        if (includeFirst) {
            arrayList.add(Integer.valueOf(ResourceIds2.toolTitle0));
        }
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle1));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle2));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle3));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle4));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle5));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle6));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle7));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle8));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle9));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle10));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle11));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle12));
        arrayList.add(Integer.valueOf(ResourceIds2.toolTitle13));
        return arrayList;
    }

    /**
     * Same shape as getMainToolIds but built from ResourceIdTable icon ids: 14 entries, or 13
     * without toolIcon0.
     */
    public static List<Integer> getSecondaryToolIds(boolean includeFirst) {
        List<Integer> arrayList = new ArrayList();
        if (includeFirst) {
            arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon0));
        }
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon1));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon2));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon3));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon4));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon5));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon6));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon7));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon8));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon9));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon10));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon11));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon12));
        arrayList.add(Integer.valueOf(ResourceIdTable.toolIcon13));
        return arrayList;
    }

    /**
     * Builds 13 new filter instances on every call, so no filter state is shared between lists.
     * The context reaches only the vignette, grain and fade filters. The add order fixes each
     * filter's index; for example, SharpenFilter sits at index 8.
     */
    public static ArrayList<Filter> createFilterItems(Context context) {
        ArrayList<Filter> arrayList = new ArrayList();
        arrayList.add(new BrightnessFilter());
        arrayList.add(new ContrastFilter());
        arrayList.add(new HueFilter());
        arrayList.add(new SaturationFilter());
        arrayList.add(new ExposureFilter());
        arrayList.add(new HighlightFilter());
        arrayList.add(new ColorTemperatureFilter());
        arrayList.add(new TintFilter());
        arrayList.add(new SharpenFilter());
        arrayList.add(new VignetteFilter(context));
        arrayList.add(new ShadowFilter());
        arrayList.add(new GrainFilter(context));
        arrayList.add(new FadeFilter(context));
        return arrayList;
    }

    /**
     * Each entry's first argument equals its list index, 0 to 23, and getRatiosVisible relies on
     * position 0 to find the square entry. Width and height are proportions, not pixels: A4 is 210
     * by 297, Ins Story 76 by 135 (about 0.563, close to 9:16) and Movie 40 by 17 (about 2.35).
     * Two sentinel entries break the pattern: the free entry uses -1 by -1 and the unset entry 0
     * by 0.
     */
    public static List<RatioEntity> createRatios(Context context) {
        List<RatioEntity> arrayList = new ArrayList();
        // Four titles come from string resources through the context; the rest are literal labels.
        arrayList.add(new RatioEntity(0, context.getString(ResourceIds2.ratioSquareTitle), ResourceIdTable.ratioSquare, 1.0f, 1.0f));
        arrayList.add(new RatioEntity(1, context.getString(ResourceIds2.ratioFreeTitle), ResourceIdTable.ratioFree, -1.0f, -1.0f));
        arrayList.add(new RatioEntity(2, context.getString(ResourceIds2.ratioUnsetTitle), ResourceIdTable.ratioUnset, 0.0f, 0.0f));
        arrayList.add(new RatioEntity(3, "3:4", ResourceIdTable.ratio3to4, 3.0f, 4.0f));
        arrayList.add(new RatioEntity(4, "4:3", ResourceIdTable.ratio4to3, 4.0f, 3.0f));
        arrayList.add(new RatioEntity(5, "5:4", ResourceIdTable.ratio5to4, 5.0f, 4.0f));
        arrayList.add(new RatioEntity(6, "IG 1:1", ResourceIdTable.ratioIg1to1, 1.0f, 1.0f));
        arrayList.add(new RatioEntity(7, "IG 4:5", ResourceIdTable.ratioIg4to5, 4.0f, 5.0f));
        arrayList.add(new RatioEntity(8, "Ins Story", ResourceIdTable.ratioInsStory, 76.0f, 135.0f));
        arrayList.add(new RatioEntity(9, "Movie", ResourceIdTable.ratioMovie, 40.0f, 17.0f));
        arrayList.add(new RatioEntity(10, "1:2", ResourceIdTable.ratio1to2, 1.0f, 2.0f));
        arrayList.add(new RatioEntity(11, "2:3", ResourceIdTable.ratio2to3, 2.0f, 3.0f));
        arrayList.add(new RatioEntity(12, "3:2", ResourceIdTable.ratio3to2, 3.0f, 2.0f));
        arrayList.add(new RatioEntity(13, "9:16", ResourceIdTable.ratio9to16, 9.0f, 16.0f));
        arrayList.add(new RatioEntity(14, "16:9", ResourceIdTable.ratio16to9, 16.0f, 9.0f));
        // The labels Post (positions 15, 17, 22) and Cover (16, 21) repeat, so these entries
        // differ by icon id and proportions, not by label.
        arrayList.add(new RatioEntity(15, "Post", ResourceIdTable.ratioPost4to3, 4.0f, 3.0f));
        arrayList.add(new RatioEntity(16, "Cover", ResourceIdTable.ratioCover45to17, 45.0f, 17.0f));
        arrayList.add(new RatioEntity(17, "Post", ResourceIdTable.ratioPost2to3, 2.0f, 3.0f));
        arrayList.add(new RatioEntity(18, "A4", ResourceIdTable.ratioA4, 210.0f, 297.0f));
        arrayList.add(new RatioEntity(19, "A5", ResourceIdTable.ratioA5, 148.0f, 210.0f));
        // Takes its proportions from the device's screen size through ScreenUtils, read again on
        // each call, so this entry varies by device.
        arrayList.add(new RatioEntity(20, context.getString(ResourceIds2.ratioScreenTitle), ResourceIdTable.ratioScreen, ScreenUtils.getScreenWidth(context, true), ScreenUtils.getScreenHeight(context, true)));
        arrayList.add(new RatioEntity(21, "Cover", ResourceIdTable.ratioCover135to76, 135.0f, 76.0f));
        arrayList.add(new RatioEntity(22, "Post", ResourceIdTable.ratioPost2to1, 2.0f, 1.0f));
        arrayList.add(new RatioEntity(23, "Header", ResourceIdTable.ratioHeader3to1, 3.0f, 1.0f));
        return arrayList;
    }

    /**
     * Drops every entry whose width is zero or less. If the screen width is positive, that removes
     * the free (-1) and unset (0) entries at positions 1 and 2 and leaves 22 of 24.
     */
    public static List<RatioEntity> getRatiosWithoutFree(Context context) {
        List<RatioEntity> arrayList = EditorCatalog.createRatios(context);
        CollectionUtils.removeIf(arrayList, new CollectionUtils.Predicate<RatioEntity>() {
            @Override
            public boolean test(RatioEntity ratioEntity) {
                return ratioEntity.getWidth() <= 0.0f;
            }
        });
        return arrayList;
    }

    /**
     * Drops the unset entry (width 0) and the square entry at position 0, but keeps the free entry
     * with width -1, so the result starts with the free entry. IG 1:1 at position 6 survives
     * because the test is on position, not proportions, leaving 22 entries if the screen width is
     * non-zero.
     */
    public static List<RatioEntity> getRatiosVisible(Context context) {
        List<RatioEntity> arrayList = EditorCatalog.createRatios(context);
        CollectionUtils.removeIf(arrayList, new CollectionUtils.Predicate<RatioEntity>() {
            @Override
            public boolean test(RatioEntity ratioEntity) {
                return ratioEntity.getWidth() == 0.0f || ratioEntity.getPosition() == 0;
            }
        });
        return arrayList;
    }

    /**
     * Returns a new 8-element array on each call, so callers can change it without affecting later
     * calls.
     */
    public static int[] getMenuIds() {
        return new int[]{ResourceIdTable.menuIcon0, ResourceIdTable.menuIcon1, ResourceIdTable.menuIcon2, ResourceIdTable.menuIcon3, ResourceIdTable.menuIcon4, ResourceIdTable.menuIcon5, ResourceIdTable.menuIcon6, ResourceIdTable.menuIcon7};
    }

    /**
     * Removes negative widths, which in createRatios means the free entry at position 1. The unset
     * 0 by 0 entry stays, giving 23 entries.
     */
    public static List<RatioEntity> getRatiosNonNegative(Context context) {
        List<RatioEntity> arrayList = EditorCatalog.createRatios(context);
        CollectionUtils.removeIf(arrayList, new CollectionUtils.Predicate<RatioEntity>() {
            @Override
            public boolean test(RatioEntity ratioEntity) {
                return ratioEntity.getWidth() < 0.0f;
            }
        });
        return arrayList;
    }
}
