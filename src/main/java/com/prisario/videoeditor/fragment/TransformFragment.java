/*
 * Lets the user skew a bitmap in perspective along X and Y and rotate it in the plane, previews
 * the result through the image matrix of a GuideImageView, and on confirm renders a transformed
 * bitmap and hands it back. Every change rebuilds imageMatrix in the same order: baseMatrix (fit
 * to view), then xMatrix, rotateMatrix and yMatrix, so editing one transform keeps the stored
 * state of the other two. One seek bar serves all three modes; selectedView decides which matrix a
 * new value edits, and the angle stored for each mode restores the bar when switching. initViews
 * reads the activity field, which onAttach sets.
 */
package com.prisario.videoeditor.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prisario.videoeditor.activity.CropPhotoActivity;
import com.prisario.videoeditor.view.CursorSeekBar;
import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * Consumes touches on the root view, handles the buttons and mode tabs, and receives seek bar
 * values that drive the transform matrices.
 */
public class TransformFragment extends com.prisario.videoeditor.base.BaseFragment
        implements View.OnTouchListener, View.OnClickListener, CursorSeekBar.SeekListener {
    /**
     * When non-null, the source bitmap is read through its activity and the result goes to its
     * loadBitmap; otherwise the host activity is used directly.
     */
    private com.prisario.photoeditor.fragment.CropFragment cropFragment;
    /**
     * Source bitmap; on confirm it is replaced by the transformed result.
     */
    private Bitmap bitmap;
    private com.prisario.photoeditor.view.editor.transform.GuideImageView guideImageView;
    /**
     * Displayed size of the guide view in pixels, set in the posted layout runnable and used as
     * the frame for every matrix; both are zero until that runnable runs.
     */
    private float width, height;
    private android.widget.TextView angleText;
    private CursorSeekBar seekBar;
    private android.widget.LinearLayout layoutX, layoutY, layoutRotate;
    /**
     * baseMatrix fits the bitmap to the view, xMatrix and yMatrix hold the perspective skews,
     * rotateMatrix holds rotation plus enlargement, and imageMatrix is their composition rebuilt
     * after each change.
     */
    private android.graphics.Matrix baseMatrix = new android.graphics.Matrix(), imageMatrix = new android.graphics.Matrix(),
            rotateMatrix = new android.graphics.Matrix(), xMatrix = new android.graphics.Matrix(), yMatrix = new android.graphics.Matrix();
    private com.prisario.videoeditor.base.BaseActivity activity;
    /**
     * Last value in degrees for rotate, X and Y; the X and Y values are stored only so the seek
     * bar can be restored when switching tabs.
     */
    private float angle, xAngle, yAngle;
    /**
     * Active mode tab, compared by identity with the three layouts to route seek bar values.
     */
    private android.view.View selectedView;

    @Override
    protected int getLayoutId() {
        return R.layout.vm_fragment_transform;
    }

    @Override
    protected void initViews(final android.view.View rootView, android.view.LayoutInflater inflater, android.os.Bundle savedInstanceState) {
        // onTouch returns true, so touches stop at this fragment and do not reach views beneath
        // it.
        rootView.setOnTouchListener(this);
        if (cropFragment != null) {
            bitmap = ((CropPhotoActivity) cropFragment.requireActivity()).getTransformBitmap();
        } else {
            bitmap = ((CropPhotoActivity) activity).getTransformBitmap();
        }
        rootView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        rootView.findViewById(R.id.ok_btn).setOnClickListener(this);
        guideImageView = rootView.findViewById(R.id.guideImageView);
        rootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        angleText = rootView.findViewById(R.id.tv_angle);
        seekBar = rootView.findViewById(R.id.transformSeekBar);
        seekBar.setListener(this);
        layoutX = rootView.findViewById(R.id.layout_x);
        layoutX.setOnClickListener(this);
        ((android.widget.ImageView) layoutX.findViewById(R.id.btn_icon)).setImageResource(R.drawable.vector_transform_x);
        ((android.widget.TextView) layoutX.findViewById(R.id.btn_name)).setText("X");
        layoutY = rootView.findViewById(R.id.layout_y);
        layoutY.setOnClickListener(this);
        ((android.widget.ImageView) layoutY.findViewById(R.id.btn_icon)).setImageResource(R.drawable.vector_transform_y);
        ((android.widget.TextView) layoutY.findViewById(R.id.btn_name)).setText("Y");
        layoutRotate = rootView.findViewById(R.id.layout_rotate);
        layoutRotate.setOnClickListener(this);
        ((android.widget.ImageView) layoutRotate.findViewById(R.id.btn_icon)).
                setImageResource(R.drawable.vector_transform_rotate);
        ((android.widget.TextView) layoutRotate.findViewById(R.id.btn_name)).
                setText(activity.getString(R.string.p_rotate));
        // Starts in X mode; passing null as the old view skips un-highlighting.
        highlightLayout(null, selectedView = layoutX);
        // Posted so layout_center has been measured before the fitted size is computed.
        guideImageView.post(new Runnable() {
            @Override
            public void run() {
                android.widget.FrameLayout layoutCenter = rootView.findViewById(R.id.layout_center);
                android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) guideImageView.getLayoutParams();
                // Fits the bitmap inside layout_center. Example: a 4000x3000 bitmap has rate
                // 1.333, and a 1000x1200 frame has ratio 0.833, so width is limited: 1000x750 and
                // scale 0.25.
                float rate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                float scale;
                if (rate > (layoutCenter.getWidth() * 1.f / layoutCenter.getHeight())) {
                    layoutParams.width = layoutCenter.getWidth();
                    layoutParams.height = (int) (layoutCenter.getWidth() / rate);
                    scale = layoutParams.width * 1.0f / bitmap.getWidth();
                } else {
                    layoutParams.height = layoutCenter.getHeight();
                    layoutParams.width = (int) (layoutCenter.getHeight() * rate);
                    scale = layoutParams.height * 1.0f / bitmap.getHeight();
                }
                width = layoutParams.width;
                height = layoutParams.height;
                guideImageView.setLayoutParams(layoutParams);
                // Starts from the view's own transform and appends the fit scale, so bitmap pixels
                // map to view pixels.
                android.graphics.Matrix matrix = guideImageView.getMatrix();
                baseMatrix.set(matrix);
                baseMatrix.postScale(scale, scale);
                guideImageView.setImageMatrix(baseMatrix);
                guideImageView.setShowGuide(true);
                guideImageView.setImageBitmap(bitmap);
            }
        });
        guideImageView.setOnRotateListener(new com.prisario.photoeditor.view.editor.transform.GuideImageView.OnRotateListener() {
            @Override
            public void onRotate(float f) {
                // The gesture reports an incremental angle, which is accumulated and clamped to
                // [-25, 25] degrees.
                angle += f;
                if (angle > 25) {
                    angle = 25;
                } else if (angle < -25) {
                    angle = -25;
                }
                // A rotate gesture switches to the rotate tab so the bar shows the rotation angle.
                highlightLayout(selectedView, layoutRotate);
                seekBar.setValue(angle, false);
                // Rotation is about the frame centre. At angle 0, with tan 0, sin 0 and cos 1, the
                // scale for a 200x100 frame is (0 + 100/1) / 100 = 1, so there is no enlargement;
                // it grows with |angle|.
                rotateMatrix.setRotate(angle, width / 2, height / 2);
                double tanAngle = Math.tan(Math.abs(angle * Math.PI / 180));
                double sinAngle = Math.sin(Math.abs(angle * Math.PI / 180));
                double cosAngle = Math.cos(Math.abs(angle * Math.PI / 180));
                // Enlarge so the rotated image still fills the frame
                float scale = (float) ((width >= height ? ((width - tanAngle * height) * sinAngle + (height / cosAngle)) / height
                        : ((height - tanAngle * width) * sinAngle + (width / cosAngle)) / width));
                rotateMatrix.postScale(scale, scale, width / 2, height / 2);
                // Same composition order as everywhere else; changing the order would change how
                // the skews and the rotation combine.
                imageMatrix.set(baseMatrix);
                imageMatrix.postConcat(xMatrix);
                imageMatrix.postConcat(rotateMatrix);
                imageMatrix.postConcat(yMatrix);
                guideImageView.setImageMatrix(imageMatrix);
            }
        });
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, and it must be a CropPhotoActivity whenever
        // cropFragment is null, because of the casts elsewhere.
        this.activity = (com.prisario.videoeditor.base.BaseActivity) context;
    }

    @Override
    public void onClick(android.view.View v) {
        int i = v.getId();
        if (i == R.id.cancel_btn) {
            closeFragment();
        } else if (i == R.id.ok_btn) {
            activity.showLoading("");
            // Rendering runs on a background executor while the loading indicator shows; the
            // result is delivered and the fragment closed back on the UI thread.
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Converts view pixels back to bitmap pixels; a 4000-wide bitmap shown 1000
                    // wide gives 4.
                    float scale = bitmap.getWidth() * 1.0f / guideImageView.getWidth();
                    bitmap = guideImageView.createTransformedBitmap(scale, bitmap.getWidth(), bitmap.getHeight());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissLoading();
                            if (cropFragment != null) {
                                cropFragment.loadBitmap(bitmap);
                            } else {
                                ((CropPhotoActivity) activity).setPreviewBitmap(bitmap);
                            }
                            closeFragment();
                        }
                    });
                }
            });
        } else if (i == R.id.btn_reset) {
            // Only the active mode's matrix is cleared; the other two transforms stay applied.
            if (selectedView == layoutX) {
                xMatrix.reset();
            }
            if (selectedView == layoutY) {
                yMatrix.reset();
            }
            if (selectedView == layoutRotate) {
                rotateMatrix.reset();
            }
            imageMatrix.set(baseMatrix);
            imageMatrix.postConcat(xMatrix);
            imageMatrix.postConcat(rotateMatrix);
            imageMatrix.postConcat(yMatrix);
            guideImageView.setImageMatrix(imageMatrix);
            seekBar.setValue(0, false);
        } else if (i == R.id.layout_x) {
            // Tapping the tab that is already active does nothing.
            if (selectedView == layoutX) {
                return;
            }
            highlightLayout(selectedView, layoutX);
            // Restores the bar to the value last set for X.
            seekBar.setValue(xAngle, false);
        } else if (i == R.id.layout_y) {
            if (selectedView == layoutY) {
                return;
            }
            highlightLayout(selectedView, layoutY);
            seekBar.setValue(yAngle, false);
        } else if (i == R.id.layout_rotate) {
            if (selectedView == layoutRotate) {
                return;
            }
            highlightLayout(selectedView, layoutRotate);
            seekBar.setValue(angle, false);
        }
    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        return true;
    }

    /**
     * Tints the old tab's icon and label with vm_image_color and the new tab's with colorPrimary.
     * LightingColorFilter(0, c) multiplies each channel by zero and adds c, so the icon becomes
     * solid c and keeps its alpha.
     */
    public void highlightLayout(android.view.View old, android.view.View now) {
        if (old != null) {
            ((android.widget.ImageView) old.findViewById(R.id.btn_icon)).setColorFilter(new android.graphics.LightingColorFilter(0,
                    getResources().getColor(R.color.vm_image_color)));
            ((android.widget.TextView) old.findViewById(R.id.btn_name)).setTextColor(getResources().getColor(R.color.vm_image_color));
        }
        if (now != null) {
            ((android.widget.ImageView) now.findViewById(R.id.btn_icon)).setColorFilter(
                    new android.graphics.LightingColorFilter(0, ContextCompat.getColor(activity, R.color.colorPrimary)));
            ((android.widget.TextView) now.findViewById(R.id.btn_name)).
                    setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
        // Records the new tab as the mode that later seek bar values edit.
        selectedView = now;
    }

    @Override
    public void onTouchStart(CursorSeekBar cursorSeekBar) {
    }

    @Override
    public void onProgressChanged(CursorSeekBar cursorSeekBar, float value, boolean isDragging) {
        // The label shows the value cut to a whole degree, so -12.7 becomes "-12°".
        angleText.setText((int) value + "\u00B0");
        if (selectedView == layoutX) {
            xAngle = value;
            // Perspective skew along the X axis
            double tanAngle = Math.tan(Math.abs(value * Math.PI / 180));
            // At |value| = 25 the moved edge shifts by half the frame width. For example, width 200
            // gives a shift of 100, and the vertical spread is (200+100)*tan25° ≈ 140.
            float width_delta_x = Math.abs(value / 25 * width * 0.5f);
            float height_delta_y = (float) ((width + width_delta_x) * tanAngle);
            // Corners of the frame in the order top-left, top-right, bottom-left, bottom-right;
            // newPts must use the same order.
            float[] orignPts = new float[]{
                    0, 0, width, 0,
                    0, height, width, height,
            };
            float[] newPts;
            // A positive value pushes the right edge outward and spreads it vertically while the
            // left edge stays fixed; a negative value does the same to the left edge.
            if (value >= 0) {
                newPts = new float[]{
                        0, 0, width + width_delta_x, 0 - height_delta_y,
                        0, height, width + width_delta_x, height + height_delta_y,
                };
            } else {
                newPts = new float[]{
                        0 - width_delta_x, 0 - height_delta_y, width, 0,
                        0 - width_delta_x, height + height_delta_y, width, height,
                };
            }
            imageMatrix.set(baseMatrix);
            // Four point pairs give setPolyToPoly a full perspective mapping of the frame corners
            // onto the skewed quad.
            xMatrix.setPolyToPoly(orignPts, 0, newPts, 0, 4);
            imageMatrix.postConcat(xMatrix);
            imageMatrix.postConcat(rotateMatrix);
            imageMatrix.postConcat(yMatrix);
            guideImageView.setImageMatrix(imageMatrix);
        }
        if (selectedView == layoutRotate) {
            angle = value;
            // Same rotate-and-enlarge computation as the gesture listener, but the bar value is
            // used directly with no clamping here.
            rotateMatrix.setRotate(angle, width / 2, height / 2);
            double tanAngle = Math.tan(Math.abs(value * Math.PI / 180));
            double sinAngle = Math.sin(Math.abs(value * Math.PI / 180));
            double cosAngle = Math.cos(Math.abs(value * Math.PI / 180));
            // Enlarge so the rotated image still fills the frame
            float scale = (float) ((width >= height ? ((width - tanAngle * height) * sinAngle + (height / cosAngle)) / height
                    : ((height - tanAngle * width) * sinAngle + (width / cosAngle)) / width));
            rotateMatrix.postScale(scale, scale, width / 2, height / 2);
            imageMatrix.set(baseMatrix);
            imageMatrix.postConcat(xMatrix);
            imageMatrix.postConcat(rotateMatrix);
            imageMatrix.postConcat(yMatrix);
            guideImageView.setImageMatrix(imageMatrix);
        }
        if (selectedView == layoutY) {
            yAngle = value;
            // Perspective skew along the Y axis
            double tanAngle = Math.tan(Math.abs(value * Math.PI / 180));
            // Same scheme as X with the axes swapped. At |value| = 25 the moved edge shifts by half
            // the frame height.
            float height_delta_y = Math.abs(value / 25 * height * 0.5f);
            // Horizontal spread of the moved edge, mirroring the vertical spread in the X case.
            float width_delta_x = (float) ((height + height_delta_y) * tanAngle);
            float[] orignPts = new float[]{
                    0, 0, width, 0,
                    0, height, width, height,
            };
            float[] newPts;
            // A positive value raises and widens the top edge while the bottom stays fixed; a
            // negative value lowers and widens the bottom edge.
            if (value >= 0) {
                newPts = new float[]{
                        0 - width_delta_x, 0 - height_delta_y, width + width_delta_x, 0 - height_delta_y,
                        0, height, width, height,
                };
            } else {
                newPts = new float[]{
                        0, 0, width, 0,
                        0 - width_delta_x, height + height_delta_y, width + width_delta_x, height + height_delta_y,
                };
            }
            imageMatrix.set(baseMatrix);
            // Replaces only the Y skew; X and rotation are reused from their stored matrices.
            yMatrix.setPolyToPoly(orignPts, 0, newPts, 0, 4);
            imageMatrix.postConcat(xMatrix);
            imageMatrix.postConcat(rotateMatrix);
            imageMatrix.postConcat(yMatrix);
            guideImageView.setImageMatrix(imageMatrix);
        }
    }

    @Override
    public void onTouchEnd(CursorSeekBar cursorSeekBar) {

    }
}
