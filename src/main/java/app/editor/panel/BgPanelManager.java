/*
 * Builds the background editor's tab area and routes outside requests to its tab panels. Tabs come
 * from the editor config's background tab list: type 0 creates an ImagePanel, type 1 a
 * BackgroundPanel and type 2 a BgGroupPanel, each given this manager. The manager holds one result
 * code naming the background kind currently confirmed; option panels set it, and every change
 * refreshes all tab panels so their checked state follows. The search, clear and refresh methods
 * reach a panel only when its tab type was configured and do nothing otherwise.
 */
package app.editor.panel;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.FilterItemInfo;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import app.util.TabLayoutStyler;
import indicator.TabIndicator;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the background option tabs and keeps the code of the chosen background kind.
 */
public class BgPanelManager {
    /**
     * Starts at -5 until a panel sets a code; group image panels write non-negative group indexes,
     * while other kinds write negative codes such as -3, -7, -8 and -9.
     */
    private int resultCode = -5;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private BaseEditorPanel currentPanel;
    private List<BaseEditorPanel> panels;
    private List<String> titles;

    /**
     * Each of these three stays null unless its tab type appears in the config, which is why the
     * public methods check for null.
     */
    private BackgroundPanel adjustPanel;
    private BgGroupPanel backgroundPanel;
    private ImagePanel effectPanel;
    private View rootView;
    private MultiFitActivity activity;
    private BgState callback;
    private OverlayHolder listener;

    public BgPanelManager(final MultiFitActivity activity, BgState callback, OverlayHolder listener) {
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_fragment, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Consumes touches so they do not reach views behind the panel.
                return true;
            }
        });
        rootView.findViewById(Ids.seek_background).setVisibility(View.GONE);
        panels = new ArrayList<>();
        titles = new ArrayList<>();
        for (FilterItemInfo item : PhotoEditorLauncher.getConfig().getEditorConfig().getBackgroundTabs()) {
            if (item.getType() == 0) {
                effectPanel = new ImagePanel(activity, callback, this);
                panels.add(effectPanel);
            } else if (item.getType() == 1) {
                adjustPanel = new BackgroundPanel(activity, callback, this, listener);
                panels.add(adjustPanel);

            } else if (item.getType() == 2) {
                backgroundPanel = new BgGroupPanel(activity, callback, this, listener);
                panels.add(backgroundPanel);
            }
            // Added for each config item whatever its type; the tab at a position reads its text
            // from titles at that same position.
            titles.add(activity.getString(item.getTitleRes()));
        }

        tabLayout = rootView.findViewById(Ids.bottom_tab);
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View view = LayoutInflater.from(activity).inflate(Layouts.custom_tab, tab.view, false);
                TextView title = view.findViewById(Ids.tab_title);
                title.setText(titles.get(position));
                tab.setCustomView(view);
            }
        });
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60.0F), DensityUtil.dp2px(activity, 2.0F)));
        // The tab strip is hidden when only one panel exists.
        tabLayout.setVisibility(panels.size() > 1 ? View.VISIBLE : View.GONE);

        viewPager = rootView.findViewById(Ids.view_pager);
        viewPager.setAdapter(new PagerItemAdapter(activity, panels, titles));
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.apply(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tracks the visible panel so updateEffectVisibility can show the effect seek bar
                // only on its own tab.
                currentPanel = panels.get(position);
                updateEffectVisibility(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the second panel when there are two or more, otherwise on the first; with three
        // tabs, position 1 is shown. currentPanel is assigned directly here too. With no
        // recognised tab type, panels.get(0) throws.
        viewPager.setCurrentItem(panels.indexOf(currentPanel = panels.get(panels.size() > 1 ? 1 : 0)));
    }

    public void addTo(FrameLayout container) {
        container.addView(rootView);
    }

    public void bringToFront(FrameLayout container) {
        container.bringChildToFront(rootView);
    }

    public int getResultCode() {
        return resultCode;
    }

    public void searchEffect(String query, boolean openAll) {
        if (effectPanel != null) {
            effectPanel.loadImage(query, openAll);
            // The effect kind code is set after the query is handed to the effect panel, and
            // setting it refreshes all panels.
            setResultCode(-3);
        }
    }

    public void searchBackground(String groupName) {
        if (backgroundPanel != null) {
            // Switches to the group tab before opening the group; nothing opens if the groups have
            // not loaded or no name matches.
            viewPager.setCurrentItem(panels.indexOf(backgroundPanel));
            backgroundPanel.selectGroupByName(groupName);
        }
    }

    public void clearEffect() {
        if (effectPanel != null) {
            effectPanel.refreshThumbnails();
        }
    }

    public void refreshBackground() {
        if (backgroundPanel != null) {
            backgroundPanel.refresh();
        }
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // Each change refreshes every panel, which for BgGroupPanel means reloading its data.
        for (BaseEditorPanel panel : panels) {
            panel.refresh();
        }
    }

    public void updateEffectVisibility(boolean visible) {
        if (effectPanel != null) {
            // The seek bar can be visible only while the effect tab is current; on any other tab
            // it is hidden whatever visible says.
            if (currentPanel == effectPanel) {
                effectPanel.updateSeekBarVisibility(visible);
            } else {
                effectPanel.updateSeekBarVisibility(false);
            }
        }
    }
}
