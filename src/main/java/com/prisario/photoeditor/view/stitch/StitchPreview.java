/*
 * Read-only view that draws a scaled preview of a stitched image. Photos are laid end to end,
 * vertically when layoutMode is 1 and horizontally for any other value, with optional borders. The
 * full stitched size comes from the last photo's showRect and is fitted into the view, keeping its
 * aspect ratio and centred. Each photo's clip values crop it along the stitch axis, and each drawn
 * photo's previewShowRect is rewritten with where it landed. Touches are consumed and ignored.
 */
package com.prisario.photoeditor.view.stitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.CollectionUtil;

import com.prisario.photoeditor.entity.StitchPhoto;

import java.util.List;

public class StitchPreview extends View {

    private List<StitchPhoto> photos;
    /**
     * 1 selects a vertical stitch; onDraw treats every other value as horizontal.
     */
    private int layoutMode = 1;
    private int borderColor = Color.TRANSPARENT; //边框颜色
    private int borderWidth; //边框宽度
    private int viewWidth;
    private int viewHeight;
    /**
     * Reset with setScale for each photo, so no transform carries over from the previous photo.
     */
    private Matrix imageMatrix = new Matrix();
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //用来绘制图片
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //用来绘制边框

    public StitchPreview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StitchPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The full stitched width is the last photo's showRect right edge, and the height is its
     * bottom edge; the list must not be empty.
     */
    private int getImageWidth() {
        return photos.get(photos.size() - 1).getShowRect().right;
    }

    private int getImageHeight() {
        return photos.get(photos.size() - 1).getShowRect().bottom;
    }

    /**
     * Stores the list by reference. borderWidth is in stitched-layout units and is scaled to view
     * pixels in onDraw.
     */
    public void setPhotos(List<StitchPhoto> photos, int layoutMode, int borderColor, int borderWidth) {
        this.photos = photos;
        this.layoutMode = layoutMode;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * Returning true consumes every touch here, so the gesture is not passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //没有图片，不绘制
        if (CollectionUtil.isEmpty(photos)) {
            return;
        }

        //计算缩放
        int realImageWidth;
        int realImageHeight;
        // Fits the stitched image by comparing aspect ratios. Example: a 1000x2000 view (0.5) and
        // a 720x2160 image (0.333) make the image narrower, so the height fills 2000, the width
        // becomes 666, and scale is 2000/2160 ≈ 0.926.
        float scaleVs = (float) viewWidth / viewHeight;
        float imageScale = (float) getImageWidth() / getImageHeight(); //拼图图片基于拼图的宽高比
        float scale; //真实宽度/拼图时定义的宽度
        if (imageScale > scaleVs) { //图片更宽
            realImageWidth = viewWidth;
            realImageHeight = (int) (viewWidth / imageScale);
            scale = (float) realImageWidth / getImageWidth();
        } else { //图片更窄
            realImageHeight = viewHeight;
            realImageWidth = (int) (viewHeight * imageScale);
            scale = (float) realImageHeight / getImageHeight();
        }

        //计算图片绘制范围和缩放比例
        float lastX = layoutMode == 1 ? viewHeight - realImageHeight : viewWidth - realImageWidth;
        lastX /= 2;
        float scaleBitmap;
        for (int i = 0; i < photos.size(); i++) {
            StitchPhoto stitchPhoto = photos.get(i);
            // A skipped photo takes no space, so later photos move up, and its previewShowRect
            // keeps its old value.
            if (stitchPhoto.getBitmap() == null) { //照片未加载完毕
                continue;
            }
            RectF rectF = stitchPhoto.getPreviewShowRect();
            scaleBitmap = 0;
            float translateX = 0;
            float translateY = 0;
            if (layoutMode == 1) { //竖向拼图
                // Each bitmap is scaled to the fitted width and shifted up by the fraction
                // clipTop/maxHeight of its scaled height, so its visible slice starts at lastX.
                scaleBitmap = (float) realImageWidth / stitchPhoto.getBitmap().getWidth();
                translateX = (viewWidth - realImageWidth) / (float) 2;
                translateY = lastX - stitchPhoto.getBitmap().getHeight() * scaleBitmap * stitchPhoto.getClipTop() / stitchPhoto.getMaxHeight();
                // Example: a bitmap 1000 tall drawn at 0.5, with maxHeight 1000, clipTop 100 and
                // clipBottom 200, is shifted up 50 and shows a slice 500 × 700 / 1000 = 350 tall.
                rectF.set((viewWidth - realImageWidth) / (float) 2, lastX, viewWidth - (viewWidth - realImageWidth) / (float) 2, lastX + stitchPhoto.getBitmap().getHeight() * scaleBitmap * (stitchPhoto.getMaxHeight() - stitchPhoto.getClipTop() - stitchPhoto.getClipBottom()) / stitchPhoto.getMaxHeight());
                lastX = rectF.bottom;
            } else { //同理 横向
                // Mirrors the vertical case: scale to the fitted height and shift left by the
                // clipLeft fraction.
                scaleBitmap = (float) realImageHeight / stitchPhoto.getBitmap().getHeight();
                translateX = lastX - stitchPhoto.getBitmap().getWidth() * scaleBitmap * stitchPhoto.getClipLeft() / stitchPhoto.getMaxWidth();
                translateY = (viewHeight - realImageHeight) / (float) 2;
                rectF.set(lastX, (viewHeight - realImageHeight) / (float) 2, lastX + stitchPhoto.getBitmap().getWidth() * scaleBitmap * (stitchPhoto.getMaxWidth() - stitchPhoto.getClipLeft() - stitchPhoto.getClipRight()) / stitchPhoto.getMaxWidth(), viewHeight - (viewHeight - realImageHeight) / (float) 2);
                lastX = rectF.right;
            }

            //绘制图片内容
            imageMatrix.setScale(scaleBitmap, scaleBitmap);
            imageMatrix.postTranslate(translateX, translateY);
            canvas.save();
            canvas.clipRect(rectF);
            canvas.drawBitmap(stitchPhoto.getBitmap(), imageMatrix, bitmapPaint);
            canvas.restore();
        }

        //绘制边框
        if (borderColor == Color.TRANSPARENT || borderWidth == 0) { //不需要绘制边框
            return;
        }
        // Scales the border like the image. Example: borderWidth 20 at scale 0.5 draws a 10px
        // stroke.
        float borderBitmapWidth = borderWidth * scale;
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderBitmapWidth);
        // Reads the previewShowRect values set in the loop above, so it has to run after it.
        for (int i = 0; i < photos.size(); i++) {
            StitchPhoto stitchPhoto = photos.get(i);
            RectF rectF = stitchPhoto.getPreviewShowRect();
            if (layoutMode == 1) { //竖向
                // Outer edges are inset by half the stroke so the whole stroke stays inside the
                // image. A seam between two photos is drawn centred on their shared edge by both
                // neighbours, giving one full-width line.
                if (photos.size() == 1) { //只有1张照片
                    canvas.drawLine(rectF.left, rectF.top + borderBitmapWidth / 2, rectF.right, rectF.top + borderBitmapWidth / 2, borderPaint);
                    canvas.drawLine(rectF.left, rectF.bottom - borderBitmapWidth / 2, rectF.right, rectF.bottom - borderBitmapWidth / 2, borderPaint);
                } else if (i == 0) { //第一张
                    canvas.drawLine(rectF.left, rectF.top + borderBitmapWidth / 2, rectF.right, rectF.top + borderBitmapWidth / 2, borderPaint);
                    canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, borderPaint);
                } else if (i == photos.size() - 1) { //最后一张
                    canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, borderPaint);
                    canvas.drawLine(rectF.left, rectF.bottom - borderBitmapWidth / 2, rectF.right, rectF.bottom - borderBitmapWidth / 2, borderPaint);
                } else { //中间
                    canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, borderPaint);
                    canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, borderPaint);
                }
                // Side edges are outer edges for every photo, so they are always inset.
                canvas.drawLine(rectF.left + borderBitmapWidth / 2, rectF.top, rectF.left + borderBitmapWidth / 2, rectF.bottom, borderPaint);
                canvas.drawLine(rectF.right - borderBitmapWidth / 2, rectF.top, rectF.right - borderBitmapWidth / 2, rectF.bottom, borderPaint);
            } else { //同理 横向
                // Same rule with the axes swapped: left and right are the stitch edges, and top
                // and bottom are always inset.
                if (photos.size() == 1) {
                    canvas.drawLine(rectF.left + borderBitmapWidth / 2, rectF.top, rectF.left + borderBitmapWidth / 2, rectF.bottom, borderPaint);
                    canvas.drawLine(rectF.right - borderBitmapWidth / 2, rectF.top, rectF.right - borderBitmapWidth / 2, rectF.bottom, borderPaint);
                } else if (i == 0) {
                    canvas.drawLine(rectF.left + borderBitmapWidth / 2, rectF.top, rectF.left + borderBitmapWidth / 2, rectF.bottom, borderPaint);
                    canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, borderPaint);
                } else if (i == photos.size() - 1) {
                    canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, borderPaint);
                    canvas.drawLine(rectF.right - borderBitmapWidth / 2, rectF.top, rectF.right - borderBitmapWidth / 2, rectF.bottom, borderPaint);
                } else {
                    canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, borderPaint);
                    canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, borderPaint);
                }
                canvas.drawLine(rectF.left, rectF.top + borderBitmapWidth / 2, rectF.right, rectF.top + borderBitmapWidth / 2, borderPaint);
                canvas.drawLine(rectF.left, rectF.bottom - borderBitmapWidth / 2, rectF.right, rectF.bottom - borderBitmapWidth / 2, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only cached here; onDraw reads these values, which stay zero until the first layout.
        viewWidth = w;
        viewHeight = h;
    }
}
