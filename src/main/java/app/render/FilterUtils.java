package app.render;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.filter.Bw4Filter;
import app.filter.InkwellFilter;
import app.filter.SteelFilter;
import app.gl.filter.GbChannelFilter;
import app.gl.filter.PixelBlockFilter;
import app.gl.filter.PixelMosaicFilter;
import app.gl.filter.ResolutionMosaicFilter;
import app.gl.filter.ResolutionPixelFilter;
import app.gl.filter.RgFilter;
import app.gl.filter.RgbBlendFilter;
import app.gl.filter.RgbFilter;
import app.gl.filter.ShakeFilter;
import app.gl.filter.SoulFilter;
import app.gl.filter.SwirlFilter;
import app.gl.filter.SwirlRotateFilter;
import app.resources2.ResourceIdTable;
import filter.AdjustFilter;
import filter.Filter;

/**
 * The photo editor's filter library: the plain "original" filter, the glitch effects and the
 * colour filters, sorted into the categories the filter lists show. Also picks the filters a
 * Glide filter transform keeps when one of its three slots changes.
 */
public class FilterUtils {

    private final Context context;
    private final Filter defaultItem;
    private final List<Filter> blackWhite = new ArrayList<>();

    public FilterUtils(Context context) {
        this.context = context;
        // A plain Filter stands for the original picture. The update methods recognise it by its
        // exact class.
        defaultItem = new Filter();
        defaultItem.setThumbResId(ResourceIdTable.filter0);
        // Built once, so every list that includes this group shares these instances.
        blackWhite.add(thumb(new Bw4Filter(context, 1), ResourceIdTable.filter1));
        blackWhite.add(thumb(new InkwellFilter(context, 2), ResourceIdTable.filter2));
        blackWhite.add(thumb(new SteelFilter(context, 3), ResourceIdTable.filter3));
    }

    private static Filter thumb(Filter filter, int thumbResId) {
        filter.setThumbResId(thumbResId);
        return filter;
    }

    /**
     * The glitch effects after the original, as the glitch panels list them: new ones on each
     * call, since each panel sets its effects' strength.
     */
    public List<Filter> getAllItems(Context context) {
        // defaultItem is the same shared instance in every list, unlike the effects, which are new
        // on each call.
        List<Filter> items = new ArrayList<>();
        items.add(defaultItem);
        items.add(new RgbFilter(context, 0));
        items.add(new RgFilter(context, 0));
        items.add(new GbChannelFilter(context, 0));
        items.add(new RgbBlendFilter(context, 0));
        items.add(new ShakeFilter(context, 0));
        items.add(new SoulFilter(context, 0));
        items.add(new ResolutionPixelFilter(context, 0));
        items.add(new PixelBlockFilter(context, 0));
        items.add(new PixelMosaicFilter(context, 0));
        items.add(new ResolutionMosaicFilter(context, 0));
        items.add(new SwirlFilter(context, 0));
        items.add(new SwirlRotateFilter(context, 0));
        return items;
    }

    /** Every colour filter of every category, after the original. */
    public List<Filter> getColourItems() {
        List<Filter> items = new ArrayList<>();
        items.add(defaultItem);
        // Groups 2 to 11 add nothing, so the list is the original followed by the three
        // black-and-white filters.
        for (int group = 1; group <= 11; group++) {
            items.addAll(getCategory(group));
        }
        return items;
    }

    /** How many filters the group holds; groups are numbered as the category getters, 1 to 11. */
    public int getGroupSize(int groupId) {
        // Builds a list just to count it. The count is 3 for group 1 and 0 for any other number,
        // including numbers outside 1 to 11.
        return getCategory(groupId).size();
    }

    public Filter getDefaultItem() {
        return defaultItem;
    }

    /**
     * Returns a fresh list on each call, so callers may change it without touching the stored
     * group; the filters inside are shared.
     */
    private List<Filter> getCategory(int group) {
        // Only the black-and-white group has colour filters of its own in this build.
        return group == 1 ? new ArrayList<>(blackWhite) : new ArrayList<>();
    }

    public List<Filter> getCategoryOne() {
        return getCategory(1);
    }

    public List<Filter> getCategoryTwo() {
        return getCategory(2);
    }

    public List<Filter> getCategoryThree() {
        return getCategory(3);
    }

    public List<Filter> getCategoryFour() {
        return getCategory(4);
    }

    public List<Filter> getCategoryFive() {
        return getCategory(5);
    }

    public List<Filter> getCategorySix() {
        return getCategory(6);
    }

    public List<Filter> getCategorySeven() {
        return getCategory(7);
    }

    public List<Filter> getCategoryEight() {
        return getCategory(8);
    }

    public List<Filter> getCategoryNine() {
        return getCategory(9);
    }

    public List<Filter> getCategoryTen() {
        return getCategory(10);
    }

    public List<Filter> getCategoryEleven() {
        return getCategory(11);
    }

    /** The colour filter a transform keeps: the new choice, or none when the original was chosen. */
    public static Filter updateFirstFilter(Filter current, Filter chosen, Context context) {
        // The exact class check matches only the plain original. Any Filter subclass counts as a
        // real choice, which instanceof could not tell apart.
        if (chosen == null || chosen.getClass() == Filter.class) {
            return null;
        }
        return chosen;
    }

    /** The effect filter a transform keeps: the new choice, or none. */
    public static Filter updateSecondFilter(Filter current, Filter chosen, Context context) {
        if (chosen == null || chosen.getClass() == Filter.class) {
            return null;
        }
        return chosen;
    }

    /**
     * The adjust group a transform keeps: a group over a copy of the chosen list, so the
     * transform's filters stay as they are when the panel's list changes; none when it is empty.
     */
    public static Filter updateThirdFilter(AdjustFilter current, AdjustFilter chosen, Context context) {
        // An empty group becomes null, so a transform never keeps an adjust group with no filters.
        if (chosen == null || chosen.getFilterCount() == 0) {
            return null;
        }
        return new AdjustFilter(new ArrayList<>(chosen.getFilters()));
    }
}
