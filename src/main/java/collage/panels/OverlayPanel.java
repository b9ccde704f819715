/*
 * Keeps a stack of views in a container that is visible while it holds any child. show adds a
 * child and remembers only the latest EditPanel. dismiss removes the topmost child, calls that
 * panel's onBackPressed first, and hides the container once it is empty.
 */
package collage.panels;

import android.view.View;
import android.view.ViewGroup;

import panel.EditPanel;

public class OverlayPanel {
    private ViewGroup viewGroup;
    private EditPanel editPanel;

    public OverlayPanel(ViewGroup container) {
        this.viewGroup = container;
    }

    public void show(EditPanel editPanel, View child) {
        this.editPanel = editPanel;
        viewGroup.addView(child);
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when a child was showing and has been removed. The last child shown is
     * removed first.
     */
    public boolean dismiss() {
        // With no children the index is -1 and getChildAt returns null, so dismiss returns false.
        View child = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (child != null) {
            if (editPanel != null) {
                editPanel.onBackPressed();
            }
            viewGroup.removeView(child);
            if (viewGroup.getChildCount() == 0) {
                viewGroup.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }
}
