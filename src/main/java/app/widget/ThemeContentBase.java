/*
 * Base theme renderer that holds the current ThemeAction, a list of pag transition filters and a
 * list of GIF sticker filters. It forwards most playback and surface callbacks to these, or to
 * ThemeContentDefaults and ThemeRenderDispatcher. On each media item change, switchAction replaces
 * the action, and setupItem then builds the stickers and pag filters, each only if none exist yet.
 * It relies on hooks that subclasses override, such as createAction, createEntities and
 * prepareItem. The surface size is kept in surfaceWidth and surfaceHeight and applied to filters
 * both when they are created and on every resize.
 */
package app.widget;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGFile;

public class ThemeContentBase implements ThemeContent {

    protected List<PeldaNixFilter> filters;       // pag过渡滤镜
    protected List<GifFilter> dynamicFilters = null;   // 动态贴纸

    public static float offsetX = -3f;
    public static float offsetY = -0.1f;
    /** The z offset theme layers are placed at by default. */
    public static float defaultZView = 0f;

    /**
     * Set by onSurfaceChanged from the true display size and zero until then; used to size filters
     * and to initialise actions.
     */
    public int surfaceWidth = 0, surfaceHeight = 0;
    protected BGInfo bgInfo;
    /**
     * Holds the frameTime last passed to setupItem or onActionChanged; BaseCountEffect reads it.
     */
    protected int currentIndex;
    protected ThemeAction themeAction;                       // 当前播放的动作
    /**
     * Opaque white in RGBA, handed to the filter renderer by initBackgroundColor.
     */
    protected float[] backgroundColor = new float[] {1.0f, 1.0f, 1.0f, 1.0f};
    protected FilterRenderer filterRenderer = new FilterRenderer();

    public ThemeContentBase() {
        // Runs from the constructor, so an override executes before the subclass's own field
        // initializers.
        initDefaults();
    }

    protected void flipMatrix(int index, PeldaNixFilter peldaNixFilter) {
        if(peldaNixFilter != null) {
            // The index does not affect this default: every filter gets MatrixUtils' original
            // matrix flipped with the flags false, true.
            float[] flip = MatrixUtils.flip(MatrixUtils.getOriginalMatrix(), false, true);
            peldaNixFilter.setMatrix(flip);
        }
    }

    /**
     * 返回 true 时跳过本帧 pag 滤镜的绘制
     */
    protected boolean shouldSkipFrame(int time) {
        return false;
    }

    /**
     * 切换动作
     */
    public void switchAction(MediaItem mediaItem, int frameTime) {
        // The previous action is destroyed before its replacement is created.
        if(themeAction != null) {
            themeAction.onDestroy();
        }
        themeAction = createAction(mediaItem, frameTime);
        if (themeAction != null) {
            if(themeAction instanceof ActionLayer) {
                // Only video items pass their dimensions, and only to layered actions.
                if(mediaItem.isVideo()) {
                    ((ActionLayer)themeAction).setVideoWH(mediaItem.getWidth(), mediaItem.getHeight());
                }
            }
            // 设置initfilter
            if(mediaItem.getAfilter() != null) {
                themeAction.setFilter(mediaItem.getAfilter());
            }

            themeAction.init(mediaItem, surfaceWidth, surfaceHeight);

            // The item's filter is applied a second time after init, so it is in place once init
            // has run.
            if(mediaItem.getAfilter() != null) {
                themeAction.setFilter(mediaItem.getAfilter());
            }
        }
    }
    // 创建主题的动作
    public ThemeAction createAction(MediaItem mediaItem, int frameTime) {
        // The default creates no action, so themeAction stays null and every null-guarded action
        // call does nothing.
        return null;
    }

    protected void setupItem(MediaItem mediaItem, int frameTime) {
        currentIndex = frameTime;
        // Stickers are built only when none exist and the item has dynamic bitmaps; they are then
        // created, sized to the current surface and reported through onItemReady.
        if(ArrayUtils.isEmpty(dynamicFilters) && !ArrayUtils.isEmpty(mediaItem.getDynamicMitmaps())) {
            prepareItem(mediaItem, frameTime);
            if(!ArrayUtils.isEmpty(dynamicFilters)) {
                for(GifFilter filter : dynamicFilters) {
                    filter.onCreate();
                }
            }
            resizeFilters(frameTime, surfaceWidth, surfaceHeight);
            onItemReady(frameTime, surfaceWidth, surfaceHeight, mediaItem);
        }
        // Pag filters are built only if the item has theme pags, none exist yet and createEntities
        // returns a list. The default createEntities returns null, so a subclass must override it
        // to get any pag filters.
        if(!ArrayUtils.isEmpty(mediaItem.getThemePags()) && ArrayUtils.isEmpty(filters)) {
            List<TimeRange> timeRanges = createEntities();
            if (timeRanges != null) {
                createFilters(timeRanges, mediaItem.getThemePags());
            }
        }
    }

    protected void createFilters(List<TimeRange> timeRanges, List<PAGFile> pagFiles) {
        filters = new ArrayList<>();
        // Builds one filter per TimeRange. pagFiles.get(i) needs at least as many pag files as
        // ranges, otherwise it throws IndexOutOfBoundsException. A null range is skipped but still
        // uses up its pag file index.
        for (int i = 0; i < timeRanges.size(); i++) {
            if (timeRanges.get(i) != null) {
                PeldaNixFilter peldaNixFilter = new PeldaNixFilter(timeRanges.get(i));
                peldaNixFilter.setPagFile(pagFiles.get(i));
                peldaNixFilter.create();
                filters.add(peldaNixFilter);
                // Sized right after creation, so a filter built after onSurfaceChanged already
                // matches the surface.
                peldaNixFilter.onSizeChanged(surfaceWidth, surfaceHeight);
                flipMatrix(i, peldaNixFilter);
            }
        }
    }

    protected List<TimeRange> createEntities() {
        return null;
    }

    public void drawDynamicFilters() {
        if (!ArrayUtils.isEmpty(dynamicFilters)) {
            for (int i = 0; i < dynamicFilters.size(); i++) {
                // Receives the sticker index, not a time; the default never skips.
                if(!isFilterSkipped(i)) {
                    dynamicFilters.get(i).draw();
                }
            }
        }
    }

    protected boolean isFilterSkipped(int time) {
        return false;
    }

    // 切换资源mediaItem都切换
    protected void prepareItem(MediaItem mediaItem, int frameTime) {
    }
    protected void resizeFilters(int index, int width, int height) {
        // The index argument does not matter here; every sticker filter gets the same size.
        if(dynamicFilters != null) {
            for(GifFilter filter : dynamicFilters) {
                filter.onSizeChanged(width, height);
            }
        }
    }
    protected void onItemReady(int index, int width, int height, MediaItem mediaItem) {}

    public void onPrepare() {}

    public void initDefaults() {}

    public void setBgInfo(BGInfo bgInfo) {
        this.bgInfo = bgInfo;
        // The background info is stored in every case but is passed on only to layered actions.
        if (themeAction instanceof ActionLayer) {
            themeAction.setIsPureColor(bgInfo);
        }
    }

    /** Sets the colour the theme clears to; the default hands backgroundColor to the filter renderer. */
    public void initBackgroundColor() {
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    /** Loads the theme's background art, where it has one. */
    public void loadBackground() {
    }

    /** Draws what lies over the action, after the frame. */
    public void drawLastFrame() {
        if (themeAction != null) {
            themeAction.drawLast();
        }
    }

    public void releaseAction() {
        // Destroys the action but keeps the reference in themeAction.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    public void refresh() {
    }

    public void onReset() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The old action is destroyed first; passing null simply clears the current action.
        if(this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public void onPrepareFrame(int index) {
        ThemeContentDefaults.onPrepareFrame(this, index);
    }

    @Override
    public ThemeAction obtainAction(MediaItem mediaItem, int frameTime) {
        return null;
    }

    @Override
    public void drawIndependentBg(int frameTime) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, frameTime);
    }

    @Override
    public void drawVideoFrame(int frameTime) {
        if (themeAction != null) {
            themeAction.drawVideoFrame(frameTime);
        }
    }

    @Override
    public void destroyDynamicFilters() {
        if (dynamicFilters != null) {
            for(int i = 0; i < dynamicFilters.size(); i++) {
                dynamicFilters.get(i).onDestroy();
            }
            dynamicFilters = null;
        }
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void setMediaItems(List<MediaItem> list, int frameTime) {

    }

    @Override
    public void release() {
        onDestroy();
    }

    @Override
    public void onMediaItemChanged(MediaRenderer mediaRenderer, MediaItem mediaItem, int frameTime) {
        // Called on every item change; setupItem then builds only the filters that do not exist
        // yet.
        switchAction(mediaItem, frameTime);
        setupItem(mediaItem, frameTime);
    }

    @Override
    public void prepare() {
        onPrepare();
    }

    @Override
    public void onFinishFrame(int frameTime) {
        ThemeContentDefaults.onFinishFrame(this, frameTime);
    }

    @Override
    public void onDestroy() {
        // The sticker list is set to null after its filters are destroyed, while the pag filter
        // list is left in place.
        if (!ArrayUtils.isEmpty(dynamicFilters)) {
            for (GifFilter filter : dynamicFilters) {
                filter.onDestroy();
            }
            dynamicFilters = null;
        }
        if(filters != null) {
            for(PeldaNixFilter peldaNixFilter : filters) {
                peldaNixFilter.onDestroy();
            }
        }
        if(filterRenderer != null) {
            filterRenderer.onDestroy();
        }
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int frameTime) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, frameTime);
    }

    @Override
    public void onDrawFrame() {
        if (themeAction != null) {
            themeAction.drawFrame();
        }
    }

    @Override
    public void onDrawFrame(int time) {
        if(filters != null) {
            // The skip test runs only when pag filters exist, and it skips all of them for this
            // frame.
            if(shouldSkipFrame(time)) {
                return;
            }
            for(PeldaNixFilter peldaNixFilter : filters) {
                peldaNixFilter.drawFrame(time);
            }
        }
    }

    @Override
    public void onSurfaceChanged(int previousSmallWidth, int previousSmallHeight, int displayTrueWidth, int displayTrueHeight, int displaySmallWidth, int displaySmallHeight) {
        // Only the true display size is stored and used; the previous and small sizes are ignored.
        surfaceWidth = displayTrueWidth;
        surfaceHeight = displayTrueHeight;
        if (filters != null) {
            for(int i = 0; i < filters.size(); i++) {
                filters.get(i).onSizeChanged(displayTrueWidth, displayTrueHeight);
                flipMatrix(i, filters.get(i));
            }
        }
        resizeFilters(0, displayTrueWidth, displayTrueHeight);
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public ActionStatus getActionStatus() {
        return ThemeContentDefaults.getActionStatus(this);
    }

    @Override
    public void drawFilters(int frameTime) {
        ThemeContentDefaults.drawFilters(this, frameTime);
    }

    @Override
    public void seekTo(int frameTime) {
        if(themeAction != null) {
            themeAction.seek(frameTime);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void onActionChanged(ThemeAction themeAction, int frameTime) {
        // Only currentIndex changes; the action argument is not stored.
        currentIndex = frameTime;
    }
}
