/*
 * Draws the chosen frame drawable across the whole view and posts an EventBus event each time the
 * frame is set.
 */
package com.prisario.photoeditor.view.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.model.Dummy;

import com.prisario.photoeditor.entity.FrameBean;

import resources.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public class FreestyleFrameView extends View {

    private FrameBean.Frame frame;

    public FrameBean.Frame getFrame() {
        return frame;
    }

    public FreestyleFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreestyleFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            Drawable drawable = ResourceUtils.getFrameDrawable(getContext(), frame);
            int[] size = ResourceUtils.getFrameSize(getContext(), frame);
            // The bounds take the view's aspect at the frame's own pixel size, then the canvas
            // scale maps them back: a 1000x500 view with a 400x400 frame gives ratio 400/500 =
            // 0.8, bounds 800x400, scale 1.25, covering 1000x500.
            float previewRatio = (float) getWidth() / getHeight();
            float imageRatio = size[0] / (float) size[1];
            float ratio = previewRatio > imageRatio ? size[1] / (float) getHeight() : size[0] / (float) getWidth();
            drawable.setBounds(0, 0, (int) (getWidth() * ratio + 0.5f), (int) (getHeight() * ratio + 0.5f));
            canvas.save();
            ratio = 1f / ratio;
            canvas.scale(ratio, ratio);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setFrame(FrameBean.Frame frame) {
        this.frame = frame;
        invalidate();
        // Each call, even with the same or a null frame, posts a new Dummy on the default
        // EventBus.
        EventBus.getDefault().post(new Dummy());
    }

}
