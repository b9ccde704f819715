package thememanager;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.ArrayList;
import java.util.List;

import app.widget.ThemeContentBase;
import config.AppConfig;

/**
 * The manager of a downloaded theme that brings no content class of its own. Every clip is laid
 * on the theme's background colour, framed by it: the photo enters zooming and fading in, stays
 * set back from the edges, and fades out at its end. The theme's PAG layers (the item's theme
 * pags) play over the whole clip.
 */
public class DefaultThemeManager extends ThemeContentBase {

    /** Milliseconds of the enter and out motions, at most a quarter of the clip each. */
    private static final int MOTION_MS = 500;

    /** Frames drawn since the clip changed, to time the PAG layers. */
    private int drawnFrames;

    /** How many theme pags the current item carries. */
    private int pagCount;

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int displayWidth, int displayHeight) {
        super.onSurfaceChanged(x, y, width, height, displayWidth, displayHeight);
        filterRenderer.setSize(width, height);
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int frameTime) {
        int duration = (int) mediaItem.getDuration();
        // Each motion gets at most a quarter of the clip. A 1200 ms clip gives 300 ms enter, 600
        // ms hold and 300 ms out; a 4000 ms clip gives 500, 3000, 500.
        int motion = Math.min(MOTION_MS, duration / 4);
        ActionLayer action = new ActionLayer(duration, motion, duration - 2 * motion, motion);
        // The clip enters growing from 0.6 to full size while fading in; it leaves by fading only.
        action.setEnterAnimation(new ActionAnimation(new ActionBuilder(motion).scale(0.6f, 1f).alpha(0f, 1f)));
        action.setOutAnimation(new ActionAnimation(new ActionBuilder(motion).alpha(1f, 0f)));
        action.createWithSize(surfaceWidth, surfaceHeight);
        return action;
    }

    @Override
    public void switchAction(MediaItem mediaItem, int frameTime) {
        super.switchAction(mediaItem, frameTime);
        // PAG time restarts from the start of each clip.
        drawnFrames = 0;
        // A null pag list counts as zero, so createEntities builds no ranges.
        pagCount = mediaItem.getThemePags() == null ? 0 : mediaItem.getThemePags().size();
        if (themeAction != null) {
            // prepare runs only when the superclass switch has left an action in place.
            themeAction.prepare();
        }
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

    /** The background colour, the clip's action, its stickers, then the theme's PAG layers. */
    @Override
    public void onDrawFrame() {
        filterRenderer.draw();
        themeAction.drawFrame();
        drawDynamicFilters();
        // Multiplying before dividing keeps whole milliseconds. With a FRAME_RATE of 30, frame 45
        // adds 1500 ms.
        onDrawFrame(currentIndex + drawnFrames * 1000 / AppConfig.FRAME_RATE);
        drawnFrames++;
    }
}
