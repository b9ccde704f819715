/*
 * Lets the user pick a crop window over an image named in the launching intent, then saves the
 * crop and returns its path and bitmap size as the activity result. initView decodes the image and
 * wires every ratio item, action button and size control to onClick. It also marks the free ratio
 * as selected. Ratio taps go through selectRatio, which tracks the one selected layout and pushes
 * a locked or free ratio to the CropImageView. The crop window's width and height are mirrored in
 * two fields. Those fields are updated by the view's size callback and by the size dialog, and are
 * read when locking the ratio or reopening the dialog. An OK tap checks the window's proportion
 * and calls cropAndSave, whose completion arrives in onCropImageComplete, which finishes the
 * activity.
 */
package com.prisario.videoeditor.activity;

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

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.view.crop.CropImageView;
import com.prisario.videoeditor.view.dialog.CropSizeDialog;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import media.sdk.common.config.image.ImageSize;

import java.io.File;

import photo.to.video.music.slideshow.R;

/**
 * 裁剪
 */

public class CropActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnCropImageCompleteListener, CropImageView.OnCropWindowSizeChangeListener {
    /**
     * Size of the decoded bitmap rather than of the source file; it is handed to the crop size
     * dialog together with the current crop size.
     */
    private int imageWidth;
    private int imageHeight;
    //主题颜色
    @ColorInt
    private int primaryColor;
    //当前选中的比例布局控件
    private LinearLayout selectedRatioLayout;
    //是否来自图库，决定裁剪输出路径
    private boolean fromGallery;
    /**
     * Holds the image and the crop window; initView registers this activity as its listener for
     * both window size changes and crop completion.
     */
    private CropImageView cropImageView;
    //设置裁剪尺寸的Dialog
    private CropSizeDialog cropSizeDialog;
    //比例锁定切换按钮，自由比例时显示
    private ImageView ratioSwitchView;
    //用于显示裁剪尺寸
    private TextView cropSizeText;
    //裁剪窗口的宽和高,单位:px
    private int cropWidth;
    /**
     * Written by both onCropWindowSizeChanged and applyCropSize, so the pair holds whatever size
     * the crop view last reported or was last given; the ratio lock and the size dialog read it.
     */
    private int cropHeight;

    //设置比例布局的选中状态
    private void setRatioItemSelected(LinearLayout selectedRatioLayout, boolean selected) {
        // Expects the layout's child 0 to be an AppCompatImageView and child 1 a TextView; any
        // other child order fails here with a ClassCastException.
        AppCompatImageView imageView = (AppCompatImageView) selectedRatioLayout.getChildAt(0);
        // Selected items take the theme color and unselected ones a fixed opaque grey; the icon
        // tint and the label always share one color.
        int color = selected ? primaryColor : 0xFF8E8E8E;
        imageView.setColorFilter(color);
        ((TextView) selectedRatioLayout.getChildAt(1)).setTextColor(color);
        // selectRatio checks this selected flag to ignore a tap on the current item, so the flag
        // must change together with the colors.
        selectedRatioLayout.setSelected(selected);
    }

    /**
     * Sets the icon and a localized label from resources and makes the activity the click
     * listener; onClick tells the items apart by the layout's own ID.
     */
    private void initRatioItemWithIcon(LinearLayout ratioLayout, @DrawableRes int icon, @StringRes int text) {
        AppCompatImageView imageView = ratioLayout.findViewById(R.id.btn_icon);
        imageView.setImageResource(icon);
        TextView textView = ratioLayout.findViewById(R.id.btn_name);
        textView.setText(text);
        ratioLayout.setOnClickListener(this);
    }

    /**
     * Same as initRatioItemWithIcon, except the label is a literal string such as "3:4" rather
     * than a string resource.
     */
    private void initRatioItemWithText(LinearLayout ratioLayout, @DrawableRes int icon, String text) {
        AppCompatImageView imageView = ratioLayout.findViewById(R.id.btn_icon);
        imageView.setImageResource(icon);
        TextView textView = ratioLayout.findViewById(R.id.btn_name);
        textView.setText(text);
        ratioLayout.setOnClickListener(this);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // A completion that arrives once finishing has begun is dropped, so setResult and finish
        // are not run again on a closing activity.
        if (this.isFinishing()) {
            return;
        }
        // 错误码：
        // -1:裁剪成功
        //  0:裁剪失败
        int resultCode = result.getError() == null ? -1 : 0;
        Intent data = new Intent();
        // The output path is put in the result even when the crop failed; the caller must rely on
        // the result code to tell the two cases apart.
        data.putExtra("CROP_PATH", result.getUri().getPath());
        // 返回裁剪的Bitmap尺寸
        data.putExtra("CROP_BITMAP_SIZE", result.getBitmapSize());
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void initView(@Nullable View parent, Bundle savedInstanceState) {
        // This flag selects between the gallery and the project output folder in getCropOutputUri.
        fromGallery = getIntent().getBooleanExtra("stickegallery", false);
        // 取消按钮
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        // 确定按钮
        findViewById(R.id.ok_btn).setOnClickListener(this);
        // 裁剪尺寸按钮
        findViewById(R.id.layout_crop_size).setOnClickListener(this);
        // 显示裁剪尺寸
        cropSizeText = findViewById(R.id.tv_crop_size);
        // 比例锁定切换按钮
        ratioSwitchView = findViewById(R.id.iv_ratio_switch);
        ratioSwitchView.setOnClickListener(this);
        // 裁剪取景窗口
        cropImageView = findViewById(R.id.crop_image_view);
        // onDestroy later removes the completion listener set here; the size listener stays
        // attached.
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setOnCropWindowSizeChangeListener(this);
        // 原图
        Bitmap bitmap = BitmapUtils.decodeBitmap(getIntent().getStringExtra("CROP_PATH"), 0, ImageSize.maxWidth, ImageSize.maxHeight);
        cropImageView.setImageBitmap(bitmap);
        // Dimensions are read from the decoded bitmap, so they describe the image the crop view
        // actually shows.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // 选中颜色
        primaryColor = getResources().getColor(R.color.colorPrimary);
        // 裁剪比例：自由
        LinearLayout ratioLayout = findViewById(R.id.btn_ratio_0);
        initRatioItemWithIcon(ratioLayout, R.drawable.vector_ratio_free, R.string.ratio_free);
        // 裁剪比例：3:4
        initRatioItemWithText(findViewById(R.id.btn_ratio_1), R.drawable.vector_ratio_3_4, "3:4");
        // 裁剪比例：4:3
        initRatioItemWithText(findViewById(R.id.btn_ratio_2), R.drawable.vector_ratio_4_3, "4:3");
        // 裁剪比例：5:4
        initRatioItemWithText(findViewById(R.id.btn_ratio_3), R.drawable.vector_ratio_5_4, "5:4");
        // 裁剪比例：1:1（IG帖子）
        initRatioItemWithText(findViewById(R.id.btn_ratio_4), R.drawable.vector_ratio_ig_1_1, "IG 1:1");
        // 裁剪比例：4:5（IG帖子）
        initRatioItemWithText(findViewById(R.id.btn_ratio_5), R.drawable.vector_ratio_ig_4_5, "IG 4:5");
        // 裁剪比例：76:135（IG story）
        initRatioItemWithText(findViewById(R.id.btn_ratio_6), R.drawable.vector_ratio_igs_story, "Ins Story");
        // 裁剪比例：40:17（电影）
        initRatioItemWithText(findViewById(R.id.btn_ratio_7), R.drawable.vector_ratio_movie, "Movie");
        // 裁剪比例：1:2
        initRatioItemWithText(findViewById(R.id.btn_ratio_8), R.drawable.vector_ratio_1_2, "1:2");
        // 裁剪比例：2:3
        initRatioItemWithText(findViewById(R.id.btn_ratio_9), R.drawable.vector_ratio_2_3, "2:3");
        // 裁剪比例：3:2
        initRatioItemWithText(findViewById(R.id.btn_ratio_10), R.drawable.vector_ratio_3_2, "3:2");
        // 裁剪比例：9:16
        initRatioItemWithText(findViewById(R.id.btn_ratio_11), R.drawable.vector_ratio_9_16, "9:16");
        // 裁剪比例：16:9
        initRatioItemWithText(findViewById(R.id.btn_ratio_12), R.drawable.vector_ratio_16_9, "16:9");
        // 裁剪比例：4:3（帖子）
        initRatioItemWithText(findViewById(R.id.btn_ratio_13), R.drawable.vector_ratio_post_f, "Post");
        // 裁剪比例：45:17（封面）
        initRatioItemWithText(findViewById(R.id.btn_ratio_14), R.drawable.vector_ratio_cover_f, "Cover");
        // 裁剪比例：2:3（帖子）
        initRatioItemWithText(findViewById(R.id.btn_ratio_15), R.drawable.vector_ratio_post_p, "Post");
        // 裁剪比例：210:297（A4）
        initRatioItemWithText(findViewById(R.id.btn_ratio_16), R.drawable.vector_ratio_a_4, "A4");
        // 裁剪比例：148:210（A5）
        initRatioItemWithText(findViewById(R.id.btn_ratio_17), R.drawable.vector_ratio_a_5, "A5");
        // 裁剪比例：屏幕比例
        initRatioItemWithIcon(findViewById(R.id.btn_ratio_18), R.drawable.vector_ratio_screen, R.string.ratio_screen);
        // 裁剪比例：135:76（封面）
        initRatioItemWithText(findViewById(R.id.btn_ratio_19), R.drawable.vector_ratio_cover_v, "Cover");
        // 裁剪比例：2:1（帖子）
        initRatioItemWithText(findViewById(R.id.btn_ratio_20), R.drawable.vector_ratio_post_r, "Post");
        // 裁剪比例：3:1（头图）
        initRatioItemWithText(findViewById(R.id.btn_ratio_21), R.drawable.vector_ratio_header_r, "Header");
        // 首次选中：自由
        selectedRatioLayout = ratioLayout;
        // Only the free item is marked here; the crop view is not told to fix a ratio, and the
        // lock switch keeps its layout state until a ratio item is tapped.
        setRatioItemSelected(selectedRatioLayout, true);
        // 初始化按钮
        int[] buttons = new int[]{R.id.cancel_btn, R.id.ok_btn, R.id.r_rotate_btn, R.id.v_flip_btn, R.id.h_flip_btn};
        // Attaches the rotate and both flip buttons, along with cancel and OK, to the same onClick
        // handler.
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vm_activity_crop;
    }

    protected Uri getCropOutputUri() {
        Uri uri;
        // The project path is looked up first and then replaced for gallery crops, so the project
        // ID is read in both cases.
        String cropPath = PathUtils.getProjectCropPath(MediaDataRepository.getInstance().getProjectID());
        if (fromGallery) {
            cropPath = PathUtils.getGalleryCropPath();
        }
        // Wraps the chosen path in a file URI, which the OK handler passes to cropAndSave.
        uri = Uri.fromFile(new File(cropPath));
        return uri;
    }

    /**
     * 选中裁切比例
     *
     * @param view        比例控件
     * @param fixedRatio  是否锁定比例，否：自由裁切。是：按设定比例裁切
     * @param aspectRatio 裁切比例[宽，高]
     */
    public void selectRatio(View view, boolean fixedRatio, int... aspectRatio) {
        // A tap on the already selected item returns without touching the crop view or the lock
        // switch.
        if (!view.isSelected()) {
            // The lock switch is shown only for the free ratio and is reset to unlocked on every
            // ratio change.
            ratioSwitchView.setVisibility(fixedRatio ? View.GONE : View.VISIBLE);
            ratioSwitchView.setSelected(false);
            ratioSwitchView.setSelected(false);
            setRatioItemSelected(selectedRatioLayout, false);
            selectedRatioLayout = (LinearLayout) view;
            // aspectRatio is read only when fixedRatio is true, so the free item can pass 0, 0; a
            // fixed call with fewer than two values would throw ArrayIndexOutOfBoundsException.
            cropImageView.setFixedAspectRatio(fixedRatio);
            if (fixedRatio) {
                cropImageView.setAspectRatio(aspectRatio[0], aspectRatio[1]);
            }
            setRatioItemSelected(selectedRatioLayout, true);
        }
    }

    /**
     * 应用裁剪尺寸，像素为单位
     *
     * @param cropWidth  裁剪窗口宽
     * @param cropHeight 裁剪窗口高
     */
    public void applyCropSize(int cropWidth, int cropHeight) {
        // The dialog's choice is stored before it is pushed to the crop view, so the fields hold
        // it even if the view reports no size change.
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        cropImageView.setCropWindowSize(this.cropWidth, this.cropHeight);
    }

    @Override
    public void onCropWindowSizeChanged(int width, int height) {
        // Keeps the fields in step with the crop view and shows them as "width x height", e.g.
        // "1080 x 1920".
        cropWidth = width;
        cropHeight = height;
        cropSizeText.setText(cropWidth + " x " + cropHeight);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            onBackPressed();
        } else if (id == R.id.ok_btn) {
            Rect cropRect = cropImageView.getCropRect();
            // Height over width: a 1200 x 400 rect gives 0.333 and is saved, while 1200 x 300
            // gives exactly 0.25 and is refused because both bounds are exclusive. A zero width
            // yields Infinity or NaN, which fails the test and shows the toast.
            float cropRatio = 1F * cropRect.height() / cropRect.width();
            if (cropRatio > 0.25F && cropRatio < 4.0F) {
                cropImageView.cropAndSave(getCropOutputUri());
            } else {
                ToastUtils.showToast(this, R.string.proportion_is_not_supported_tip);
            }
        } else if (id == R.id.layout_crop_size) {
            // A new dialog is built on each tap with the current image and crop sizes; only the
            // latest one is kept for onDestroy to dismiss.
            cropSizeDialog = new CropSizeDialog(this, imageWidth, imageHeight, cropWidth, cropHeight, cropImageView);
            cropSizeDialog.setOnCropSizeSelectedListener(new CropSizeDialog.OnCropSizeSelectedListener() {
                @Override
                public void onCropSizeSelected(int cropWidth, int cropHeight) {
                    applyCropSize(cropWidth, cropHeight);
                }
            });
            cropSizeDialog.show();
        } else if (id == R.id.iv_ratio_switch) {
            // The switch's selected state is the lock flag; each tap flips it and either locks to
            // the current window ratio or frees it.
            boolean fixedRatio = !ratioSwitchView.isSelected();
            ratioSwitchView.setSelected(fixedRatio);
            // The ratio comes from the last known window size, captured before setFixedAspectRatio
            // runs; e.g. an 800 x 600 window locks at 800:600, which is 4:3.
            int cropWidth = this.cropWidth;
            int cropHeight = this.cropHeight;
            cropImageView.setFixedAspectRatio(fixedRatio);
            if (fixedRatio) {
                cropImageView.setAspectRatio(cropWidth, cropHeight);
            }
        } else if (id == R.id.btn_ratio_0) {
            // 自由
            this.selectRatio(v, false, 0, 0);
        } else if (id == R.id.btn_ratio_1) {
            // 3:4
            this.selectRatio(v, true, 3, 4);
        } else if (id == R.id.btn_ratio_2) {
            // 4:3
            this.selectRatio(v, true, 4, 3);
        } else if (id == R.id.btn_ratio_3) {
            // 5:4
            this.selectRatio(v, true, 5, 4);
        } else if (id == R.id.btn_ratio_4) {
            // 1:1（IG）
            this.selectRatio(v, true, 1, 1);
        } else if (id == R.id.btn_ratio_5) {
            // 4:5（IG）
            this.selectRatio(v, true, 4, 5);
        } else if (id == R.id.btn_ratio_6) {
            // 76:135（IG story）
            this.selectRatio(v, true, 76, 135);
        } else if (id == R.id.btn_ratio_7) {
            // 40:17（电影）
            this.selectRatio(v, true, 40, 17);
        } else if (id == R.id.btn_ratio_8) {
            // 1:2
            this.selectRatio(v, true, 1, 2);
        } else if (id == R.id.btn_ratio_9) {
            // 2:3
            this.selectRatio(v, true, 2, 3);
        } else if (id == R.id.btn_ratio_10) {
            // 3:2
            this.selectRatio(v, true, 3, 2);
        } else if (id == R.id.btn_ratio_11) {
            // 9:16
            this.selectRatio(v, true, 9, 16);
        } else if (id == R.id.btn_ratio_12) {
            // 16:9
            this.selectRatio(v, true, 16, 9);
        } else if (id == R.id.btn_ratio_13) {
            // 4:3（帖子）
            this.selectRatio(v, true, 4, 3);
        } else if (id == R.id.btn_ratio_14) {
            // 45:17（封面）
            this.selectRatio(v, true, 45, 17);
        } else if (id == R.id.btn_ratio_15) {
            // 2:3（帖子）
            this.selectRatio(v, true, 2, 3);
        } else if (id == R.id.btn_ratio_16) {
            // 210: 297（A4）
            this.selectRatio(v, true, 210, 297);
        } else if (id == R.id.btn_ratio_17) {
            // 148: 210（A5）
            this.selectRatio(v, true, 148, 210);
        } else if (id == R.id.btn_ratio_18) {
            // 屏幕比例
            this.selectRatio(v, true, ScreenUtils.getScreenWidth(this, true), ScreenUtils.getScreenHeight(this, true));
        } else if (id == R.id.btn_ratio_19) {
            // 135:76（封面）
            this.selectRatio(v, true, 135, 76);
        } else if (id == R.id.btn_ratio_20) {
            // 2:1（帖子）
            this.selectRatio(v, true, 2, 1);
        } else if (id == R.id.btn_ratio_21) {
            // 3:1（头图）
            this.selectRatio(v, true, 3, 1);
        } else if (id == R.id.r_rotate_btn) {
            // Rotation and the flips act on the crop view's image and leave the selected ratio
            // item unchanged.
            cropImageView.rotateImage(90);
        } else if (id == R.id.v_flip_btn) {
            cropImageView.flipImageVertically();
        } else if (id == R.id.h_flip_btn) {
            cropImageView.flipImageHorizontally();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity as completion listener means the crop view no longer refers back
        // to it after destruction.
        cropImageView.setOnCropImageCompleteListener(null);
        // 设置裁剪尺寸的Dialog
        if (cropSizeDialog != null && cropSizeDialog.isShowing()) {
            // Only a dialog that is still showing is dismissed.
            cropSizeDialog.dismiss();
        }
    }
}
