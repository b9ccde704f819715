/*
 * A TabLayout that passes each newly added tab to an optional configuration callback and turns off
 * the tab view's long-press tooltip.
 */
package com.welmerix.common.view.tablayout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class ExtendTabLayout extends TabLayout {
    private TabConfigurationStrategy tabConfigurationStrategy;

    public ExtendTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // The base class adds the tab first, so the tab is in place at its position before the
        // callback sees it.
        super.addTab(tab, position, setSelected);
        if (tabConfigurationStrategy != null) {
            tabConfigurationStrategy.onConfigureTab(tab, position);
        }

        // 移除长按工具提示
        tab.view.setLongClickable(false);
        // setTooltipText exists only from API 26, so on older versions only long-click is
        // disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.setTooltipText(null);
        }
    }

    /**
     * Only tabs added after this call are configured; tabs already present are not revisited.
     */
    public void setTabConfigurationStrategy(TabConfigurationStrategy strategy) {
        this.tabConfigurationStrategy = strategy;
    }

    // Interface to allow customization of the TabView
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull Tab tab, int position);
    }
}
