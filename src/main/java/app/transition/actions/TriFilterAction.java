/*
 * Builds a transition layer with the same bottom frame strip as BottomSlideAction plus up to three
 * GIF overlays, taken from the first three layer groups. The first group is anchored LEFT_BOTTOM,
 * the second RIGHT_BOTTOM, and the third runs along the bottom. The constructor sets the timing
 * and builds the frame layer. init gives the frame its bitmap and vertices, and initGif creates
 * each overlay only when its group exists and is non-empty. drawWiget draws the frame and then the
 * overlays in group order, onDestroy releases them, and onSizeChanged resizes the base layer and
 * the overlays.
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

public class TriFilterAction extends ActionLayer {
    /**
     * Built from layer group 0; stays null if that group is missing or empty.
     */
    GifFilter leftBottomFilter = null;
    /**
     * Built from layer group 1; stays null if that group is missing or empty.
     */
    GifFilter rightBottomFilter = null;
    /**
     * Built from layer group 2; stays null if that group is missing or empty.
     */
    GifFilter bottomFilter = null;
    private ActionLayer frameAction;

    public TriFilterAction(int totalTime, boolean noZAxis, int width, int height) {
        // The stay phase covers the full totalTime rather than totalTime minus the enter time.
        super(totalTime, 1200, totalTime, 0);
        // The stay animation spans the full totalTime as well, matching the base stay phase.
        stayAction = new StayAction(totalTime, true, 1.0f, 0.2f, 1.0f);
        isNoZaxis = noZAxis;
        setZView(0.0f);
        // The frame layer gets the same timing and enter animation as in BottomSlideAction, so
        // both show the same bottom frame.
        frameAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0, -1, 0, 0).build());
        frameAction.setZView(0.0F);
    }

    @Override
    public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> list, int width, int height) {
        super.init(fromBitmap, toBitmap, list, width, height);
        // list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        frameAction.init(list.get(0), width, height);
        float[] matrix;
        // The bottom strip runs from y = -1 up to -0.8 for portrait, -0.75 for square and -0.7 for
        // landscape, which is 10%, 12.5% or 15% of the height.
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
        if (!frames.isEmpty() && !frames.get(0).isEmpty()) {
            leftBottomFilter = new GifFilter();
            leftBottomFilter.onCreate();
            leftBottomFilter.setLayers(frames.get(0));
            // Portrait gets 1.5 as the last argument, and landscape and square share 3, so their
            // two branches are the same.
            if (width < height) {
                leftBottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0, 1.5f);
            } else if (width > height) {
                leftBottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0, 3f);
            } else {
                leftBottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0, 3f);
            }
        }
        // Checking size first keeps get(1) from throwing when fewer groups arrive.
        if (frames.size() > 1 && !frames.get(1).isEmpty()) {
            rightBottomFilter = new GifFilter();
            rightBottomFilter.onCreate();
            rightBottomFilter.setLayers(frames.get(1));
            // Uses the same values as the left-bottom overlay, so the two corner overlays behave
            // alike on each shape.
            if (width < height) {
                rightBottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0, 1.5f);
            } else if (width > height) {
                rightBottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0, 3f);
            } else {
                rightBottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0, 3f);
            }
        }
        // The size > 2 check guards get(2) in the same way.
        if (frames.size() > 2 && !frames.get(2).isEmpty()) {
            bottomFilter = new GifFilter();
            bottomFilter.onCreate();
            bottomFilter.setLayers(frames.get(2));
            // Portrait and square use setAnimationRange with ranges from 0 to 0.6 and 0 to 0.65.
            // Landscape instead uses setAnimation with the BOTTOM orientation and 4.
            if (width < height) {
                bottomFilter.setAnimationRange(width, height, 0, 0.6f, 2f);
            } else if (width > height) {
                bottomFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 4f);
            } else {
                bottomFilter.setAnimationRange(width, height, 0, 0.65f, 3f);
            }
        }

    }


    @Override
    public void drawWiget() {
        // The overlays are drawn after the frame in group order, so the bottom overlay is drawn
        // last.
        frameAction.drawFrame();
        if (leftBottomFilter != null) {
            leftBottomFilter.draw();
        }
        if (rightBottomFilter != null) {
            rightBottomFilter.draw();
        }
        if (bottomFilter != null) {
            bottomFilter.draw();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the base layer and the frame, then each of the three overlays that was created.
        super.onDestroy();
        frameAction.onDestroy();
        if (leftBottomFilter != null) {
            leftBottomFilter.onDestroy();
        }
        if (rightBottomFilter != null) {
            rightBottomFilter.onDestroy();
        }
        if (bottomFilter != null) {
            bottomFilter.onDestroy();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // frameAction is not resized here; only the base layer and the overlays get the new size.
        super.onSizeChanged(width, height);
        if (leftBottomFilter != null) {
            leftBottomFilter.onSizeChanged(width, height);
        }
        if (rightBottomFilter != null) {
            rightBottomFilter.onSizeChanged(width, height);
        }
        if (bottomFilter != null) {
            bottomFilter.onSizeChanged(width, height);
        }
    }
}
