/*
 * Glide transformation that makes a bitmap ratio times the source's size and paints the source
 * into it as a rounded rectangle with corner radius radius. equals, hashCode and the disk cache
 * key all come from cacheKey, so instances with the same ratio and radius share cache entries.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class PreviewRatioTransform extends BitmapTransformation {

    private float ratio;
    private int radius;

    public PreviewRatioTransform(float ratio,int radius) {
        this.ratio=ratio;
        this.radius=radius;
    }

    public String cacheKey() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("com.prisario.photoeditor.utils.bitmap.PreviewByRatioTransform").append(ratio).append(radius);
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two PreviewRatioTransform instances compare equal only when their ratio and radius match,
        // consistent with hashCode.
        return obj instanceof PreviewRatioTransform
                && cacheKey().equals(((PreviewRatioTransform) obj).cacheKey());
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored and the size comes from ratio alone; a product below
        // 1 truncates to 0, and createBitmap throws for a zero size.
        int w=(int) (toTransform.getWidth()*ratio);
        int h=(int) (toTransform.getHeight()*ratio);

        Bitmap bitmap = Bitmap.createBitmap(
                 w, h,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas=new Canvas(bitmap);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader has no matrix, so the source is not scaled: a 1000×800 source at ratio 0.5
        // gives a 500×400 bitmap holding the source's top-left 500×400 pixels, and above 1 the
        // extra area repeats the edge pixels (CLAMP).
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF=new RectF(0,0,w,h);
        canvas.drawRoundRect(rectF,radius,radius, paint);
        // Detaches the canvas from the bitmap before it is returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKey().getBytes(Key.CHARSET));
    }
}
