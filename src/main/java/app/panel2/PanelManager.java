/*
 * Hosts the filter, adjust and glitch panels in a pager that cannot be swiped, with a tab strip,
 * inside the filter layout. The three panels are built once in the constructor and reused.
 * setupTabs(tool) rebuilds the parallel panels and tabTitles lists from a tool code and, for some
 * codes, the editor configuration. It then installs a fresh adapter and selects the starting page.
 * Selecting a page makes that panel current and shows only its extra controls. currentPanel stays
 * null until setupTabs gets a code from 100 to 105 or a page is selected, and canHandleBack needs
 * it set.
 */
package app.panel2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

public class PanelManager implements View.OnClickListener {
    private PhotoEditorActivity activity;
    private StickerView stickerView;
    private ViewGroup rootView;
    private NoScrollViewPager viewPager;
    private ExtendTabLayout tabLayout;
    /**
     * Parallel to tabTitles: index i of both describes tab i; both are cleared and rebuilt on
     * every setupTabs.
     */
    private List<BaseEditorPanel> panels = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private BaseEditorPanel currentPanel;

    private FilterPanel firstPanel;
    private AdjustPanel adjustPanel;
    /**
     * The field named filterPanel holds the GlitchPanel instance, and firstPanel holds the
     * FilterPanel.
     */
    private GlitchPanel filterPanel;

    public PanelManager(PhotoEditorActivity activity, View root, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
        rootView = root.findViewById(ResourceIds.filter_layout);
        // Returning true consumes every touch on the layout, so touches do not reach views behind
        // it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        // Only the back button is registered, so onClick needs no id check.
        rootView.findViewById(ResourceIds.filter_back).setOnClickListener(this);
        tabLayout = rootView.findViewById(ResourceIds.tab_layout);
        viewPager = rootView.findViewById(ResourceIds.view_pager);

        firstPanel = new FilterPanel(activity, root, stickerView);
        adjustPanel = new AdjustPanel(activity, root, stickerView);
        filterPanel = new GlitchPanel(activity, root, stickerView);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions map one-to-one onto panels, because the adapter is built from
                // that list.
                currentPanel = panels.get(position);
                updatePanelVisibility(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * When visible, only the current panel shows its controls: an AdjustPanel toggles its seek
     * controls and a GlitchPanel its edit controls. A FilterPanel gets setApplyVisible(false) in
     * every branch. When not visible, every panel's controls are hidden.
     */
    private void updatePanelVisibility(boolean visible) {
        if (visible) {
            for (BaseEditorPanel panel : panels) {
                if (panel == currentPanel) {
                    if (panel instanceof FilterPanel) {
                        ((FilterPanel) panel).setApplyVisible(false);
                    } else if (panel instanceof AdjustPanel) {
                        ((AdjustPanel) panel).setPanelVisible(true);
                    } else if (panel instanceof GlitchPanel) {
                        ((GlitchPanel) panel).setEditVisible(true);
                    }
                } else {
                    if (panel instanceof FilterPanel) {
                        ((FilterPanel) panel).setApplyVisible(false);
                    } else if (panel instanceof AdjustPanel) {
                        ((AdjustPanel) panel).setPanelVisible(false);
                    } else if (panel instanceof GlitchPanel) {
                        ((GlitchPanel) panel).setEditVisible(false);
                    }
                }
            }
        } else {
            for (BaseEditorPanel panel : panels) {
                if (panel instanceof FilterPanel) {
                    ((FilterPanel) panel).setApplyVisible(false);
                } else if (panel instanceof AdjustPanel) {
                    ((AdjustPanel) panel).setPanelVisible(false);
                } else if (panel instanceof GlitchPanel) {
                    ((GlitchPanel) panel).setEditVisible(false);
                }
            }
        }
    }

    public boolean isPanelShown() {
        return rootView != null && rootView.isShown();
    }

    public boolean canHandleBack() {
        // Needs currentPanel to be set by setupTabs or a page selection first.
        return currentPanel.handleBackPressed();
    }

    public void setupTabs(int tool) {
        panels.clear();
        tabTitles.clear();
        // Codes 100 to 102 build one tab per configured filter tab; codes 103 to 105 build a
        // single tab; any other code leaves both lists empty.
        if (tool == 100 || tool == 101 || tool == 102) {
            List<FilterItemInfo> filterItemInfos = PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs();
            for (FilterItemInfo filter : filterItemInfos) {
                int type = filter.getType();
                // Config type 0 maps to the FilterPanel, 1 to the AdjustPanel and 2 to the
                // GlitchPanel.
                if (type == 0) {
                    panels.add(firstPanel);
                } else if (type == 1) {
                    panels.add(adjustPanel);
                } else if (type == 2) {
                    panels.add(filterPanel);
                }
                tabTitles.add(this.activity.getString(filter.getTitleRes()));
            }
        } else {
            if (tool == 103) {
                panels.add(firstPanel);
                tabTitles.add(activity.getString(ResourceIds2.filter_title));
            } else if (tool == 104) {
                panels.add(adjustPanel);
                tabTitles.add(activity.getString(ResourceIds2.adjust_title));
            } else if (tool == 105) {
                panels.add(filterPanel);
                tabTitles.add(activity.getString(ResourceIds2.effect_title));
            }
        }

        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View tabView = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_filter_tab, tab.view, false);
                TextView tabTextView = tabView.findViewById(ResourceIds.tab_text);
                tabTextView.setText(tabTitles.get(position));
                // A lone tab is drawn as a plain white 16sp title with no background, and the
                // indicator below is made transparent.
                if (panels.size() == 1) {
                    tabTextView.setTextColor(Color.WHITE);
                    tabTextView.setTextSize(16);
                    tabView.setBackground(null);
                }
                tab.setCustomView(tabView);
            }
        });

        if (panels.size() > 1) {
            tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60),
                    DensityUtil.dp2px(activity, 2)));
        } else {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        }

        // A fresh adapter is built on each call from the lists just filled.
        PagerItemAdapter pagerItemAdapter = new PagerItemAdapter(activity, panels, tabTitles);
        viewPager.setAdapter(pagerItemAdapter);
        // Swiping is off, so the page changes only through tab taps or setCurrentItem.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);

        // currentPanel is set directly as well as through the pager. For codes 100 to 102, indexOf
        // returns -1 if the configuration did not include that panel.
        if (tool == 100) {
            currentPanel = firstPanel;
            viewPager.setCurrentItem(panels.indexOf(firstPanel));
        } else if (tool == 101) {
            currentPanel = adjustPanel;
            viewPager.setCurrentItem(panels.indexOf(adjustPanel));
        } else if (tool == 102) {
            currentPanel = filterPanel;
            viewPager.setCurrentItem(panels.indexOf(filterPanel));
        } else if (tool == 103) {
            currentPanel = firstPanel;
            viewPager.setCurrentItem(panels.indexOf(firstPanel));
        } else if (tool == 104) {
            currentPanel = adjustPanel;
            viewPager.setCurrentItem(panels.indexOf(adjustPanel));
        } else if (tool == 105) {
            currentPanel = filterPanel;
            viewPager.setCurrentItem(panels.indexOf(filterPanel));
        }
    }

    /**
     * The root's visibility is set first, then each panel's own controls follow through
     * updatePanelVisibility.
     */
    public void setPanelVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        updatePanelVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // The back button goes through the activity's back handling, the same path as the system
        // back key.
        activity.onBackPressed();
    }
}
