/*
 * Hosts the sticker filter, adjust and glitch pages as tabs over a pager. The three page objects
 * are built once in the constructor and reused; showTabs rebuilds the pages and pageTitles lists,
 * the tab views, the indicator and the adapter for a mode, and picks the starting page.
 * setPanelShown then refreshes each listed page and shows or hides the container, and
 * StickerToolPanel calls showTabs before setPanelShown(true). selectedPage tracks the visible page
 * for back handling and for updatePageStates, which toggles the controls each page keeps outside
 * the pager.
 */
package collage.panels;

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
import com.prisario.photoeditor.activity.CollageActivity;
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

public class FilterPagerPanel implements View.OnClickListener {

    private ViewGroup topLayout;

    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private FilterPage filterPage;
    private StickerAdjustPanel effectPage;
    private GlitchPage glitchPage;
    /**
     * Pages and their titles
     */
    private final List<BaseEditorPanel> pages = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();

    private BaseEditorPanel selectedPage;
    private CollageActivity activity;
    private StickerView stickerView;

    public FilterPagerPanel(CollageActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
        // Returning true consumes touches on the container, so they do not reach the sticker view
        // below.
        topLayout = (ViewGroup) activity.findViewById(ResourceIds.layout_sticker_filter);
        topLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        topLayout.findViewById(ResourceIds.sticker_filter_close).setOnClickListener(this);
        tabLayout = topLayout.findViewById(ResourceIds.sticker_filter_tab_layout);
        viewPager = topLayout.findViewById(ResourceIds.sticker_filter_viewpager);
        // All three pages exist from the start even when a mode lists only one; showTabs chooses
        // which of them the pager gets.
        filterPage = new FilterPage(activity, stickerView);
        effectPage = new StickerAdjustPanel(activity, stickerView);
         glitchPage = new GlitchPage(activity, stickerView);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectedPage in step with tab taps; position indexes pages, so pages must
                // match what the adapter was given.
                selectedPage = pages.get(position);
                updatePageStates(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * With showPanel true, the selected adjust or glitch page shows its controls and every other
     * page hides its own; with false every page hides its controls.
     */
    private void updatePageStates(boolean showPanel) {
        if (showPanel) {
            for (BaseEditorPanel page : pages) {
                if (page == selectedPage) {
                    // The filter page gets false in both branches, so switching to it hides its
                    // slider until a filter is picked or reselected.
                    if (page instanceof FilterPage) {
                        ((FilterPage) page).updateIntensityVisibility(false);
                    } else if (page instanceof StickerAdjustPanel) {
                        ((StickerAdjustPanel) page).setPanelVisible(true);
                    } else if (page instanceof GlitchPage) {
                        ((GlitchPage) page).updateVisibility(true);
                    }
                } else {
                    if (page instanceof FilterPage) {
                        ((FilterPage) page).updateIntensityVisibility(false);
                    } else if (page instanceof StickerAdjustPanel) {
                        ((StickerAdjustPanel) page).setPanelVisible(false);
                    } else if (page instanceof GlitchPage) {
                        ((GlitchPage) page).updateVisibility(false);
                    }
                }
            }
        } else {
            for (BaseEditorPanel page : pages) {
                if (page instanceof FilterPage) {
                    ((FilterPage) page).updateIntensityVisibility(false);
                } else if (page instanceof StickerAdjustPanel) {
                    ((StickerAdjustPanel) page).setPanelVisible(false);
                } else if (page instanceof GlitchPage) {
                    ((GlitchPage) page).updateVisibility(false);
                }
            }
        }
    }

    public boolean isPanelShown() {
        if (topLayout != null && topLayout.isShown()) {
            return true;
        }
        return false;
    }

    /**
     * Lets the selected page use the back press first; selectedPage is set only by showTabs with
     * modes 100 to 105 or by a page change, so one of these must have happened before this call.
     */
    public boolean consumeBack() {
        return selectedPage.handleBackPressed();
    }

    /**
     * Fills the tabs and pages for the given mode and selects the matching page.
     *
     * @param showMode 100-102 show all configured pages, 103-105 show a single page
     */
    public void showTabs(int showMode) {
        // Clear the previous page and title
        pages.clear();
        pageTitles.clear();
        // Modes 100 to 102 build the tabs from the editor config: type 0 is the filter page, 1 the
        // adjust page and 2 the glitch page, and each item adds the title from its string
        // resource.
        if (showMode == 100 || showMode == 101 || showMode == 102) {
            for (FilterItemInfo item : PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs()) {
                if (item.getType() == 0) {
                    pages.add(filterPage);
                } else if (item.getType() == 1) {
                    pages.add(effectPage);
                } else if (item.getType() == 2) {
                    pages.add(glitchPage);
                }
                pageTitles.add(activity.getString(item.getTitleRes()));
            }
        } else if (showMode == 103) {
            pages.add(filterPage);
            pageTitles.add(activity.getString(ResourceIds2.filter));
        } else if (showMode == 104) {
            pages.add(effectPage);
            pageTitles.add(activity.getString(ResourceIds2.adjust));
        } else if (showMode == 105) {
            pages.add(glitchPage);
            pageTitles.add(activity.getString(ResourceIds2.glitch));
        }
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The tab view is inflated against tab.view for layout params but not attached.
                // With a single page the title becomes white 16sp text with no background, so it
                // reads as a heading rather than a tab.
                final View tabView = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layout_tab_item, tab.view, false);
                final TextView title = (TextView) tabView.findViewById(ResourceIds.tab_title);
                title.setText(pageTitles.get(position));
                if (pages.size() == 1) {
                    title.setTextColor(Color.WHITE);
                    title.setTextSize(16f);
                    tabView.setBackground(null);
                }
                tab.setCustomView(tabView);
            }
        });
        // Several tabs get a TabIndicator built from 60dp and 2dp pixel values; a single tab gets
        // a transparent indicator so nothing is underlined.
        if (pages.size() > 1) {
            tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60f), DensityUtil.dp2px(activity, 2f)));
        } else {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        }
        // A new adapter is built on each call, so the pager only sees the pages listed for this
        // mode.
        final PagerItemAdapter itemAdapter = new PagerItemAdapter(activity, pages, pageTitles);
        viewPager.setAdapter(itemAdapter);
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        // Modes 100 and 103 start on the filter page, 101 and 104 on adjust, and 102 and 105 on
        // glitch. For example, with config tabs of adjust then filter, mode 100 selects pager item
        // 1.
        if (showMode == 100) {
            selectedPage = filterPage;
            viewPager.setCurrentItem(pages.indexOf(filterPage));
        } else if (showMode == 101) {
            selectedPage = effectPage;
            viewPager.setCurrentItem(pages.indexOf(effectPage));
        } else if (showMode == 102) {
            selectedPage = glitchPage;
            viewPager.setCurrentItem(pages.indexOf(glitchPage));
        } else if (showMode == 103) {
            selectedPage = filterPage;
            viewPager.setCurrentItem(pages.indexOf(filterPage));
        } else if (showMode == 104) {
            selectedPage = effectPage;
            viewPager.setCurrentItem(pages.indexOf(effectPage));
        } else if (showMode == 105) {
            selectedPage = glitchPage;
            viewPager.setCurrentItem(pages.indexOf(glitchPage));
        }
    }

    /**
     * Every listed page is refreshed from the current sticker before the container appears, and
     * each refresh requires a current bitmap sticker. The page controls are toggled afterwards in
     * either case.
     */
    public void setPanelShown(boolean isShow) {
        if (isShow) {
            for (BaseEditorPanel page : pages) {
                page.refresh();
            }
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        updatePageStates(isShow);
    }

    @Override
    public void onClick(View v) {
        // The close button goes through activity.onBackPressed instead of hiding the panel
        // directly.
        activity.onBackPressed();
    }
}
