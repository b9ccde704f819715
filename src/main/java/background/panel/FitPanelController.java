/*
 * Builds the fit screen's border area as a pager that cannot be swiped, with pages taken from the
 * editor config's fit-border tabs and a tab strip shown only when there is more than one page.
 * Switching pages drives the fit view's border type, swapping between the plain color border and a
 * template composed onto the current photo, and then tells the fragment that the border changed.
 * It also forwards picker colors, palette refreshes and seek bar visibility to the color panel,
 * which it creates along with the template panel.
 */
package background.panel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util.BitmapUtil;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;
import indicator.TabIndicator;
import model.TemplateItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FitPanelController {

    private PhotoEditorActivity activity;
    private FitFragment fitFragment;
    private FitView fitView;
    private PanelHolder config;
    private View rootView;
    private NoScrollViewPager viewPager;
    private ExtendTabLayout tabLayout;
    /**
     * Pages are kept in config order, and titles is filled in the same loop and indexed by tab
     * position.
     */
    private List<BaseEditorPanel> panels;
    private List<String> titles;
    /**
     * Either panel stays null when the config has no tab of its type, so the forwarding methods
     * check for null.
     */
    private BorderColorPanel borderPanel;
    private TemplatePanel templatePanel;
    private BaseEditorPanel currentPanel;

    public FitPanelController(PhotoEditorActivity activity, FitFragment fitFragment, FitView fitView, PanelHolder config) {
        this.activity = activity;
        this.fitFragment = fitFragment;
        this.fitView = fitView;
        this.config = config;

        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_fit_border, null);
        // Returning true consumes every touch on this area, so touches do not reach views below it
        // in the container.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        panels = new ArrayList<>();
        titles = new ArrayList<>();
        List<FilterItemInfo> filterItemInfos = PhotoEditorLauncher.getConfig().getEditorConfig().getFitBorderTabs();
        for (FilterItemInfo info : filterItemInfos) {
            // Type 0 creates the color panel, which gets this controller, and type 1 creates the
            // template panel, which gets the shared panel holder.
            if (info.getType() == 0) {
                borderPanel = new BorderColorPanel(activity, fitFragment, fitView, this);
                panels.add(borderPanel);
            } else if (info.getType() == 1) {
                templatePanel = new TemplatePanel(activity, fitFragment, fitView, config);
                panels.add(templatePanel);
            }
            titles.add(activity.getString(info.getTitleRes()));
        }

        // TabLayout
        tabLayout = rootView.findViewById(ResourceIds.tab_layout);
        // Each tab gets a custom view showing the title for its position.
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View customView = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_fit_tab, tab.view, false);
                ((TextView) customView.findViewById(ResourceIds.tab_title)).setText(titles.get(position));
                tab.setCustomView(customView);
            }
        });
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 2)));
        tabLayout.setVisibility(panels.size() > 1 ? View.VISIBLE : View.GONE);

        // ViewPager
        viewPager = rootView.findViewById(ResourceIds.view_pager);
        viewPager.setAdapter(new PagerItemAdapter(activity, panels, titles));
        // With swiping and page animation turned off, pages change only through the tabs.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);

        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.apply(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page is applied from onPageScrolled and not from onPageSelected, so
                // selectPanel may run several times for one switch.
                selectPanel(panels.get(position));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Assumes the config produced at least one panel; with none, get(0) throws.
        currentPanel = panels.get(0);
    }

    public void addTo(FrameLayout container) {
        container.addView(rootView);
    }

    /**
     * Only reorders rootView, so addTo must already have added it to the same container.
     */
    public void showIn(FrameLayout container) {
        container.bringChildToFront(rootView);
        updateBorderVisibility(true);
    }

    public void refreshColors() {
        if (borderPanel != null) {
            borderPanel.refreshColors();
        }
    }

    /**
     * Leaving the template border restores the uncomposed photo before the type switches to the
     * plain color border. On the template page, the selected template, if any, is composed with
     * the current photo through its mask and frame; with none, the plain photo is shown.
     */
    public void selectPanel(BaseEditorPanel panel) {
        currentPanel = panel;
        // Border type 1 is a plain color border, 2 a template border
        if (panel instanceof BorderColorPanel) {
            if (fitView.getBorderType() == 2) {
                fitView.setBitmap(activity.getCurrentBitmap(), true);
            }

            fitView.setBorderType(1);
            updateBorderVisibility(true);
        } else if (panel instanceof TemplatePanel) {
            fitView.setBorderType(2);
            TemplateItem template = templatePanel.getSelectedTemplate();
            if (template != null) {
                // Mask and frame are decoded from the template's unzip folder on the calling
                // thread each time this page is selected.
                Bitmap srcBitmap = activity.getCurrentBitmap();
                Bitmap maskBitmap = BitmapFactory.decodeFile(template.getUnzipPath() + File.separator + template.getMaskName());
                Bitmap frameBitmap = BitmapFactory.decodeFile(template.getUnzipPath() + File.separator + template.getFrameName());
                Bitmap resultBitmap = BitmapUtil.composeWithMask(srcBitmap, maskBitmap, frameBitmap);
                fitView.setBitmap(resultBitmap, true);
            } else {
                fitView.setBitmap(activity.getCurrentBitmap(), true);
            }
            // The width slider applies only to the color border, so it is hidden on the template
            // page.
            updateBorderVisibility(false);
        }
        fitFragment.onBorderChanged();
    }

    public void setPickerColor(int color) {
        if (borderPanel != null) {
            borderPanel.setPickerColor(color);
        }
    }

    /**
     * The slider is eligible only while the color panel is the current page;
     * BorderColorPanel.setSeekBarVisible then also checks the border type and color.
     */
    public void updateBorderVisibility(boolean visible) {
        if (borderPanel != null) {
            if (currentPanel == borderPanel) {
                borderPanel.setSeekBarVisible(visible);
            } else {
                borderPanel.setSeekBarVisible(false);
            }
        }
    }
}
