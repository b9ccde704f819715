/*
 * Shows and hides the soft keyboard through InputMethodManager, and detects its visibility and
 * height from layout changes of a view's root. addSoftInputListener stores the view, the listener
 * and the navigation-bar height in fields, then attaches a layout-change listener to the root. On
 * each change, that listener compares the root height with the bottom of the visible window frame.
 * It notifies only when the open state flips or the height changes while open. A second
 * registration replaces the stored view and listener and adds another root listener, and both
 * listeners share these fields.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示/收起键盘
 */
public class KeyboardHeightHelper {

    private boolean keyboardVisible = false;
    private int keyboardHeight = 0;
    private boolean heightChanged = false;
    private int navigationBarHeight = 0;
    private boolean lastKeyboardVisible = false;
    private View view;
    private SoftInputListener listener;

    /**
     * 软键盘监听
     */
    public interface SoftInputListener {

        /**
         * 监听软键盘变化
         *
         * @param isShowing {@link Boolean#TRUE}: 键盘弹出 {@link Boolean#FALSE}: 键盘收起
         * @param height    键盘高度
         * @param y         view底部y轴距离屏幕顶部的值
         */
        void onSoftInputChanged(boolean isShowing, int height, int y);
    }

    /**
     * NavigationBar Height
     *
     * @param context 上下文
     * @return 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {

        if (context == null) {
            return 0;
        }

        Resources resources = context.getResources();
        // Looks up the platform's navigation_bar_height dimension by name and returns it in
        // pixels.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        return resources.getDimensionPixelSize(id);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 触发事件的view
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 requests no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param view 触发事件的view
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 添加软键盘可见性监听
     *
     * @param view     parentView
     * @param listener 软键盘监听
     */
    public void addSoftInputListener(View view, SoftInputListener listener) {

        // A null view or listener registers nothing.
        if (view == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        final View rootView = view.getRootView();

        if (rootView == null) {
            return;
        }

        // The navigation-bar height is read once here and reused on every layout change.
        this.navigationBarHeight = getNavigationBarHeight(view.getContext());
        this.view = view;
        this.listener = listener;

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                /*获取rootView的高度*/
                int rootViewHeight = rootView.getHeight();
                Rect rect = new Rect();

                /*获取rootVIew显示区域*/
                rootView.getWindowVisibleDisplayFrame(rect);

                /*bottom != 0, 证明键盘和部分功能区是可见状态，反之bottom == 0,证明软键盘和部分功能区为非可见状态*/
                bottom = rootViewHeight - rect.bottom;
                // The flag is set true when the gap is exactly the navigation-bar height and false
                // when there is no gap; any other gap keeps its earlier value. Its only use is
                // deciding below whether the navigation-bar height is subtracted.
                if (bottom == navigationBarHeight) {
                    keyboardVisible = true;
                } else if (rootViewHeight - rect.bottom == 0) {
                    keyboardVisible = false;
                }

                /*软键盘的高度为 0 或者键盘不可见状态，默认高度为0*/
                int keyboardHeight = 0;
                boolean isOpen = false;

                // Root 2400, navigation bar 120 with the flag true gives 2280; a visible bottom of
                // 1400 then yields a keyboard height of 880.
                int rootInvisibleH = rootViewHeight - (keyboardVisible ? navigationBarHeight : 0);

                /*键盘打开状态，显示键盘高度*/
                if (rootInvisibleH > rect.bottom) {
                    keyboardHeight = rootInvisibleH - rect.bottom;

                    // The local variable shadows the field, so the outer instance's field is named
                    // explicitly to keep the last reported height.
                    if (KeyboardHeightHelper.this.keyboardHeight != keyboardHeight) {
                        heightChanged = true;
                        KeyboardHeightHelper.this.keyboardHeight = keyboardHeight;
                    } else {
                        heightChanged = false;
                    }
                    isOpen = true;
                }

                /*view顶部距离屏幕顶部的值*/
                final int[] location = new int[2];
                view.getLocationOnScreen(location);

                // Closing always notifies with height 0, while height changes are reported only
                // while open.
                if (lastKeyboardVisible != isOpen || ((isOpen && heightChanged))) {
                    if (listener != null) {
                        // The last argument is the view's bottom on screen minus the visible
                        // bottom. A top of 1500, a height of 200 and a visible bottom of 1400 give
                        // 300, meaning the view's bottom is 300 px below the visible area.
                        listener.onSoftInputChanged(isOpen, keyboardHeight, location[1] + view.getHeight() - rect.bottom);
                    }
                    lastKeyboardVisible = isOpen;
                }
            }
        });
    }
}
