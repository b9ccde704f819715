/*
 * Binds the activity_material layout, whose root is a NestScrollLinearLayout, to four named child
 * views: a ToastDisableTabLayout, a Toolbar, a title text view and a ViewPager2. inflate() creates
 * the tree and passes it to bind(). bind() looks up the ids in order and throws, naming the first
 * id it cannot find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollLinearLayout;
import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityMaterialBinding implements ViewBinding {
    /**
     * Returned by getRoot(). bind() casts the root to NestScrollLinearLayout, so the layout's root
     * element must be that class.
     */
    @NonNull
    private final NestScrollLinearLayout rootView;

    @NonNull
    public final ToastDisableTabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityMaterialBinding(@NonNull NestScrollLinearLayout rootView,
            @NonNull ToastDisableTabLayout tabLayout, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public NestScrollLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must not be null when attachToParent is true, since addView is called
     * on it directly.
     */
    @NonNull
    public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root that bind() expects.
        // Attachment is done by hand on the next lines.
        View root = inflater.inflate(R.layout.activity_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMaterialBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported below.
        int id;
        missingId: {
            // The check order is tab_layout, toolbar, tv_title, then view_pager, and only the
            // first missing id is reported.
            id = R.id.tab_layout;
            ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast runs after all four lookups succeed. A root of another class throws
            // ClassCastException here.
            return new ActivityMaterialBinding((NestScrollLinearLayout) rootView, tabLayout, toolbar,
                    tvTitle, viewPager);
        }
        // Reached only via break, with id set to the first failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
