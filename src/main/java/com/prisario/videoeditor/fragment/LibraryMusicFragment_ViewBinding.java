/*
 * Binds a LibraryMusicFragment's track list, empty text, close-music controls, sort icon, A–Z side
 * bar and letter dialog text from its inflated layout. Two of these views, the
 * close-original-audio row and the sort icon, also forward clicks to the fragment's onViewClicked,
 * so that method must branch on the view it is given. unbind empties all eight fields, then
 * detaches both listeners and drops the binding's own references.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.common.view.recycler.EmptyRecyclerView;
import com.prisario.videoeditor.view.seekbar.AZSideBar;

import photo.to.video.music.slideshow.R;

public class LibraryMusicFragment_ViewBinding implements Unbinder {
    private LibraryMusicFragment target;
    /**
     * The two clickable views are held here as plain View references so unbind can remove their
     * listeners after the fragment's own fields are cleared.
     */
    private View viewCloseOriginalAudio;
    private View viewSort;

    @UiThread
    public LibraryMusicFragment_ViewBinding(final LibraryMusicFragment libraryMusicFragment, View source) {
        this.target = libraryMusicFragment;
        libraryMusicFragment.recyclerview = (EmptyRecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EmptyRecyclerView.class);
        libraryMusicFragment.emptyView = (TextView) Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        libraryMusicFragment.ivCloseMusic = (AppCompatImageView) Utils.findRequiredViewAsType(source, R.id.iv_close_music, "field 'ivCloseMusic'", AppCompatImageView.class);
        libraryMusicFragment.tvCloseTip = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_close_tip, "field 'tvCloseTip'", TextView.class);
        // The description names both the field and the method because this view serves both; it is
        // used in the exception if the id is missing.
        View view = Utils.findRequiredView(source, R.id.ll_close_orginal_audio, "field 'llCloseOrginalAudio' and method 'onViewClicked'");
        libraryMusicFragment.llCloseOrginalAudio = (LinearLayout) Utils.castView(view, R.id.ll_close_orginal_audio, "field 'llCloseOrginalAudio'", LinearLayout.class);
        this.viewCloseOriginalAudio = view;
        // Debounced, so a burst of taps on the row within one main-thread frame reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                libraryMusicFragment.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onViewClicked'");
        libraryMusicFragment.ivSort = (AppCompatImageView) Utils.castView(view2, R.id.iv_sort, "field 'ivSort'", AppCompatImageView.class);
        this.viewSort = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                libraryMusicFragment.onViewClicked(view);
            }
        });
        // The side bar and dialog text get no listeners here, so the fragment sets up any link
        // between letter selection and the dialog.
        libraryMusicFragment.azSideBar = (AZSideBar) Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'azSideBar'", AZSideBar.class);
        libraryMusicFragment.tvDialog = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_dialog, "field 'tvDialog'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LibraryMusicFragment libraryMusicFragment = this.target;
        if (libraryMusicFragment != null) {
            this.target = null;
            libraryMusicFragment.recyclerview = null;
            libraryMusicFragment.emptyView = null;
            libraryMusicFragment.ivCloseMusic = null;
            libraryMusicFragment.tvCloseTip = null;
            libraryMusicFragment.llCloseOrginalAudio = null;
            libraryMusicFragment.ivSort = null;
            libraryMusicFragment.azSideBar = null;
            libraryMusicFragment.tvDialog = null;
            // The listeners are removed through the binding's own references, which are still
            // valid after the fragment's fields were nulled above.
            this.viewCloseOriginalAudio.setOnClickListener((View.OnClickListener) null);
            this.viewCloseOriginalAudio = null;
            this.viewSort.setOnClickListener((View.OnClickListener) null);
            this.viewSort = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
