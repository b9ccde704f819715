package com.prisario.videoeditor.utils.twolayerscrollconflict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import view.touch.TouchInterceptor;

/**
 * Inner horizontal list inside a MyParentNestScrollView. A TouchInterceptor watches each gesture:
 * a sideways drag stays with this list, an upright drag is handed back to the outer scroller.
 */
public final class MyChildRecyclerView extends RecyclerView {
    private final TouchInterceptor touchEventHandler = new TouchInterceptor(false, true, this);

    public MyChildRecyclerView(Context context) {
        super(context);
    }

    public MyChildRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyChildRecyclerView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The handler sees every event first, including those that children consume or that this
        // list later declines.
        touchEventHandler.dispatchTouch(ev);
        // The result of super is kept, so children still get their touches as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Once the direction is known, an upright drag is declined so the outer scroller takes it.
        if (touchEventHandler.getMoveCount() > 2 && !touchEventHandler.isIntercepted()) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
