/*
 * Draws a square thumbnail of a collage Template, with each LayoutInfo shown as a white shape
 * outlined in the background color. That color is the highlight color while the view is selected
 * and dark grey otherwise. updatePaths turns the template's fractional centers, sizes and
 * rotations into Paths whenever the template or the view size changes, and onDraw only replays
 * them. The paths are built at scale times the view's pixel size and drawn through a canvas scaled
 * by 1 / scale.
 */
package com.prisario.photoeditor.view.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.view.freestyle.template.LayoutInfo;
import com.prisario.photoeditor.view.freestyle.template.Template;

import app.util2.DensityUtil;

import app.svgpath.PathLoader;
import app.svgpath.SvgIcon;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorIds;

/**
 * Freestyle模板预览View
 *
 */
public class FreestylePreviewView extends View {

    private List<Path> paths = new ArrayList<>();
    /**
     * Paths are built 4× larger than the view and shrunk when drawn, so the 6 dp stroke appears
     * 1.5 dp wide on screen.
     */
    private float scale = 4.0f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFF3B3B3B, selectedColor;
    private Template template;

    public FreestylePreviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreestylePreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedColor = ContextCompat.getColor(context, ColorIds.highlight);
    }

    /**
     * Rebuilds paths from the template for the current size; with no template the list stays
     * empty. Run before layout, every size is 0, and onSizeChanged rebuilds the paths once the
     * view has a size.
     */
    private void updatePaths() {
        paths.clear();
        if (template == null) {
            return;
        }
        for (LayoutInfo layoutInfo : template.getLayoutInfo()) {
            float width, height;
            // Type 0 uses the stored preview ratio. Any other type takes its ratio from the parsed
            // SVG icon's own width and height.
            if (layoutInfo.getType() == 0) {
                width = getWidth() * layoutInfo.getSize();
                height = width / layoutInfo.getPreviewRatio();
            } else {
                SvgIcon svgIcon = PathLoader.parseSvg(getContext(), layoutInfo.getType());
                float previewRatio = svgIcon.getWidth() / svgIcon.getHeight();
                width = getWidth() * layoutInfo.getSize();
                height = width / previewRatio;
            }
            // 单独画一个图形
            RectF rectF = new RectF();
            // Example: a 200 px view with size 0.5 and center 0.5 gives a 100 px wide shape whose
            // rect spans 50–150 px, stored as 200–600 after scaling.
            float xc = getWidth() * layoutInfo.getCenterX();
            float yc = getHeight() * layoutInfo.getCenterY();
            rectF.set((xc - width / 2) * scale, (yc - height / 2) * scale, (xc + width / 2) * scale, (yc + height / 2) * scale);
            // 处理旋转
            Matrix matrix = new Matrix();
            // Rotates the whole clip path by the given degrees about the center of the scaled
            // rect.
            matrix.setRotate(layoutInfo.getRotate(), rectF.centerX(), rectF.centerY());
            Path photoPath = new Path();
            photoPath.addPath(PathLoader.createClipPath(getContext(), layoutInfo.getType(), rectF, layoutInfo.getRadius()), matrix);
            paths.add(photoPath);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (template == null) {
            return;
        }
        // 画背景
        canvas.drawColor(isSelected() ? selectedColor : normalColor);

        canvas.save();
        canvas.scale(1 / scale, 1 / scale);
        // 画布局预览
        for (Path path : paths) {
            // Each shape is filled white first, then outlined in the same color as the background.
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            paint.setColor(isSelected() ? selectedColor : normalColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtil.dp2px(getContext(), 6.0f));
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square of the smaller offered side, so an offered 300×200 becomes 200×200.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int finalSize = Math.min(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaths();
    }

    public void setTemplate(Template template) {
        this.template = template;
        updatePaths();
        invalidate();
    }
}
