/*
 * Binds a DoodleEraserFragment to a size picker and the decrease and increase buttons beside it.
 * The constructor stores all three views in the fragment and sends clicks on both buttons to the
 * fragment's single onClick, which must tell them apart by the view it receives. unbind clears the
 * fields and removes both listeners.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public class DoodleEraserFragment_ViewBinding implements Unbinder {
    private DoodleEraserFragment target;
    /**
     * Kept only so unbind can remove the listener from the decrease button; the next field does
     * the same for the increase button.
     */
    private View viewDownSize;
    private View viewUpSize;

    @UiThread
    public DoodleEraserFragment_ViewBinding(final DoodleEraserFragment doodleEraserFragment, View source) {
        this.target = doodleEraserFragment;
        // Finding and casting are separate steps so that one View can both fill the field and take
        // the listener; castView throws if the view is not an AppCompatImageView.
        View view = Utils.findRequiredView(source, R.id.down_size, "field 'mDownSize' and method 'onClick'");
        doodleEraserFragment.mDownSize = (AppCompatImageView) Utils.castView(view, R.id.down_size, "field 'mDownSize'", AppCompatImageView.class);
        this.viewDownSize = view;
        // ButterKnife's debouncing listener drops clicks that arrive in the same main-thread frame
        // as an accepted one, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                doodleEraserFragment.onClick(view);
            }
        });
        doodleEraserFragment.mSizePicker = (SizePickerView) Utils.findRequiredViewAsType(source, R.id.size_picker, "field 'mSizePicker'", SizePickerView.class);
        View view2 = Utils.findRequiredView(source, R.id.up_size, "field 'mUpSize' and method 'onClick'");
        doodleEraserFragment.mUpSize = (AppCompatImageView) Utils.castView(view2, R.id.up_size, "field 'mUpSize'", AppCompatImageView.class);
        this.viewUpSize = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                doodleEraserFragment.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoodleEraserFragment doodleEraserFragment = this.target;
        if (doodleEraserFragment != null) {
            this.target = null;
            doodleEraserFragment.mDownSize = null;
            doodleEraserFragment.mSizePicker = null;
            doodleEraserFragment.mUpSize = null;
            // Each anonymous listener holds the fragment, so leaving it on the view would keep the
            // fragment reachable through its old views.
            this.viewDownSize.setOnClickListener((View.OnClickListener) null);
            this.viewDownSize = null;
            this.viewUpSize.setOnClickListener((View.OnClickListener) null);
            this.viewUpSize = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
