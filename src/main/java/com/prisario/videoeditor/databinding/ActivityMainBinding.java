/*
 * Wraps the inflated activity_main view tree in an object whose final fields point straight at its
 * named child views, so callers need no repeated id lookups. A caller either inflates the layout
 * through inflate(), which hands the new tree to bind(), or passes an already inflated tree to
 * bind() directly. bind() looks up each required id in a fixed order and builds the binding only
 * when every one is found. If any is absent it throws at once, naming the first missing id. The
 * instance holds references only and keeps no other state.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prisario.videoeditor.view.AppWallView;
import com.prisario.videoeditor.view.MainCornerFrameLayout;
import com.prisario.videoeditor.view.ViewPager2CircleIndicator;

import photo.to.video.music.slideshow.R;

/**
 * Only bind() creates instances, so every public field refers to a view, or a nested binding,
 * taken from the same root tree.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot(), typed as ConstraintLayout because bind() casts the
     * root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View clickTemplate;

    @NonNull
    public final TabLayout draftAndWorkTab;

    @NonNull
    public final ViewPager2 draftAndWorkViewPager;

    @NonNull
    public final MainCornerFrameLayout flBanner;

    /**
     * A nested binding over the included view with id functions1, not a view itself, so its
     * children are reached as functions1.<field>.
     */
    @NonNull
    public final MainFunction1Binding functions1;

    @NonNull
    public final AppWallView giftLayout;

    @NonNull
    public final Guideline guidelineHorizontal;

    @NonNull
    public final Guideline guidelineVertical;

    /**
     * Found by androidx.appcompat.R.id.home rather than this app's R, so the layout must use the
     * AppCompat library's home id for this lookup to succeed.
     */
    @NonNull
    public final AppCompatImageView home;

    @NonNull
    public final AppCompatTextView homeText;

    @NonNull
    public final AppCompatImageView ivSetting;

    @NonNull
    public final ImageView ivVideoMakerIcon;

    @NonNull
    public final ConstraintLayout llEdit;

    @NonNull
    public final ConstraintLayout llFloating;

    @NonNull
    public final LinearLayout llToolbar;

    @NonNull
    public final Space navigationBarHeight;

    @NonNull
    public final AppCompatImageView template;

    @NonNull
    public final AppCompatTextView templateText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView videoMakerLabel;

    @NonNull
    public final ViewPager2 vpBanner;

    @NonNull
    public final ViewPager2CircleIndicator vpIndicator;

    @NonNull
    public final ImageView vpPlaceHolder;

    /**
     * Arguments are assigned positionally, so the call in bind() must list them in exactly this
     * order. A swapped pair of the same type, such as the two Guidelines or the two ViewPager2s,
     * would compile but bind the wrong views.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull View clickTemplate, @NonNull TabLayout draftAndWorkTab,
            @NonNull ViewPager2 draftAndWorkViewPager, @NonNull MainCornerFrameLayout flBanner,
            @NonNull MainFunction1Binding functions1, @NonNull AppWallView giftLayout,
            @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineVertical,
            @NonNull AppCompatImageView home, @NonNull AppCompatTextView homeText,
            @NonNull AppCompatImageView ivSetting, @NonNull ImageView ivVideoMakerIcon,
            @NonNull ConstraintLayout llEdit, @NonNull ConstraintLayout llFloating,
            @NonNull LinearLayout llToolbar, @NonNull Space navigationBarHeight,
            @NonNull AppCompatImageView template, @NonNull AppCompatTextView templateText,
            @NonNull Toolbar toolbar, @NonNull TextView videoMakerLabel, @NonNull ViewPager2 vpBanner,
            @NonNull ViewPager2CircleIndicator vpIndicator, @NonNull ImageView vpPlaceHolder) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clickTemplate = clickTemplate;
        this.draftAndWorkTab = draftAndWorkTab;
        this.draftAndWorkViewPager = draftAndWorkViewPager;
        this.flBanner = flBanner;
        this.functions1 = functions1;
        this.giftLayout = giftLayout;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVertical = guidelineVertical;
        this.home = home;
        this.homeText = homeText;
        this.ivSetting = ivSetting;
        this.ivVideoMakerIcon = ivVideoMakerIcon;
        this.llEdit = llEdit;
        this.llFloating = llFloating;
        this.llToolbar = llToolbar;
        this.navigationBarHeight = navigationBarHeight;
        this.template = template;
        this.templateText = templateText;
        this.toolbar = toolbar;
        this.videoMakerLabel = videoMakerLabel;
        this.vpBanner = vpBanner;
        this.vpIndicator = vpIndicator;
        this.vpPlaceHolder = vpPlaceHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so that inflate() returns the layout's own root rather
        // than parent. bind() needs that root. The parent, if given, still supplies layout params
        // for the root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the same result as inflating with attachToRoot true,
            // while root still refers to the layout's root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported below.
        int id;
        missingId: {
            // Lookups run in declaration order. For example, if app_bar_layout and toolbar were
            // both absent, the break here would fire first and only app_bar_layout would be
            // reported.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.click_template;
            View clickTemplate = ViewBindings.findChildViewById(rootView, id);
            if (clickTemplate == null) {
                break missingId;
            }

            id = R.id.draft_and_work_tab;
            TabLayout draftAndWorkTab = ViewBindings.findChildViewById(rootView, id);
            if (draftAndWorkTab == null) {
                break missingId;
            }

            id = R.id.draft_and_work_view_pager;
            ViewPager2 draftAndWorkViewPager = ViewBindings.findChildViewById(rootView, id);
            if (draftAndWorkViewPager == null) {
                break missingId;
            }

            id = R.id.fl_banner;
            MainCornerFrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
            if (flBanner == null) {
                break missingId;
            }

            id = R.id.functions1;
            // Looked up as a plain View because only its id is needed before it is handed to the
            // nested binding class.
            View functions1 = ViewBindings.findChildViewById(rootView, id);
            if (functions1 == null) {
                break missingId;
            }
            // Wrapped immediately, before the lookups that follow, so the nested binding is ready
            // to pass into the constructor.
            MainFunction1Binding binding_functions1 = MainFunction1Binding.bind(functions1);

            id = R.id.gift_layout;
            AppWallView giftLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftLayout == null) {
                break missingId;
            }

            id = R.id.guideline_horizontal;
            Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHorizontal == null) {
                break missingId;
            }

            id = R.id.guideline_vertical;
            Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVertical == null) {
                break missingId;
            }

            id = androidx.appcompat.R.id.home;
            AppCompatImageView home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.home_text;
            AppCompatTextView homeText = ViewBindings.findChildViewById(rootView, id);
            if (homeText == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.iv_video_maker_icon;
            ImageView ivVideoMakerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoMakerIcon == null) {
                break missingId;
            }

            id = R.id.ll_edit;
            ConstraintLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }

            id = R.id.ll_floating;
            ConstraintLayout llFloating = ViewBindings.findChildViewById(rootView, id);
            if (llFloating == null) {
                break missingId;
            }

            id = R.id.ll_toolbar;
            LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
            if (llToolbar == null) {
                break missingId;
            }

            id = R.id.navigation_bar_height;
            Space navigationBarHeight = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarHeight == null) {
                break missingId;
            }

            id = R.id.template;
            AppCompatImageView template = ViewBindings.findChildViewById(rootView, id);
            if (template == null) {
                break missingId;
            }

            id = R.id.template_text;
            AppCompatTextView templateText = ViewBindings.findChildViewById(rootView, id);
            if (templateText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.video_maker_label;
            TextView videoMakerLabel = ViewBindings.findChildViewById(rootView, id);
            if (videoMakerLabel == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            id = R.id.vp_indicator;
            ViewPager2CircleIndicator vpIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vpIndicator == null) {
                break missingId;
            }

            id = R.id.vp_place_holder;
            ImageView vpPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (vpPlaceHolder == null) {
                break missingId;
            }

            // The cast succeeds only if the layout's root element is a ConstraintLayout. A
            // different root type would throw ClassCastException here, after every child lookup
            // has already passed.
            return new ActivityMainBinding((ConstraintLayout) rootView, appBarLayout, clickTemplate,
                    draftAndWorkTab, draftAndWorkViewPager, flBanner, binding_functions1, giftLayout,
                    guidelineHorizontal, guidelineVertical, home, homeText, ivSetting, ivVideoMakerIcon,
                    llEdit, llFloating, llToolbar, navigationBarHeight, template, templateText, toolbar,
                    videoMakerLabel, vpBanner, vpIndicator, vpPlaceHolder);
        }
        // Reached only through a break, with id still set to the lookup that failed.
        // getResourceName turns it into the package:id/name form, for example ending in
        // id/vp_banner.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resolved name, so a layout that lacks a required
        // view fails at bind time rather than later at first field use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
