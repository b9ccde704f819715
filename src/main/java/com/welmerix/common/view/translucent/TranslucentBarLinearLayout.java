/*
 * A LinearLayout that pads itself for system bar insets and can paint the bars over its content.
 * Its flags come from XML and live in an OnApplyWindowInsetsListenerImp, which applies them on
 * each insets pass; the setters and getters here forward to that object. After the children draw,
 * TranslucentBarRenderer paints the bars when the context is a TranslucentBarHost.
 */
package com.welmerix.common.view.translucent;

import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import translucentbar.TranslucentBarHost;
import translucentbar.TranslucentBarRenderer;
import translucentbar.WindowInsetsPadding;

public class TranslucentBarLinearLayout
        extends LinearLayout implements WindowInsetsPadding {

    /**
     * Keeps the padding and consume flags; the getters, setters and insets callback all use this
     * single object.
     */
    private final OnApplyWindowInsetsListenerImp windowInsetsListener;
    /**
     * Reused across draws so dispatchDraw creates no Paint each frame.
     */
    private final Paint barPaint;

    public TranslucentBarLinearLayout(Context context, @Nullable AttributeSet attrs) {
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
        // Drawing children first keeps the bars above them.
        super.dispatchDraw(canvas);
        // With a context that is not a TranslucentBarHost, only the children are drawn.
        if (getContext() instanceof TranslucentBarHost) {
            TranslucentBarRenderer.drawBars((TranslucentBarHost) getContext(), this, this, canvas ,barPaint);
        }
    }

    /**
     * The new flag is applied when insets next reach this view; this call does not trigger that.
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

    public TranslucentBarLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used when attrs is null or an attribute is absent: both paddings on, insets not
        // consumed.
        boolean allowStatePadding = true
                ,allowNavigationPadding = true
                ,consumeSystemWindowInsets = false;
        if (attrs != null) {
            // Includes defStyleAttr so a theme style can set these flags.
            TypedArray array = context.obtainStyledAttributes(attrs, SquareViewStyleable.TranslucentBarLinearLayout
                    ,defStyleAttr ,0);
            allowStatePadding = array.getBoolean(SquareViewStyleable.TranslucentBarLinearLayout_allowStatusBarPadding, allowStatePadding);
            allowNavigationPadding = array.getBoolean(SquareViewStyleable.TranslucentBarLinearLayout_allowNavigationBarPadding,allowNavigationPadding);
            consumeSystemWindowInsets = array.getBoolean(SquareViewStyleable.TranslucentBarLinearLayout_consumeSystemWindowInsets,consumeSystemWindowInsets);
            array.recycle();
        }
        windowInsetsListener = new OnApplyWindowInsetsListenerImp(allowStatePadding, allowNavigationPadding, consumeSystemWindowInsets);
        // From now on the listener rewrites this view's top and bottom padding on every insets
        // dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(this,windowInsetsListener);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
    }
}
