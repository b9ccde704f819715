/*
 * Builds a bottom panel with two tabs, a ratio page and a template page, each a BaseEditorPanel
 * shown through a PagerItemAdapter in a view pager with swiping turned off, so pages change only
 * through the tab strip or selectPage. The constructor passes the activity to both pages, and only
 * the template page also gets the shared FreeStyleView. refreshTemplates reaches into the page
 * list by index, so the order in which pages are added matters.
 */
package app.freestyle.panel;

import android.view.View;
import android.widget.ImageView;

import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdTable;
import indicator.TabIndicator;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格面板入口（比例和模板）
 */
public class FreestyleTabsPanel extends BasePanel {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<BaseEditorPanel> panels;
    private List<String> titles;
    private FreestyleActivity activity;
    private FreeStyleView freeStyleView;

    /**
     * initView uses rootView without assigning it, so rootView has to be set by the time
     * super(activity) returns.
     */
    public FreestyleTabsPanel(FreestyleActivity activity, FreeStyleView freeStyleView) {
        super(activity);
        this.activity = activity;
        this.freeStyleView = freeStyleView;
        initView();
    }

    @Override
    public int getPanelHeight() {
        // The height is a fixed 200 dp, turned into pixels for the device by DensityUtil.
        return DensityUtil.dp2px(activity, 200.0F);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.tabsPanel;
    }

    // Own flag; not a BasePanel hook.
    public boolean canDismiss() {
        return true;
    }

    public void initView() {
        // The cancel button in this layout is hidden, so only the close button dismisses the
        // panel.
        rootView.findViewById(ResourceIds.cancelButton).setVisibility(View.GONE);
        ImageView imageViewClose = rootView.findViewById(ResourceIds.closeButton);
        imageViewClose.setImageResource(ResourceIdTable.closeIcon);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.dismissCurrentPanel();
            }
        });
        tabLayout = rootView.findViewById(ResourceIds.tabLayout);
        viewPager = rootView.findViewById(ResourceIds.viewPager);

        RatioPanel ratioPanel = new RatioPanel(activity);
        TemplatePanel templatePanel = new TemplatePanel(activity, freeStyleView);

        // A limit of 2 keeps both pages alive, so the template page is not torn down while the
        // ratio page is showing.
        viewPager.setOffscreenPageLimit(2);
        panels = new ArrayList<>();
        panels.add(ratioPanel);
        panels.add(templatePanel);

        // Titles must match panels index by index: 0 is ratio and 1 is template.
        titles = new ArrayList<>();
        titles.add(activity.getString(ResourceIds2.ratioTitle));
        titles.add(activity.getString(ResourceIds2.templateTitle));

        PagerItemAdapter pagerItemAdapter = new PagerItemAdapter(activity, panels, titles);

        viewPager.setAdapter(pagerItemAdapter);

        // Swiping and page-change animation are off, and setupWithViewPager then links tab taps to
        // the pager position.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity,
                DensityUtil.dp2px(activity, 60.0F), DensityUtil.dp2px(activity, 2.0F)));
        TabLayoutStyler.apply(tabLayout);
    }

    /**
     * Index 1 must stay the TemplatePanel added in initView, or this cast throws a
     * ClassCastException.
     */
    public void refreshTemplates() {
        ((TemplatePanel) panels.get(1)).refresh();
    }

    /**
     * The position follows page order, with 0 for ratios and 1 for templates, and it is not
     * range-checked here.
     */
    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }
}
