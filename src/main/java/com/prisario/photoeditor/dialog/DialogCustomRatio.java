/*
 * Shows a dialog for entering a custom aspect ratio as a width value and a height value, prefilled
 * from a RatioEntity passed through the fragment arguments. On confirm, both fields are parsed as
 * floats and checked against a fixed range. A valid pair goes to the RatioListener and closes the
 * dialog. An invalid pair shows a tip and keeps the dialog open.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.DrawableUtil;

import com.prisario.base.activity.BDialog;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.RatioEntity;

import app.util2.DensityUtil;
import app.util2.KeyboardUtils;

import res.Ids;
import res.Layouts;

public class DialogCustomRatio extends BDialog<BaseActivity> implements View.OnClickListener {
    private AppCompatEditText widthEdit;
    private AppCompatEditText heightEdit;
    private AppCompatTextView tipView;
    private RatioEntity ratio;
    private RatioListener listener;

    /**
     * Both values must lie between 0.5 and 2 inclusive; 3 and 1 fail because 3 > 2. On failure the
     * tip view is made visible, and no path here hides it again.
     */
    private boolean isRatioValid(float width, float height) {

        if (width > 2f || width < 0.5f || height > 2f || height < 0.5f) {
            tipView.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Puts the entity in the arguments under "key_ratio_entity", where onCreateView reads it back.
     */
    public static DialogCustomRatio newInstance(RatioEntity ratioEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_ratio_entity", ratioEntity);
        DialogCustomRatio dialogCustomRatio = new DialogCustomRatio();
        dialogCustomRatio.setArguments(bundle);
        return dialogCustomRatio;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DrawableUtil.createRoundedRect(Color.WHITE, DensityUtil.dpToPx(activity,
                14f));
    }

    @Override
    protected int getSoftInputMode() {
        // The dialog resizes above the keyboard.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    public void dismiss() {
        // Closes the keyboard opened for the fields before the dialog itself goes away.
        KeyboardUtils.hideKeyboard(widthEdit, activity);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == Ids.cancel) {
            dismiss();
        } else if (viewId == Ids.sure) {
            // An unparsable field leaves its value at 0, which is below 0.5, so the pair fails
            // validation and the tip shows.
            float w = 0f;
            float h = 0f;
            try {
                w = Float.parseFloat(widthEdit.getText().toString());
                h = Float.parseFloat(heightEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (isRatioValid(w, h)) {
                // The listener is called without a null check, so setListener must be called
                // before the user can confirm.
                listener.onRatioChanged(w, h);
                dismiss();
            }
        } else if (viewId == Ids.size_width) {
            widthEdit.setSelection(widthEdit.getText().length());
            KeyboardUtils.showKeyboard(widthEdit, activity);
        } else if (viewId == Ids.size_height) {
            heightEdit.setSelection(heightEdit.getText().length());
            KeyboardUtils.showKeyboard(heightEdit, activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads the ratio before the fields are filled from it below; the text is set from
            // ratio's width and height.
            ratio = getArguments().getParcelable("key_ratio_entity");
        }
        View root = LayoutInflater.from(getContext()).inflate(Layouts.fragment_custom_ratio,
                null);
        root.findViewById(Ids.cancel).setOnClickListener(this);
        root.findViewById(Ids.sure).setOnClickListener(this);
        widthEdit = root.findViewById(Ids.size_width);
        heightEdit = root.findViewById(Ids.size_height);
        widthEdit.setOnClickListener(this);
        heightEdit.setOnClickListener(this);
        tipView = root.findViewById(Ids.ratio_tip);
        widthEdit.setText(String.valueOf(ratio.getWidth()));
        heightEdit.setText(String.valueOf(ratio.getHeight()));
        // The tip starts hidden and only appears after a failed confirm.
        tipView.setVisibility(View.GONE);
        // After 300 ms, the cursor goes to the end of the width field and the keyboard opens.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                widthEdit.setSelection(widthEdit.getText().length());
                KeyboardUtils.showKeyboard(widthEdit, activity);
            }
        }, 300L);
        return root;
    }

    @Override
    protected void configureWindowParams(@NonNull WindowManager.LayoutParams params) {
        super.configureWindowParams(params);
        // Set after the base class has configured the window, so it overrides any y value from
        // there; it moves the window by minus 32 dp on the y axis.
        params.y = -DensityUtil.dpToPx(activity, 32f);
    }

    public void setListener(RatioListener listener) {
        this.listener = listener;
    }

    public interface RatioListener {
        void onRatioChanged(float width, float height);
    }

}
