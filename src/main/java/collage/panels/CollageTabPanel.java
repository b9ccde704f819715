/*
 * Hosts a bottom panel that shows a collage's filter, adjust and glitch editing pages as tabs over
 * a pager. setupTabs picks which pages and titles exist from a mode number, builds the tabs and
 * selects the starting page. After that, the page-change listener and onShow/onHide turn each
 * page's own controls on or off, so that only the selected page shows them. The pages, titles and
 * currentPage fields are shared by all of these methods. handleBack and onHide act on currentPage,
 * so setupTabs (or a page selection) must run before the panel is shown or backed out of. While
 * the panel is shown, photo swapping on the collage view is switched off.
 */
package collage.panels;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.FilterItemInfo;
import indicator.TabIndicator;
import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

public class CollageTabPanel extends BasePanel implements View.OnClickListener {
    private CollageActivity activity;
    private CollageView collageView;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * The page whose controls are live. It is set by setupTabs and by page selection, and read by
     * onShow, onHide and handleBack.
     */
    private BaseEditorPanel currentPage;

    /**
     * Kept in step with titles: titles.get(i) labels pages.get(i). Both lists are rebuilt by
     * setupTabs and read by the tab strategy and the pager adapter.
     */
    private final List<BaseEditorPanel> pages = new ArrayList();
    private final List<java.lang.String> titles = new ArrayList();

    /**
     * The three page instances are created once in initViews and reused; setupTabs only changes
     * which of them are in the pages list.
     */
    private FilterPanel filterPage;
    private AdjustPanel2 framePage;
    private GlitchPanel spacePage;

    public CollageTabPanel(CollageActivity paramCollageActivity, CollageView paramCollageView) {
        super(paramCollageActivity);
        this.activity = paramCollageActivity;
        this.collageView = paramCollageView;
        this.initViews();
    }

    public void initViews() {
        ((ImageView) this.contentView.findViewById(ResourceIds.btn_exit)).setOnClickListener(this);
        this.tabLayout = ((ExtendTabLayout) this.contentView.findViewById(ResourceIds.tab_layout));
        this.viewPager = ((NoScrollViewPager) this.contentView.findViewById(ResourceIds.view_pager));
        this.filterPage = new FilterPanel(this.activity, this.collageView);
        this.framePage = new AdjustPanel2(this.activity, this.collageView);
        this.spacePage = new GlitchPanel(this.activity, this.collageView);
        // Pager selection makes the new page currentPage. The adjust and glitch pages show their
        // controls only while selected and hide them otherwise. The filter page's seek bar is
        // hidden whether it is selected or not, so it comes back only through the filter page's
        // own handling.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = CollageTabPanel.this.pages.get(position);
                Iterator iterator = CollageTabPanel.this.pages.iterator();

                while (iterator.hasNext()) {
                    BaseEditorPanel menuPage = (BaseEditorPanel) iterator.next();
                    if (menuPage == currentPage) {
                        if (menuPage instanceof FilterPanel) {
                            ((FilterPanel) menuPage).setSeekBarVisible(false);
                        } else if (menuPage instanceof AdjustPanel2) {
                            ((AdjustPanel2) menuPage).setControlsVisible(true);
                        } else if (menuPage instanceof GlitchPanel) {
                            ((GlitchPanel) menuPage).setPanelVisible(true);
                        }
                    } else if (menuPage instanceof FilterPanel) {
                        ((FilterPanel) menuPage).setSeekBarVisible(false);
                    } else if (menuPage instanceof AdjustPanel2) {
                        ((AdjustPanel2) menuPage).setControlsVisible(false);
                    } else if (menuPage instanceof GlitchPanel) {
                        ((GlitchPanel) menuPage).setPanelVisible(false);
                    }
                }

            }
        });
    }

    /**
     * Modes 100, 101 and 102 build one tab for each configured filter tab (type 0 is the filter
     * page, 1 the adjust page, 2 the glitch page), then preselect the filter, adjust or glitch
     * page in that order. Modes 103, 104 and 105 show only that single page. For example, config
     * types [0, 2] with mode 102 give pages [filter, glitch] and select index 1. Any other mode
     * leaves both lists empty and currentPage unchanged.
     */
    public void setupTabs(int model) {
        // Clearing first makes a repeated call replace the tabs instead of adding to them.
        this.pages.clear();
        this.titles.clear();
        if (model == 100 || model == 101 || model == 102) {
            List<FilterItemInfo> filterMenuList = PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs();
            Iterator iterator = filterMenuList.iterator();

            while (iterator.hasNext()) {
                FilterItemInfo filterMenu = (FilterItemInfo) iterator.next();
                if (filterMenu.getType() == 0) {
                    this.pages.add(this.filterPage);
                } else if (filterMenu.getType() == 1) {
                    this.pages.add(this.framePage);
                } else if (filterMenu.getType() == 2) {
                    this.pages.add(this.spacePage);
                }

                this.titles.add(this.activity.getString(filterMenu.getTitleRes()));
            }
        } else if (model == 103) {
            this.pages.add(this.filterPage);
            this.titles.add(this.activity.getString(ResourceIds2.tab_filter));
        } else if (model == 104) {
            this.pages.add(this.framePage);
            this.titles.add(this.activity.getString(ResourceIds2.tab_adjust));
        } else if (model == 105) {
            this.pages.add(this.spacePage);
            this.titles.add(this.activity.getString(ResourceIds2.tab_glitch));
        }

        // The strategy inflates a custom tab view for each position and takes its label from
        // titles, so titles must already be filled when the tabs are configured.
        this.tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View tabItem = LayoutInflater.from(CollageTabPanel.this.activity).inflate(ResourceIdsPrimary.item_tab, tab.view, false);
                TextView titleText = (TextView) tabItem.findViewById(ResourceIds.tab_title);
                titleText.setText((CharSequence) CollageTabPanel.this.titles.get(position));
                // With a single page there is nothing to switch to, so its tab is styled as a
                // plain heading: white 16sp text with no background.
                if (CollageTabPanel.this.pages.size() == 1) {
                    titleText.setTextColor(Color.WHITE);
                    titleText.setTextSize(16.0F);
                    tabItem.setBackground(null);
                }

                tab.setCustomView(tabItem);
            }
        });
        // Two or more tabs get an indicator built from 60dp and 2dp converted to pixels. A single
        // tab gets a ColorDrawable of 0, which is fully transparent, so no underline shows.
        if (this.pages.size() > 1) {
            this.tabLayout.setSelectedTabIndicator(new TabIndicator(this.activity, DensityUtil.dp2px(this.activity, 60.0F), DensityUtil.dp2px(this.activity, 2.0F)));
        } else {
            this.tabLayout.setSelectedTabIndicator(new ColorDrawable(0));
        }

        PagerItemAdapter adapter = new PagerItemAdapter(this.activity, this.pages, this.titles);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setScrollable(false);
        this.viewPager.setAnimation(false);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Selecting by indexOf finds the page wherever the config placed it among the tabs.
        if (model == 100) {
            this.currentPage = this.filterPage;
            this.viewPager.setCurrentItem(this.pages.indexOf(this.filterPage));
        } else if (model == 101) {
            this.currentPage = this.framePage;
            this.viewPager.setCurrentItem(this.pages.indexOf(this.framePage));
        } else if (model == 102) {
            this.currentPage = this.spacePage;
            this.viewPager.setCurrentItem(this.pages.indexOf(this.spacePage));
        } else if (model == 103) {
            this.currentPage = this.filterPage;
            this.viewPager.setCurrentItem(this.pages.indexOf(this.filterPage));
        } else if (model == 104) {
            this.currentPage = this.framePage;
            this.viewPager.setCurrentItem(this.pages.indexOf(this.framePage));
        } else if (model == 105) {
            this.currentPage = this.spacePage;
            this.viewPager.setCurrentItem(this.pages.indexOf(this.spacePage));
        }

    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(this.activity, 148.0F);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layout_collage_tab_menu;
    }

    @Override
    public void onHide() {
        // Turns photo swapping back on after onShow turned it off, and redraws. On the filter
        // page, handleBackPressed closes an open filter list and hides its seek bar; the other
        // pages only hide their controls.
        this.collageView.setSwapEnabled(true);
        this.collageView.invalidate();
        if (this.currentPage instanceof FilterPanel) {
            this.currentPage.handleBackPressed();
        } else if (this.currentPage instanceof AdjustPanel2) {
            ((AdjustPanel2) this.currentPage).setControlsVisible(false);
        } else if (this.currentPage instanceof GlitchPanel) {
            ((GlitchPanel) this.currentPage).setPanelVisible(false);
        }

    }

    @Override
    public void onClick(View v) {
        // The exit button cancels the whole operation through the activity.
        this.activity.cancelOperation();
    }

    @Override
    public boolean handleBack() {
        // Back is handed to the current page. A true result means the page used it, for the filter
        // page by closing its filter list.
        return this.currentPage.handleBackPressed();
    }

    @Override
    public void onShow() {
        // Swapping is blocked while the panel is shown. Every page re-reads its state, not only
        // the current one, and then only the current page's controls are made visible, with the
        // filter seek bar left hidden.
        this.collageView.setSwapEnabled(false);
        this.collageView.invalidate();
        Iterator iterator = this.pages.iterator();

        while (iterator.hasNext()) {
            BaseEditorPanel menuPage = (BaseEditorPanel) iterator.next();
            menuPage.refresh();
        }

        if (this.currentPage instanceof FilterPanel) {
            ((FilterPanel) this.currentPage).setSeekBarVisible(false);
        } else if (this.currentPage instanceof AdjustPanel2) {
            ((AdjustPanel2) this.currentPage).setControlsVisible(true);
        } else if (this.currentPage instanceof GlitchPanel) {
            ((GlitchPanel) this.currentPage).setPanelVisible(true);
        }

    }
}
