/*
 * A text view that draws a pill-shaped background behind its text, with the text and fill colors
 * switching between a checked pair and an unchecked pair. When the view is also in the selected
 * state, a dot is drawn centred below the text, colored by the checked state. toggle does not flip
 * the state itself; it asks a RadioGroupParent parent to check this view, and that parent then
 * calls setChecked. All colors and dot sizes come from XML attributes with fixed defaults.
 */
package com.welmerix.common.view.radio;

import res.ColorIds;
import res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import checkable.RadioCheckable;
import checkable.RadioGroupParent;

import app.util2.DensityUtil;

public class RadioTextView extends AppCompatTextView implements RadioCheckable {
    private boolean checked;
    private int checkedColor;
    private int checkedDotColor;
    private int checkedTextColor;
    private int dotOffsetY;
    private int dotRadius;
    private GradientDrawable background;
    private Paint dotPaint;
    private int uncheckedColor;
    private int uncheckedDotColor;
    private int uncheckedTextColor;

    public RadioTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * invalidate is needed because the fill color is only painted in onDraw.
     */
    private void setCheckedStateForView(boolean checked) {
        setTextColor(checked ? this.checkedTextColor : this.uncheckedTextColor);
        this.background.setColor(checked ? this.checkedColor : this.uncheckedColor);
        invalidate();
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds follow the current size on each draw. A corner radius of half the height
        // rounds the ends fully, e.g. 20 px for a 40 px tall view.
        this.background.setBounds(0, 0, getWidth(), getHeight());
        this.background.setCornerRadius(((float) getHeight()) / 2.0f);
        // The background is drawn before super.onDraw so the text lands on top of it.
        this.background.draw(canvas);
        super.onDraw(canvas);
        // Selected is the View state set through setSelected, separate from checked; the dot shows
        // only when selected.
        if (isSelected()) {
            if (this.checked) {
                this.dotPaint.setColor(this.checkedDotColor);
            } else {
                this.dotPaint.setColor(this.uncheckedDotColor);
            }
            // The dot's centre sits dotOffsetY below the bottom edge, so the dot shows only where
            // drawing outside the view's bounds is not clipped.
            canvas.drawCircle(((float) getWidth()) / 2.0f, (float) (getHeight() + this.dotOffsetY), (float) this.dotRadius, this.dotPaint);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setCheckedStateForView(checked);
        }
    }

    @Override
    public void toggle() {
        // Outside a RadioGroupParent, toggle does nothing.
        ViewParent parent = getParent();
        if (parent instanceof RadioGroupParent) {
            ((RadioGroupParent) parent).check(getId());
        }
    }

    public RadioTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, SquareViewStyleable.RadioTextView);
        this.uncheckedTextColor = ta.getColor(SquareViewStyleable.RadioTextView_uncheckedTextColor, Color.WHITE);
        this.checkedTextColor = ta.getColor(SquareViewStyleable.RadioTextView_checkedTextColor, Color.BLUE);
        this.uncheckedColor = ta.getColor(SquareViewStyleable.RadioTextView_uncheckedColor, Color.BLACK);
        this.checkedColor = ta.getColor(SquareViewStyleable.RadioTextView_checkedColor, Color.WHITE);
        this.uncheckedDotColor = ta.getColor(SquareViewStyleable.RadioTextView_uncheckedDotColor, Color.GRAY);
        this.checkedDotColor = ta.getColor(SquareViewStyleable.RadioTextView_checkedDotColor, Color.WHITE);
        // The defaults are a 2 dp radius and a 6 dp offset, converted to pixels and cut to whole
        // ints.
        this.dotRadius = (int) ta.getDimension(SquareViewStyleable.RadioTextView_dotRadius, (float) DensityUtil.dp2px(getContext(), 2.0f));
        this.dotOffsetY = (int) ta.getDimension(SquareViewStyleable.RadioTextView_dotOffsetY, (float) DensityUtil.dp2px(getContext(), 6.0f));
        ta.recycle();
        this.background = new GradientDrawable();
        this.background.setShape(GradientDrawable.RECTANGLE);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setColor(ContextCompat.getColor(getContext(), ColorIds.accent));
        // The checked field is still false here, so the unchecked colors are applied first.
        setCheckedStateForView(this.checked);
    }
}
