/*
 * A ConstraintLayout that pads itself for the status and navigation bars through an
 * OnApplyWindowInsetsListenerImp. When its context implements TranslucentBarHost, it also paints
 * bars with TranslucentBarRenderer on top of its children. The three flags are read from XML once
 * in the constructor and can be changed later through setters that forward to the listener. The
 * two getters report the listener's current values.
 */
package com.welmerix.common.view.translucent;

import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import translucentbar.TranslucentBarHost;
import translucentbar.TranslucentBarRenderer;
import translucentbar.WindowInsetsPadding;

public class TranslucentBarConstraintLayout
        extends ConstraintLayout implements WindowInsetsPadding {

    /**
     * Holds the only copy of the padding and consume flags; this layout stores none itself, so its
     * getters and setters always reflect this object.
     */
    private final OnApplyWindowInsetsListenerImp windowInsetsListener;
    /**
     * Created once in the constructor and reused on every draw, so dispatchDraw allocates no Paint
     * per frame.
     */
    private final Paint barPaint;

    public TranslucentBarConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    public boolean isNavigationBarPaddingAllowed() {
        return windowInsetsListener.isNavigationBarPaddingAllowed();
    }

    @Override
    public boolean isStatusBarPaddingAllowed() {
        return windowInsetsListener.isStatusBarPaddingAllowed();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bars painted afterwards sit on top of them.
        super.dispatchDraw(canvas);
        // Only the view's own context is checked; if it is not a TranslucentBarHost, nothing
        // beyond the children is drawn.
        if (getContext() instanceof TranslucentBarHost) {
            TranslucentBarRenderer.drawBars((TranslucentBarHost) getContext(), this, this, canvas ,barPaint);
        }
    }

    /**
     * Takes effect at the next insets dispatch to this view, since the listener reads the flag
     * only then.
     */
    public void setAllowNavigationBarPadding(boolean allowNavigationBarPadding) {
        windowInsetsListener.setAllowNavigationBarPadding(allowNavigationBarPadding);
    }

    public void setAllowStatusBarPadding(boolean allowStatusBarPadding) {
        windowInsetsListener.setAllowStatusBarPadding(allowStatusBarPadding);
    }

    public void setConsumeSystemWindowInsets(boolean consumeSystemWindowInsets) {
        windowInsetsListener.setConsumeSystemWindowInsets(consumeSystemWindowInsets);
    }

    public TranslucentBarConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults used when attrs is null or an attribute is missing: both paddings allowed,
        // insets passed on to children.
        boolean allowStatePadding = true
                ,allowNavigationPadding = true
                ,consumeSystemWindowInsets = false;
        if (attrs != null) {
            // defStyleAttr is passed on so a theme style can supply the flags as well as the XML
            // tag.
            TypedArray array = context.obtainStyledAttributes(attrs, SquareViewStyleable.TranslucentBarConstraintLayout,defStyleAttr ,0);
            allowStatePadding = array.getBoolean(SquareViewStyleable.TranslucentBarConstraintLayout_allowStatusBarPadding, allowStatePadding);
            allowNavigationPadding = array.getBoolean(SquareViewStyleable.TranslucentBarConstraintLayout_allowNavigationBarPadding,allowNavigationPadding);
            consumeSystemWindowInsets = array.getBoolean(SquareViewStyleable.TranslucentBarConstraintLayout_consumeSystemWindowInsets,consumeSystemWindowInsets);
            array.recycle();
        }
        windowInsetsListener = new OnApplyWindowInsetsListenerImp(allowStatePadding,allowNavigationPadding,consumeSystemWindowInsets);
        // From here on, every insets dispatch to this view goes through the listener, which
        // rewrites its top and bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(this , windowInsetsListener);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
    }
}
