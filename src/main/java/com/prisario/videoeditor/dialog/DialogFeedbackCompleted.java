/*
 * Shows the dialog_feedback_completed layout as a dialog over a BaseActivity, with one OK button
 * that dismisses it and finishes the host activity. onCreateView inflates the view and styles that
 * button from colorAccent, while the two overrides supply a background drawable and a 0.7 dim
 * amount.
 */
package com.prisario.videoeditor.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.prisario.base.activity.BDialog;
import com.prisario.videoeditor.base.BaseActivity;

import app.util2.DrawableUtils;
import app.util2.StateDrawableUtils;

import photo.to.video.music.slideshow.R;

public class DialogFeedbackCompleted extends BDialog<BaseActivity> {

    public static DialogFeedbackCompleted newInstance() {
        return new DialogFeedbackCompleted();
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return getResources().getDrawable(R.drawable.round_background_12, null);
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout params declared on the layout's top view are not
        // applied against any parent.
        View view = inflater.inflate(R.layout.dialog_feedback_completed, null);
        View btnOk = view.findViewById(R.id.dialog_button_ok);
        btnOk.setOnClickListener(this::onOkClicked);
        int accentColor = activity.getColor(R.color.colorAccent);
        // The two drawables given to createPressedDrawable are a ripple round rect in the full
        // accent color and a round rect with the accent's alpha set to 128 of 255. The text colors
        // are opaque white (-1) and white with alpha 0x80, and the TextView cast requires
        // dialog_button_ok to be a TextView.
        btnOk.setBackground(StateDrawableUtils.createPressedDrawable(
                DrawableUtils.createRoundRectRipple(accentColor, 0x33ffffff, 1000f),
                DrawableUtils.createRoundRect(1000f, ColorUtils.setAlphaComponent(accentColor, 128))
        ));
        ((TextView) btnOk).setTextColor(StateDrawableUtils.createPressedColorList(-1, 0x80ffffff));
        return view;
    }

    private void onOkClicked(View view) {
        // The dialog is dismissed before the inherited activity is finished.
        dismiss();
        activity.finish();
    }
}
