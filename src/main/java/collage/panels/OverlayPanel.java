package collage.panels;

import android.view.View;
import android.view.ViewGroup;

import panel.EditPanel;

/**
 * Hosts a single child view in a container and remembers the panel that opened it.
 */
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
     * Returns true only when a child was showing and has been removed. Only the first child is
     * removed, so a second show without a dismiss leaves an extra child behind.
     */
    public boolean dismiss() {
        View child = viewGroup.getChildAt(0);
        if (child != null) {
            if (editPanel != null) {
                editPanel.onBackPressed();
            }
            viewGroup.setVisibility(View.GONE);
            viewGroup.removeView(child);
            return true;
        }
        return false;
    }
}
