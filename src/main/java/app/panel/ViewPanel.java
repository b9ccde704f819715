/*
 * Wraps one container view so its content, height, bottom margin and visibility are driven through
 * a single cached LayoutParams object, and swallows touches that reach the container. shown is not
 * set here; PanelAnimator keeps it.
 */
package app.panel;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ViewPanel implements View.OnTouchListener {

    protected ViewGroup layoutInst;

    protected boolean shown;

    protected ViewGroup.LayoutParams layoutParams;

    public ViewPanel(ViewGroup viewGroup) {
        this.layoutInst = viewGroup;
        // The params object is kept and changed in place, and each change is reapplied with
        // setLayoutParams so the layout updates.
        layoutParams = viewGroup.getLayoutParams();
        this.layoutInst.setOnTouchListener(this);
    }

    public void addContent(View view, int height) {
        layoutInst.addView(view);
        layoutParams.height = height;
        layoutInst.setLayoutParams(layoutParams);
    }

    public void hide() {
        layoutInst.setVisibility(View.GONE);
    }

    public void clear() {
        layoutInst.removeAllViews();
        layoutParams.height = 0;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = 0;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = 0;
        }
        layoutInst.setLayoutParams(layoutParams);
    }

    /**
     * Only FrameLayout and LinearLayout params carry the margin; with any other type it is
     * ignored, though the params are still reapplied.
     */
    public void setBottomMargin(int bottomMargin) {
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = bottomMargin;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = bottomMargin;
        }
        layoutInst.setLayoutParams(layoutParams);
    }

    public void show() {
        layoutInst.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true consumes touches on the container itself, so they don't reach views beneath
     * it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
