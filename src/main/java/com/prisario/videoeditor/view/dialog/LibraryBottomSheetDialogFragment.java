/*
 * Binds the bottom sheet base class to BaseActivity and forwards content creation to the
 * subclass's onCreateContentView. It also stacks hooks for background, width and peek height, each
 * with a default. After the base setup, configureBehavior either opens the sheet expanded with the
 * collapsed state skipped, or sets a peek height. The defaults give a sheet that is not hideable,
 * has a color-0 background, a width of -1, a peek height of Integer.MAX_VALUE, and does not open
 * expanded.
 */
package com.prisario.videoeditor.view.dialog;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prisario.base.activity.BBottomSheetDialog;
import com.prisario.videoeditor.base.BaseActivity;

import android.widget.FrameLayout;

public abstract class LibraryBottomSheetDialogFragment extends BBottomSheetDialog<BaseActivity> {

    @Override
    protected boolean isHideable() {
        // Reported to the base class as not hideable; a subclass can override this to allow
        // hiding.
        return false;
    }

    protected BaseActivity getMActivity() {
        return activity;
    }

    @NonNull
    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, @Nullable Bundle bundle) {
        return onCreateContentView(layoutInflater, viewGroup, bundle);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // The background is built by a chain: getBackgroundDrawable, then
        // createBackgroundDrawable, then createBackground, then a ColorDrawable of
        // getBackgroundColor. A subclass can override at whichever level it needs.
        return createBackgroundDrawable();
    }

    protected Drawable createBackgroundDrawable() {
        return createBackground();
    }

    protected Drawable createBackground() {
        return new ColorDrawable(getBackgroundColor());
    }

    /** The sheet's width in px, or -1 to fill the window. */
    protected int getWindowWidth() {
        return -1;
    }

    @Override
    protected int getSheetWidth(@NonNull Configuration configuration) {
        // The same width is used for every configuration, so orientation changes do not resize the
        // sheet unless getSheetWidth is overridden.
        return getWindowWidth();
    }

    /** Height of the sheet while collapsed; by default the whole sheet shows. */
    protected int getPeekHeight(@NonNull Configuration configuration) {
        return Integer.MAX_VALUE;
    }

    /** True when the sheet opens expanded. */
    protected boolean isExpandedByDefault() {
        // Follows isBottomSheetFullHeight unless overridden, so making a sheet full height also
        // makes it open expanded.
        return isBottomSheetFullHeight();
    }

    protected int getBackgroundColor() {
        // A color int of 0 is fully transparent, so by default the sheet draws no background of
        // its own.
        return 0;
    }

    /** A full-height sheet always opens expanded and never stops half way. */
    protected boolean isBottomSheetFullHeight() {
        return false;
    }

    @Override
    protected void configureBehavior(BottomSheetBehavior<FrameLayout> behavior, boolean wide, boolean changed) {
        super.configureBehavior(behavior, wide, changed);
        // Either hook opens the sheet expanded and skips the collapsed state; the peek height is
        // then left as is and is set only in the other branch.
        if (isBottomSheetFullHeight() || isExpandedByDefault()) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behavior.setPeekHeight(getPeekHeight(getResources().getConfiguration()));
        }
    }
}
