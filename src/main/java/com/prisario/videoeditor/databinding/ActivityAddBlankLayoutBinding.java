/*
 * Holds typed references to the views of activity_add_blank_layout, whose root is a LinearLayout.
 * Callers either inflate the layout, which then binds it, or call bind on a view tree that is
 * already inflated. bind looks up each required child by id and throws if any is missing, so a
 * built binding has every field set.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.BlankView;
import com.prisario.videoeditor.view.CircleRelativeLayout;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

import photo.to.video.music.slideshow.R;

public final class ActivityAddBlankLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BlankView blankView;

    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final CircleRelativeLayout circleColorLayout;

    @NonNull
    public final CustomToolbarLayout toolbarLayout;

    @NonNull
    public final TextView okButton;

    private ActivityAddBlankLayoutBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull BlankView blankView, @NonNull ColorPickerView colorPickerView,
                                          @NonNull CircleRelativeLayout circleColorLayout,
                                          @NonNull CustomToolbarLayout toolbarLayout, @NonNull TextView okButton) {
        this.rootLayout = rootLayout;
        this.blankView = blankView;
        this.colorPickerView = colorPickerView;
        this.circleColorLayout = circleColorLayout;
        this.toolbarLayout = toolbarLayout;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAddBlankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from its XML attributes and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddBlankLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params resolve. Attaching is done by hand below so
        // that bind receives the layout root, not the parent. The parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_add_blank_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddBlankLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the failing
        // resource id, which the code after the block turns into a name for the exception. Lookups
        // run in field order, so only the first missing view is reported.
        missingId:
        {
            id = R.id.blank_view;
            BlankView blankView = ViewBindings.findChildViewById(rootView, id);
            if (blankView == null) {
                break missingId;
            }

            id = R.id.color_pick_view;
            ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerView == null) {
                break missingId;
            }

            id = R.id.crl_color;
            CircleRelativeLayout circleColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (circleColorLayout == null) {
                break missingId;
            }

            id = R.id.custom_toolbar_layout;
            CustomToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.rl_ok;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the root passed in is not a LinearLayout.
            return new ActivityAddBlankLayoutBinding((LinearLayout) rootView, blankView, colorPickerView,
                    circleColorLayout, toolbarLayout, okButton);
        }
        // getResourceName yields the full package:type/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
