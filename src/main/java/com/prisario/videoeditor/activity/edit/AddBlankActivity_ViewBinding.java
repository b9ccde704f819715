/*
 * Connects AddBlankActivity's layout views to its fields and sends taps on the OK row to the
 * activity's onClick method. The constructor looks up each resource id inside the given source
 * view, checks the match against the field's type and stores it on the target. unbind later clears
 * every assignment and detaches the click listener. Construction must run on the UI thread, and
 * unbind may run only once per binding.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.BlankView;
import com.prisario.videoeditor.view.CircleRelativeLayout;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

import photo.to.video.music.slideshow.R;

public class AddBlankActivity_ViewBinding implements Unbinder {
    private AddBlankActivity target;

    /**
     * Held apart from target.mRlOk so that unbind can still reach the OK row and remove its
     * listener after the target's fields have been nulled.
     */
    private View rlOkView;

    @UiThread
    public AddBlankActivity_ViewBinding(final AddBlankActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        target.mCrlColor = Utils.findRequiredViewAsType(source, R.id.crl_color, "field 'mCrlColor'", CircleRelativeLayout.class);
        target.mColorPickView = Utils.findRequiredViewAsType(source, R.id.color_pick_view, "field 'mColorPickView'", ColorPickerView.class);
        target.mOkTxt = Utils.findRequiredViewAsType(source, R.id.ok_txt, "field 'mOkTxt'", TextView.class);
        target.mRlBlankColor = Utils.findRequiredViewAsType(source, R.id.rl_blank_color, "field 'mRlBlankColor'", RelativeLayout.class);
        target.mBlankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'mBlankView'", BlankView.class);
        // Found as a plain View first because the same view feeds both the mRlOk field and the
        // listener. The message names both uses, so a missing id reports each of them.
        view = Utils.findRequiredView(source, R.id.rl_ok, "field 'mRlOk' and method 'onClick'");
        target.mRlOk = Utils.castView(view, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
        rlOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBlankActivity target = this.target;
        // A second call finds target already null and throws, so one binding cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mCrlColor = null;
        target.mColorPickView = null;
        target.mOkTxt = null;
        target.mRlBlankColor = null;
        target.mBlankView = null;
        target.mRlOk = null;

        rlOkView.setOnClickListener(null);
        rlOkView = null;
    }
}
