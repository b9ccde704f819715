/*
 * View binding for a layout rooted at a LinearLayoutCompat that carries an info icon, two
 * DialSeekbar controls and two text views. bind looks up each one and either returns a binding
 * with every field non-null or throws, naming the first missing id. The root itself is exposed
 * both through getRoot and as rootLayout.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.seekbar.DialSeekbar;

import photo.to.video.music.slideshow.R;

public final class PopExportRatioLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView ivQuestion;

    /**
     * Same object as rootView, because bind assigns the inspected view itself rather than a child.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final DialSeekbar frameSeekbar;

    @NonNull
    public final DialSeekbar resolutionSeekbar;

    @NonNull
    public final AppCompatTextView exportResolutionTip;

    @NonNull
    public final TextView totalSizeText;

    @NonNull
    public static PopExportRatioLayoutBinding bind(@NonNull View view) {
        // id always holds the id currently being looked up, so after any failed check it names
        // that view; for example, if rsb_frame is absent, id is still R.id.rsb_frame when control
        // falls through to the error.
        int id = R.id.iv_quetion;
        // findViewById searches the view and its descendants and returns null when nothing
        // matches.
        AppCompatImageView ivQuestion = view.findViewById(id);
        if (ivQuestion != null) {
            // This cast runs only after iv_quetion has been found; a root of another type throws
            // ClassCastException here.
            LinearLayoutCompat rootLayout = (LinearLayoutCompat) view;
            id = R.id.rsb_frame;
            DialSeekbar frameSeekbar = view.findViewById(id);
            if (frameSeekbar != null) {
                id = R.id.rsb_resolution;
                DialSeekbar resolutionSeekbar = view.findViewById(id);
                if (resolutionSeekbar != null) {
                    id = R.id.tv_export_resolution_tip;
                    AppCompatTextView exportResolutionTip = view.findViewById(id);
                    if (exportResolutionTip != null) {
                        id = R.id.tv_total_size;
                        TextView totalSizeText = view.findViewById(id);
                        if (totalSizeText != null) {
                            // All five lookups succeeded, so every field of the binding is
                            // non-null.
                            return new PopExportRatioLayoutBinding((LinearLayoutCompat) view, ivQuestion,
                                    rootLayout, frameSeekbar, resolutionSeekbar, exportResolutionTip,
                                    totalSizeText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the failing id goes into
        // the NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private PopExportRatioLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivQuestion, @NonNull LinearLayoutCompat rootLayout, @NonNull DialSeekbar frameSeekbar, @NonNull DialSeekbar resolutionSeekbar, @NonNull AppCompatTextView exportResolutionTip, @NonNull TextView totalSizeText) {
        this.rootView = rootView;
        this.ivQuestion = ivQuestion;
        this.rootLayout = rootLayout;
        this.frameSeekbar = frameSeekbar;
        this.resolutionSeekbar = resolutionSeekbar;
        this.exportResolutionTip = exportResolutionTip;
        this.totalSizeText = totalSizeText;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
