/*
 * Hosts the filter, adjust and glitch editor panels as pages behind a tab bar. initViews creates
 * the three panels once, and setMode must run after it. setMode picks which panels appear and in
 * what order, and chooses the start page: modes 100-102 use the configured filter tabs and modes
 * 103-105 use one panel. currentPanel is set by setMode and by page selection, and it routes back
 * presses and the show and hide callbacks. Visibility goes through instanceof checks because each
 * panel type exposes its own method. Showing this panel turns off swapping in the template view
 * and refreshes every panel; hiding it turns swapping back on.
 */
package photoeditor.template.panel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.FilterItemInfo;
import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import resources.ResourceStrings;
import app.util2.DensityUtil;
import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.template.TemplateViewGroup;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;
import indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditPanelTabs extends BasePanel implements View.OnClickListener {
    /**
     * Kept parallel with panelTitles: entry i of each list describes the same tab and pager page.
     */
    private final List<BaseEditorPanel> panels = new ArrayList<>();
    private final List<String> panelTitles = new ArrayList<>();
    /**
     * Used by handleBack, onPanelShown and onPanelHidden, so it must be set by setMode before
     * those run.
     */
    private BaseEditorPanel currentPanel;
    private TemplateActivity activity;
    private TemplateViewGroup templateView;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager panelPager;
    /**
     * Each panel is created once and reused by every setMode call, so its state survives mode
     * changes.
     */
    private FilterPanel firstPanel;
    private AdjustPanel secondPanel;
    private GlitchPanel thirdPanel;

    public PhotoEditPanelTabs(TemplateActivity activity, TemplateViewGroup templateView) {
        super(activity);
        this.activity = activity;
        this.templateView = templateView;
        initViews();
    }

    public void initViews() {
        // The close button asks the activity to hide the edit panel.
        rootView.findViewById(ResourceIds.closeButton).setOnClickListener(this);
        tabLayout = rootView.findViewById(ResourceIds.tabLayout);
        panelPager = rootView.findViewById(ResourceIds.viewPager);

        firstPanel = new FilterPanel(activity, templateView);
        // AdjustPanel finds its controls in the activity's layout, so that layout must already be
        // set when this runs.
        secondPanel = new AdjustPanel(activity, templateView);
        thirdPanel = new GlitchPanel(activity, templateView);

        panelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page position indexes panels, which setMode fills in the same order it hands
                // to the pager adapter.
                currentPanel = panels.get(position);
                // Every panel is visited: the selected one is shown and the others are hidden, so
                // only one set of panel controls is visible at a time.
                for (BaseEditorPanel panel : panels) {
                    if (panel == currentPanel) {
                        if (panel instanceof FilterPanel) {
                            ((FilterPanel) panel).refreshPanelVisibility(false);
                        } else if (panel instanceof AdjustPanel) {
                            ((AdjustPanel) panel).setVisible(true);
                        } else if (panel instanceof GlitchPanel) {
                            ((GlitchPanel) panel).setPanelVisible(true);
                        }
                    } else {
                        if (panel instanceof FilterPanel) {
                            ((FilterPanel) panel).refreshPanelVisibility(false);
                        } else if (panel instanceof AdjustPanel) {
                            ((AdjustPanel) panel).setVisible(false);
                        } else if (panel instanceof GlitchPanel) {
                            ((GlitchPanel) panel).setPanelVisible(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setMode(int mode) {
        // Both lists are cleared first, so repeated calls rebuild the tabs instead of appending to
        // them.
        panels.clear();
        panelTitles.clear();
        // modes 100-102 show every configured tab, modes 103-105 show a single tab
        if (mode == 100 || mode == 101 || mode == 102) {
            for (FilterItemInfo itemInfo : PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs()) {
                // Config tab type 0 maps to the filter panel, 1 to adjust and 2 to glitch. The
                // title comes from each entry's own string resource.
                if (itemInfo.getType() == 0) {
                    panels.add(firstPanel);
                } else if (itemInfo.getType() == 1) {
                    panels.add(secondPanel);
                } else if (itemInfo.getType() == 2) {
                    panels.add(thirdPanel);
                }
                panelTitles.add(activity.getString(itemInfo.getTitleRes()));
            }
        } else if (mode == 103) {
            panels.add(firstPanel);
            panelTitles.add(activity.getString(ResourceStrings.filter));
        } else if (mode == 104) {
            panels.add(secondPanel);
            panelTitles.add(activity.getString(ResourceStrings.adjust));
        } else if (mode == 105) {
            panels.add(thirdPanel);
            panelTitles.add(activity.getString(ResourceStrings.glitch));
        }

        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View tabIconLayout = LayoutInflater.from(activity).inflate(
                        ResourceIdsPrimary.tabItem, tab.view, false);
                TextView iconTextView = tabIconLayout.findViewById(ResourceIds.tabTitle);
                iconTextView.setText(panelTitles.get(position));
                // A single tab is shown as a plain heading in white 16 sp text with no background.
                if (panels.size() == 1) {
                    iconTextView.setTextColor(Color.WHITE);
                    iconTextView.setTextSize(16);
                    tabIconLayout.setBackground(null);
                }
                tab.setCustomView(tabIconLayout);
            }
        });
        // The indicator, sized from 60 dp and 2 dp, is drawn only when there is more than one tab;
        // otherwise a fully transparent ColorDrawable hides it.
        if (panels.size() > 1) {
            tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 2)));
        } else {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(0));
        }

        // A new adapter is built on each call, and the tabs are bound after it so they are created
        // from the current pages.
        PagerItemAdapter pagerAdapter = new PagerItemAdapter(activity, panels, panelTitles);
        panelPager.setAdapter(pagerAdapter);
        panelPager.setScrollable(false);
        panelPager.setAnimation(false);
        tabLayout.setupWithViewPager(panelPager);
        // Modes 100 and 103 open on the filter panel, 101 and 104 on adjust, and 102 and 105 on
        // glitch. For example, mode 101 with config types 0, 1, 2 selects page 1.
        if (mode == 100) {
            currentPanel = firstPanel;
            panelPager.setCurrentItem(panels.indexOf(firstPanel));
        } else if (mode == 101) {
            currentPanel = secondPanel;
            panelPager.setCurrentItem(panels.indexOf(secondPanel));
        } else if (mode == 102) {
            currentPanel = thirdPanel;
            panelPager.setCurrentItem(panels.indexOf(thirdPanel));
        } else if (mode == 103) {
            currentPanel = firstPanel;
            panelPager.setCurrentItem(panels.indexOf(firstPanel));
        } else if (mode == 104) {
            currentPanel = secondPanel;
            panelPager.setCurrentItem(panels.indexOf(secondPanel));
        } else if (mode == 105) {
            currentPanel = thirdPanel;
            panelPager.setCurrentItem(panels.indexOf(thirdPanel));
        }
    }

    @Override
    public int getPanelHeight() {
        // A fixed height of 148 dp, converted to pixels for the device density.
        return DensityUtil.dp2px(activity, 148f);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.templateEditPanel;
    }

    @Override
    public void onPanelHidden() {
        templateView.setSwapEnabled(true);
        // The filter panel is closed through its back handling. The adjust and glitch panels have
        // their controls hidden, because those controls are not inside the pager page.
        if (currentPanel instanceof FilterPanel) {
            currentPanel.handleBackPressed();
        } else if (currentPanel instanceof AdjustPanel) {
            ((AdjustPanel) currentPanel).setVisible(false);
        } else if (currentPanel instanceof GlitchPanel) {
            ((GlitchPanel) currentPanel).setPanelVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        activity.hideEditPanel();
    }

    @Override
    public boolean handleBack() {
        // The current panel decides whether the back press is consumed, and its result is returned
        // unchanged.
        return currentPanel.handleBackPressed();
    }

    @Override
    public void onPanelShown() {
        templateView.setSwapEnabled(false);
        // All panels are refreshed, not just the current one, so switching tabs later shows the
        // current photo's state.
        for (BaseEditorPanel panel : panels) {
            panel.refresh();
        }
        // Only the adjust and glitch panels need their controls shown again, because onPanelHidden
        // hid them.
        if (currentPanel instanceof AdjustPanel) {
            ((AdjustPanel) currentPanel).setVisible(true);
        } else if (currentPanel instanceof GlitchPanel) {
            ((GlitchPanel) currentPanel).setPanelVisible(true);
        }
    }
}
