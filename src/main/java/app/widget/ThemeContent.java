package app.widget;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.playControl.RenderListener;

import java.util.List;

/**
 * A theme's renderer: it gets the render callbacks, switches its ThemeAction as the media items
 * change and draws the theme's filters over them.
 */
public interface ThemeContent extends RenderListener {

    /**
     * getActionStatus in ThemeContentDefaults reads the action set here.
     */
    void setThemeAction(ThemeAction themeAction);

    ThemeAction getThemeAction();

    ThemeAction obtainAction(MediaItem mediaItem, int frameTime);

    void onPrepareFrame(int index);

    void onFinishFrame(int frameTime);

    void onMediaItemChanged(MediaRenderer mediaRenderer, MediaItem mediaItem, int frameTime);

    void onActionChanged(ThemeAction themeAction, int frameTime);

    void setMediaItems(List<MediaItem> list, int frameTime);

    void prepare();

    /**
     * ThemeContentDefaults.drawFilters does this by calling onDrawFrame(frameTime).
     */
    void drawFilters(int frameTime);

    void destroyDynamicFilters();

    /**
     * The default gives STAY when there is no action or no status.
     */
    ActionStatus getActionStatus();

    void seekTo(int frameTime);

    void stop();

    void release();
}
