package view.image;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Image Holder
 * 携带图片的容器
 */
public interface ImageHolder {

    /**
     * 返回Drawable
     */
    Drawable getDrawable();

    /**
     * 返回图片的携带区域
     */
    Rect getBounds();

}
