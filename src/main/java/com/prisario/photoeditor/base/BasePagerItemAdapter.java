/*
 * Pager adapter whose pages are BaseEditorPanel objects created by the subclass. instantiateItem
 * attaches a new panel to the container and records it by position. destroyItem detaches the panel
 * and drops that entry. isViewFromObject matches a page view to the panel whose panelView it is.
 */
package com.prisario.photoeditor.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerItemAdapter extends PagerAdapter {
    private final SparseArray<BaseEditorPanel> items = new SparseArray<>();

    public abstract BaseEditorPanel createItem(int position);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((BaseEditorPanel) object).detach();
        items.remove(position);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new panel is created on every instantiation; panels kept in items are not reused.
        BaseEditorPanel item = createItem(position);
        item.attach(container);
        items.put(position, item);
        return item;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((BaseEditorPanel) object).panelView();
    }
}
