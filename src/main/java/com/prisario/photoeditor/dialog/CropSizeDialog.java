/*
 * Lets the user type an exact crop width and height. Each value is capped by the given maximum and
 * must be at least the crop view's minimum result size. When the crop view has a fixed aspect
 * ratio, the two fields stay linked: editing one rewrites the other from the ratio. Two flags stop
 * the nested text-change callbacks from bouncing back and forth. OK validates both values and
 * passes them to the listener, while cancel just dismisses.
 */
package com.prisario.photoeditor.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.BaseDialog;
import com.prisario.photoeditor.view.crop.CropImageView;
import com.lb.library.InputMethodUtils;
import app.util2.ToastUtils;

import app.core.res.IdRes;
import app.core.res.LayoutRes;
import app.core.res.ResString;

/**
 * 裁剪尺寸对话框
 */
public class CropSizeDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText widthEdit;
    private AppCompatEditText heightEdit;
    private OnSizeConfirmListener listener;
    private CropImageView cropImageView;
    private int maxWidth;
    private int maxHeight;
    /**
     * Set while the width watcher runs. The height watcher checks it, so a height rewrite caused
     * by a width edit does not write the width again; heightTextChanging works the same way in
     * reverse.
     */
    private boolean widthTextChanging;
    private boolean heightTextChanging;
    private int initialWidth;
    private int initialHeight;


    public CropSizeDialog(@NonNull BaseActivity activity, int maxWidth, int maxHeight,
                          int initialWidth, int initialHeight, CropImageView cropImageView) {
        super(activity);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.initialWidth = initialWidth;
        this.initialHeight = initialHeight;
        this.cropImageView = cropImageView;
    }

    @Override
    protected void initView(View view) {
        widthEdit = view.findViewById(IdRes.et_width);
        heightEdit = view.findViewById(IdRes.et_height);

        // Initial values are set before the watchers are added, so they never trigger a ratio
        // recalculation.
        widthEdit.setText(String.valueOf(initialWidth));
        heightEdit.setText(String.valueOf(initialHeight));


        widthEdit.setOnClickListener(this);
        heightEdit.setOnClickListener(this);

        widthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                widthTextChanging = true;
                String value = s.toString().trim();
                // An emptied field counts as 0, so clearing the width sets the linked height to 0
                // instead of failing to parse.
                if (value.length() == 0) {
                    value = "0";
                }
                if (cropImageView.isFixAspectRatio()) {
                    if (!heightTextChanging) {
                        Pair<Integer, Integer> aspectRatio1 = cropImageView.getAspectRatio();
                        float aspectRatio = 1f * aspectRatio1.first / aspectRatio1.second;
                        // Rounds to the nearest integer: with a 4:3 ratio (1.333), a width of 400
                        // gives 400 / 1.333 + 0.5 = 300.5, truncated to 300. This setText runs the
                        // height watcher synchronously, and that watcher sees widthTextChanging
                        // and leaves the width alone.
                        heightEdit.setText(String.valueOf((int) (Integer.parseInt(value) / aspectRatio + 0.5f)));
                    }
                }
                widthTextChanging = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        heightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                heightTextChanging = true;
                String value = s.toString().trim();
                if (value.length() == 0) {
                    value = "0";
                }
                if (cropImageView.isFixAspectRatio()) {
                    if (!widthTextChanging) {
                        Pair<Integer, Integer> aspectRatio1 = cropImageView.getAspectRatio();
                        float aspectRatio = 1f * aspectRatio1.first / aspectRatio1.second;
                        // Inverse of the width rule: with 4:3, a height of 300 gives 300 * 1.333 +
                        // 0.5 = 400.5, truncated to 400.
                        widthEdit.setText(String.valueOf((int) (Integer.parseInt(value) * aspectRatio + 0.5f)));
                    }
                }
                heightTextChanging = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view.findViewById(IdRes.tv_cancel).setOnClickListener(this);
        view.findViewById(IdRes.tv_ok).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard that the field click handlers may have shown, before the window
        // closes.
        InputMethodUtils.hideSoftInput(widthEdit, activity);
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_crop_size;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.et_width) {
            widthEdit.setSelection(widthEdit.getText().length());
            InputMethodUtils.showSoftInput(widthEdit, activity);
        } else if (id == IdRes.et_height) {
            heightEdit.setSelection(heightEdit.getText().length());
            InputMethodUtils.showSoftInput(heightEdit, activity);
        } else if (id == IdRes.tv_cancel) {
            dismiss();
        } else if (id == IdRes.tv_ok) {
            // Text that does not parse leaves the values at 0. Because both parses share one try,
            // a bad width also leaves the height at 0. That 0 is below the minimum, so the range
            // toast reports it.
            int width = 0, height = 0;
            try {
                width = Integer.parseInt(widthEdit.getText().toString());
                height = Integer.parseInt(heightEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (width > maxWidth || width < cropImageView.getMinCropResultWidth()) {
                // The message gets the allowed range as min*max, for example 50*1000. Returning
                // here keeps the dialog open for correction.
                ToastUtils.show(activity, activity.getString(ResString.p_crop_set_width_failed, cropImageView.getMinCropResultWidth() + "*" + maxWidth));
                return;
            } else if (height > maxHeight || height < cropImageView.getMinCropResultHeight()) {
                ToastUtils.show(activity, activity.getString(ResString.p_crop_set_height_failed, cropImageView.getMinCropResultHeight() + "*" + maxHeight));
                return;
            } else {
                // Only values inside both ranges reach the listener, and only this path closes the
                // dialog after OK.
                if (listener != null) {
                    listener.onSizeConfirmed(width, height);
                }
            }
            dismiss();
        }
    }


    public interface OnSizeConfirmListener {
        void onSizeConfirmed(int width, int height);
    }

    public void setListener(OnSizeConfirmListener listener) {
        this.listener = listener;
    }
}
