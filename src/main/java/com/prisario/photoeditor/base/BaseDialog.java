/*
 * Base for app dialogs. A subclass supplies a layout id and an initView hook. onCreate inflates
 * the layout, lets the subclass wire it up, sets it as content, and then styles the window.
 * Background, gravity, width and height come from overridable protected methods. Dim amount,
 * animation and cancel-on-outside-touch are fixed by private methods.
 */
package com.prisario.photoeditor.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.content.res.AppCompatResources;

import app.util2.ScreenUtils;

import app.core.res.ResDrawable;
import app.core.res.ResStyle;

public abstract class BaseDialog extends AppCompatDialog {
    protected BaseActivity activity;
    private View contentView;

    protected BaseDialog(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    private float getDimAmount() {
        return 0.5f;
    }

    /**
     * 弹框弹出时动画
     */
    private int getAnimationStyle() {
        return ResStyle.Animation_Scale;
    }

    /**
     * 点击空白处是否消失
     */
    private boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * 背景颜色
     */
    protected Drawable getBackgroundDrawable() {
        return AppCompatResources.getDrawable(activity, ResDrawable.dialog_background);
    }

    /**
     * 子View显示的位置
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 弹框高度
     */
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogWidth() {
        // Default width is 80% of the screen width, truncated; for example, 1080 px gives 864 px.
        return (int) (ScreenUtils.getScreenWidth(activity) * 0.8f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied.
        // initView runs before setContentView so the views are wired before the dialog shows them.
        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        initView(contentView);
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        window.setAttributes(params);
        window.setBackgroundDrawable(getBackgroundDrawable());
        window.setDimAmount(getDimAmount());
        window.setGravity(getGravity());
        window.setWindowAnimations(getAnimationStyle());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }
}
