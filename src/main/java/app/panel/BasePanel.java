package app.panel;

import android.app.Activity;
import android.view.View;

/**
 * A bottom panel of the collage, freestyle, stitch, multi-fit and poster screens, shown by
 * PanelAnimator. The panel inflates its layout when it is built; its height is asked for only when
 * it is shown, so a subclass may compute it from fields it sets in its own constructor.
 */
public abstract class BasePanel {

    /**
     * The inflated layout; contentView and rootView are the same view.
     */
    protected View contentView;
    protected View rootView;

    public BasePanel(Activity activity) {
        // Runs in the superclass constructor, so getLayoutId must not rely on fields the subclass
        // sets. With no parent, the root's layout params from the layout file are not applied.
        contentView = activity.getLayoutInflater().inflate(getLayoutId(), null);
        rootView = contentView;
    }

    protected abstract int getLayoutId();

    public abstract int getPanelHeight();

    public View getContentView() {
        return contentView;
    }

    /**
     * Asked again on each call and never cached, so a subclass may return a different height per
     * show.
     */
    public int getHeight() {
        return getPanelHeight();
    }

    /**
     * True when the panel is shown in the second container, above the first one.
     */
    public boolean isSecondary() {
        return false;
    }

    /**
     * True when the panel slides in and out; otherwise it appears and goes at once.
     */
    public boolean isAnimated() {
        return true;
    }

    /**
     * Lets the panel take the back action; false lets the screen hide the panel.
     */
    public boolean handleBack() {
        return false;
    }

    /**
     * True for a panel that needs the whole space, so the screen's toolbar makes room while it is
     * shown.
     */
    public boolean shouldHideToolbar() {
        return false;
    }

    /**
     * True when the toolbar goes at once instead of sliding away.
     */
    public boolean hideToolbarInstantly() {
        return false;
    }

    /**
     * A subclass that overrides onShow or onHide without calling super skips the onPanelShown or
     * onPanelHidden hook.
     */
    public void onShow() {
        onPanelShown();
    }

    public void onHide() {
        onPanelHidden();
    }

    public void onPanelShown() {
    }

    public void onPanelHidden() {
    }
}
