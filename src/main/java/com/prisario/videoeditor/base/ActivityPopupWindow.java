/*
 * Base for popups shown over an activity. The constructor builds the content view, sizes the
 * window and can dim the activity behind it, and dismiss removes the dimming. Subclasses shape it
 * through hooks that the constructor calls: getLayoutResId picks a layout to inflate, or
 * createContainer supplies the view when the id is zero or less; getWidthRatio sets the width as a
 * share of the screen width; shouldDimBackground turns the mask on or off. These hooks run during
 * construction, before any subclass field initializers, so they must not depend on subclass
 * fields.
 */
package com.prisario.videoeditor.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class ActivityPopupWindow extends PopupWindow {
  protected BaseActivity activity;
  protected ViewGroup contentContainer;

  public ActivityPopupWindow(BaseActivity activity) {

    this.activity = activity;
    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
    Drawable backgroundMask = new ColorDrawable(Color.BLACK);
    // The half-opaque black mask (alpha 127, from 255 × 0.5 truncated) takes the root view's size
    // at this moment, so it covers the screen only if the root has already been laid out.
    backgroundMask.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
    backgroundMask.setAlpha((int) (255 * 0.5f));
    if (shouldDimBackground()) {
      rootView.getOverlay().add(backgroundMask); // 添加遮罩到根布局
    }
    FrameLayout layout = new FrameLayout(activity);
    if(getLayoutResId() <= 0) {
      // With no layout id, a subclass must override createContainer. The default returns null, and
      // the layout params read below need a view that already carries params.
      contentContainer = createContainer(layout);
    } else {
      // Inflating against the FrameLayout without attaching gives the view FrameLayout params from
      // its root attributes; those params set the popup's size below.
      contentContainer = (ViewGroup) LayoutInflater.from(activity).inflate(getLayoutResId(), layout, false);
    }
    ViewGroup.LayoutParams containerLayoutParams = contentContainer.getLayoutParams();
    setContentView(contentContainer);
    float widthRatio = getWidthRatio();
    // -1 means no ratio. For example, a ratio of 0.8 on a 1080-pixel-wide screen gives a width of
    // 864. Otherwise the width comes from the container's own params.
    if(widthRatio != -1F) {
      DisplayMetrics displayMetrics = getDisplayMetrics(activity);
      int maxPopupWidth = (int) (displayMetrics.widthPixels * widthRatio);
      setWidth(maxPopupWidth);
    } else {
      setWidth(containerLayoutParams.width);
    }
    // The height always comes from the container's layout params, whatever width rule applies.
    setHeight(containerLayoutParams.height);
    setOutsideTouchable(true);
    setTouchable(true);
    setFocusable(true);
    setClippingEnabled(true);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  /**
   * Reads the default display's metrics through WindowManager; the constructor uses widthPixels
   * for the ratio width.
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics metric = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getMetrics(metric);
    return metric;
  }
  protected ViewGroup createContainer(ViewGroup baseContainer) { return null; }
  protected abstract int getLayoutResId();
  protected float getWidthRatio() { return -1F; }
  protected boolean shouldDimBackground() { return true; }
  @Override
  public void dismiss() {
    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
    // shouldDimBackground must give the same answer here as it did in the constructor. clear
    // removes everything in the root overlay, not only this popup's mask.
    if(shouldDimBackground()){
      rootView.getOverlay().clear();
    }
    super.dismiss();
  }
}
