package app.editor.panel;

import android.view.View;
import android.view.ViewGroup;

import panel.EditPanel;

/**
 * Holds at most one overlay at a time in a shared container. Only child 0 is removed, so views
 * added by repeated showView calls stack behind it.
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
        View top = container.getChildAt(0);
        if (top != null) {
            if (backListener != null) {
                backListener.onBackPressed();
            }
            container.setVisibility(View.GONE);
            container.removeView(top);
            return true;
        }
        return false;
    }
}
