/*
 * Extends the platform media controller so the screen can react when the controls appear or
 * disappear, and so Back closes the hosting activity. Hiding or showing through this class's
 * overrides updates the hidden flag and notifies the optional listener. Calls that go straight to
 * the superclass skip both. The context must be an Activity, because Back and show cast it to one.
 */
package com.prisario.videoeditor.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.MediaController;

public class MyController extends MediaController {
    private boolean hidden;
    private HideShowListener hideShowListener;

    public MyController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyController(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Calling the superclass hide skips this class's hide, so on Back the listener is not
            // told and hidden stays unchanged before the activity finishes.
            super.hide();
            ((Activity) getContext()).finish();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void hide() {
        super.hide();
        if (hideShowListener != null) {
            hideShowListener.hide();
        }
        hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch-down while the controls are visible goes straight to the platform show, which
        // keeps them on screen without notifying the listener a second time.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
            super.show();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHideOrShowListener(HideShowListener hideShowListener) {
        this.hideShowListener = hideShowListener;
    }

    @Override // android.widget.MediaController
    public void show() {
        try {
            // The controls are shown only when they are not already visible and the activity is
            // not finishing, so the listener gets one show per transition. Any exception is
            // printed and swallowed.
            if (!isShowing() && !((Activity) getContext()).isFinishing()) {
                this.hidden = false;
                super.show();
                if (this.hideShowListener != null) {
                    this.hideShowListener.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface HideShowListener {
        void hide();

        void show();
    }
}
