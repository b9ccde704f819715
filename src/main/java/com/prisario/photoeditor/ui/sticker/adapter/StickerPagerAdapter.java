/*
 * Supplies the pages of a sticker ViewPager. Position 0 builds a recent-sticker page, position 1 a
 * favorite page, and every later position a group page for the group at that same index. Each page
 * is a PageItem that attaches its own view to the container in instantiateItem and is destroyed
 * again in destroyItem. isViewFromObject ties the pager's views back to those PageItems.
 */
package com.prisario.photoeditor.ui.sticker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.PageItem;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.ui.sticker.pages.FavoriteStickerPage;
import com.prisario.photoeditor.ui.sticker.pages.GroupStickerPage;
import com.prisario.photoeditor.ui.sticker.pages.RecentStickerPage;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {
    private List<ResourceBean.GroupBean> groups;
    private StickerView stickerView;
    private BaseActivity activity;

    public StickerPagerAdapter(BaseActivity activity, StickerView stickerView, List<ResourceBean.GroupBean> groups) {
        this.activity = activity;
        this.stickerView = stickerView;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null group list gives an empty pager. Otherwise the page count equals the list size,
        // so the list's first two entries count as pages even though their data is never read.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PageItem rather than a View, so the pager matches each page
        // by comparing against the item's view.
        return view == ((PageItem) object).getView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((PageItem) object).destroy();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageItem item;
        if (position == 0) {
            item = new RecentStickerPage(activity, stickerView);
        } else if (position == 1) {
            item = new FavoriteStickerPage(activity, stickerView);
        } else {
            // Only indexes 2 and up are read from the group list. With five groups, for example,
            // pages 2, 3 and 4 show groups 2, 3 and 4.
            item = new GroupStickerPage(activity, stickerView, groups.get(position));
        }
        item.attach(container);
        return item;
    }
}
