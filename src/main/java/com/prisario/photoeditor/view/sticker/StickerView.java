/*
 * Keeps an ordered list of BaseLayer items drawn over the children in dispatchDraw, one of which,
 * handlingSticker, is current and gets a border and corner icons. A gesture starts in onTouchDown,
 * which chooses erase, icon, drag or no mode; moves go through handleCurrentMode, and onTouchUp
 * finishes the erase path, fires the icon click and up, or reports clicks and double taps before
 * endStickerTouch resets the mode. Every move rebuilds moveMatrix from downMatrix, the layer
 * matrix copied at touch down, so changes do not pile up across events. OnStickerOperationListener
 * hears of adds, deletes, selection, clicks, double taps and blank touches. DoodleLayer items can
 * also be filtered again through Glide and erased with the finger.
 */
package com.prisario.photoeditor.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.GeometryUtils;
import app.util2.DensityUtil;
import com.prisario.photoeditor.base.BaseActivity;
import filter.AdjustFilter;
import filter.Filter;
import layer.BaseLayer;
import photo.editor.overlay.DoodleLayer;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import sticker.OnStickerOperationListener;
import touch.StickerClickTouch;
import touch.StickerCopyTouch;
import touch.StickerEditTouch;
import touch.StickerRemoveTouch;
import touch.StickerRotateScaleTouch;

/**
 * Shows layers (bitmap, drawable and text stickers) over its children and lets the user move,
 * scale and rotate the current one. Icons at the corners of the current layer run their
 * StickerTouchListener; a single finger drags, two fingers scale and rotate.
 */
public class StickerView extends FrameLayout {

    /**
     * One gesture mode at a time: set on down or second-finger down and put back to MODE_NONE by
     * endStickerTouch or second-finger up.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;
    private static final int MODE_ERASE = 4;

    /**
     * Milliseconds between two clicks, each measured on finger up, for them to count as a double
     * tap.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    /**
     * Drawing order: index 0 is drawn first and findSticker searches from the end, so the last
     * layer is the top one for both drawing and touch.
     */
    private final List<BaseLayer> stickers = new ArrayList<>();
    /**
     * Shown on every current layer; textIcons are appended only when the current layer is a
     * TextSticker2.
     */
    private final List<StickerIcon> icons = new ArrayList<>(4);
    /**
     * Extra icons shown only on a text sticker: edit the text and stretch its width.
     */
    private final List<StickerIcon> textIcons = new ArrayList<>(2);

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Four x,y pairs filled by getCornerPoints; a corner icon's position p reads the pair at
     * indices 2p and 2p + 1.
     */
    private final float[] corners = new float[8];

    /**
     * downMatrix is the layer matrix at gesture start; moveMatrix is scratch rebuilt from it on
     * each move.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Pivot: the midpoint between two fingers for a pinch, or the layer centre for an icon
     * gesture.
     */
    private final PointF midPoint = new PointF();
    /**
     * A touch counts as moved only past this distance, which is what separates a click from a
     * drag.
     */
    private final int touchSlop;

    @Nullable
    private BaseLayer handlingSticker;
    @Nullable
    private StickerIcon currentIcon;
    @Nullable
    private OnStickerOperationListener onStickerOperationListener;

    private int currentMode = MODE_NONE;
    private float downX;
    private float downY;
    /**
     * Finger distance and angle at gesture start; each move compares the new values with these.
     */
    private float oldDistance;
    private float oldRotation;
    /**
     * Measured from the first pointer only and never reset within a gesture once set.
     */
    private boolean moved;
    /**
     * Shared by all layers: a click on one layer and then another within 300 ms also reports a
     * double tap on the second.
     */
    private long lastClickTime;

    private boolean locked;
    private boolean constrained;
    private boolean cutout;
    private boolean stretchPro;

    /**
     * The current text sticker is current but not drawn while its text is typed in the input box.
     */
    @Nullable
    public TextSticker2 currentTextSticker;
    private boolean hideCurrentTextSticker;

    /**
     * Eraser on the current bitmap sticker: type 1 erases, type 0 paints the erased part back.
     */
    private boolean eraser;
    private int eraserType = 1;
    /**
     * 0 to 100; the default 30 gives a 4 + 30 * 0.4 = 16 dp stroke in createEraserPaint.
     */
    private int paintWidthProgress = 30;
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off the ViewGroup default that skips drawing for the view itself.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        // 2 dp border; the icon radius below is 12 dp, and the width icon uses 80 percent of it.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setShadowLayer(2, 0, 0, 0x40000000);
        float radius = 12 * getResources().getDisplayMetrics().density;
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.delete_control_res),
                StickerIcon.LEFT_TOP, new StickerRemoveTouch());
        StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.rotate_icon),
                StickerIcon.RIGHT_BOTTOM, new StickerClickTouch());
        deleteIcon.setRadius(radius);
        rotateIcon.setRadius(radius);
        icons.addAll(Arrays.asList(deleteIcon, rotateIcon));
        // The copy and edit listeners need a BaseActivity, so outside one only the delete, rotate
        // and width icons exist.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            StickerIcon copyIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.copy_control_res),
                    StickerIcon.RIGHT_TOP, new StickerCopyTouch(activity));
            copyIcon.setRadius(radius);
            icons.add(copyIcon);
            StickerIcon editIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.vector_add_edit_clips),
                    StickerIcon.LEFT_BOTTOM, new StickerEditTouch(activity));
            editIcon.setRadius(radius);
            textIcons.add(editIcon);
        }
        // RIGHT_CENTER is placed at the middle of an edge in drawStickers instead of at a corner.
        StickerIcon widthIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.flip_tool_res),
                StickerIcon.RIGHT_CENTER, new StickerRotateScaleTouch());
        widthIcon.setRadius(radius * 0.8f);
        textIcons.add(widthIcon);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setColor(Color.BLACK);
    }

    // ------------------------------------------------------------------ layers

    @NonNull
    public List<BaseLayer> getStickers() {
        // The live list: changes made through it skip the listener and the redraw.
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Nullable
    public BaseLayer getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Makes the layer current (null clears the selection) and redraws.
     */
    public void setHandlingSticker(@Nullable BaseLayer sticker) {
        handlingSticker = sticker;
        updateCurrentTextSticker();
        invalidate();
    }

    private void updateCurrentTextSticker() {
        // Keeps the public currentTextSticker field in step; every assignment to handlingSticker
        // in this class is followed by this call.
        currentTextSticker = handlingSticker instanceof TextSticker2 ? (TextSticker2) handlingSticker : null;
    }

    @Nullable
    public TextSticker2 getCurrentTextSticker() {
        return handlingSticker instanceof TextSticker2 ? (TextSticker2) handlingSticker : null;
    }

    @Nullable
    public DoodleLayer getCurrentBitmapSticker() {
        return handlingSticker instanceof DoodleLayer ? (DoodleLayer) handlingSticker : null;
    }

    public int getBitmapStickerCount() {
        int count = 0;
        for (BaseLayer sticker : stickers) {
            if (sticker instanceof DoodleLayer) {
                count++;
            }
        }
        return count;
    }

    /**
     * Hides (true) or shows again the current text sticker, e.g. while its text is typed.
     */
    public void setHideCurrentTextSticker(boolean hide) {
        hideCurrentTextSticker = hide;
        invalidate();
    }

    /**
     * Adds the layer centred in the view, scaled to fit half of the view, makes it current and
     * notifies onStickerAdded. Before layout the placement waits for the view size.
     */
    public void addSticker(@NonNull final BaseLayer sticker) {
        // Before layout both sizes are 0, so the call is posted again until the view has a size to
        // centre in.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker);
                }
            });
            return;
        }
        // Only a layer with an identity matrix is placed, so one that arrives with a matrix, such
        // as a copy, keeps its position.
        if (sticker.getMatrix().isIdentity()) {
            placeSticker(sticker);
        }
        sticker.updateMatrix();
        stickers.add(sticker);
        handlingSticker = sticker;
        updateCurrentTextSticker();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Centres the layer and scales it to half of the smaller view side.
     */
    private void placeSticker(@NonNull BaseLayer sticker) {
        sticker.updateBounds();
        Matrix matrix = new Matrix();
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        if (width > 0 && height > 0) {
            matrix.postTranslate((getWidth() - width) / 2f, (getHeight() - height) / 2f);
            // For a 1080 x 1920 view and a 400 x 200 layer: translate by (340, 860) to centre it,
            // then scale 1080 / 2 / 400 = 1.35 about the view centre, so the layer is 540 wide.
            float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(width, height);
            matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        sticker.setMatrix(matrix);
    }

    /**
     * Removes the layer; returns false when it is not shown here.
     */
    public boolean removeSticker(@Nullable BaseLayer sticker) {
        // remove returns false for a layer not in the list, so removing twice notifies only once.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
            updateCurrentTextSticker();
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        // Released only after the listener has seen the layer.
        sticker.release();
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return removeSticker(handlingSticker);
    }

    /**
     * Moves the layer to the given drawing position (0 is drawn first); the index is clamped.
     */
    public void moveStickerToLayer(@Nullable BaseLayer sticker, int index) {
        if (sticker == null || !stickers.remove(sticker)) {
            return;
        }
        // The index counts positions after removal: with 3 other layers, 10 becomes 3, the top,
        // and -1 becomes 0, the bottom.
        index = Math.max(0, Math.min(index, stickers.size()));
        stickers.add(index, sticker);
        invalidate();
    }

    /**
     * Puts the current layer back to its first placement: centred, half the view, not flipped.
     */
    public void resetCurrentSticker() {
        if (handlingSticker == null) {
            return;
        }
        // placeSticker sets a fresh matrix, so any rotation, scale and move are dropped before the
        // flips are cleared.
        placeSticker(handlingSticker);
        handlingSticker.setFlippedHorizontally(false);
        handlingSticker.setFlippedVertically(false);
        invalidate();
    }

    public void flipCurrentSticker() {
        if (handlingSticker != null) {
            handlingSticker.flipHorizontal();
            invalidate();
        }
    }

    public void setIcons(@NonNull List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    @NonNull
    public List<StickerIcon> getIcons() {
        return icons;
    }

    @Nullable
    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(@Nullable OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /**
     * A locked view draws its layers but ignores touches.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * A constrained layer keeps its centre inside the view while dragged.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * While cut-out editing is shown the frame and icons are hidden.
     */
    public void setCutout(boolean cutout) {
        this.cutout = cutout;
        invalidate();
    }

    /**
     * In stretch mode a single finger drags the layer even when it starts outside it.
     */
    public void setStretchPro(boolean stretchPro) {
        this.stretchPro = stretchPro;
    }

    // ------------------------------------------------------------------ bitmap stickers

    /**
     * Applies a filter of the filter list (index is its position) to the bitmap sticker.
     */
    public void applyFilter(Context context, @Nullable DoodleLayer sticker, Filter filter, int index) {
        if (sticker == null) {
            return;
        }
        sticker.setItemState(context, filter, index);
        refreshSticker(context, sticker);
    }

    /**
     * Applies the adjust filters (brightness, contrast...) to the bitmap sticker.
     */
    public void applyFilter(Context context, @Nullable DoodleLayer sticker, AdjustFilter filter) {
        applyAdjustFilter(context, sticker, filter);
    }

    public void applyAdjustFilter(Context context, @Nullable DoodleLayer sticker, AdjustFilter filter) {
        if (sticker == null) {
            return;
        }
        sticker.applyConfig(context, filter);
        refreshSticker(context, sticker);
    }

    public void applyGlitch(Context context, @Nullable DoodleLayer sticker, Filter filter) {
        if (sticker == null) {
            return;
        }
        sticker.setItemStateDefault(context, filter);
        refreshSticker(context, sticker);
    }

    /**
     * Loads the sticker's output (cropped) image again through its filter state and swaps the
     * bitmap in. The sticker keeps its centre and its shown width.
     */
    public void refreshSticker(Context context, @NonNull final DoodleLayer sticker) {
        // At least 1 so Glide gets a positive size; override takes the longer side, so 400 x 200
        // loads at most 400 on that side.
        final int width = Math.max(1, sticker.getWidth());
        final int height = Math.max(1, sticker.getHeight());
        Glide.with(context).asBitmap().load(sticker.getOutputPath())
                .override(Math.max(width, height))
                .transform(sticker.getStateManager())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // With centre (500, 500) and shown width 300, a bitmap loaded at half the
                        // size shows 150 wide, so after moving the centre back it is scaled by 2
                        // about (500, 500). Moving comes first so the scale pivot is the old
                        // centre.
                        PointF center = sticker.getCenterPoint();
                        float shownWidth = sticker.getCurrentWidth();
                        sticker.setBitmap(resource);
                        PointF newCenter = sticker.getCenterPoint();
                        sticker.getMatrix().postTranslate(center.x - newCenter.x, center.y - newCenter.y);
                        float newWidth = sticker.getCurrentWidth();
                        if (newWidth > 0) {
                            sticker.getMatrix().postScale(shownWidth / newWidth, shownWidth / newWidth, center.x, center.y);
                        }
                        sticker.updateMatrix();
                        invalidate();
                    }

                    @Override
                    public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
                    }
                });
    }

    /**
     * While the eraser is on, one finger on the current bitmap sticker erases instead of moving it.
     */
    public void setEraser(boolean eraser) {
        this.eraser = eraser;
        DoodleLayer sticker = getCurrentBitmapSticker();
        // Switching the eraser off commits the current bitmap layer's history; switching it on
        // leaves the layer as it is.
        if (!eraser && sticker != null) {
            sticker.commitHistory();
        }
        invalidate();
    }

    public void setEraserType(int eraserType) {
        this.eraserType = eraserType;
    }

    public int getPaintWidthProgress() {
        return paintWidthProgress;
    }

    public void setPaintWidthProgress(int paintWidthProgress) {
        this.paintWidthProgress = paintWidthProgress;
    }

    /**
     * Stroke in layer pixels for the current width progress: 4dp at 0 up to 44dp at 100 on screen.
     */
    private Paint createEraserPaint(@NonNull BaseLayer sticker) {
        Paint paint = new Paint(eraserPaint);
        float scale = sticker.getCurrentScale();
        // Progress 30 gives 16 dp; at layer scale 2 the stroke is 8 dp in layer pixels, which
        // shows as 16 dp on screen.
        float width = DensityUtil.dp2px(getContext(), 4 + paintWidthProgress * 0.4f);
        paint.setStrokeWidth(scale > 0 ? width / scale : width);
        // Type 0 gets the CLEAR transfer mode; any other value leaves the transfer mode unset.
        paint.setXfermode(eraserType == 0 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        return paint;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Layers are drawn after the children, so they sit above every child view.
        drawStickers(canvas, true);
    }

    private void drawStickers(Canvas canvas, boolean withHandles) {
        for (BaseLayer sticker : stickers) {
            // Skips a layer only when it is both the current one and a text sticker being hidden.
            if (hideCurrentTextSticker && sticker == handlingSticker && sticker instanceof TextSticker2) {
                continue;
            }
            sticker.draw(canvas, getWidth(), getHeight());
        }
        // No border or icons while locked, in cut-out or eraser mode, with no current layer, or
        // while the current text sticker is hidden.
        if (!withHandles || locked || cutout || eraser || handlingSticker == null
                || (hideCurrentTextSticker && handlingSticker instanceof TextSticker2)) {
            return;
        }
        handlingSticker.getCornerPoints(corners);
        // Joins pair 0 to pairs 1 and 2, and pair 3 to pairs 1 and 2, so pairs 0 and 3 are
        // opposite corners.
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
        canvas.drawLine(corners[0], corners[1], corners[4], corners[5], borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
        canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
        for (StickerIcon icon : getShownIcons()) {
            if (icon.getPosition() == StickerIcon.RIGHT_CENTER) {
                // Midpoint of pairs 1 and 3, the edge shared by those two corners.
                icon.setCenter((corners[2] + corners[6]) / 2, (corners[3] + corners[7]) / 2);
            } else {
                // Every other position is taken as a corner index 0 to 3.
                int i = 2 * icon.getPosition();
                icon.setCenter(corners[i], corners[i + 1]);
            }
            icon.draw(canvas, iconPaint);
        }
    }

    private List<StickerIcon> getShownIcons() {
        if (!(handlingSticker instanceof TextSticker2)) {
            return icons;
        }
        // A new list on each call; text icons come after the base icons, so findIcon picks a base
        // icon where two overlap.
        List<StickerIcon> shown = new ArrayList<>(icons);
        shown.addAll(textIcons);
        return shown;
    }

    /**
     * Draws the children and the layers (no frame, no icons) into a width x height bitmap;
     * scale maps view pixels to bitmap pixels.
     */
    @NonNull
    public Bitmap createResultBitmap(float scale, int width, int height) {
        // scale is output size over view size; a 1080-wide view written into a 2160-wide bitmap
        // uses 2.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        // The parent's dispatchDraw draws only the children; the layers are then drawn without
        // frame or icons.
        super.dispatchDraw(canvas);
        drawStickers(canvas, false);
        return bitmap;
    }

    /**
     * The view as the user sees it (the children under the layers), for the overlay tool, whose
     * result replaces the working bitmap; the same render as createResultBitmap.
     */
    @NonNull
    public Bitmap createSnapshot(float scale, int width, int height) {
        return createResultBitmap(scale, width, height);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, touches go to the children as in any FrameLayout.
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Taking the gesture on down keeps it from the children whenever it starts on an icon
            // or a layer, or anywhere while erasing a bitmap layer.
            return (eraser && getCurrentBitmapSticker() != null)
                    || findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        // getActionMasked strips the pointer index bits, so second-finger down and up match their
        // cases.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch never starts during an icon or erase gesture; taking a new downMatrix
                // here lets a pinch start after a drag from the layer's current state.
                if (handlingSticker != null && currentMode != MODE_ICON && currentMode != MODE_ERASE
                        && event.getPointerCount() >= 2) {
                    oldDistance = GeometryUtils.twoPointerDistance(event);
                    oldRotation = GeometryUtils.twoPointerAngle(event);
                    GeometryUtils.midpointOfPointers(event, midPoint);
                    downMatrix.set(handlingSticker.getMatrix());
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the first pointer's offset from the down point; once set, moved stays true
                // until the next down.
                if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the pinch, and the finger left on screen does nothing
                // until the next down, since drag needs MODE_DRAG.
                if (currentMode == MODE_ZOOM_WITH_TWO_FINGER) {
                    currentMode = MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            default:
                break;
        }
        // Returning true keeps later events of this gesture coming to this view.
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        DoodleLayer bitmapSticker = getCurrentBitmapSticker();
        // Erasing takes the touch first, before icons or selection, and starts a path wherever the
        // finger lands.
        if (eraser && bitmapSticker != null) {
            currentMode = MODE_ERASE;
            bitmapSticker.startPath(downX, downY, createEraserPaint(bitmapSticker));
            invalidate();
            return true;
        }
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            handleIconTouchDown(event);
            return true;
        }
        BaseLayer touched = findSticker(downX, downY);
        // In stretch mode a touch outside every layer still drags the current one.
        if (touched == null && stretchPro && handlingSticker != null) {
            touched = handlingSticker;
        }
        if (touched == null) {
            currentMode = MODE_NONE;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onBlankTouched(event);
            }
            if (handlingSticker != null) {
                handlingSticker = null;
                updateCurrentTextSticker();
                invalidate();
            }
            // Returning false gives up the rest of the gesture; a blank touch also clears the
            // selection.
            return false;
        }
        handlingSticker = touched;
        updateCurrentTextSticker();
        // Drag moves are measured against this copy.
        downMatrix.set(touched.getMatrix());
        currentMode = MODE_DRAG;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerSelected(touched);
        }
        invalidate();
        return true;
    }

    /**
     * Records where an icon gesture starts: the layer centre is the pivot, the distance and angle
     * from it are the references for transformCurrentSticker.
     */
    public void handleIconTouchDown(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        if (currentIcon != null && currentIcon.getListener() instanceof StickerRotateScaleTouch) {
            // The width handle measures each move from its last resting state, recorded on up.
            currentIcon.onUp(this, event);
        }
        handlingSticker.getCenterPoint(midPoint);
        // A touch exactly on the centre gives a distance of 0, which makes transformCurrentSticker
        // do nothing for this gesture.
        oldDistance = GeometryUtils.pointDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
        oldRotation = GeometryUtils.lineAngle(midPoint.x, midPoint.y, event.getX(), event.getY());
        downMatrix.set(handlingSticker.getMatrix());
    }

    private void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case MODE_DRAG:
                dragCurrentSticker(event);
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    float newDistance = GeometryUtils.twoPointerDistance(event);
                    float newRotation = GeometryUtils.twoPointerAngle(event);
                    moveMatrix.set(downMatrix);
                    // Fingers going from 200 px apart to 300 px give 1.5, then limitScale clamps
                    // it; the rotation is the change in angle since the second finger went down.
                    float scale = limitScale(newDistance / oldDistance);
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                    handlingSticker.setMatrix(moveMatrix);
                }
                break;
            case MODE_ICON:
                if (handlingSticker != null && currentIcon != null) {
                    // The icon listener gets every move through onDown, not only the first touch.
                    currentIcon.onDown(this, event);
                }
                break;
            case MODE_ERASE:
                if (getCurrentBitmapSticker() != null) {
                    getCurrentBitmapSticker().extendPath(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
    }

    private void onTouchUp(MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        if (currentMode == MODE_ERASE && getCurrentBitmapSticker() != null) {
            getCurrentBitmapSticker().commitPath();
        } else if (currentMode == MODE_ICON && currentIcon != null && handlingSticker != null) {
            // The click fires only if the finger stayed within touch slop; onUp always follows.
            if (!moved) {
                currentIcon.onClick(this, event);
            }
            currentIcon.onUp(this, event);
        } else if (currentMode == MODE_DRAG && handlingSticker != null && !moved) {
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
                // The second click within 300 ms of the last one also reports a double tap;
                // lastClickTime is updated even with no listener set.
                if (now - lastClickTime < DOUBLE_TAP_TIMEOUT) {
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                }
            }
            lastClickTime = now;
        }
        endStickerTouch();
    }

    /**
     * Ends the current gesture; the next touch starts from the layer's new matrix.
     */
    public void endStickerTouch() {
        currentMode = MODE_NONE;
        currentIcon = null;
        if (handlingSticker != null) {
            handlingSticker.updateMatrix();
        }
        invalidate();
    }

    /**
     * Translates the current layer by the distance from the touch down point.
     */
    public void dragCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        moveMatrix.set(downMatrix);
        // The offset is measured from the down point against downMatrix, so rounding does not pile
        // up over many moves.
        moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
        handlingSticker.setMatrix(moveMatrix);
        if (constrained) {
            constrainSticker(handlingSticker);
        }
    }

    /**
     * Scales and rotates the current layer about its centre, following the pointer of an icon.
     */
    public void transformCurrentSticker(MotionEvent event) {
        // A zero reference distance would divide by zero in the scale ratio.
        if (handlingSticker == null || oldDistance == 0) {
            return;
        }
        float newDistance = GeometryUtils.pointDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = GeometryUtils.lineAngle(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        float scale = limitScale(newDistance / oldDistance);
        moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(moveMatrix);
    }

    /**
     * Clamps a gesture scale so the layer width stays between its min and max size.
     */
    private float limitScale(float scale) {
        if (handlingSticker == null) {
            return scale;
        }
        Matrix matrix = new Matrix(downMatrix);
        float[] values = new float[9];
        matrix.getValues(values);
        // hypot of MSCALE_X and MSKEW_Y is the matrix's x-axis scale with rotation included:
        // rotated 90 degrees at scale 2 gives hypot(0, 2) = 2, times the layer width.
        float width = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]) * handlingSticker.getWidth();
        if (width <= 0) {
            return scale;
        }
        float minSize = handlingSticker.getMinSize();
        float maxSize = handlingSticker.getMaxSize();
        // For a 100 px width with a 50 px minimum, a gesture of 0.3 would give 30 px, so the scale
        // becomes 0.5. A size of 0 or less means no limit, and the maximum is checked last, so it
        // wins if it is below the minimum.
        if (minSize > 0 && width * scale < minSize) {
            scale = minSize / width;
        }
        if (maxSize > 0 && width * scale > maxSize) {
            scale = maxSize / width;
        }
        return scale;
    }

    /**
     * Moves the layer back so its centre stays inside the view.
     */
    private void constrainSticker(@NonNull BaseLayer sticker) {
        PointF center = sticker.getCenterPoint();
        float dx = 0;
        float dy = 0;
        // In a 1080-wide view, a centre at x = -40 gives dx = 40 and one at 1200 gives -120.
        if (center.x < 0) {
            dx = -center.x;
        } else if (center.x > getWidth()) {
            dx = getWidth() - center.x;
        }
        if (center.y < 0) {
            dy = -center.y;
        } else if (center.y > getHeight()) {
            dy = getHeight() - center.y;
        }
        if (dx != 0 || dy != 0) {
            sticker.getMatrix().postTranslate(dx, dy);
            sticker.updateMatrix();
        }
    }

    /**
     * Centre of the layer in view coordinates.
     */
    @NonNull
    public PointF getStickerCenter(@NonNull BaseLayer sticker) {
        return sticker.getCenterPoint();
    }

    @Nullable
    private StickerIcon findIcon(float x, float y) {
        if (handlingSticker == null || cutout) {
            return null;
        }
        for (StickerIcon icon : getShownIcons()) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * The top-most layer under the point.
     */
    @Nullable
    private BaseLayer findSticker(float x, float y) {
        // Searches a reversed copy so the top layer is tested first and the drawing order stays
        // untouched.
        List<BaseLayer> reversed = new ArrayList<>(stickers);
        Collections.reverse(reversed);
        for (BaseLayer sticker : reversed) {
            if (sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }
}
