/*
 * Builds a themed video layer that draws a background and then an array of child widget layers on
 * top of it, each sized and placed from one meta row. Construction fixes the timing and depth, and
 * subclasses then allocate and fill the widgets. init(...) then hands each widget its bitmap (the
 * media for cover widgets, one theme bitmap each for the rest) and fits its quad to the current
 * view size. Every widget is given this layer's depth and matrix mode, and its animation cubes are
 * rebuilt last. prepare, seek, preview and destroy are forwarded to every widget, and particles
 * are drawn after the widgets.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A widget template: the layer itself draws the background and on top of it an array of widget
 * layers, one per row of getWidgetsMeta(). A row is {x, y, portrait, landscape[, square]}: the
 * widget's centre in GL units and the divisor of its fitted size for the view's aspect
 * (Float.MAX_VALUE as x or y puts the widget against the right or top edge, -Float.MAX_VALUE
 * against the left or bottom edge). Widgets below notCoverWidgetsStartIndex show the media
 * (the cover); the others show the theme's own bitmaps, one each, and may be moved by
 * fixNotCoverWidgetsPositionManually. Subclasses fill widgets in initWidget() with the
 * buildNew*TemplateAnimate helpers.
 */
public class ThemeAction3 extends ActionLayer {

    /**
     * Aliases so subclasses can pass TOP, LEFT and so on to the coordinate builders without
     * importing AnimateInfo.
     */
    public static final ORIENTATION TOP = ORIENTATION.TOP;
    public static final ORIENTATION BOTTOM = ORIENTATION.BOTTOM;
    public static final ORIENTATION LEFT = ORIENTATION.LEFT;
    public static final ORIENTATION RIGHT = ORIENTATION.RIGHT;

    /**
     * Default enter, stay and out times in ms, used by the static builders and by every
     * constructor that takes no stay time.
     */
    protected static final int DEFAULT_ENTER_TIME = 1200;
    protected static final int DEFAULT_STAY_TIME = 1500;
    protected static final int DEFAULT_OUT_TIME = 1200;
    /** Depth at which a quad of -1..1 fills the 45 degree projection. */
    protected static final float FULL_VIEW_Z = (float) (-1 / Math.tan(Math.toRadians(22.5)));
    /** How far (GL units) a coordinate template starts or ends outside its place. */
    private static final float SLIDE_DISTANCE = 2f;

    /**
     * Widgets are drawn in index order, so a higher index is painted over a lower one; a null slot
     * is skipped everywhere.
     */
    protected ActionLayer[] widgets;
    /**
     * View size in pixels that quads are fitted against; it stays 0 after the five-argument
     * constructor until init or onSizeChanged sets it.
     */
    protected int width;
    protected int height;
    /** Index of the first widget that does not show the media; negative until set or init. */
    protected int notCoverWidgetsStartIndex = -1;
    /** For each widget, the index of the widget it relays (follows, see relayWidget), or -1. */
    protected int[] relative;
    /**
     * Drawn every frame after the widgets with this layer's status and texture, and destroyed with
     * it; null means no particles.
     */
    protected List<? extends IParticleRender> particleRenders;
    /**
     * Depth shared by this layer, every widget and every widget animation, through setZView and
     * applyDepth.
     */
    protected float zView;
    protected int paddingCount;
    /** Widgets built to grow and shrink about their own centre, re-centred once their bitmap is placed. */
    private Set<ActionLayer> selfCentreWidgets;

    /** Widget template of the given view size and total time, with 1200 ms enter and out. */
    public ThemeAction3(int width, int height, int totalTime) {
        this(width, height, totalTime, false);
    }

    public ThemeAction3(int width, int height, int totalTime, boolean ignoreMatrix) {
        this(DEFAULT_ENTER_TIME, width, DEFAULT_OUT_TIME, height, totalTime, false, ignoreMatrix);
    }

    public ThemeAction3(int width, int height, int totalTime, boolean isNoZaxis, boolean ignoreMatrix) {
        this(DEFAULT_ENTER_TIME, width, DEFAULT_OUT_TIME, height, totalTime, isNoZaxis, ignoreMatrix);
    }

    /**
     * The stay time is always DEFAULT_STAY_TIME here; the enter and out times are the only timings
     * a caller can change besides the total.
     */
    public ThemeAction3(int enterTime, int width, int outTime, int height, int totalTime,
                        boolean isNoZaxis, boolean ignoreMatrix) {
        this.width = width;
        this.height = height;
        this.isNoZaxis = isNoZaxis;
        this.ignoreMatrix = ignoreMatrix;
        createThemeExample(totalTime, enterTime, DEFAULT_STAY_TIME, outTime);
        initTemplate();
    }

    /** The ActionLayer form: total, enter, stay and out times in ms. */
    public ThemeAction3(int totalTime, int enterTime, int stayTime, int outTime, boolean ignoreMatrix) {
        this.ignoreMatrix = ignoreMatrix;
        createThemeExample(totalTime, enterTime, stayTime, outTime);
        initTemplate();
    }

    /**
     * The stay, enter and out hooks run before the depth is computed, and setZView is applied to
     * this layer itself; widgets get the same depth only later, in applyDepth.
     */
    private void initTemplate() {
        stayAction = initStayAction();
        enterAnimation = initEnterAnimation();
        outAnimation = initOutAnimation();
        zView = initZView();
        setZView(zView);
        // initWidget has already run at the end of createThemeExample.
    }

    /** One row per widget: {x, y, portrait, landscape[, square]}. */
    protected float[][] getWidgetsMeta() {
        return new float[][]{{0f, 0f, 1f, 1f}};
    }

    /** Rows used in place of getWidgetsMeta() when the media lies across the view; null for none. */
    protected float[][][] getRotateWidgetsMeta() {
        return null;
    }

    protected ActionAnimation initStayAction() {
        return null;
    }

    protected ActionAnimation initEnterAnimation() {
        return null;
    }

    protected ActionAnimation initOutAnimation() {
        return null;
    }

    /**
     * With FULL_VIEW_Z of about -2.414 (-1 / tan 22.5°), a -1..1 quad exactly fills the view; flat
     * or matrix-free layers use depth 0 instead.
     */
    protected float initZView() {
        return ignoreMatrix || isNoZaxis ? 0f : FULL_VIEW_Z;
    }

    /** Allocates one widget slot per meta row; subclasses fill them after calling this. */
    @Override
    public void initWidget() {
        // A null meta gives an empty array rather than null, so the loops in init and draw run
        // zero times.
        float[][] meta = getWidgetsMeta();
        widgets = new ActionLayer[meta == null ? 0 : meta.length];
    }

    /** Sets how many widgets show the media and how many widgets there are. */
    public void setCoverWidgetsCount(int coverCount, int widgetCount) {
        // The slot array is rebuilt only when its length changes; a rebuild drops every widget
        // already placed in it, so subclasses call this before filling slots.
        notCoverWidgetsStartIndex = coverCount;
        if (widgets == null || widgets.length != widgetCount) {
            widgets = new ActionLayer[widgetCount];
        }
    }

    /**
     * Must follow the allocation of widgets; every entry starts at -1, meaning the widget relays
     * nothing.
     */
    public void initRelative() {
        relative = new int[widgets.length];
        java.util.Arrays.fill(relative, -1);
    }

    /** Hook to move a widget that does not show the media after it has been placed. */
    protected void fixNotCoverWidgetsPositionManually(int index) {
    }

    /** Hook drawn after the widgets and before the particles. */
    protected void drawAfterWidget() {
    }

    /**
     * A widget copies this layer's total, enter, minimum stay and out times and its matrix mode,
     * so it runs in step with the layer.
     */
    private ActionLayer newWidget() {
        return new ActionLayer(totalTime, enterTime, minStayTime, outTime, ignoreMatrix);
    }

    /** A widget that stays in place the whole time. */
    public ActionLayer buildNoneAnimationWidget() {
        return newWidget();
    }

    /** A widget that fades in over the enter time and out over the out time. */
    public ActionLayer buildNewFadeInOutTemplateAnimate() {
        return fadeInOut(newWidget());
    }

    public static ActionLayer buildNewFadeInOutTemplateAnimate(int totalTime) {
        return fadeInOut(new ActionLayer(totalTime, DEFAULT_ENTER_TIME, DEFAULT_STAY_TIME, DEFAULT_OUT_TIME));
    }

    /**
     * Enter fades alpha 0 to 1 and out fades 1 to 0 over the widget's own enter and out times; the
     * stay keeps whatever the widget has.
     */
    private static ActionLayer fadeInOut(ActionLayer layer) {
        layer.setEnterAnimation(new ActionBuilder(layer.getEnterTime()).alpha(0f, 1f).withVisible(true).build());
        layer.setOutAnimation(new ActionBuilder(layer.getOutTime()).alpha(1f, 0f).withVisible(true).build());
        return layer;
    }

    /** A widget that slides in from the enterFrom side and out toward the outTo side. */
    public ActionLayer buildNewCoordinateTemplateAnimate(ORIENTATION enterFrom, ORIENTATION outTo) {
        return coordinate(newWidget(), enterFrom, outTo);
    }

    public static ActionLayer buildNewCoordinateTemplateAnimate(int totalTime, ORIENTATION enterFrom, ORIENTATION outTo) {
        return coordinate(new ActionLayer(totalTime, DEFAULT_ENTER_TIME, DEFAULT_STAY_TIME, DEFAULT_OUT_TIME), enterFrom, outTo);
    }

    /**
     * Enter runs from the enterFrom offset to (0, 0) and out from (0, 0) to the outTo offset. For
     * example, LEFT then RIGHT moves from (-2, 0) in and ends at (2, 0), fully off a -1..1 view.
     */
    private static ActionLayer coordinate(ActionLayer layer, ORIENTATION enterFrom, ORIENTATION outTo) {
        float[] from = offsetOf(enterFrom);
        float[] to = offsetOf(outTo);
        layer.setEnterAnimation(new ActionBuilder(layer.getEnterTime())
                .withBoundsCopy(from[0], from[1], 0f, 0f).withVisible(true).build());
        layer.setOutAnimation(new ActionBuilder(layer.getOutTime())
                .withBoundsCopy(0f, 0f, to[0], to[1]).withVisible(true).build());
        return layer;
    }

    /**
     * A null orientation or any case not listed gives (0, 0), so the widget does not move on that
     * side.
     */
    private static float[] offsetOf(ORIENTATION orientation) {
        float x = 0f, y = 0f;
        if (orientation != null) {
            switch (orientation) {
                case LEFT: x = -SLIDE_DISTANCE; break;
                case RIGHT: x = SLIDE_DISTANCE; break;
                case TOP: y = SLIDE_DISTANCE; break;
                case BOTTOM: y = -SLIDE_DISTANCE; break;
                case LEFT_TOP: x = -SLIDE_DISTANCE; y = SLIDE_DISTANCE; break;
                case RIGHT_TOP: x = SLIDE_DISTANCE; y = SLIDE_DISTANCE; break;
                case LEFT_BOTTOM: x = -SLIDE_DISTANCE; y = -SLIDE_DISTANCE; break;
                case RIGHT_BOTTOM: x = SLIDE_DISTANCE; y = -SLIDE_DISTANCE; break;
                default: break;
            }
        }
        return new float[]{x, y};
    }

    /** A widget that grows from nothing about its own centre and shrinks back at the end. */
    public ActionLayer buildNewScaleInOutTemplateAnimateAtSelfCenter(int widgetIndex) {
        // The row's edge sentinels become 0 here because the real centre depends on the bitmap
        // size; placeWidget recomputes it for every widget in selfCentreWidgets once the quad is
        // known.
        float[] row = getWidgetsMeta()[widgetIndex];
        if (selfCentreWidgets == null) {
            selfCentreWidgets = new HashSet<>();
        }
        ActionLayer widget = scaleInOut(newWidget(), centre(row[0]), centre(row[1]));
        selfCentreWidgets.add(widget);
        return widget;
    }

    /** A widget that grows from nothing about (centerX, centerY) and shrinks back at the end. */
    public ActionLayer buildNewScaleInOutTemplateAnimate(float centerX, float centerY) {
        return scaleInOut(newWidget(), centerX, centerY);
    }

    public static ActionLayer buildNewScaleInOutTemplateAnimate(int totalTime, float centerX, float centerY) {
        return scaleInOut(new ActionLayer(totalTime, DEFAULT_ENTER_TIME, DEFAULT_STAY_TIME, DEFAULT_OUT_TIME), centerX, centerY);
    }

    private static ActionLayer scaleInOut(ActionLayer layer, float cx, float cy) {
        // Scaling by s about (cx, cy) is a move by (cx, cy) * (1 - s) and a scale by s; both run
        // on the same linear progress, so the centre stays put.
        layer.setEnterAnimation(new ActionBuilder(layer.getEnterTime())
                .withBoundsCopy(cx, cy, 0f, 0f).scale(0f, 1f).withVisible(true).build());
        layer.setOutAnimation(new ActionBuilder(layer.getOutTime())
                .withBoundsCopy(0f, 0f, cx, cy).scale(1f, 0f).withVisible(true).build());
        return layer;
    }

    /**
     * Any coordinate at or beyond half of Float.MAX_VALUE in size is an edge sentinel and is
     * treated as the origin.
     */
    private static float centre(float value) {
        return Math.abs(value) >= Float.MAX_VALUE / 2 ? 0f : value;
    }

    /** A widget that plays the same animations as the given one. */
    public ActionLayer relayWidget(ActionLayer source) {
        // The stay action is cloned, not shared, so the relay can be changed without touching the
        // source's stay.
        ActionLayer layer = newWidget();
        layer.copyAnimationsFrom(source);
        if (source.getStayAction() != null) {
            layer.setStayAction(source.getStayAction().clone());
        }
        return layer;
    }

    @Override
    public void init(Bitmap bitmap, Bitmap tempBitmap, List<Bitmap> mimapBitmaps, int width, int height) {
        // The layer itself shows the background, the cover widgets the media.
        super.init(tempBitmap != null ? tempBitmap : bitmap, null, mimapBitmaps, width, height);
        // The fields are refreshed before placement because adjustScalingWithoutSettingCube fits
        // quads to width and height.
        this.width = width;
        this.height = height;
        if (widgets == null) {
            return;
        }
        // When no split was set, the last widgets take one theme bitmap each and at least widget 0
        // shows the media. For example, 5 widgets and 2 bitmaps give 3, so widgets 0 to 2 show the
        // media and 3 and 4 take bitmaps 0 and 1; 1 widget and 3 bitmaps give max(1, -2) = 1.
        if (notCoverWidgetsStartIndex < 0) {
            int own = mimapBitmaps == null ? 0 : mimapBitmaps.size();
            notCoverWidgetsStartIndex = Math.max(1, widgets.length - own);
        }
        for (int i = 0; i < widgets.length; i++) {
            ActionLayer widget = widgets[i];
            if (widget == null) {
                continue;
            }
            // A widget past the end of mimapBitmaps gets no source and is only sized to the view,
            // with no quad fitted.
            Bitmap source = i < notCoverWidgetsStartIndex ? bitmap
                    : mimapBitmaps != null && i - notCoverWidgetsStartIndex < mimapBitmaps.size()
                    ? mimapBitmaps.get(i - notCoverWidgetsStartIndex) : null;
            if (source != null) {
                widget.init(source, width, height);
                placeWidget(i, widget, source, width, height);
            } else {
                widget.createWithSize(width, height);
            }
            // The hook runs after placement so that a manual move is not overwritten by the fitted
            // quad.
            if (i >= notCoverWidgetsStartIndex) {
                fixNotCoverWidgetsPositionManually(i);
            }
            // The depth is applied after placement because placeWidget may replace the animations,
            // and the cubes are rebuilt last so they reflect the final quad and animations.
            applyDepth(widget);
            widget.updateAnimationCubes();
        }
    }

    /**
     * Puts the bitmap on widget widgetPosition, over its meta row, growing in and shrinking out
     * about its own centre. bodyStayTimeRate is for subclasses that pulse the widget in its stay.
     */
    public void initNewSelfScaleInOutTemplateAnimate(Bitmap bitmap, int viewWidth, int viewHeight,
                                                     int widgetPosition, int bodyStayTimeRate) {
        // The slot must already hold a widget, or this throws.
        ActionLayer widget = widgets[widgetPosition];
        widget.init(bitmap, viewWidth, viewHeight);
        float[] cube = adjustScalingWithoutSettingCube(widgetPosition, bitmap);
        widget.setVertex(cube);
        // The cube holds x, y pairs in the order top-left, bottom-left, top-right, bottom-right,
        // so [0] and [4] are the left and right x, and [1] and [3] are the top and bottom y.
        float cx = (cube[0] + cube[4]) / 2f;
        float cy = (cube[1] + cube[3]) / 2f;
        scaleInOut(widget, cx, cy);
        applyDepth(widget);
        widget.updateAnimationCubes();
    }

    /** Fits the widget's bitmap to its meta row, as adjustScalingWithoutSettingCube, and sets it. */
    private void placeWidget(int index, ActionLayer widget, Bitmap source, int width, int height) {
        float[] cube = adjustScalingWithoutSettingCube(index, source);
        widget.setVertex(cube);
        if (selfCentreWidgets != null && selfCentreWidgets.contains(widget)) {
            scaleInOut(widget, (cube[0] + cube[4]) / 2f, (cube[1] + cube[3]) / 2f);
        }
    }

    /** The quad of widget index for the bitmap, from its meta row; the widget is not changed. */
    public float[] adjustScalingWithoutSettingCube(int index, Bitmap source) {
        // The row is picked by the bitmap's orientation against the view's, in metaRow.
        float[] row = metaRow(index, source);
        int w = width, h = height;
        // Portrait views read column 2 and landscape views column 3; square views read column 4
        // when the row has it, otherwise column 3.
        int scaleIndex = w < h ? 2 : w > h ? 3 : row.length > 4 ? 4 : 3;
        // A missing or zero divisor means 1, so the widget keeps its full fitted size.
        float divisor = row.length > scaleIndex && row[scaleIndex] != 0 ? row[scaleIndex] : 1f;
        // Fits the bitmap inside the view without cropping, then converts the pixel size to half
        // extents in GL units, where the full view is 2 wide. For example, a 720x1280 view, a
        // 1080x1080 bitmap and divisor 1 give fit 0.667, a 720x720 image, halfW 1 and halfH
        // 0.5625.
        float fit = Math.min(w / (float) source.getWidth(), h / (float) source.getHeight());
        float halfW = Math.round(source.getWidth() * fit) / (float) w / divisor;
        float halfH = Math.round(source.getHeight() * fit) / (float) h / divisor;
        float cx = edge(row[0], halfW);
        float cy = edge(row[1], halfH);
        return new float[]{
                cx - halfW, cy + halfH,
                cx - halfW, cy - halfH,
                cx + halfW, cy + halfH,
                cx + halfW, cy - halfH};
    }

    private float[] metaRow(int index, Bitmap source) {
        float[][][] rotated = getRotateWidgetsMeta();
        // A square bitmap counts as not wider, so on a portrait view it is not across, and on a
        // landscape view it is.
        boolean across = (source.getWidth() > source.getHeight()) != (width > height);
        // Only the first rotated table is read; an index beyond it falls back to the normal rows.
        if (across && rotated != null && rotated.length > 0 && rotated[0] != null && index < rotated[0].length) {
            return rotated[0][index];
        }
        return getWidgetsMeta()[index];
    }

    /**
     * Turns an edge sentinel into the centre that puts the quad against that edge. For example,
     * Float.MAX_VALUE with half 0.3 gives 0.7, so the right side lands on 1.
     */
    private static float edge(float value, float half) {
        if (value >= Float.MAX_VALUE / 2) {
            return 1f - half;
        }
        if (value <= -Float.MAX_VALUE / 2) {
            return half - 1f;
        }
        return value;
    }

    /**
     * The widget takes the parent's matrix mode and depth, and so do all three of its animations,
     * so moved and scaled frames stay at the same depth as the still quad.
     */
    private void applyDepth(ActionLayer widget) {
        widget.setIgnoreMatrix(ignoreMatrix);
        widget.setZView(zView);
        ActionAnimation[] animations = {widget.getEnterAnimation(), widget.getStayAction(), widget.getOutAnimation()};
        for (ActionAnimation animation : animations) {
            if (animation != null) {
                animation.setZOffset(zView);
            }
        }
    }

    @Override
    public void drawWiget() {
        if (widgets != null) {
            for (int i = 0; i < widgets.length; i++) {
                ActionLayer widget = widgets[i];
                if (widget == null) {
                    continue;
                }
                widget.drawFrame();
            }
        }
        // The hook runs after every widget and before the particles, so whatever it draws covers
        // the widgets but lies under the particles.
        drawAfterWidget();
        if (particleRenders != null) {
            for (IParticleRender render : particleRenders) {
                render.onDrawFrame(status, getTexture());
            }
        }
    }

    @Override
    public void prepare() {
        super.prepare();
        if (widgets != null) {
            for (ActionLayer widget : widgets) {
                if (widget != null) {
                    widget.prepare();
                }
            }
        }
    }

    @Override
    public void seek(int time) {
        // Every widget seeks to the same time as the layer, since they share its timeline.
        super.seek(time);
        if (widgets != null) {
            for (ActionLayer widget : widgets) {
                if (widget != null) {
                    widget.seek(time);
                }
            }
        }
    }

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        if (widgets != null) {
            for (ActionLayer widget : widgets) {
                if (widget != null) {
                    widget.drawFramePreview();
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only the stored size changes here; widget quads keep their fit until init places them
        // again.
        super.onSizeChanged(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (widgets != null) {
            for (ActionLayer widget : widgets) {
                if (widget != null) {
                    widget.onDestroy();
                }
            }
        }
        if (particleRenders != null) {
            for (IParticleRender render : particleRenders) {
                render.onDestroy();
            }
        }
    }
}
