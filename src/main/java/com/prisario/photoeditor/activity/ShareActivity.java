/*
 * Tracks a save that has already been started through the shared SaveManager singleton, shows its
 * progress and then the saved photo, and shares that photo through the system share sheet. If the
 * save is already finished when the screen starts, the result is shown at once. Otherwise the
 * current progress is shown and the screen registers itself as the save callback. Progress and
 * completion can arrive on the save thread, so every view update is posted to the UI thread. The
 * saved file path is turned into a media-store content URI only when Share is tapped.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.params.ShareParams;

import java.util.List;

import app.export.SaveManager;
import app.export.SaveProgressListener;
import photo.to.video.music.slideshow.R;

/**
 * The result screen of the photo editors. It follows the save the editor started (SaveManager),
 * then shows the saved photo and shares it through the system share sheet. "Home" goes through
 * the go-home delegate of the params, if there is one, else it just closes.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, SaveProgressListener {

    /**
     * Null when the screen was launched without the extra; goHome copes with that by just closing.
     */
    private ShareParams params;
    private ImageView imageView;
    private TextView statusView;
    private View shareButton;
    /**
     * Written only on the UI thread in onComplete. It stays null until the save ends, and also
     * stays null when no saved path came back, so share then reports failure.
     */
    private String savedPath;

    /**
     * The params travel as a parcelable extra under ShareParams.EXTRA_KEY, and initView reads them
     * back.
     */
    public static void launch(Activity activity, ShareParams params) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(ShareParams.EXTRA_KEY, params);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_share;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        params = getIntent().getParcelableExtra(ShareParams.EXTRA_KEY);
        findViewById(R.id.photo_share_back).setOnClickListener(this);
        findViewById(R.id.photo_share_home).setOnClickListener(this);
        imageView = findViewById(R.id.photo_share_image);
        statusView = findViewById(R.id.photo_share_status);
        shareButton = findViewById(R.id.photo_share_button);
        shareButton.setOnClickListener(this);
        // Share stays disabled until onComplete has a saved path, so share is never reached before
        // a file exists.
        shareButton.setEnabled(false);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The finished case calls onComplete directly from onInit. Otherwise the current progress
        // is shown first, so the status is not blank until the next callback arrives.
        if (SaveManager.getInstance().isFinished()) {
            onComplete();
        } else {
            onProgress(SaveManager.getInstance().getProgress());
            SaveManager.getInstance().setCallback(this);
        }
    }

    @Override
    public void onProgress(final int progress) {
        // runOnUiThread runs the update at once on the UI thread (the onInit path) and posts it
        // from the save thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // photo_share_saving is a format string that takes the progress number as its
                // argument.
                statusView.setText(getString(R.string.photo_share_saving, progress));
            }
        });
    }

    /**
     * Called by the save task on its own thread; the saved photo is decoded there at screen size.
     */
    @Override
    public void onComplete() {
        List<String> paths = SaveManager.getInstance().getSavedPaths();
        // The last saved path is used. For example, a list of [a, b] gives b, while a null or
        // empty list gives null and the failure status.
        final String path = paths == null || paths.isEmpty() ? null : paths.get(paths.size() - 1);
        final Bitmap preview = path == null ? null : decodePreview(path);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen may have been closed while the photo was decoding, so its views are
                // left alone.
                if (isFinishing()) {
                    return;
                }
                // Set before the null check, so a failed save leaves savedPath null.
                savedPath = path;
                if (path == null) {
                    statusView.setText(R.string.photo_share_failed);
                    return;
                }
                statusView.setText(R.string.photo_share_saved);
                imageView.setImageBitmap(preview);
                shareButton.setEnabled(true);
            }
        });
    }

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes with a
     * power-of-two sample size. For a 4000 px wide photo on a 1080 px wide screen, 4000/2 = 2000 ≥
     * 1080 gives sample 2, then 4000/4 = 1000 < 1080 stops the loop, so the photo decodes at 2000
     * px wide.
     */
    private Bitmap decodePreview(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles the sample only while the result would still be at least the screen width. A
        // photo narrower than the screen keeps sample 1.
        while (options.outWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The media-store entry the save wrote for this file, or null when there is none.
     */
    private Uri findMediaUri(String path) {
        Cursor cursor = null;
        try {
            // Looks up the row whose DATA column equals the file path and asks only for its _ID.
            // The first row's id, appended to the external images URI, becomes the content URI.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (Exception e) {
            // No media-store entry could be read, so the photo is not offered for sharing.
        } finally {
            // Runs on every path, including the return inside try, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void share() {
        // The lookup runs at tap time. When there is no path or no media-store row, the failed
        // status is shown instead of a chooser.
        Uri uri = savedPath == null ? null : findMediaUri(savedPath);
        if (uri == null) {
            statusView.setText(R.string.photo_share_failed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.photo_share_button)));
    }

    /**
     * The delegate receives this screen and the close action, and decides when to run it. Without
     * a delegate, the screen closes at once.
     */
    private void goHome() {
        IGoHomeDelegate delegate = params == null ? null : params.getGoHomeDelegate();
        Runnable close = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        if (delegate != null) {
            delegate.goHome(this, close);
        } else {
            close.run();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_share_back) {
            // Back goes through onBackPressed, so it behaves like the system back key.
            onBackPressed();
        } else if (id == R.id.photo_share_home) {
            goHome();
        } else if (id == R.id.photo_share_button) {
            share();
        }
    }
}
