/*
 * Shows a dialog for typing an exact crop width and height in pixels, starting from the crop
 * view's current crop box. When the crop view has a fixed ratio, two text watchers keep the fields
 * in step: typing in one field rewrites the other from the ratio. Pressing confirm parses both
 * fields and checks each against the crop view's minimum size and the image size. If both pass,
 * the values go to the registered CropSizeListener and the dialog closes.
 */
package com.prisario.photoeditor.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.util.DrawableUtil;
import app.util.FloatUtils;

import app.util2.DensityUtil;
import app.util2.KeyboardUtils;
import app.util2.ToastUtils;

import com.prisario.base.activity.BDialog;
import com.prisario.photoeditor.base.BaseActivity;
import com.welmerix.crop.CropView;

import res.Ids;
import res.Layouts;
import res.Strings;

public class DialogCropSize extends BDialog<BaseActivity> implements View.OnClickListener {
    /**
     * Image size read once in the constructor; these are the upper bounds checked on confirm.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Crop box size at construction, used only to prefill the two fields.
     */
    private int cropWidth;
    private int cropHeight;
    // set while one field updates the other, so the two watchers do not loop
    private boolean syncingWidth;
    private boolean syncingHeight;
    private AppCompatEditText widthEdit;
    private AppCompatEditText heightEdit;
    private CropView cropView;
    private CropSizeListener listener;

    /**
     * Takes a snapshot of the image and crop sizes, so later changes to the crop view do not reach
     * the prefilled values or the upper bounds.
     */
    public DialogCropSize(CropView cropView) {
        this.cropView = cropView;
        imageWidth = cropView.getImageWidth();
        imageHeight = cropView.getImageHeight();
        cropWidth = cropView.getCropWidth();
        cropHeight = cropView.getCropHeight();
    }

    public void setListener(CropSizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DrawableUtil.createRoundedRect(Color.WHITE, DensityUtil.dpToPx(activity,
                14f));
    }

    @Override
    protected int getSoftInputMode() {
        // The window shrinks to stay above the keyboard.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before the base dismissal, so the keyboard is not left open over
        // the editor.
        KeyboardUtils.hideKeyboard(widthEdit, activity);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == Ids.size_width) {
            // Moves the cursor to the end of the text, so typing appends to the current number.
            widthEdit.setSelection(widthEdit.getText().length());
            KeyboardUtils.showKeyboard(widthEdit, activity);
        } else if (viewId == Ids.size_height) {
            heightEdit.setSelection(heightEdit.getText().length());
            KeyboardUtils.showKeyboard(heightEdit, activity);
        } else if (viewId == Ids.sure) {
            // If either field fails to parse, the value keeps its default of 0 and must still pass
            // the range checks below.
            int w = 0;
            int h = 0;
            try {
                w = Integer.parseInt(widthEdit.getText().toString());
                h = Integer.parseInt(heightEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The minimum crop size comes from the crop view: index 0 is the width and index 1 is
            // the height.
            int[] minCropSize = cropView.getMinCropSize();
            // Both ends of the range are inclusive; with a minimum of 50 and an image width of
            // 1000, values from 50 to 1000 pass, and the toast shows "50~1000".
            if (w > imageWidth || w < minCropSize[0]) {
                ToastUtils.showLong(activity, activity.getString(Strings.crop_width_range,
                        minCropSize[0] + "~" + imageWidth));
                return;
            }
            if (h > imageHeight || h < minCropSize[1]) {
                ToastUtils.showLong(activity, activity.getString(Strings.crop_height_range,
                        minCropSize[1] + "~" + imageHeight));
                return;
            }
            // Confirming without a listener still closes the dialog, but the new size goes
            // nowhere.
            if (listener != null) {
                listener.onCropSizeChanged(w, h);
            }
            dismiss();
        } else if (viewId == Ids.cancel) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(Layouts.fragment_sheet_crop_size,
                null);
        widthEdit = root.findViewById(Ids.size_width);
        heightEdit = root.findViewById(Ids.size_height);
        widthEdit.setText(String.valueOf(cropWidth));
        heightEdit.setText(String.valueOf(cropHeight));
        widthEdit.setOnClickListener(this);
        heightEdit.setOnClickListener(this);
        widthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raised before the height field is rewritten, because that setText fires the
                // height watcher at once and this flag stops it from writing back into this field.
                syncingWidth = true;
                String widthText;
                // An empty field counts as 0, so the other field becomes 0 rather than keeping its
                // old value.
                if ((widthText = s.toString().trim()).length() == 0) {
                    widthText = "0";
                }
                // A ratio of 0 means the crop is free, so the fields stay independent; the flag
                // check skips this when the height watcher caused the change.
                if (!FloatUtils.isEqualFloat(cropView.getCropRatio(), 0f) && !syncingHeight) {
                    // The height is width divided by the ratio, rounded to the nearest integer by
                    // adding 0.5 and truncating; width 300 with ratio 1.5 gives (int)(200 + 0.5) =
                    // 200.
                    heightEdit.setText(String.valueOf(((int) ((Integer.parseInt(widthText) / cropView.getCropRatio(
                    )) + 0.5f))));
                }
                syncingWidth = false;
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
                // Mirrors the width watcher's flag, so rewriting the width field does not trigger
                // a write back here.
                syncingHeight = true;
                String heightText;
                if ((heightText = s.toString().trim()).length() == 0) {
                    heightText = "0";
                }
                if (!FloatUtils.isEqualFloat(cropView.getCropRatio(), 0f) && !syncingWidth) {
                    // The width is height times the ratio, rounded the same way; height 200 with
                    // ratio 1.5 gives (int)(300 + 0.5) = 300.
                    widthEdit.setText(String.valueOf(((int) ((Integer.parseInt(heightText) * cropView.getCropRatio
                            ()) + 0.5f))));
                }
                syncingHeight = false;
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        root.findViewById(Ids.cancel).setOnClickListener(this);
        root.findViewById(Ids.sure).setOnClickListener(this);
        // Waits 300 ms before focusing the width field and opening the keyboard, giving the dialog
        // time to show first.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                widthEdit.setSelection(widthEdit.getText().length());
                KeyboardUtils.showKeyboard(widthEdit, activity);
            }
        }, 300L);
        return root;
    }

    public interface CropSizeListener {
        void onCropSizeChanged(int width, int height);
    }
}
