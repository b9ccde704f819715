/*
 * Lets the user drag, rotate and pinch the image of the freestyle view's current layout. While it
 * is shown it hides the activity's frame view and bars and puts the freestyle view in ADJUST mode.
 * Touches on touchLayout go through GestureDetector2, and each gesture callback changes the
 * current layout and redraws; with no current layout, gestures are ignored. Confirm sets applied
 * before calling the activity's back handling. canExit then keeps the transform if applied is set
 * and resets it if not, and it always returns false. onDestroyView restores the views it hid and
 * sets the action back to NONE.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import gesture.GestureDetector2;
import gesture.GestureEvent;
import gesture.RotationListener;
import gesture.ScaleListener;
import gesture.ScrollListener;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.freestyle.Action;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class FreestylePositionFragment extends BaseFragment implements View.OnClickListener {
    private FreestyleActivity activity;
    private GestureDetector2 gestureHelper;
    /**
     * Stays false unless confirm is clicked; cancel or a plain back press leaves it false, so
     * canExit resets the image.
     */
    private boolean applied;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentFreestylePosition;
    }

    @Override
    protected void initViews(View parent, LayoutInflater inflater, Bundle savedInstanceState) {
        activity.frameView.setVisibility(View.GONE);
        activity.findViewById(ResourceIds.titleBar).setVisibility(View.GONE);
        activity.findViewById(ResourceIds.bottomBar).setVisibility(View.GONE);
        activity.findViewById(ResourceIds.menuBar).setVisibility(View.GONE);
        activity.freeStyleView.setAction(Action.ADJUST);
        // Consumes every touch on the root, so touches do not reach the activity's views beneath
        // it.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        parent.findViewById(ResourceIds.btnCancel).setOnClickListener(this);
        parent.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        gestureHelper = new GestureDetector2(activity);
        gestureHelper.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (activity.freeStyleView.getCurrentLayout() != null) {
                    activity.freeStyleView.getCurrentLayout().translateImage(-distanceX, -distanceY);
                    activity.freeStyleView.invalidate();
                }
            }
        });
        gestureHelper.setOnRotationListener(new RotationListener() {
            @Override
            public void onRotation(GestureEvent event) {
                if (activity.freeStyleView.getCurrentLayout() != null) {
                    float angle = event.getAngle();
                    activity.freeStyleView.getCurrentLayout().rotateImage(angle);
                    activity.freeStyleView.invalidate();
                }
            }

            @Override
            public void onRotationEnd(GestureEvent event) {

            }

            @Override
            public void onRotationBegin(GestureEvent event) {

            }
        });
        gestureHelper.setOnScaleListener(new ScaleListener() {
            @Override
            public void onScale(float scale, float focusX, float focusY) {
                if (activity.freeStyleView.getCurrentLayout() != null) {
                    activity.freeStyleView.getCurrentLayout().scaleImage(scale);
                    activity.freeStyleView.invalidate();
                }
            }
        });
        // Only touches on touchLayout reach the gesture helper, and its return value decides
        // whether each event is consumed.
        parent.findViewById(ResourceIds.touchLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureHelper.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FreestyleActivity) context;
    }

    // 确认时保留调整，否则还原
    @Override
    public boolean canExit() {
        // With no current layout, nothing is saved or reset; false is returned in every case.
        if (activity.freeStyleView.getCurrentLayout() != null) {
            if (applied) activity.freeStyleView.getCurrentLayout().saveTransform();
            else activity.freeStyleView.getCurrentLayout().resetUserMatrix();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Undoes each change made in initViews before the view is destroyed.
        activity.frameView.setVisibility(View.VISIBLE);
        activity.findViewById(ResourceIds.titleBar).setVisibility(View.VISIBLE);
        activity.findViewById(ResourceIds.bottomBar).setVisibility(View.VISIBLE);
        activity.findViewById(ResourceIds.menuBar).setVisibility(View.VISIBLE);
        activity.freeStyleView.setAction(Action.NONE);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm (the cancel button) goes back with applied still false.
        if (v.getId() == ResourceIds.btnConfirm) {
            applied = true;
        }
        activity.onBackPressed();
    }
}
