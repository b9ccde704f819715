/*
 * Gives typed access to the views of group_theme_item_layout: two TextViews and a
 * MyChildRecyclerView under a ConstraintLayout root. There is no inflate method, so the caller
 * must inflate the layout itself and pass its root to bind. bind finds more, recycler and title in
 * that order, and throws a NullPointerException naming the first one missing.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.utils.twolayerscrollconflict.MyChildRecyclerView;

import photo.to.video.music.slideshow.R;

public final class GroupThemeItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView more;

    /**
     * Declared as MyChildRecyclerView, so a plain RecyclerView with this id would fail with
     * ClassCastException inside the lookup.
     */
    @NonNull
    public final MyChildRecyclerView recycler;

    @NonNull
    public final TextView title;

    private GroupThemeItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView more,
            @NonNull MyChildRecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.more = more;
        this.recycler = recycler;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupThemeItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. If both more
        // and title are absent, the message names more.
        missingId: {
            id = R.id.more;
            TextView more = ViewBindings.findChildViewById(rootView, R.id.more);
            if (more == null) {
                break missingId;
            }

            id = R.id.recycler;
            MyChildRecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // The cast requires the given view to be the ConstraintLayout root of this layout.
            return new GroupThemeItemLayoutBinding((ConstraintLayout) rootView, more, recycler, title);
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
