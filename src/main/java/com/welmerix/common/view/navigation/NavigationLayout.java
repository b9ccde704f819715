/*
 * A horizontal row that treats its NavigationItem children as an indexed list, counting only those
 * children so other views in between do not shift the indices. After inflation, initItems applies
 * the stored index and gives each item its background and this layout as click listener. A click
 * only reports the item's index to the listener. The highlight moves only when selectIndex is
 * called, by the listener or by other code.
 */
package com.welmerix.common.view.navigation;

import res.DefaultValues;
import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import callback.OnNavigationClickListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationLayout extends LinearLayout implements View.OnClickListener {
    private final int itemBackgroundRes;
    private OnNavigationClickListener navigationListener;
    private int selectedIndex;
    /**
     * -1 means no earlier selection has been recorded.
     */
    private int lastSelectedIndex = -1;

    public NavigationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initItems() {
        selectIndex(this.selectedIndex);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof NavigationItem) {
                view.setBackgroundResource(this.itemBackgroundRes);
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Every item is cleared first, then only the one at the index is selected. An index outside
     * 0..items-1 is still stored but leaves nothing selected. With children [item, divider, item],
     * index 1 selects the third child.
     */
    public void selectIndex(int selectedIndex) {
        int count = getChildCount();
        List<NavigationItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof NavigationItem) {
                items.add((NavigationItem) view);
            }
        }
        for (NavigationItem item : items) {
            item.setSelected(false);
        }
        // Updated on every call, even with the same index, so selectIndex(2) after 0 leaves last
        // at 0 and selected at 2.
        this.lastSelectedIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            items.get(selectedIndex).setSelected(true);
        }
    }

    public int getLastSelectedIndex() {
        return this.lastSelectedIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void onClick(View v) {
        if (this.navigationListener == null) {
            return;
        }
        int count = getChildCount();
        List<NavigationItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof NavigationItem) {
                items.add((NavigationItem) view);
            }
        }
        // This is the position among NavigationItem children only; a view not in that list gives
        // -1 and no callback.
        int index = items.indexOf((NavigationItem) v);
        if (index >= 0) {
            this.navigationListener.onNavigationClick(index);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initItems();
    }

    public void setOnNavigationClickListener(OnNavigationClickListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public NavigationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, SquareViewStyleable.NavigationLayout);
        this.itemBackgroundRes = ta.getResourceId(SquareViewStyleable.NavigationLayout_itemBackground, DefaultValues.navigationItemBackground);
        this.selectedIndex = ta.getInt(SquareViewStyleable.NavigationLayout_selectedIndex, 0);
        ta.recycle();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
