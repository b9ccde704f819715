/*
 * Tab host for the filter, adjust and glitch panels over a pager that does not swipe. initViews
 * creates the three panels once. Each setMode call then rebuilds the tab list, adapter and
 * starting page from the mode, so the panels keep their state across modes. Because each
 * sub-panel's seek bar or control row sits outside the pager, page changes, onHide and onRefresh
 * show or hide those controls for the current panel. Back presses go to the current panel, so
 * setMode must have run before back is pressed.
 */
package app.editor.panel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import ui.background.BgState;
import app.panel.BasePanel;
import app.photo.config.FilterItemInfo;
import indicator.TabIndicator;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import res.ResourceLayouts;
import res.ResourceStrings;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果类型选择
 */
public class MultiFitTabPanel extends BasePanel implements View.OnClickListener {
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private final List<BaseEditorPanel> panels = new ArrayList<>();
    private BaseEditorPanel currentPanel;
    private MultiFitActivity activity;
    private BgState controller;
    private final List<String> tabTitles = new ArrayList<>();
    private FilterPanel filterPanel;
    private AdjustPanel overlayPanel;
    private GlitchPanel glitchPanel;
    public MultiFitTabPanel(MultiFitActivity activity, BgState controller) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        initViews();
    }

    public void initViews(){
        ImageView back = rootView.findViewById(ResourceIds.closeButton);
        back.setOnClickListener(this);
        tabLayout = rootView.findViewById(ResourceIds.tabLayout);
        viewPager = rootView.findViewById(ResourceIds.viewPager);
        // All three panels share the activity and the BgState controller, and each loads its
        // initial state from it in its own constructor.
        filterPanel = new FilterPanel(activity, controller);
        overlayPanel = new AdjustPanel(activity, controller);
        glitchPanel = new GlitchPanel(activity, controller);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change hides the controls of the panels not shown. For the current
                // one, the filter seek bar still stays hidden until a filter is picked, the adjust
                // panel is shown, and the glitch bar appears if its selection is a ShaderFilter.
                currentPanel = panels.get(position);
                for (BaseEditorPanel panel : panels) {
                    if (panel == currentPanel) {
                        if (panel instanceof FilterPanel) {
                            ((FilterPanel) panel).setSeekBarVisible(false);
                        } else if (panel instanceof AdjustPanel) {
                            ((AdjustPanel) panel).setPanelVisible(true);
                        } else if (panel instanceof GlitchPanel) {
                            ((GlitchPanel) panel).setSeekBarVisible(true);
                        }
                    } else {
                        if (panel instanceof FilterPanel) {
                            ((FilterPanel) panel).setSeekBarVisible(false);
                        } else if (panel instanceof AdjustPanel) {
                            ((AdjustPanel) panel).setPanelVisible(false);
                        } else if (panel instanceof GlitchPanel) {
                            ((GlitchPanel) panel).setSeekBarVisible(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Modes 100 to 102 build tabs from the editor config and start on the filter, adjust or glitch
     * tab. Modes 103 to 105 show only that one panel. Any other mode leaves no panels and keeps
     * the old currentPanel.
     */
    public void setMode(int mode) {
        panels.clear();
        tabTitles.clear();
        // 100~102：按配置显示全部标签；103~105：只显示单个面板
        if (mode == 100 || mode == 101 || mode == 102) {
            List<FilterItemInfo> tabs = PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs();
            // Config type 0 maps to the filter panel, 1 to adjust and 2 to glitch, and the config
            // order becomes the tab order.
            for (FilterItemInfo info : tabs) {
                if (info.getType() == 0) {
                    panels.add(filterPanel);
                } else if (info.getType() == 1) {
                    panels.add(overlayPanel);
                } else if (info.getType() == 2) {
                    panels.add(glitchPanel);
                }
                tabTitles.add(activity.getString(info.getTitleRes()));
            }
        } else if (mode == 103){
            panels.add(filterPanel);
            tabTitles.add(activity.getString(ResourceStrings.filter));
        } else if (mode == 104) {
            panels.add(overlayPanel);
            tabTitles.add(activity.getString(ResourceStrings.adjust));
        } else if (mode == 105) {
            panels.add(glitchPanel);
            tabTitles.add(activity.getString(ResourceStrings.glitch));
        }
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View customView = LayoutInflater.from(activity).inflate(ResourceLayouts.tabItem, tab.view, false);
                TextView tabText = customView.findViewById(ResourceIds.tabTitle);
                tabText.setText(tabTitles.get(position));
                // With a single panel the tab reads as a plain title: white 16sp text with no
                // background, and below, a transparent indicator instead of the 60dp by 2dp bar.
                if (panels.size() == 1) {
                    tabText.setTextColor(Color.WHITE);
                    tabText.setTextSize(16);
                    customView.setBackground(null);
                }
                tab.setCustomView(customView);
            }
        });
        if (panels.size() > 1) {
            tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 2)));
        } else {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        }
        // A new adapter is made on every call so the pager matches the rebuilt panels list.
        PagerItemAdapter adapter = new PagerItemAdapter(activity, panels, tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        // currentPanel is set directly rather than left to the page listener. Example: if the
        // config tabs are filter then glitch and mode is 102, indexOf returns 1 and the pager
        // opens the second tab.
        if (mode == 100) {
            currentPanel = filterPanel;
            viewPager.setCurrentItem(panels.indexOf(filterPanel));
        } else if (mode == 101) {
            currentPanel = overlayPanel;
            viewPager.setCurrentItem(panels.indexOf(overlayPanel));
        } else if (mode == 102) {
            currentPanel = glitchPanel;
            viewPager.setCurrentItem(panels.indexOf(glitchPanel));
        } else if (mode == 103) {
            currentPanel = filterPanel;
            viewPager.setCurrentItem(panels.indexOf(filterPanel));
        } else if (mode == 104) {
            currentPanel = overlayPanel;
            viewPager.setCurrentItem(panels.indexOf(overlayPanel));
        } else if (mode == 105) {
            currentPanel = glitchPanel;
            viewPager.setCurrentItem(panels.indexOf(glitchPanel));
        }
    }

    @Override
    public int getPanelHeight() {
        // Fixed height of 148dp converted to pixels for the current density.
        return DensityUtil.dp2px(activity, 148);
    }

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.panelMultiFitTab;
    }

    @Override
    public void onHide() {
        // Hiding sends the filter panel back to its group list, while the adjust and glitch panels
        // only hide their controls.
        if (currentPanel instanceof FilterPanel) {
            currentPanel.onBackPressed();
        } else if (currentPanel instanceof AdjustPanel) {
            ((AdjustPanel) currentPanel).setPanelVisible(false);
        } else if (currentPanel instanceof GlitchPanel) {
            ((GlitchPanel) currentPanel).setSeekBarVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        activity.closeEditPanel();
    }

    @Override
    public boolean onBackPressed() {
        // currentPanel is null until setMode has picked one, so this must not run before setMode.
        return currentPanel.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Only panels in the current mode are refreshed. The current panel's controls are then
        // shown again, except the filter seek bar, which refresh leaves hidden.
        for (BaseEditorPanel panel : panels) {
            panel.refresh();
        }
        if (currentPanel instanceof AdjustPanel) {
            ((AdjustPanel) currentPanel).setPanelVisible(true);
        } else if (currentPanel instanceof GlitchPanel) {
            ((GlitchPanel) currentPanel).setSeekBarVisible(true);
        }
    }
}
