/*
 * Fills a ColorFragment's color preview layout and color picker from its inflated view, and
 * empties both fields again in unbind. The binding keeps the fragment in target only to know what
 * to clear, so a cleared target makes any later unbind throw.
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

public class ColorFragment_ViewBinding implements Unbinder {
    private ColorFragment target;

    @UiThread
    public ColorFragment_ViewBinding(ColorFragment colorFragment, View source) {
        this.target = colorFragment;
        // Each lookup throws if source lacks the id or the view is not of the given class, and the
        // quoted text names the field in that error.
        colorFragment.mColorImg = (CircleRelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'mColorImg'", CircleRelativeLayout.class);
        colorFragment.mColorPickView = (ColorPickerView) Utils.findRequiredViewAsType(source, R.id.color_pick_view, "field 'mColorPickView'", ColorPickerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorFragment colorFragment = this.target;
        if (colorFragment != null) {
            this.target = null;
            colorFragment.mColorImg = null;
            colorFragment.mColorPickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
