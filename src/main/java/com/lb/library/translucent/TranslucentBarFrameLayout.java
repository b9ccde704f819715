/*
 * Reads its bar padding flags and bar colours from the TranslucentBarLinearLayout styleable into a
 * WindowInsetsHelper, which then gets each insets pass the view sees: the legacy fitSystemWindows
 * rect, the rect filled by computeSystemWindowInsets and the WindowInsets of onApplyWindowInsets.
 * After the children are drawn, the helper draws on top of them using the view's size and current
 * padding. The public setters write straight into the helper's fields, and only the two colour
 * setters ask for a redraw.
 */
package com.lb.library.translucent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

import com.lb.library.configuration.ConfigurationFrameLayout;

import util.Styleable;
import app.util2.ViewUtils;

/**
 * FrameLayout (same attributes as TranslucentBarLinearLayout) that pads for system bars only on the sides allowed by its flags and paints the
 * padded strips in the bar colours.
 */
public class TranslucentBarFrameLayout extends ConfigurationFrameLayout {
    private final WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper();


    public TranslucentBarFrameLayout(Context context, @Nullable AttributeSet attrs) {
        // Delegates with default style 0, so this constructor also reads the styled attributes.
        this(context, attrs, 0);
    }

    public TranslucentBarFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, as when the view is built in code, the helper keeps its own defaults;
        // each getBoolean and getColor below also falls back to the helper's current value when
        // that attribute is absent.
        if (attrs != null) {
            TypedArray type = context.obtainStyledAttributes(attrs, Styleable.TranslucentBarLinearLayout, defStyleAttr, 0);
            windowInsetsHelper.allowStatusBarPadding = type.getBoolean(Styleable.TranslucentBarLinearLayout_allowStatusBarPadding, windowInsetsHelper.allowStatusBarPadding);
            windowInsetsHelper.allowNavigationBarPadding = type.getBoolean(Styleable.TranslucentBarLinearLayout_allowNavigationBarPadding, windowInsetsHelper.allowNavigationBarPadding);
            windowInsetsHelper.allowNavigationBarPaddingLeft = type.getBoolean(Styleable.TranslucentBarLinearLayout_allowNavigationBarPaddingLeft, windowInsetsHelper.allowNavigationBarPaddingLeft);
            windowInsetsHelper.allowNavigationBarPaddingRight = type.getBoolean(Styleable.TranslucentBarLinearLayout_allowNavigationBarPaddingRight, windowInsetsHelper.allowNavigationBarPaddingRight);
            windowInsetsHelper.allowNavigationBarPaddingBottom = type.getBoolean(Styleable.TranslucentBarLinearLayout_allowNavigationBarPaddingBottom, windowInsetsHelper.allowNavigationBarPaddingBottom);
            windowInsetsHelper.allowLandscapeDisplayCutout = type.getBoolean(Styleable.TranslucentBarLinearLayout_allowLandscapeDisplayCutout, windowInsetsHelper.allowLandscapeDisplayCutout);
            windowInsetsHelper.statusBarColor = type.getColor(Styleable.TranslucentBarLinearLayout_statusBarColor, windowInsetsHelper.statusBarColor);
            windowInsetsHelper.navigationBarColor = type.getColor(Styleable.TranslucentBarLinearLayout_navigationBarColor, windowInsetsHelper.navigationBarColor);
            // Recycled only after all eight reads, since a TypedArray must not be read once it is
            // returned.
            type.recycle();
        }
    }

    /**
     * Ignoring any listener keeps onApplyWindowInsets in the dispatch path, because a set listener
     * would be called in its place and the helper would never see those insets.
     */
    @Override
    public void setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
        // 不允许设置
    }

    @Override
    public WindowInsets computeSystemWindowInsets(WindowInsets oldInsets, Rect outf) {
        // Super fills outf first; the helper then gets that rect along with the layout direction,
        // while the insets returned are the ones the superclass produced.
        WindowInsets newInsets = super.computeSystemWindowInsets(oldInsets, outf);
        windowInsetsHelper.interceptInsets(outf, ViewUtils.isLayoutRtl(this));
        return newInsets;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the bar strips painted by the helper end up over them.
        super.dispatchDraw(canvas);
        windowInsetsHelper.drawBars(canvas, getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The helper gets the rect, with the layout direction, before the superclass applies it.
        windowInsetsHelper.interceptInsets(insets, ViewUtils.isLayoutRtl(this));
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The helper is handed the insets before the superclass processes them.
        windowInsetsHelper.dispatchInsets(insets);
        return super.onApplyWindowInsets(insets);
    }

    /**
     * 是否允许横屏状态下使用挖孔屏。
     */
    public void setAllowLandscapeDisplayCutout(boolean allowLandscapeDisplayCutout) {
        windowInsetsHelper.allowLandscapeDisplayCutout = allowLandscapeDisplayCutout;
    }

    /**
     * 是否允许进行导航栏适配，默认true（允许）。
     */
    public void setAllowNavigationBarPadding(boolean allowNavigationBarPadding) {
        // Stores the flag only; unlike the colour setters it requests neither layout nor redraw.
        windowInsetsHelper.allowNavigationBarPadding = allowNavigationBarPadding;
    }

    /**
     * 是否允许下方导航栏适配，默认true（允许）。
     */
    public void setAllowNavigationBarPaddingBottom(boolean allowNavigationBarPaddingBottom) {
        windowInsetsHelper.allowNavigationBarPaddingBottom = allowNavigationBarPaddingBottom;
    }

    /**
     * 是否允许左侧导航栏适配，默认true（允许）。
     */
    public void setAllowNavigationBarPaddingLeft(boolean allowNavigationBarPaddingLeft) {
        windowInsetsHelper.allowNavigationBarPaddingLeft = allowNavigationBarPaddingLeft;
    }

    /**
     * 是否允许右侧导航栏适配，默认true（允许）。
     */
    public void setAllowNavigationBarPaddingRight(boolean allowNavigationBarPaddingRight) {
        windowInsetsHelper.allowNavigationBarPaddingRight = allowNavigationBarPaddingRight;
    }

    /**
     * 是否允许进行状态栏适配，默认false（不允许）。
     */
    public void setAllowStatusBarPadding(boolean allowStatusBarPadding) {
        windowInsetsHelper.allowStatusBarPadding = allowStatusBarPadding;
    }

    public void setNavigationBarColor(int navigationBarColor) {
        // An equal colour returns without any work; postInvalidate lets this be called from a
        // thread other than the UI thread.
        if (windowInsetsHelper.navigationBarColor != navigationBarColor) {
            windowInsetsHelper.navigationBarColor = navigationBarColor;
            // 重绘
            postInvalidate();
        }
    }

    public void setStatusBarColor(int statusBarColor) {
        // Same rule as setNavigationBarColor: a redraw is posted only when the status bar colour
        // actually changes.
        if (windowInsetsHelper.statusBarColor != statusBarColor) {
            windowInsetsHelper.statusBarColor = statusBarColor;
            // 重绘
            postInvalidate();
        }
    }
}
