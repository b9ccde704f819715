/*
 * Shows a photo in a CropImageView so the user can pick an aspect-ratio preset, type an exact crop
 * size, rotate, flip, or open a transform screen, then saves the crop and returns its path. The
 * bitmap comes from the CROP_PATH and rotation extras: loadBitmap decodes it and VideoEditorUtils'
 * lifecycle-bound launcher hands it to onBitmapLoaded, which also restores any earlier crop rect.
 * onClick dispatches every button. The ok button sets saveResult, so onCropImageComplete returns
 * the saved file to the caller, while the transform button leaves it false so the cropped bitmap
 * is kept for TransformFragment. The crop size fields are shared by the window-size listener, the
 * ratio lock switch and CropSizeDialog.
 */
package com.prisario.videoeditor.activity;

import config.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.base.BaseFragment;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.fragment.TransformFragment;
import com.prisario.videoeditor.utils.ClickUtils;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.view.crop.CropImageView;
import com.prisario.videoeditor.view.dialog.CropSizeDialog;

import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.io.File;

import photo.to.video.music.slideshow.R;

import kotlin.Unit;

/**
 * Acts as its own click, crop-complete and crop-window-size listener; all three are registered in
 * initView.
 */
public class CropPhotoActivity extends BaseActivity
    implements
    View.OnClickListener,
    CropImageView.OnCropImageCompleteListener,
    CropImageView.OnCropWindowSizeChangeListener {
    private ImageView ratioSwitch;
    private CropImageView cropImageView;
    private TextView cropSizeText;
    private LinearLayout selectedRatioButton;

    /**
     * Holds the latest crop size, written by onCropWindowSizeChanged or applyCropSize and read by
     * the ratio lock switch and CropSizeDialog.
     */
    private int cropWidth;
    private int cropHeight;

    /**
     * Dimensions of the loaded bitmap. They stay 0 until onBitmapLoaded succeeds, so a size dialog
     * opened before that receives zeros.
     */
    private int imageWidth;
    private int imageHeight;

    @ColorInt
    private int themeColor;

    /**
     * Read from the "stickegallery" extra; when true, getOutputUri writes to the sticker crop path
     * instead of the project path.
     */
    private boolean fromGallery;
    /**
     * Tells onCropImageComplete whether the finished crop comes from the ok button (save and
     * return) or from the transform button (keep the bitmap).
     */
    private boolean saveResult;

    private CropSizeDialog cropSizeDialog;
    /**
     * The cropped bitmap from the transform button, exposed through getTransformBitmap once
     * TransformFragment is shown.
     */
    private Bitmap transformBitmap;

    /**
     * Set when the instance is created; onResume logs the milliseconds elapsed since then.
     */
    long startTime = System.currentTimeMillis();

    /**
     * Rotation defaults to 0, and the decode is capped at AppConfig's maximum width and height. A
     * null result is handled by onBitmapLoaded.
     */
    private Bitmap loadBitmap() {
        String path = getIntent().getStringExtra("CROP_PATH");
        int rotation = getIntent().getIntExtra("rotation", 0);
        return BitmapUtils.decodeLargeBitmap(path, rotation, AppConfig.maxWidth, AppConfig.maxHeight);
    }

    /**
     * Queued with post from onBitmapLoaded, so the crop rect is applied on a later main-loop pass
     * rather than inside the same call that set the bitmap.
     */
    private void applyPendingCrop() {
        cropImageView.applyCropRect();
    }

    /**
     * Returns Unit because it is passed as a Kotlin callback. A null bitmap shows a toast and
     * closes the screen without touching the view.
     */
    private Unit onBitmapLoaded(Bitmap loaded) {
        if (loaded == null) {
            ToastUtils.showLong(this, getString(R.string.file_not_exist));
            finish();
            return Unit.INSTANCE;
        }
        cropImageView.setImageBitmap(loaded);

        // This is the same key that onCropImageComplete writes, so reopening with a previous
        // result restores its crop window.
        Rect cropRect = getIntent().getParcelableExtra("CROP_BITMAP_SIZE");
        if (cropRect != null) {
            cropImageView.setCropRect(cropRect);
            cropImageView.post(CropPhotoActivity.this::applyPendingCrop);
        }
        // Recorded only after a successful load, for use by CropSizeDialog.
        imageWidth = loaded.getWidth();
        imageHeight = loaded.getHeight();
        return Unit.INSTANCE;
    }

    @Override
    protected void restoreMediaData(Bundle savedInstanceState) {
    }

    @Override
    public void onCropWindowSizeChanged(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        // Shows the size as, for example, "1080 x 1350".
        cropSizeText.setText(width + " x " + height);
    }

    @Override
    protected void initView(@Nullable View root, Bundle savedInstanceState) {
        // Decides whether output goes to the sticker path; see getOutputUri.
        fromGallery = getIntent().getBooleanExtra("stickegallery", false);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);

        findViewById(R.id.layout_crop_size).setOnClickListener(this);
        cropSizeText = (TextView) findViewById(R.id.tv_crop_size);
        ratioSwitch = (ImageView) findViewById(R.id.iv_ratio_switch);
        ratioSwitch.setOnClickListener(this);

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setOnCropWindowSizeChangeListener(this);
        // Pairs the background loader with the callback that receives its result, tied to this
        // activity's lifecycle.
        VideoEditorUtils.INSTANCE
            .launchAndCallBackToMainWithLifecycle(
                this,
                VideoEditorUtils.Options.DEFAULT.getValue(),
                CropPhotoActivity.this::loadBitmap,
                CropPhotoActivity.this::onBitmapLoaded
            );

        // Colour used for the icon and label of the selected ratio button.
        themeColor = getResources().getColor(R.color.colorPrimary);
        // The free-ratio button is the initial selection.
        LinearLayout ratioOne = findViewById(R.id.btn_ratio_0);
        setupRatioButton(ratioOne, R.drawable.vector_ratio_free, R.string.ratio_free);
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_1), R.drawable.vector_ratio_ig_1_1, "IG 1:1"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_2), R.drawable.vector_ratio_ig_4_5, "IG 4:5"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_3), R.drawable.vector_ratio_16_9, "16:9"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_4), R.drawable.vector_ratio_9_16, "9:16"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_5), R.drawable.vector_ratio_3_4, "3:4"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_6), R.drawable.vector_ratio_4_3, "4:3"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_7), R.drawable.vector_ratio_2_3, "2:3"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_8), R.drawable.vector_ratio_3_2, "3:2"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_9), R.drawable.vector_ratio_post_r, "Post"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_10), R.drawable.vector_ratio_1_2, "1:2"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_11), R.drawable.vector_ratio_igs_story, "Ins Story"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_12), R.drawable.vector_ratio_5_4, "5:4"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_13), R.drawable.vector_ratio_post_f, "Post"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_14), R.drawable.vector_ratio_cover_f, "Cover"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_15), R.drawable.vector_ratio_post_p, "Post"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_16), R.drawable.vector_ratio_a_4, "A4"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_17), R.drawable.vector_ratio_a_5, "A5"
        );
        setupRatioButton(findViewById(R.id.btn_ratio_18), R.drawable.vector_ratio_screen, R.string.ratio_screen);
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_19), R.drawable.vector_ratio_cover_v, "Cover"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_20), R.drawable.vector_ratio_movie, "Movie"
        );
        setupRatioButtonText(
            findViewById(R.id.btn_ratio_21), R.drawable.vector_ratio_header_r, "Header"
        );

        // Marking it selected also sets its selected flag, so a first tap on it is ignored by
        // selectRatio.
        selectedRatioButton = ratioOne;
        setRatioButtonSelected(ratioOne, true);

        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.r_rotate_btn).setOnClickListener(this);
        findViewById(R.id.v_flip_btn).setOnClickListener(this);
        findViewById(R.id.h_flip_btn).setOnClickListener(this);
        findViewById(R.id.transform_btn).setOnClickListener(this);
    }

    /**
     * Expects child 0 to be the icon and child 1 to be the label. Both are coloured with
     * themeColor when selected and grey otherwise, and the view's selected flag is what
     * selectRatio checks.
     */
    private void setRatioButtonSelected(LinearLayout ratioButton, boolean selected) {
        AppCompatImageView iconView = (AppCompatImageView) ratioButton.getChildAt(0);
        int color = selected ? themeColor : 0xFF8E8E8E;
        iconView.setColorFilter(color);
        TextView textView = (TextView) ratioButton.getChildAt(1);
        textView.setTextColor(color);
        ratioButton.setSelected(selected);
    }

    /**
     * Uses a string resource for the label; setupRatioButtonText is the same but takes a literal
     * label.
     */
    private void setupRatioButton(LinearLayout layout, @DrawableRes int src, @StringRes int txt) {
        ((AppCompatImageView) layout.findViewById(R.id.btn_icon)).setImageResource(src);
        ((TextView) layout.findViewById(R.id.btn_name)).setText(txt);
        layout.setOnClickListener(this);
    }

    private void setupRatioButtonText(LinearLayout layout, @DrawableRes int src, String txt) {
        ((AppCompatImageView) layout.findViewById(R.id.btn_icon)).setImageResource(src);
        ((TextView) layout.findViewById(R.id.btn_name)).setText(txt);
        layout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vm_activity_crop;
    }

    /**
     * If a fragment from showFragment is on the back stack, back pops it instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            BaseFragment f = (BaseFragment) fragmentManager.findFragmentById(R.id.fragment_view);
            if (f != null) {
                fragmentManager.popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Replaces the fragment container and adds the transaction to the back stack, so onBackPressed
     * can pop it.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(
            R.id.fragment_view, fragment, fragment.getClass().getSimpleName()
        );
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            onBackPressed();
        } else if (id == R.id.ok_btn) {
            // 裁剪区域的比例不能太长或太宽
            Rect rect = cropImageView.getCropRect();
            // Only crops with height/width strictly between 0.25 and 4 are saved. For example,
            // 1000x300 gives 0.3 and is accepted, while 1000x200 gives 0.2 and is rejected. A zero
            // width gives Infinity or NaN, both of which fail the test.
            float ratio = (float) rect.height() / (float) rect.width();
            if (ratio > 0.25f && ratio < 4.0f) {
                // Must be set before the async save so that onCropImageComplete takes the
                // return-result branch.
                saveResult = true;
                cropImageView.saveCroppedImageAsync(getOutputUri());
            } else {
                // 提示用户图片比例不支持
                ToastUtils.showLongRes(this, R.string.proportion_is_not_supported_tip);
            }
        } else if (id == R.id.layout_crop_size) {
            // Ignores rapid repeat taps so two dialogs are not opened.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The dialog gets the image size and the current crop size; a confirmed size comes
            // back through applyCropSize.
            cropSizeDialog =
                new CropSizeDialog(
                    this,
                    imageWidth,
                    imageHeight,
                    cropWidth,
                    cropHeight,
                    cropImageView
                );
            cropSizeDialog.setOnSizeSetListener(new CropSizeDialog.OnSizeSetListener() {
                @Override
                public void onSizeSet(int width, int height) {
                    applyCropSize(width, height);
                }
            });
            cropSizeDialog.show();
        } else if (id == R.id.iv_ratio_switch) {
            // Locks the aspect ratio to the current crop window; for example, 800x600 locks to
            // 4:3. The switch is visible only while the free preset is selected.
            int width = cropWidth;
            int height = cropHeight;

            boolean selected = !ratioSwitch.isSelected();
            ratioSwitch.setSelected(selected);
            cropImageView.setFixedAspectRatio(selected);
            if (selected) {
                cropImageView.setAspectRatio(width, height);
            }
        } else if (id == R.id.btn_ratio_0) {
            // Free preset: the 0,0 values are ignored because fixed is false.
            selectRatio(v, false, 0, 0);
        } else if (id == R.id.btn_ratio_1) {
            // Each fixed preset passes width then height to setAspectRatio; for example, 16,9
            // gives a landscape window and 9,16 a portrait one.
            selectRatio(v, true, 1, 1);
        } else if (id == R.id.btn_ratio_2) {
            selectRatio(v, true, 4, 5);
        } else if (id == R.id.btn_ratio_3) {
            selectRatio(v, true, 16, 9);
        } else if (id == R.id.btn_ratio_4) {
            selectRatio(v, true, 9, 16);
        } else if (id == R.id.btn_ratio_5) {
            selectRatio(v, true, 3, 4);
        } else if (id == R.id.btn_ratio_6) {
            selectRatio(v, true, 4, 3);
        } else if (id == R.id.btn_ratio_7) {
            selectRatio(v, true, 2, 3);
        } else if (id == R.id.btn_ratio_8) {
            selectRatio(v, true, 3, 2);
        } else if (id == R.id.btn_ratio_9) {
            selectRatio(v, true, 2, 1);
        } else if (id == R.id.btn_ratio_10) {
            selectRatio(v, true, 1, 2);
        } else if (id == R.id.btn_ratio_11) {
            selectRatio(v, true, 76, 135);
        } else if (id == R.id.btn_ratio_12) {
            selectRatio(v, true, 5, 4);
        } else if (id == R.id.btn_ratio_13) {
            selectRatio(v, true, 4, 3);
        } else if (id == R.id.btn_ratio_14) {
            selectRatio(v, true, 45, 17);
        } else if (id == R.id.btn_ratio_15) {
            selectRatio(v, true, 2, 3);
        } else if (id == R.id.btn_ratio_16) {
            selectRatio(v, true, 210, 297);
        } else if (id == R.id.btn_ratio_17) {
            selectRatio(v, true, 148, 210);
        } else if (id == R.id.btn_ratio_18) {
            // Uses the device screen's width and height as the ratio.
            selectRatio(
                v,
                true,
                ScreenUtils.getScreenWidth(this, true),
                ScreenUtils.getScreenHeight(this, true)
            );
        } else if (id == R.id.btn_ratio_19) {
            selectRatio(v, true, 135, 76);
        } else if (id == R.id.btn_ratio_20) {
            selectRatio(v, true, 40, 17);
        } else if (id == R.id.btn_ratio_21) {
            selectRatio(v, true, 3, 1);
        } else if (id == R.id.r_rotate_btn) {
            // Each tap rotates a further 90 degrees.
            cropImageView.rotateImage(90);
        } else if (id == R.id.v_flip_btn) {
            cropImageView.flipImageVertically();
        } else if (id == R.id.h_flip_btn) {
            cropImageView.flipImageHorizontally();
        } else if (id == R.id.transform_btn) {
            // Runs a crop without saving; with saveResult false, onCropImageComplete stores the
            // bitmap and opens TransformFragment.
            cropImageView.getCroppedImageAsync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so an async crop that finishes after destruction does not call back,
        // and dismisses the dialog so its window does not leak.
        cropImageView.setOnCropImageCompleteListener(null);
        if (cropSizeDialog != null && cropSizeDialog.isShowing()) {
            cropSizeDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(
            "CropPhotoActivity", "resume_time:" + (System.currentTimeMillis() - startTime)
        );
    }

    /**
     * Uses the current project's crop path, or the sticker crop path when opened from the gallery,
     * and returns it as a file Uri.
     */
    protected Uri getOutputUri() {
        String path = PathUtils.getProjectCropPath(
            MediaDataRepository.getInstance().getProjectID()
        );
        if (fromGallery) {
            path = PathUtils.getStickerCropPath();
        }
        return Uri.fromFile(new File(path));
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (saveResult) {
            // activity is finishing
            if (isFinishing()) {
                return;
            }

            // RESULT_OK only when the crop reports no error; the path extra is built the same way
            // in both cases.
            int resultCode = result.getError() == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            Intent intent = new Intent();
            intent.putExtra("CROP_PATH", result.getUri().getPath());
            Rect rect = result.getCropRect();
            // Sends the rect only when it differs from the full original bitmap. For example, a
            // 4000x3000 image kept at (0,0,4000,3000) sends no rect, so the next open starts
            // without one.
            if (rect.left != 0
                || rect.top != 0
                || rect.right != result.getOriginalBitmap().getWidth()
                || rect.bottom != result.getOriginalBitmap().getHeight()) {
                intent.putExtra("CROP_BITMAP_SIZE", rect);
            }
            setResult(resultCode, intent);
            finish();
        } else {
            // Transform path: keeps the cropped bitmap and shows the transform screen on the back
            // stack.
            transformBitmap = result.getBitmap();
            showFragment(new TransformFragment());
        }
    }

    public Bitmap getTransformBitmap() {
        return transformBitmap;
    }

    /**
     * Tapping the already-selected button does nothing. Fixed presets hide and reset the ratio
     * lock switch, while the free preset shows it. A fixed call must pass at least two ratio
     * values, width first, because ratio[0] and ratio[1] are read.
     */
    public void selectRatio(View v, boolean fixed, int... ratio) {
        if (!v.isSelected()) {
            ratioSwitch.setVisibility(fixed ? View.GONE : View.VISIBLE);
            ratioSwitch.setSelected(false);
            ratioSwitch.setSelected(false);

            setRatioButtonSelected(selectedRatioButton, false);
            selectedRatioButton = (LinearLayout) v;
            cropImageView.setFixedAspectRatio(fixed);
            if (fixed) {
                cropImageView.setAspectRatio(ratio[0], ratio[1]);
            }
            setRatioButtonSelected(selectedRatioButton, true);
        }
    }

    /**
     * Updates the stored size first so a later ratio lock or dialog sees the new values, then
     * resizes the crop window.
     */
    public void applyCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        cropImageView.setCropSize(width, height);
    }

    /**
     * Replaces the image shown in the crop view with the given bitmap.
     */
    public void setPreviewBitmap(Bitmap bmp) {
        cropImageView.setImageBitmap(bmp);
    }
}
