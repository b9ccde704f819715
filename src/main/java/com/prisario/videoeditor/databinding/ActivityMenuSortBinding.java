/*
 * Binds the activity_menu_sort layout, whose root is a LinearLayout, to its CustomToolbarLayout
 * and its RecyclerView. inflate() creates the tree and passes it to bind(). bind() checks
 * custom_toolbar_layout and then rv_menu_sort, and throws with the first missing id's resource
 * name if either is absent.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.CustomToolbarLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityMenuSortBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It must be a LinearLayout, because bind() casts the root to that
     * class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomToolbarLayout customToolbarLayout;

    @NonNull
    public final RecyclerView rvMenuSort;

    private ActivityMenuSortBinding(@NonNull LinearLayout rootView,
            @NonNull CustomToolbarLayout customToolbarLayout, @NonNull RecyclerView rvMenuSort) {
        this.rootView = rootView;
        this.customToolbarLayout = customToolbarLayout;
        this.rvMenuSort = rvMenuSort;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so root is the layout root. A non-null parent only
        // supplies its layout params, and attachment happens below when requested.
        View root = inflater.inflate(R.layout.activity_menu_sort, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuSortBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported below.
        int id;
        missingId: {
            id = R.id.custom_toolbar_layout;
            CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (customToolbarLayout == null) {
                break missingId;
            }

            id = R.id.rv_menu_sort;
            RecyclerView rvMenuSort = ViewBindings.findChildViewById(rootView, id);
            if (rvMenuSort == null) {
                break missingId;
            }

            // Both lookups have passed. The cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ActivityMenuSortBinding((LinearLayout) rootView, customToolbarLayout,
                    rvMenuSort);
        }
        // id still holds the failed lookup, so getResourceName yields its package:id/name string
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
