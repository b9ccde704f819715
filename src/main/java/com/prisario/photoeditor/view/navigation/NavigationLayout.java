/*
 * Lays out NavigationItem children in a horizontal row and keeps at most one of them selected.
 * After inflation it selects the first item and becomes the click listener of every item. A click
 * is turned into the item's index and handed to the registered OnNavigationClickListener. onClick
 * changes no selection itself, so the listener side has to call selectItem to move the highlight.
 */
package com.prisario.photoeditor.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import callback.OnNavigationClickListener;

public class NavigationLayout extends LinearLayout implements View.OnClickListener {
    private OnNavigationClickListener onNavigationClickListener;
    private int selectedIndex;

    public NavigationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Indexes count NavigationItem children only and skip other views, so for children item,
     * divider, item, index 1 is the third child. An index at or past the item count returns early
     * and leaves both the selection and selectedIndex unchanged.
     */
    public void selectItem(int index) {
        int count = getChildCount();
        List<NavigationItem> itemList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof NavigationItem) {
                itemList.add((NavigationItem) view);
            }
        }
        if (index >= itemList.size()) {
            return;
        }
        // Clearing every item before setting one keeps a single item selected.
        for (NavigationItem item : itemList) {
            item.setSelected(false);
        }
        itemList.get(index).setSelected(true);
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View view) {
        if (onNavigationClickListener == null) {
            return;
        }
        int count = getChildCount();
        List<NavigationItem> itemList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItem) {
                itemList.add((NavigationItem) child);
            }
        }
        // The cast holds because onFinishInflate registers this listener only on NavigationItem
        // children, and the index uses the same item-only counting as selectItem.
        int index = itemList.indexOf((NavigationItem) view);
        if (index >= 0) {
            onNavigationClickListener.onItemSelected(index);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so item 0 starts selected; with no items the call
        // returns early and does nothing.
        selectItem(0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItem) {
                child.setOnClickListener(this);
            }
        }
    }

    public void setOnNavigationClickListener(OnNavigationClickListener onNavigationClickListener) {
        this.onNavigationClickListener = onNavigationClickListener;
    }
}
