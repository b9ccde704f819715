/*
 * Draws a frame drawable across the whole view, laying one axis out at the frame's own pixel size
 * and scaling the canvas down to fit. setFrame stores the frame, requests a redraw and posts a
 * Dummy event on the default EventBus.
 */
package com.prisario.photoeditor.view.collage;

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

public class CollageFrameView extends View {

    private FrameBean.Frame frame;

    public CollageFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameBean.Frame getFrame() {
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no frame set, nothing is drawn.
        if (frame != null) {
            // The drawable and its size are looked up again on every draw.
            Drawable drawable = ResourceUtils.getFrameDrawable(getContext(), frame);
            int[] size = ResourceUtils.getFrameSize(getContext(), frame);
            float viewScale = ((float) getWidth()) / getHeight();
            float drawableScale = ((float) size[0]) / size[1];
            float scale;
            // Example: a 1000x500 view and an 800x800 frame give a view ratio of 2 above 1, so
            // scale = 800 / 500 = 1.6. The bounds become 1600x800, and the 1/1.6 canvas scale
            // brings them back to exactly 1000x500.
            if (viewScale > drawableScale) {
                scale = size[1] / (float) getHeight();
            } else {
                scale = size[0] / (float) getWidth();
            }
            // Adding 0.5f before the int cast rounds to the nearest pixel.
            drawable.setBounds(0, 0, (int) (getWidth() * scale + 0.5f), (int) (getHeight() * scale + 0.5f));
            // save and restore keep the scale from affecting later drawing on this canvas.
            canvas.save();
            canvas.scale(1f / scale, 1f / scale);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setFrame(FrameBean.Frame frame) {
        this.frame = frame;
        invalidate();
        EventBus.getDefault().post(new Dummy());
    }
}
