/*
 * Builds the shadow settings panel for a FitView with two tabbed pages: one with size and opacity
 * sliders and one with a horizontal row of plain colors. Every control writes straight to the
 * FitView, and the color list reads its checked state back from the view, so the panel keeps no
 * shadow values of its own. The pages sit in a view pager that cannot be swiped, so switching
 * happens through the tabs. The constructor only inflates the views; attachTo adds them to a
 * container.
 */
package background.panel;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.adapter.ViewPagerAdapter;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import indicator.TabIndicator;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;
import color.ColorLibrary;

public class ShadowPanel {
    private PhotoEditorActivity activity;
    private FitFragment fragment;
    private FitView fitView;
    private View rootView;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private int tabIndex = 1;
    private CustomSeekBar sizeSeekBar, opacitySeekBar;
    private TextView sizeText, opacityText;
    private PanelHolder panelHolder;
    private RecyclerView colorList;
    private ColorAdapter colorAdapter;

    public ShadowPanel(PhotoEditorActivity activity, FitFragment fragment, FitView fitView, PanelHolder panelHolder) {
        this.activity = activity;
        this.fragment = fragment;
        this.fitView = fitView;
        this.panelHolder = panelHolder;
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.fitShadowLayout, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming all touches on the root keeps them from passing to views beneath the
                // panel.
                return true;
            }
        });
        View sizePage = LayoutInflater.from(this.activity).inflate(ResourceIdsPrimary.shadowAdjustPageLayout, null);
        View colorPage = LayoutInflater.from(this.activity).inflate(ResourceIdsPrimary.shadowColorPageLayout, null);
        // Page order here must match the title order in tabTitles, since both lists are indexed by
        // the same tab position.
        List<View> viewPagers = new ArrayList<>();
        viewPagers.add(sizePage);
        viewPagers.add(colorPage);
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(this.activity.getString(ResourceIds2.shadowAdjustTab));
        tabTitles.add(this.activity.getString(ResourceIds2.shadowColorTab));
        tabLayout = (ExtendTabLayout) rootView.findViewById(ResourceIds.tabLayout);
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets a custom view whose title is taken from tabTitles at the tab's
                // position, inflated against tab.view without being attached to it.
                View view = LayoutInflater.from(ShadowPanel.this.activity).inflate(ResourceIdsPrimary.tabItemLayout, tab.view, false);
                TextView textView = view.findViewById(ResourceIds.tabTitle);
                textView.setText(tabTitles.get(position));
                tab.setCustomView(view);
            }
        });
        // The tab indicator is sized from 60 dp and 2 dp, converted to pixels for this screen's
        // density.
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(this.activity, 60), DensityUtil.dp2px(this.activity, 2)));
        viewPager = (NoScrollViewPager) rootView.findViewById(ResourceIds.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewPagers, tabTitles);
        viewPager.setAdapter(adapter);

        // With scrolling turned off, swipes do not move between pages and only the tabs change
        // them.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.applyStyle(tabLayout);
        // Both sliders and their labels live in the first page, so they are found through
        // sizePage.
        sizeSeekBar = (CustomSeekBar) sizePage.findViewById(ResourceIds.shadowSizeSeekBar);
        opacitySeekBar = (CustomSeekBar) sizePage.findViewById(ResourceIds.shadowOpacitySeekBar);
        sizeText = (TextView) sizePage.findViewById(ResourceIds.shadowSizeText);
        opacityText = (TextView) sizePage.findViewById(ResourceIds.shadowOpacityText);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isUserAction) {
                // Size is passed to the view as the raw slider progress with no scaling, and the
                // label shows the same number.
                sizeText.setText(String.valueOf(progress));
                fitView.setShadowSize(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isUserAction) {
                // Opacity likewise goes through unchanged, so its range is the slider's own range.
                opacityText.setText(String.valueOf(progress));
                fitView.setShadowOpacity(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The 16 dp padding is converted to pixels once and passed twice to the item decoration
        // for the color row.
        int padding = DensityUtil.dp2px(this.activity, 16);
        colorList = (RecyclerView) colorPage.findViewById(ResourceIds.colorRecyclerView);
        // Fixed size tells the list that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        colorList.setHasFixedSize(true);
        colorList.addItemDecoration(new LinearItemDecoration(0, true, false,
                padding, padding));
        colorList.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(this.activity, ColorLibrary.getInstance(this.activity).getPlainColors(), new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int position, int color) {
                // Setting the view's color before refreshing means getCheckedColor already returns
                // the new color when the adapter redraws.
                fitView.setShadowColor(color);
                colorAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                return fitView.getShadowColor();
            }
        });
        colorList.setAdapter(colorAdapter);
    }

    public void attachTo(FrameLayout frameLayout) {
        frameLayout.addView(rootView);
    }

    public void bringToFront(FrameLayout frameLayout) {
        frameLayout.bringChildToFront(rootView);
    }
}
