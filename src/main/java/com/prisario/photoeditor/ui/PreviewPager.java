/*
 * Shows a swipeable preview of a photo list in the activity's pager and reports the position to
 * the activity as an "n/total" string through createTextSticker. The constructor wires the inner
 * adapter and registers this object as the page listener. showPhotos replaces the list and jumps
 * to an index, and from then on page selection drives the label. getCurrentPhoto reads the list at
 * the pager's current item.
 */
package com.prisario.photoeditor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.view.TouchImageView;

import photo.editor.res.IdRes;

import java.util.List;

public class PreviewPager implements ViewPager.OnPageChangeListener {
    private PhotoSelectActivity activity;
    private PhotoPagerAdapter adapter;
    private ViewPager pager;

    public PreviewPager(PhotoSelectActivity activity) {
        this.activity = activity;
        pager = activity.findViewById(IdRes.viewpager_preview);
        adapter = new PhotoPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
    }

    /**
     * Needs showPhotos to have run first, since the adapter's list is null until then.
     */
    public Photo getCurrentPhoto() {
        return adapter.getPhotos().get(pager.getCurrentItem());
    }

    public void hide() {
        pager.setVisibility(View.GONE);
    }

    public boolean isPagerShown() {
        return pager.isShown();
    }


    /**
     * onPageSelected fires only when the page actually changes, so when the pager already sits on
     * currentIndex the label is built here directly. For example, index 2 of 5 photos gives "3/5".
     * In every other case setCurrentItem triggers onPageSelected, which builds the same label.
     */
    public void showPhotos(List<Photo> photos, int currentIndex) {
        adapter.setPhotos(photos);
        if (pager.getCurrentItem() == currentIndex) activity.createTextSticker(currentIndex + 1 + "/" + adapter.getCount());
        pager.setCurrentItem(currentIndex, false);
        pager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, hence the +1 in the label.
        activity.createTextSticker(position + 1 + "/" + adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Builds a fresh zoomable image view for each page and loads that page's photo into it. The
     * view itself serves as the page key, which isViewFromObject compares by identity.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private List<Photo> photos;
        private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        public List<Photo> getPhotos() {
            return photos;
        }

        public void setPhotos(List<Photo> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, which lets the constructor attach the adapter
            // before any photos are set.
            return null == photos ? 0 : photos.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate
            // all pages, so a list passed to setPhotos does not leave old images on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new TouchImageView(activity);
            view.setLayoutParams(layoutParams);
            ImageLoader.loadPhoto(activity, photos.get(position), view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
