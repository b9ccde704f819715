/*
 * Builds two GifFilter layers from one media item's frame lists. The first filter plays across the
 * item's whole duration and rescales itself whenever its image size changes. The second filter
 * gets only the second frame list. The class also supplies three color triples, reports four
 * layers, and treats layer 0 as active only while currentLayer is nonzero.
 */
package app.theme.slide;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import theme.TransitionBase;

public final class DualFilterTransition extends TransitionBase {

    @Override
    protected void setupFilters(MediaItem mediaItem, int layer) {
        // The filters list is replaced before the null check, so a null item leaves an empty list
        // rather than the previous filters.
        List<GifFilter> filterTarget = this.filters = new ArrayList<>(2);
        if (mediaItem == null) {
            return;
        }
        GifFilter filter1 = new GifFilter();
        // Needs at least two entries in getDynamicMitmaps, since index 1 is read below.
        filter1.setFrames(mediaItem.getDynamicMitmaps().get(0));
        filter1.setTimeRange(new TimeRange(0, mediaItem.getDuration()));
        filter1.setOnSizeChangedListener((imageWidth, imageHeight) -> {
            applySizeScale(filter1, imageWidth, imageHeight);
        });
        filterTarget.add(filter1);

        GifFilter filter2 = new GifFilter();
        filter2.setFrames(mediaItem.getDynamicMitmaps().get(1));
        filterTarget.add(filter2);
    }

    private static final void applySizeScale(GifFilter filter, int w, int h) {
        filter.setTransform(w, h, 0, 0, 2f);
    }

    @Override
    public Triple<Integer, Integer, Integer>[] getColorTriples() {
        return colorTriples;
    }

    @Override
    public int getLayerCount() {
        return 4;
    }

    @Override
    protected boolean isActive(int layer) {
        return layer == 0 && currentLayer !=0;
    }

    /**
     * Built during construction, with each triple taking fresh nextColorA, nextColorB and
     * nextColorC calls in declaration order.
     */
    private final Triple<Integer, Integer, Integer>[] colorTriples =new  Triple[]{
            new Triple<>(nextColorA(), nextColorB(), nextColorC()),
            new Triple<>(nextColorA(), nextColorB(), nextColorC()),
            new Triple<>(nextColorA(), nextColorB(), nextColorC())
    };
}
