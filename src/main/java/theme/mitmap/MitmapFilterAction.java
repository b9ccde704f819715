/*
 * Adds a frame-sequence overlay, drawn by a GifFilter, to the flip-rotate transition. init creates
 * the filter once, fills it with the first entry of the media item's dynamic frame list, and
 * places it at the bottom with a last argument chosen by surface shape. Surface changes repeat
 * that placement, each frame draws the filter after the transition, and onDestroy releases the
 * filter and frames and nulls both fields so a later init builds them again.
 */
package theme.mitmap;

import android.annotation.SuppressLint;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.Collection;

import frame.MitmapFrame;
import transition.flip2.FlipRotateTransition;

public class MitmapFilterAction extends FlipRotateTransition {

	ArrayList<MitmapFrame> mitmaps = null;
	GifFilter filter = null;
	@SuppressLint("ResourceType")
	@Override
	public void init(MediaRenderer preview, MediaItem resource, int totalTime) {
		// The superclass runs first; the width and height read below are inherited fields.
		super.init(preview, resource, totalTime);

        if (mitmaps == null) {
			filter = new GifFilter();
			filter.onCreate();
			if (mitmaps == null) {
				mitmaps = new ArrayList<>();
				// The first element of getDynamicMitmaps() is cast to a collection of frames and
				// its contents copied into a fresh list owned by this action.
				mitmaps.addAll((Collection<? extends MitmapFrame>) resource.getDynamicMitmaps().get(0));
            }
			filter.setMitmaps(mitmaps);


			// Portrait and landscape both pass 2 as the last argument; only a square surface,
			// where width equals height, gets 4.
			if (width < height) {
				filter.setPosition(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 2);
			} else if (height < width) {
				filter.setPosition(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 2);
			} else {
				filter.setPosition(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 4f);
			}
        }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// init sets filter and mitmaps together, so a non-null filter means the list is also set
		// and can be cleared here.
		if (filter != null) {
			filter.onDestroy();
			mitmaps.clear();
			mitmaps = null;
			filter = null;

		}
	}

	@Override
	public void onDrawFrame(int totalTime) {
		super.onDrawFrame(totalTime);
		// Drawn after the superclass frame, so the overlay lies over the transition output.
		if (filter != null) {

			filter.draw();
        }

	}
	@Override
	public void onSurfaceChanged(int x, int y, int width, int height, int textureWidth, int textureHeight) {
		super.onSurfaceChanged(x, y, width, height, textureWidth, textureHeight);
		if (filter != null) {

			// Same placement rule as init, but using the width and height parameters, which shadow
			// the fields, so the new surface size decides.
			if (width < height) {
				filter.setPosition(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 2);
			} else if (height < width) {
				filter.setPosition(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 2);
			} else {
				filter.setPosition(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0, 4);
			}
		}
	}
}
