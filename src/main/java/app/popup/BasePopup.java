package app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout when the popup is created. Subclasses give the layout, find their views in
 * initView, and may change the background, the animation and where the window opens.
 */
public abstract class BasePopup<T extends Activity> {
    protected T activity;
    protected PopupWindow popupWindow;
    protected View contentView;

    public BasePopup(T activity, boolean focusable) {
        this.activity = activity;
        // Built here, so callers can set up the views before the first show.
        createWindow(focusable);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * The window background; a transparent one by default, so a touch outside closes the window.
     */
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(0);
    }

    /**
     * 0 keeps the platform animation.
     */
    protected int getAnimationStyle() {
        return 0;
    }

    protected void showAtAnchor(View view) {
        popupWindow.showAsDropDown(view);
    }

    /**
     * Runs from the constructor, so getLayoutId, getBackgroundDrawable, getAnimationStyle and
     * initView are called before a subclass's own fields are set.
     */
    private void createWindow(boolean focusable) {
        contentView = activity.getLayoutInflater().inflate(getLayoutId(), null);
        // Wraps content on both axes. focusable lets the window take key events, BACK among them.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getBackgroundDrawable());
        int animationStyle = getAnimationStyle();
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        initView(contentView);
    }

    public void show(View anchor) {
        // Nothing is shown on a finishing activity, and a popup that is already open is not shown
        // a second time.
        if (activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        showAtAnchor(anchor);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
