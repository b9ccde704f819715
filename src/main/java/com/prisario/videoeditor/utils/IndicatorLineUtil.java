package com.prisario.videoeditor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import app.util2.DensityUtil;

/**
 * Narrows a TabLayout's indicator: each tab view gets the given start and end margins and
 * horizontal padding, in dp, so the line under it is that much shorter.
 */
public class IndicatorLineUtil {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip, int paddingDip) {
        // The TabLayout's first child is its tab strip, whose children are the tab views.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = DensityUtil.dp2px(tabs.getContext(), leftDip);
        int right = DensityUtil.dp2px(tabs.getContext(), rightDip);
        int padding = DensityUtil.dp2px(tabs.getContext(), paddingDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
            // Width 0 with weight 1 shares the strip evenly; these new params replace each tab's
            // own, with margins in px converted from dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
