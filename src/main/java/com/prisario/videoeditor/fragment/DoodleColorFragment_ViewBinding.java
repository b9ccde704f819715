/*
 * Wires a DoodleColorFragment to its circular color layout and color picker, reading both by id
 * from the layout passed in, and releases them in unbind. It uses the same rl_color and
 * color_pick_view ids as the ColorFragment binding, so any layout given to either binding must
 * declare those ids with these view classes.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.CircleRelativeLayout;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

import photo.to.video.music.slideshow.R;

public class DoodleColorFragment_ViewBinding implements Unbinder {
    private DoodleColorFragment target;

    @UiThread
    public DoodleColorFragment_ViewBinding(DoodleColorFragment doodleColorFragment, View source) {
        this.target = doodleColorFragment;
        doodleColorFragment.mRlColor = (CircleRelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'mRlColor'", CircleRelativeLayout.class);
        doodleColorFragment.mColorPickView = (ColorPickerView) Utils.findRequiredViewAsType(source, R.id.color_pick_view, "field 'mColorPickView'", ColorPickerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoodleColorFragment doodleColorFragment = this.target;
        // Clearing target first is what sends a repeated unbind to the exception below instead of
        // clearing the fields again.
        if (doodleColorFragment != null) {
            this.target = null;
            doodleColorFragment.mRlColor = null;
            doodleColorFragment.mColorPickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
