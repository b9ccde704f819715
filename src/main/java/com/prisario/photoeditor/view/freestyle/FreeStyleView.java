/*
 * Interactive collage canvas that places each photo in a FreestyleImage layout, draws the layouts
 * in list order with the last one on top, and lets the user select, drag, scale, rotate, delete
 * and reorder them by touch. Layouts refer to photos only by their index in freestylePhotos, so
 * every add, remove, replace or shuffle must keep those indices in step. Photo and filter changes
 * go through refresh, which loads bitmaps on a thread pool with ApplyPhotosTask and then sets them
 * on the layouts on the UI thread through ApplyPhotosDoneTask. Edits that add or remove photos set
 * dirty and drop the template, and selection changes are reported to the FreestyleListener.
 */
package com.prisario.photoeditor.view.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.CollectionUtil;
import app.util.GeometryUtils;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.view.freestyle.template.LayoutInfo;
import com.prisario.photoeditor.view.freestyle.template.Template;

import app.util2.DensityUtil;
import app.util2.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ColorIds;

import photo.freestyle.FreestyleImage;
import photo.freestyle.PhotoCropSession;
import photo.freestyle.FreestyleListener;

import filter.Filter;
import filter.AdjustFilter;

import threadpool.ProxyThreadPools;

public class FreeStyleView extends View {

    /**
     * Template the layouts were built from; set to null by every add or removal, since the
     * arrangement then no longer follows it.
     */
    private Template template;
    /**
     * Set by edits that need bitmaps reloaded; cleared once refreshLayouts completes, on the UI
     * thread when loading ran in the background.
     */
    boolean dirty;
    /**
     * Draw order: index 0 is painted first and the last element ends up on top, which is why
     * findLayoutAt keeps the last hit.
     */
    private List<FreestyleImage> layouts;
    /**
     * These three filters and filterSetPosition are stored only when applied with no photo
     * selected; a filter for the selected photo goes to that photo alone.
     */
    private AdjustFilter adjustFilter;
    private Filter glitchFilter;
    private Filter filter;
    private int filterSetPosition;

    public Filter getGlitchFilter() {
        return glitchFilter;
    }

    public AdjustFilter getAdjustFilter() {
        return adjustFilter;
    }

    public Filter getFilter() {
        return filter;
    }

    public int getFilterSetPosition() {
        return filterSetPosition;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Selected layout or null; decides the outline, the corner handles, and whether filters and
     * borders apply to one photo or to all.
     */
    private FreestyleImage currentLayout;
    /**
     * Package-private so ApplyPhotosTask can load each entry's bitmap; every layout's photo index
     * points into this list.
     */
    List<PhotoCropSession> freestylePhotos;

    private Paint paint;
    /**
     * Turns on anti-aliasing and bitmap filtering for every draw in onDraw.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Action action;
    private Drawable zoomIcon;
    private Drawable deleteIcon;
    private int width;
    private int height;
    private int iconSize;
    private Random random = new Random();
    /**
     * The constructor casts the context, so this view can only be created inside a
     * FreestyleActivity.
     */
    FreestyleActivity activity;
    private boolean borderFlag;
    /**
     * Default border percent for new layouts and for all layouts when none is selected.
     */
    private int borderRatio = 20;
    private int borderColor = Color.WHITE;

    public boolean isBorderFlag() {
        return borderFlag;
    }


    public int getBorderRatio() {
        return borderRatio;
    }

    public Template getTemplate() {
        return template;
    }

    public List<PhotoCropSession> getFreestylePhotos() {
        return freestylePhotos;
    }

    public void setFreestylePhotos(List<PhotoCropSession> freestylePhotos) {
        this.freestylePhotos = freestylePhotos;
    }

    public void setTemplate(Template template) {
        this.template = template;
        // Builds one layout per template slot with the current view size; before the first
        // onSizeChanged that size is zero, and onSizeChanged later forwards the real one.
        layouts.clear();
        for (LayoutInfo layout : template.getLayoutInfo()) {
            FreestyleImage layoutImage = new FreestyleImage(activity, this, layout, width, height);
            layoutImage.setBorderColor(borderColor, borderFlag);
            layoutImage.setBorderPercent(borderRatio);
            layouts.add(layoutImage);
        }
        // Slots and photos pair up by position: with 3 slots and 2 photos, slots 0 and 1 get
        // indices 0 and 1 and slot 2 gets no setPhotoIndex call; with 2 slots and 3 photos the
        // third photo is not shown.
        if (!CollectionUtil.isEmpty(freestylePhotos)) {
            for (int i = 0; i < layouts.size(); i++) {
                if (i < freestylePhotos.size()) {
                    layouts.get(i).setPhotoIndex(i);
                }
            }
        }
        // Selection survives a template change by photo index: the new layout with the same index
        // becomes current, otherwise the selection is cleared and the listener told.
        if (currentLayout != null) {
            int currentIndex = currentLayout.getPhotoIndex();
            currentLayout = null;
            for (int i = 0; i < layouts.size(); i++) {
                if (currentIndex == layouts.get(i).getPhotoIndex()) {
                    currentLayout = layouts.get(i);
                    break;
                }
            }
            if (currentLayout == null && operateListener != null) operateListener.onSelectCleared();
        }
        // Reloads bitmaps and passes restore = true to FreestyleImage.setBitmap; refresh passes
        // false.
        refreshLayouts(true);
    }

    /**
     * Records the template only; the layouts are not rebuilt.
     */
    public void setRestoreTemplate(Template restoreTemplate) {
        this.template = restoreTemplate;
    }

    public Action getAction() {
        return action;
    }

    public FreestyleImage getCurrentLayout() {
        return currentLayout;
    }

    public PhotoCropSession getCurrentPhoto() {
        // Null when nothing is selected or the selected layout's index is outside the photo list.
        if (currentLayout != null && currentLayout.getPhotoIndex() >= 0 && currentLayout.getPhotoIndex() < freestylePhotos.size()) {
            return freestylePhotos.get(currentLayout.getPhotoIndex());
        }
        return null;
    }

    public void shuffleLayouts() {
        // Taken before shuffling so the selection can follow the photo rather than the layout.
        PhotoCropSession currentPhoto = getCurrentPhoto();
        // Reorders drawing and gives each layout a new random transform; the photo list is
        // shuffled separately, so layouts end up paired with different photos.
        Collections.shuffle(layouts);
        for (FreestyleImage layout : layouts) {
            layout.applyRandomTransform(random);
            layout.updateMatrix();
        }
        Collections.shuffle(freestylePhotos);
        // Example: the selected photo moves from index 0 to 2, so the layout whose photo index is
        // 2 becomes current; if no layout has that index the old selection stays.
        if (currentPhoto != null) {
            int index = freestylePhotos.indexOf(currentPhoto);
            for (FreestyleImage layout : layouts) {
                if (layout.getPhotoIndex() == index) {
                    currentLayout = layout;
                    if (operateListener != null) operateListener.onSelectChanged(layout);
                    break;
                }
            }
        }
        // Bitmaps are already loaded, so they are reassigned by index without a background reload.
        updateLayoutBitmaps(false);
    }

    public void addPhoto(PhotoCropSession freestylePhoto) {
        dirty = true;
        template = null;
        freestylePhotos.add(freestylePhoto);
        // Random placement: each center is one of 0.2 to 0.7 in steps of 0.1, size 0.4, rotation
        // -5, 0 or 5 degrees.
        LayoutInfo layout = new LayoutInfo();
        layout.setType(0);
        layout.setCenterX(random.nextInt(6) / 10f + 0.2f);
        layout.setCenterY(random.nextInt(6) / 10f + 0.2f);
        layout.setSize(0.4f);
        layout.setRotate((random.nextInt(3) - 1) * 5);
        FreestyleImage layoutImage = new FreestyleImage(activity, this, layout, width, height);
        layoutImage.setBorderColor(borderColor, borderFlag);
        layoutImage.setBorderPercent(borderRatio);
        // The new layout is appended, so it is drawn on top of the others.
        layoutImage.setPhotoIndex(freestylePhotos.indexOf(freestylePhoto));
        layouts.add(layoutImage);
        // Reloads every photo's bitmap in the background, the new one included.
        refresh();
        if (operateListener != null)
            operateListener.onPhotosChanged();
    }


    public void removeEmptyPhotos() {
        List<PhotoCropSession> emptyFreestylePhotos = new ArrayList<>();
        for (PhotoCropSession freestylePhoto : freestylePhotos) {
            // A photo counts as empty when its own path or its source photo's data file no longer
            // exists.
            if (!FileUtils.exists(freestylePhoto.getPath()) || !FileUtils.exists(freestylePhoto.getPhoto().getData())) {
                emptyFreestylePhotos.add(freestylePhoto);
            }
        }
        if (emptyFreestylePhotos.size() > 0) {
            // When every photo is gone the activity is closed rather than leaving an empty canvas.
            if (emptyFreestylePhotos.size() == freestylePhotos.size()) {
                activity.finish();
            } else {
                dirty = true;
                template = null;
                for (PhotoCropSession emptyFreestylePhoto : emptyFreestylePhotos) {
                    // Looked up again per photo because earlier removals shift positions; removing
                    // index 1 from layouts with indices 0, 1, 2 drops the second layout and
                    // renumbers the third to 1.
                    int index = freestylePhotos.indexOf(emptyFreestylePhoto);
                    freestylePhotos.remove(index);
                    FreestyleImage removedLayout = null;
                    for (FreestyleImage layout : layouts) {
                        if (layout.getPhotoIndex() == index) {
                            removedLayout = layout;
                        } else if (layout.getPhotoIndex() > index) {
                            layout.setPhotoIndex(layout.getPhotoIndex() - 1);
                        }
                    }
                    // If no layout showed that photo, removedLayout stays null and this removes
                    // nothing.
                    layouts.remove(removedLayout);
                    if (this.currentLayout == removedLayout) {
                        this.currentLayout = null;
                        if (operateListener != null) operateListener.onSelectCleared();
                    }
                }
                refresh();
                if (operateListener != null) {
                    operateListener.onPhotosChanged();
                }
            }
        }
    }

    public void replacePhoto(PhotoCropSession freestylePhoto) {
        if (currentLayout != null && currentLayout.getPhotoIndex() >= 0) {
            dirty = true;
            int index = currentLayout.getPhotoIndex();
            // The new photo takes the same index, so the selected layout keeps its placement and
            // only its bitmap changes after refresh.
            freestylePhotos.remove(index);
            freestylePhotos.add(index, freestylePhoto);
            refresh();
        }
    }

    public void removePhoto(PhotoCropSession freestylePhoto) {
        int index = -1;
        // Photos are matched by equals on getPhoto(); if several match, the last one's index is
        // used.
        for (PhotoCropSession freestylePhotoTemp : freestylePhotos) {
            if (freestylePhotoTemp.getPhoto().equals(freestylePhoto.getPhoto())) {
                index = freestylePhotos.indexOf(freestylePhotoTemp);
            }
        }
        if (index >= 0) {
            removeLayoutAt(index);
        }
    }

    public FreeStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (FreestyleActivity) context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        layouts = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, ColorIds.borderSelected));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 2.0f));
        deleteIcon = ContextCompat.getDrawable(context, ResourceIdTable.freestyleDelete).mutate();
        zoomIcon = ContextCompat.getDrawable(context, ResourceIdTable.freestyleZoom).mutate();
        // Side of each square handle, centered on its corner in onDraw.
        iconSize = DensityUtil.dp2px(context, 24.0f);
    }

    private Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // ADJUST mode: other layouts draw normally, then the selected bitmap is covered by the
        // adjustMask color over the whole canvas, and its preview with the outline paint is drawn
        // above the mask.
        if (action == Action.ADJUST && currentLayout != null) {
            for (FreestyleImage layout : layouts) {
                if (layout != currentLayout) {
                    layout.drawWithBorder(canvas, true);
                }
            }
            canvas.save();
            currentLayout.drawBitmapOnly(canvas);
            canvas.drawColor(ContextCompat.getColor(getContext(), ColorIds.adjustMask));
            currentLayout.drawPreview(canvas, paint);
        } else {
            for (FreestyleImage layout : layouts) {
                layout.drawWithBorder(canvas, true);
            }
            if (currentLayout != null) {
                // Corner pairs are joined in order 0, 1, 3, 2 so the outline runs around the quad
                // instead of crossing it.
                float[] src = currentLayout.getTransformedCorners();
                path.reset();
                path.moveTo(src[0], src[1]);
                path.lineTo(src[2], src[3]);
                path.lineTo(src[6], src[7]);
                path.lineTo(src[4], src[5]);
                path.close();
                canvas.drawPath(path, paint);
                // The delete handle sits on corner 0 and only when more than one layout exists, so
                // the last photo cannot be deleted this way; the zoom handle sits on corner 3.
                if (layouts.size() > 1) {
                    // The bounds set here are what findHandleAt tests, so handle hit areas follow
                    // the last frame that drew them.
                    deleteIcon.setBounds((int) (src[0] - iconSize / 2.0f), (int) (src[1] - iconSize / 2.0f), (int) (src[0] + iconSize / 2.0f), (int) (src[1] + iconSize / 2.0f));
                    deleteIcon.draw(canvas);
                }
                zoomIcon.setBounds((int) (src[6] - iconSize / 2.0f), (int) (src[7] - iconSize / 2.0f), (int) (src[6] + iconSize / 2.0f), (int) (src[7] + iconSize / 2.0f));
                zoomIcon.draw(canvas);
            }
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Every redraw of this view also redraws the overlay view found in the activity.
        activity.findViewById(ResourceIds.freestyleOverlay).invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for layouts created later by setTemplate and addPhoto; existing layouts get the new
        // size below.
        width = w;
        height = h;
        for (FreestyleImage layout : layouts) {
            layout.onSizeChanged(w, h, oldw, oldh);
        }
    }

    // Brings the tapped layout to the front once the tap has been released
    private Runnable deferredSelect = new Runnable() {
        public void run() {
            // Nothing happens if the selection was cleared or no listener is set when the 250 ms
            // delay ends.
            if (currentLayout != null && operateListener != null) {
                layouts.remove(currentLayout);
                layouts.add(currentLayout);
                invalidate();
                operateListener.onSelected(currentLayout);
            }
        }
    };
    /**
     * Last position of the first pointer; updated after each handled move so every delta is per
     * event.
     */
    protected PointF downPoint = new PointF();
    /**
     * Last position of the second pointer during a two-finger gesture.
     */
    protected PointF secondPoint = new PointF();

    private void postDelayedSelect(boolean select) {
        // Cancels any pending select first, so quick repeated taps leave at most one scheduled.
        removeCallbacks(deferredSelect);
        if (select) postDelayed(deferredSelect, 250);
    }


    private void removeCurrentLayout() {
        if (currentLayout != null && currentLayout.getPhotoIndex() >= 0) {
            dirty = true;
            int index = currentLayout.getPhotoIndex();
            if (index >= 0) removeLayoutAt(index);
        }
    }


    private void handleUp(MotionEvent event) {
        // Only a press that never passed the move threshold counts as a tap and brings the layout
        // to the front.
        if (action == Action.DOWN) postDelayedSelect(true);
        // The listener hears about a finished drag or zoom once, on release, not on every move.
        if ((action == Action.MOVE || action == Action.ZOOM) && currentLayout != null && operateListener != null) operateListener.onLayoutChanged();
        // Any release also ends an ADJUST state set through setAction.
        action = Action.NONE;
    }

    /**
     * The index must be inside freestylePhotos or remove throws; later indices shift down as in
     * removeEmptyPhotos.
     */
    private void removeLayoutAt(int index) {
        dirty = true;
        template = null;
        freestylePhotos.remove(index);
        FreestyleImage removedLayout = null;
        for (FreestyleImage layout : layouts) {
            if (layout.getPhotoIndex() == index) {
                removedLayout = layout;
            } else if (layout.getPhotoIndex() > index) {
                layout.setPhotoIndex(layout.getPhotoIndex() - 1);
            }
        }
        layouts.remove(removedLayout);
        if (currentLayout == removedLayout) {
            currentLayout = null;
            if (operateListener != null) operateListener.onSelectCleared();
        }
        refresh();
        if (operateListener != null) operateListener.onPhotosChanged();
    }


    private FreestyleListener operateListener;

    private void handleDown(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
            // Handles are tested only while something is selected, because their bounds remain
            // from the last draw that showed them.
            if (currentLayout != null) {
                Drawable handle = findHandleAt(downPoint.x, downPoint.y);
                if (handle == deleteIcon) {
                    // Returns without touching action; handleUp resets it on release.
                    removeCurrentLayout();
                    return;
                } else if (handle == zoomIcon) {
                    action = Action.ZOOM;
                    return;
                }
            }
            // Tapping empty space clears the selection; tapping a photo selects the topmost layout
            // under the finger.
            currentLayout = findLayoutAt(downPoint.x, downPoint.y);
            if (currentLayout != null) {
                action = Action.DOWN;
                if (operateListener != null) operateListener.onSelectChanged(currentLayout);
            } else {
                action = Action.NONE;
                if (operateListener != null) operateListener.onSelectCleared();
            }
        } else if (event.getPointerCount() == 2) {
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
            secondPoint.x = event.getX(1);
            secondPoint.y = event.getY(1);
            if (action == Action.DOWN || action == Action.MOVE) {
                action = Action.ZOOM;
            }
        }
    }

    private FreestyleImage findLayoutAt(float x, float y) {
        FreestyleImage result = null;
        // Every layout is checked and the last hit wins, which is the one drawn on top.
        for (FreestyleImage layout : layouts) {
            if (layout.containsPoint((int) x, (int) y)) {
                result = layout;
            }
        }
        return result;
    }

    private Drawable findHandleAt(float x, float y) {
        // Zoom is tested first, so it wins where both handles overlap; delete counts only when it
        // is drawn.
        if (zoomIcon.getBounds().contains((int) x, (int) y)) {
            return zoomIcon;
        }
        if (layouts.size() > 1) {
            if (deleteIcon.getBounds().contains((int) x, (int) y)) {
                return deleteIcon;
            }

        }
        return null;
    }

    private void handleMove(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            // Touch slop: the press stays DOWN until the finger moves more than 5 px on either
            // axis; downPoint is not updated meanwhile, so moving 7 px right first drags the
            // layout the whole 7 px.
            if (action == Action.DOWN) {
                if (!(Math.abs(event.getX(0) - downPoint.x) > 5) && !(Math.abs(event.getY(0) - downPoint.y) > 5))
                    return;
                action = Action.MOVE;
            }
            if (action == Action.MOVE) {
                if (currentLayout != null && currentLayout.getPhotoIndex() >= 0) {
                    // The layout moves by the distance since the previous event.
                    currentLayout.translateWithSnap((event.getX(0) - downPoint.x), (event.getY(0) - downPoint.y));
                }
            } else if (action == Action.ZOOM) {
                if (currentLayout != null) {
                    // Corner-handle zoom scales and rotates about the layout's center, using
                    // GeometryUtils on the center with the previous and current finger positions.
                    float[] src = currentLayout.getTransformedCenter();
                    float s = GeometryUtils.pointRatio(src[0], src[1], downPoint.x, downPoint.y, event.getX(0), event.getY(0));
                    currentLayout.scaleAt(s, src[0], src[1]);
                    float degree = GeometryUtils.angleBetweenVectors(src[0], src[1], downPoint.x, downPoint.y, event.getX(0), event.getY(0));
                    currentLayout.rotateWithSnap(degree, src[0], src[1]);
                }
            }
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
        } else if (event.getPointerCount() == 2) {
            if (action == Action.ZOOM) {
                if (currentLayout != null && currentLayout.getPhotoIndex() >= 0) {
                    // Scale and rotation compare the previous and current pair of points and pivot
                    // on the midpoint of the previous pair.
                    float s = GeometryUtils.segmentRatio(downPoint.x, downPoint.y, secondPoint.x, secondPoint.y, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    currentLayout.scaleAt(s, (downPoint.x + secondPoint.x) / 2, (downPoint.y + secondPoint.y) / 2);
                    float degree = GeometryUtils.angleBetweenLines(downPoint.x, downPoint.y, secondPoint.x, secondPoint.y, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    currentLayout.rotateWithSnap(degree, (downPoint.x + secondPoint.x) / 2, (downPoint.y + secondPoint.y) / 2);
                }
            }
            // Both points are saved even when not zooming, so the next deltas start from here.
            downPoint.x = event.getX(0);
            downPoint.y = event.getY(0);
            secondPoint.x = event.getX(1);
            secondPoint.y = event.getY(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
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
            // Lifting one finger ends the pinch; the remaining finger does nothing until a new
            // press.
            case MotionEvent.ACTION_POINTER_UP:
                action = Action.NONE;
                break;
        }
        // Redraws after every event and consumes all of them, so the rest of the gesture keeps
        // coming to this view.
        invalidate();
        return true;
    }

    public void setOperateListener(FreestyleListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * ADJUST set here switches onDraw to the masked preview until the next touch overwrites the
     * action.
     */
    public void setAction(Action action) {
        this.action = action;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setAdjustFilter(AdjustFilter adjustFilter) {
        // The loading indicator is hidden by ApplyPhotosDoneTask, or directly in refreshLayouts
        // when there are no photos.
        activity.showLoading(true);
        PhotoCropSession currentPhoto = getCurrentPhoto();
        // With no photo selected the filter becomes the view-wide value and goes to every photo;
        // otherwise only the selected photo changes and the stored value is kept.
        if (currentPhoto == null) {
            this.adjustFilter = adjustFilter;
            for (PhotoCropSession photo : freestylePhotos) {
                photo.switchEditor(activity, adjustFilter);
            }
        } else {
            currentPhoto.switchEditor(activity, adjustFilter);
        }
        refresh();
    }

    public void setGlitchFilter(Filter glitchFilter) {
        activity.showLoading(true);
        PhotoCropSession currentPhoto = getCurrentPhoto();
        // Same global-or-selected rule as setAdjustFilter.
        if (currentPhoto == null) {
            this.glitchFilter = glitchFilter;
            for (PhotoCropSession photo : freestylePhotos) {
                photo.applyEdit(activity, glitchFilter);
            }
        } else {
            currentPhoto.applyEdit(activity, glitchFilter);
        }
        refresh();
    }

    public void setFilter(Filter filter, int setPosition) {
        activity.showLoading(true);
        PhotoCropSession currentPhoto = getCurrentPhoto();
        if (currentPhoto == null) {
            // The set position is stored only together with a view-wide filter.
            this.filter = filter;
            this.filterSetPosition = setPosition;
            for (PhotoCropSession photo : freestylePhotos) {
                photo.applyEditAt(activity, filter, setPosition);
            }
        } else {
            currentPhoto.applyEditAt(activity, filter, setPosition);
        }
        refresh();
    }

    public void setBorderRatio(int borderRatio) {
        // With no selection the ratio becomes the default and every layout gets it, with the
        // stored color reapplied; otherwise only the selected layout changes.
        if (currentLayout == null) {
            this.borderRatio = borderRatio;
            for (FreestyleImage layout : layouts) {
                layout.setBorderColor(borderColor, borderFlag);
                layout.setBorderPercent(borderRatio);
            }
        } else {
            currentLayout.setBorderPercent(borderRatio);
        }
        // Borders need no bitmap reload, so a redraw is enough.
        invalidate();
    }

    public void setBorderStyle(int color, boolean borderFlag) {
        // Same global-or-selected rule as setBorderRatio; a selected layout gets only the color
        // and flag.
        if (currentLayout == null) {
            this.borderColor = color;
            this.borderFlag = borderFlag;
            for (FreestyleImage layout : layouts) {
                layout.setBorderColor(color, borderFlag);
                layout.setBorderPercent(borderRatio);
            }
        } else {
            currentLayout.setBorderColor(color, borderFlag);
        }
        invalidate();
    }

    public void clearCurrentLayout() {
        // The listener is told only when something was selected.
        if (currentLayout != null) {
            currentLayout = null;
            invalidate();
            if (operateListener != null) operateListener.onSelectCleared();
        }
    }

    public void refresh() {
        refreshLayouts(false);
    }

    public void refreshLayouts(boolean restore) {
        activity.showLoading(true);
        // With photos, bitmaps load off the UI thread and ApplyPhotosDoneTask later clears dirty
        // and the loading indicator; with none, everything finishes here.
        if (!CollectionUtil.isEmpty(freestylePhotos)) {
            ProxyThreadPools.getProxyExecutor().execute(new ApplyPhotosTask(this, restore));
        } else {
            updateLayoutBitmaps(restore);
            activity.showLoading(false);
            dirty = false;
        }
    }

    public void updateLayoutBitmaps(boolean restore) {
        for (int i = 0; i < layouts.size(); i++) {
            FreestyleImage layout = layouts.get(i);
            // Layouts whose photo index is negative or past the end of the list are skipped and
            // keep the bitmap they had.
            if (freestylePhotos != null && layout.getPhotoIndex() >= 0 && layout.getPhotoIndex() < freestylePhotos.size()) {
                layout.setBitmap(freestylePhotos.get(layout.getPhotoIndex()).getBitmap(), restore);
            }
        }
        invalidate();
    }

}
