/*
 * Gives a FontSizeFragment its size label and text-size picker from the inflated layout and clears
 * both in unbind; the binding holds the fragment only until then.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.seekbar.TextSizePickerView;

import photo.to.video.music.slideshow.R;

public class FontSizeFragment_ViewBinding implements Unbinder {
    private FontSizeFragment target;

    @UiThread
    public FontSizeFragment_ViewBinding(FontSizeFragment fontSizeFragment, View source) {
        this.target = fontSizeFragment;
        fontSizeFragment.mTxtSize = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mTxtSize'", TextView.class);
        // Here size_picker must resolve to a TextSizePickerView, while the doodle, material and
        // mosaic bindings expect a SizePickerView under the same id, so each layout supplies its
        // own class for it.
        fontSizeFragment.mSizePicker = (TextSizePickerView) Utils.findRequiredViewAsType(source, R.id.size_picker, "field 'mSizePicker'", TextSizePickerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontSizeFragment fontSizeFragment = this.target;
        if (fontSizeFragment != null) {
            this.target = null;
            fontSizeFragment.mTxtSize = null;
            fontSizeFragment.mSizePicker = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
