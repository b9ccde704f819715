/*
 * One layer, one time range from zero to Long.MAX_VALUE, so the segment stays open for any
 * realistic playback time.
 */
package app.theme.slide;

import java.util.List;

import kotlin.collections.CollectionsKt;

import com.prisario.mediasdk.module.entity.TimeRange;

import theme.SegmentBase;

public final class StaticSegmentC extends SegmentBase {

    @Override
    public int getLayerCount() {
        return 1;
    }

    @Override
    protected List<TimeRange> getTimeRanges() {
        return CollectionsKt.listOf(new TimeRange(0, Long.MAX_VALUE));
    }
}
