/*
 * A vertical, centred item view that inflates a layout holding an icon and a label, and keeps both
 * children's enabled and selected states in step with its own. The constructor reads the layout,
 * icon, text and two colors from XML attributes, inflates the layout, looks up the two children
 * and then calls setContent. setContent builds the state color lists from whatever colors are
 * stored at that moment. Overriding setEnabled and setSelected lets a parent toggle this one view
 * and have the icon and label follow, so their color lists can react.
 */
package com.welmerix.common.view.navigation;

import res.ColorIds;
import res.DefaultValues;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;
import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;

import app.util2.StateDrawableUtils;

public class NavigationItem extends LinearLayout {
    private final ImageView icon;
    private final TextView label;
    private int selectColor;
    private int unSelectColor;

    private void updateEnabledState() {
        if (isEnabled()) {
            this.icon.setEnabled(true);
            this.label.setEnabled(true);
            return;
        }
        this.icon.setEnabled(false);
        this.label.setEnabled(false);
    }

    private void updateSelectedState() {
        if (isSelected()) {
            this.icon.setSelected(true);
            this.label.setSelected(true);
            return;
        }
        this.icon.setSelected(false);
        this.label.setSelected(false);
    }

    public void setContent(int iconId, int textId) {
        this.icon.setImageResource(iconId);
        // The tint list is built from the unselected color, the selected color, and the unselected
        // color at alpha 125 out of 255 (about half opacity); the label gets the same list at the
        // next step.
        ImageViewCompat.setImageTintList(this.icon, StateDrawableUtils.createDisabledColorList(this.unSelectColor, this.selectColor, ColorUtils.setAlphaComponent(this.unSelectColor, 125)));
        this.label.setText(textId);
        this.label.setTextColor(StateDrawableUtils.createDisabledColorList(this.unSelectColor, this.selectColor, ColorUtils.setAlphaComponent(this.unSelectColor, 125)));
        // Reapplies the current selected state to the children, so a freshly set icon and label
        // show the matching color at once.
        updateSelectedState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateEnabledState();
    }

    /**
     * Stores the color only; it reaches the icon and label on the next setContent call, which
     * rebuilds both color lists.
     */
    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateSelectedState();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public NavigationItem(Context context) {
        this(context, null);
    }

    public NavigationItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, SquareViewStyleable.NavigationItem);
        int layoutId = ta.getResourceId(SquareViewStyleable.NavigationItem_layout, LayoutIds.navigationItem);
        int iconDefaultId = ta.getResourceId(SquareViewStyleable.NavigationItem_icon, DefaultValues.navigationIconDefault);
        int labelTextId = ta.getResourceId(SquareViewStyleable.NavigationItem_text, StringIds.navigationTextDefault);
        this.selectColor = ta.getColor(SquareViewStyleable.NavigationItem_selectColor, ContextCompat.getColor(context, ColorIds.accent));
        // A default of -1 is the int 0xFFFFFFFF, opaque white, used when no unselected color is
        // given.
        this.unSelectColor = ta.getColor(SquareViewStyleable.NavigationItem_unSelectColor, -1);
        ta.recycle();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this view as root adds the layout's views as children. The layout must
        // contain views with the navigationIcon and navigationText ids, since setContent uses both
        // right away.
        LayoutInflater.from(context).inflate(layoutId, this);
        this.icon = (ImageView) findViewById(ViewIds.navigationIcon);
        this.label = (TextView) findViewById(ViewIds.navigationText);
        setContent(iconDefaultId, labelTextId);
    }
}
