/*
 * Hosts stacked edit-panel views in one container, showing the container while it has children and
 * hiding it once the last child is removed; only the callback from the latest show call is kept.
 */
package background.panel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import panel.EditPanel;

public class PanelHolder {
    private FrameLayout container;
    private EditPanel callback;

    public PanelHolder(FrameLayout container) {
        this.container = container;
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true swallows touches so they do not fall through to views behind the
                // container.
                return true;
            }
        });
    }

    /**
     * Views are appended, and closeChild removes the last one first.
     */
    public void show(EditPanel callback, View view) {
        this.callback = callback;
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    public boolean closeChild() {
        // With no children the index is -1, for which getChildAt returns null, so the method
        // returns false.
        View view = container.getChildAt(container.getChildCount() - 1);
        if (null != view) {
            if (null != callback)
                callback.onBackPressed();
            container.removeView(view);
            if (container.getChildCount() == 0) {
                container.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

}
