/*
 * Binds the doodle-adding screen's toolbar, tabs, pager, content area, and undo and resume
 * controls to EditAddDoodleActivity's fields. Taps on the undo and resume rows go to the
 * activity's single onClick method. Each lookup searches the source view for a resource id and
 * casts the match to the field's declared type. The two clickable rows are also kept in private
 * fields, so unbind can detach their listeners after nulling the target's references. unbind must
 * follow construction exactly once.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.CustomViewPager;

import photo.to.video.music.slideshow.R;

public class EditAddDoodleActivity_ViewBinding implements Unbinder {
    private EditAddDoodleActivity target;

    /**
     * Each listener passes its own row as v. The shared onClick therefore receives the ll_undo
     * view for one row and the ll_resume view for the other.
     */
    private View llUndoView;
    private View llResumeView;

    @UiThread
    public EditAddDoodleActivity_ViewBinding(final EditAddDoodleActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        target.mRlDoodle = Utils.findRequiredViewAsType(source, R.id.rl_doodle, "field 'mRlDoodle'", RelativeLayout.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_undo, "field 'mLlUndo' and method 'onClick'");
        target.mLlUndo = Utils.castView(view, R.id.ll_undo, "field 'mLlUndo'", LinearLayout.class);
        llUndoView = view;
        // ButterKnife's DebouncingOnClickListener drops a rapid repeat tap before doClick runs.
        // doClick hands the tapped view straight to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The local view variable is reused here. After this assignment it refers to the resume
        // row, while llUndoView still holds the undo row for unbind.
        view = Utils.findRequiredView(source, R.id.ll_resume, "field 'mLlResume' and method 'onClick'");
        target.mLlResume = Utils.castView(view, R.id.ll_resume, "field 'mLlResume'", LinearLayout.class);
        llResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", LinearLayout.class);
        // The undo and resume icons and labels are bound as their own fields with no listeners, so
        // only their parent rows react to taps.
        target.mImgUndo = Utils.findRequiredViewAsType(source, R.id.img_undo, "field 'mImgUndo'", AppCompatImageView.class);
        target.mTextUndo = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'mTextUndo'", TextView.class);
        target.mImgResume = Utils.findRequiredViewAsType(source, R.id.img_resume, "field 'mImgResume'", AppCompatImageView.class);
        target.mTextResume = Utils.findRequiredViewAsType(source, R.id.btn_resume, "field 'mTextResume'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAddDoodleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mRlDoodle = null;
        target.mTablayout = null;
        target.mLlUndo = null;
        target.mLlResume = null;
        target.mPager = null;
        target.mRlContent = null;
        target.mImgUndo = null;
        target.mTextUndo = null;
        target.mImgResume = null;
        target.mTextResume = null;

        // Listeners are removed after the target's fields are nulled. That order is why the rows
        // were kept in this binding's own fields rather than read back from target.
        llUndoView.setOnClickListener(null);
        llUndoView = null;
        llResumeView.setOnClickListener(null);
        llResumeView = null;
    }
}
