/*
 * Shows panel views stacked in one container and closes them from the top. Only the most recently
 * shown EditPanel is remembered, and closeTop notifies it before removing the last view.
 */
package app.freestyle.panel;

import android.view.View;
import android.view.ViewGroup;

import panel.EditPanel;

public class PanelHost {
    private EditPanel listener;
    private ViewGroup container;

    public PanelHost(ViewGroup container) {
        this.container = container;
    }

    public void show(EditPanel panel, View view) {
        // Replaces any earlier panel, so closeTop notifies only the latest one, even when several
        // views are stacked.
        this.listener = panel;
        this.container.addView(view);
        this.container.setVisibility(View.VISIBLE);
    }

    public boolean closeTop() {
        View child = this.container.getChildAt(this.container.getChildCount() - 1);
        if (child != null) {
            if (this.listener != null) {
                this.listener.onBackPressed();
            }

            // Hides the container before detaching the last child, so it is never shown empty;
            // returns false when nothing is attached.
            if (this.container.getChildCount() == 1) {
                this.container.setVisibility(View.GONE);
            }
            this.container.removeView(child);
            return true;
        } else {
            return false;
        }
    }
}
