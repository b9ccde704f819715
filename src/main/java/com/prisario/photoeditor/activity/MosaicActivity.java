/*
 * Decodes a photo into a mutable bitmap on a worker thread, lets finger strokes paint a pixelated
 * copy of it onto that same bitmap, and writes the edited bitmap to the cache as a JPEG. initView
 * adds a MosaicView and a size SeekBar whose progress sets the stroke width. onInit decodes the
 * file and calls setImage, which also builds the pixelated shader the brush paints with. Done
 * takes the bitmap the strokes drew on and compresses it on the pool. Strokes change the bitmap in
 * place, so there is no undo, and the source file is not written.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.prisario.photoeditor.base.BaseEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * Paints mosaic over one photo with the finger. Done saves the result as a JPG in the cache and
 * returns its path as the "MOSAIC_PATH" extra; back leaves without a result.
 */
public class MosaicActivity extends BaseEditorActivity implements View.OnClickListener {

    private static final String EXTRA_PATH = "key_mosaic_source";
    /** The longest edge the photo is decoded to. */
    private static final int MAX_EDGE = 2048;

    /**
     * Created in initView and placed in the layout's container; it owns the bitmap that the
     * strokes draw on.
     */
    private MosaicView mosaicView;

    public static void launch(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, MosaicActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mosaic;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        findViewById(R.id.mosaic_back).setOnClickListener(this);
        findViewById(R.id.mosaic_done).setOnClickListener(this);
        mosaicView = new MosaicView(this);
        FrameLayout container = findViewById(R.id.mosaic_container);
        container.addView(mosaicView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Progress 0 to 100 maps to a stroke of 2% to 12% of the photo's longer edge; the start
        // value 40 gives 6%.
        SeekBar sizeBar = findViewById(R.id.mosaic_size);
        sizeBar.setMax(100);
        sizeBar.setProgress(40);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mosaicView.setBrushProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Applied by hand because setProgress ran before the listener was attached and fired no
        // callback; updateBrushWidth skips it while no image is set, and setImage applies it
        // later.
        mosaicView.setBrushProgress(sizeBar.getProgress());
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path == null) {
            finish();
            return;
        }
        showLoading(true);
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        // The user may have left during the decode; the bitmap is then not shown.
                        if (isFinishing()) {
                            return;
                        }
                        if (bitmap == null) {
                            finish();
                            return;
                        }
                        mosaicView.setImage(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Same halving as in the crop screen; e.g. 3000x4000 gives 4000 > 2048, so the size
        // becomes 2, and the decode is about 1500x2000.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_EDGE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // Requested mutable so setImage can draw on it directly instead of copying it.
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mosaic_back) {
            onBackPressed();
        } else if (id == R.id.mosaic_done) {
            save();
        }
    }

    private void save() {
        // The bitmap the strokes drew on, or null before the photo has loaded, in which case Done
        // does nothing.
        final Bitmap result = mosaicView.getResult();
        if (result == null) {
            return;
        }
        showLoading(true);
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A timestamp name keeps each save as a separate cache file.
                final File file = new File(getCacheDir(), "mosaic_" + System.currentTimeMillis() + ".jpg");
                boolean saved;
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = result.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    saved = false;
                }
                final boolean ok = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        // On failure no result is set, so the caller receives RESULT_CANCELED.
                        if (ok) {
                            Intent data = new Intent();
                            data.putExtra("MOSAIC_PATH", file.getAbsolutePath());
                            setResult(RESULT_OK, data);
                        }
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Shows the photo fitted into the view; finger strokes paint the pixelated copy of the photo
     * onto it.
     */
    private static class MosaicView extends View {
        /**
         * Maps photo pixels to view pixels, fitted and centred; inverse maps touches back so that
         * strokes land in photo coordinates.
         */
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        /**
         * Its shader is the pixelated copy, so a stroke reveals the blocks at the same positions
         * instead of painting a flat colour.
         */
        private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * During a move it holds only the newest segment, so each draw adds just that piece.
         */
        private final Path path = new Path();
        /**
         * Reused buffer for mapping each touch point, so no array is allocated per event.
         */
        private final float[] point = new float[2];
        private Bitmap result;
        private Canvas resultCanvas;
        /**
         * Latest seek bar value, kept so the width can be set once an image arrives.
         */
        private int brushProgress;

        MosaicView(Context context) {
            super(context);
            // Round caps and joins let consecutive segments overlap into one smooth stroke.
            brush.setStyle(Paint.Style.STROKE);
            brush.setStrokeCap(Paint.Cap.ROUND);
            brush.setStrokeJoin(Paint.Join.ROUND);
        }

        void setImage(Bitmap bitmap) {
            // A Canvas needs a mutable bitmap; the decode asks for one, so normally no copy is
            // made.
            result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
            resultCanvas = new Canvas(result);
            // Each mosaic block is 1/50 of the longer edge.
            int block = Math.max(1, Math.max(result.getWidth(), result.getHeight()) / 50);
            Bitmap small = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() / block),
                    Math.max(1, result.getHeight() / block), false);
            // Scaled to exactly the photo's size so the CLAMP shader lines up with result pixel
            // for pixel; filter false keeps the block edges hard.
            Bitmap blocks = Bitmap.createScaledBitmap(small, result.getWidth(), result.getHeight(), false);
            brush.setShader(new BitmapShader(blocks, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            updateBrushWidth();
            // The view may already be laid out, so the matrix is computed here as well as in
            // onSizeChanged.
            updateMatrix();
            invalidate();
        }

        Bitmap getResult() {
            return result;
        }

        void setBrushProgress(int progress) {
            brushProgress = progress;
            updateBrushWidth();
        }

        private void updateBrushWidth() {
            if (result != null) {
                // From 2% to 12% of the longer edge.
                float edge = Math.max(result.getWidth(), result.getHeight());
                brush.setStrokeWidth(edge * (0.02f + 0.10f * brushProgress / 100f));
            }
        }

        private void updateMatrix() {
            matrix.reset();
            // Without an image or a measured size there is nothing to fit, and the matrix stays
            // identity.
            if (result == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // CENTER scales by the smaller ratio and centres the result; e.g. 2000x1500 into
            // 1080x1920 scales by 0.54, giving 1080x810 placed at y 555.
            matrix.setRectToRect(new RectF(0, 0, result.getWidth(), result.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (result != null) {
                canvas.drawBitmap(result, matrix, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false before an image exists leaves the touch to other views.
            if (result == null) {
                return false;
            }
            point[0] = event.getX();
            point[1] = event.getY();
            // Touches are converted to photo pixels, since strokes draw on the full-size bitmap
            // rather than on the screen.
            inverse.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.reset();
                    path.moveTo(point[0], point[1]);
                    // A tap paints one dot.
                    path.lineTo(point[0] + 0.1f, point[1]);
                    resultCanvas.drawPath(path, brush);
                    break;
                // Each move draws only the segment from the last point and then restarts the path
                // there, so earlier segments are not drawn again.
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(point[0], point[1]);
                    resultCanvas.drawPath(path, brush);
                    path.reset();
                    path.moveTo(point[0], point[1]);
                    break;
                // Up, cancel and other actions end the stroke.
                default:
                    path.reset();
                    break;
            }
            invalidate();
            return true;
        }
    }
}
