/*
 * Draws two GifFilter layers on top of the base action list, each fed with one of the media item's
 * two dynamic bitmap lists. init builds the filters and lays them out once, onDrawFrame draws them
 * after the base frame, onSurfaceChanged lays them out again for a new size, and onDestroy
 * releases them and sets both arrays to null. Every draw and layout step first checks effects for
 * null, so calls made before init or after onDestroy skip the filters.
 */
package app.particles;

import android.annotation.SuppressLint;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import app.theme.actions.ActionListBuilder;
import app.frame2.BitmapLayer;

import java.util.ArrayList;

public class BitmapPairTransition extends ActionListBuilder {
    /**
     * Index 0 feeds effects[0] and index 1 feeds effects[1]; both are filled from the media item's
     * first two dynamic bitmap groups.
     */
    ArrayList<BitmapLayer>[] bitmapGroups = null;
    GifFilter[] effects = null;


    @Override
    public boolean hasDynamicBitmaps() {
        return true;
    }

    @SuppressLint("ResourceType")
    @Override
    public void init(MediaRenderer mediaRenderer, MediaItem mediaItem, int activeFrame) {
        super.init(mediaRenderer, mediaItem, activeFrame);
        // Runs only while effects is null, so repeated init calls keep the existing filters and
        // their layout; after onDestroy both arrays are null and the next init rebuilds them.
        if(effects == null) {
            effects = new GifFilter[] {new GifFilter(), new GifFilter()};
            effects[0].onCreate();
            effects[1].onCreate();

            if(bitmapGroups == null){
                bitmapGroups = new ArrayList[]{new ArrayList<>(), new ArrayList<>()};
                // getDynamicMitmaps() must hold at least two lists; their bitmaps are copied into
                // new lists, so clearing these in onDestroy leaves the media item's own lists as
                // they were.
                bitmapGroups[0].addAll(mediaItem.getDynamicMitmaps().get(0));
                bitmapGroups[1].addAll(mediaItem.getDynamicMitmaps().get(1));
            }

            effects[0].setBitmaps(bitmapGroups[0]);
            effects[1].setBitmaps(bitmapGroups[1]);
            // The last layout argument follows the frame shape: 720x1280 gives 1 and 1, 1280x720
            // gives 2 and 1, and 1080x1080 gives 2 and 2.
            if(this.width < this.height){
                effects[0].setLayout(this.width, this.height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 1f);
                effects[1].setLayout(this.width, this.height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 1f);
            }else if(this.width > this.height){
                effects[0].setLayout(this.width, this.height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2f);
                effects[1].setLayout(this.width, this.height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 1f);
            }else{
                effects[0].setLayout(this.width, this.height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2f);
                effects[1].setLayout(this.width, this.height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 2f);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(effects != null){
            effects[0].onDestroy();
            effects[1].onDestroy();
            bitmapGroups[0].clear();
            bitmapGroups[1].clear();
            // With both arrays null, onDrawFrame and onSurfaceChanged skip the filters and a later
            // init can create them again.
            bitmapGroups = null;
            effects = null;
        }
    }

    @Override
    public void onDrawFrame(int acitveFrame) {
        super.onDrawFrame(acitveFrame);
        if(effects != null){
            // The filters are drawn in index order, after the base frame has been drawn.
            effects[0].draw();
            effects[1].draw();
        }
    }

    @Override
    public void onSurfaceChanged(int left, int top, int wdith, int height, int viewWidth, int viewHeight) {
        super.onSurfaceChanged(left, top, wdith, height, viewWidth, viewHeight);

        if(effects != null){
            // Uses the same shape rules as init, but with the size passed in here instead of
            // this.width and this.height.
            if(wdith < height){
                effects[0].setLayout(wdith, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 1f);
                effects[1].setLayout(wdith, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 1f);
            }else if(wdith > height){
                effects[0].setLayout(wdith, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2f);
                effects[1].setLayout(wdith, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 1f);
            }else{
                effects[0].setLayout(wdith, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2f);
                effects[1].setLayout(wdith, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 2f);
            }
        }
    }
}
