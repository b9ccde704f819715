/*
 * Builds a loading dialog in code. The constructor puts a spinner and a white 14sp message in a
 * centred vertical LinearLayout and sets it as the content. onCreate then stretches the window to
 * full screen over a translucent black background. updateMessage copies the message field into the
 * TextView and hides the TextView when the text is empty. isInvalid unwraps the dialog's context
 * to find the owning Activity.
 */
package com.prisario.videoeditor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-screen loading dialog: a spinner over a dimmed background with an optional message. Not
 * cancelable unless asked for.
 */
public class EditableItem extends Dialog {
    /**
     * Created in the constructor before updateMessage first runs, since updateMessage dereferences
     * it.
     */
    private final TextView messageView;
    private CharSequence message;

    public EditableItem(Context context) {
        this(context, null, false);
    }

    public EditableItem(Context context, String message, boolean cancelable) {
        super(context);
        this.message = message;
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setCancelEnabled(cancelable);
        updateMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // An alpha of 0x99 over black dims the screen behind the dialog; MATCH_PARENT on both
            // axes lets the centred content sit in the middle of the screen.
            window.setBackgroundDrawable(new ColorDrawable(0x99000000));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        updateMessage();
    }

    private void updateMessage() {
        messageView.setText(message);
        // Null and "" both hide the view; GONE takes no space, so the spinner stays centred when
        // there is no text.
        messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** Back and outside taps close the dialog only while this is on. */
    public void setCancelEnabled(boolean enabled) {
        // Both flags are switched together, so back presses and outside taps always agree.
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    /** True once the activity the dialog belongs to is finishing or gone, so a new one is needed. */
    public boolean isInvalid() {
        Context context = getContext();
        // A dialog's context may be a ContextWrapper, such as a theme wrapper, around the
        // Activity; the loop unwraps it until it reaches an Activity or a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // When no Activity is found, for example with an application context, the dialog is
        // reported as still usable.
        return false;
    }
}
