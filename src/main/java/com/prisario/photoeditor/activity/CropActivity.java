/*
 * Decodes the photo on a worker thread, shows it in a CropView for cropping, rotating and
 * flipping, and writes the crop back as a cached PNG. launch puts the source path and an optional
 * CropConfig in the intent. initView wires the buttons and reads the config. onInit decodes the
 * photo on the pool and, back on the UI thread, hands it to the view in a post so the earlier crop
 * box can be restored. Done calls cropImage, whose onCropped callback passes the bitmap and a new
 * CropConfig to save; save compresses on the pool and then finishes, with or without RESULT_OK.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.annotation.Nullable;

import com.prisario.photoeditor.base.BaseEditorActivity;
import com.welmerix.crop.CropConfig;
import com.welmerix.crop.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * Crops one photo: free crop box, rotate and flip. The photo opens with the crop of an earlier
 * config when one is given. Done saves the cropped photo as a PNG in the cache and returns its
 * path ("key_crop_path") with the new config ("key_crop_config"); back leaves without a result.
 */
public class CropActivity extends BaseEditorActivity implements View.OnClickListener {

    private static final String EXTRA_PATH = "key_crop_source";
    /**
     * Same string as the literal key that save uses for the result's config extra.
     */
    private static final String EXTRA_CONFIG = "key_crop_config";
    /** The longest edge the photo is decoded to. */
    private static final int MAX_EDGE = 2048;

    private CropView cropView;
    /**
     * Null until the background decode finishes; while it is null, onClick ignores every button
     * except back.
     */
    private Bitmap bitmap;
    /**
     * The config from launch: its crop info restores the box, and its ratio index is carried into
     * the result.
     */
    private CropConfig cropConfig;

    /**
     * @param config the crop to start from, or null for the whole photo
     */
    public static void launch(Activity activity, int requestCode, String path, @Nullable CropConfig config) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // The config goes in as a Parcelable extra; when it is null, getParcelableExtra in
        // initView returns null and no earlier crop is restored.
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * As launch(Activity, ...), with the result going to the fragment's onActivityResult.
     */
    public static void launch(Fragment fragment, int requestCode, String path, @Nullable CropConfig config) {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        Intent intent = new Intent(fragment.requireContext(), CropActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_crop;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        cropView = findViewById(R.id.photo_crop_view);
        findViewById(R.id.photo_crop_back).setOnClickListener(this);
        findViewById(R.id.photo_crop_done).setOnClickListener(this);
        findViewById(R.id.photo_crop_rotate).setOnClickListener(this);
        findViewById(R.id.photo_crop_flip_h).setOnClickListener(this);
        findViewById(R.id.photo_crop_flip_v).setOnClickListener(this);
        cropConfig = getIntent().getParcelableExtra(EXTRA_CONFIG);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        // Without a source path there is nothing to load, so the screen closes with no result set.
        if (path == null) {
            finish();
            return;
        }
        showLoading(true);
        // Decoding runs on the shared pool so a large file does not block the UI thread; the
        // result comes back through runOnUiThread because views may only be touched there.
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        // The user may have left while decoding; the decoded bitmap is then
                        // dropped instead of shown.
                        if (isFinishing()) {
                            return;
                        }
                        // decode returns null for a file that cannot be read as an image, which
                        // also ends the screen without a result.
                        if (decoded == null) {
                            finish();
                            return;
                        }
                        bitmap = decoded;
                        // The crop box needs the view's size, so the photo is set after layout.
                        cropView.post(new Runnable() {
                            @Override
                            public void run() {
                                cropView.setBitmap(bitmap);
                                if (cropConfig != null && cropConfig.getCropInfo() != null) {
                                    cropView.setCropInfo(cropConfig.getCropInfo());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass fills outWidth and outHeight without allocating pixels;
        // non-positive values mean no image could be read.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Doubles the sample size until the longer edge divided by it is at most MAX_EDGE; e.g. a
        // 6000-pixel edge gives 6000, 3000, then 1500, so the size is 4 and the decode is about
        // 1500 pixels.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_EDGE) {
            sampleSize *= 2;
        }
        // Fresh options so inJustDecodeBounds is off and the second call returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The photo being cropped, as loaded. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Replaces the photo being cropped, e.g. with the transform screen's result. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropView.setBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back stays active even before the photo has loaded.
        if (id == R.id.photo_crop_back) {
            onBackPressed();
        } else if (bitmap == null || cropView.isAnimating()) {
            // Nothing to crop yet, or the box is still moving.
        } else if (id == R.id.photo_crop_rotate) {
            cropView.rotateImage();
        } else if (id == R.id.photo_crop_flip_h) {
            cropView.flipHorizontal();
        } else if (id == R.id.photo_crop_flip_v) {
            cropView.flipVertical();
        } else if (id == R.id.photo_crop_done) {
            // cropImage reports through the callback; on a cancel the screen stays open and
            // nothing is saved.
            cropView.cropImage(new CropView.CropCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onCropped(Bitmap cropped, CropView.CropInfo info) {
                    // Without a starting config the ratio index defaults to 0; the new crop info
                    // always replaces any earlier one.
                    int ratioIndex = cropConfig == null ? 0 : cropConfig.getRatioIndex();
                    save(cropped, new CropConfig(ratioIndex, info));
                }
            });
        }
    }

    private void save(final Bitmap cropped, final CropConfig config) {
        showLoading(true);
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A millisecond timestamp names the file, so repeated crops land in separate files
                // in the app's cache directory.
                final File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
                boolean saved;
                // try-with-resources closes the stream even when compress fails; an IOException,
                // e.g. from opening the file, counts as not saved.
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    saved = false;
                }
                // Copied into a final local so the UI-thread Runnable can capture it.
                final boolean ok = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        // On failure no result is set, so the caller receives RESULT_CANCELED,
                        // just as after back.
                        if (ok) {
                            Intent data = new Intent();
                            data.putExtra("key_crop_path", file.getAbsolutePath());
                            data.putExtra("key_crop_config", config);
                            setResult(RESULT_OK, data);
                        }
                        finish();
                    }
                });
            }
        });
    }
}
