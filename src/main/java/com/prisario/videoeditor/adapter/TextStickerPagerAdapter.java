/*
 * Feeds a ViewPager from a fixed list of sticker page objects. instantiateItem has the page at
 * that index attach itself to the pager container and returns the page object as the pager's key.
 * destroyItem detaches that same object. isViewFromObject matches the key to a view by comparing
 * against the page's own view.
 */
package com.prisario.videoeditor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.view.sticker.StickerView;
import com.prisario.videoeditor.view.sticker.pager.BaseStickerPagerItem;

import java.util.List;

public class TextStickerPagerAdapter extends PagerAdapter {

    private StickerView stickerView;
    private List<BaseStickerPagerItem> stickerPages;
    private BaseActivity activity;

    public TextStickerPagerAdapter(BaseActivity activity,StickerView stickerView, List<BaseStickerPagerItem> stickerPages) {
        this.stickerView = stickerView;
        this.stickerPages = stickerPages;
        this.activity = activity;
    }

    /**
     * The object passed here is the page returned from instantiateItem, so the cast holds.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((BaseStickerPagerItem) object).detach();
    }

    @Override
    public int getCount() {
        return stickerPages == null ? 0 : stickerPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same page object is reused whenever its position is instantiated again, so attach
        // must work after an earlier detach.
        BaseStickerPagerItem pagerItem = stickerPages.get(position);
        pagerItem.attach(container);
        return pagerItem;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches by identity against the page's current view.
        return view == ((BaseStickerPagerItem) o).getView();
    }

}
