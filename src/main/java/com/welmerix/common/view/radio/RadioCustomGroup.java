/*
 * Keeps at most one RadioCheckable child checked, tracking it by view id with -1 meaning none. A
 * child click calls check with the child's id, which unchecks the old child, checks the new one
 * and then reports the new id to the listener. An id given in XML is stored by the constructor and
 * applied to its child in onFinishInflate, once the children exist.
 */
package com.welmerix.common.view.radio;

import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import checkable.OnCheckedChangeListener;
import checkable.RadioCheckable;
import checkable.RadioGroupParent;

public class RadioCustomGroup extends LinearLayout implements RadioGroupParent, View.OnClickListener {
    private OnCheckedChangeListener checkedChangeListener;
    private int checkedId = -1;

    public RadioCustomGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * findViewById searches all descendants; an id that names no view, or names a view that isn't
     * RadioCheckable, is ignored.
     */
    private void setChildChecked(@IdRes int viewId, boolean checked) {
        View targetView = findViewById(viewId);
        if (targetView instanceof RadioCheckable) {
            ((RadioCheckable)targetView).setChecked(checked);
        }
    }

    /**
     * The listener fires only when the id really changes, so repeated calls with the same id stay
     * silent.
     */
    private void setCheckedId(@IdRes int checkedId) {
        if (this.checkedId != checkedId) {
            this.checkedId = checkedId;
            if (this.checkedChangeListener != null) {
                this.checkedChangeListener.onCheckedChanged(this, this.checkedId);
            }
        }
    }

    @Override
    public void check(@IdRes int viewId) {
        // check(-1) clears the selection, and checking the id already checked does nothing. With 5
        // checked, check(7) unchecks 5, checks 7 and reports 7.
        if (viewId == -1 || viewId != this.checkedId) {
            if (this.checkedId != -1) {
                setChildChecked(this.checkedId, false);
            }
            if (viewId != -1) {
                setChildChecked(viewId, true);
            }
            setCheckedId(viewId);
        }
    }

    public int getCheckedId() {
        return this.checkedId;
    }

    @Override
    public void onClick(View v) {
        check(v.getId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct RadioCheckable children get this group as their click listener.
            if (child instanceof RadioCheckable) {
                child.setOnClickListener(this);
            }
        }
        if (this.checkedId != -1) {
            setChildChecked(this.checkedId, true);
            setCheckedId(this.checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public RadioCustomGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, SquareViewStyleable.RadioCustomGroup);
        int checkedId = ta.getResourceId(SquareViewStyleable.RadioCustomGroup_checkedId, -1);
        if (checkedId != -1) {
            this.checkedId = checkedId;
        }
        ta.recycle();
    }
}
