/*
 * Starts Glide image loads into ImageViews for an activity, each with its own placeholder, error
 * image and disk-cache choice. Every method returns without loading when the activity is already
 * destroyed, since Glide refuses to start a load for a destroyed activity. Loads run
 * asynchronously, so each method returns before any image is shown.
 */
package com.prisario.videoeditor.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.entity.GroupEntity;

import app.effect.ReplacingGlideUrl;
import app.effect.RoundTransform;

import photo.to.video.music.slideshow.R;

public class ImageHelper {

    /**
     * Loads the entity's path with automatic disk caching, showing the shared placeholder while
     * loading and the error image on failure.
     */
    @Deprecated
    public static void loadGroupEntityImage(BaseActivity activity, GroupEntity groupEntity, ImageView imageView) {
        if(activity.isDestroyed()) return;
        if(groupEntity.getOrientation() == 0) {
            Glide.with(activity).load(groupEntity.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.mipmap.image_placeholder)
                    .error(R.mipmap.image_error)
                    .into(imageView);
        } else {
            Glide.with(activity).load(groupEntity.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.mipmap.image_placeholder)
                    .error(R.mipmap.image_error)
                    .into(imageView);
        }
    }

    /**
     * Uses the error image as the placeholder as well, and caches on disk only when diskCache is
     * true.
     */
    @Deprecated
    public static void loadImageWithTimer(BaseActivity activity, String filePath, ImageView imageView, int errorId, int fallbackId, boolean diskCache) {
        long now = System.currentTimeMillis();
        if(activity.isDestroyed()) return;
        Glide.with(activity).load(filePath)
                .placeholder(R.mipmap.image_error)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .error(R.mipmap.image_error)
                .into(imageView);
        // The logged time covers only building and enqueuing the request, because into() returns
        // before the image has loaded.
        LogUtil.i("ImageHelper", "time:" + (System.currentTimeMillis() - now));
    }

    /**
     * The caller's errorImg serves as both placeholder and error image; diskCache false selects
     * DiskCacheStrategy.NONE, so the disk cache is skipped for this load.
     */
    public static void loadImageWithPlaceholder(BaseActivity activity, String url, ImageView imageView, int errorImg, boolean diskCache) {
        if(activity.isDestroyed()) return;
        long now = System.currentTimeMillis();
        Glide.with(activity)
                .load(url)
                .placeholder(errorImg)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .error(errorImg)
                .into(imageView);
        LogUtil.i("ImageHelper", "time:" + (System.currentTimeMillis() - now));
    }

    /**
     * Builds the same request as loadImageWithPlaceholder, with the dark material error image
     * fixed as both placeholder and error image.
     */
    @Deprecated
    public static void loadDarkMaterialImage(BaseActivity activity, String url, ImageView imageView, boolean diskCache) {
        if(activity.isDestroyed()) return;
        long now = System.currentTimeMillis();
        Glide.with(activity)
                .load(url)
                .placeholder(R.mipmap.material_error_dark)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .error(R.mipmap.material_error_dark)
                .into(imageView);
        LogUtil.i("ImageHelper", "time:" + (System.currentTimeMillis() - now));
    }

    /**
     * Builds the same request as loadImageWithPlaceholder, without the timing log.
     */
    public static void loadImageSimple(BaseActivity activity, String url, ImageView imageView, int errorImg, boolean diskCache) {
        if(activity.isDestroyed()) return;
        Glide.with(activity)
                .load(url)
                .placeholder(errorImg)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .error(errorImg)
                .into(imageView);
    }


    /**
     * Loads a sticker together with a thumbnail request for the same source. Both use the sticker
     * failure placeholder and automatic disk caching, plus a RoundTransform of the given radius
     * when that radius is positive.
     */
    public static void loadStickerImage(Activity activity, String path, ImageView imageView, int radius) {
        Object object = path;
        if (activity.isDestroyed()) {
            return;
        }
        // Only strings that URLUtil treats as http: URLs are wrapped in ReplacingGlideUrl; any
        // other string, https included, is passed to Glide as is.
        RequestBuilder<Drawable> requestBuilde = Glide.with(activity).load(URLUtil.isHttpUrl(path) ? new ReplacingGlideUrl(path) : path);
        RequestBuilder<Drawable> requestBuildeThumnail = Glide.with(activity).load(URLUtil.isHttpUrl(path) ? new ReplacingGlideUrl(path) : object);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.sticker_load_fail)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // With a radius of zero or less, no transform is added.
        if (radius > 0)
            requestOptions = requestOptions.transform(new RoundTransform(radius));

        // The options are applied both to the thumbnail before it is attached and to the main
        // request, so both show the same placeholder and transform.
        requestBuilde
                .thumbnail(requestBuildeThumnail.apply(requestOptions))
                .apply(requestOptions)
                .into(imageView);
    }
}
