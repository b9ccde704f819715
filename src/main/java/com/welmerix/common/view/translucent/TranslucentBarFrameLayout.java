/*
 * A FrameLayout that turns status and navigation bar insets into top and bottom padding through an
 * OnApplyWindowInsetsListenerImp built from its XML flags. If the context is a TranslucentBarHost,
 * it draws the bars over its children via TranslucentBarRenderer after each child pass. The
 * setters and getters forward to that listener, which owns the state.
 */
package com.welmerix.common.view.translucent;

import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import translucentbar.TranslucentBarHost;
import translucentbar.TranslucentBarRenderer;
import translucentbar.WindowInsetsPadding;

public class TranslucentBarFrameLayout
        extends FrameLayout implements WindowInsetsPadding {

    /**
     * Sole holder of the padding and consume flags, shared by the getters, setters and the insets
     * callback.
     */
    private final OnApplyWindowInsetsListenerImp windowInsetsListener;
    /**
     * Allocated once and reused for each draw, so no Paint is created per frame.
     */
    private final Paint barPaint;

    public TranslucentBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        // Children are drawn before the bars, so the bars overlay them.
        super.dispatchDraw(canvas);
        // Bars are drawn only when this view's own context is a TranslucentBarHost.
        if (getContext() instanceof TranslucentBarHost) {
            TranslucentBarRenderer.drawBars((TranslucentBarHost) getContext(), this, this, canvas ,barPaint);
        }
    }

    /**
     * Stored in the listener; the padding changes only when insets are next applied.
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

    public TranslucentBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults when attrs is null or an attribute is unset: pad for both bars and do not
        // consume the insets.
        boolean allowStatePadding = true
                ,allowNavigationPadding = true
                ,consumeSystemWindowInsets = false;
        if (attrs != null) {
            // Passing defStyleAttr lets a theme style provide these attributes too.
            TypedArray array = context.obtainStyledAttributes(attrs, SquareViewStyleable.TranslucentBarFrameLayout
                    ,defStyleAttr ,0);
            allowStatePadding = array.getBoolean(SquareViewStyleable.TranslucentBarFrameLayout_allowStatusBarPadding, allowStatePadding);
            allowNavigationPadding = array.getBoolean(SquareViewStyleable.TranslucentBarFrameLayout_allowNavigationBarPadding,allowNavigationPadding);
            consumeSystemWindowInsets = array.getBoolean(SquareViewStyleable.TranslucentBarFrameLayout_consumeSystemWindowInsets,consumeSystemWindowInsets);
            array.recycle();
        }
        windowInsetsListener = new OnApplyWindowInsetsListenerImp(allowStatePadding, allowNavigationPadding, consumeSystemWindowInsets);
        // Registered after the listener is built, so every later insets pass sets this view's top
        // and bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(this,windowInsetsListener);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
    }
}
