/*
 * DialogFragment base tied to a BActivity host. It keeps the activity typed, tracks the
 * wide-screen state, and guards showing and dismissing against hosts that are paused or have saved
 * state. Window setup happens in two steps: status and navigation bar styling when the layout
 * inflater is requested, then gravity, size, dim, soft input and animations in onStart. When the
 * screen switches between wide and narrow, the window size is recomputed and subclasses are told
 * through onWideScreenChanged. Dismiss requests made while the host is paused are queued on the
 * activity and run on resume.
 */
package com.prisario.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.FlagUtils;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ViewUtils;

import app.res.ids.TextIds;

import tasks.TaskQueue;

public abstract class BDialog<T extends BActivity> extends DialogFragment {
    protected T activity;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set in onAttach and updated only in onConfigurationChanged, when ScreenUtils.isWideScreen
     * gives a different answer.
     */
    protected boolean isWideScreen;
    /**
     * Cleared in onCreate and onViewCreated, and set again in onDestroyView.
     */
    private boolean viewDestroyed = true;

    protected abstract Drawable getBackgroundDrawable();

    public boolean isActivityStopping() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    protected void onWideScreenChanged(boolean wideScreen) {
    }

    protected boolean usesCustomTheme() {
        return false;
    }

    public int getWindowFlags() {
        return 0;
    }

    protected int getStatusFlags() {
        return 0;
    }

    public boolean isNavBarLight() {
        // Navigation bar lightness comes from the window flag value through FlagUtils, and status
        // bar lightness from the status flags; both flag values are 0 by default.
        return FlagUtils.isLight(getWindowFlags());
    }

    protected boolean isStatusBarLight() {
        return FlagUtils.isLight(getStatusFlags());
    }

    protected boolean isBottomSheet() {
        return false;
    }

    protected void applyViewStyle(View view) {
        ViewUtils.setBackground(view, getBackgroundDrawable());
    }

    @NonNull
    protected View wrapContentView(View view) {
        return view;
    }

    @Override
    public int getTheme() {
        // When usesCustomTheme is false, the DialogFragment's own theme is used, which onCreate
        // sets through setStyle.
        return usesCustomTheme() ? TextIds.deleteText : super.getTheme();
    }

    @Override
    @Nullable
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void dismiss() {
        // Routed to the state-loss variant, so every dismiss path shares the paused-host handling.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // With no attached activity, the request is ignored.
        if (this.activity != null) {
            if (!this.activity.isPaused()) {
                performDismiss();
            } else {
                // While the host is paused, the dismissal is posted to run when the activity
                // resumes instead of being done now.
                this.activity.postOnResume(new TaskQueue.Task("dismiss-" + getClass().getName()) {
                    @Override
                    public void run() {
                        BDialog.this.performDismiss();
                    }
                }, true);
            }
        }
    }

    protected void performDismiss() {
        // Subclasses override this to change how the dismissal happens; BBottomSheetDialog can
        // hide the sheet first.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The host must be a BActivity; at runtime the cast to T is checked only against that
        // bound.
        this.activity = (T) activity;
        this.isWideScreen = ScreenUtils.isWideScreen(this.activity.getResources().getConfiguration());
    }

    @Override
    @CallSuper
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean wideScreen = ScreenUtils.isWideScreen(configuration);
        if (this.isWideScreen != wideScreen) {
            this.isWideScreen = wideScreen;
            // getDialog throws if there is no dialog, so this path expects the dialog to exist
            // when the configuration changes.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.width = getWidth(configuration);
                    attributes.height = getHeight(configuration);
                    window.setAttributes(attributes);
                }
            }
            onWideScreenChanged(wideScreen);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        setShowsDialog(true);
        // Runs before any view exists; BBottomSheetDialog applies the cancelable value to its
        // sheet later.
        setCancelable(true);
        this.viewDestroyed = false;
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        this.viewDestroyed = false;
        // wrapContentView lets subclasses choose which view receives the background drawable.
        applyViewStyle(wrapContentView(view));
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        this.viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // Size, gravity, dim and animations are recomputed from the current
                    // configuration on every start.
                    configureWindowParams(attributes);
                    window.setAttributes(attributes);
                }
                if (isFullscreen()) {
                    // Fullscreen dialogs get FLAG_NOT_FOCUSABLE in applyStatusBarStyle, and it is
                    // cleared here.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                // A transparent window background leaves painting to the drawable applied in
                // onViewCreated.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        }
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected int getGravity() {
        return isBottomSheet() ? Gravity.BOTTOM : Gravity.CENTER;
    }

    protected int getSoftInputMode() {
        // -1 means the window's soft input mode is left unchanged.
        return -1;
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Runs after super, which is where DialogFragment creates its Dialog, so getDialog can
        // return it here.
        applyWindowStyle();
        return layoutInflater;
    }

    public void applyWindowStyle() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                applyStatusBarStyle(dialog, window);
            }
        }
    }

    protected void configureWindowParams(@NonNull WindowManager.LayoutParams layoutParams) {
        layoutParams.gravity = getGravity();
        Configuration configuration = this.activity.getResources().getConfiguration();
        layoutParams.width = getWidth(configuration);
        layoutParams.height = getHeight(configuration);
        layoutParams.horizontalMargin = 0.0f;
        layoutParams.dimAmount = getDimAmount();
        int softInputMode = getSoftInputMode();
        if (softInputMode != -1) {
            layoutParams.softInputMode = softInputMode;
        }
        layoutParams.windowAnimations = getWindowAnimations();
    }

    protected int getWidth(@NonNull Configuration configuration) {
        // Bottom sheets span the full width; other dialogs take a width from ScreenUtils at a
        // ratio of 0.9.
        return isBottomSheet() ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtils.getWidthByRatio(this.activity, configuration, 0.9f);
    }

    protected int getHeight(@NonNull Configuration configuration) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowAnimations() {
        return isBottomSheet() ? TextIds.okText : TextIds.cancelText;
    }

    protected float getDimAmount() {
        return 0.35f;
    }

    protected void applyStatusBarStyle(@NonNull Dialog dialog, @NonNull Window window) {
        if (usesCustomTheme()) {
            StatusBarUtils.applyStatusAndNavBarToWindow(window, isStatusBarLight(), getStatusFlags(), isActivityStopping(), isNavBarLight(), getWindowFlags());
        }
        if (isFullscreen()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction fragmentTransaction, @Nullable String tag) {
        // Returns -1 without committing when the host is paused.
        if (this.activity != null && this.activity.isPaused()) {
            return -1;
        }
        return super.show(fragmentTransaction, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // When the FragmentManager has already saved its state, showing is skipped silently.
        if (!fragmentManager.isStateSaved()) {
            super.showNow(fragmentManager, tag);
        }
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        if (!fragmentManager.isStateSaved()) {
            super.show(fragmentManager, tag);
        }
    }
}
