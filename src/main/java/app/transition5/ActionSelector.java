/*
 * Chooses the transition action for each media item by the item's position, cycling through seven
 * action types in a fixed order. Each action gets the item's duration truncated to int, true for
 * isNoZaxis, and the surface size. The surface and destroy callbacks only forward to the parent
 * factory.
 */
package app.transition5;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ActionSelector extends ThemeActionFactory {

	@Override
	public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
		// The remainder cycles every seven items: index 9 gives 2, so a DiagonalMoveAction. A
		// negative index gives a negative remainder that matches no case, so the value already
		// held in currentAction is returned.
		switch (index % 7) {
		case 0:
			currentAction = new SplitSlideAction((int) mediaItem.getDuration(), true, width, height);
			break;
		case 1:
			currentAction = new DelayedSlideAction((int) mediaItem.getDuration(), true, width, height);
			break;
		case 2:
			currentAction = new DiagonalMoveAction((int) mediaItem.getDuration(), true, width, height);
			break;
		case 3:
			currentAction = new ParticleAction((int) mediaItem.getDuration(), true, width, height);
			break;
		case 4:
			currentAction = new ZoomAction((int) mediaItem.getDuration(), true, width, height);
			break;
		case 5:
			currentAction = new CrossMoveAction((int) mediaItem.getDuration(), true, width, height);
			break;
		case 6:
			currentAction = new ParticleSpriteAction((int) mediaItem.getDuration(), true, width, height);
			break;
		}
		return currentAction;
	}

	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
	}

	@Override
	public void onDrawFrame() {
		super.onDrawFrame();
	}

	@Override
	public void onSurfaceChanged(int cropLeft, int cropTop, int cropWidth, int cropHeight, int width, int height) {
		super.onSurfaceChanged(cropLeft, cropTop, cropWidth, cropHeight, width, height);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
