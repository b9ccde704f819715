/*
 * Shows a bitmap behind a crop window in one shared coordinate system. imageMatrix maps original
 * bitmap pixels to view pixels: centre on the origin, rotate, flip, scale to fit, then move to the
 * view centre. inverseMatrix maps back, so the overlay works in view pixels while crop rectangles
 * are stored and cropped in bitmap pixels. Rotations and flips change only the matrix; turnImage
 * moves the window so it stays over the same region. Crops snapshot the bitmap and window on the
 * main thread, are cut and optionally saved on a worker thread, and are delivered through
 * mainHandler.
 */
package com.prisario.videoeditor.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows one bitmap fitted in the view with a crop window over it (CropOverlayView). The image can
 * be rotated by quarter turns and flipped; the crop is taken from the original bitmap, in its
 * pixels, and then turned and flipped the same way. Cropping runs off the main thread and reports
 * to the OnCropImageCompleteListener on the main thread.
 */
public class CropImageView extends FrameLayout implements CropOverlayView.CropWindowChangeListener {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Told the crop window's size in image pixels whenever it changes. */
    public interface OnCropWindowSizeChangeListener {
        void onCropWindowSizeChanged(int width, int height);
    }

    /** The outcome of one crop: the saved file's Uri, or the cropped bitmap, or the error. */
    public static class CropResult {
        private final Bitmap originalBitmap;
        private final Uri uri;
        private final Bitmap bitmap;
        private final Exception error;
        private final Rect cropRect;

        CropResult(Bitmap originalBitmap, Uri uri, Bitmap bitmap, Exception error, Rect cropRect) {
            this.originalBitmap = originalBitmap;
            this.uri = uri;
            this.bitmap = bitmap;
            this.error = error;
            this.cropRect = cropRect;
        }

        public Bitmap getOriginalBitmap() {
            return originalBitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public Rect getCropRect() {
            return cropRect;
        }
    }

    private final ImageView imageView;
    private final CropOverlayView cropOverlay;
    private final CropWindowAnimation animation;
    private final CropImageOptions options;
    /**
     * Refreshed together with inverseMatrix in applyImageMatrix; stays identity until the first
     * fit.
     */
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    /**
     * Always 0..359 after rotateImage normalises it.
     */
    private int degrees;
    private boolean flipHorizontally;
    private boolean flipVertically;
    /**
     * View pixels per bitmap pixel; it converts window sizes between the two systems in both
     * directions.
     */
    private float scale = 1;
    /**
     * Held back because mapping it needs the fitted matrix, which needs the view's size.
     */
    private Rect pendingCropRect;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private OnCropWindowSizeChangeListener onCropWindowSizeChangeListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlay = new CropOverlayView(context);
        cropOverlay.setCropWindowChangeListener(this);
        addView(cropOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animation = new CropWindowAnimation(imageView, cropOverlay);
        options = new CropImageOptions(getResources().getDisplayMetrics().density);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setOnCropWindowSizeChangeListener(OnCropWindowSizeChangeListener listener) {
        onCropWindowSizeChangeListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        degrees = 0;
        flipHorizontally = false;
        flipVertically = false;
        imageView.setImageBitmap(bitmap);
        // The fit cannot be computed before the view has a size; onLayout does it then. A new
        // bitmap resets turns, flips and the window.
        if (getWidth() > 0 && getHeight() > 0) {
            applyImageMatrix();
            cropOverlay.resetCropWindow();
            onCropWindowChanged(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed, so a relayout at the same size keeps the user's
        // window. A pending rect is applied after the reset so it replaces the default window.
        if (changed && bitmap != null) {
            applyImageMatrix();
            cropOverlay.resetCropWindow();
            if (pendingCropRect != null) {
                applyCropRect();
            }
            onCropWindowChanged(true);
        }
    }

    /** Fits the turned and flipped bitmap in the view, centred, and hands its corners to the overlay. */
    private void applyImageMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        imageMatrix.reset();
        // Centring first makes rotation and flip turn about the bitmap's middle. The turned rect
        // is measured before scaling to get the rotated size. Example: 4000×3000 turned 90° is
        // 3000×4000; in a 1080×1920 view, scale = min(0.36, 0.48) = 0.36.
        imageMatrix.postTranslate(-bw / 2f, -bh / 2f);
        imageMatrix.postRotate(degrees);
        imageMatrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        RectF turned = new RectF(0, 0, bw, bh);
        imageMatrix.mapRect(turned);
        scale = Math.min(getWidth() / turned.width(), getHeight() / turned.height());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        imageMatrix.invert(inverseMatrix);
        imageView.setImageMatrix(imageMatrix);
        float[] points = getBoundPoints();
        cropOverlay.setBounds(points, getWidth(), getHeight());
        RectF bounds = cropOverlay.getBounds();
        // Passes the overlay bounds' size and 1/scale, the image pixels per view pixel, for both
        // axes; 2.78 at scale 0.36.
        cropOverlay.getCalculator().setBoundsAndScale(bounds.width(), bounds.height(), 1 / scale, 1 / scale);
    }

    private float[] getBoundPoints() {
        // The bitmap's corners in the order top-left, top-right, bottom-right, bottom-left, mapped
        // to view coordinates. After a turn, they no longer come in that order on screen.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        imageMatrix.mapPoints(points);
        return points;
    }

    /** The crop window in the original bitmap's pixels. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        RectF rect = cropOverlay.getCropWindowRect();
        // For quarter turns, the bounding box from mapRect is the exact window. The values are
        // rounded and clamped to the bitmap, so 4000.6 becomes 4001 and is then cut to 4000.
        inverseMatrix.mapRect(rect);
        Rect cropRect = new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return cropRect;
    }

    /** Sets the crop window to a rectangle of the original bitmap; it is shown by applyCropRect. */
    public void setCropRect(Rect rect) {
        // Copied, so later changes to the caller's Rect do not move the window.
        pendingCropRect = rect == null ? null : new Rect(rect);
    }

    /** Shows the rectangle given to setCropRect, once the view has its size. */
    public void applyCropRect() {
        if (pendingCropRect == null || bitmap == null || getWidth() == 0) {
            return;
        }
        RectF rect = new RectF(pendingCropRect);
        // Cleared first, so the next changed layout does not apply it again.
        pendingCropRect = null;
        imageMatrix.mapRect(rect);
        // Clipped to the image's bounds on screen, so the window never extends past the picture.
        rect.intersect(cropOverlay.getBounds());
        cropOverlay.setCropWindowRect(rect);
        cropOverlay.invalidate();
        onCropWindowChanged(true);
    }

    /** Sets the crop window to width x height image pixels around its current centre. */
    public void setCropSize(int width, int height) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = cropOverlay.getBounds();
        RectF current = cropOverlay.getCropWindowRect();
        // Image pixels times scale gives view pixels, capped by the bounds. The window is then
        // centred on its old centre and pushed inside the bounds. At scale 0.5, width 800 becomes
        // 400px; with the centre at 300 in bounds 0..1000, left is 100.
        float w = Math.min(width * scale, bounds.width());
        float h = Math.min(height * scale, bounds.height());
        float left = Math.max(bounds.left, Math.min(bounds.right - w, current.centerX() - w / 2));
        float top = Math.max(bounds.top, Math.min(bounds.bottom - h, current.centerY() - h / 2));
        cropOverlay.setCropWindowRect(new RectF(left, top, left + w, top + h));
        cropOverlay.invalidate();
        onCropWindowChanged(true);
    }

    public void setFixedAspectRatio(boolean fixed) {
        if (cropOverlay.isFixAspectRatio() != fixed) {
            cropOverlay.setAspectRatio(fixed, 0, 0);
            // Only switching fixing on resets the window; switching it off keeps the current one.
            if (fixed) {
                resetCropWindow();
            }
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropOverlay.setAspectRatio(true, aspectRatioX, aspectRatioY);
        resetCropWindow();
    }

    public boolean isFixAspectRatio() {
        return cropOverlay.isFixAspectRatio();
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(cropOverlay.getAspectRatioX(), cropOverlay.getAspectRatioY());
    }

    public int getMinCropResultWidth() {
        return options.minCropResultWidth;
    }

    public int getMinCropResultHeight() {
        return options.minCropResultHeight;
    }

    private void resetCropWindow() {
        if (bitmap != null && getWidth() > 0) {
            cropOverlay.resetCropWindow();
            onCropWindowChanged(true);
        }
    }

    public void rotateImage(int degrees) {
        // Normalised to 0..359, including negative turns: 90 plus -180 gives (-90 % 360 + 360) %
        // 360 = 270.
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        turnImage();
    }

    public void flipImageHorizontally() {
        flipHorizontally = !flipHorizontally;
        turnImage();
    }

    public void flipImageVertically() {
        flipVertically = !flipVertically;
        turnImage();
    }

    /** Keeps the window over the same part of the image while the image turns, animated. */
    private void turnImage() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Read in bitmap pixels before the matrix changes, so the same region can be mapped again
        // under the new matrix. The animation records the corners and matrix before and after the
        // change.
        Rect crop = getCropRect();
        animation.setStartState(getBoundPoints(), imageMatrix);
        applyImageMatrix();
        RectF rect = new RectF(crop);
        imageMatrix.mapRect(rect);
        cropOverlay.setCropWindowRect(rect);
        animation.setEndState(getBoundPoints(), imageMatrix);
        imageView.startAnimation(animation);
        onCropWindowChanged(true);
    }

    @Override
    public void onCropWindowChanged(boolean finished) {
        if (onCropWindowSizeChangeListener != null && bitmap != null) {
            RectF rect = cropOverlay.getCropWindowRect();
            // Reports the window in image pixels; 360px at scale 0.36 is 1000.
            onCropWindowSizeChangeListener.onCropWindowSizeChanged(Math.round(rect.width() / scale), Math.round(rect.height() / scale));
        }
    }

    /** The cropped part of the original bitmap, turned and flipped as shown. */
    private Bitmap cropBitmap(Rect rect) {
        Matrix matrix = new Matrix();
        // Applies rotation then flip, the same order as applyImageMatrix, so the result looks as
        // it does on screen.
        matrix.postRotate(degrees);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
    }

    /** Crops to a bitmap; the result's getBitmap() holds it. */
    public void getCroppedImageAsync() {
        startCrop(null);
    }

    /** Crops and writes the result to the file of uri (PNG for a .png path, else JPEG). */
    public void saveCroppedImageAsync(Uri uri) {
        startCrop(uri);
    }

    private void startCrop(final Uri uri) {
        if (bitmap == null) {
            return;
        }
        // Bitmap and window are captured on the main thread before the worker starts.
        final Bitmap original = bitmap;
        final Rect rect = getCropRect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    cropped = cropBitmap(rect);
                    if (uri != null) {
                        String path = uri.getPath();
                        // The format is chosen by the path suffix, ignoring case; PNG is lossless
                        // and ignores the quality of 90. A "file" Uri is opened by path; other
                        // schemes go through the ContentResolver.
                        Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                        try (OutputStream out = "file".equals(uri.getScheme())
                                ? new FileOutputStream(path) : getContext().getContentResolver().openOutputStream(uri)) {
                            cropped.compress(format, 90, out);
                        }
                        // When saving, the result carries the Uri and a null bitmap.
                        cropped = null;
                    }
                } catch (Exception e) {
                    // Any failure, in cutting or writing, is reported through getError; the
                    // listener is still called.
                    error = e;
                }
                final CropResult result = new CropResult(original, uri, cropped, error, rect);
                // Delivered on the main looper. The listener is read at delivery time, so if it is
                // null the result is dropped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }
}
