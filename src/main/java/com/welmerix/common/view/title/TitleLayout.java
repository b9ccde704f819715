/*
 * Builds a title bar from a left icon, a right icon and a centre title text. The constructor
 * inflates a layout resource into this view and configures all three parts from XML attributes.
 * Each part is either removed from the layout or given its settings: an icon gets its source, tint
 * and padding, and the title gets its text, colour and size. Any attribute that is absent falls
 * back to a default: shown, white, the default icon or title, or a size computed by DensityUtil.
 */
package com.welmerix.common.view.title;

import res.DefaultValues;
import res.LayoutIds;
import res.StringIds;
import res.SquareViewStyleable;
import res.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.DensityUtil;

import titlebar.TitleClickListener;

public class TitleLayout extends ConstraintLayout implements View.OnClickListener{
    /**
     * Set once after inflation; when the matching show flag is false the view is removed from the
     * layout, but the field still refers to it.
     */
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final TextView titleView;

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute is read and the array recycled before inflation, so nothing after
        // recycle touches the TypedArray.
        TypedArray array = context.obtainStyledAttributes(attrs, SquareViewStyleable.TitleLayout);
        boolean isLeft = array.getBoolean(SquareViewStyleable.TitleLayout_showLeft, true);
        int leftSrc = array.getResourceId(SquareViewStyleable.TitleLayout_leftSrc, DefaultValues.defaultIcon);
        int leftColor = array.getColor(SquareViewStyleable.TitleLayout_leftColor, Color.WHITE);
        // getDimension returns pixels; when leftPadding is absent the fallback is
        // DensityUtil.dp2px(context, 7.0f), and rightPadding below uses the same fallback.
        float leftPadding = array.getDimension(SquareViewStyleable.TitleLayout_leftPadding, DensityUtil.dp2px(context, 7.0f));

        boolean isRight = array.getBoolean(SquareViewStyleable.TitleLayout_showRight, true);
        int rightSrc = array.getResourceId(SquareViewStyleable.TitleLayout_rightSrc, DefaultValues.defaultIcon);
        int rightColor = array.getColor(SquareViewStyleable.TitleLayout_rightColor, Color.WHITE);
        float rightPadding = array.getDimension(SquareViewStyleable.TitleLayout_rightPadding, DensityUtil.dp2px(context, 7.0f));

        boolean isCenter = array.getBoolean(SquareViewStyleable.TitleLayout_showTitle, true);
        int centerText = array.getResourceId(SquareViewStyleable.TitleLayout_titleText, StringIds.defaultTitle);
        int centerColor = array.getColor(SquareViewStyleable.TitleLayout_titleColor, Color.WHITE);
        float centerSize = array.getDimension(SquareViewStyleable.TitleLayout_titleSize, DensityUtil.sp2px(context, 20.0f));

        array.recycle();
        // Inflating with this view as root attaches the layout's children directly to this
        // ConstraintLayout, which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(LayoutIds.titleLayout, this);
        leftImage = findViewById(ViewIds.leftImage);
        rightImage = findViewById(ViewIds.rightImage);
        titleView = findViewById(ViewIds.titleText);

        if (!isLeft) removeView(leftImage); else {
            leftImage.setOnClickListener(this);
            leftImage.setImageResource(leftSrc);
            leftImage.setColorFilter(leftColor);
            // The float dimension is truncated to whole pixels, e.g. 17.8 becomes 17, and applied
            // equally on all four sides.
            int padding = (int) leftPadding;
            leftImage.setPadding(padding,padding,padding,padding);
        }
        if (!isRight) removeView(rightImage); else {
            rightImage.setOnClickListener(this);
            rightImage.setImageResource(rightSrc);
            rightImage.setColorFilter(rightColor);
            int padding = (int) rightPadding;
            rightImage.setPadding(padding,padding,padding,padding);
        }

        if (!isCenter) removeView(titleView); else {
            titleView.setText(centerText);
            titleView.setTextColor(centerColor);
            // TextView.setTextSize(float) interprets its argument as sp, while centerSize is in
            // pixels from getDimension or sp2px, so it is converted with px2sp first.
            titleView.setTextSize(DensityUtil.px2sp(context, centerSize));
        }
    }
    public void setTitleLayoutClickListener(TitleClickListener listener) {

    }

    @Override
    public void onClick(View v) {
    }
}
