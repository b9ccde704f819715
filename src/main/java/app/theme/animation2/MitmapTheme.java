/*
 * Draws a list of bitmap layers through a GifFilter after the parent content's frame, and hands
 * NoneAnimationTheme to the parent as its animation. onInit builds the filter once and fills it
 * with layers from the media item, and onSurfaceChanged lays it out again for a new size.
 * onDrawFrame draws it after the parent, and onDestroy releases it so that the next onInit builds
 * a fresh one.
 */
package app.theme.animation2;

import android.annotation.SuppressLint;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

import app.frame2.BitmapLayer;
import content.WidgetThemeContent;

public class MitmapTheme extends WidgetThemeContent {
    /**
     * Layers handed to the filter. The list is filled only while it is empty, so a repeated setup
     * adds no duplicates, and onDestroy clears it.
     */
    List<BitmapLayer> mitmaps= new ArrayList<>();
    GifFilter filter=null;
    public MitmapTheme() {
        super(NoneAnimationTheme.class);

    }

    @Override
    @SuppressLint("ResourceType")
    public void onInit(MediaRenderer mediaRenderer, MediaItem mediaItem, int type) {
        super.onInit(mediaRenderer,mediaItem,type);
        // Because of the null check, setup runs once per lifetime. Later onInit calls rerun only
        // the parent init.
        if (filter==null){
            filter=new GifFilter();

            filter.onCreate();
            if (mitmaps.isEmpty()){
                // Only the first group from getDynamicMitmaps() is used, and get(0) throws if that
                // list is empty.
                for (BitmapLayer layer:mediaItem.getDynamicMitmaps().get(0)
                ) {
                    mitmaps.add(layer);
                }
            }
            filter.setBitmaps(mitmaps);
            // the last value depends on the aspect of the surface
            if (width<height) {
                // Here setLayout gets width then height, as in onSurfaceChanged, so the 2.2f and
                // 3.2f ratios land on the same orientations in the two places.
                filter.setLayout(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0,2.2f);
            }else if (height<width) {
                filter.setLayout(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 3.2f);
            }else {
                // A square surface takes this branch: 1080x1080 gives 3.88f, while 1080x1920 takes
                // the first branch and gets 2.2f.
                filter.setLayout(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 3.88f);           }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filter!=null){
            filter.onDestroy();
            mitmaps.clear();
            // Setting the filter to null lets onDrawFrame and onSurfaceChanged skip it, and lets
            // the next onInit create a new one.
            filter=null;
        }
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
        if (filter!=null){
            // The filter draws after the parent frame, within the same frame.
            filter.draw();
        }
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width1, int height1, int width2, int height2) {
        super.onSurfaceChanged(x, y, width1, height1, width2, height2);
        // If the filter does not exist yet, the new size is ignored here, and onInit lays it out
        // later with the inherited width and height.
        if (filter!=null){
            if (width1<height1) {
                filter.setLayout(width1, height1, AnimateInfo.ORIENTATION.BOTTOM, 0,2.2f);
            }else if (height1<width1) {
                filter.setLayout(width1, height1, AnimateInfo.ORIENTATION.BOTTOM, 0, 3.2f);
            }else {
                filter.setLayout(width1, height1, AnimateInfo.ORIENTATION.BOTTOM, 0, 3.88f);           }
        }
    }
}
