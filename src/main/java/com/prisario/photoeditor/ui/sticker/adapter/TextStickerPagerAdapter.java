/*
 * Shows a fixed, prebuilt list of PageItems in a ViewPager. The page at each position is the list
 * entry at that index. It is attached to the container when the pager instantiates it, and
 * destroyed when the pager drops it.
 */
package com.prisario.photoeditor.ui.sticker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.PageItem;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.util.List;

public class TextStickerPagerAdapter extends PagerAdapter {

    private BaseActivity activity;
    private StickerView stickerView;
    private List<PageItem> items;

    public TextStickerPagerAdapter(BaseActivity activity, StickerView stickerView, List<PageItem> items) {
        this.activity = activity;
        this.stickerView = stickerView;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((PageItem) object).getView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((PageItem) object).destroy();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No new page is created here. The same list entry is attached each time, so a page
        // dropped by destroyItem and later revisited attaches that same object again.
        PageItem item = items.get(position);
        item.attach(container);
        return item;
    }
}
