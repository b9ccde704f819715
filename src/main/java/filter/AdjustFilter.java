package filter;

import java.util.List;

/**
 * The adjust filters of an editor panel run as one group. The group works on the caller's list,
 * so a slider that changes an item changes what the group draws.
 */
public class AdjustFilter extends FilterGroup {

    /**
     * The list is kept, not copied; null gives an empty group.
     */
    public AdjustFilter(List<Filter> filters) {
        super(filters);
    }

    @Override
    public String getName() {
        return "Adjust";
    }
}
