/*
 * A RadioGroup that keeps presses on disabled or non-clickable rows away from those rows and
 * handles them in the group's own onTouchEvent. On ACTION_DOWN it finds the child whose
 * top-to-bottom span contains the touch y and records that index. If the child cannot take the
 * press, the event goes to onTouchEvent instead of to the children. On ACTION_UP with a recorded
 * index, a release over the same row also goes to onTouchEvent, and a release over another row
 * returns false. The index is cleared after each such decision.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class DisableClickListenerRadioGroup extends RadioGroup {

    /**
     * A value of -1 means no disabled row holds the current press.
     */
    private int downDisableViewIndex = -1;

    public DisableClickListenerRadioGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The loop is written with an explicit counter. j only becomes negative after an int
            // overflow, which is the case that throwIndexOverflow reports.
            int j = 0;
            Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
            while (iterator.hasNext()) {
                View view = iterator.next();
                int nextIndex = j + 1;
                if (j < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                int top = view.getTop();
                int bottom = view.getBottom();
                // Only the y coordinate is compared with each child's bounds, so rows are assumed
                // to be stacked vertically. When spans overlap, the last match wins.
                if ((float)top <= ev.getY() && ev.getY() < (float)bottom) {
                    downDisableViewIndex = j;
                }
                j = nextIndex;
            }

            // With no matching row, getChildAt(-1) gives null and the press goes to the children.
            View downChild = this.getChildAt(downDisableViewIndex);
            if (downChild != null && (!downChild.isEnabled() || !downChild.isClickable())) {
                // The press is consumed by the group and never reaches the disabled child.
                return onTouchEvent(ev);
            }

            // A row that can take the press is handled normally, and the index is cleared so the
            // UP branch ignores this gesture.
            downDisableViewIndex = -1;
            return super.dispatchTouchEvent(ev);
        } else {
            // MOVE and CANCEL events pass through unchanged. Only the release of a press that
            // started on a disabled row is checked here.
            if (downDisableViewIndex != -1 && ev.getAction() == MotionEvent.ACTION_UP) {
                int i = 0;
                Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
                while (iterator.hasNext()) {
                    View child = iterator.next();
                    int nextIndex = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    int top = child.getTop();
                    int bottom = child.getBottom();
                    if ((float)top <= ev.getY() && ev.getY() < (float)bottom) {
                        // Releasing on the same row finishes the gesture in onTouchEvent.
                        if (i == downDisableViewIndex) {
                            downDisableViewIndex = -1;
                            return onTouchEvent(ev);
                        }

                        downDisableViewIndex = -1;
                        // Releasing over a different row drops the event entirely.
                        return false;
                    }
                    i = nextIndex;
                }

                // Releasing outside every row clears the index and dispatches the event normally.
                downDisableViewIndex = -1;
            }

            return super.dispatchTouchEvent(ev);
        }
    }

    public final int getDownDisableViewIndex() {
        return downDisableViewIndex;
    }

    public final void setDownDisableViewIndex(int index) {
        downDisableViewIndex = index;
    }
}
