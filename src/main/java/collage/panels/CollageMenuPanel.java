/*
 * Hosts the background editing tabs in a view pager that cannot be swiped. Each tab type in the
 * editor config creates one panel: type 0 a BlurPanel, type 1 a BgPanel, type 2 a BackgroundPanel,
 * and sub-panels share one OverlayPanel. It owns pendingCode, which child panels read to mark the
 * active background source. Each setPendingCode refreshes every panel so the marks stay in step.
 * The codes set here are -3 for a blur image and -2 for a plain color. Back presses go to the
 * panel on the current page, and the blur preview is shown only while the blur page is current and
 * the menu is visible.
 */
package collage.panels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.panel.BasePanel;
import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;
import indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

public class CollageMenuPanel extends BasePanel {

    private CollageActivity activity;
    private CollageParentView parentView;
    private List<String> tabTitles;
    private List<BaseEditorPanel> panels;
    private BlurPanel firstPanel;
    private BgPanel secondPanel;
    private BackgroundPanel backgroundPanel;
    private BaseEditorPanel currentPanel;
    private NoScrollViewPager viewPager;
    private ExtendTabLayout tabLayout;
    // Marks the background source last confirmed; negative values stand for built-in sources
    private int pendingCode = -5;
    private OverlayPanel panelContainer;
    /**
     * Read by BackgroundPanel's adapter to decide which entry is checked.
     */
    public int getPendingCode() {
        return pendingCode;
    }

    public CollageMenuPanel(CollageActivity activity, CollageParentView parentView) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        initTabs();
    }

    public void initTabs() {
        // The overlay host is created first because BgPanel and BackgroundPanel receive it in
        // their constructors.
        panelContainer = new OverlayPanel((ViewGroup) rootView.findViewById(ResourceIds.overlay_container));
        panels = new ArrayList();
        tabTitles = new ArrayList();
        List<FilterItemInfo> tabList = PhotoEditorLauncher.getConfig().getEditorConfig().getBackgroundTabs();

        // If a type repeats, the field keeps the last panel created, while every instance still
        // gets a page.
        for (FilterItemInfo info : tabList) {
            if (info.getType() == 0) {
                firstPanel = new BlurPanel(activity, parentView, this);
                panels.add(firstPanel);
            } else if (info.getType() == 1) {
                secondPanel = new BgPanel(activity, parentView, this, panelContainer);
                panels.add(secondPanel);
            } else if (info.getType() == 2) {
                backgroundPanel = new BackgroundPanel(activity, parentView, this, panelContainer);
                panels.add(backgroundPanel);
            }
            tabTitles.add(activity.getString(info.getTitleRes()));
        }
        tabLayout = rootView.findViewById(ResourceIds.tab_layout);
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int positon) {
                View inflate = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.collage_menu_tab, tab.view, false);
                ((TextView) inflate.findViewById(ResourceIds.tab_title)).setText(tabTitles.get(positon));
                tab.setCustomView(inflate);
            }
        });
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60.0F), DensityUtil.dp2px(activity, 2.0F)));
        // A single panel needs no tab strip, so it is hidden.
        tabLayout.setVisibility(panels.size() > 1 ? View.VISIBLE :  View.GONE);
        viewPager = rootView.findViewById(ResourceIds.view_pager);
        PagerItemAdapter adapter = new PagerItemAdapter(activity, panels, tabTitles);
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the tabs or setCurrentItem.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.apply(tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPanel must be updated before updateFirstPanel, which compares against it
                // to decide whether the blur preview shows.
                currentPanel = panels.get(position);
                activity.hideColorPicker();
                updateFirstPanel(true);
            }
        });
        rootView.findViewById(ResourceIds.btn_menu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideColorPicker();
                activity.onBackPressed();
            }
        });
        // Opens on the second page when there are several, otherwise on the only one.
        currentPanel = panels.get(panels.size() > 1 ? 1 : 0);
        viewPager.setCurrentItem(panels.indexOf(currentPanel));
    }

    public void selectImage(String path, boolean isChangeUI) {
        if (firstPanel != null) {
            firstPanel.applyBlurImage(path, isChangeUI);
            // The pending code is changed only when a blur panel exists to take the image.
            setPendingCode(-3);
        }
    }

    public void selectBackgroundGroup(String groupName) {
        if (backgroundPanel != null) {
            // Switches to the background page first. selectGroup may then defer the selection
            // until the groups have loaded.
            viewPager.setCurrentItem(panels.indexOf(backgroundPanel));
            backgroundPanel.selectGroup(groupName);
        }
    }

    public void refreshBackground() {
        if (backgroundPanel != null) {
            backgroundPanel.refresh();
        }
    }

    public void selectColor(int color) {
        // Applies the color even when no tab deals with colors, and always records -2.
        parentView.setColorBg(color, true);
        setPendingCode(-2);
    }

    public void setPendingCode(int code) {
        this.pendingCode = code;
        // Every panel is refreshed, not only the visible one, so hidden pages show the right check
        // mark when opened.
        for (BaseEditorPanel panel : panels) {
            panel.refresh();
        }
    }

    /**
     * The blur preview shows only when the blur panel is the current page and show is true; in
     * every other case it is hidden.
     */
    public void updateFirstPanel(boolean show) {
        if (firstPanel != null) {
            if (currentPanel == firstPanel) {
                firstPanel.updateBlurVisibility(show);
            } else {
                firstPanel.updateBlurVisibility(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.collage_menu_panel;
    }

    @Override
    public int getPanelHeight() {
        // Fixed menu height of 152dp, converted to pixels for the current display density.
        return DensityUtil.dp2px(activity, 152.0f);
    }

    @Override
    public void onHide() {
        updateFirstPanel(false);
    }

    @Override
    public boolean handleBack() {
        // Uses the pager's current item. BackgroundPanel, for example, closes its open overlay
        // before falling back to base handling.
        return panels.get(viewPager.getCurrentItem()).handleBackPressed();
    }

    @Override
    public void onShow() {
        // Thumbnails are refreshed on each show, and the blur preview returns only if the blur
        // page is current.
        if (firstPanel != null) {
            firstPanel.refreshThumbnails();
            updateFirstPanel(true);
        }
    }
}
