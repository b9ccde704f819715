/*
 * Builds a transition layer with a frame strip along the top edge and up to two animated GIF
 * overlays. The constructor ties the stay phase to totalTime minus the 1200 ms enter phase and
 * builds a separate ActionLayer for the frame. init gives that frame the first bitmap and a top
 * strip sized by aspect ratio. initGif builds one overlay from each of the first two layer groups
 * when present. drawWiget draws the frame and then each overlay that exists, and onDestroy
 * releases them all.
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

public class TopSlideAction extends ActionLayer {
	/**
	 * Null unless the first layer group is non-empty.
	 */
	GifFilter topFilter = null;
	/**
	 * Null unless a second layer group exists and is non-empty.
	 */
	GifFilter leftTopFilter = null;
	private ActionLayer frameAction;

	public TopSlideAction(int totalTime, boolean noZAxis, int width, int height) {
		// Stay starts after the 1200 ms enter phase, so it lasts totalTime - 1200; with totalTime of
		// 5000 that is 3800 ms. A totalTime below 1200 gives a negative length.
		super(totalTime, 1200, totalTime - 1200, 0);
		// The stay animation uses the same totalTime - 1200 length as the base stay phase, so both
		// end together.
		stayAction = new StayAction(totalTime - 1200, true, 2.0f, 0.2f, 1.0f);
		isNoZaxis = noZAxis;
		setZView(0.0F);

		frameAction = new ActionLayer(totalTime, 1200, 2500, 0, true);
		frameAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
				.withSpeed(0.0f)
				.withBoundsCopy(0, 1, 0, 0).build());
		frameAction.setZView(0.0F);
	}

	@Override
	public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> list, int width, int height) {
		super.init(fromBitmap, toBitmap, list, width, height);
		// list must be non-empty, or get(0) throws IndexOutOfBoundsException.
		frameAction.init(list.get(0), width, height);
		float[] matrix;
		// The strip runs down from y = 1 to 0.8 for portrait, 0.75 for square and 0.7 for
		// landscape. That covers 10%, 12.5% or 15% of the 2-unit height.
		if (width < height) {
			matrix = new float[]{-1, 1, -1, 0.8f, 1, 1, 1, 0.8f};
		} else if (width == height) {
			matrix = new float[]{-1, 1, -1, 0.75f, 1, 1, 1, 0.75f};
		} else {
			matrix = new float[]{-1, 1, -1, 0.7f, 1, 1, 1, 0.7f};
		}
		frameAction.setVertex(matrix);
	}

	@Override
	public void initGif(@NonNull List<List<BitmapLayer>> frames, int width, int height) {
		super.initGif(frames, width, height);
        if (!frames.isEmpty() && !frames.get(0).isEmpty()) {
            topFilter = new GifFilter();
            topFilter.onCreate();
            topFilter.setLayers(frames.get(0));
            // Portrait uses the TOP orientation. Landscape and square both use LEFT_TOP and differ
            // only in the last argument, 1 against 0.7.
            if (width < height) {
                topFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.TOP, 0, 1f);
            } else if (width > height) {
                topFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0, 1f);
            } else {
                topFilter.setAnimation(width, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0, 0.7f);
            }
        }
        // Checking size first keeps get(1) from throwing when the list holds a single group.
        if (frames.size() > 1 && !frames.get(1).isEmpty()) {
            leftTopFilter = new GifFilter();
            leftTopFilter.onCreate();
            leftTopFilter.setLayers(frames.get(1));
            // This overlay uses setAnimationRange instead of an orientation, with its own three
            // values for each shape.
            if (width < height) {
                leftTopFilter.setAnimationRange(width, height, 0.8f, 0.7f, 3f);
            } else if (width > height) {
                leftTopFilter.setAnimationRange(width, height, 0.7f, 0.4f, 4f);
            } else {
                leftTopFilter.setAnimationRange(width, height, 0.7f, 0.65f, 5f);
            }
        }

	}


	@Override
	public void drawWiget() {
		// The draw order is frame, top overlay, then second overlay, so each later draw can paint
		// over the earlier ones.
		frameAction.drawFrame();
		if (topFilter != null) {
			topFilter.draw();
		}
		if (leftTopFilter != null) {
			leftTopFilter.draw();
		}
	}


	@Override
	public void onDestroy() {
		// Releases the base layer and the frame, then each overlay that was created.
		super.onDestroy();
		frameAction.onDestroy();
		if (topFilter != null)
			topFilter.onDestroy();
		if (leftTopFilter != null)
			leftTopFilter.onDestroy();
	}


	@Override
	public void onSizeChanged(int width, int height) {
		// frameAction is not resized; only the base layer and the overlays get the new size.
		super.onSizeChanged(width, height);
		if (topFilter != null)
			topFilter.onSizeChanged(width, height);
		if (leftTopFilter != null)
			leftTopFilter.onSizeChanged(width, height);
	}
}
