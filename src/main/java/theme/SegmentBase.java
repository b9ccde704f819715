package theme;

import com.prisario.mediasdk.module.entity.TimeRange;

import java.util.List;

import app.widget.ThemeContentBase;

/**
 * A theme made of PAG layers over the clip: the item's theme pags, one per time range of
 * getTimeRanges, each played within its range (ThemeContentBase builds and draws them).
 */
public abstract class SegmentBase extends ThemeContentBase {

    /** How many layers the theme plays. */
    public abstract int getLayerCount();

    /** The range of each layer, in layer order. */
    protected abstract List<TimeRange> getTimeRanges();

    @Override
    protected List<TimeRange> createEntities() {
        List<TimeRange> ranges = getTimeRanges();
        // Ranges beyond the layer count are dropped; fewer ranges mean fewer layers. subList is a
        // view on the list from getTimeRanges.
        return ranges.size() > getLayerCount() ? ranges.subList(0, getLayerCount()) : ranges;
    }
}
