/*
 * Builds the collage cells on the UI thread from bitmaps loaded by a BitmapLoadTask. For each
 * photo it creates a JigsawModelView, places it from the layout's fractional template coordinates,
 * wires in the layout's listeners, adds it to the layout and records it in modelViews. The loading
 * indicator is turned off after the loop ends.
 */
package com.prisario.photoeditor.view.collage.widget;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.prisario.photoeditor.entity.CollagePhoto;

import java.util.ArrayList;

class LayoutChildrenTask implements Runnable {
    final BitmapLoadTask task;
    final ArrayList bitmaps;

    LayoutChildrenTask(BitmapLoadTask task, ArrayList bitmaps) {
        this.task = task;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        // modelViews is created on first use and cleared otherwise, so after this run it lists
        // only the cells built here.
        if (task.layout.modelViews == null) {
            task.layout.modelViews = new ArrayList<>();
        } else {
            task.layout.modelViews.clear();
        }
        // Template fractions are scaled to the area inside the padding, using the size captured by
        // the load task rather than the view's current size.
        int contentWidth = task.width - task.layout.getPaddingLeft() - task.layout.getPaddingRight();
        int contentHeight = task.height - task.layout.getPaddingTop() - task.layout.getPaddingBottom();
        for (int i = 0; i < task.layout.photos.size(); i++) {
            JigsawModelView jigsawModelView = new JigsawModelView(task.layout.activity);
            jigsawModelView.setCornerRadius(task.layout.radius);
            // Each cell uses four "x:y" entries; the first and third are its opposite corners as fractions.
            String[] topLeft = ((String) task.layout.templateCoords.get(i * 4)).split(":");
            String[] bottomRight = ((String) task.layout.templateCoords.get((i * 4) + 2)).split(":");
            // The gap space is added on the leading edges and subtracted on the trailing ones.
            // Example: contentWidth 1000 and space 10, with x fractions 0.5 and 1, give left 510
            // and right 990, so the cell is 480 wide.
            int left = (int) (Float.parseFloat(topLeft[0]) * ((float) contentWidth)) + task.layout.space;
            int top = (int) (Float.parseFloat(topLeft[1]) * ((float) contentHeight)) + task.layout.space;
            int right = ((int) (Float.parseFloat(bottomRight[0]) * ((float) contentWidth))) - task.layout.space;
            int bottom = ((int) (Float.parseFloat(bottomRight[1]) * ((float) contentHeight))) - task.layout.space;
            // abs keeps the size positive even if a template gives its two corners in the other
            // order.
            int cellWidth = Math.abs(right - left);
            int cellHeight = Math.abs(bottom - top);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            jigsawModelView.setLayoutParams(layoutParams);
            jigsawModelView.setCollagePhoto((CollagePhoto) task.layout.photos.get(i));
            jigsawModelView.setOnClickListener(task.layout.clickListener);
            jigsawModelView.setOnLongClickListener(task.layout.longClickListener);
            jigsawModelView.setOnSingleTapListener(task.layout.swapListener);
            jigsawModelView.setOnActionListener(task.layout.viewStateListener);
            jigsawModelView.setOnDoubleTapListener(task.layout.doubleTapListener);
            // displayTypes is optional and may be shorter than photos. A cell without an entry
            // keeps the view's default display type.
            if (!(task.layout.displayTypes == null || task.layout.displayTypes.size() <= i)) {
                jigsawModelView.setDisplayType(((Integer) task.layout.displayTypes.get(i)).intValue());
            }
            task.layout.addView(jigsawModelView);
            // Bitmap i goes with photo i, following the order in which the load task filled the
            // list.
            jigsawModelView.setImageBitmap((Bitmap) bitmaps.get(i));
            task.layout.modelViews.add(jigsawModelView);
        }
        task.layout.activity.showLoading(false);
    }
}
