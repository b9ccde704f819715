/*
 * Applies system window insets to a view as padding. The top inset becomes top padding when
 * status-bar padding is allowed, and the bottom inset becomes bottom padding when navigation-bar
 * padding is allowed. The insets are then consumed or passed on. The flags are read on each call,
 * so setter changes take effect the next time insets are dispatched; the setters themselves
 * request no new pass.
 */
package com.welmerix.common.view.translucent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import translucentbar.WindowInsetsPadding;

public class OnApplyWindowInsetsListenerImp
        implements OnApplyWindowInsetsListener,WindowInsetsPadding {
    private boolean allowStatusBarPadding;
    private boolean allowNavigationBarPadding;
    private boolean consumeSystemWindowInsets;

    public OnApplyWindowInsetsListenerImp(boolean allowStatusPadding
            , boolean allowNavigationBarPadding
            , boolean consumeSystemWindowInsets) {
        this.allowStatusBarPadding = allowStatusPadding;
        this.allowNavigationBarPadding = allowNavigationBarPadding;
        this.consumeSystemWindowInsets = consumeSystemWindowInsets;
    }
    /**
     * 是否可以导航栏布局填充
     */
    @Override
    public boolean isNavigationBarPaddingAllowed() {
        return allowNavigationBarPadding;
    }
    /**
     * 是否可以状态栏布局填充
     */
    @Override
    public boolean isStatusBarPaddingAllowed() {
        return allowStatusBarPadding;
    }

    public void setAllowNavigationBarPadding(boolean allowNavigationBarPadding) {
        this.allowNavigationBarPadding = allowNavigationBarPadding;
    }

    public void setAllowStatusBarPadding(boolean allowStatusBarPadding) {
        this.allowStatusBarPadding = allowStatusBarPadding;
    }

    public void setConsumeSystemWindowInsets(boolean consumeSystemWindowInsets) {
        this.consumeSystemWindowInsets = consumeSystemWindowInsets;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
        // Left and right padding are kept, but top and bottom are always overwritten, so a
        // disallowed side ends up at 0 even if the view had padding there. Example: top 63, bottom
        // 126, status allowed, navigation not gives top padding 63 and bottom padding 0.
        int top = windowInsets.getSystemWindowInsetTop();
        int bottom = windowInsets.getSystemWindowInsetBottom();
        view.setPadding(view.getPaddingLeft()
                ,allowStatusBarPadding ? top : 0
                ,view.getPaddingRight()
                ,allowNavigationBarPadding ? bottom : 0);
       // CONSUMED leaves nothing for descendants to apply; otherwise a copy of the same insets is
       // passed on.
       return consumeSystemWindowInsets ? WindowInsetsCompat.CONSUMED : new WindowInsetsCompat(windowInsets);
    }
}
