package com.prisario.videoeditor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prisario.videoeditor.base.ViewBindingActivity;
import com.prisario.videoeditor.databinding.SingleFragmentBinding;

import photo.to.video.music.slideshow.R;

/**
 * A screen that is one fragment filling the window: the subclass makes the fragment and says
 * which mode (search or banner) it runs in. The fragment is made once; after a restore the one the
 * fragment manager brings back is used.
 */
public abstract class SingleFragmentActivity extends ViewBindingActivity<SingleFragmentBinding> {

    protected abstract Fragment createFragment();

    /**
     * Both modes are off unless a subclass overrides them.
     */
    public boolean isSearchMode() {
        return false;
    }

    public boolean isBannerMode() {
        return false;
    }

    @Override
    public SingleFragmentBinding createBinding() {
        return SingleFragmentBinding.inflate(getLayoutInflater());
    }

    /** Puts the content fragment in the container. */
    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // commitNow adds the fragment before initView returns, so getCurrentFragment finds it
        // straight away.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, createFragment())
                    .commitNow();
        }
    }

    /**
     * Null until initView has added the fragment.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
