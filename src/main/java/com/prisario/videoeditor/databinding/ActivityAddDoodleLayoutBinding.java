/*
 * Binds the views of activity_add_doodle_layout, whose root is a LinearLayout, into typed public
 * fields. inflate creates the view tree and passes it to bind. bind resolves each required child
 * by id in a fixed sequence and throws, naming the first absent id, so a returned binding has no
 * null fields. The root is stored twice: as the private rootLayout that getRoot returns, and as
 * the public doodleRoot.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.CustomViewPager;
import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityAddDoodleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView resumeButton;

    @NonNull
    public final TextView undoButton;

    @NonNull
    public final CustomToolbarLayout toolbarLayout;

    @NonNull
    public final AppCompatImageView resumeIcon;

    @NonNull
    public final AppCompatImageView undoIcon;

    @NonNull
    public final LinearLayout doodleOperateLayout;

    @NonNull
    public final LinearLayout resumeLayout;

    @NonNull
    public final LinearLayout undoLayout;

    @NonNull
    public final CustomViewPager viewPager;

    /**
     * Same object as rootLayout, because bind passes the cast root view for both constructor
     * arguments.
     */
    @NonNull
    public final LinearLayout doodleRoot;

    @NonNull
    public final RelativeLayout doodleLayout;

    @NonNull
    public final ToastDisableTabLayout tabLayout;

    /**
     * Private, so bind is the only way to build a binding, and bind checks every argument first.
     */
    private ActivityAddDoodleLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView resumeButton,
                                           @NonNull TextView undoButton, @NonNull CustomToolbarLayout toolbarLayout,
                                           @NonNull AppCompatImageView resumeIcon, @NonNull AppCompatImageView undoIcon,
                                           @NonNull LinearLayout doodleOperateLayout, @NonNull LinearLayout resumeLayout,
                                           @NonNull LinearLayout undoLayout, @NonNull CustomViewPager viewPager,
                                           @NonNull LinearLayout doodleRoot, @NonNull RelativeLayout doodleLayout,
                                           @NonNull ToastDisableTabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.resumeButton = resumeButton;
        this.undoButton = undoButton;
        this.toolbarLayout = toolbarLayout;
        this.resumeIcon = resumeIcon;
        this.undoIcon = undoIcon;
        this.doodleOperateLayout = doodleOperateLayout;
        this.resumeLayout = resumeLayout;
        this.undoLayout = undoLayout;
        this.viewPager = viewPager;
        this.doodleRoot = doodleRoot;
        this.doodleLayout = doodleLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAddDoodleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's XML layout params are dropped and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDoodleLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here so the returned view is the layout root, not the
        // parent. The manual addView afterwards attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_add_doodle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddDoodleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that failed. Leaving the block is the only way to
        // reach the missing-view path, since success returns from inside it.
        missingId:
        {
            id = R.id.btn_resume;
            TextView resumeButton = ViewBindings.findChildViewById(rootView, id);
            if (resumeButton == null) {
                break missingId;
            }

            id = R.id.btn_undo;
            TextView undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.custom_toolbar_layout;
            CustomToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.img_resume;
            AppCompatImageView resumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (resumeIcon == null) {
                break missingId;
            }

            id = R.id.img_undo;
            AppCompatImageView undoIcon = ViewBindings.findChildViewById(rootView, id);
            if (undoIcon == null) {
                break missingId;
            }

            id = R.id.ll_doodle_operate;
            LinearLayout doodleOperateLayout = ViewBindings.findChildViewById(rootView, id);
            if (doodleOperateLayout == null) {
                break missingId;
            }

            id = R.id.ll_resume;
            LinearLayout resumeLayout = ViewBindings.findChildViewById(rootView, id);
            if (resumeLayout == null) {
                break missingId;
            }

            id = R.id.ll_undo;
            LinearLayout undoLayout = ViewBindings.findChildViewById(rootView, id);
            if (undoLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // No lookup here: the root itself fills this role. The cast sits between lookups, so a
            // root that is not a LinearLayout throws ClassCastException before rl_doodle and
            // tablayout are checked. A missing earlier child is still reported first.
            LinearLayout doodleRoot = (LinearLayout) rootView;

            id = R.id.rl_doodle;
            RelativeLayout doodleLayout = ViewBindings.findChildViewById(rootView, id);
            if (doodleLayout == null) {
                break missingId;
            }

            id = R.id.tablayout;
            ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Argument order must follow the constructor. Several neighbours share a type (two
            // TextViews, two image views, three LinearLayouts), so a swap would still compile but
            // bind the wrong views.
            return new ActivityAddDoodleLayoutBinding(doodleRoot, resumeButton, undoButton, toolbarLayout,
                    resumeIcon, undoIcon, doodleOperateLayout, resumeLayout, undoLayout, viewPager, doodleRoot,
                    doodleLayout, tabLayout);
        }
        // Turns the failing id into its resource name, such as one ending in id/pager if the pager
        // lookup broke out, and reports it in a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
