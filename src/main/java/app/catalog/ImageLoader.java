/*
 * Routes every ImageView load through into, which adds CenterCrop and rounded corners when a
 * radius above 0 is given; most public names are aliases that differ only in model type (String,
 * File or resource id) and radius. Bitmap loads either go asynchronously to a Target or, in load
 * with a count, block the caller until Glide returns a bitmap sized from EditorManager's output
 * size.
 */
package app.catalog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.io.File;
import java.util.concurrent.ExecutionException;

import app.util2.DensityUtil;
import photo.editor.overlay.DoodleLayer;

/**
 * Glide calls of the photo editor: thumbnails from files, assets, resources and the material
 * server, optionally with rounded corners (radius in dp), and bitmaps for the editor views.
 */
public class ImageLoader {

    /**
     * Glide.with ties the request to the context's lifecycle, so loads started with an activity
     * stop when it is destroyed.
     */
    private static RequestBuilder<android.graphics.drawable.Drawable> request(Context context, Object model) {
        return Glide.with(context).load(model);
    }

    private static void into(Context context, Object model, ImageView imageView, int radiusDp) {
        RequestBuilder<android.graphics.drawable.Drawable> builder = request(context, model);
        // Radius 0 or less loads the image unchanged; otherwise it is center-cropped to fill the
        // view and its corners rounded by the radius converted from dp to pixels by DensityUtil.
        if (radiusDp > 0) {
            builder = builder.transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(context, radiusDp)));
        }
        builder.into(imageView);
    }

    /**
     * Cancels any pending load for the view and frees the resource it was showing.
     */
    public static void clear(Context context, View view) {
        Glide.with(context).clear(view);
    }

    public static void clearImage(Context context, View view) {
        clear(context, view);
    }

    public static void display(Context context, String url, ImageView imageView, int radiusDp) {
        into(context, url, imageView, radiusDp);
    }

    /**
     * Sizes the view to the given height (width from the preview ratio) before loading.
     */
    public static void displayWithRatio(Context context, String url, ImageView imageView, int radiusDp, float ratio, int height) {
        // Skipped when the view has no layout params yet or height is 0 or less; height 400 with
        // ratio 0.75 sets width 300, the cast truncating any fraction.
        if (imageView.getLayoutParams() != null && height > 0) {
            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = (int) (height * ratio);
            imageView.requestLayout();
        }
        into(context, url, imageView, radiusDp);
    }

    public static void load(Context context, String path, ImageView imageView) {
        into(context, path, imageView, 0);
    }

    public static void load(Context context, String path, ImageView imageView, int radiusDp) {
        into(context, path, imageView, radiusDp);
    }

    /**
     * Same as loadBitmap; the target receives the decoded bitmap asynchronously.
     */
    public static void load(Context context, String path, Target<Bitmap> target) {
        loadBitmap(context, path, target);
    }

    /**
     * Loads a bitmap on the calling (background) thread, sized so that the given number of
     * photos together stay near the editor's output size.
     */
    public static Bitmap load(Context context, int count, String path, Transformation<Bitmap> transformation)
            throws ExecutionException, InterruptedException {
        // Photos are treated as a square grid: count 5 gives 3 per row, so with the default 2048
        // the side is 682; count 25 gives 5 per row, 409, raised to the 512 floor. Count 0 or less
        // counts as 1.
        int perRow = (int) Math.ceil(Math.sqrt(Math.max(1, count)));
        int size = Math.max(512, EditorManager.getInstance().getOutputSize() / perRow);
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if (transformation != null) {
            builder = builder.transform(transformation);
        }
        // submit(size, size) downsamples to fit that box; get() blocks the calling thread and
        // throws if the load fails or the wait is interrupted.
        return builder.submit(size, size).get();
    }

    public static void loadBitmap(Context context, String path, Target<Bitmap> target) {
        Glide.with(context).asBitmap().load(path).into(target);
    }

    public static void loadDefaultImage(Context context, ImageView imageView) {
        // Clearing first cancels a pending load that would otherwise set an image after the
        // drawable is nulled.
        Glide.with(context).clear(imageView);
        imageView.setImageDrawable(null);
    }

    public static void loadFile(Context context, String path, ImageView imageView) {
        // Wrapping the path in a File makes Glide load it as a local file.
        into(context, new File(path), imageView, 0);
    }

    public static void loadFileImage(Context context, String path, ImageView imageView, int radiusDp) {
        into(context, new File(path), imageView, radiusDp);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        into(context, path, imageView, 0);
    }

    public static void loadImage(Context context, String path, ImageView imageView, int radiusDp) {
        into(context, path, imageView, radiusDp);
    }

    public static void loadImageWithPlaceholder(Context context, String path, int placeholder, ImageView imageView) {
        // The placeholder resource shows until the load finishes.
        request(context, path).placeholder(placeholder).into(imageView);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        into(context, new File(path), imageView, 0);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView, int radiusDp) {
        into(context, new File(path), imageView, radiusDp);
    }

    public static void loadPath(Context context, String path, ImageView imageView) {
        into(context, path, imageView, 0);
    }

    public static void loadPath(Context context, String path, ImageView imageView, int radiusDp) {
        into(context, path, imageView, radiusDp);
    }

    public static void loadPhoto(Context context, String path, int placeholder, ImageView imageView) {
        loadImageWithPlaceholder(context, path, placeholder, imageView);
    }

    public static void loadPreview(Context context, String url, ImageView imageView) {
        into(context, url, imageView, 0);
    }

    public static void loadRemoteImage(Context context, String url, ImageView imageView) {
        into(context, url, imageView, 0);
    }

    public static void loadRemoteImage(Context context, String url, ImageView imageView, int radiusDp) {
        into(context, url, imageView, radiusDp);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        into(context, resId, imageView, 0);
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView, int radiusDp) {
        into(context, resId, imageView, radiusDp);
    }

    public static void loadRoundedUrl(Context context, String url, ImageView imageView, int radiusDp) {
        into(context, url, imageView, radiusDp);
    }

    public static void loadThumb(Context context, String path, ImageView imageView) {
        // Glide first shows a copy at a quarter of the size, then the full image.
        request(context, path).thumbnail(0.25f).into(imageView);
    }

    public static void loadThumbnail(Context context, String path, ImageView imageView) {
        loadThumb(context, path, imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        into(context, url, imageView, 0);
    }

    public static void loadUrlImage(Context context, String url, ImageView imageView, int radiusDp) {
        into(context, url, imageView, radiusDp);
    }

    /** Loads the sticker image and adds it to the sticker view as a new layer. */
    public static void addSticker(Activity activity, StickerView stickerView, String path) {
        // The activity is both Glide's context and the layer's context, so the load stops if the
        // activity is destroyed before the bitmap arrives.
        loadBitmap(activity, path, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Glide delivers this on the main thread, so the sticker view can be changed here;
                // each successful load adds one new layer.
                stickerView.addSticker(new DoodleLayer(activity, bitmap, path, 0));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
