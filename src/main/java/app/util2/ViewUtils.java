/*
 * Null-tolerant helpers for background, visibility, outline clipping and layout direction, plus a
 * pre-order walk of a view tree in which the visitor can prune branches. setStatusBarPadding keeps
 * the amount it last added in a view tag, so repeated calls adjust the top padding instead of
 * adding to it again.
 */
package app.util2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers: visibility, backgrounds, layout direction and tree traversal.
 */
public class ViewUtils
{
    /**
     * Called for each view of a traversed tree; returning true skips the view's children.
     */
    public interface OnVisitListener
    {
        /**
         * Returning true for a leaf view changes nothing, since it has no children to skip.
         */
        boolean onVisit(View view, boolean isGroup);
    }

    public static void setBackground(View view, Drawable drawable)
    {
        if (view != null)
        {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable)
    {
        setBackground(view, drawable);
    }

    public static void setGone(View view, boolean gone)
    {
        if (view != null)
        {
            // setGone(v, true) is the same as setVisible(v, false); neither helper ever uses
            // INVISIBLE.
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    public static void setVisible(View view, boolean visible)
    {
        if (view != null)
        {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isLayoutRtl(View view)
    {
        // Requires a non-null view, unlike the other helpers.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setOutlineClip(View view, boolean clip)
    {
        if (view != null)
        {
            view.setClipToOutline(clip);
        }
    }

    /**
     * Adds (or removes) the status bar height to the view's top padding.
     */
    public static void setStatusBarPadding(View view, boolean enable)
    {
        if (view == null)
        {
            return;
        }
        // The tag under android.R.id.statusBarBackground holds the padding this method added last;
        // a missing tag counts as 0.
        Object applied = view.getTag(android.R.id.statusBarBackground);
        int current = applied instanceof Integer ? (Integer) applied : 0;
        int wanted = enable ? ScreenUtils.getStatusBarHeight(view.getContext()) : 0;
        if (current != wanted)
        {
            // Takes back the old amount and adds the new one. E.g. a top padding of 76 that
            // includes an applied 60, called with enable false, becomes 76 - 60 + 0 = 16.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - current + wanted,
                    view.getPaddingRight(), view.getPaddingBottom());
            // Stored so that the next call knows how much to take back.
            view.setTag(android.R.id.statusBarBackground, wanted);
        }
    }

    public static void traverse(View root, OnVisitListener listener)
    {
        if (root == null || listener == null)
        {
            return;
        }
        boolean isGroup = root instanceof ViewGroup;
        // The visitor sees a group before its children, and returning true skips that whole
        // subtree.
        if (listener.onVisit(root, isGroup) || !isGroup)
        {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++)
        {
            // Recursion goes as deep as the view tree.
            traverse(group.getChildAt(i), listener);
        }
    }

    public static void traverseViews(View root, OnVisitListener listener)
    {
        traverse(root, listener);
    }
}
