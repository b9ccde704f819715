/*
 * Same three-layer transition as the slide-right effect, entering with a translate toward the left
 * orientation and leaving toward the bottom. The main layer and two side layers are created in the
 * constructor. init fits the side pictures into half-view cells and computes per-frame corner
 * steps, which drawWiget applies during the stay phase to grow and shrink the side layers three
 * times before drawing all three. The offset and step arrays link init to drawWiget, so init must
 * come before any frame.
 */
package app.theme.effect;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class SplitSlideLeftAction extends ActionLayer {
	private ActionLayer     mainLayer;
	private ActionLayer     firstLayer;
	private ActionLayer     secondLayer;
	
	/**
	 * Working corner coordinates of each side layer as four x,y pairs, replaced in init and
	 * changed in place by the stay animation.
	 */
	private float[]         firstOffsets  = new float[8];
	private float[]         secondOffsets = new float[8];
	/**
	 * Frames per grow or shrink pass, computed in integer math as half a second of frames:
	 * FRAME_RATE 24 gives 12. A zero here would make computeStep's divide produce unusable steps.
	 */
	private int             stepFrames       = AppConfig.FRAME_RATE * 500 / 1000;
	private float[]         firstStep  = new float[8];
	private float[]         secondStep = new float[8];
	
	public SplitSlideLeftAction(int totalTime, boolean isNoZaxis, int unuseRes1, int unuseRes2) {
		super(totalTime, 1200, 2500, 1200);
		stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
		enterAnimation = new MoveAnimation(new ActionBuilder(1200).setTranslate(-2, 0, 0,0).setOrientation(ORIENTATION.LEFT).setScale(1, 1));
		outAnimation = new MoveAnimation(new ActionBuilder(1200).setTranslate(0, 0, 0, -2).setOrientation(ORIENTATION.BOTTOM));
		this.isNoZaxis = isNoZaxis;
		// The child layers are built here rather than in a separate widget step, so they already
		// exist when init calls into them.
		mainLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		mainLayer.setEnterAnimation(new ActionBuilder(1200).setTranslate(0, 1, 0,0).setLayerMode(true).build());
		mainLayer.setZView(0);
		mainLayer.setOutAnimation(new ActionBuilder(1200).setDepth(0).setLayerMode(true).setAlpha(1, 0).build());
		// Side layers run for totalTime minus one enter time with a zero stay value, entering by
		// translate and fading from alpha 1 to 0.
		firstLayer = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
		firstLayer.setEnterAnimation(new ActionBuilder(1200).setDepth(0).setLayerMode(true).setTranslate(0, -1, 0,0).build());
		firstLayer.setOutAnimation(new ActionBuilder(1200).setDepth(0).setLayerMode(true).setAlpha(1, 0).build());
		firstLayer.setZView(-0f);
		secondLayer = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
		secondLayer.setEnterAnimation(new ActionBuilder(1200).setDepth(0).setLayerMode(true).setTranslate(0, -1, 0,0).build());
		secondLayer.setOutAnimation(new ActionBuilder(1200).setDepth(0).setLayerMode(true).setAlpha(1, 0).build());
		secondLayer.setZView(-0f);
	}
	
	private void advanceOffsets() {
		for (int i = 0; i < firstOffsets.length; i++) {
			firstOffsets[i] += firstStep[i];
		}
		for (int i = 0; i < secondOffsets.length; i++) {
			secondOffsets[i] += secondStep[i];
		}
	}
	
	/**
	 * Subtracts exactly what advanceOffsets adds, so each matched pair of calls leaves the offsets
	 * unchanged apart from float rounding.
	 */
	private void retreatOffsets() {
		for (int i = 0; i < firstOffsets.length; i++) {
			firstOffsets[i] -= firstStep[i];
		}
		for (int i = 0; i < secondOffsets.length; i++) {
			secondOffsets[i] -= secondStep[i];
		}
	}
	
	/**
	 * The target lies 0.02 beyond each coordinate, outward from the picture's centre for the
	 * corner order used in init, so each step is ±0.02/stepFrames. With stepFrames 12, each
	 * coordinate moves about 0.00167 per frame.
	 */
	private float[] computeStep(float[] offsets) {
		float[] step = new float[8];
		float[] targetOffsets = new float[] {
				offsets[0] - 0.02f,
				offsets[1] + 0.02f,
				offsets[2] - 0.02f,
				offsets[3] - 0.02f,
				offsets[4] + 0.02f,
				offsets[5] + 0.02f,
				offsets[6] + 0.02f,
				offsets[7] - 0.02f
		};
		
		for (int i = 0; i < 8; i++) {
			step[i] = (targetOffsets[i] - offsets[i]) / stepFrames;
		}
		return step;
	}
	
	@Override
	public void drawWiget() {
		if (getStatus() == ActionStatus.STAY) {
			// During the stay phase the side layers grow and shrink alternately, one step per frame
			int firstEntryEnd = stayCount + stepFrames;
			// Consecutive windows of stepFrames frames start at stayCount: stayCount 60 and
			// stepFrames 12 give boundaries 72, 84, 96, 108, 120 and 132.
			int firstExitEnd = firstEntryEnd + stepFrames;
			int secondEntryEnd = firstExitEnd + stepFrames;
			int secondExitEnd = secondEntryEnd + stepFrames;
			int thirdEntryEnd = secondExitEnd + stepFrames;
			int thirdExitEnd = thirdEntryEnd + stepFrames;
			
			// Grow, shrink, grow, shrink, grow, shrink. Frames after the last window fall through
			// every branch, so the side layers keep their init size for the rest of the stay.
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
			firstLayer.setVertex(firstOffsets);
			secondLayer.setVertex(secondOffsets);
		}
		// Drawing happens in every status, main layer first, then the first and second side
		// layers.
		mainLayer.drawFrame();
		firstLayer.drawFrame();
		secondLayer.drawFrame();
	}
	
	@Override
	public void init(Bitmap cropBitmap, Bitmap effectBitmap, List<Bitmap> screenBitmaps, int viewWidth, int viewHeight) {
		super.init(cropBitmap, effectBitmap, screenBitmaps, viewWidth, viewHeight);
		// screenBitmaps must hold at least three bitmaps, since indices 0, 1 and 2 are read.
		mainLayer.init(screenBitmaps.get(0), viewWidth, viewHeight);
		
		float[] mainStartOffsets = new float[] {-0.5f, 0.95f, -0.5f, 0.65f, 0.5f, 0.95f, 0.5f, 0.65f};
		if (viewWidth < viewHeight) {
			mainStartOffsets = new float[] {-0.75f, 0.9f, -0.75f, 0.75f, 0.75f, 0.9f, 0.75f, 0.75f};
		}
		float[] mainEndOffsets = mainStartOffsets;
		
		// A square view keeps the landscape start band but replaces it with its own end layout,
		// which is the only one passed to setVertex.
		if (viewWidth == viewHeight) {
			mainEndOffsets = new float[] {-0.75f, 0.95f, -0.75f, 0.7f, 0.75f, 0.95f, 0.75f, 0.7f};
		}
		mainLayer.setVertex(mainEndOffsets);
		
		float disPlayOffsetY = -0.85f;
		if (viewWidth > viewHeight) {
			disPlayOffsetY = -0.8f;
		}
		// Scale runs 10 to 5 in landscape and 5 to 10 in portrait and square views.
		float startScale = 10;
		float endScale = 5;
		if (viewWidth <= viewHeight) {
			startScale = 5;
			endScale = 10;
		}
		int rowCount = 1;
		int columnCount = 2;
		// Landscape splits the width into two columns and other views split the height into two
		// rows: a 1920x1080 view gives 960x1080 cells.
		if (viewWidth <= viewHeight) {
			rowCount = 2;
			columnCount = 1;
		}
		firstLayer.init(screenBitmaps.get(1), viewWidth, viewHeight);
		firstOffsets = firstLayer.adjustScaling(viewWidth / columnCount, viewHeight / rowCount,
				screenBitmaps.get(1).getWidth(), screenBitmaps.get(1).getHeight(), -0.8f, disPlayOffsetY, startScale, endScale);
		
		// The second layer gets the same y as the first, -0.8 in landscape and -0.85 otherwise,
		// but at x 0.7 or 0.8 instead of -0.8.
		disPlayOffsetY = -0.8f;
		if (viewWidth <= viewHeight) {
			disPlayOffsetY = -0.85f;
		}
		float disPlayOffsetX = 0.7f;
		if (viewWidth <= viewHeight) {
			disPlayOffsetX = 0.8f;
		}
		secondLayer.init(screenBitmaps.get(2), viewWidth, viewHeight);
		secondOffsets = secondLayer
				.adjustScaling(viewWidth / columnCount, viewHeight / rowCount, screenBitmaps.get(2).getWidth(),
						screenBitmaps.get(2).getHeight(), disPlayOffsetX, disPlayOffsetY, startScale, endScale);
		
		// Must follow both adjustScaling calls, since the steps are derived from the finished
		// offsets.
		firstStep = computeStep(firstOffsets);
		secondStep = computeStep(secondOffsets);
	}
	
	/**
	 * Releases this action first, then each of the three child layers.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mainLayer.onDestroy();
		firstLayer.onDestroy();
		secondLayer.onDestroy();
	}

	@Override
	protected void onDrawArraysPre() {
		super.onDrawArraysPre();
	}
}
