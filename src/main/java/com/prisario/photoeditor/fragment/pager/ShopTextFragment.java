/*
 * Shows font groups as tabs over a ViewPager2 backed by ShopTextGroupAdapter. initViews attaches
 * the tab mediator and requests the font config. A result with state 1 is reordered so the group
 * named for the device language comes second, then goes to the adapter, and the mediator titles
 * each tab with its group name. The font cache in ResourceConfigs is cleared whenever the view is
 * destroyed.
 */
package com.prisario.photoeditor.fragment.pager;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.config2.ConfigResult;
import photo.to.video.music.slideshow.R;
import app.util2.CollectionUtils;
import app.util2.Logger;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.adapter.ShopTextGroupAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.FontEntityGroup;

import config.resource.ResourceConfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.android.material.tabs.TabLayoutMediator;

public class ShopTextFragment extends BaseFragment
{
    private ShopTextGroupAdapter groupAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_shop_text;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState)
    {
        TabLayout tabLayout = view.findViewById(R.id.shop_tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.shop_view_pager);
        viewPager.setAdapter(this.groupAdapter = new ShopTextGroupAdapter(this.activity));
        // Each tab gets a custom view showing the adapter's group name at that position, so the
        // tabs follow whatever groups setGroups last received.
        new TabLayoutMediator(tabLayout, viewPager, (TabLayout.Tab tab, int position) -> configureTab(tab, position)).attach();
        ResourceConfigs.loadFontConfig(false, result -> onFontsGroupResult(result));
    }

    /**
     * Keys are the language codes that applyGroups produces. Values must equal group names
     * exactly, because matching uses String.equals.
     */
    private Map<String, String> getLanguageNames()
    {
        Map<String, String> map = new HashMap<>();
        map.put("ru", "Русский");
        map.put("hi", "हिन्दी");
        map.put("ko", "한국어");
        map.put("fa", "فارسی");
        map.put("ar", "لغة عربية");
        map.put("ja", "日本語");
        map.put("fr", "Français");
        map.put("es", "Español");
        map.put("pt", "Português");
        map.put("zh", "简体中文");
        map.put("zh_TW", "繁体中文");
        return map;
    }

    private void configureTab(TabLayout.Tab tab, int position)
    {
        View customTab = LayoutInflater.from(this.activity).inflate(R.layout.layout_shop_custom_tab, tab.view, false);
        TextView tabTitle = customTab.findViewById(R.id.shop_tab_text);
        tabTitle.setText(this.groupAdapter.getGroup(position).getName());
        tab.setCustomView(customTab);
    }

    @Override
    public void onDestroyView()
    {
        // Drops the font cache each time the view goes away; the next initViews requests the font
        // config again.
        ResourceConfigs.clearFontCache();
        super.onDestroyView();
    }

    private void onFontsGroupResult(ConfigResult result)
    {
        // Any state other than 1 leaves the adapter unchanged.
        if (result.getState() == 1)
        {
            List<FontEntityGroup> data = (List<FontEntityGroup>) result.getData();
            this.applyGroups(data);
        }
    }

    private static boolean isSameGroupName(String countryName, FontEntityGroup g)
    {
        return countryName.equals(g.getName());
    }

    private void applyGroups(List<FontEntityGroup> fontEntityGroups)
    {
        // With two or fewer groups no reordering happens, but setGroups below still runs.
        if (fontEntityGroups.size() > 2)
        {
            String locale = Locale.getDefault().toString();
            // zh_TW and zh_HK both map to "zh_TW". Any other locale keeps its first two
            // characters, so "pt_BR" becomes "pt".
            String language = locale.equals("zh_TW") || locale.equals("zh_HK") ? "zh_TW" : locale.substring(0, 2);
            if (Logger.DEBUG)
            {
                Log.e("ShopTextFragment", "onFontsGroupReady locale:" + locale + " language:" + language);
            }
            // Move the group for the device language to the second position
            String countryName = this.getLanguageNames().get(language);
            if (countryName != null)
            {
                // Example: groups [A, B, C, Português] on a pt_BR device give index 3, which is
                // removed and put back at 1, giving [A, Português, B, C]. A group already at index
                // 1, or one that is not found, stays where it is.
                int index = CollectionUtils.indexOf(fontEntityGroups, g -> isSameGroupName(countryName, g));
                if (index != -1)
                {
                    if (index != 1)
                    {
                        FontEntityGroup preferredGroup = fontEntityGroups.remove(index);
                        fontEntityGroups.add(1, preferredGroup);
                    }
                }
            }
        }
        this.groupAdapter.setGroups(fontEntityGroups);
    }
}
