package com.prisario.videoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.databinding.SingleFragmentWithToolbarBinding;

import photo.to.video.music.slideshow.R;

/**
 * A screen that is one fragment under a toolbar: the subclass makes the fragment and names the
 * title; the toolbar's back arrow goes back. The fragment is made once; after a restore the one
 * the fragment manager brings back is used.
 */
public abstract class SingleFragmentWithToolbarActivity extends BaseActivity {
    private SingleFragmentWithToolbarBinding binding;

    protected abstract Fragment createFragment();

    /** The title's string resource; 0 leaves the toolbar without a title. */
    protected int getTitleRes() {
        return 0;
    }

    /**
     * Subclasses may override either this or getTitleRes. TextFontActivity overrides this one, so
     * its getTitleRes stays 0.
     */
    protected int getTitleResId() {
        return getTitleRes();
    }

    /**
     * Null until initView has bound the root.
     */
    public SingleFragmentWithToolbarBinding getBinding() {
        return binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_fragment_with_toolbar;
    }

    @Override
    protected void initView(View root, @Nullable Bundle savedInstanceState) {
        binding = SingleFragmentWithToolbarBinding.bind(root);
        // The intent is read first, as the fragment the subclass makes may depend on it.
        initData(getIntent());
        // initContentView adds the fragment with commitNow, so initViews and initView run with the
        // fragment already in place.
        initContentView(root, savedInstanceState);
        initViews(savedInstanceState);
        initView(savedInstanceState);
    }

    /** Sets up the toolbar and puts the content fragment in its container. */
    protected void initContentView(View view, @Nullable Bundle savedInstanceState) {
        // The toolbar becomes the action bar before setTitle, so the title lands on it.
        setSupportActionBar(binding.toolbar);
        int titleRes = getTitleResId();
        if (titleRes != 0) {
            setTitle(titleRes); // the action bar shows the activity title
        }
        // The arrow goes through onBackPressed, so it is handled like the hardware back key.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, createFragment())
                    .commitNow();
        }
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Intent intent) {
    }

    public Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public Fragment getCurrentFragment() {
        return getContentFragment();
    }
}
