/*
 * Shows the frame shop as tabbed pages, one page per frame type in the loaded FrameBean. initViews
 * first reloads from whatever ResourceConfigs already holds, then asks it to load the frame
 * config, and every Stub event on the event bus triggers another reload. onDataLoaded rebuilds the
 * ViewPager2 adapter and tab mediator from the new bean, and each page gets only the frames whose
 * type matches its tab.
 */
package com.prisario.photoeditor.fragment.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.catalog.TemplateTitleMapper;
import app.model.Stub;
import photo.to.video.music.slideshow.R;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.FrameBean;

import config.resource.ResourceConfigs;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import com.google.android.material.tabs.TabLayoutMediator;

public class ShopFrameFragment extends BaseFragment
{
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private FrameBean frameBean;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_shop_frame;
    }


    @Override
    protected Object loadData(Object data)
    {
        return ResourceConfigs.getFrameBean();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState)
    {
        tabLayout = view.findViewById(R.id.shop_tab_layout);
        viewPager = view.findViewById(R.id.shop_view_pager);

        // Shows the config ResourceConfigs already holds right away, before loadFrameConfig is
        // asked for a fresh one.
        onFrameUpdate(null);
        ResourceConfigs.loadFrameConfig();
    }

    @Override
    protected void onDataLoaded(Object source, Object result)
    {
        // A null result leaves any pager already on screen as it is.
        if (result == null) return;
        frameBean = (FrameBean) result;
        // The adapter reads the frameBean field on every call, so page count and page contents
        // follow the bean most recently loaded.
        viewPager.setAdapter(new FragmentStateAdapter(this)
        {
            @Override
            public int getItemCount()
            {
                return frameBean.getTypes().size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position)
            {
                return ShopFramePagerFragment.newInstance(getFramesByType(frameBean.getTypes().get(position).getType()));
            }
        });

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position)
            {
                View customTab = LayoutInflater.from(activity).inflate(R.layout.layout_shop_custom_tab, tab.view, false);
                TextView tabTitle = customTab.findViewById(R.id.shop_tab_text);
                // Tab titles use the same position into getTypes() as the pages, so tab and page
                // always describe the same type.
                tabTitle.setText(TemplateTitleMapper.localizeStyleName(activity, frameBean.getTypes().get(position).getType()));
                tab.setCustomView(customTab);
            }
        }).attach();
    }

    /**
     * Linear scan that builds a new list of the frames whose type equals the given string exactly;
     * if none match, the page gets an empty list.
     */
    private ArrayList<FrameBean.Frame> getFramesByType(String type)
    {
        ArrayList<FrameBean.Frame> frames = new ArrayList<>();
        for (FrameBean.Frame frame : this.frameBean.getFrames())
        {
            if (frame.getType().equals(type)) frames.add(frame);
        }
        return frames;
    }


    @Override
    protected boolean needsEventBus()
    {
        return true;
    }

    /**
     * Called directly from initViews with null and by the event bus; the argument is never read.
     */
    @Subscribe
    public void onFrameUpdate(Stub st)
    {
        reloadData();
    }
}
