package thememanager;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

import app.frame2.BitmapLayer;
import app.widget.ThemeContentBase;
import config.AppConfig;

/**
 * The effect of a downloaded theme of index 1: the clip fills the frame and the theme's animated
 * stickers (the item's dynamic bitmap lists, one GIF layer each) play over it, under the theme's
 * frame (the item's theme pags: the theme's file for the ratio). Subclasses choose
 * the layers an item loads (loadFilters) and where each sits (updateFilterParams).
 */
public class BaseFilterEffect extends ThemeContentBase {

    /** The corners the default placement puts the layers against, in turn. */
    private static final AnimateInfo.ORIENTATION[] CORNERS = {
            AnimateInfo.ORIENTATION.RIGHT_TOP, AnimateInfo.ORIENTATION.LEFT_BOTTOM,
            AnimateInfo.ORIENTATION.LEFT_TOP, AnimateInfo.ORIENTATION.RIGHT_BOTTOM};

    /** The overlay layers of the current item, drawn over the clip in list order. */
    protected List<GifFilter> gifFilters;

    /** Frames drawn since the clip changed, to time the PAG layers. */
    private int drawnFrames;

    /** How many theme pags (the theme's frame for the ratio) the current item carries. */
    private int pagCount;

    /** One GIF layer per dynamic bitmap list of the item. */
    protected void loadFilters(MediaItem item, int timeMs) {
        // A null item keeps the previous item's layers. Only a non-null item gets a fresh list.
        if (item == null) return;
        // The list is replaced before the bitmap lists are read. An item with no dynamic bitmap
        // lists therefore ends with an empty list, not the last item's layers.
        gifFilters = new ArrayList<>();
        List<List<BitmapLayer>> lists = item.getDynamicMitmaps();
        if (lists == null) return;
        for (List<BitmapLayer> frames : lists) {
            GifFilter filter = new GifFilter();
            filter.setBitmaps(frames);
            gifFilters.add(filter);
        }
    }

    /** Places each layer, a third of the frame, against the next corner. */
    protected void updateFilterParams(int timeMs, int width, int height) {
        if (gifFilters == null) return;
        for (int i = 0; i < gifFilters.size(); i++) {
            GifFilter filter = gifFilters.get(i);
            if (filter != null) {
                // Layers take the corners in turn and wrap after four. Layers 0 to 4 go to
                // RIGHT_TOP, LEFT_BOTTOM, LEFT_TOP, RIGHT_BOTTOM, then RIGHT_TOP again.
                filter.layout(width, height, CORNERS[i % CORNERS.length], 0f, 3f);
            }
        }
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int displayWidth, int displayHeight) {
        super.onSurfaceChanged(x, y, width, height, displayWidth, displayHeight);
        filterRenderer.setSize(width, height);
    }

    /** The clip over the whole frame, with no motion of its own. */
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int frameTime) {
        int duration = (int) mediaItem.getDuration();
        // The action has no enter or out time, so the clip is held for its whole duration.
        ActionLayer action = new ActionLayer(duration, 0, duration, 0, true);
        action.createWithSize(surfaceWidth, surfaceHeight);
        return action;
    }

    /** The item's layers are loaded afresh when it changes. */
    @Override
    public void switchAction(MediaItem mediaItem, int frameTime) {
        // The outgoing item's dynamic filters are destroyed first, before the superclass moves to
        // the new item.
        destroyDynamicFilters();
        super.switchAction(mediaItem, frameTime);
        // PAG time restarts from the start of each clip.
        drawnFrames = 0;
        // A null pag list counts as zero, so createEntities builds no ranges.
        pagCount = mediaItem.getThemePags() == null ? 0 : mediaItem.getThemePags().size();
    }

    /** One range per theme pag, each over the whole clip. */
    @Override
    protected List<TimeRange> createEntities() {
        List<TimeRange> ranges = new ArrayList<>();
        for (int i = 0; i < pagCount; i++) {
            // Ending at Long.MAX_VALUE means a pag never ends before the clip does.
            ranges.add(new TimeRange(0L, Long.MAX_VALUE));
        }
        return ranges;
    }

    @Override
    protected void prepareItem(MediaItem mediaItem, int frameTime) {
        loadFilters(mediaItem, frameTime);
        // dynamicFilters is the same list as gifFilters. The layers placed by updateFilterParams
        // are the ones drawDynamicFilters draws.
        dynamicFilters = gifFilters;
    }

    @Override
    protected void resizeFilters(int index, int width, int height) {
        super.resizeFilters(index, width, height);
        updateFilterParams(index, width, height);
    }

    /** The background colour, the clip, its stickers, then the theme's PAG frame on top. */
    @Override
    public void onDrawFrame() {
        // Each draw covers the one before it, so this order sets the stacking: background, clip,
        // stickers, PAG frame.
        filterRenderer.draw();
        themeAction.drawFrame();
        drawDynamicFilters();
        // Multiplying before dividing keeps whole milliseconds. With a FRAME_RATE of 30, frame 45
        // adds 1500 ms to currentIndex.
        onDrawFrame(currentIndex + drawnFrames * 1000 / AppConfig.FRAME_RATE);
        drawnFrames++;
    }
}
