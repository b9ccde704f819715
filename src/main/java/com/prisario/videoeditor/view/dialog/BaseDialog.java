/*
 * Gives app dialogs a common setup: onCreate inflates the subclass layout from getLayoutResId,
 * passes it to onContentViewCreated, sets it as content, and then sizes and styles the window from
 * overridable getters. The defaults are 80% of screen width, wrap-content height, a rounded
 * background, 0.5 dim, centered, a scale animation, and cancel on outside touch. When secureWindow
 * is set, show() briefly marks the window non-focusable around super.show().
 */
package com.prisario.videoeditor.view.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.content.res.AppCompatResources;

import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;

import photo.to.video.music.slideshow.R;

public abstract class BaseDialog extends AppCompatDialog {
	private View contentView;
	protected Activity activity;
	/**
	 * When true, show() applies a light status bar and shows the window without focus at first;
	 * subclasses must set it before show() is called.
	 */
	protected boolean secureWindow = false;

	protected BaseDialog(@NonNull Activity context) {
		super(context);
		this.activity = context;
	}


	private float getDimAmount() {
		return 0.5f;
	}

	private int getAnimationStyle() {
		return R.style.Animation_Scale;
	}

	/**
	 * Runs after inflation but before setContentView, so subclasses can look up child views and
	 * attach listeners here; the default does nothing.
	 */
	protected void onContentViewCreated(View contentView) {

	}

	protected Drawable getBackgroundDrawable() {
		return AppCompatResources.getDrawable(activity,R.drawable.round_background);
	}

	protected int getGravity() {
		return Gravity.CENTER;
	}

	/**
	 * Example: a screen width of 1080 px gives (int) (1080 * 0.8f) = 864 px, with any fraction
	 * truncated.
	 */
	public int getWindowWidth() {
		int width = ScreenUtils.getScreenWidth(activity);
		return (int) (width * 0.8f);
	}

	protected int getWindowHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	protected boolean isCancelableOnTouchOutside() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent, so the layout root's own size params are dropped; the
		// window size comes only from getWindowWidth and getWindowHeight below.
		contentView = LayoutInflater.from(activity).inflate(getLayoutResId(),null);
		onContentViewCreated(contentView);
		setContentView(contentView);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = getWindowWidth();
		layoutParams.height = getWindowHeight();
		window.setAttributes(layoutParams);
		window.setBackgroundDrawable(getBackgroundDrawable());
		window.setDimAmount(getDimAmount());
		window.setGravity(getGravity());
		window.setWindowAnimations(getAnimationStyle());
		setCanceledOnTouchOutside(isCancelableOnTouchOutside());
	}

	@Override
	public void show() {
		if (secureWindow) {
			// The window is added without taking focus, and the flag is cleared right after
			// super.show(), so later focus and keyboard input still reach the dialog.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); // 非focusable
			StatusBarUtils.enableLightStatusBarWindow(getWindow());
		}

		super.show();

		if (secureWindow) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); // 恢复
		}
	}

	protected abstract int getLayoutResId();


}
