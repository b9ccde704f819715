/*
 * WebView that passes every action mode through a wrapper, and also reports back navigation as
 * possible when only the first history entry differs from the shown page. Each of the four
 * startActionMode entry points wraps its callback in ActionCallbackWrapper before handing it to
 * the framework. The wrapper forwards each call to the original callback, logs any exception under
 * one tag and falls back to a fixed result. canGoBack adds a check on a copy of the back/forward
 * list when the default answer is no.
 */
package com.lb.library.web;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import app.util2.Logger;
import app.util2.ValueUtils;

public class CustomWebView extends WebView {

    private static final String TAG_ACTION_CALLBACK = "CustomActionCallBack";

    public CustomWebView(Context context, AttributeSet attrs) {
        super(passThroughContext(context), attrs);
    }

    /**
     * Returns the given context unchanged; the constructor routes its context through it before
     * calling super.
     */
    public static Context passThroughContext(Context context) {
        return context;
    }

    private ActionMode.Callback wrapCallback(ActionMode.Callback callback) {
        // A plain Callback that is not a Callback2 is wrapped too; a null callback is wrapped and
        // the wrapper treats it as absent.
        return new ActionCallbackWrapper(callback);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(wrapCallback(callback), type);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        return super.startActionModeForChild(originalView, wrapCallback(callback), type);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(wrapCallback(callback));
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        return super.startActionModeForChild(originalView, wrapCallback(callback));
    }

    /**
     * Presents any Callback, or null, as a Callback2. Each method guards against a null delegate
     * and against an exception thrown by it, so a failing callback is logged instead of
     * propagating into the view.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private class ActionCallbackWrapper extends ActionMode.Callback2 {

        private final ActionMode.Callback wrapped;

        ActionCallbackWrapper(final ActionMode.Callback wrapped) {
            this.wrapped = wrapped;
        }

        /**
         * A plain Callback has no content rect of its own, so it gets Callback2's default.
         */
        @Override
        public void onGetContentRect(final ActionMode mode, final View view, final Rect outRect) {
            // A Callback2 supplies its own rect, while a null delegate leaves outRect as it was
            // passed in.
            if (wrapped instanceof ActionMode.Callback2) {
                try {
                    ((ActionMode.Callback2) wrapped).onGetContentRect(mode, view, outRect);
                } catch (Exception e) {
                    Logger.error(TAG_ACTION_CALLBACK, e);
                }
            } else if (wrapped != null) {
                super.onGetContentRect(mode, view, outRect);
            }
        }

        @Override
        public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            if (wrapped != null) {
                try {
                    return wrapped.onCreateActionMode(mode, menu);
                } catch (Exception e) {
                    Logger.error(TAG_ACTION_CALLBACK, e);
                }
            }
            // A null or failing delegate still lets the mode start, since true means create it.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            if (wrapped != null) {
                try {
                    return wrapped.onPrepareActionMode(mode, menu);
                } catch (Exception e) {
                    Logger.error(TAG_ACTION_CALLBACK, e);
                }
            }
            // false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            if (wrapped != null) {
                try {
                    return wrapped.onActionItemClicked(mode, item);
                } catch (Exception e) {
                    Logger.error(TAG_ACTION_CALLBACK, e);
                    // A failed click counts as handled, as does one with no delegate.
                    return true;
                }
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            if (wrapped != null) {
                try {
                    wrapped.onDestroyActionMode(mode);
                } catch (Exception e) {
                    Logger.error(TAG_ACTION_CALLBACK, e);
                }
            }
        }
    }

    @Override
    public boolean canGoBack() {
        // A true default answer is kept as is, and only a false answer is examined further.
        boolean canGoBack = super.canGoBack();
        if (!canGoBack) {
            WebBackForwardList list = copyBackForwardList();
            // Example: with page A shown, a list [A] gives false, while a list whose first entry
            // is B gives true; a null or empty list keeps false.
            if (list != null && list.getSize() > 0) {
                WebHistoryItem item = list.getItemAtIndex(0);
                // the first history entry may still differ from the current page
                return item != null && !ValueUtils.safeEquals(getUrl(), item.getUrl());
            }
        }
        return canGoBack;
    }
}
