/*
 * Square photo thumbnail that draws an optional background drawable behind the image. When the
 * select count is positive, it also draws a dimmed, outlined overlay with an optional count badge,
 * select icon and remove icon. Touches are classified at the press: onTouchEvent records whether
 * the press began inside the remove icon's last drawn bounds. onClick then routes to either the
 * remove callback or the item callback of the registered listener. The remove icon must have been
 * drawn at least once for its hit area to exist.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welmerix.common.view.square.SquareImageView;

import app.util2.DensityUtil;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;

public class PhotoItemView extends SquareImageView implements View.OnClickListener, View.OnLongClickListener {

    private int padding;
    private Drawable backgroundDrawable;
    private boolean showSelectText;
    private boolean showSelectIcon;
    private boolean showRemoveIcon;
    private int selectCount;
    private int selectColor;
    private GradientDrawable selectBackground;
    private Drawable selectIcon;
    private Drawable removeIcon;
    private int iconMargin;
    private int iconSize;
    private OnPhotoItemClickListener clickListener;
    private boolean removePressed;
    private Paint textPaint;
    private int textOffsetX;
    private int circleRadius;
    private Rect textBounds = new Rect();

    public PhotoItemView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 1dp inset applied as view padding and reused as the inset for the background, overlay
        // and icon bounds in onDraw.
        padding = DensityUtil.dp2px(context, 1.0F);
        setPadding(padding, padding, padding, padding);
        selectColor = ContextCompat.getColor(context, ColorIds.colorTheme);
        iconMargin = DensityUtil.dp2px(context, 4.0F);
        iconSize = DensityUtil.dp2px(context, 16.0F);
        selectBackground = new GradientDrawable();
        // Translucent black fill (alpha 0x4D, about 30%) dims the photo while selected, and the
        // 2dp stroke in the theme color outlines it.
        selectBackground.setColor(0x4D000000);
        selectBackground.setStroke(DensityUtil.dp2px(context, 2.0F), selectColor);
        selectIcon = ContextCompat.getDrawable(context, ResourceIdTable.photoSelectIcon);
        removeIcon = ContextCompat.getDrawable(context, ResourceIdTable.photoRemoveIcon);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.sp2px(context, 14.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xffffffff);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        // Gap between the badge circle and the padded bottom-right corner.
        textOffsetX = DensityUtil.dp2px(context, 8.0F);
        circleRadius = DensityUtil.dp2px(context, 12.0F);
        // The view listens to itself, and onClick and onLongClick forward to the
        // OnPhotoItemClickListener when one is set.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // removePressed was set on the ACTION_DOWN of this same gesture, so a tap that started
            // on the remove icon is reported as a removal even if the finger then drifted off the
            // icon.
            if (removePressed) {
                clickListener.onRemoveClick();
            } else {
                clickListener.onItemClick();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn inside the padding before the image, so the photo covers it.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
            backgroundDrawable.draw(canvas);
        }
        super.onDraw(canvas);
        // A zero or negative count draws no overlay at all, which also hides the badge and both
        // icons.
        if (selectCount > 0) {
            selectBackground.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
            selectBackground.draw(canvas);
            if (showSelectText) {
                String text = String.valueOf(selectCount);
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                // One paint fills the circle in the theme color and is switched back to white for
                // the digits, so the restore below must stay after drawCircle.
                textPaint.setColor(selectColor);
                // The badge center sits circleRadius plus textOffsetX in from the padded
                // bottom-right corner; a 300px view at 2x density gives 300 - 2 - 16 - 24 = 258 on
                // each axis.
                float circleX = getWidth() - padding - textOffsetX - circleRadius;
                float circleY = getHeight() - padding - textOffsetX - circleRadius;
                canvas.drawCircle(circleX, circleY, circleRadius, textPaint);
                textPaint.setColor(0xffffffff);
                // Adding half the text bounds height to the baseline centers the digits roughly
                // vertically on the circle, and center alignment handles the horizontal axis.
                canvas.drawText(text, circleX, circleY + textBounds.height() / 2f, textPaint);
            }
            if (showSelectIcon) {
                // Icons are iconSize * 2 (32dp) squares: the select icon sits in the bottom-right
                // corner and the remove icon in the top-left corner.
                selectIcon.setBounds(getWidth() - padding - iconMargin - iconSize * 2, getHeight() - padding - iconMargin - iconSize * 2,
                        getWidth() - padding - iconMargin, getHeight() - padding - iconMargin);
                selectIcon.draw(canvas);
            }
            if (showRemoveIcon) {
                // These bounds are also the hit area tested in onTouchEvent.
                removeIcon.setBounds(padding + iconMargin, padding + iconMargin, padding + iconMargin + iconSize * 2, padding + iconMargin + iconSize * 2);
                removeIcon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickListener != null) {
            clickListener.onItemLongClick();
        }
        // Returning true consumes the long press, so the same gesture does not also deliver
        // onClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // remember whether the press started on the remove icon
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The test mirrors the draw conditions, so an icon that is not shown cannot capture a
            // press.
            if (showRemoveIcon && selectCount > 0 && removeIcon.getBounds().contains((int) event.getX(), (int) event.getY())) {
                removePressed = true;
            } else {
                removePressed = false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackground(Drawable background) {
        // Overridden without calling super: the drawable is not installed as the view background
        // but kept for onDraw to paint inside the padding.
        backgroundDrawable = background;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectCount(int selectCount) {
        // Only stored; the overlay reflects it on the next draw of the view.
        this.selectCount = selectCount;
    }

    public void setShowRemoveIcon(boolean showRemoveIcon) {
        this.showRemoveIcon = showRemoveIcon;
    }

    public void setShowSelectIcon(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }

    public void setShowSelectText(boolean showSelectText) {
        this.showSelectText = showSelectText;
    }

    /**
     * Callbacks for a plain tap, a long press, and a tap whose press began on the remove icon.
     */
    public interface OnPhotoItemClickListener {

        void onItemClick();

        void onItemLongClick();

        void onRemoveClick();

    }
}
