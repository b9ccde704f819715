/*
 * Declares the filter source the editor reads: filters by group or in full, group sizes, a default
 * filter, categories, and a name lookup by thumbnail resource id.
 */
package app.photo.config;

import filter.Filter;
import app.spec.ResourceSpec;

import java.util.List;

public interface ListProvider {
    List<Filter> getItemsByGroup(int group);
    List<Filter> getAllItems();
    int getGroupSize(int group);
    Filter getDefaultItem();
    List<ResourceSpec> getCategories();
    String getFilterName(int thumbResId);
}
