/*
 * Glide transformation that center-crops to the requested size through CenterCrop, then redraws
 * the result with rounded corners into a bitmap from the pool. Equality, hash and cache key depend
 * only on radius.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 自定义圆角BitmapTransformation
 *
 */
public class RoundTransform extends CenterCrop {
    private int radius = 0; // 圆角半径

    /**
     * 构造函数
     *
     * @param radius 圆角半径
     */
    public RoundTransform(int radius) {
        this.radius = radius;
    }

    /**
     * 转换图片
     *
     * @param pool 默认项目提供的，用于复用内存
     * @param toTransform 来自上一次转换的资源。
     * @return 返回转换后的图像
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }
        // BitmapPool.get returns a bitmap with every pixel transparent, unlike getDirty, so the
        // area outside the rounded rectangle stays transparent.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888); // 获取canvas必须的bitmap
        Canvas canvas = new Canvas(bitmap); // new一个canvas最终绘制到上一步获取的bitmap上
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)); // 创建着色器
        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()); // 以toTransform为模板来创建一个矩形，代表bitmap要占有的区域
        // A radius of 0 draws plain square corners.
        canvas.drawRoundRect(rectF, radius, radius, paint); // 使用刚创建好的paint把矩形rectF画到canvas上
        return bitmap;
    }

    /**
     * @return 返回名字 + 圆角半径
     */
    public String cacheKey() {
        // The key holds only the radius, so instances with the same radius share cached results.
        return "com.prisario.photoeditor.utils.bitmap.RoundTransform" + radius;
    }

    @Override
    public boolean equals(Object obj) {
        // Two RoundTransform instances compare equal only when their radius matches, as hashCode
        // depends on it.
        return obj instanceof RoundTransform && ((RoundTransform) obj).radius == radius;
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap round = super.transform(pool, toTransform, outWidth, outHeight); // 这里先进行其他的转换
        // The cropped bitmap is already outWidth by outHeight, so the rounded copy has that size.
        return roundBitmap(pool, round);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKey().getBytes(Key.CHARSET));
    }

}
