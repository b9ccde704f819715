package app.editor.panel;

import android.view.View;
import android.view.ViewGroup;

import panel.EditPanel;

/**
 * Holds at most one overlay at a time in a shared container. The most recently added child is
 * removed first, so views added by repeated showView calls stack on top.
 */
public class OverlayHolder {
    private ViewGroup container;
    private EditPanel backListener;

    public OverlayHolder(ViewGroup group) {
        this.container = group;
    }

    public void showView(EditPanel backListener, View view) {
        this.backListener = backListener;
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when nothing is shown, so the caller can handle back itself. Otherwise the
     * listener runs before the view is detached.
     */
    public boolean removeTopView() {
        View top = container.getChildAt(container.getChildCount() - 1);
        if (top != null) {
            if (backListener != null) {
                backListener.onBackPressed();
            }
            container.removeView(top);
            if (container.getChildCount() == 0) {
                container.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }
}
