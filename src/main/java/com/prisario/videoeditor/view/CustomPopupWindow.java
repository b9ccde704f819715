/*
 * Wraps a PopupWindow that is configured once from a Builder. The constructor copies the builder's
 * settings onto a new PopupWindow and installs a dismiss listener. That listener undoes the
 * background darkening and then calls the caller's listener. The show methods darken the host
 * activity's window first. Dismissal, whether from code or from a touch, always goes through that
 * listener, so darkening and restoring stay paired.
 */
package com.prisario.videoeditor.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by a builder; it can darken the activity behind it while shown and keep
 * outside taps from closing it.
 */
public class CustomPopupWindow {
    /**
     * Used only to find the activity to darken; a context that leads to no activity turns
     * darkening off.
     */
    private final Context context;
    private final PopupWindow popupWindow;
    private final View contentView;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;
    private final PopupWindow.OnDismissListener dismissListener;
    /**
     * The window darkened by the last show, so restoreBackground undoes exactly that one; null
     * while nothing is darkened.
     */
    private Window darkenedWindow;

    private CustomPopupWindow(Builder builder) {
        context = builder.context;
        // A given view wins; otherwise the layout is inflated with no parent, so its root layout
        // params are ignored and the popup size comes from the builder.
        contentView = builder.contentView != null ? builder.contentView
                : LayoutInflater.from(context).inflate(builder.layoutRes, null);
        backgroundDark = builder.backgroundDark;
        bgDarkAlpha = builder.bgDarkAlpha;
        dismissListener = builder.dismissListener;
        popupWindow = new PopupWindow(contentView, builder.width, builder.height);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setTouchable(builder.touchable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setClippingEnabled(builder.clippingEnabled);
        // Always set, and transparent unless backgroundColor was given.
        popupWindow.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        // -1 means not set, which leaves PopupWindow's own default.
        if (builder.animationStyle != -1) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        if (builder.softInputMode != -1) {
            popupWindow.setSoftInputMode(builder.softInputMode);
        }
        if (!builder.outsideTouchableDismiss) {
            // Outside touches are swallowed, so only dismiss() closes the window.
            popupWindow.setOutsideTouchable(false);
            // Consumes outside touches so PopupWindow never acts on them. In a 300x200 content
            // view, a down at (310, 50) or (10, -4) is eaten, while a down at (150, 100) goes
            // through.
            popupWindow.setTouchInterceptor((v, event) -> {
                int x = (int) event.getX();
                int y = (int) event.getY();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            });
        }
        popupWindow.setOnDismissListener(() -> {
            // Runs first, so the caller's listener already sees the activity at full alpha.
            restoreBackground();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public CustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Darkening comes first, so the dim is in place when the popup appears.
        darkenBackground();
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopupWindow showBelow(View anchor, int xOff, int yOff) {
        darkenBackground();
        // showAsDropDown places the popup below the anchor, offset from its bottom-left corner.
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        // Does nothing when not showing; otherwise the dismiss listener restores the background.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void darkenBackground() {
        // Nothing to do unless dimming was asked for and the context leads to an activity.
        if (!backgroundDark) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        darkenedWindow = activity.getWindow();
        WindowManager.LayoutParams params = darkenedWindow.getAttributes();
        // Window alpha makes the whole activity translucent, 0.7 by default; FLAG_DIM_BEHIND is
        // added with it and cleared on restore.
        params.alpha = bgDarkAlpha;
        darkenedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        darkenedWindow.setAttributes(params);
    }

    private void restoreBackground() {
        if (darkenedWindow != null) {
            WindowManager.LayoutParams params = darkenedWindow.getAttributes();
            // Back to fully opaque, and the field is cleared so a second restore does nothing.
            params.alpha = 1f;
            darkenedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            darkenedWindow.setAttributes(params);
            darkenedWindow = null;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an activity; returns
        // null when the chain ends without an activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Collects the settings; each setter has a short alias (size, focusable, contentView, ...),
     * as the callers use both.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private int layoutRes;
        /**
         * Defaults: wrapped size, focusable and touchable, closed by outside taps, clipping on, no
         * darkening (alpha 0.7 once it is enabled), transparent background.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean touchable = true;
        private boolean outsideTouchable = true;
        private boolean outsideTouchableDismiss = true;
        private boolean clippingEnabled = true;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;
        /**
         * -1 marks these two int options as unset.
         */
        private int animationStyle = -1;
        private int softInputMode = -1;
        private int backgroundColor = 0x00000000;
        private PopupWindow.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            // Does not clear layoutRes, but a set view always wins over the layout in the
            // constructor.
            this.contentView = view;
            return this;
        }

        public Builder setContentView(int layoutRes) {
            this.layoutRes = layoutRes;
            // Clears any view set earlier, so the last content call decides.
            this.contentView = null;
            return this;
        }

        public Builder setView(View view) {
            return setContentView(view);
        }

        public Builder contentView(View view) {
            return setContentView(view);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder size(int width, int height) {
            return setSize(width, height);
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder focusable(boolean focusable) {
            return setFocusable(focusable);
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder outsideTouchable(boolean outsideTouchable) {
            return setOutsideTouchable(outsideTouchable);
        }

        /**
         * false keeps outside touches from closing the popup, and overrides outsideTouchable.
         */
        public Builder enableOutsideTouchableDismiss(boolean dismiss) {
            this.outsideTouchableDismiss = dismiss;
            return this;
        }

        public Builder setClippingEnabled(boolean enabled) {
            this.clippingEnabled = enabled;
            return this;
        }

        public Builder setClippingEnable(boolean enabled) {
            return setClippingEnabled(enabled);
        }

        public Builder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public Builder setDimBackground(boolean dark) {
            return enableBackgroundDark(dark);
        }

        /**
         * Only stores the alpha; darkening still needs enableBackgroundDark or dimAmount.
         */
        public Builder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        /** Darkens the activity behind the popup to this alpha. */
        public Builder dimAmount(float alpha) {
            this.backgroundDark = true;
            return setBgDarkAlpha(alpha);
        }

        public Builder setAnimationStyle(int style) {
            this.animationStyle = style;
            return this;
        }

        public Builder animationStyle(int style) {
            return setAnimationStyle(style);
        }

        public Builder setSoftInputMode(int mode) {
            this.softInputMode = mode;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder onDismiss(PopupWindow.OnDismissListener listener) {
            return setOnDismissListener(listener);
        }

        /**
         * Each call builds a new popup from the current settings, inflating the layout again when
         * no view is set.
         */
        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }

        public CustomPopupWindow build() {
            return create();
        }
    }

    /** Another name of Builder. */
    public static class CustomPopupWindowBuilder extends Builder {
        public CustomPopupWindowBuilder(Context context) {
            super(context);
        }
    }

    /** Another name of Builder. */
    public static class PopupWindowBuilder extends Builder {
        public PopupWindowBuilder(Context context) {
            super(context);
        }
    }
}
