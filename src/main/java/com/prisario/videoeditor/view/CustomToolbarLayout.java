/*
 * A vertical toolbar block made of a status-bar spacer above a Toolbar whose centered title is a
 * separate TextView. The constructor inflates the layout, and onFinishInflate picks up the spacer,
 * the toolbar and the title by child position and id. The setup overloads all funnel into
 * setupToolbar, which sizes the spacer, sets the title, installs the toolbar as the activity's
 * support action bar and attaches an optional navigation icon with its click handler. setSubTitle
 * prefers the cached ActionBar once setup has run and otherwise writes to the toolbar directly.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.utils.DisplayUtils;

import photo.to.video.music.slideshow.R;

/**
 * 自定义的Toolbar
 */

public class CustomToolbarLayout extends LinearLayout {

    private Toolbar toolbar;
    private TextView titleView;
    /**
     * This is null until setupToolbar runs. setSubTitle relies on that to decide where to write.
     */
    private ActionBar actionBar;
    private Space spacer;

    public CustomToolbarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static void setStatusBarSpacing(View view, boolean withStatusBar) {
        // With a status bar, the spacer gets the status bar height. Without one it gets a height
        // of 0, which collapses it.
        LinearLayout.LayoutParams params = withStatusBar
                ? new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(view.getContext()))
                : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        if (view != null) {
            view.setLayoutParams(params);
        }
    }

    public void setTitleFromRes(final BaseActivity baseActivity, int titleResId) {
        setTitleWithBack(baseActivity, baseActivity.getString(titleResId));
    }

    public void setTitleWithBack(final BaseActivity baseActivity, String title) {
        setToolbarWithListener(baseActivity, title, R.drawable.vector_back_theme, new OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.onBackPressed();
            }
        });
    }

    /**
     * Despite taking a custom icon, the click handler still performs the activity's back action.
     */
    public void setTitleWithIcon(final BaseActivity baseActivity, String title, int resId) {
        setToolbarWithListener(baseActivity, title, resId, new OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.onBackPressed();
            }
        });
    }

    public void setToolbarWithListener(BaseActivity baseActivity, String title, int icon, OnClickListener listener) {
        // The status bar spacer is always collapsed on this path. Only a direct call to
        // setupToolbar can enable it.
        setupToolbar(baseActivity, title, icon, listener, false);
    }

    public void setupToolbar(BaseActivity baseActivity, String title, int icon, OnClickListener listener,
                             boolean withStatusBar) {
        // The spacer and title view are assigned in onFinishInflate, so this must run after
        // inflation.
        setStatusBarSpacing(spacer, withStatusBar);
        titleView.setText(title);
        baseActivity.setSupportActionBar(toolbar);
        actionBar = baseActivity.getSupportActionBar();
        // An icon of 0 leaves both the navigation icon and the click listener untouched.
        if (icon != 0) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    public void setup(BaseActivity baseActivity, String title) {
        setTitleWithBack(baseActivity, title);
    }

    public void setup(BaseActivity baseActivity, int titleResId) {
        setTitleFromRes(baseActivity, titleResId);
    }

    public void setup(BaseActivity baseActivity, String title, int icon) {
        setTitleWithIcon(baseActivity, title, icon);
    }

    public void setup(BaseActivity baseActivity, String title, int icon, OnClickListener listener) {
        setToolbarWithListener(baseActivity, title, icon, listener);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CustomToolbarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating into this view puts the spacer and toolbar first among the children, which is
        // what onFinishInflate indexes by.
        View.inflate(getContext(), R.layout.layout_custom_toolbar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read by position, so the inflated layout must keep the Space at index 0 and
        // the Toolbar at index 1.
        spacer = (Space) getChildAt(0);
        toolbar = (Toolbar) getChildAt(1);
        titleView = toolbar.findViewById(androidx.media.R.id.title);
        // Clearing the toolbar's own title keeps it from drawing alongside the custom title
        // TextView.
        toolbar.setTitle("");
    }

    public void setSubTitle(String subTitle) {
        if (null != actionBar) {
            actionBar.setSubtitle(subTitle);
        } else {
            toolbar.setSubtitle(subTitle);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
