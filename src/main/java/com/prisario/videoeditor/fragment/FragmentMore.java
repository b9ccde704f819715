/*
 * Shows a menu screen with three entries, rate, app wall and settings, all handled by one onClick.
 * initViews uses binding, so it relies on the layout inflated by createBinding, and it registers
 * this fragment as the listener on each of the three rows. onClick then chooses the action from
 * the clicked view's id.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.appwall.AppWallManager;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.activity.SettingsActivity;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentMoreBinding;
import com.prisario.videoeditor.model.AdActionHelper;
import app.util2.ClickThrottle;
import app.util2.ThreadUtils;

import photo.to.video.music.slideshow.R;

public class FragmentMore extends ViewBindingFragment<FragmentMoreBinding> implements View.OnClickListener {
    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        binding.slidingMenuRateForUs.setOnClickListener(this);
        binding.slidingMenuHotApp.setOnClickListener(this);
        binding.slidingMenuSettings.setOnClickListener(this);
    }

    @NonNull
    @Override
    public FragmentMoreBinding createBinding(@Nullable LayoutInflater inflater) {
        return FragmentMoreBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // Every case first asks ClickThrottle.canClick(), and a click it refuses does nothing; any
        // other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.sliding_menu_hot_app:
                if (ClickThrottle.canClick()) {
                    AppWallManager.getInstance().openAppWall(activity);
                }
                break;
            case R.id.sliding_menu_rate_for_us:
                if (ClickThrottle.canClick()) {
                    AdActionHelper.rateForUs(activity);
                }
                break;
            case R.id.sliding_menu_settings:
                if (ClickThrottle.canClick()) {
                    // The delayed task casts the host to MainActivity, so this entry only works
                    // when the fragment sits in a MainActivity; with another host the cast throws
                    // 200 ms later.
                    activity.openActivity(SettingsActivity.class);
                    // Close the menu shortly after the settings screen has been started
                    ThreadUtils.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).closeSlidingMenu();
                        }
                    }, 200L);
                }
                break;
            default:
                break;
        }
    }
}
