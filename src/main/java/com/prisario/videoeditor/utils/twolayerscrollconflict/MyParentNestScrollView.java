/*
 * A ScrollView that first shows each touch event to a TouchInterceptor and then lets that
 * handler's answers override the default interception and touch handling.
 */
package com.prisario.videoeditor.utils.twolayerscrollconflict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import view.touch.TouchInterceptor;

public final class MyParentNestScrollView extends ScrollView {
    private final TouchInterceptor touchEventHandler = new TouchInterceptor(true, false, this);

    public MyParentNestScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyParentNestScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The handler is fed before normal dispatch so it sees and counts moves even for events
        // that a child ends up consuming.
        touchEventHandler.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final TouchInterceptor getTouchEventHandler() {
        return touchEventHandler;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Boolean intercepted = touchEventHandler.resolveIntercepted(event);
        // A null answer means the handler makes no decision, so the ScrollView default applies.
        if (intercepted != null) {
            return intercepted;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // From the third move on, the handler's intercept flag decides: if set, the view still
        // scrolls but reports the event consumed; if not set, the event is refused without
        // scrolling.
        if (touchEventHandler.getMoveCount() > 2) {
            if (touchEventHandler.isIntercepted()) {
                super.onTouchEvent(event);
                return true;
            }
            return false;
        }
        return super.onTouchEvent(event);
    }
}
