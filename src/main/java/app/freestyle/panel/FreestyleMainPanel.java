/*
 * Hosts the filter, adjust and glitch sub-panels as pages of a non-swiping pager with a tab strip.
 * showPanels(mode) rebuilds the pages: modes 100 to 102 use the configured filter tabs and select
 * one of them, while modes 103 to 105 show a single page. When a page is selected, only that
 * sub-panel's controls are shown and the others are hidden. Showing the panel refreshes every
 * page, hiding it tidies the current page, and back presses are forwarded to the current page.
 */
package app.freestyle.panel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.panel.BasePanel;
import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import indicator.TabIndicator;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FreestyleMainPanel extends BasePanel implements View.OnClickListener {
    /**
     * Set by showPanels and by page changes; handleBack dereferences it, so showPanels must run
     * before back is handled.
     */
    private BaseEditorPanel currentPanel;
    private FreestyleActivity freestyleActivity;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Parallel to titles: the tab at index i shows titles.get(i) for panels.get(i).
     */
    private final List<BaseEditorPanel> panels = new ArrayList();
    private final List<String> titles = new ArrayList();
    private FreeStyleView freeStyleView;
    private FreestyleFilterPanel filterPanel;
    private AdjustPanel adjustPanel;
    private GlitchPanel glitchPanel;

    public FreestyleMainPanel(FreestyleActivity freestyleActivity, FreeStyleView freeStyleView) {
        super(freestyleActivity);
        this.freestyleActivity = freestyleActivity;
        this.freeStyleView = freeStyleView;
        initViews();
    }

    public void initViews() {
        ((ImageView) rootView.findViewById(ResourceIds.main_panel_confirm)).setOnClickListener(this);
        this.tabLayout = (ExtendTabLayout) rootView.findViewById(ResourceIds.panel_tablayout);
        this.viewPager = (NoScrollViewPager) rootView.findViewById(ResourceIds.panel_viewpager);
        // The three sub-panels are created once and reused by every showPanels call.
        this.filterPanel = new FreestyleFilterPanel(this.freestyleActivity, this.freeStyleView);
        this.adjustPanel = new AdjustPanel(this.freestyleActivity, this.freeStyleView);
        this.glitchPanel = new GlitchPanel(this.freestyleActivity, this.freeStyleView);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // The filter seek bar is hidden whether or not its page is selected; the adjust
                // container and glitch seek bar are shown only on their own page.
                FreestyleMainPanel.this.currentPanel = FreestyleMainPanel.this.panels.get(i);
                for (BaseEditorPanel basePanel : FreestyleMainPanel.this.panels) {
                    if (basePanel == FreestyleMainPanel.this.currentPanel) {
                        if (basePanel instanceof FreestyleFilterPanel) {
                            ((FreestyleFilterPanel) basePanel).setSeekBarVisible(false);
                        } else if (basePanel instanceof AdjustPanel) {
                            ((AdjustPanel) basePanel).setContainerVisible(true);
                        } else if (basePanel instanceof GlitchPanel) {
                            ((GlitchPanel) basePanel).setSeekBarVisible(true);
                        }
                    } else if (basePanel instanceof FreestyleFilterPanel) {
                        ((FreestyleFilterPanel) basePanel).setSeekBarVisible(false);
                    } else if (basePanel instanceof AdjustPanel) {
                        ((AdjustPanel) basePanel).setContainerVisible(false);
                    } else if (basePanel instanceof GlitchPanel) {
                        ((GlitchPanel) basePanel).setSeekBarVisible(false);
                    }
                }
            }
        });
    }

    public void showPanels(int mode) {
        // Both lists are cleared so repeated calls rebuild rather than append.
        this.panels.clear();
        this.titles.clear();
        // 100-102 show all configured tabs, 103-105 show a single tab.
        if (mode == 100 || mode == 101 || mode == 102) {
            for (FilterItemInfo filterItemInfo : PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs()) {
                // Config type 0 maps to filter, 1 to adjust and 2 to glitch.
                if (filterItemInfo.getType() == 0) {
                    this.panels.add(this.filterPanel);
                } else if (filterItemInfo.getType() == 1) {
                    this.panels.add(this.adjustPanel);
                } else if (filterItemInfo.getType() == 2) {
                    this.panels.add(this.glitchPanel);
                }
                // A title is added for each config entry.
                this.titles.add(this.freestyleActivity.getString(filterItemInfo.getTitleRes()));
            }
        } else if (mode == 103) {
            this.panels.add(this.filterPanel);
            this.titles.add(this.freestyleActivity.getString(ResourceIds2.filter));
        } else if (mode == 104) {
            this.panels.add(this.adjustPanel);
            this.titles.add(this.freestyleActivity.getString(ResourceIds2.adjust));
        } else if (mode == 105) {
            this.panels.add(this.glitchPanel);
            this.titles.add(this.freestyleActivity.getString(ResourceIds2.glitch));
        }
        this.tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int i) {
                View inflate = LayoutInflater.from(FreestyleMainPanel.this.freestyleActivity).inflate(ResourceIdsPrimary.item_bottom_tab, tab.view, false);
                TextView textView = (TextView) inflate.findViewById(ResourceIds.main_tab);
                textView.setText(FreestyleMainPanel.this.titles.get(i));
                // With one page the tab reads as a plain heading: white 16sp text with no
                // background.
                if (FreestyleMainPanel.this.panels.size() == 1) {
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(16.0f);
                    inflate.setBackground(null);
                }
                tab.setCustomView(inflate);
            }
        });
        // A 60dp by 2dp indicator is used only with several tabs; a single tab gets a transparent
        // ColorDrawable(0).
        if (this.panels.size() > 1) {
            this.tabLayout.setSelectedTabIndicator(new TabIndicator(this.freestyleActivity, DensityUtil.dp2px(this.freestyleActivity, 60.0f), DensityUtil.dp2px(this.freestyleActivity, 2.0f)));
        } else {
            this.tabLayout.setSelectedTabIndicator(new ColorDrawable(0));
        }
        // A new adapter is built on each call from the freshly filled lists.
        this.viewPager.setAdapter(new PagerItemAdapter(this.freestyleActivity, this.panels, this.titles));
        this.viewPager.setScrollable(false);
        this.viewPager.setAnimation(false);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // For example, mode 101 with configured tabs filter, adjust selects adjustPanel on page 1.
        // A mode outside 100 to 105 leaves both lists empty and currentPanel unchanged.
        if (mode == 100) {
            this.currentPanel = this.filterPanel;
            this.viewPager.setCurrentItem(this.panels.indexOf(this.filterPanel));
        } else if (mode == 101) {
            this.currentPanel = this.adjustPanel;
            this.viewPager.setCurrentItem(this.panels.indexOf(this.adjustPanel));
        } else if (mode == 102) {
            this.currentPanel = this.glitchPanel;
            this.viewPager.setCurrentItem(this.panels.indexOf(this.glitchPanel));
        } else if (mode == 103) {
            this.currentPanel = this.filterPanel;
            this.viewPager.setCurrentItem(this.panels.indexOf(this.filterPanel));
        } else if (mode == 104) {
            this.currentPanel = this.adjustPanel;
            this.viewPager.setCurrentItem(this.panels.indexOf(this.adjustPanel));
        } else if (mode == 105) {
            this.currentPanel = this.glitchPanel;
            this.viewPager.setCurrentItem(this.panels.indexOf(this.glitchPanel));
        }
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(this.freestyleActivity, 148.0f);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.panel_freestyle_main;
    }

    @Override
    public void onPanelHidden() {
        // The filter page is closed through its back handling, which returns it to the group list
        // when its filter list is open.
        BaseEditorPanel baseEditorPanel = this.currentPanel;
        if (baseEditorPanel instanceof FreestyleFilterPanel) {
            baseEditorPanel.handleBackPressed();
        } else if (baseEditorPanel instanceof AdjustPanel) {
            ((AdjustPanel) baseEditorPanel).setContainerVisible(false);
        } else if (baseEditorPanel instanceof GlitchPanel) {
            ((GlitchPanel) baseEditorPanel).setSeekBarVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The confirm button only dismisses the panel; edits were already applied as they were
        // made.
        this.freestyleActivity.dismissCurrentPanel();
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public boolean handleBack() {
        // Returns whether the current page consumed the back press.
        return this.currentPanel.handleBackPressed();
    }

    @Override
    public void onPanelShown() {
        // Every page is refreshed, then only the current page's controls are shown; the filter
        // seek bar stays hidden after its refresh.
        for (BaseEditorPanel refresh : this.panels) {
            refresh.refresh();
        }
        BaseEditorPanel baseEditorPanel = this.currentPanel;
        if (baseEditorPanel instanceof AdjustPanel) {
            ((AdjustPanel) baseEditorPanel).setContainerVisible(true);
        } else if (baseEditorPanel instanceof GlitchPanel) {
            ((GlitchPanel) baseEditorPanel).setSeekBarVisible(true);
        }
    }
}
