/*
 * Displays a photo collage as one Android view: a template is turned into cell items, each cell
 * shows the photo at its index in a shared photo list, and decorative shapes are drawn over the
 * cells. setTemplate builds the cells and reloadPhotos decodes bitmaps on a worker pool, then
 * refreshBitmaps hands them to the cells on the UI thread. Touches feed a small state machine held
 * in currentAction: tap to select, drag or pinch to reposition a photo, double-tap to mirror, drag
 * an edge handle to resize cells, and long-press or swap mode to exchange two photos. Padding and
 * spacing are stored as percentages and converted against one tenth of the view's shorter side.
 */
package com.prisario.photoeditor.view.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.CollectionUtil;
import app.util.GeometryUtils;

import app.util2.DensityUtil;
import app.util2.FileUtils;

import app.catalog.EditorManager;
import app.catalog.ImageLoader;

import app.collage.CollageImageItem;
import app.collage.CollageItem;
import app.collage.CollageItemListener;
import app.collage.ShapeDrawer;
import app.collage.ShapeItem;

import filter.AdjustFilter;
import filter.Filter;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;

import collage.layout.CollageLayouts;

import threadpool.ProxyThreadPools;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.view.collage.template.LayoutInfo;
import com.prisario.photoeditor.view.collage.template.ShapeInfo;
import com.prisario.photoeditor.view.collage.template.Template;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The current cell, the touch state, the anchor points and the two delayed runnables are shared by
 * handleDown, handleMove and handleUp, which expect the events in the order onTouchEvent passes
 * them.
 */
public class CollageView extends View {
    /**
     * Set on the canvas at the start of onDraw so that every cell, shape and handle is drawn with
     * anti-aliasing and bitmap filtering.
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Gap setting as a percentage of getMaxSpace(); spaceToPixels converts it, and setSpace passes
     * only the change to the layout code.
     */
    private int spaceValue;
    /**
     * Outer padding as a percentage of getMaxSpace(); setPadding also passes only the change.
     */
    private int paddingValue;
    /**
     * Border width as a percentage of baseUnit; the default of 50 makes the border half of 16dp.
     */
    private int borderRatio = 50;
    /**
     * 16dp in pixels; borderWidth is derived from it whenever borderRatio changes.
     */
    private int baseUnit;
    private int borderWidth;
    private int borderColor = 0;
    private boolean borderEnabled;
    /**
     * Only stored and returned here; setRadius refreshes every cell after changing it.
     */
    private int radiusValue;

    /**
     * Time of the last single tap on a filled cell; a second tap within 250 ms counts as a double
     * tap.
     */
    private long lastTapTime;
    private int viewWidth;
    private int viewHeight;
    private Template template;

    private CollageItemListener listener;
    private Paint borderPaint;
    private Paint bitmapPaint;
    private Paint swapPaint;
    private Paint selectPaint;
    /**
     * Matrix for the floating copy of the photo dragged in SWAP1; set up by swapStartRunnable and
     * moved by handleMove.
     */
    private Matrix swapMatrix = new Matrix();
    private boolean adjustEnabled = true;
    private boolean moveEnabled = true;
    private boolean swapEnabled = true;

    /**
     * One item per LayoutInfo, in template order; later items are drawn on top and also win hit
     * tests, and a negative index marks an empty cell.
     */
    private List<CollageItem> collageLayouts;
    private List<ShapeDrawer> shapeDrawers;
    /**
     * The list passed to setCollagePhotos, held as given and changed in place by the add, remove
     * and replace methods; cells refer to photos by position in it.
     */
    private List<CollagePhoto> collagePhotos;

    private CollageActivity activity;
    /**
     * Selected cell, or null; the target of filters, removal, replacement and touch gestures.
     */
    private CollageItem currentLayout;
    /**
     * Cell under the finger while swapping; drawn with a red outline in SWAP1.
     */
    private CollageItem swapTarget;
    /**
     * Set by every edit to the photo list and cleared only when a reload finishes.
     */
    private boolean photosChanged;
    /**
     * Each handle is tied to one edge by where onDraw places it: handleTop sits on the left edge
     * centre, handleRight on the top, handleBottom on the right and handleLeft on the bottom, and
     * handleMove uses the same pairing.
     */
    private Drawable handleTop;
    private Drawable handleRight;
    private Drawable handleBottom;
    private Drawable handleLeft;
    /**
     * Handle grabbed at ACTION_DOWN, compared by identity in handleMove to pick the edge to move.
     */
    private Drawable activeHandle;
    /**
     * 16x32dp is used for the left and right edge handles, 32x16dp for the top and bottom ones.
     */
    private int handleWidth;
    private int handleHeight;
    private int handleSideWidth;
    private int handleSideHeight;
    /**
     * Touch state: NONE, DOWN, MOVE, ZOOM, ADJUST, DOUBLE_TAP, SWAP1 (long-press drag) or SWAP2
     * (tap-to-pick swap mode).
     */
    private Action currentAction;
    private Bitmap swapBitmap;
    private DashPathEffect dashEffect;

    /**
     * View-wide filter, remembered only when it was applied to all photos, that is with no filled
     * cell selected.
     */
    private Filter filter;
    private int filterSetPosition;
    private Filter glitchFilter;
    private AdjustFilter adjustFilter;

    /**
     * When true, onDraw skips empty cells and the selection outline and handles.
     */
    private boolean outputMode = false;

    /**
     * Posted 250 ms after a tap so that a second tap can cancel it and be treated as a double tap
     * instead of a selection.
     */
    private Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentLayout != null && listener != null) {
                listener.onItemSelected(currentLayout);
            }
        }
    };

    /**
     * Runs 500 ms after touching a filled cell; it turns a press into a swap only if the gesture
     * is still in DOWN, so a move, pinch, lift or double tap before then leaves it without effect.
     */
    private Runnable swapStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentAction == Action.DOWN && currentLayout != null) {
                currentAction = Action.SWAP1;
                swapBitmap = currentLayout.getBitmap();
                // Starts from the cell's display matrix, then shifts by the gap between the rect
                // centre and where getTransform maps that centre, and enlarges by 10% about the
                // rect centre so the lifted copy stands out.
                swapMatrix.set(currentLayout.getDisplayMatrix());
                float[] src = {currentLayout.getRect().centerX(), currentLayout.getRect().centerY()};
                float[] dst = new float[2];
                Matrix txform = currentLayout.getTransform();
                txform.mapPoints(dst, src);
                swapMatrix.postTranslate(src[0] - dst[0], src[1] - dst[1]);
                swapMatrix.postScale(1.1f, 1.1f, currentLayout.getRect().centerX(), currentLayout.getRect().centerY());
                invalidate();
            }
        }
    };
    /**
     * Last position of the first pointer; handleMove updates it after each event, so the deltas it
     * passes on are per event, not totals.
     */
    protected PointF downPoint = new PointF();
    protected PointF secondPoint = new PointF();
    /**
     * Only stored and read through its accessors; setAdjusting also redraws the overlay view.
     */
    private boolean adjusting = false;

    public CollageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a CollageActivity, because the view calls back into it for the overlay,
     * the swap tip, loading state and image loading; any other context makes the cast fail.
     */
    public CollageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        activity = (CollageActivity) context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Padding, space and radius start from the editor-wide defaults.
        paddingValue = EditorManager.getInstance().getDefaultPadding();
        spaceValue = EditorManager.getInstance().getDefaultSpace();
        radiusValue = EditorManager.getInstance().getDefaultRadius();

        collageLayouts = new ArrayList<>();
        shapeDrawers = new ArrayList<>();
        baseUnit = DensityUtil.dpToPx(context, 16);
        // For example, with baseUnit at 48 px the default ratio gives 48 * 50 / 100 = 24 px;
        // integer division drops any fraction.
        borderWidth = baseUnit * borderRatio / 100;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, ColorIds.collageBorder));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2));

        // mutate() gives each handle drawable its own state instead of sharing it with other
        // drawables from the same resource.
        handleTop = ContextCompat.getDrawable(context, ResourceIdTable.adjustHandleVertical).mutate();
        handleRight = ContextCompat.getDrawable(context, ResourceIdTable.adjustHandleHorizontal).mutate();
        handleBottom = ContextCompat.getDrawable(context, ResourceIdTable.adjustHandleVertical).mutate();
        handleLeft = ContextCompat.getDrawable(context, ResourceIdTable.adjustHandleHorizontal).mutate();
        handleWidth = DensityUtil.dpToPx(context, 16);
        handleHeight = DensityUtil.dpToPx(context, 32);
        handleSideWidth = DensityUtil.dpToPx(context, 32);
        handleSideHeight = DensityUtil.dpToPx(context, 16);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The dragged swap copy is drawn at alpha 200 of 255 so the cells below remain visible.
        bitmapPaint.setAlpha(200);

        swapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        swapPaint.setColor(0xffff0000);
        swapPaint.setStyle(Paint.Style.STROKE);
        swapPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2));

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(0xffff0000);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2));
        // 4 px on and 4 px off; used in SWAP2 to outline every cell except the selected one, which
        // is drawn solid.
        dashEffect = new DashPathEffect(new float[]{4, 4}, 0);
    }

    public Action getAction() {
        return currentAction;
    }

    public AdjustFilter getAdjustFilter() {
        return adjustFilter;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderRatio() {
        return borderRatio;
    }

    public List<CollageItem> getCollageLayouts() {
        return collageLayouts;
    }

    public List<CollagePhoto> getCollagePhotos() {
        return collagePhotos;
    }

    public CollageItem getCurrentLayout() {
        return currentLayout;
    }

    /**
     * Returns a photo only when a cell is selected and its index is inside the list; the filter
     * setters treat null as apply to all photos.
     */
    public CollagePhoto getCurrentPhoto() {
        if (currentLayout != null && currentLayout.getIndex() >= 0 && currentLayout.getIndex() < collagePhotos.size()) {
            return collagePhotos.get(currentLayout.getIndex());
        }
        return null;
    }

    public Filter getFilter() {
        return filter;
    }

    public int getFilterSetPosition() {
        return filterSetPosition;
    }

    public Filter getGlitchFilter() {
        return glitchFilter;
    }

    public int getRadius() {
        return radiusValue;
    }

    public Template getTemplate() {
        return template;
    }

    /**
     * Every redraw of this view also redraws the overlay view in the activity, and onTouchEvent
     * triggers one after every event.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        activity.findViewById(ResourceIds.collageOverlay).invalidate();
    }

    /**
     * 添加图片
     */
    public void addPhoto(CollagePhoto collagePhoto) {
        // The photo goes into the selected cell if that cell is empty, otherwise into the first
        // empty cell in list order; if there is none, it is only appended and the listener gets
        // onMove.
        photosChanged = true;
        if (currentLayout != null && currentLayout.getIndex() < 0) {
            collagePhotos.add(collagePhoto);
            currentLayout.setIndex(collagePhotos.indexOf(collagePhoto));
            // reloadPhotos decodes every photo again, then selectNextEmptyLayout moves the
            // selection on to the next empty cell.
            reloadPhotos();
            selectNextEmptyLayout();
        } else {
            for (CollageItem item : collageLayouts) {
                if (item.getIndex() < 0) {
                    collagePhotos.add(collagePhoto);
                    item.setIndex(collagePhotos.indexOf(collagePhoto));
                    reloadPhotos();
                    selectNextEmptyLayout();
                    return;
                }
            }
            collagePhotos.add(collagePhoto);

            if (listener != null) {
                listener.onMove();
            }
        }
    }

    /**
     * 取消交换
     */
    public void cancelSwap() {
        // Leaves either swap mode without exchanging anything: clears the target, hides the tip,
        // drops the selection and resets the touch state.
        this.swapTarget = null;
        activity.findViewById(ResourceIds.swapTip).setVisibility(GONE);
        clearSelection();
        currentAction = Action.NONE;
        invalidate();
    }

    /**
     * 移除不存在的图片
     */
    public void removeInvalidPhotos() {
        // A photo counts as missing when either its real path or its underlying data path no
        // longer exists.
        List<CollagePhoto> removedPhotos = new ArrayList<>();
        for (CollagePhoto photo : collagePhotos) {
            if (!FileUtils.fileExists(photo.getRealPath())
                    || !FileUtils.fileExists(photo.getPhoto().getData())) {
                removedPhotos.add(photo);
            }
        }
        if (removedPhotos.size() > 0) {
            // If every photo is missing the activity is closed; otherwise only the missing ones
            // are removed and the listener gets onEnd.
            if (removedPhotos.size() == collagePhotos.size()) {
                activity.finish();
            } else {
                collagePhotos.removeAll(removedPhotos);
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
    }

    /**
     * 移除当前图片
     */
    public void removeSelectedPhoto() {
        // Only a filled cell can be removed; the photo is taken out by the cell's index and the
        // listener is told with onEnd.
        if (currentLayout != null && currentLayout.getIndex() >= 0) {
            photosChanged = true;
            int collageIndex = currentLayout.getIndex();
            collagePhotos.remove(collageIndex);
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are drawn in order: cells, then shapes, then the selection outline and handles,
        // then swap feedback on top.
        canvas.setDrawFilter(drawFilter);
        // 绘制位图和边框
        for (CollageItem item : collageLayouts) {
            // In SWAP1 the pressed cell is left out because its floating copy is drawn instead; in
            // output mode empty cells are left out.
            if ((item != currentLayout || currentAction != Action.SWAP1)
                    && !(item.getIndex() < 0 && outputMode)) {
                item.draw(canvas, true);
            }
        }
        // 绘制形状
        for (ShapeDrawer shapeDrawer : shapeDrawers) {
            shapeDrawer.draw(canvas);
        }
        // 绘制当前位图选框
        if (currentLayout != null
                && currentAction != Action.SWAP1
                && currentAction != Action.SWAP2
                && !outputMode) {
            canvas.drawPath(currentLayout.getPath(), borderPaint);
            // Handles need both the enable flag and an adjustable template, and each edge is shown
            // only when the cell allows that edge to move.
            if (adjustEnabled && CollageLayouts.isAdjustable(template)) {
                if (currentLayout.canAdjustLeft()) {
                    // The bounds set here are the ones findHandleAt tests on the next ACTION_DOWN,
                    // so handle hit-testing depends on the last drawn frame.
                    handleTop.setBounds(
                            (int) (currentLayout.getLeftCenter().x - handleWidth / 2f),
                            (int) (currentLayout.getLeftCenter().y - handleHeight / 2f),
                            (int) (currentLayout.getLeftCenter().x + handleWidth / 2f),
                            (int) (currentLayout.getLeftCenter().y + handleHeight / 2f)
                    );
                    handleTop.draw(canvas);
                }
                if (currentLayout.canAdjustTop()) {
                    handleRight.setBounds(
                            (int) (currentLayout.getTopCenter().x - handleSideWidth / 2f),
                            (int) (currentLayout.getTopCenter().y - handleSideHeight / 2f),
                            (int) (currentLayout.getTopCenter().x + handleSideWidth / 2f),
                            (int) (currentLayout.getTopCenter().y + handleSideHeight / 2f)
                    );
                    handleRight.draw(canvas);
                }
                if (currentLayout.canAdjustRight()) {
                    handleBottom.setBounds(
                            (int) (currentLayout.getRightCenter().x - handleWidth / 2f),
                            (int) (currentLayout.getRightCenter().y - handleHeight / 2f),
                            (int) (currentLayout.getRightCenter().x + handleWidth / 2f),
                            (int) (currentLayout.getRightCenter().y + handleHeight / 2f)
                    );
                    handleBottom.draw(canvas);
                }
                if (currentLayout.canAdjustBottom()) {
                    handleLeft.setBounds(
                            (int) (currentLayout.getBottomCenter().x - handleSideWidth / 2f),
                            (int) (currentLayout.getBottomCenter().y - handleSideHeight / 2f),
                            (int) (currentLayout.getBottomCenter().x + handleSideWidth / 2f),
                            (int) (currentLayout.getBottomCenter().y + handleSideHeight / 2f)
                    );
                    handleLeft.draw(canvas);
                }
            }
        }
        if (currentAction == Action.SWAP1 && swapTarget != null) {
            canvas.drawPath(swapTarget.getPath(), swapPaint);
        }
        // The floating copy is drawn last so it stays above every cell while it is dragged.
        if (currentAction == Action.SWAP1 && swapBitmap != null) {
            canvas.drawBitmap(swapBitmap, swapMatrix, bitmapPaint);
        }
        // In swap mode every cell is outlined so the user can see the possible targets.
        if (currentAction == Action.SWAP2) {
            for (CollageItem item : collageLayouts) {
                if (item == currentLayout) {
                    selectPaint.setPathEffect(null);
                } else {
                    selectPaint.setPathEffect(dashEffect);
                }
                canvas.drawPath(item.getPath(), selectPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (collageLayouts != null && template != null) {
            // The cells are refitted to the new size, each cell is given that size, and the shapes
            // are placed again around the refitted cells.
            CollageLayouts.fitItemsToView(activity, template, collageLayouts, w, h, paddingToPixels(paddingValue), spaceToPixels(spaceValue));
            for (CollageItem item : this.collageLayouts) {
                item.setSize(viewWidth, viewHeight);
            }
            CollageLayouts.layoutShapes(template, collageLayouts, shapeDrawers, viewWidth, viewHeight, paddingToPixels(paddingValue), spaceToPixels(spaceValue));
        }
    }

    /**
     * One tenth of the shorter side; for a 1080x1440 view this is 108 px.
     */
    private float getMaxSpace() {
        return Math.min(viewWidth, viewHeight) / 10f;
    }

    private float paddingToPixels(int value) {
        // Percentage of getMaxSpace(); on the 1080x1440 view a value of 50 gives 108 / 100 * 50 =
        // 54 px.
        return getMaxSpace() / 100 * value;
    }

    /**
     * Same formula as paddingToPixels, used for the gap between cells.
     */
    private float spaceToPixels(int value) {
        return getMaxSpace() / 100 * value;
    }

    private void handleDown(MotionEvent event) {
        // In swap mode the press is ignored; the target is chosen when the finger lifts.
        if (currentAction == Action.SWAP2) {
            return;
        }
        if (event.getPointerCount() == 1) {
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
            // Handles are tested before the cells, so a handle that overlaps a neighbouring cell
            // starts an edge drag rather than selecting that cell.
            if (CollageLayouts.isAdjustable(template) && currentLayout != null && adjustEnabled) {
                activeHandle = findHandleAt(downPoint.x, downPoint.y);
                if (activeHandle != null) {
                    currentAction = Action.ADJUST;
                    return;
                }
            }
            currentLayout = findLayoutAt(downPoint.x, downPoint.y);
            if (currentLayout != null) {
                currentAction = Action.DOWN;
                // An empty cell becomes selected in DOWN state but gets no long-press swap, double
                // tap or listener call.
                if (currentLayout.getIndex() < 0) {
                    return;
                }
                if (listener != null) {
                    listener.onItemDeselected(currentLayout);
                }
                if (swapEnabled) {
                    // Arms the long-press swap; a move past the slop, a second finger or a lift
                    // cancels it.
                    postSwapStart(true);
                }
                // For example, taps 180 ms apart give DOUBLE_TAP: the pending selection is
                // cancelled and the photo is mirrored; at 300 ms apart the second tap just becomes
                // the new reference time.
                if (System.currentTimeMillis() - lastTapTime < 250) {
                    currentAction = Action.DOUBLE_TAP;
                    postSelect(false);
                    currentLayout.toggleMirror();
                } else {
                    lastTapTime = System.currentTimeMillis();
                }
            } else {
                // Touching outside every cell clears currentLayout and reports onStart.
                currentAction = Action.NONE;
                if (listener != null) {
                    listener.onStart();
                }
            }
        } else if (event.getPointerCount() == 2) {
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
            secondPoint.x = event.getX(1);
            secondPoint.y = event.getY(1);
            if (currentAction == Action.DOWN || currentAction == Action.MOVE) {
                currentAction = Action.ZOOM;
                postSwapStart(false);
            }
        }
    }

    /**
     * 处理抬起事件
     */
    private void handleUp(MotionEvent event) {
        // A press that never moved far enough is a tap: the swap is cancelled and the selection is
        // reported 250 ms later unless a second tap comes first.
        if (currentAction == Action.DOWN) {
            postSwapStart(false);
            postSelect(true);
        } else if (currentAction == Action.SWAP1) {
            // Releasing on another cell exchanges the two photos; releasing on the same cell or
            // outside all cells exchanges nothing.
            if (swapTarget != null && swapTarget != currentLayout) {
                swapLayouts(currentLayout, swapTarget);
            }
            swapTarget = null;
            swapBitmap = null;
            clearSelection();
        } else if (currentAction == Action.SWAP2) {
            // In SWAP2 the target is the cell under the finger when it lifts.
            swapTarget = findLayoutAt(event.getX(0), event.getY(0));
            if (swapTarget != null && swapTarget != currentLayout) {
                swapLayouts(currentLayout, swapTarget);
            }
            swapTarget = null;
            activity.findViewById(ResourceIds.swapTip).setVisibility(GONE);
            clearSelection();
        }
        // Every lift, cancel or outside event ends the gesture, including DOUBLE_TAP, ZOOM and
        // ADJUST.
        currentAction = Action.NONE;
    }

    /**
     * 查找对应的图片操作区对象
     */
    private CollageItem findLayoutAt(float x, float y) {
        // Keeps the last match, so where cells overlap the one drawn on top (later in the list) is
        // returned; null means no cell is hit.
        CollageItem lastLayout = null;
        for (CollageItem layout : collageLayouts) {
            if (layout.getRegion().contains((int) x, (int) y)) {
                lastLayout = layout;
            }
        }
        return lastLayout;
    }

    private Drawable findHandleAt(float x, float y) {
        // Edges are tested in left, top, right, bottom order, and the first handle that contains
        // the point wins.
        if (currentLayout.canAdjustLeft() && handleTop.getBounds().contains((int) x, (int) y)) {
            return handleTop;
        } else if (currentLayout.canAdjustTop() && handleRight.getBounds().contains((int) x, (int) y)) {
            return handleRight;
        } else if (currentLayout.canAdjustRight() && handleBottom.getBounds().contains((int) x, (int) y)) {
            return handleBottom;
        } else if (currentLayout.canAdjustBottom() && handleLeft.getBounds().contains((int) x, (int) y)) {
            return handleLeft;
        }
        return null;
    }

    private void handleMove(MotionEvent event) {
        // Moves are ignored in swap mode.
        if (currentAction == Action.SWAP2) {
            return;
        }
        if (event.getPointerCount() == 1) {
            if (currentAction == Action.DOWN) {
                // A 5 px slop measured from the original press point, because downPoint is not
                // updated while still in DOWN: moving 3 px right and 4 px down stays DOWN, moving
                // 6 px in either axis starts a drag.
                if (Math.abs(event.getX(0) - downPoint.x) > 5
                        || Math.abs(event.getY(0) - downPoint.y) > 5) {
                    currentAction = Action.MOVE;
                    postSwapStart(false);
                } else {
                    return;
                }
            }
            if (currentAction == Action.MOVE) {
                // Dragging only moves the photo inside a filled cell and only when moving is
                // enabled; empty cells still consume the gesture.
                if (currentLayout != null && currentLayout.getIndex() >= 0 && moveEnabled) {
                    currentLayout.translate(event.getX(0) - downPoint.x, event.getY(0) - downPoint.y);
                }
            } else if (currentAction == Action.ADJUST) {
                if (currentLayout != null) {
                    if (activeHandle == handleTop) {
                        // The layout code receives the cell's list position and the per-event
                        // pointer delta, and is left to keep the move within the spacing limits.
                        CollageLayouts.clampLeftEdge(template, collageLayouts, getMaxSpace(), spaceToPixels(spaceValue),
                                collageLayouts.indexOf(currentLayout), event.getX(0) - downPoint.x);
                    } else if (activeHandle == handleRight) {
                        CollageLayouts.clampTopEdge(template, collageLayouts, getMaxSpace(), spaceToPixels(spaceValue),
                                collageLayouts.indexOf(currentLayout), event.getY(0) - downPoint.y);
                    } else if (activeHandle == handleBottom) {
                        CollageLayouts.clampRightEdge(template, collageLayouts, getMaxSpace(), spaceToPixels(spaceValue),
                                collageLayouts.indexOf(currentLayout), event.getX(0) - downPoint.x);
                    } else if (activeHandle == handleLeft) {
                        CollageLayouts.clampBottomEdge(template, collageLayouts, getMaxSpace(), spaceToPixels(spaceValue),
                                collageLayouts.indexOf(currentLayout), event.getY(0) - downPoint.y);
                    }
                    // Shapes are placed again after every edge move so they follow the resized
                    // cells.
                    CollageLayouts.layoutShapes(template, collageLayouts, shapeDrawers, viewWidth, viewHeight, paddingToPixels(paddingValue), spaceToPixels(spaceValue));
                }
            } else if (currentAction == Action.SWAP1) {
                swapMatrix.postTranslate(event.getX(0) - downPoint.x, event.getY(0) - downPoint.y);
                // The swap target is updated on each move, so it is whichever cell the finger is
                // over at that moment.
                swapTarget = findLayoutAt(event.getX(0), event.getY(0));
            }
            // Resetting the anchor makes the next delta relative to this event.
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
        } else if (event.getPointerCount() == 2) {
            if (currentAction == Action.ZOOM) {
                if (currentLayout != null && currentLayout.getIndex() >= 0 && moveEnabled) {
                    // Scale is the ratio of the new finger distance to the previous one, and
                    // rotation is the angle between the two finger lines; both are applied about
                    // the midpoint of the previous finger positions.
                    float rateScale = GeometryUtils.segmentRatio(
                            downPoint.x, downPoint.y, secondPoint.x, secondPoint.y,
                            event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    currentLayout.scale(rateScale, (downPoint.x + secondPoint.x) / 2f, (downPoint.y + secondPoint.y) / 2f);
                    float rotateAngle = GeometryUtils.angleBetweenLines(
                            downPoint.x, downPoint.y, secondPoint.x, secondPoint.y,
                            event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    currentLayout.rotate(rotateAngle, (downPoint.x + secondPoint.x) / 2f, (downPoint.y + secondPoint.y) / 2f);
                }
            }
            // Both anchors are updated even when no zoom is applied, so a later pinch starts from
            // current positions.
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
            secondPoint.x = event.getX(1);
            secondPoint.y = event.getY(1);
        }
    }

    /**
     * 交换两个部件
     */
    private void swapLayouts(CollageItem item1, CollageItem item2) {
        // Exchanges the photo indexes and the transforms of the two cells, then reloads the
        // bitmaps by their new indexes.
        if (item1 == null || item2 == null) {
            return;
        }
        int item1Index = item1.getIndex();
        int item2Index = item2.getIndex();
        // Both transforms are copied before either cell is changed, because item1's transform is
        // overwritten before item2's new one is built.
        Matrix tMatrix1 = new Matrix(item1.getTransform());
        Matrix tMatrix2 = new Matrix(item2.getTransform());
        item1.setIndex(item2Index);
        float[] src1 = {item1.getRect().centerX(), item1.getRect().centerY()};
        float[] dst1 = new float[2];
        tMatrix2.mapPoints(dst1, src1);
        // After this shift the matrix maps the cell's own rect centre to itself, so the incoming
        // photo keeps its zoom and rotation but stays centred on its new cell.
        tMatrix2.postTranslate(src1[0] - dst1[0], src1[1] - dst1[1]);
        item1.getTransform().set(tMatrix2);

        item2.setIndex(item1Index);
        float[] src2 = {item2.getRect().centerX(), item2.getRect().centerY()};
        float[] dst2 = new float[2];
        tMatrix1.mapPoints(dst2, src2);
        tMatrix1.postTranslate(src2[0] - dst2[0], src2[1] - dst2[1]);
        item2.getTransform().set(tMatrix1);
        refreshBitmaps();
    }

    private void postSelect(boolean delay) {
        // Any pending selection is cancelled first; with delay false the call only cancels.
        removeCallbacks(selectRunnable);
        if (delay) {
            postDelayed(selectRunnable, 250);
        }
    }

    private void postSwapStart(boolean delay) {
        // Same pattern as postSelect with a 500 ms long-press delay.
        removeCallbacks(swapStartRunnable);
        if (delay) {
            postDelayed(swapStartRunnable, 500);
        }
    }

    /**
     * 刷新视图
     */
    public void refreshBitmaps() {
        // Pushes already decoded bitmaps to the cells without loading anything; an empty cell, an
        // out-of-range index or a null list leaves the cell without a bitmap.
        for (int index = 0; index < collageLayouts.size(); index++) {
            CollageItem item = collageLayouts.get(index);
            if (collagePhotos == null
                    || item.getIndex() < 0
                    || item.getIndex() >= collagePhotos.size()) {
                item.setBitmap(null);
            } else {
                item.setBitmap(collagePhotos.get(item.getIndex()).getBitmap());
            }
        }
        invalidate();
    }

    /**
     * 替换当前选框图片
     */
    public void replacePhoto(CollagePhoto newPhoto) {
        // An empty selected cell gets the photo appended to the list, a filled one has its photo
        // replaced at the same index so no other cell changes; in both cases the mirror flag is
        // reset.
        if (currentLayout == null) {
            return;
        }
        photosChanged = true;
        if (currentLayout.getIndex() < 0) {
            collagePhotos.add(newPhoto);
            currentLayout.setIndex(collagePhotos.indexOf(newPhoto));
            currentLayout.resetFlip();
            reloadPhotos();
        } else {
            int index = currentLayout.getIndex();
            collagePhotos.remove(index);
            collagePhotos.add(index, newPhoto);
            currentLayout.resetFlip();
            reloadPhotos();
        }
    }

    /**
     * 释放布局
     */
    public void releaseLayouts() {
        // Applies each cell's rotation; nothing is redrawn here.
        for (CollageItem item : collageLayouts) {
            item.applyRotation();
        }
    }

    /**
     * 自动选择下一个空选区
     */
    public void selectNextEmptyLayout() {
        // With no selection, the first empty cell is selected; with a filled cell selected,
        // selection moves to the first empty cell or is cleared when none is left; an empty
        // selected cell is kept.
        if (currentLayout == null) {
            int size = collageLayouts.size();
            for (int index = 0; index < size; index++) {
                CollageItem item = collageLayouts.get(index);
                if (item.getIndex() < 0) {
                    currentLayout = item;
                    invalidate();
                    return;
                }
            }
        } else if (currentLayout.getIndex() >= 0) {
            int size = collageLayouts.size();
            for (int index = 0; index < size; index++) {
                CollageItem item = collageLayouts.get(index);
                if (item.getIndex() < 0) {
                    currentLayout = item;
                    invalidate();
                    return;
                }
            }
            currentLayout = null;
            invalidate();
        }
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int color, boolean enable) {
        // Border width is pushed again along with the colour; the enable flag is only stored and
        // returned by isBorderEnabled.
        borderColor = color;
        borderEnabled = enable;
        for (CollageItem item : collageLayouts) {
            item.setBorderColor(color);
            item.setBorderWidth(borderWidth);
        }
        invalidate();
    }

    /**
     * 清除选框
     */
    public void clearSelection() {
        // Only does anything, including calling onStart, when a cell is actually selected.
        if (currentLayout != null) {
            currentLayout = null;
            invalidate();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * 设置滤镜
     */
    public void setFilter(Filter filter, int setPosition) {
        // With a filled cell selected the filter affects only that photo; otherwise it is
        // remembered as view-wide and applied to every photo; reloadPhotos then redecodes and
        // hides the loading state.
        activity.showLoading(true);
        CollagePhoto photo = getCurrentPhoto();
        if (photo == null) {
            this.filter = filter;
            this.filterSetPosition = setPosition;
            for (CollagePhoto collagePhoto : collagePhotos) {
                collagePhoto.setFilter(activity, filter, setPosition);
            }
        } else {
            photo.setFilter(activity, filter, setPosition);
        }
        reloadPhotos();
    }

    /**
     * 进入交换模式
     */
    public void startSwapMode() {
        // While in SWAP2, presses and moves are ignored and the next lift chooses the cell to
        // exchange with the selected one.
        this.currentAction = Action.SWAP2;
        invalidate();
        activity.findViewById(ResourceIds.swapTip).setVisibility(VISIBLE);
    }

    public boolean isAdjusting() {
        return adjusting;
    }

    public boolean isPhotosChanged() {
        return photosChanged;
    }

    public boolean isBorderEnabled() {
        return borderEnabled;
    }

    /**
     * 在新线程加载图片
     */
    public void reloadPhotos() {
        // The loading state shown here is hidden in every path, either at once or after the
        // background load.
        activity.showLoading(true);
        if (!CollectionUtil.isEmpty(collagePhotos)) {
            // The worker iterates a snapshot, so later edits to the shared list on the UI thread
            // do not disturb the loop.
            final List<CollagePhoto> photos = new ArrayList<>(collagePhotos);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (CollagePhoto photo : photos) {
                        try {
                            // Each photo is loaded with the total photo count; a failed load is
                            // logged and leaves that photo's previous bitmap.
                            photo.setBitmap(ImageLoader.load(
                                    activity,
                                    photos.size(),
                                    photo.getRealPath(),
                                    photo.getTransformation()));
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The cells are updated back on the UI thread, and only there is photosChanged
                    // cleared.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshBitmaps();
                            activity.showLoading(false);
                            photosChanged = false;
                        }
                    });
                }
            });
        } else {
            // With no photos the cells are cleared and the loading state is hidden at once.
            refreshBitmaps();
            activity.showLoading(false);
            photosChanged = false;
        }
    }

    public void removePhoto(CollagePhoto photo) {
        // Matches by the underlying photo's equals; if several match, the last one found is
        // removed, and nothing happens when none match.
        int find = -1;
        for (CollagePhoto collagePhoto : collagePhotos) {
            if (collagePhoto.getPhoto().equals(photo.getPhoto())) {
                find = collagePhotos.indexOf(collagePhoto);
            }
        }
        if (find >= 0) {
            photosChanged = true;
            collagePhotos.remove(find);
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    public void setAdjustEnabled(boolean adjustEnabled) {
        this.adjustEnabled = adjustEnabled;
    }

    public void setAdjustFilter(AdjustFilter filter) {
        // Same apply-to-selected-or-all rule as setFilter, for the adjustment filter.
        activity.showLoading(true);
        CollagePhoto photo = getCurrentPhoto();
        if (photo == null) {
            this.adjustFilter = filter;
            for (CollagePhoto collagePhoto : collagePhotos) {
                collagePhoto.setAdjustFilter(activity, filter);
            }
        } else {
            photo.setAdjustFilter(activity, filter);
        }
        reloadPhotos();
    }

    public void setAdjusting(boolean adjusting) {
        // Only the overlay is redrawn, not this view.
        this.adjusting = adjusting;
        activity.findViewById(ResourceIds.collageOverlay).invalidate();
    }

    public void setBorderRatio(int borderRatio) {
        // For example, a ratio of 100 with baseUnit at 48 px gives a 48 px border; the current
        // colour is pushed again with it.
        this.borderRatio = borderRatio;
        borderWidth = baseUnit * borderRatio / 100;
        for (CollageItem item : collageLayouts) {
            item.setBorderColor(borderColor);
            item.setBorderWidth(borderWidth);
        }
        invalidate();
    }

    public void setCollagePhotos(List<CollagePhoto> collagePhotos) {
        // The list is kept as passed, not copied, and decoded at once; cells are given indexes
        // only by setTemplate.
        this.collagePhotos = collagePhotos;
        reloadPhotos();
    }

    public void setGlitchFilter(Filter filter) {
        // Same apply-to-selected-or-all rule as setFilter, for the glitch filter.
        activity.showLoading(true);
        CollagePhoto photo = getCurrentPhoto();
        if (photo == null) {
            this.glitchFilter = filter;
            for (CollagePhoto collagePhoto : collagePhotos) {
                collagePhoto.setGlitchFilter(activity, filter);
            }
        } else {
            photo.setGlitchFilter(activity, filter);
        }
        reloadPhotos();
    }

    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    public void setOperateListener(CollageItemListener listener) {
        this.listener = listener;
    }

    public void setOutput(boolean outputMode) {
        this.outputMode = outputMode;
        invalidate();
    }

    public void setPadding(int padding) {
        // Only the pixel change is passed to the layout code: going from 20 to 30 on a 1080x1440
        // view shifts by 108 / 100 * 10 = 10.8 px, while the shapes are placed using the full new
        // padding.
        int changed = padding - this.paddingValue;
        this.paddingValue = padding;
        CollageLayouts.applyChainSpacing(template, collageLayouts, paddingToPixels(changed));
        for (CollageItem item : collageLayouts) {
            item.refresh();
        }
        CollageLayouts.layoutShapes(template, collageLayouts, shapeDrawers, viewWidth, viewHeight, paddingToPixels(padding), spaceToPixels(spaceValue));
        invalidate();
    }

    public void setRadius(int radius) {
        // The new radius is only stored; each cell is refreshed so it picks up the change.
        radiusValue = radius;
        for (CollageItem collageLayout : collageLayouts) {
            collageLayout.refresh();
        }
        invalidate();
    }

    public void setSpace(int space) {
        // As with padding, the cell edges are shifted by the change in space only, and the shapes
        // use the full new value.
        int changed = space - this.spaceValue;
        this.spaceValue = space;
        CollageLayouts.applyEdgeRelations(template, collageLayouts, spaceToPixels(changed));
        for (CollageItem item : collageLayouts) {
            item.refresh();
        }
        CollageLayouts.layoutShapes(template, collageLayouts, shapeDrawers, viewWidth, viewHeight, paddingToPixels(paddingValue), spaceToPixels(space));
        invalidate();
    }

    public void setSwapEnabled(boolean swapEnabled) {
        this.swapEnabled = swapEnabled;
    }

    public void setTemplate(Template template) {
        // Layout and shape infos are initialised before any cell or shape is built from them.
        for (LayoutInfo layoutInfo : template.getLayoutInfo()) {
            layoutInfo.init();
        }
        if (template.getShapeInfo() != null) {
            for (ShapeInfo shapeInfo : template.getShapeInfo()) {
                shapeInfo.init();
            }
        }
        this.template = template;
        if (listener != null) {
            listener.onCancel();
        }

        // Cells are rebuilt with the current border settings and the current view size, which is
        // 0x0 before the first layout; onSizeChanged fits them again once the real size is known.
        collageLayouts.clear();
        for (LayoutInfo layoutInfo : template.getLayoutInfo()) {
            CollageItem layout = new CollageImageItem(
                    activity, this, template, layoutInfo, viewWidth, viewHeight);
            layout.setBorderColor(borderColor);
            layout.setBorderWidth(borderWidth);
            collageLayouts.add(layout);
        }

        CollageLayouts.fitItemsToView(
                activity, template, collageLayouts, viewWidth, viewHeight, paddingToPixels(paddingValue), spaceToPixels(spaceValue));

        for (CollageItem item : collageLayouts) {
            item.updatePath();
        }

        // Photo i is assigned to cell i for as many cells as there are photos; with 4 photos and 6
        // cells, cells 4 and 5 are not assigned here.
        if (!CollectionUtil.isEmpty(collagePhotos)) {

            for (int index = 0; index < collageLayouts.size(); index++) {
                if (index < collagePhotos.size()) {
                    collageLayouts.get(index).setIndex(index);
                }
            }
        }

        shapeDrawers.clear();
        if (template.getShapeInfo() != null) {
            for (ShapeInfo shapeInfo : template.getShapeInfo()) {
                ShapeItem shape = new ShapeItem(activity, shapeInfo);
                shapeDrawers.add(shape);
            }
            CollageLayouts.layoutShapes(template, collageLayouts, shapeDrawers, viewWidth, viewHeight, paddingToPixels(paddingValue), spaceToPixels(spaceValue));
        }

        // Selection and the grabbed handle are reset because they would refer to cells of the
        // previous template.
        currentLayout = null;
        activeHandle = null;
        reloadPhotos();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second finger is routed to handleDown, which starts a pinch when two pointers are
        // down; a finger lifting while another stays is not handled.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                handleUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handleDown(event);
                break;
            default:
                break;
        }
        // Always redraws and returns true so the view receives the rest of every gesture it was
        // touched in.
        invalidate();
        return true;
    }
}
