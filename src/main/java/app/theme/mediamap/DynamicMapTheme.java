/*
 * Plays a media item through two filters in a blended, non-repeating theme whose time splits at
 * 1200 and 2400. loadMedia builds the shared filters list: entry 0 is a plain BaseFilter fed the
 * first dynamic frame set, and entry 1 is a DynamicMapFilter fed sets 1 to 3. onFilterSizeChanged
 * lays out both entries by index. onDrawFrame picks which entry to draw from the frame time.
 * loadMedia must run first, because the other methods assume the list holds those two entries in
 * that order.
 */
package app.theme.mediamap;

import theme.ThemeBase;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.BaseFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DynamicMapTheme extends ThemeBase {
    @Override
    protected List<TimeRange> getStageList() {
        return CollectionsKt.listOf(new TimeRange(1800L, 2400L));
    }

    @Override
    protected TimeRange getStageInfo(int i) {
        // Index 0 covers 0–1200, index 1 covers 1200–2400, and index 2 runs from 2400 up to
        // Integer.MAX_VALUE; any other index falls out of the switch and returns null.
        switch (i) {
            case 0:
                return new TimeRange(0, 0, 1200, 0L, 1200L);
            case 1:
                return new TimeRange(0, 0, 1200, 1200L, 2400L);
            case 2:
                // The second argument equals the length of the span from 2400 to
                // Integer.MAX_VALUE.
                return new TimeRange(0, Integer.MAX_VALUE - 2400, 0, 2400L,
                        Integer.MAX_VALUE);

        }
        return null;
    }

    @Override
    protected void applyStage(int i, ActionTarget action) {
        if (action != null) {
            // Every stage index gets the same treatment: the vertex is reset to the action's pos.
            action.setVertex(action.pos);
        }
    }

    @Override
    protected int getDurationLimit() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isAutoRepeat() {
        return false;
    }

    @Override
    protected void loadMedia(MediaItem mediaItem, int totalFrames) {
        // A null item returns before the filters field is replaced, so any earlier filters stay in
        // place.
        if (mediaItem == null) {
            return;
        }
        List<BaseFilter> filterLists = new ArrayList<BaseFilter>(2);
        filters = filterLists;
        BaseFilter filter1 = new BaseFilter();
        if (mediaItem.getDynamicMitmaps().size() > 0) {
            filter1.setFrames(mediaItem.getDynamicMitmaps().get(0));
        }
        filterLists.add(filter1);
        DynamicMapFilter filter2 = new DynamicMapFilter();
        // All four frame setters run only when there are at least four sets, and set 1 is passed
        // to both the first and second setters; with fewer sets the filter is still added, just
        // with no frames.
        if (mediaItem.getDynamicMitmaps().size() > 3) {
            filter2.setFrames(mediaItem.getDynamicMitmaps().get(1));
            filter2.setSecondFrames(mediaItem.getDynamicMitmaps().get(1));
            filter2.setThirdFrames(mediaItem.getDynamicMitmaps().get(2));
            filter2.setFourthFrames(mediaItem.getDynamicMitmaps().get(3));
        }
        filters.add(filter2);
    }

    @Override
    protected boolean isFrameBlended() {
        return true;
    }

    @Override
    protected ArrayList<ActionAnimation> buildActions(int startTime, long i2) {
        ArrayList<ActionAnimation> list = new ArrayList<ActionAnimation>();
        int actionDuration = 1200;
        // actionTime is set to the same 1200 used for each stage length.
        actionTime = actionDuration;
        // The parity of startTime picks the slide direction; for example, 4 gives 0.9f and 3 gives
        // -0.9f, and negative odd values also take the else branch because -3 % 2 is -1.
        if (startTime % 2 == 0) {
            list.addAll(ThemeActionPresets.createSlideUpActions(0.9f, actionDuration, i2, viewWidth, viewHeight));
        } else {
            list.addAll(ThemeActionPresets.createSlideUpActions(-0.9f, actionDuration, i2, viewWidth, viewHeight));
        }
        return list;
    }

    @Override
    public void onDrawFrame(int frame) {
        // Both entries are taken out of the list before super.onDrawFrame runs and are re-added in
        // the same order afterwards, so indexes 0 and 1 still match what onFilterSizeChanged
        // expects.
        final BaseFilter filter2 = filters.remove(0);
        final BaseFilter filter1 = filters.remove(0);
        super.onDrawFrame(frame);
        // The first entry draws only before frame 1200 and the second only from frame 2400 on, so
        // frames 1200–2399 draw neither here.
        if (frame < 1200) {
            filter2.draw();
        }
        if (frame >= 2400) {
            // This cast relies on loadMedia having put the DynamicMapFilter second.
            DynamicMapFilter filter = (DynamicMapFilter) filter1;
            if (filter != null) {
                filter.drawFrame(frame);
            }
        }
        filters.add(filter2);
        filters.add(filter1);
    }

    @Override
    protected void onFilterSizeChanged(int fps, int w1, int h1) {
        super.onFilterSizeChanged(fps, w1, h1);
        List<BaseFilter> filterList = filters;
        BaseFilter filter = null;
        if (filterList != null) {
            filter = filterList.get(0);
            if (filter != null) {
                // Both filters get the new size, with a last argument of 3f for entry 0 and 1f for
                // entry 1.
                filter.setLayout(w1, h1, 0.f, 0.f, 3f);
            }
        }
        List<BaseFilter> list = filters;
        if (list != null) {
            filter = list.get(1);
            if (filter != null) {
                filter.setLayout(w1, h1, 0.f, 0.f, 1.f);
            }
        }

    }

    @Override
    protected int getStartTime() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected int getEndTime() {
        return Integer.MAX_VALUE;
    }

}
