/*
 * Draws a colour picker as a gradient bar with a round thumb and reports the colour under the
 * thumb to listeners. The bar and the thumb are each painted once into an offscreen bitmap, which
 * onDraw then blits into place; two dirty flags decide when each bitmap is repainted. On each
 * resize, onSizeChanged fixes the bar rectangle, builds the gradient from that rectangle and sizes
 * the bitmaps, in that order. onDraw then paints lazily and fires the ready callback once after
 * each resize, provided a ready listener is set. Touches move curX or curY, and the colour is read
 * back by sampling a pixel of the bar bitmap at that position rather than by interpolating the
 * colour list.
 */
package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.LogUtils;

import config.BitmapConfigHolder;
import app.resources.StyleableIds;
import photo.to.video.music.slideshow.R;

public class ColorPickerView extends View {
    private int barTop;
    private int barLeft;
    private int barBottom;
    private int barRight;
    /**
     * Horizontal margin of 15dp between each view edge and the bar; it also fixes the thumb's x
     * position in vertical mode.
     */
    private int inset;
    /**
     * Thumb centre in view coordinates. Integer.MAX_VALUE in both coordinates means the thumb has
     * not been placed yet, and onSizeChanged replaces that with the view centre.
     */
    private int curX;
    private int curY;
    private int currentColor;
    private int indicatorColor;
    private boolean showIndicator;
    /**
     * Set when the thumb bitmap must be repainted before onDraw next uses it.
     */
    private boolean indicatorDirty = true;
    /**
     * Set when the bar bitmap must be repainted; setColors, setOrientation and state restore set
     * it, and drawBar clears it.
     */
    private boolean gradientDirty = true;
    /**
     * Set by updateBounds so that the next onDraw calls the ready listener; it stays set until a
     * listener is present to receive the call.
     */
    private boolean readyPending;

    private int thumbRadius;
    private RectF thumbBounds;
    private int[] colors;
    private Orientation orientation;
    private LinearGradient gradient;
    private Bitmap barBitmap;
    private Bitmap thumbBitmap;
    private ColorPickerListener colorPickerChangeListener;
    private ColorResetListener resetListener;
    private ColorReadyListener readyListener;
    private final Rect barRect = new Rect();
    private final Rect thumbRect = new Rect();
    private final Paint barPaint;
    private final Paint thumbPaint;
    /**
     * True between an accepted ACTION_DOWN and the ACTION_UP that ends the pick, so a lift outside
     * the band still sends onPickEnd.
     */
    boolean touchActive;
    private Context context;

    public interface ColorPickerListener {
        void onColorChanged(ColorPickerView view, int color, int progress);

        void onPickStart(ColorPickerView view);

        void onPickEnd(ColorPickerView view);
    }

    public interface ColorResetListener {
    }

    public interface ColorReadyListener {
        void onReady(ColorPickerView view, boolean gradientChanged, int indicatorLeft);
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public ColorPickerView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, @Nullable final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 1x1 placeholders keep getPixel and drawBitmap valid before the first resize
        // allocates bitmaps sized to the bar.
        barBitmap = Bitmap.createBitmap(1, 1, BitmapConfigHolder.INSTANCE.getBitmapConfig());
        thumbBitmap = Bitmap.createBitmap(1, 1, BitmapConfigHolder.INSTANCE.getBitmapConfig());
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        // Sentinel for an unplaced thumb; onSizeChanged checks for it.
        curY = curX = Integer.MAX_VALUE;
        touchActive = false;
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.COLOR_PICKER_VIEW, defStyle, 0);
        indicatorColor = attributes.getColor(1, ResourcesCompat.getColor(getResources(), R.color.white, null));
        orientation = attributes.getInteger(0,0)==0 ?
                Orientation.HORIZONTAL : Orientation.VERTICAL;
        showIndicator = attributes.getBoolean(1, true);
        inset = DensityUtil.dp2px(context, 15.f);

        thumbBounds = new RectF();
        attributes.recycle();

        this.context = context;
    }

    /**
     * Converts the thumb position to bar-bitmap coordinates and samples that pixel; in horizontal
     * mode the row is the bar's middle, and in vertical mode the column is. Positions before the
     * bar clamp to 1 and positions past it clamp to the last pixel. For example, with barRect.left
     * = 45 and curX = 145, x = 100. The result is also cached in currentColor, which the touch
     * handler passes to listeners.
     */
    private int pickColor() {
        int x = 0;
        int y = 0;
        if (orientation == Orientation.HORIZONTAL) {
            y = (barRect.bottom - barRect.top) / 2;
            if (curX < barRect.left) {
                x = 1;
            } else if (curX > barRect.right) {
                x = barBitmap.getWidth() - 1;
            } else {
                x = curX - barRect.left;
            }
        } else {
            x = (barRect.right - barRect.left) / 2;
            if (curY < barRect.top) {
                y = 1;
            } else if (curY > barRect.bottom) {
                y = barBitmap.getHeight() - 1;
            } else {
                y = curY - barRect.top;
            }
        }
        currentColor = normalizeColor(barBitmap.getPixel(x, y));
        return currentColor;
    }

    /**
     * Runs on every resize: it sets the thumb radius to 10dp, moves the thumb to the right end of
     * the bar (width - inset - thumbRadius), copies the bar edges into barRect and arms the ready
     * callback. Because curX is reset here, a resize discards any earlier horizontal position.
     */
    private void updateBounds() {

        thumbRadius = DensityUtil.dp2px(context, 10.f);
        curX = getWidth() - inset - thumbRadius;
        barRect.set(barLeft, barTop, barRight, barBottom);
        readyPending = true;
    }

    /**
     * Replaces both bitmaps with new ones sized to barRect and to the thumb diameter. It must run
     * after barRect is set, because Bitmap.createBitmap throws if either side is zero or less. The
     * old bitmaps are recycled first, so nothing may keep using them afterwards.
     */
    private void recreateBitmaps() {
        int barHeight = barRect.height();
        int barWidth = barRect.width();
        int thumbSize = thumbRadius * 2;

        if (barBitmap != null && !barBitmap.isRecycled()) {
            barBitmap.recycle();
            barBitmap = null;
        }
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
        barBitmap = Bitmap.createBitmap(barWidth, barHeight, BitmapConfigHolder.INSTANCE.getBitmapConfig());
        thumbBitmap = Bitmap.createBitmap(thumbSize, thumbSize, BitmapConfigHolder.INSTANCE.getBitmapConfig());
        if (showIndicator) {
            indicatorDirty = true;
        }
    }

    /**
     * Paints the bar bitmap at its own origin. An opaque black base goes down first, so any
     * translucent gradient stops blend over black rather than over transparency, and the gradient
     * is drawn on top. Vertical bars get a corner radius of half their width, which rounds their
     * ends. The shader is cleared afterwards because onDraw reuses barPaint to blit the bitmaps.
     */
    private void drawBar() {
        Canvas barCanvas = new Canvas(barBitmap);
        RectF barRect = new RectF(0, 0, barBitmap.getWidth(), barBitmap.getHeight());
        float radius = 0;
        if (orientation == Orientation.HORIZONTAL) {
            radius = 0;
        } else {
            radius = barBitmap.getWidth() / 2;
        }
        barPaint.setColor(0xff000000);
        barCanvas.drawRoundRect(barRect, radius, radius, barPaint);
        barPaint.setShader(gradient);
        barCanvas.drawRoundRect(barRect, radius, radius, barPaint);
        barPaint.setShader(null);
        gradientDirty = false;
    }

    /**
     * Draws a filled circle of radius thumbRadius - 3 centred in the thumb bitmap, which leaves
     * 3px on each side for the grey shadow layer.
     */
    private void drawThumb() {
        thumbPaint.setColor(indicatorColor);
        thumbPaint.setShadowLayer(3, 0, 0, 0xff888888);
        Canvas thumbCanvas = new Canvas(thumbBitmap);
        thumbCanvas.drawCircle(thumbRadius, thumbRadius, thumbRadius - 3, thumbPaint);
        indicatorDirty = false;
    }

    /**
     * Accepts a point only if it lies more than thumbRadius inside the bar ends along the bar's
     * axis, so the thumb centre stays where the whole thumb fits; the other axis is not checked.
     * For instance, with barLeft = 45 and thumbRadius = 30, x = 75 is rejected and x = 76 is
     * accepted.
     */
    private boolean isInside(int x, int y) {
        if (orientation == Orientation.HORIZONTAL) {
            if (x <= barLeft + thumbRadius) {
                return false;
            }
            if (x >= barRight - thumbRadius) {
                return false;
            }
        } else {
            if (y <= barTop + thumbRadius) {
                return false;
            }
            if (y >= barBottom - thumbRadius) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the colour into channels to log them; Color.argb rebuilds the same packed value, so
     * the result equals the input.
     */
    private int normalizeColor(final int color){
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        LogUtils.logDebug("color----","a=="+a+", red="+r+", green="+g+", blue=="+b);
        return Color.argb(a,r, g,b);
    }

    /**
     * LinearGradient spreads these ten stops evenly because setColors passes no positions; the two
     * final whites make the last ninth of the bar solid white.
     */
    public int[] getDefaultColors() {
        final int[] colors = new int[10];
        int index = 0;
        colors[index++] = 0xff000000;
        colors[index++] = 0xff0000ff;
        colors[index++] = 0xff00ff00;
        colors[index++] = 0xff00ffff;
        colors[index++] = 0xffff0000;
        colors[index++] = 0xffff00ff;
        colors[index++] = 0xffffff00;
        colors[index++] = 0xff999999;
        colors[index++] = 0xffffffff;
        colors[index++] = 0xffffffff;
        return colors;
    }

    /**
     * Samples the bar at the current thumb position on every call and updates currentColor as a
     * side effect.
     */
    public int getColor() {
        return pickColor();
    }

    public int getCurX() {
        return curX;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar bitmap is repainted only when the gradient has changed; it is then drawn into
        // barRect.
        if (gradientDirty) {
            drawBar();
        }
        canvas.drawBitmap(barBitmap, null, barRect, barPaint);
        if (showIndicator) {
            if (indicatorDirty) {
                drawThumb();
            }
            // Both rectangles centre the thumb bitmap on curX, curY; thumbBounds holds the same
            // bounds as floats.
            thumbRect.set(curX - thumbRadius, curY - thumbRadius, curX + thumbRadius, curY + thumbRadius);
            thumbBounds.set(curX - thumbRadius, curY - thumbRadius, curX + thumbRadius, curY + thumbRadius);
            canvas.drawBitmap(thumbBitmap, null, thumbRect, barPaint);
        }
        // Reports curX once after each updateBounds; without a listener the flag stays set for a
        // later draw.
        if (readyPending && readyListener != null) {
            readyListener.onReady(this, true, curX);
            readyPending = false;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Width follows an exact spec, or otherwise the suggested minimum plus padding, with a floor
     * of 420px in horizontal mode and 70px in vertical mode. The height passed to
     * setMeasuredDimension is a fixed 33dp; chosenHeight only feeds the log line.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth = 0;
        int chosenHeight = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            chosenWidth = widthSize;
        } else {
            chosenWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            chosenHeight = heightSize;
        } else {
            chosenHeight = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        }
        chosenWidth = Math.max(chosenWidth, orientation == Orientation.HORIZONTAL ? 420 : 70);
        chosenHeight = Math.max(chosenHeight, orientation == Orientation.HORIZONTAL ? 70 : 420);
        LogUtils.logDebug("colorPickerview", "height==" + chosenHeight);
        setMeasuredDimension(chosenWidth, DensityUtil.dp2px(context, 33.f));
    }

    /**
     * Restores position, colour list and bitmaps from SavedState, and gradientDirty forces the bar
     * to be repainted. If onSizeChanged runs afterwards, it passes the restored colours to
     * setColors instead of the defaults.
     */
    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            curX = savedState.curX;
            curY = savedState.curY;
            colors = savedState.colors;
            barBitmap = savedState.barBitmap;
            if (showIndicator) {
                thumbBitmap = savedState.thumbBitmap;
                indicatorDirty = true;
            }
            gradientDirty = true;
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Stores the live bitmaps themselves in the state; the thumb bitmap is stored only when the
     * indicator is shown, and otherwise the field stays null.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.curX = curX;
        ss.curY = curY;
        ss.colors = colors;
        ss.barBitmap = barBitmap;
        if (showIndicator) {
            ss.thumbBitmap = thumbBitmap;
        }
        return ss;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar spans the full width less the inset on each side, and the full height less the
        // vertical padding.
        barTop = getPaddingTop();
        barLeft = inset;
        barBottom = getMeasuredHeight() - getPaddingBottom();
        barRight = getMeasuredWidth() - inset;
        LogUtils.logDebug("colorpickview---onLayout", "curX==" + curX + ", curY==" + curY);
        // curX == curY also holds when both coordinates are still at the MAX_VALUE sentinel, and
        // the thumb is then centred. For a 400x90 view that gives (200, 45), after which
        // updateBounds moves curX to the right end.
        if (curX == curY || curY == Integer.MAX_VALUE) {
            curX = getWidth() / 2;
            curY = getHeight() / 2;
        }
        // Order matters here: updateBounds fills barRect, setColors builds the gradient from
        // barRect, and recreateBitmaps sizes the bitmaps from it.
        updateBounds();
        if (colors == null) {
            setColors(getDefaultColors());
        } else {
            setColors(colors);
        }
        recreateBitmaps();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the allowed band are consumed without moving the thumb; a lift there
        // still ends a pick that was started.
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (!isInside(x, y)) {
            if (touchActive && event.getActionMasked() == MotionEvent.ACTION_UP) {
                touchActive = false;
                if (colorPickerChangeListener != null) {
                    colorPickerChangeListener.onPickEnd(this);
                }
            }
            return true;
        }
        // Horizontal picks snap the thumb to the vertical centre; vertical picks fix its x at the
        // same right-end position that updateBounds uses.
        if (orientation == Orientation.HORIZONTAL) {
            curX = x;
            curY = getHeight() / 2;
        } else {
            curY = y;
            curX = getWidth() - inset - thumbRadius;
        }
        // Each branch samples a colour only when a listener exists, so otherwise currentColor is
        // not updated. On ACTION_UP the listener receives onPickEnd before the final
        // onColorChanged, and the progress argument is curX in both orientations.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            if (colorPickerChangeListener != null) {
                colorPickerChangeListener.onPickStart(this);
                pickColor();
                colorPickerChangeListener.onColorChanged(this, this.currentColor, curX);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchActive = false;
            if (colorPickerChangeListener != null) {
                colorPickerChangeListener.onPickEnd(this);
                pickColor();
                colorPickerChangeListener.onColorChanged(this, currentColor, curX);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (colorPickerChangeListener != null) {
                pickColor();
                colorPickerChangeListener.onColorChanged(this, currentColor, curX);
            }
        }

        // Every touch is consumed, so the rest of the gesture keeps arriving at this view.
        invalidate();
        return true;
    }

    /**
     * Stores the stops and rebuilds the gradient along the bar's axis from barRect. Before the
     * first resize this spans a zero-size rect, and onSizeChanged rebuilds it. LinearGradient
     * needs at least two colours and throws otherwise.
     */
    public void setColors(final int... colors) {
        gradient = null;
        this.colors = colors;
        if (orientation == Orientation.HORIZONTAL) {
            gradient = new LinearGradient(barRect.left, barRect.top,
                    barRight, barRect.top,
                    colors, null, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(barRect.left, barRect.top,
                    barRect.left, barRect.bottom,
                    colors, null, Shader.TileMode.CLAMP);
        }
        gradientDirty = true;
        invalidate();
    }

    /**
     * Moves the thumb without clamping, sampling a colour or notifying listeners.
     */
    public void setCurX(int curX) {
        this.curX = curX;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        indicatorDirty = true;
        invalidate();
    }

    public void setOnColorPickerChangeListener(final ColorPickerListener listener) {
        colorPickerChangeListener = listener;
    }

    public void setOnResetListener(final ColorResetListener listener) {
        resetListener = listener;
    }

    /**
     * Marks both bitmaps for repainting and requests a new layout; the gradient object itself is
     * rebuilt only when setColors runs.
     */
    public void setOrientation(Orientation ori) {
        orientation = ori;
        indicatorDirty = true;
        gradientDirty = true;
        requestLayout();
    }

    public void setReadyListener(ColorReadyListener listener) {
        readyListener = listener;
    }

    /**
     * Holds position, colors and bitmaps. The thumb bitmap is written last and may be null.
     */
    private static class SavedState extends BaseSavedState {
        Bitmap barBitmap;
        Bitmap thumbBitmap;
        int curX;
        int curY;
        int[] colors;

        /**
         * The thumb bitmap starts as null, and onSaveInstanceState sets it only when the indicator
         * is shown.
         */
        SavedState(final Parcelable superState) {
            super(superState);
            thumbBitmap = null;
        }

        /**
         * Reads the fields in exactly the order that writeToParcel writes them: curX, curY, bar
         * bitmap, colour array, thumb bitmap. Changing the order on one side alone corrupts the
         * restored state.
         */
        private SavedState(final Parcel in) {
            super(in);
            curX = in.readInt();
            curY = in.readInt();
            barBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            colors = in.createIntArray();
            thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(curX);
            out.writeInt(curY);
            out.writeParcelable(barBitmap, flags);
            out.writeIntArray(colors);
            out.writeParcelable(thumbBitmap, flags);
        }
    }
}
