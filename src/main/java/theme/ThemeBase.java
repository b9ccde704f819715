package theme;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline theme: getActionCount slots, each shown for its time range (getTimeRange) on its own
 * layer (an ActionTarget, here a FrameState). createActions gives the moves a slot plays through
 * its stay phase; onFrame and applyFrame set the slot's enter and exit moves, orientation and
 * transform. onDrawFrame(time) draws every slot whose range holds the theme time.
 */
public abstract class ThemeBase extends ThemeActionFactory {

    protected int viewWidth;
    protected int viewHeight;
    /** Length of one stage; createActions of some themes set it before splitting a slot. */
    protected int stageDuration;
    /** Length of the transition part of a slot; createActions of some themes set it. */
    protected int transitionDuration;
    /** The layer last drawn or built. */
    protected ActionLayer themeObject;
    protected final List<ActionTarget> targets = new ArrayList<>();
    /** Time ranges added by setupTimeRanges; slot i takes the i-th when getTimeRange(i) is null. */
    protected final List<TimeRange> timeRanges = new ArrayList<>();

    /** part/parts of total, rounded down. */
    public static int getPartDuration(int total, int part, int parts) {
        // The long product avoids int overflow on long clips. For example, total 1000, part 1,
        // parts 3 gives 333.
        return (int) ((long) total * part / parts);
    }

    protected int frameOf(int total, int part, int parts) {
        return getPartDuration(total, part, parts);
    }

    /** The moves slot index plays through a stay of duration ms. */
    protected abstract ArrayList<ActionAnimation> createActions(int index, long duration);

    /** Number of slots; by default the slots up to the first without a time range (at least 1). */
    protected int getActionCount() {
        int count = 0;
        // Stops at the first slot with neither a getTimeRange nor a stored range. The cap of 64
        // ends the loop when getTimeRange never returns null.
        while (count < 64 && (getTimeRange(count) != null || count < timeRanges.size())) {
            count++;
        }
        // At least one slot even with no ranges at all.
        return Math.max(count, 1);
    }

    /** Number of move variants createActions cycles through; by default one per slot. */
    protected int getVariantCount() {
        return getActionCount();
    }

    /** Length of the whole theme in ms. */
    protected int getTotalDuration() {
        return 0;
    }

    /** The time range of slot index; null splits the total evenly into thirds of enter, stay, out. */
    protected TimeRange getTimeRange(int index) {
        return null;
    }

    /** Sets up the layer of slot index. */
    protected void onFrame(int index, ActionTarget target) {
    }

    /** Sets up the frame state of slot index; called after onFrame. */
    protected void applyFrame(int index, FrameState state) {
    }

    /** Whether the theme starts over after its total duration. */
    public boolean isLooping() {
        return false;
    }

    /** Whether the theme draws at all. */
    protected boolean isEnabled() {
        return true;
    }

    /** Whether the slots draw over what is already on the surface instead of a cleared one. */
    protected boolean usesOverlay() {
        return false;
    }

    /** The colour (#AARRGGBB) the surface is cleared to before each frame, or null for none. */
    protected String getBackgroundColor() {
        return null;
    }

    /** Whether the theme can be offered. */
    public boolean isSupported() {
        return true;
    }

    /** Adds the time range of the next slot. */
    protected void addTimeRange(TimeRange range) {
        timeRanges.add(range);
    }

    /** Lays the theme's time ranges out over the clip bitmaps; false when it has none. */
    protected boolean setupTimeRanges(List<Bitmap> bitmaps) {
        return false;
    }

    /** Gives the theme its bitmaps; the slots are built again on the next createAction. */
    public boolean setBitmaps(List<Bitmap> bitmaps) {
        // Clearing targets makes the next createAction build the slots again.
        timeRanges.clear();
        targets.clear();
        return setupTimeRanges(bitmaps);
    }

    private TimeRange rangeOf(int index, int count) {
        TimeRange range = getTimeRange(index);
        if (range != null) {
            return range;
        }
        if (index < timeRanges.size()) {
            return timeRanges.get(index);
        }
        // Equal slots of total/count. The stay takes the rounding remainder. For example, total
        // 9000 over 3 slots gives 3000 each with 1000/1000/1000, and slot 1 spans 3000–6000; a
        // slot of 10 gives 3/4/3.
        int slot = getTotalDuration() / Math.max(1, count);
        return new TimeRange(slot / 3, slot - 2 * (slot / 3), slot / 3, (long) index * slot, (long) (index + 1) * slot);
    }

    /** Builds the layers of all slots, once per surface size. */
    protected void buildTargets() {
        targets.clear();
        int count = getActionCount();
        for (int i = 0; i < count; i++) {
            TimeRange range = rangeOf(i, count);
            FrameState state = new FrameState(i, range, width, height);
            state.setActions(createActions(i, range.getDuration()));
            onFrame(i, state);
            // Order matters: onFrame, then applyFrame, then setup on the finished state.
            applyFrame(i, state);
            state.setup();
            targets.add(state);
        }
    }

    /** The layer of slot index with the clip's image on it. */
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
        this.width = width;
        this.height = height;
        // Built lazily at the size passed here. A later size change does not rebuild the slots;
        // onSurfaceChanged resizes them.
        if (targets.isEmpty()) {
            buildTargets();
        }
        if (targets.isEmpty()) {
            return null;
        }
        // Clips cycle over the slots; floorMod keeps negative indexes valid.
        ActionTarget target = targets.get(Math.floorMod(index, targets.size()));
        target.init(mediaItem, width, height);
        target.applyOrientation(mediaItem.getWidth(), mediaItem.getHeight());
        target.prepare();
        themeObject = target;
        currentAction = target;
        return target;
    }

    @Override
    public void onSurfaceChanged(int width, int height, int x, int y, int viewWidth, int viewHeight) {
        super.onSurfaceChanged(width, height, x, y, viewWidth, viewHeight);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        for (ActionTarget target : targets) {
            target.onSizeChanged(width, height);
        }
    }

    /** Draws every slot whose time range holds time (ms from the theme start). */
    public void onDrawFrame(int time) {
        if (!isEnabled()) {
            return;
        }
        int total = getTotalDuration();
        // A looping theme wraps time into its total. A total of 0 leaves time unwrapped.
        if (isLooping() && total > 0) {
            time = Math.floorMod(time, total);
        }
        String background = getBackgroundColor();
        // Clears only when not drawing over the surface and a colour is set. Color.parseColor
        // throws on a malformed string.
        if (!usesOverlay() && background != null) {
            int color = Color.parseColor(background);
            GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        for (ActionTarget target : targets) {
            TimeRange range = target.getInfo();
            // The end is exclusive. Overlapping slots all draw, in list order, later ones on top.
            if (time >= range.getStartTime() && time < range.getEndTime()) {
                // Each slot sees time relative to its own start.
                target.seek((int) (time - range.getStartTime()));
                target.drawFrame();
                themeObject = target;
            }
        }
    }

    @Override
    public void onDestroy() {
        for (ActionTarget target : targets) {
            target.onDestroy();
        }
        targets.clear();
        themeObject = null;
        currentAction = null;
        // currentAction, already destroyed in the loop, is nulled first, so super does not destroy
        // it a second time.
        super.onDestroy();
    }
}
