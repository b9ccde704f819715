/*
 * Builds one tab of a navigation bar: a vertical, centered icon above a text label, inflated from
 * a layout into the view itself. The constructor reads the icon, the text and two colors from XML
 * attributes, and applyStyle loads them into the children. applyStyle tints both children with a
 * color state list built from the selected and normal colors. Selection is pushed down: the
 * overridden setSelected stores the flag on the item and then copies it onto the icon and the
 * title, whose state lists pick the matching color.
 */
package com.prisario.photoeditor.view.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import bl.ColorStateUtil;

import photo.to.video.music.slideshow.R.color;
import photo.to.video.music.slideshow.R.drawable;
import photo.to.video.music.slideshow.R.id;
import photo.to.video.music.slideshow.R.layout;
import photo.to.video.music.slideshow.R.string;
import photo.to.video.music.slideshow.R.styleable;

public class NavigationItem extends LinearLayout {
    private final TextView title;
    private final ImageView icon;
    private final int normalColor;
    private final int selectedColor;
    private final int iconRes;
    private final int textRes;

    public NavigationItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(drawable.navigation_item_background);
        // Attaching to this view makes the layout's views direct children of the item, so the
        // findViewById calls below must run after this line.
        LayoutInflater.from(context).inflate(layout.lib_item_navigation, this);
        icon = findViewById(id.pe_icon);
        title = findViewById(id.pe_title);
        // Each attribute has a default when absent: a default icon and text, the normal color from
        // resources, and white for the selected color. The array is recycled only after all four
        // reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.NavigationItem);
        iconRes = typedArray.getResourceId(styleable.NavigationItem_navigation_icon, drawable.navigation_default_icon);
        textRes = typedArray.getResourceId(styleable.NavigationItem_navigation_text, string.navigation_default_text);
        normalColor = typedArray.getColor(styleable.NavigationItem_navigation_color_normal, ContextCompat.getColor(context, color.navigation_normal_color));
        selectedColor = typedArray.getColor(styleable.NavigationItem_navigation_color_selected, Color.WHITE);
        typedArray.recycle();
        applyStyle();
    }

    private void updateSelectedState() {
        boolean selected = isSelected();
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    private void applyStyle() {
        icon.setImageResource(iconRes);
        ImageViewCompat.setImageTintList(icon, ColorStateUtil.createStateList(selectedColor, normalColor));
        title.setText(textRes);
        title.setTextColor(ColorStateUtil.createStateList(selectedColor, normalColor));
        // Syncs the children with the item's current selected flag right after styling, so their
        // state lists show the matching color from the start.
        updateSelectedState();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call runs first so that isSelected() inside updateSelectedState reads the new
        // value.
        super.setSelected(selected);
        updateSelectedState();
    }
}
