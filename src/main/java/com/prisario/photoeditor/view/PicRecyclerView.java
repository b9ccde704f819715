/*
 * Keeps an attached StickerView the same size as this RecyclerView. On each size change it copies
 * the new width and height into the sticker view's layout params and applies them in a posted
 * runnable.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.view.sticker.StickerView;

public class PicRecyclerView extends RecyclerView {
    private StickerView stickerView;

    public PicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional: while null, onSizeChanged only does the default work.
     */
    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (stickerView != null) {
            // The cast requires the sticker view's params to be FrameLayout.LayoutParams; any
            // other type throws ClassCastException.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            // Posted because onSizeChanged runs inside a layout pass; applying the params on a
            // later message lets the resulting layout request run afterwards.
            stickerView.post(new Runnable() {
                @Override
                public void run() {
                    stickerView.setLayoutParams(layoutParams);
                }
            });
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
