/*
 * Builds a two-page color panel: an adjust page with two seek bars and a color page with a
 * horizontal swatch list, switched by tabs over a pager that does not swipe. Moving the first bar
 * writes opacity and moving the second writes spread into the shared BgState, and each change then
 * calls the activity's onStyleChanged. Tapping a swatch stores it as the second color and redraws
 * the check marks from that stored value. NavigationPanel creates one instance lazily, adds it to
 * its content FrameLayout once with attachTo, and afterwards only raises it with bringToFront.
 */
package app.editor.panel;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.adapter.ViewPagerAdapter;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import ui.background.BgState;
import color.ColorLibrary;
import indicator.TabIndicator;
import listener.SeekBarListener;
import app.resources2.ResourceIds;
import res.ResourceLayouts;
import res.ResourceStrings;
import app.util2.DensityUtil;
import app.util.TabLayoutStyler;

/**
 * 颜色选择
 */
public class ColorPanel {
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private CustomSeekBar firstSeekBar;
    private CustomSeekBar secondSeekBar;
    private View rootView;
    private MultiFitActivity activity;
    private BgState controller;
    private TextView firstValueText;
    private TextView secondValueText;
    private RecyclerView colorList;
    private ColorAdapter colorAdapter;

    /**
     * The constructor does all wiring; every id looked up below must exist in the inflated
     * layouts, or the following calls on the returned views fail.
     */
    public ColorPanel(MultiFitActivity activity, BgState controller) {
        this.activity = activity;
        this.controller = controller;
        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.panelColor, null);
        // Returning true consumes every touch on the panel root, so touches are not passed on to
        // sibling panels stacked beneath it in the same FrameLayout.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // This panel uses only the tabs and pager of the shared panel layout, so the extra content
        // area is hidden.
        View content = rootView.findViewById(ResourceIds.extraContent);
        content.setVisibility(View.GONE);
        View redView = LayoutInflater.from(activity).inflate(ResourceLayouts.pageSeekBars, null);
        View colorView = LayoutInflater.from(activity).inflate(ResourceLayouts.pageColorList, null);
        // The order of views must match the order of titleList, because the tab strategy reads
        // titles by pager position: 0 is the adjust page with the seek bars and 1 is the color
        // page with the swatches.
        List<View> views = new ArrayList<>();
        views.add(redView);
        views.add(colorView);
        List<String> titleList = new ArrayList<>();
        titleList.add(activity.getString(ResourceStrings.adjust));
        titleList.add(activity.getString(ResourceStrings.color));
        tabLayout = rootView.findViewById(ResourceIds.tabLayout);
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Inflating with tab.view as parent but attachToRoot false gives the custom view
                // correct layout params without adding it twice.
                View customView = LayoutInflater.from(activity).inflate(ResourceLayouts.tabItem, tab.view, false);
                TextView tabText = customView.findViewById(ResourceIds.tabTitle);
                tabText.setText(titleList.get(position));
                tab.setCustomView(customView);
            }
        });
        // The selected-tab indicator is drawn 60dp wide and 2dp high.
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 2)));
        viewPager = rootView.findViewById(ResourceIds.viewPager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views, titleList);
        viewPager.setAdapter(viewPagerAdapter);
        // With scrolling and page animation off, pages change only through tab taps and switch
        // without a slide.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.apply(tabLayout);
        firstSeekBar = redView.findViewById(ResourceIds.firstSeekBar);
        secondSeekBar = redView.findViewById(ResourceIds.secondSeekBar);
        firstValueText = redView.findViewById(ResourceIds.firstValue);
        secondValueText = redView.findViewById(ResourceIds.secondValue);
        // Each progress value is shown as text, stored as opacity, and followed by a restyle, so
        // the preview follows the bar on every step rather than only on release.
        firstSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                firstValueText.setText(String.valueOf(progress));
                controller.setOpacity(progress);
                activity.onStyleChanged();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        secondSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                secondValueText.setText(String.valueOf(progress));
                controller.setSpread(progress);
                activity.onStyleChanged();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        // A 16dp gap is used for both the spacing values passed to the swatch list decoration.
        int space = DensityUtil.dp2px(activity, 16);
        LinearItemDecoration colorListDecoration = new LinearItemDecoration(0, true, false, space, space);
        colorList = colorView.findViewById(ResourceIds.colorRecycler);
        colorList.setHasFixedSize(true);
        colorList.addItemDecoration(colorListDecoration);
        colorList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter gets its swatches from ColorLibrary's plain colors and decides which swatch
        // is checked by asking getCheckedColor, which reads the controller. onColorSelected
        // therefore writes to the controller first and only then calls refreshChecked, so the
        // adapter sees the new color.
        colorAdapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getPlainColors(), new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int position, int color) {
                controller.setSecondColor(color);
                activity.onStyleChanged();
                colorAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                return controller.getSecondColor();
            }
        });
        colorList.setAdapter(colorAdapter);
    }

    /**
     * attachTo is meant to be called only once, because a View that already has a parent cannot be
     * added again; later calls go through bringToFront.
     */
    public void attachTo(FrameLayout parent) {
        parent.addView(rootView);
    }

    /**
     * bringChildToFront reorders the parent's children so this panel draws above the other panels
     * sharing the container.
     */
    public void bringToFront(FrameLayout parent) {
        parent.bringChildToFront(rootView);
    }
}
