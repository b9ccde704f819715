/*
 * Dialog base that shows its content as a Material bottom sheet inside a root layout that fills
 * the window. onCreateView inflates the root, finds the coordinator and the sheet, and attaches a
 * BottomSheetBehavior whose callback dismisses once the sheet is hidden. It then adds the subclass
 * content at the bottom of the sheet. Touches around the sheet dismiss the dialog when it is
 * cancelable, touches on the sheet are consumed, and an accessibility dismiss action follows
 * isCancelable. The window is always full size; the sheet's own size comes from getSheetWidth and
 * getSheetHeight and is reapplied when the wide-screen state flips.
 */
package com.prisario.base.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prisario.videoeditor.view.square.CornerFrameLayout;
import com.lb.library.view.InterceptTouchCoordinatorLayout;

import app.util2.ScreenUtils;

import app.res.ids.ViewIds;
import app.res.ids.LayoutIds;

public abstract class BBottomSheetDialog<T extends BActivity> extends BDialog<T> {
    /**
     * Always returns true, so touches that land on the sheet and are not handled by its children
     * stop there and never reach the outside-touch listener.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Consumes the touch whether or not it dismisses, so nothing under the dialog receives it.
     */
    private boolean onOutsideTouch(View view, MotionEvent motionEvent) {
        if (isCancelable() && isResumed() && isCancelableOnTouchOutside()) {
            dismissAllowingStateLoss();
        }
        return true;
    }

    protected BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    @NonNull
    protected final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                BBottomSheetDialog.this.performDismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
        }
    };
    /**
     * When true and the sheet is showing, performDismiss first animates the sheet to hidden and
     * lets the state callback complete the dismissal.
     */
    protected boolean collapseBeforeDismiss;
    protected View contentView;
    protected InterceptTouchCoordinatorLayout coordinatorLayout;
    protected FrameLayout rootLayout;
    protected CornerFrameLayout sheetLayout;

    protected abstract View createContentView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, @Nullable Bundle bundle);

    /**
     * Only the initial call, with changed false, applies settings: fully expanded, peek height
     * Integer.MAX_VALUE, and no collapsed stop. Calls after a wide-screen change leave the
     * behavior untouched unless a subclass overrides this.
     */
    protected void configureBehavior(BottomSheetBehavior<FrameLayout> behavior, boolean wide, boolean changed) {
        if (!changed) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(Integer.MAX_VALUE);
            behavior.setSkipCollapsed(true);
        }
    }

    protected boolean isHideable() {
        return true;
    }

    @Override
    protected final boolean isBottomSheet() {
        return true;
    }

    @Override
    protected boolean usesCustomTheme() {
        return true;
    }

    @Override
    protected final int getWidth(@NonNull Configuration configuration) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected final int getHeight(@NonNull Configuration configuration) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getSheetWidth(@NonNull Configuration configuration) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getSheetHeight(@NonNull Configuration configuration) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    @NonNull
    protected View wrapContentView(View view) {
        // Ignores the passed view, so BDialog.onViewCreated applies the background drawable to the
        // sheet rather than to the full-window root.
        return this.sheetLayout;
    }

    @Override
    protected void onWideScreenChanged(boolean wideScreen) {
        super.onWideScreenChanged(wideScreen);
        BottomSheetBehavior<FrameLayout> behavior = this.bottomSheetBehavior;
        if (behavior != null) {
            configureBehavior(behavior, wideScreen, true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        boolean wideScreen = ScreenUtils.isWideScreen(configuration);
        // Runs before super because BDialog.onConfigurationChanged updates isWideScreen; after
        // that call the comparison would never see a change.
        if (this.isWideScreen != wideScreen && this.contentView != null) {
            ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
            layoutParams.width = getSheetWidth(configuration);
            layoutParams.height = getSheetHeight(configuration);
            this.contentView.setLayoutParams(layoutParams);
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootLayout = (FrameLayout) layoutInflater.inflate(LayoutIds.rootId, null);
        this.coordinatorLayout = (InterceptTouchCoordinatorLayout) this.rootLayout.findViewById(ViewIds.titleId);
        // Interception is turned on exactly when isHideable returns false.
        this.coordinatorLayout.setInterceptTouchEvent(!isHideable());
        this.sheetLayout = (CornerFrameLayout) this.rootLayout.findViewById(ViewIds.iconId);
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.sheetLayout);
        // Swiping the sheet away is allowed only when the subclass permits hiding and the dialog
        // is cancelable; setCancelable keeps this current later.
        this.bottomSheetBehavior.setHideable(isHideable() && isCancelable());
        this.bottomSheetBehavior.addBottomSheetCallback(this.bottomSheetCallback);
        configureBehavior(this.bottomSheetBehavior, this.isWideScreen, false);
        float[] cornerRadii = getCornerRadii();
        if (cornerRadii != null) {
            this.sheetLayout.setRadiusArray(cornerRadii);
        }
        this.contentView = createContentView(layoutInflater, this.sheetLayout, bundle);
        // Content that createContentView has already attached keeps its own layout params.
        // Otherwise it is added at the bottom of the sheet with the sheet size; this relies on
        // activity having been set in onAttach.
        if (this.contentView.getParent() == null) {
            Configuration configuration = this.activity.getResources().getConfiguration();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getSheetWidth(configuration), getSheetHeight(configuration));
            layoutParams.gravity = Gravity.BOTTOM;
            this.sheetLayout.addView(this.contentView, layoutParams);
        }
        this.rootLayout.findViewById(ViewIds.contentId).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return BBottomSheetDialog.this.onOutsideTouch(view, motionEvent);
            }
        });
        this.sheetLayout.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        ViewCompat.setAccessibilityDelegate(this.sheetLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, @NonNull AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                if (BBottomSheetDialog.this.isCancelable()) {
                    accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    accessibilityNodeInfoCompat.setDismissable(true);
                    return;
                }
                accessibilityNodeInfoCompat.setDismissable(false);
            }

            @Override
            public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
                // Other actions, and dismiss while not cancelable, go to the default handling.
                if (action != AccessibilityNodeInfoCompat.ACTION_DISMISS || !BBottomSheetDialog.this.isCancelable()) {
                    return super.performAccessibilityAction(view, action, bundle);
                }
                BBottomSheetDialog.this.dismissAllowingStateLoss();
                return true;
            }
        });
        return this.rootLayout;
    }

    @Override
    public void onDestroyView() {
        BottomSheetBehavior<FrameLayout> behavior = this.bottomSheetBehavior;
        if (behavior != null) {
            // Removing the callback stops a behavior that outlives the view from calling
            // performDismiss later.
            behavior.removeBottomSheetCallback(this.bottomSheetCallback);
        }
        super.onDestroyView();
    }

    @Override
    protected void performDismiss() {
        // Worked example: with collapseBeforeDismiss true and the sheet expanded, the first call
        // sets STATE_HIDDEN. The callback then calls this again, finds the sheet hidden, and super
        // dismisses. Without a behavior or without the flag, the dialog dismisses at once.
        if (this.bottomSheetBehavior == null || !this.collapseBeforeDismiss || this.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            super.performDismiss();
        } else {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Before onCreateView the behavior is null, so the cancelable value set in
        // BDialog.onCreate takes effect when the behavior is created instead.
        if (this.bottomSheetBehavior != null && isHideable()) {
            this.bottomSheetBehavior.setHideable(cancelable);
        }
    }

    protected float[] getCornerRadii() {
        // Null keeps the sheet's default corners; a non-null array is passed to setRadiusArray.
        return null;
    }
}
