/*
 * Typed view holder for activity_all_theme: a LinearLayout root plus fifteen required child views.
 * Among them are a ViewPager for themes with its tab strip, and a ViewPager2 banner with its
 * container, indicator and placeholder image. inflate creates the tree and hands it to bind. bind
 * looks up each child by id in declaration order and either returns a fully populated binding or
 * throws, naming the first id it could not find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.prisario.videoeditor.view.ToastDisableTabLayout;
import com.prisario.videoeditor.view.ViewPager2CircleIndicator;
import com.prisario.videoeditor.view.square.CornerFrameLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityAllThemeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Space actionBarMarginTop;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatImageView downloadIcon;

    @NonNull
    public final AppCompatImageView favoriteIcon;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Declared as plain View, so this lookup only needs the id to exist. The typed fields would
     * throw ClassCastException at assignment if the element under their id were of another class.
     */
    @NonNull
    public final View searchEnter;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final ToastDisableTabLayout themeTab;

    /**
     * themeViewPager is the androidx ViewPager while bannerViewPager is ViewPager2; they are
     * separate widget classes and are not interchangeable.
     */
    @NonNull
    public final ViewPager themeViewPager;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView toolbarSearchIcon;

    @NonNull
    public final ViewPager2 bannerViewPager;

    @NonNull
    public final CornerFrameLayout bannerContainer;

    @NonNull
    public final ViewPager2CircleIndicator bannerIndicator;

    @NonNull
    public final ImageView placeholderImage;

    /**
     * Private: instances come only from bind, which guarantees no argument is null.
     */
    private ActivityAllThemeBinding(@NonNull LinearLayout rootLayout, @NonNull Space actionBarMarginTop,
                                    @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView downloadIcon,
                                    @NonNull AppCompatImageView favoriteIcon, @NonNull LinearLayout titleLayout,
                                    @NonNull View searchEnter, @NonNull AppCompatImageView searchIcon,
                                    @NonNull ToastDisableTabLayout themeTab, @NonNull ViewPager themeViewPager,
                                    @NonNull Toolbar toolbar, @NonNull AppCompatImageView toolbarSearchIcon,
                                    @NonNull ViewPager2 bannerViewPager, @NonNull CornerFrameLayout bannerContainer,
                                    @NonNull ViewPager2CircleIndicator bannerIndicator,
                                    @NonNull ImageView placeholderImage) {
        this.rootLayout = rootLayout;
        this.actionBarMarginTop = actionBarMarginTop;
        this.appBarLayout = appBarLayout;
        this.downloadIcon = downloadIcon;
        this.favoriteIcon = favoriteIcon;
        this.titleLayout = titleLayout;
        this.searchEnter = searchEnter;
        this.searchIcon = searchIcon;
        this.themeTab = themeTab;
        this.themeViewPager = themeViewPager;
        this.toolbar = toolbar;
        this.toolbarSearchIcon = toolbarSearchIcon;
        this.bannerViewPager = bannerViewPager;
        this.bannerContainer = bannerContainer;
        this.bannerIndicator = bannerIndicator;
        this.placeholderImage = placeholderImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAllThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root's XML layout params are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllThemeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that bind receives the layout root, not the
        // parent. When attachment is requested the root is added by hand, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.activity_all_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllThemeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Labelled block: any failed lookup breaks out to the error path, and reaching the return
        // inside means every child was found.
        missingId:
        {
            // Order matters only for error reporting: with both appBarLayout and toolbar absent,
            // the break at appBarLayout fires first and only that id is named.
            id = R.id.action_bar_margin_top;
            Space actionBarMarginTop = ViewBindings.findChildViewById(rootView, id);
            if (actionBarMarginTop == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.iv_download;
            AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (downloadIcon == null) {
                break missingId;
            }

            id = R.id.iv_favorite;
            AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = R.id.layout_title;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.search_enter;
            View searchEnter = ViewBindings.findChildViewById(rootView, id);
            if (searchEnter == null) {
                break missingId;
            }

            id = R.id.search_icon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.theme_tab;
            ToastDisableTabLayout themeTab = ViewBindings.findChildViewById(rootView, id);
            if (themeTab == null) {
                break missingId;
            }

            id = R.id.theme_viewpager;
            ViewPager themeViewPager = ViewBindings.findChildViewById(rootView, id);
            if (themeViewPager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_search_icon;
            AppCompatImageView toolbarSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearchIcon == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }

            id = R.id.vp_banner_container;
            CornerFrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.vp_indicator;
            ViewPager2CircleIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.vp_place_holder;
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }

            // The root is cast only after all fifteen lookups pass, and a root that is not a
            // LinearLayout throws ClassCastException here. Argument order must follow the
            // constructor, where several neighbours are AppCompatImageView, so a swap would
            // compile yet bind the wrong icon.
            return new ActivityAllThemeBinding((LinearLayout) rootView, actionBarMarginTop, appBarLayout,
                    downloadIcon, favoriteIcon, titleLayout, searchEnter, searchIcon, themeTab, themeViewPager,
                    toolbar, toolbarSearchIcon, bannerViewPager, bannerContainer, bannerIndicator,
                    placeholderImage);
        }
        // Converts the failing id into its full resource name and throws NullPointerException with
        // it, such as a name ending in id/vp_indicator when the indicator was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
