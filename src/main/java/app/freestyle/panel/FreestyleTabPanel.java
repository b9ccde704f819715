/*
 * Background editing panel whose tabs come from the configured background tabs: blur, background
 * color and group sub-panels. Each sub-panel gets this panel as its parent, and two of them also
 * share panelHost, a wrapper around the bottom container. tabState records the code of the last
 * refresh; refreshAllPanels sets it and then refreshes every page, and sub-panels can read it
 * through getTabState. Public entry points load a blur image, switch to the group tab or set the
 * parent color. The blur seek bar is shown only while the blur page is current and the panel is
 * shown.
 */
package app.freestyle.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.panel.BasePanel;
import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import indicator.TabIndicator;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FreestyleTabPanel extends BasePanel {
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<BaseEditorPanel> panels;
    private List<String> titles;
    /**
     * Starts at -7; refreshAllPanels stores -3 after a blur image is loaded and -2 after the
     * parent color is set.
     */
    private int tabState = -7;
    /**
     * This and the next two fields stay null when the config has no tab of that type, which is why
     * each entry point checks them first.
     */
    private BlurPanel blurPanel;
    private FreestyleBgPanel bgPanel;
    private FreestyleGroupPanel groupPanel;
    private BaseEditorPanel currentPanel;
    private PanelHost panelHost;
    private FreestyleActivity freestyleActivity;
    private FreestyleParentView parentView;

    public FreestyleTabPanel(FreestyleActivity freestyleActivity, FreestyleParentView freestyleParentView) {
        super(freestyleActivity);
        this.freestyleActivity = freestyleActivity;
        this.parentView = freestyleParentView;
        initViews();
    }

    public int getTabState() {
        return this.tabState;
    }

    public void initViews() {
        // One host around the bottom container, shared by the background and group panels.
        this.panelHost = new PanelHost((ViewGroup) rootView.findViewById(ResourceIds.freestyle_panel_bottom_more));
        this.panels = new ArrayList();
        this.titles = new ArrayList();
        for (FilterItemInfo filterItemInfo : PhotoEditorLauncher.getConfig().getEditorConfig().getBackgroundTabs()) {
            if (filterItemInfo.getType() == 0) {
                BlurPanel blurPanel = new BlurPanel(this.freestyleActivity, this.parentView, this);
                this.blurPanel = blurPanel;
                this.panels.add(blurPanel);
            } else if (filterItemInfo.getType() == 1) {
                FreestyleBgPanel freestyleBgPanel = new FreestyleBgPanel(this.freestyleActivity, this.parentView, this, this.panelHost);
                this.bgPanel = freestyleBgPanel;
                this.panels.add(freestyleBgPanel);
            } else if (filterItemInfo.getType() == 2) {
                FreestyleGroupPanel freestyleGroupPanel = new FreestyleGroupPanel(this.freestyleActivity, this.parentView, this, this.panelHost);
                this.groupPanel = freestyleGroupPanel;
                this.panels.add(freestyleGroupPanel);
            }
            // A title is added for each config entry.
            this.titles.add(this.freestyleActivity.getString(filterItemInfo.getTitleRes()));
        }
        ExtendTabLayout extendTabLayout = (ExtendTabLayout) rootView.findViewById(ResourceIds.panel_tablayout);
        this.tabLayout = extendTabLayout;
        extendTabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int i) {
                View inflate = LayoutInflater.from(FreestyleTabPanel.this.freestyleActivity).inflate(ResourceIdsPrimary.item_bottom_tab, tab.view, false);
                ((TextView) inflate.findViewById(ResourceIds.main_tab)).setText(FreestyleTabPanel.this.titles.get(i));
                tab.setCustomView(inflate);
            }
        });
        this.tabLayout.setSelectedTabIndicator(new TabIndicator(this.freestyleActivity, DensityUtil.dp2px(this.freestyleActivity, 60.0f), DensityUtil.dp2px(this.freestyleActivity, 2.0f)));
        // 0 and 8 are View.VISIBLE and View.GONE: the tab strip is hidden when there is only one
        // page.
        this.tabLayout.setVisibility(this.panels.size() > 1 ? 0 : 8);
        this.viewPager = (NoScrollViewPager) rootView.findViewById(ResourceIds.panel_viewpager);
        this.viewPager.setAdapter(new PagerItemAdapter(this.freestyleActivity, this.panels, this.titles));
        this.viewPager.setScrollable(false);
        this.viewPager.setAnimation(false);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Styling runs after setupWithViewPager so that the tabs already exist.
        TabLayoutStyler.apply(this.tabLayout);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                FreestyleTabPanel.this.currentPanel = FreestyleTabPanel.this.panels.get(i);
                // Switching tabs closes the color picker, then updates the blur seek bar for the
                // newly current page.
                FreestyleTabPanel.this.freestyleActivity.hideColorPicker();
                FreestyleTabPanel.this.setShapePanelSelected(true);
            }
        });
        rootView.findViewById(ResourceIds.panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreestyleTabPanel.this.freestyleActivity.hideColorPicker();
                // Close defers to the activity's back handling after hiding the picker.
                FreestyleTabPanel.this.freestyleActivity.onBackPressed();
            }
        });
        // Opens on the second tab when there is more than one.
        this.currentPanel = this.panels.get(this.panels.size() <= 1 ? 0 : 1);
        this.viewPager.setCurrentItem(this.panels.indexOf(this.currentPanel));
    }

    public void applyShapeSelection(String path, boolean resetProgress) {
        BlurPanel blurPanel = this.blurPanel;
        if (blurPanel != null) {
            // Loads the blur image, then refreshes every page with state -3.
            blurPanel.loadBlurImage(path, resetProgress);
            refreshAllPanels(-3);
        }
    }

    public void showTextEdit(String groupName) {
        FreestyleGroupPanel freestyleGroupPanel = this.groupPanel;
        if (freestyleGroupPanel != null) {
            // Switches to the group tab first, then scrolls that panel to the named group.
            this.viewPager.setCurrentItem(this.panels.indexOf(freestyleGroupPanel));
            this.groupPanel.scrollToGroup(groupName);
        }
    }

    public void refreshTextPanel() {
        FreestyleGroupPanel freestyleGroupPanel = this.groupPanel;
        if (freestyleGroupPanel != null) {
            freestyleGroupPanel.refresh();
        }
    }

    public void setParentColor(int color) {
        // Sets the parent view's background color, then refreshes every page with state -2.
        this.parentView.setColorBg(color, true);
        refreshAllPanels(-2);
    }

    public void refreshAllPanels(int state) {
        this.tabState = state;
        // tabState is set before the loop so each refreshed page can read the new code; every page
        // is refreshed, visible or not.
        for (BaseEditorPanel refresh : this.panels) {
            refresh.refresh();
        }
    }

    public void setShapePanelSelected(boolean selected) {
        BlurPanel blurPanel = this.blurPanel;
        if (blurPanel != null) {
            // The requested state applies only when blur is the current page; otherwise its seek
            // bar is hidden.
            if (this.currentPanel == blurPanel) {
                blurPanel.updateBlurSeekBar(selected);
            } else {
                blurPanel.updateBlurSeekBar(false);
            }
        }
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(this.freestyleActivity, 152.0f);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.panel_freestyle_tab;
    }

    @Override
    public void onPanelHidden() {
        // Hiding the panel hides the blur seek bar.
        setShapePanelSelected(false);
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public boolean handleBack() {
        // Back goes to the page the pager shows at this moment, not to the currentPanel field.
        return this.panels.get(this.viewPager.getCurrentItem()).handleBackPressed();
    }

    @Override
    public void onPanelShown() {
        BlurPanel blurPanel = this.blurPanel;
        if (blurPanel != null) {
            // Recent images are reloaded on each show before the blur seek bar is updated.
            blurPanel.refreshRecentImages();
            setShapePanelSelected(true);
        }
    }
}
