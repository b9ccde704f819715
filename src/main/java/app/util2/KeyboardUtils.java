/*
 * Shows or hides the soft keyboard through the system InputMethodManager. It also judges whether
 * the keyboard is open by comparing the window's visible frame with the root view height. A null
 * view or context makes each call do nothing or return false, and the remaining methods are
 * aliases of these calls.
 */
package app.util2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils
{
    public static void showKeyboard(View view, Context context)
    {
        if (view == null || context == null)
        {
            return;
        }
        // The view takes focus first, because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view, Context context)
    {
        if (view == null || context == null)
        {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // Hiding goes by the window token, so any view attached to that window can be passed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view, Context context)
    {
        showKeyboard(view, context);
    }

    public static void hideSoftInput(View view)
    {
        if (view != null)
        {
            // The view's own context is used, so only the view is needed.
            hideKeyboard(view, view.getContext());
        }
    }

    public static void hideSoftInput(View view, Context context)
    {
        hideKeyboard(view, context);
    }

    /**
     * True when the visible frame of the view's window is clearly shorter than its root view,
     * which is the case while the keyboard covers part of it.
     */
    public static boolean isKeyboardShown(View view, Context context)
    {
        if (view == null || context == null)
        {
            return false;
        }
        View root = view.getRootView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // covered is how far the visible frame's bottom sits above the root's height. E.g. a 2400
        // px root with a frame bottom of 1500 px gives 900 px, which is compared with 100 dp as
        // converted by DensityUtil.dp2px.
        int covered = root.getHeight() - frame.bottom;
        return covered > DensityUtil.dp2px(context, 100f);
    }

    public static boolean isKeyboardShowing(View view, Context context)
    {
        return isKeyboardShown(view, context);
    }
}
