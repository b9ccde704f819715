/*
 * Builds the background editing area: a tab strip over a pager that cannot be swiped, with pages
 * created from the configured background tabs. The manager also holds the shared state integer,
 * which the category page reads for its checked mark. Panels and the panels they open change that
 * value through setState, which refreshes every page. A page change updates currentPanel, notifies
 * the fragment, and adjusts the blur page's visibility. The search and refresh methods pass
 * outside requests to the blur or category page when that page exists.
 */
package background.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceLayouts;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import indicator.TabIndicator;

public class BgPanelManager {
    /**
     * MODE_G is the starting state and is set again after a blur-background search. MODE_G_COLOR
     * is set by selectBackground.
     */
    public final static int MODE_G = -3;
    public final static int MODE_G_COLOR = -2;
    private int state = MODE_G;
    private PhotoEditorActivity activity;
    private View rootView;
    private ExtendTabLayout tabLayout;
    private FitView fitView;
    /**
     * The page fields stay null when the configured tabs include no page of that type, so every
     * method that uses them checks for null first.
     */
    private BackgroundPanel gradientPanel;
    private BgCategoryPanel categoryPanel;
    private List<BaseEditorPanel> panels;
    private List<String> groupNames;
    private NoScrollViewPager viewPager;
    private BaseEditorPanel currentPanel;
    private BlurBackgroundPanel imagePanel;

    private FitFragment fitFragment;
    private RevealPanelHolder container;

    public BgPanelManager(PhotoEditorActivity activity, FitFragment fitFragment, RevealPanelHolder container, FitView fitView) {
        this.activity = activity;
        this.fitFragment = fitFragment;
        this.container = container;
        this.fitView = fitView;
        this.rootView = activity.getLayoutInflater().inflate(ResourceLayouts.msl_panel_background, null);
        this.panels = new ArrayList<>();
        this.groupNames = new ArrayList<>();
        List<FilterItemInfo> data = PhotoEditorLauncher.getConfig().getEditorConfig().getBackgroundTabs();
        for (FilterItemInfo groupBean : data) {
            // Tab types 0, 1 and 2 create the blur, background and category pages. If a type
            // repeats, its field keeps only the last page created.
            if (groupBean.getType() == 0) {
                imagePanel = new BlurBackgroundPanel(activity, fitFragment, fitView, this);
                panels.add(imagePanel);
            } else if (groupBean.getType() == 1) {
                gradientPanel = new BackgroundPanel(activity, fitFragment, fitView, this, container);
                panels.add(gradientPanel);
            } else if (groupBean.getType() == 2) {
                categoryPanel = new BgCategoryPanel(activity, fitFragment, fitView, this, container);
                panels.add(categoryPanel);
            }
            // A title is added for every configured tab, but a page only for types 0 to 2. The tab
            // and pager code pairs the two lists by position.
            groupNames.add(activity.getString(groupBean.getTitleRes()));
        }

        tabLayout = rootView.findViewById(ResourceIds.tab_layout);
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View view = LayoutInflater.from(activity).inflate(ResourceLayouts.msl_background_t_tab, tab.view, false);
                ((TextView) view.findViewById(ResourceIds.tv_group_name)).setText(groupNames.get(position));
                tab.setCustomView(view);
            }
        });
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dpToPx(activity, 60), DensityUtil.dpToPx(activity, 2)));
        // The tab strip is hidden when there is only one page to choose from.
        tabLayout.setVisibility(panels.size() > 1 ? View.VISIBLE : View.GONE);
        this.viewPager = rootView.findViewById(ResourceIds.viewpager);
        this.viewPager.setAdapter(new PagerItemAdapter(activity, panels, groupNames));
        // With swiping off, pages change only through tab selection.
        this.viewPager.setScrollable(false);
        this.viewPager.setAnimation(false);
        this.tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.apply(tabLayout);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                currentPanel = panels.get(position);
                fitFragment.onBgTabChanged();
                // The current page is updated before updateImagePanel runs, because that method
                // compares currentPanel with the blur page.
                updateImagePanel(true);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // At least one supported tab type must be configured, because this reads the first page
        // directly.
        currentPanel = panels.get(0);
    }
    public void attachTo(FrameLayout parent) {
        parent.addView(rootView);
    }

    public void bringToFront(FrameLayout parent) {
        parent.bringChildToFront(rootView);
    }

    public int getState() {
        return this.state;
    }

    /**
     * Loads a blur background and resets the state to MODE_G, which refreshes every page. Nothing
     * happens when there is no blur page.
     */
    public void searchImages(String query, boolean replaceOnly) {
        if (imagePanel != null) {
            imagePanel.loadBlurBackground(query, replaceOnly);
            this.setState(MODE_G);
        }
    }

    public void searchGroup(String query) {
        if (categoryPanel != null) {
            categoryPanel.selectGroupByName(query);
        }
    }

    public void refreshCategory() {
        if (categoryPanel != null) {
            categoryPanel.refresh();
        }
    }


    /**
     * Applies the color with the true flag and then sets MODE_G_COLOR, so every page refreshes its
     * checked mark.
     */
    public void selectBackground(int colorId) {
        fitView.setBgColor(colorId, true);
        setState(MODE_G_COLOR);
    }

    /**
     * Every page is refreshed on each call, even when the value has not changed. For the category
     * page, refresh starts a data reload.
     */
    public void setState(int state) {
        this.state = state;
        for (BaseEditorPanel panel : panels) {
            panel.refresh();
        }
    }

    /**
     * Only a visible blur page gets the caller's flag. When another page is current, the blur page
     * is always passed false.
     */
    public void updateImagePanel(boolean replaceOnly) {
        if (imagePanel != null) {
            if (currentPanel == imagePanel) {
                imagePanel.updateBlurVisibility(replaceOnly);
            } else {
                imagePanel.updateBlurVisibility(false);
            }
        }
    }

}
