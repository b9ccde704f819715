/*
 * Hosts the filter, adjust and glitch panels as pages of a pager that cannot be swiped, with a tab
 * strip above it. The three sub-panels are created once in initTabs and reused. setupPages
 * rebuilds the page and title lists for a type code: 100 to 102 show the tabs from the editor
 * config, and 103 to 105 show one page. The page listener and the show and hide hooks tell each
 * sub-panel whether its seek controls should be visible, and back is delegated to the current
 * page.
 */
package app.stitch.panel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.panel.BasePanel;
import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import indicator.TabIndicator;
import app.util2.DensityUtil;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabPanel extends BasePanel implements View.OnClickListener {

    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Page shown now; it is null until setupPages runs with a code from 100 to 105.
     */
    private BaseEditorPanel currentPanel;
    /**
     * panels and titles are parallel lists, where the same index is the same page; setupPages
     * clears and refills both.
     */
    private final List<BaseEditorPanel> panels = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private FilterPanel filterPanel;
    private AdjustPanel adjustPanel;
    private GlitchPanel glitchPanel;
    private StitchActivity activity;
    private StitchView stitchView;


    public TabPanel(StitchActivity activity, StitchView stitchView) {
        super(activity);
        this.activity = activity;
        this.stitchView = stitchView;
        initTabs();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layout_filter_panel;
    }

    public void initTabs() {
        contentView.findViewById(ResourceIds.fragment_tab_panel_apply).setOnClickListener(this);

        tabLayout = contentView.findViewById(ResourceIds.fragment_filter_panel_tab);
        viewPager = contentView.findViewById(ResourceIds.fragment_filter_panel_vp);

        // Built once here and shared by every later setupPages call, so each panel keeps its
        // selection state between setups.
        filterPanel = new FilterPanel(activity, stitchView);
        adjustPanel = new AdjustPanel(activity, stitchView);
        glitchPanel = new GlitchPanel(activity, stitchView);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's adjust or glitch controls are shown and every other page's
                // are hidden. The filter page's seek bar is hidden in both branches and appears
                // only after a filter pick.
                currentPanel = panels.get(position);
                for (BaseEditorPanel editorPanel : panels) {
                    if (editorPanel == currentPanel) {
                        if (editorPanel instanceof FilterPanel) {
                            ((FilterPanel) editorPanel).setConfirmVisible(false);
                        } else if (editorPanel instanceof AdjustPanel) {
                            ((AdjustPanel) editorPanel).setContainerVisible(true);
                        } else if (editorPanel instanceof GlitchPanel) {
                            ((GlitchPanel) editorPanel).setContainerVisible(true);
                        }
                    } else {
                        if (editorPanel instanceof FilterPanel) {
                            ((FilterPanel) editorPanel).setConfirmVisible(false);
                        } else if (editorPanel instanceof AdjustPanel) {
                            ((AdjustPanel) editorPanel).setContainerVisible(false);
                        } else if (editorPanel instanceof GlitchPanel) {
                            ((GlitchPanel) editorPanel).setContainerVisible(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setupPages(int selectedType) {
        panels.clear();
        titles.clear();

        // 100-102 show every configured tab, 103-105 a single one
        if (selectedType == 100 || selectedType == 101 || selectedType == 102) {
            // Config tab types map 0 to filter, 1 to adjust and 2 to glitch, and each tab adds its
            // title.
            for (FilterItemInfo info : PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs()) {
                if (info.getType() == 0) {
                    panels.add(filterPanel);
                } else if (info.getType() == 1) {
                    panels.add(adjustPanel);
                } else if (info.getType() == 2) {
                    panels.add(glitchPanel);
                }
                titles.add(activity.getString(info.getTitleRes()));
            }
        } else if (selectedType == 103) {
            panels.add(filterPanel);
            titles.add(activity.getString(ResourceIds2.tab_filter));
        } else if (selectedType == 104) {
            panels.add(adjustPanel);
            titles.add(activity.getString(ResourceIds2.tab_adjust));
        } else if (selectedType == 105) {
            panels.add(glitchPanel);
            titles.add(activity.getString(ResourceIds2.tab_glitch));
        }

        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View customView = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_tab_icon, tab.view, false);
                TextView textView = customView.findViewById(ResourceIds.item_action_title);
                textView.setText(titles.get(position));
                // With a single page the title is drawn white at 16 sp with no background, and the
                // indicator below is transparent.
                if (panels.size() == 1) {
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(16f);
                    customView.setBackground(null);
                }
                tab.setCustomView(customView);
            }
        });

        if (panels.size() > 1) {
            tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp(activity, 60), DensityUtil.dp(activity, 2)));
        } else {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        }

        PagerItemAdapter filterSetAdapter = new PagerItemAdapter(activity, panels, titles);
        viewPager.setAdapter(filterSetAdapter);
        // Swiping is disabled, so pages change only through tab selection or setCurrentItem.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);

        // The page is found by position in the built list. For example, type 101 with config tabs
        // filter, adjust, glitch selects index 1.
        if (selectedType == 100) {
            currentPanel = filterPanel;
            viewPager.setCurrentItem(panels.indexOf(currentPanel));
        } else if (selectedType == 101) {
            currentPanel = adjustPanel;
            viewPager.setCurrentItem(panels.indexOf(currentPanel));
        } else if (selectedType == 102) {
            currentPanel = glitchPanel;
            viewPager.setCurrentItem(panels.indexOf(currentPanel));
        } else if (selectedType == 103) {
            currentPanel = filterPanel;
            viewPager.setCurrentItem(panels.indexOf(currentPanel));
        } else if (selectedType == 104) {
            currentPanel = adjustPanel;
            viewPager.setCurrentItem(panels.indexOf(currentPanel));
        } else if (selectedType == 105) {
            currentPanel = glitchPanel;
            viewPager.setCurrentItem(panels.indexOf(currentPanel));
        }
    }

    @Override
    public int getPanelHeight() {
        // Fixed height of 148 dp, converted to pixels.
        return DensityUtil.dp(activity, 148);
    }

    @Override
    public void onPanelShown() {
        // Every page reloads state for the current photo. Then only the current adjust or glitch
        // page shows its controls, while the filter page's stay hidden after its refresh.
        for (BaseEditorPanel panel : panels) {
            panel.refresh();
        }
        if (currentPanel instanceof AdjustPanel) {
            ((AdjustPanel) currentPanel).setContainerVisible(true);
        } else if (currentPanel instanceof GlitchPanel) {
            ((GlitchPanel) currentPanel).setContainerVisible(true);
        }
    }

    @Override
    public void onPanelHidden() {
        // For the filter page, hiding goes through its back handling, which closes an open filter
        // list and hides its seek bar.
        if (currentPanel instanceof FilterPanel) {
            ((FilterPanel) currentPanel).handleBackPressed();
        } else if (currentPanel instanceof AdjustPanel) {
            ((AdjustPanel) currentPanel).setContainerVisible(false);
        } else if (currentPanel instanceof GlitchPanel) {
            ((GlitchPanel) currentPanel).setContainerVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        activity.closeTool();
    }

    @Override
    public boolean handleBack() {
        // Relies on setupPages having set currentPanel; the current page decides whether back is
        // consumed.
        return currentPanel.handleBackPressed();
    }
}
