/*
 * Adds to the blur theme a background filter, drawn after the theme's own frame, and a fixed
 * six-slot timeline. The filter is built once from item 0's first bitmap. Its size-changed
 * listener then lays out its quad from the stored bitmap size and the current surface size. Each
 * frame slot gets a right-bottom anchor recomputed on every size change, and slot 3 also rebuilds
 * its longer move there.
 */
package transition.staged;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EdgeMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SideMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import theme.blur.BlurTheme;

public class StagedFilterTransition extends BlurTheme {

	/**
	 * Null until item 0 is prepared and again after onDestroy; the draw and resize paths skip it
	 * while it is null.
	 */
	BackgroundFilter stageFilter = null;
	int bitmapWidth, bitmapHeight;

	/**
	 * Creates the stage filter from the first bitmap of the first item.
	 */
	@Override
	@SuppressLint("ResourceType")
	public void prepareItem(MediaRenderer mediaRenderer, MediaItem mediaItem, int i) {
		super.prepareItem(mediaRenderer, mediaItem, i);
		// The null check keeps a single filter if item 0 is prepared again; getMimapBitmaps must
		// return a non-empty list.
		if (this.stageFilter == null && i == 0) {
			this.stageFilter = new BackgroundFilter();
			this.stageFilter.create();
			Bitmap bitmap = mediaItem.getMimapBitmaps().get(0);
			BackgroundFilter.init(this.stageFilter, bitmap, this.width, this.height);
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			this.stageFilter.setOnSizeChangedListener((width, height) -> StagedFilterTransition.this.updateCubeVertex(width, height));
			// Runs the layout once at the current size, because the listener was not registered
			// during earlier size changes.
			this.stageFilter.onSizeChanged(this.width, this.height);
		}
	}

	/**
	 * Ignores its arguments and reads this.width and this.height, so callers must store the new
	 * size first. Portrait uses factor 0.5, and landscape and square use 1, all anchored left-top
	 * before the fixed shift.
	 */
	private void updateCubeVertex(int i, int i2) {
		if (this.width < this.height) {
			BackgroundFilter.adjustScaling(this.stageFilter, this.width, this.height, this.bitmapWidth, this.bitmapHeight, AnimateInfo.ORIENTATION.LEFT_TOP, 0, 0.5f);
		} else if (this.height < this.width) {
			BackgroundFilter.adjustScaling(this.stageFilter, this.width, this.height, this.bitmapWidth, this.bitmapHeight, AnimateInfo.ORIENTATION.LEFT_TOP, 0.0f, 1);
		} else {
			BackgroundFilter.adjustScaling(this.stageFilter, this.width, this.height, this.bitmapWidth, this.bitmapHeight, AnimateInfo.ORIENTATION.LEFT_TOP, 0.0f, 1);
		}
		// shift the scaled cube by a fixed ratio
		this.stageFilter.setVertex(BackgroundFilter.transitionRatioPosArray(this.stageFilter.getCube(), -0.2f, 0.1f));
	}

	@Override
	public void onDrawFrame(int i) {
		super.onDrawFrame(i);
		if (this.stageFilter != null) {
			this.stageFilter.draw();
		}
	}

	/**
	 * 当屏幕分辨率改变
	 */
	@Override
	public void onSurfaceChanged(int textureWidth, int textureHeight, int width, int height, int format, int direction) {
		super.onSurfaceChanged(textureWidth, textureHeight, width, height, format, direction);
		// The fields are updated before the filter is notified because updateCubeVertex reads them
		// instead of its parameters.
		this.width = width;
		this.height = height;
		if (this.stageFilter != null) {
			this.stageFilter.onSizeChanged(width, height);
		}
	}

	@Override
	protected void setupFrame(int i, FrameState frameState) {
		// Slot 3 builds its 2400 move with a side effect inside the listener, so it is re-prepared
		// on every size change. Other slots get a 1200 move with an edge effect once, and only
		// their anchor follows the size.
		if (i == 3) {
			frameState.setOnSizeChangedListener((width, height) -> setupSlotThreeAnimation(frameState, width, height));
		} else {
			frameState.setOnSizeChangedListener((width, height) -> setupRightBottomLayout(frameState, width, height));
			frameState.setMove(new ActionBuilder(1200).move(Float.MIN_VALUE, 0, 0, 0));
			frameState.prepare();
			frameState.getEnterAnimation().setEffect(new EdgeMoveAnimation(true, false, false, false));
		}
		// Fires the listener right away so the anchor, and for slot 3 the move, exist before the
		// frame is used.
		frameState.onSizeChanged(this.width, this.height);
	}

	private static void setupRightBottomLayout(FrameState frameState, int width, int height) {
		if (width < height) {
			frameState.setAnchor(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0.0f, 1.5f);
		} else {
			frameState.setAnchor(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0.0f, 2.0f);
		}
	}

	private static void setupSlotThreeAnimation(FrameState frameState, int width, int height) {
		if (width < height) {
			frameState.setAnchor(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0.0f, 1.5f);
		} else {
			frameState.setAnchor(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0.0f, 2.0f);
		}
		frameState.setMove(new ActionBuilder(2400).move(Float.MIN_VALUE, 0, 0, 0));
		frameState.prepare();
		frameState.getEnterAnimation().setEffect(new SideMoveAnimation(true, false, false, false));
	}

	@Override
	protected TimeRange getTimeRange(int i) {
		// Slots run back to back, each start equal to the previous end, from 0 to 17200. For slots
		// 0 to 4 the first two values sum to the span, e.g. slot 3: 2400 + 1200 = 3600 = 11200 -
		// 7600. Any other index returns null.
		switch (i) {
			case 0:
				return new TimeRange(1200, 1600, 0, 0L, 2800L);
			case 1:
				return new TimeRange(1200, 1200, 0, 2800L, 5200L);
			case 2:
				return new TimeRange(1200, 1200, 0, 5200L, 7600L);
			case 3:
				return new TimeRange(2400, 1200, 0, 7600L, 11200L);
			case 4:
				return new TimeRange(1200, 1200, 0, 11200L, 13600L);
			case 5:
				return new TimeRange(1200, 1200, 0, 13600L, 17200L);
			default:
				return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.stageFilter != null) {
			this.stageFilter.onDestroy();
			// Setting the field to null lets a later prepareItem for item 0 build a fresh filter.
			this.stageFilter = null;
		}
	}

	@Override
	protected int getFrameCount() {
		return super.getFrameCount() * 2;
	}
}
