package view.image;

import android.graphics.drawable.Drawable;

/**
 * 不同层级视觉展示，根据占位， 加载中， 加载失败等多状态做处理
 */
public interface ImageHierarchy extends ImageHolder {

    /**
     * Shows the failure state for the given error.
     */
    void setFailure(Throwable throwable);

    /**
     * Resets the hierarchy.
     * 清除状态
     */
    void reset();

    // image level
    void setImage(Drawable drawable, float process, boolean immediate);

    // progress bar levels
    void setProgress(float progress, boolean immediate);

    // overlay level
    void setOverlay(Drawable drawable);

    // retry level
    void setRetry(Throwable throwable);

}
