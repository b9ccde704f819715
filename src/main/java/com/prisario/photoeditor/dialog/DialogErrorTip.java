/*
 * Shows a white rounded error tip dialog with a cancel button and a tutorial button. Both buttons
 * are wired to the same click handler, which only dismisses the dialog. The window is offset by
 * minus 32 dp vertically after the base window setup.
 */
package com.prisario.photoeditor.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.base.activity.BDialog;
import com.prisario.photoeditor.base.BaseActivity;

import app.util2.DensityUtil;
import app.util2.DrawableUtils;

import res.Ids;
import res.Layouts;

public class DialogErrorTip extends BDialog<BaseActivity> implements View.OnClickListener {
    @Override
    protected Drawable getBackgroundDrawable() {
        // Uses a white rounded rectangle with a 14 dp corner radius as the background.
        return DrawableUtils.createRoundRect(DensityUtil.dpToPx(activity,
                14f), Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // Every click, including the tutorial button, takes the default branch and just dismisses.
        switch (v.getId()) {
            default:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(Layouts.fragment_sheet_error_tip,
                null);
        root.findViewById(Ids.cancel).setOnClickListener(this);
        root.findViewById(Ids.show_tutorial).setOnClickListener(this);
        return root;
    }

    @Override
    protected void configureWindowParams(@NonNull WindowManager.LayoutParams lp) {
        super.configureWindowParams(lp);
        // Applied after the base class's configuration, so this offset is the one that takes
        // effect.
        lp.y = -DensityUtil.dpToPx(activity, 32f);
    }
}
