/*
 * Builds a transition layer that pairs a frame strip along the bottom edge with an optional
 * animated GIF overlay. The constructor sets the base timing and stay animation and builds a
 * second ActionLayer for the frame. init gives that frame the first bitmap of the list and a
 * vertex strip sized by aspect ratio. initGif creates the overlay from the first layer group.
 * drawWiget draws the frame and then the overlay; onDestroy releases both, but onSizeChanged
 * reaches only the base layer and the overlay.
 */
package app.transition.actions;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import app.frame2.BitmapLayer;
import stay.StayAction;

public class BottomSlideAction extends ActionLayer {
    /**
     * Stays null unless initGif gets a non-empty first layer group, so every later use checks for
     * null.
     */
    GifFilter bottomFilter = null;
    private ActionLayer frameAction;

    public BottomSlideAction(int totalTime, boolean noZAxis, int w, int h) {
        super(totalTime, 1200, 1200, 0);
        stayAction = new StayAction(1200, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withVisible(true).build();
        isNoZaxis = noZAxis;
        setZView(0.0F);
        frameAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0, -1, 0, 0).build());
        frameAction.setZView(0.0F);
    }


    @Override
    public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> list, int width, int height) {
        super.init(fromBitmap, toBitmap, list, width, height);
        // list must hold at least one bitmap, or get(0) throws IndexOutOfBoundsException.
        frameAction.init(list.get(0), width, height);
        float[] matrix;
        // The vertices are four x,y pairs spanning x from -1 to 1, and the strip runs up from y =
        // -1. Its top edge depends on shape: -0.8 for portrait, -0.75 for square and -0.7 for
        // landscape. The strip then covers 0.2, 0.25 or 0.3 of the 2-unit height, that is 10%,
        // 12.5% or 15%.
        if (width < height) {
            matrix = new float[]{-1, -0.8f, -1, -1, 1, -0.8f, 1, -1};
        } else if (width == height) {
            matrix = new float[]{-1, -0.75f, -1, -1, 1, -0.75f, 1, -1};
        } else {
            matrix = new float[]{-1, -0.7f, -1, -1, 1, -0.7f, 1, -1};
        }
        frameAction.setVertex(matrix);
    }


    @Override
    public void initGif(@NonNull List<List<BitmapLayer>> frames, int width, int height) {
        super.initGif(frames, width, height);
        // Only the first layer group is used, and only when frames itself is non-empty.
        if (!frames.isEmpty() && !frames.get(0).isEmpty()) {
            bottomFilter = new GifFilter();
            bottomFilter.onCreate();
            bottomFilter.setLayers(frames.get(0));
            // The branches test portrait first, then landscape, and square falls to the else. Only
            // the last argument changes: 1 for portrait, 2 for landscape and 1.25 for square.
            if (width < height) {
                bottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 1f);
            } else if (height < width) {
                bottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 2f);
            } else {
                bottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 1.25f);
            }
        }

    }


    @Override
    public void drawWiget() {
        // The frame is drawn before the overlay, and swapping these calls changes which one is
        // painted over the other.
        frameAction.drawFrame();
        if (bottomFilter != null) {
            bottomFilter.draw();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the base layer, then the frame layer, then the overlay if it was created.
        super.onDestroy();
        frameAction.onDestroy();
        if (bottomFilter != null) {
            bottomFilter.onDestroy();
        }

    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only the base layer and the overlay get the new size; frameAction keeps the size it was
        // given in init.
        super.onSizeChanged(width, height);
        if (bottomFilter != null) {
            bottomFilter.onSizeChanged(width, height);
        }
    }
}
