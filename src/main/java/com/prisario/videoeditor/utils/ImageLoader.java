/*
 * Loads an image URL into an ImageView with Glide, showing a placeholder until it loads. In a
 * recycled list, the result is set only if the view's tag still matches the requested position.
 * The VideoEditorUtils check runs first and can stop the load before Glide is called.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    /**
     * The caller must first store pos in imgVw under the tag key viewId; the listener reads that
     * tag back when the image arrives.
     */
    public static void loadImage(Context ctx, String url, @DrawableRes int placeHolder, ImageView imgVw, int viewId, int pos) {
        // Loading is skipped when this returns true; the call's meaning is taken from VideoEditorUtils
        // as written.
        if(VideoEditorUtils.instance.isContextReady(ctx)) return;
        // A null url fails here at trim() with a NullPointerException. dontAnimate turns off
        // Glide's transition when the image replaces the placeholder.
        Glide.with(ctx).load(url.trim())
                .placeholder(placeHolder)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's usual handling rather than
                        // consuming it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 仅当视图仍对应同一位置时才设置图片
                        if(pos == (int) imgVw.getTag(viewId))
                            imgVw.setImageDrawable(resource);
                        return false;
                    }
                }).into(imgVw);
    }
}
