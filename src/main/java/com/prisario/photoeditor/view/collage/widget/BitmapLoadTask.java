/*
 * Loads one bitmap per photo of a JigsawModelLayout through ImageLoader while holding the layout's
 * monitor. It then passes the list to a LayoutChildrenTask posted to the activity's UI thread,
 * which builds the cell views. The width and height stored here travel with the task and are used
 * to size those cells.
 */
package com.prisario.photoeditor.view.collage.widget;

import android.graphics.Bitmap;

import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.utils.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

class BitmapLoadTask implements Runnable {
    final JigsawModelLayout layout;
    final int width;
    final int height;

    BitmapLoadTask(JigsawModelLayout layout, int width, int height) {
        this.layout = layout;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Locking on the layout keeps two runs for the same layout from interleaving. The photo
        // count is passed to ImageLoader with each path, and a load that throws is only logged,
        // not rethrown.
        synchronized (layout) {
            ArrayList<Bitmap> arrayList = new ArrayList<>();
            for (int i = 0; i < layout.photos.size(); i++) {
                try {
                    CollagePhoto photo = (CollagePhoto) layout.photos.get(i);
                    arrayList.add(ImageLoader.loadBitmap(layout.activity, layout.photos.size(), photo.getRealPath(), photo.getTransformation()));
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
            layout.activity.runOnUiThread(new LayoutChildrenTask(this, arrayList));
        }
    }
}
