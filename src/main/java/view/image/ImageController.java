package view.image;

import android.graphics.drawable.Animatable;
import android.view.MotionEvent;

/**
 * 定义组件之间和关联客户端的行为
 */
public interface ImageController {

    /**
     * Called when the image is to be visible.
     * 图片显示到屏幕上
     */
    void show();

    /**
     * Called when the image is to be hidden.
     * 图片隐藏掉
     */
    void hide();

    /**
     * Returns the hierarchy of this controller.
     * 返回一个层级
     */
    ImageHolder getHierarchy();

    /**
     * Returns the animatable of this controller.
     */
    Animatable getAnimatable();

    /**
     * Sets the hierarchy.
     * 设置层级
     */
    void setHierarchy(ImageHolder hierarchy);

    /**
     * Returns whether the controller handled the touch event.
     */
    boolean onTouchEvent(MotionEvent event);

}
