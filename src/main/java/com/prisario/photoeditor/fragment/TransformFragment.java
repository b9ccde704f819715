/*
 * Lets the user rotate and skew a photo before it is cropped. The bitmap comes from a CropFragment
 * if one was given, otherwise from a CropActivity, and is shown in a GuideImageView sized to fit
 * the middle area. Three tabs share one seek bar, and the selected tab decides which effect the
 * bar edits. Each effect keeps its own matrix, and after any change the displayed matrix is
 * rebuilt as the fit scale, then skew X, rotation and skew Y. Done renders the transformed bitmap
 * on a background executor, hands it back on the UI thread and then navigates back.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import threadpool.ProxyThreadPools;

import com.prisario.photoeditor.activity.CropActivity;
import com.prisario.photoeditor.activity.CropActivity;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.CursorSeekBar;
import com.prisario.photoeditor.view.editor.transform.GuideImageView;

import app.resources2.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

/**
 * Acts as its own touch, click and seek bar listener, so every callback reads and writes the
 * shared matrices and selection below.
 */
public class TransformFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener,
        CursorSeekBar.Listener {
    private BaseActivity activity;
    private CursorSeekBar seekBar;
    private TextView valueText;
    private GuideImageView guideImage;
    private LinearLayout skewXLayout, skewYLayout;
    private LinearLayout rotateLayout;
    private Bitmap bitmap;
    /**
     * Last value set for each tab, in degrees; it is put back on the seek bar when that tab is
     * selected again.
     */
    private float rotation, skewXValue, skewYValue;
    /**
     * Size of the guide image on screen, filled in once layout has run; every matrix pivots on its
     * centre and measures against it.
     */
    private float imageWidth, imageHeight;

    /**
     * Holds one of the three tab layouts and is compared by reference to route seek bar changes
     * and compare clicks.
     */
    private View selectedLayout;
    /**
     * baseMatrix holds only the fit scale, and each effect has its own matrix on top of it, so one
     * effect can be reset without disturbing the other two.
     */
    private Matrix baseMatrix = new Matrix();
    private Matrix resultMatrix = new Matrix();
    private Matrix rotateMatrix = new Matrix();
    private Matrix skewXMatrix = new Matrix();
    private Matrix skewYMatrix = new Matrix();
    /**
     * When set, the bitmap is read from and written back to this fragment instead of the activity.
     */
    private CropFragment cropFragment;

    public TransformFragment() {

    }

    public TransformFragment(CropFragment cropFragment) {
        this.cropFragment = cropFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root view.
        return true;
    }

    @Override
    public void onTouchStart(CursorSeekBar seekBar) {

    }

    /**
     * Tints the old tab white and the new one with the selected colour. A LightingColorFilter with
     * multiply 0 turns every pixel's RGB into the add colour and keeps its alpha. Either argument
     * may be null.
     */
    public void switchSelectedLayout(View oldLayout, View newLayout) {
        if (oldLayout != null) {
            ((ImageView) oldLayout.findViewById(ViewIds.item_icon)).setColorFilter(new LightingColorFilter(0x000000, 0xffffffff));
            ((TextView) oldLayout.findViewById(ViewIds.item_text)).setTextColor(0xffffffff);
        }
        if (newLayout != null) {
            ((ImageView) newLayout.findViewById(ViewIds.item_icon)).setColorFilter(new LightingColorFilter(0x000000, ContextCompat.getColor(activity, ColorIds.selected_item)));
            ((TextView) newLayout.findViewById(ViewIds.item_text)).setTextColor(ContextCompat.getColor(activity, ColorIds.selected_item));
        }
        selectedLayout = newLayout;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_transform;
    }

    @Override
    protected void initViews(final View contentView, LayoutInflater inflater, Bundle savedInstanceState) {
        contentView.setOnTouchListener(this);

        // The crop fragment's cropped bitmap takes priority over the activity's bitmap.
        if (cropFragment != null)
            bitmap = cropFragment.getCroppedBitmap();
        else if (this.activity instanceof CropActivity)
            bitmap = ((CropActivity) this.activity).getBitmap();
        else if (this.activity instanceof CropActivity)
            bitmap = ((CropActivity) this.activity).getBitmap();

        contentView.findViewById(ViewIds.top_back).setOnClickListener(this);
        contentView.findViewById(ViewIds.top_done).setOnClickListener(this);

        guideImage = contentView.findViewById(ViewIds.guide_image);
        contentView.findViewById(ViewIds.compare).setOnClickListener(this);
        valueText = contentView.findViewById(ViewIds.progress_value);
        seekBar = contentView.findViewById(ViewIds.option_seekbar);
        seekBar.setListener(this);

        skewXLayout = contentView.findViewById(ViewIds.crop_action_c);
        skewXLayout.setOnClickListener(this);
        ((ImageView) skewXLayout.findViewById(ViewIds.item_icon)).setImageResource(DrawableIds.ic_skew_x);
        ((TextView) skewXLayout.findViewById(ViewIds.item_text)).setText("X");
        skewYLayout = contentView.findViewById(ViewIds.crop_action_d);
        skewYLayout.setOnClickListener(this);
        ((ImageView) skewYLayout.findViewById(ViewIds.item_icon)).setImageResource(DrawableIds.ic_skew_y);
        ((TextView) skewYLayout.findViewById(ViewIds.item_text)).setText("Y");
        rotateLayout = contentView.findViewById(ViewIds.crop_action_b);
        rotateLayout.setOnClickListener(this);
        ((ImageView) rotateLayout.findViewById(ViewIds.item_icon)).setImageResource(DrawableIds.ic_rotate);
        ((TextView) rotateLayout.findViewById(ViewIds.item_text)).setText(activity.getString(StringIds.rotate));

        // Rotate is the tab selected when the screen opens.
        switchSelectedLayout(null, selectedLayout = rotateLayout);
        // Posted to the view's queue so that middleLayout's size is read after layout has run, not
        // during initViews.
        guideImage.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout middleLayout = contentView.findViewById(ViewIds.middle_layout);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
                float scaleW = (bitmap.getWidth() * 1.0f / bitmap.getHeight());
                float scaleV = (middleLayout.getWidth() * 1.0f / middleLayout.getHeight());
                float scale;
                // Fits the bitmap inside middleLayout and keeps its aspect ratio. For example, a
                // 4000x3000 bitmap (ratio 1.33) in a 1000x1000 area is wider than the area, so it
                // becomes 1000x750 with scale = 1000/4000 = 0.25.
                if (scaleW > scaleV) {
                    layoutParams.width = middleLayout.getWidth();
                    layoutParams.height = (int) (middleLayout.getWidth() / scaleW);
                    scale = layoutParams.width * 1.0f / bitmap.getWidth();
                } else {
                    layoutParams.height = middleLayout.getHeight();
                    layoutParams.width = (int) (middleLayout.getHeight() * scaleW);
                    scale = layoutParams.height * 1.0f / bitmap.getHeight();
                }
                imageWidth = layoutParams.width;
                imageHeight = layoutParams.height;
                guideImage.setLayoutParams(layoutParams);
                // Starts from the view's own transform matrix and adds the fit scale, so the
                // bitmap at full size is drawn at the view's new size.
                Matrix matrix = guideImage.getMatrix();
                baseMatrix.set(matrix);
                baseMatrix.postScale(scale, scale);
                guideImage.setImageMatrix(baseMatrix);
                guideImage.setShowGuide(true);
                guideImage.setImageBitmap(bitmap);
            }
        });
        // Rotation from a gesture on the guide image. Each delta is added up, clamped to ±25
        // degrees and shown on the rotate tab and the seek bar. It is then applied the same way as
        // in the seek bar path.
        guideImage.setOnRotateListener(new GuideImageView.OnRotateListener() {
            @Override
            public void onRotate(float angle) {
                rotation += angle;
                if (rotation > 25) rotation = 25;
                else if (rotation < -25) rotation = -25;
                switchSelectedLayout(selectedLayout, rotateLayout);
                seekBar.setProgressAnimated(rotation, false);
                rotateMatrix.setRotate(rotation, imageWidth / 2, imageHeight / 2);
                double tan = Math.tan(Math.abs(rotation * Math.PI / 180));
                double sin = Math.sin(Math.abs(rotation * Math.PI / 180));
                double cos = Math.cos(Math.abs(rotation * Math.PI / 180));
                // enlarge the rotated image so that it still covers the whole frame
                float scale;
                // The longer side decides the formula. With 1000x750 at 10 degrees: (1000 −
                // 0.176·750)·0.174 + 750/0.985 ≈ 912, and 912/750 ≈ 1.22. At 0 degrees tan and sin
                // are 0 and cos is 1, so scale is exactly 1.
                if (imageWidth >= imageHeight) {
                    scale = (float) (((imageWidth - (tan * imageHeight)) * sin + imageHeight / cos) / imageHeight);
                } else {
                    scale = (float) (((imageHeight - (tan * imageWidth)) * sin + imageWidth / cos) / imageWidth);
                }
                rotateMatrix.postScale(scale, scale, imageWidth / 2, imageHeight / 2);
                // The composite is always rebuilt from scratch in the order base, skew X, rotate,
                // skew Y. Matrix products do not commute, so changing this order changes the
                // image.
                resultMatrix.set(baseMatrix);
                resultMatrix.postConcat(skewXMatrix);
                resultMatrix.postConcat(rotateMatrix);
                resultMatrix.postConcat(skewYMatrix);
                guideImage.setImageMatrix(resultMatrix);
            }
        });
    }

    @Override
    public void onTouchEnd(CursorSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(CursorSeekBar seekBar, float progress, boolean fromUser) {
        // The cast drops the fraction toward zero, so 12.7 shows 12° and −3.9 shows −3°.
        valueText.setText((int) progress + "°");
        // Only the branch for the selected tab runs, and the other two matrices keep their last
        // values.
        if (selectedLayout == skewXLayout) {
            skewXValue = progress;
            double tan = Math.tan(Math.abs(progress * Math.PI / 180));
            // stepX widens the image by up to half its width at ±25. With imageWidth 1000 and
            // progress 10, stepX = 10/25·1000·0.5 = 200 and startY = 1200·tan 10° ≈ 212. Positive
            // progress pushes the right edge out by stepX, its top corner up and its bottom corner
            // down by startY; negative progress does the same to the left edge.
            float stepX = Math.abs(progress / 25f * imageWidth * 0.5f);
            float startY = (float) ((imageWidth + stepX) * tan);
            // map the image corners onto a horizontally stretched and sheared quad
            float[] src = new float[]{0f, 0f, imageWidth, 0f, 0f, imageHeight, imageWidth, imageHeight};
            float[] dst;
            if (progress >= 0)
                dst = new float[]{0f, 0f, imageWidth + stepX, 0f - startY, 0f, imageHeight, imageWidth + stepX, imageHeight + startY};
            else
                dst = new float[]{0f - stepX, 0f - startY, imageWidth, 0f, 0f - stepX, imageHeight + startY, imageWidth, imageHeight};
            resultMatrix.set(baseMatrix);
            // src.length >> 1 gives 4 point pairs, so setPolyToPoly builds a full perspective
            // mapping of the four corners.
            skewXMatrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
            resultMatrix.postConcat(skewXMatrix);
            resultMatrix.postConcat(rotateMatrix);
            resultMatrix.postConcat(skewYMatrix);
            guideImage.setImageMatrix(resultMatrix);
        }
        // Uses the same rotate-and-enlarge steps as the gesture listener. Storing rotation lets
        // later gestures and tab switches start from this angle.
        if (selectedLayout == rotateLayout) {
            rotation = progress;
            rotateMatrix.setRotate(progress, imageWidth / 2, imageHeight / 2);
            double tan = Math.tan(Math.abs(progress * Math.PI / 180));
            double sin = Math.sin(Math.abs(progress * Math.PI / 180));
            double cos = Math.cos(Math.abs(progress * Math.PI / 180));
            // enlarge the rotated image so that it still covers the whole frame
            float scale;
            if (imageWidth >= imageHeight) {
                scale = (float) (((imageWidth - (tan * imageHeight)) * sin + imageHeight / cos) / imageHeight);
            } else {
                scale = (float) (((imageHeight - (tan * imageWidth)) * sin + imageWidth / cos) / imageWidth);
            }
            rotateMatrix.postScale(scale, scale, imageWidth / 2, imageHeight / 2);
            resultMatrix.set(baseMatrix);
            resultMatrix.postConcat(skewXMatrix);
            resultMatrix.postConcat(rotateMatrix);
            resultMatrix.postConcat(skewYMatrix);
            guideImage.setImageMatrix(resultMatrix);
        }
        if (selectedLayout == skewYLayout) {
            skewYValue = progress;
            double tan = Math.tan(Math.abs(progress * Math.PI / 180));
            // This mirrors skew X on the other axis. Positive progress raises the top edge by
            // stepY and widens it by startX on each side; negative progress does the same to the
            // bottom edge.
            float stepY = Math.abs(progress / 25f * imageHeight * 0.5f);
            float startX = (float) ((imageHeight + stepY) * tan);
            // map the image corners onto a vertically stretched and sheared quad
            float[] src = new float[]{0f, 0f, imageWidth, 0f, 0f, imageHeight, imageWidth, imageHeight};
            float[] dst;
            if (progress >= 0)
                dst = new float[]{0f - startX, 0f - stepY, imageWidth + startX, 0f - stepY, 0f, imageHeight, imageWidth, imageHeight};
            else
                dst = new float[]{0f, 0f, imageWidth, 0f, 0f - startX, imageHeight + stepY, imageWidth + startX, imageHeight + stepY};
            resultMatrix.set(baseMatrix);
            skewYMatrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
            resultMatrix.postConcat(skewXMatrix);
            resultMatrix.postConcat(rotateMatrix);
            resultMatrix.postConcat(skewYMatrix);
            guideImage.setImageMatrix(resultMatrix);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseActivity, or the cast throws. It is set here, before
        // initViews reads it.
        activity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.top_back) {
            handleBackPressed();

        } else if (v.getId() == ViewIds.top_done) {
            // The loading indicator covers the background render and is hidden again on the UI
            // thread.
            activity.showLoading(true);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Ratio of bitmap width to on-screen width, for example 4000/1000 = 4. It is
                    // passed with the original size so the on-screen transform is scaled back up
                    // to the bitmap.
                    float scale = bitmap.getWidth() * 1.0f / guideImage.getWidth();
                    bitmap = guideImage.createTransformedBitmap(scale, bitmap.getWidth(), bitmap.getHeight());
                    // The loading view, the bitmap's owner and navigation are all touched on the
                    // UI thread, so the result is posted back through runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            if (cropFragment != null)
                                cropFragment.replaceBitmap(bitmap);
                            else if (activity instanceof CropActivity)
                                ((CropActivity) activity).setBitmap(bitmap);
                            else if (activity instanceof CropActivity)
                                ((CropActivity) activity).setBitmap(bitmap);
                            handleBackPressed();
                        }
                    });
                }
            });

        } else if (v.getId() == ViewIds.compare) {
            // Resets only the selected tab's matrix and leaves the other two effects applied. It
            // then rebuilds the composite in the usual order and moves the seek bar back to 0.
            if (selectedLayout == skewXLayout)
                skewXMatrix.reset();
            if (selectedLayout == skewYLayout)
                skewYMatrix.reset();
            if (selectedLayout == rotateLayout)
                rotateMatrix.reset();
            resultMatrix.set(baseMatrix);
            resultMatrix.postConcat(skewXMatrix);
            resultMatrix.postConcat(rotateMatrix);
            resultMatrix.postConcat(skewYMatrix);
            guideImage.setImageMatrix(resultMatrix);
            seekBar.setProgressAnimated(0f, false);

        } else if (v.getId() == ViewIds.crop_action_c) {
            // Selecting the tab that is already selected does nothing. Otherwise the seek bar
            // moves to the value stored for the newly selected tab.
            if (selectedLayout == skewXLayout) return;
            switchSelectedLayout(selectedLayout, skewXLayout);
            seekBar.setProgressAnimated(skewXValue, false);

        } else if (v.getId() == ViewIds.crop_action_d) {
            if (selectedLayout == skewYLayout) return;
            switchSelectedLayout(selectedLayout, skewYLayout);
            seekBar.setProgressAnimated(skewYValue, false);

        } else if (v.getId() == ViewIds.crop_action_b) {
            // Restores the stored rotation, which may have come from the seek bar or from a rotate
            // gesture.
            if (selectedLayout == rotateLayout) return;
            switchSelectedLayout(selectedLayout, rotateLayout);
            seekBar.setProgressAnimated(rotation, false);

        }
    }
}
