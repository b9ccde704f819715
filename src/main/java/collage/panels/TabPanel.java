/*
 * Hosts the collage ratio, layout, spacing and border panels as pages of a non-swipeable ViewPager
 * tied to a TabLayout. The pages are built once in initViews and kept in a list that matches the
 * titles list in order. Other methods index this list directly: 1 is the template page, 2 is
 * spacing and 3 is border. The close button and every page change hide the activity's color
 * picker.
 */
package collage.panels;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.util.TabLayoutStyler;
import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.viewpager.NoScrollViewPager;
import app.util2.DensityUtil;
import indicator.TabIndicator;
import app.resources2.Drawables;
import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.Strings;
import app.panel.BasePanel;

import java.util.ArrayList;
import java.util.List;

public class TabPanel extends BasePanel {
    private CollageActivity activity;
    private CollageView collageView;
    private CollageParentView parentView;

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<BaseEditorPanel> pages;
    private List<String> titles;

    public TabPanel(CollageActivity activity, CollageView collageView, CollageParentView parentView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        this.parentView = parentView;

        initViews();
    }

    /**
     * Relies on the border panel sitting at index 3 of pages, as added in initViews.
     */
    public void setAdjustment(int progress) {
        BorderPanel borderPanel = (BorderPanel) pages.get(3);
        borderPanel.applyBorderColor(progress);
    }

    @Override
    public int getPanelHeight() {
        // Fixed height of 200dp, converted to pixels for the current screen density.
        return DensityUtil.dp2px(activity, 200.0f);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource whose views initViews looks up through rootView.
        return Layouts.f_board_panel2;
    }

    public void initViews() {
        // rootView comes from the base panel, since this class never assigns it.
        rootView.findViewById(Ids.collage_panel_line).setVisibility(View.GONE);
        ImageView closeButton = (ImageView) rootView.findViewById(Ids.board_panel_close);
        closeButton.setImageResource(Drawables.ic_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.hideColorPicker();
                activity.cancelOperation();
            }
        });
        tabLayout = (TabLayout) rootView.findViewById(Ids.collage_tab_control);
        viewPager = (NoScrollViewPager) rootView.findViewById(Ids.collage_viewPager);
        RatioPanel ratioPanel = new RatioPanel(activity);
        TemplatePanel templatePanel = new TemplatePanel(activity, collageView);
        SpacingPanel spacingPanel = new SpacingPanel(activity, collageView);
        BorderPanel borderPanel = new BorderPanel(activity, collageView);
        // With four pages, a limit of 3 keeps every page alive whichever tab is showing, so no
        // panel's views are torn down when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pages = new ArrayList<>();
        pages.add(ratioPanel);
        pages.add(templatePanel);
        pages.add(spacingPanel);
        pages.add(borderPanel);
        titles = new ArrayList<>();
        titles.add(activity.getString(Strings.collage_ratio));
        titles.add(activity.getString(Strings.common_layout));
        titles.add(activity.getString(Strings.collage_spacing));
        titles.add(activity.getString(Strings.common_border));
        PagerItemAdapter viewPagerAdapter = new PagerItemAdapter(activity, pages, titles);
        viewPager.setAdapter(viewPagerAdapter);
        // Only the tabs change pages; swiping and the page-change animation are both turned off.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60.0f), DensityUtil.dp2px(activity, 2.0f)));
        TabLayoutStyler.applyStyle(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                activity.hideColorPicker();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshPages() {
        // These two pages refresh from the collage's template and the photo count. The ratio and
        // border pages are not refreshed here.
        pages.get(1).refresh();
        pages.get(2).refresh();
    }

    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }
}
