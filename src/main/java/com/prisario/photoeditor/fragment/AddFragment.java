/*
 * Lets the user lay a second image over the editor's current bitmap inside an AddView, set its
 * opacity, crop it or cut it out, and commit the merged picture. The host must be a
 * PhotoEditorActivity, cached in onAttach. initViews reads the overlay path from the arguments,
 * sizes the AddView to the base bitmap's aspect ratio once layout is known, and loads the overlay
 * through Glide. Crop and cutout run as separate screens whose results replace the overlay path
 * and reload it. OK exports on a background thread and hands the bitmap back to the activity
 * before closing.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.request.k.g;
import com.bumptech.glide.request.l.b;
import photo.to.video.music.slideshow.R;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.manager.executor.BackgroundExecutor;
import com.prisario.photoeditor.utils.ActivityLauncher;
import com.prisario.photoeditor.utils.ImageSizeManager;
import com.prisario.photoeditor.view.editor.add.AddView;

public class AddFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private AddView addView;
    private AppCompatSeekBar opacitySeekBar;
    private TextView opacityText;
    private FrameLayout contentLayout;
    private Bitmap originalBitmap;
    private PhotoEditorActivity activity;
    private Bitmap loadedBitmap;//从glide拿到的bitmap
    private String imagePath;

    /**
     * The overlay path travels under the key "bitmap", which initViews reads back.
     */
    public static AddFragment newInstance(String bitmapPath) {
        AddFragment fragment = new AddFragment();
        Bundle args = new Bundle();
        args.putString("bitmap", bitmapPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the icon and label children that the crop and cutout buttons share.
     */
    private void setupButton(LinearLayout button, @DrawableRes int iconId, @StringRes int nameId) {
        AppCompatImageView iconView = (AppCompatImageView) button.findViewById(R.id.btn_icon);
        iconView.setImageResource(iconId);
        TextView nameView = button.findViewById(R.id.btn_name);
        nameView.setText(nameId);
    }

    /**
     * Shows the loader, then asks Glide for the file as a bitmap in ARGB_8888, with maxSize passed
     * as both target dimensions.
     */
    public void loadImage(String path, boolean addWhiteBg) {
        activity.showLoading(true);
        int maxSize = ImageSizeManager.getInstance().getMaxSize();
        com.bumptech.glide.b.v(this).f().D0(path).g(j.b).g0(true)
                .l(DecodeFormat.PREFER_ARGB_8888).u0(new g<Bitmap>(maxSize, maxSize) {
            @Override
            public void e(@Nullable Drawable placeholder) {
                // On this callback the screen is left through onBackPressed without a loaded
                // overlay.
                super.e(placeholder);
                activity.onBackPressed();
            }

            @Override
            public void b(@NonNull Bitmap resource, @Nullable b<? super Bitmap> transition) {
                // The newest result replaces loadedBitmap, and addView gets it with the caller's
                // addWhiteBg flag before the loader is hidden.
                loadedBitmap = resource;
                addView.setBitmap(loadedBitmap, addWhiteBg);
                activity.showLoading(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 39: crop request, 40: cutout request
        if (requestCode == 39 && Activity.RESULT_OK == resultCode) {
            // Each result replaces imagePath, so a later crop or cutout starts from the edited
            // file. data must be non-null whenever RESULT_OK arrives.
            imagePath = data.getStringExtra("CROP_PATH");
            loadImage(imagePath, false);
        }
        if (requestCode == 40 && Activity.RESULT_OK == resultCode) {
            imagePath = data.getStringExtra("CUTOUT_PATH");
            loadImage(imagePath, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a PhotoEditorActivity.
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            activity.onBackPressed();
        } else if (id == R.id.ok_btn) {
            activity.showLoading(true);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The export is scaled so its width equals maxSize and the view's aspect ratio
                    // is kept: with maxSize 2048 and a 1024 x 768 view, scale is 2.0 and the
                    // result is 2048 x 1536.
                    int maxSize = ImageSizeManager.getInstance().getMaxSize();
                    float scale = maxSize / (float) addView.getWidth();
                    final Bitmap exportBitmap = addView.exportBitmap(scale, maxSize, (int) (addView.getHeight() * scale));
                    // The bitmap is built off the UI thread. Hiding the loader, setting the
                    // activity bitmap and going back then happen on the UI thread, in that order.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            activity.setCurrentBitmap(exportBitmap);
                            activity.onBackPressed();
                        }
                    });
                }
            });
        } else if (id == R.id.crop_btn) {
            // 39 and 40 are the request codes onActivityResult matches for crop and cutout.
            ActivityLauncher.startCrop(this, imagePath, 39);
        } else if (id == R.id.cutout_btn) {
            ActivityLauncher.startCutout(this, imagePath, 0, 40);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, whether from the user or from code, updates the label and the overlay
        // opacity with the raw progress value.
        opacityText.setText(String.valueOf(progress));
        addView.setAddBitmapOpacity(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;// 过滤onTouch事件，不让透传到下一层
    }

    @Override
    protected void initViews(@Nullable View view) {
        view.setOnTouchListener(this);// 过滤onTouch事件，不让透传到下一层
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        // The base image is the activity's current bitmap at the moment the views are built.
        originalBitmap = activity.getCurrentBitmap();
        Bundle arguments = getArguments();
        imagePath = arguments.getString("bitmap");
        contentLayout = view.findViewById(R.id.contentView);
        addView = view.findViewById(R.id.addView);
        addView.setOnOperationListener(new AddView.OperationListener() {
            @Override
            public void onDelete() {
                activity.onBackPressed();
            }
        });
        // Posted so it runs after layout, when contentLayout has real dimensions.
        addView.post(new Runnable() {
            @Override
            public void run() {
                float canvasRatio = contentLayout.getWidth() / (float) contentLayout.getHeight();
                float bitmapRatio = originalBitmap.getWidth() / (float) originalBitmap.getHeight();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) addView.getLayoutParams();
                // Fits the view to the base bitmap's ratio. A 1080 x 1500 area (0.72) with a 4000
                // x 3000 bitmap (1.33) takes the else branch for 1080 x 810. A 1000 x 2000 bitmap
                // (0.5) fills the height instead, for 750 x 1500.
                if (canvasRatio > bitmapRatio) {
                    lp.height = contentLayout.getHeight();
                    lp.width = (int) (contentLayout.getHeight() * bitmapRatio);
                } else {
                    lp.width = contentLayout.getWidth();
                    lp.height = (int) (contentLayout.getWidth() / bitmapRatio);
                }
                addView.setLayoutParams(lp);
                addView.setOriginalBitmap(originalBitmap);
            }
        });
        // Only this first load adds a white background; reloads after crop or cutout pass false.
        loadImage(imagePath, true);
        opacitySeekBar = view.findViewById(R.id.seekbar_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        opacityText = (TextView) view.findViewById(R.id.tv_opacity);
        LinearLayout cropBtn = view.findViewById(R.id.crop_btn);
        cropBtn.setOnClickListener(this);
        setupButton(cropBtn, R.drawable.vector_main_crop, R.string.p_crop);
        LinearLayout cutoutBtn = view.findViewById(R.id.cutout_btn);
        cutoutBtn.setOnClickListener(this);
        setupButton(cutoutBtn, R.drawable.vector_cutout, R.string.p_cutout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add;
    }
}
