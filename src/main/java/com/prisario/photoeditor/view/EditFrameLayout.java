package com.prisario.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editing container of a tool; it tells its listener each time its size changes, so the tool
 * can fit its canvas to the space it has.
 */
public class EditFrameLayout extends FrameLayout {

    public interface OnViewSizeChangeListener {
        void onViewSizeChanged(int width, int height);
    }

    private OnViewSizeChangeListener listener;

    public EditFrameLayout(Context context) {
        super(context);
    }

    public EditFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener listener) {
        // One listener at a time; null stops the reports.
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout reports too, because the old size is 0 by 0. A shrink to zero is also
        // reported.
        if (listener != null && (w != oldw || h != oldh)) {
            listener.onViewSizeChanged(w, h);
        }
    }
}
