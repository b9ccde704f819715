/*
 * Serves filter lists and category headers to ListProvider callers by delegating to a FilterUtils
 * built from the given Context. getItemsByGroup turns a numeric group id into one of eleven
 * category lists through a fixed, non-sequential mapping, while getAllItems, getGroupSize and
 * getDefaultItem pass straight through. getCategories builds its twelve header specs afresh on
 * each call, and getFilterName resolves a thumbnail id by scanning the FilterUtils colour items.
 */
package app.config4;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import filter.Filter;
import app.photo.config.ListProvider;
import app.render.FilterUtils;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds2;
import app.spec.ResourceSpec;

public class ResourceListProvider implements ListProvider {
    /**
     * Kept because FilterUtils.getAllItems takes a Context; the same Context also builds
     * dataManager in the constructor.
     */
    private Context context;
    private FilterUtils dataManager;

    public ResourceListProvider(Context context) {
        this.context = context;
        dataManager = new FilterUtils(context);
    }

    /**
     * Ids 1 to 10 map to categories out of numeric order: for example, 1 gives category ten and 7
     * gives category one. Any other id, including 0, negatives and 11 or higher, falls through to
     * category five, so an unknown group still gets a list rather than an error.
     */
    @Override
    public List<Filter> getItemsByGroup(int groupId) {
        if (groupId == 1) {
            return getCategoryTenList();
        } else if (groupId == 2) {
            return getCategoryNineList();
        } else if (groupId == 3) {
            return getCategoryThreeList();
        } else if (groupId == 4) {
            return getCategoryEightList();
        } else if (groupId == 5) {
            return getCategorySixList();
        } else if (groupId == 6) {
            return getCategorySevenList();
        } else if (groupId == 7) {
            return getCategoryOneList();
        } else if (groupId == 8) {
            return getCategoryElevenList();
        } else if (groupId == 9) {
            return getCategoryFourList();
        } else if (groupId == 10) {
            return getCategoryTwoList();
        } else {
            return getCategoryFiveList();
        }
    }

    @Override
    public List<Filter> getAllItems() {
        return dataManager.getAllItems(context);
    }

    /**
     * The id goes to FilterUtils as received, without the remapping that getItemsByGroup applies.
     */
    @Override
    public int getGroupSize(int groupId) {
        return dataManager.getGroupSize(groupId);
    }

    @Override
    public Filter getDefaultItem() {
        return dataManager.getDefaultItem();
    }

    @Override
    public List<ResourceSpec> getCategories() {
        // Each call returns a new list of twelve entries, so a caller may change it without
        // affecting later calls. Each entry pairs a ResourceIds2 id, a one-letter string, a
        // ResourceIdTable id and an int constant.
        List<ResourceSpec> categoryTitle = new ArrayList<>();
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperJ2, "N", ResourceIdTable.resIdLowZ5, -869390813));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperT2, "P", ResourceIdTable.resIdLowZ0, -872378113));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperS2, "P", ResourceIdTable.resIdLowD2, -868893241));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperM2, "C", ResourceIdTable.resIdCapZ, -855664309));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperR2, "N", ResourceIdTable.resIdCapK1, -866535904));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperP2, "F", ResourceIdTable.resIdCapS0, -868893241));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperQ2, "M", ResourceIdTable.resIdLowV1, -855929241));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperK2, "A", ResourceIdTable.resIdLowQ, -861687975));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperU2, "S", ResourceIdTable.resIdLowQ2, -860447423));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperN2, "D", ResourceIdTable.resIdLowS0, -866662513));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperL2, "B", ResourceIdTable.resIdCapP, -867546550));
        categoryTitle.add(new ResourceSpec(ResourceIds2.resIdUpperO2, "D", ResourceIdTable.resIdCapH0, -858419257));
        return categoryTitle;
    }

    /**
     * The eleven getCategory…List methods are public one-line forwards to the matching FilterUtils
     * getter; getItemsByGroup is the id-based way in.
     */
    public List<Filter> getCategoryOneList() {
        return dataManager.getCategoryOne();
    }

    public List<Filter> getCategoryTwoList() {
        return dataManager.getCategoryTwo();
    }

    public List<Filter> getCategoryThreeList() {
        return dataManager.getCategoryThree();
    }

    public List<Filter> getCategoryFourList() {
        return dataManager.getCategoryFour();
    }

    public List<Filter> getCategoryFiveList() {
        return dataManager.getCategoryFive();
    }

    public List<Filter> getCategorySixList() {
        return dataManager.getCategorySix();
    }

    public List<Filter> getCategorySevenList() {
        return dataManager.getCategorySeven();
    }

    public List<Filter> getCategoryEightList() {
        return dataManager.getCategoryEight();
    }

    public List<Filter> getCategoryNineList() {
        return dataManager.getCategoryNine();
    }

    public List<Filter> getCategoryTenList() {
        return dataManager.getCategoryTen();
    }

    public List<Filter> getCategoryElevenList() {
        return dataManager.getCategoryEleven();
    }

    /** Name of the filter shown with this thumbnail; empty when none has it. */
    @Override
    public String getFilterName(int thumbResId) {
        // Only colour items are searched, not getAllItems. The scan is linear and returns on the
        // first match, so if two filters share a thumbnail id, the earlier one in iteration order
        // supplies the name.
        for (Filter filter : dataManager.getColourItems()) {
            if (filter.getThumbResId() == thumbResId) {
                return filter.getName();
            }
        }
        return "";
    }
}
