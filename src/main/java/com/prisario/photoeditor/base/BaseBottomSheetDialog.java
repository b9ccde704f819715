/*
 * Base bottom sheet dialog that builds its content in the constructor. It styles the window,
 * inflates the subclass layout, sizes it, gives it a background, and lets the subclass wire views
 * before the container becomes the content. Look and size come from overridable getters called
 * during construction. Overrides must not rely on subclass fields, because those are not yet
 * assigned while the superclass constructor runs. On start the sheet opens fully expanded.
 */
package com.prisario.photoeditor.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util2.StatusBarUtils;

import app.resources2.ResourceIdsExtra;

import app.util.DrawableUtil;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    protected AppCompatActivity activity;

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context, ResourceIdsExtra.bottomSheetTheme);
        // The context must be an AppCompatActivity, or this cast throws.
        this.activity = (AppCompatActivity) context;
        applyWindowStyle();
        View container = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // By default the content is full width and as tall as its content.
        container.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
        container.setBackground(createBackground());
        initContentView(container);
        setContentView(container);
    }

    protected abstract void initContentView(View container);

    protected abstract int getLayoutId();

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isImmersive() {
        return true;
    }

    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    protected int getNavigationBarColor() {
        return getStatusBarColor();
    }

    protected int getCornerRadius() {
        return 0;
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    protected Drawable createBackground() {
        float radius = getCornerRadius();
        // Only the first four values carry the radius and the last four are 0. With the default
        // radius 0, every corner is square.
        float[] radii = new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
        return DrawableUtil.createRoundedRectWithRadii(getBackgroundColor(), radii);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // skipCollapsed means dragging the sheet down hides it instead of stopping at the
        // collapsed height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);
    }

    protected void applyWindowStyle() {
        StatusBarUtils.applyNavBarColorToWindow(getWindow(), getNavigationBarColor(), isImmersive());
    }

}
