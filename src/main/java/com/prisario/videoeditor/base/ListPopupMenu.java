/*
 * Popup menu whose rows are string resource ids from getMenuItems, which subclasses must override.
 * Every show call rebuilds the content: createContentView wraps a divider-less list in a rounded
 * card and sets the popup width from the widest row, and then the show methods place the popup
 * just below the anchor. The row whose index equals the level given at construction shows a marker
 * icon. A click on any row dismisses the popup.
 */
package com.prisario.videoeditor.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.prisario.mediasdk.common.utils.LogUtil;

import app.util2.DensityUtil;

import java.util.List;
import java.util.Locale;

import photo.to.video.music.slideshow.R;

public class ListPopupMenu implements AdapterView.OnItemClickListener {

    protected PopupWindow popupWindow;
    protected AppCompatActivity activity;
    MenuItemAdapter menuAdapter;
    private int selectedIndex;

    public ListPopupMenu(AppCompatActivity activity, int baseColorRes,int level,int width) {
        // baseColorRes must name a drawable resource, since it becomes the popup background. The
        // width passed here is replaced by the measured width whenever content is built.
        this.activity = activity;
        this.selectedIndex=level;
        popupWindow = new PopupWindow(activity);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(baseColorRes));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(width);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.fade_popwindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Static accessor that the inner adapter uses to read the highlighted row index.
     */
    static int getSelectedIndex(ListPopupMenu listPopupMenu) {
        return listPopupMenu.selectedIndex;
    }

    protected View createContentView() {
        CardView contentView = new CardView(activity);
        contentView.setRadius(DensityUtil.dip2px(activity,12));
        ListView listView = new ListView(activity);
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);
        // A new adapter is built on every call, so the rows always follow what getMenuItems
        // returns at that moment.
        menuAdapter = new MenuItemAdapter(activity, getMenuItems());

        // The width is measured before the popup is shown, so each show sizes the popup to its
        // current rows.
        popupWindow.setWidth(measureContentWidth(menuAdapter));

        listView.setAdapter(menuAdapter);

        contentView.addView(listView);

        return contentView;
    }

    /**
     * @param xOffset 偏移X
     */
    protected int[] calculateLocation(View anchor, int xOffset) {
        // x becomes the anchor's right edge minus xOffset and y its bottom edge, both clamped at
        // 0. For example, an anchor at (500, 200) sized 120×60 with an offset of 300 gives (320,
        // 260).
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        location[0] = location[0] +  anchor.getWidth() - xOffset;
        location[1] += anchor.getHeight();
        location[0] = Math.max(location[0], 0);
        location[1] = Math.max(location[1], 0);
        return location;
    }

    protected List<Integer> getMenuItems() {
        // The default throws, so a subclass must supply the items before any show call.
        throw new RuntimeException("now menuActions");
    }

    protected int measureContentWidth(BaseAdapter listAdapter) {
        // Measures each row unconstrained and keeps the widest width. One row view is reused while
        // the view type stays the same, and one FrameLayout serves as the parent for inflation.
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        FrameLayout measureLayout = null;
        final int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = listAdapter.getItemViewType(i);
            // A change of view type drops the reused view, so getView inflates one that matches
            // the new type.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (measureLayout == null) {
                measureLayout = new FrameLayout(activity);
            }
            itemView = listAdapter.getView(i, itemView, measureLayout);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        // Adds 100 pixels of padding. For example, a widest row of 240 gives a 340-pixel popup,
        // and no rows at all give 100.
        maxWidth += 100;

        return maxWidth;
    }

    /**
     * 弹出当前window
     *
     * @param gravity 显示位置的 gravity
     */
    public void showPopup(View anchor, int gravity) {
        View contentView = createContentView();
        popupWindow.setContentView(contentView);
        int[] location = calculateLocation(anchor, popupWindow.getWidth());
        // y puts the popup just below the anchor's bottom edge; x is a third of the anchor's
        // width, applied relative to gravity.
        popupWindow.showAtLocation(anchor, gravity, anchor.getWidth()/3, location[1]);
    }

    public void show(View anchor, int gravity) {
        // Same as showPopup.
        showPopup(anchor, gravity);
    }

    /**
     * 弹出当前window根据 locale情况设置位置
     *
     * @param gravity 显示位置的 gravity
     */
    public void showPopupRespectingLocale(View anchor, int gravity) {
        View contentView = createContentView();
        popupWindow.setContentView(contentView);
        // The locale is read from the new content view's resources, after the content has been
        // built and measured.
        Locale locale = contentView.getResources().getConfiguration().locale;

        LogUtil.i("BasePopupMenu","locale"+locale +",gravity:"+gravity);
        int menuWidth = popupWindow.getWidth();
        // right-to-left locales: no width offset
        if (locale != null
                && ("ar".equals(locale.toString().trim()) || "fa".equals(locale.toString().trim())))
            menuWidth = 0;
        int[] location = calculateLocation(anchor, menuWidth);
        // The popup is placed at x 0 from the gravity edge, with y just below the anchor.
        popupWindow.showAtLocation(anchor, gravity, 0, location[1]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row click only dismisses the popup; the clicked position is not acted on here.
        popupWindow.dismiss();
    }

    /**
     * Turns the list of string resource ids into rows; each row's text is the string for its id.
     */
    private class MenuItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Integer> items;

        public MenuItemAdapter(Context context, List<Integer> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Integer getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the menu shows no rows and measures to the bare
            // padding.
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no reused view is passed in; measureContentWidth depends on this
            // when it passes its reused row back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.popupwindow_list_item,
                        parent, false);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.text);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.item_menu_icon);
            // Both views are null-checked, so a row layout may leave out either one.
            if (titleView != null) {
                titleView.setText(activity.getResources().getString(getItem(position)));

            }

            if (iconView != null) {
                // Only the row at the constructor's level shows the icon. INVISIBLE rather than
                // GONE keeps every row's width and alignment the same.
                if (position==getSelectedIndex(ListPopupMenu.this)) {
                    iconView.setVisibility(View.VISIBLE);
                }
                else {
                    iconView.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

    }


}
