/*
 * Animates one child layer holding the first screen bitmap, which enters after a delay, breathes
 * during the stay phase, and fades out. initWidget creates the layer, init fits it into a
 * half-view cell and derives a per-frame corner step, and drawWiget applies that step back and
 * forth three times during the stay before drawing. The offset and step arrays are shared between
 * init and drawWiget, so init must precede the first frame.
 */
package app.theme.effect;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class ZoomTopAction extends ActionLayer {
	private ActionLayer mainLayer;
	
	/**
	 * Four x,y corner pairs of the child layer, replaced in init and shifted in place on each stay
	 * frame.
	 */
	private float[]     offsets = new float[8];
	/**
	 * Half a second of frames in integer math, for example 15 at a FRAME_RATE of 30; it must be
	 * nonzero for computeStep.
	 */
	private int         stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
	private float[]     step    = new float[8];
	
	public ZoomTopAction(int totalTime, boolean isNoZaxis) {
		super(totalTime, 1200, 2500, 1200);
		stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
		enterAnimation = new MoveAnimation(new ActionBuilder(1200).setTranslate(0, 2f, 0, 0).setOrientation(ORIENTATION.TOP));
		outAnimation = new MoveAnimation(new ActionBuilder(1200).setTranslate(0, 0, -2f, 0).setOrientation(ORIENTATION.LEFT).setScale(1.1f, 1.1f));
		this.isNoZaxis = isNoZaxis;
	}
	
	private void advanceOffsets() {
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] += step[i];
		}
	}
	
	private void retreatOffsets() {
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] -= step[i];
		}
	}
	
	/**
	 * Each coordinate's target lies 0.02 outward, so each step entry is ±0.02/stepFrames, about
	 * 0.00133 when stepFrames is 15.
	 */
	private float[] computeStep(float[] offsets) {
		float[] step = new float[8];
		float[] targetOffsets = new float[] {
				offsets[0] - 0.02f, offsets[1] + 0.02f, offsets[2] - 0.02f, offsets[3] - 0.02f,
				offsets[4] + 0.02f, offsets[5] + 0.02f, offsets[6] + 0.02f, offsets[7] - 0.02f
		};
		
		for (int i = 0; i < 8; i++) {
			step[i] = (targetOffsets[i] - offsets[i]) / stepFrames;
		}
		return step;
	}
	
	@Override
	public void drawWiget() {
		if (getStatus() == ActionStatus.STAY) {
			// During the stay phase the layer grows and shrinks alternately, one step per frame
			int firstEntryEnd = stayCount + stepFrames;
			int firstExitEnd = firstEntryEnd + stepFrames;
			int secondEntryEnd = firstExitEnd + stepFrames;
			int secondExitEnd = secondEntryEnd + stepFrames;
			int thirdEntryEnd = secondExitEnd + stepFrames;
			int thirdExitEnd = thirdEntryEnd + stepFrames;
			
			if (frameIndex < firstEntryEnd) {
				advanceOffsets();
			} else if (frameIndex < firstExitEnd) {
				retreatOffsets();
			} else if (frameIndex < secondEntryEnd) {
				advanceOffsets();
			} else if (frameIndex < secondExitEnd) {
				retreatOffsets();
			} else if (frameIndex < thirdEntryEnd) {
				advanceOffsets();
			} else if (frameIndex < thirdExitEnd) {
				retreatOffsets();
			}
			
			mainLayer.setVertex(offsets);
		}
		// The layer is drawn on every frame, whatever the status.
		mainLayer.drawFrame();
	}
	
	@Override
	public void init(Bitmap cropBitmap, Bitmap effectBitmap, List<Bitmap> screenBitmaps, int viewWidth, int viewHeight) {
		super.init(cropBitmap, effectBitmap, screenBitmaps, viewWidth, viewHeight);
		float startScale = 4;
		float endScale = 2;
		
		// Landscape shrinks the scale from 4 to 2 in a half-width cell, while portrait and square
		// grow it from 2 to 4 in a half-height cell. The picture is anchored at x 0, y 0.8.
		if (viewWidth <= viewHeight) {
			startScale = 2;
			endScale = 4;
		}
		
		int rowCount = 1;
		int columnCount = 2;
		if (viewWidth <= viewHeight) {
			rowCount = 2;
			columnCount = 1;
		}
		
		mainLayer.init(screenBitmaps.get(0), viewWidth, viewHeight);
		// Needs at least one bitmap in screenBitmaps; the step is computed from these offsets
		// right after.
		offsets = mainLayer.adjustScaling(viewWidth / columnCount, viewHeight / rowCount,
				screenBitmaps.get(0).getWidth(), screenBitmaps.get(0).getHeight(), 0f, 0.8f, startScale, endScale);
		step = computeStep(offsets);
	}
	
	/**
	 * Creates the layer that init uses, so it must run first. The layer keeps a 2500 stay value,
	 * runs for totalTime minus one enter time, and starts its enter translate only after
	 * setDelay(500).
	 */
	@Override
	public void initWidget() {
		int animTime = 1200;
		mainLayer = new ActionLayer(totalTime - animTime, animTime, 2500, animTime, true);
		mainLayer.setEnterAnimation(new DelayedMoveAnimation(
				new ActionBuilder(animTime).setOrientation(ORIENTATION.BOTTOM).setTranslate(0, 1, 0,0).setDelay(500).setLayerMode(true)));
		mainLayer.setOutAnimation(new ActionBuilder(animTime).setDepth(0).setLayerMode(true).setAlpha(1, 0).build());
		mainLayer.setZView(-0f);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mainLayer.onDestroy();
	}

	@Override
	protected void onDrawArraysPre() {
		super.onDrawArraysPre();
	}
}
