/*
 * Animates one photo that spins in about the Y axis, holds with a Z-rotating spring motion, and
 * spins out about the Z axis, while a second inner layer drops a widget image in from the top. The
 * inner layer is built in initWidget, given its bitmap and scale in init, drawn by drawWiget and
 * destroyed with this layer, so initWidget must run before init.
 */
package app.theme.rotate3;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import animation.SpringAnimation;

import java.util.List;

/**
 * 婚礼九宫格
 */
public class WeddingTheme extends ActionLayer {

	/**
	 * Separate layer for the first widget bitmap, with its own delayed enter and its own exit
	 * animation.
	 */
	private ActionLayer innerTheme;

	/**
	 * @param duration    相册显示时间（相册长度）
	 */
	public WeddingTheme(int duration, int screenWidth, int screenHeight) {
		// The three times match the lengths built below: 1200 for enter, 1800 for stay and 1200
		// for exit.
		super(duration, 1200, 1800, 1200);
		stayAction = new SpringAnimation(1800, STAY.ROTATE_Z, screenWidth, screenHeight);
		enterAnimation = new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withRotationRange(ROTATION.Y_ANXIS_RE, 0, 360).build();
		outAnimation = new ActionBuilder(1200)
				.withBoundsCopy(0, 0, -2, 2).withRotationRange(ROTATION.Z_ANXIS, 0, 360).withSize(screenWidth, screenHeight).build();
	}

	@Override
	protected void wedThemeSpecialDeal() {
		// Shifts the final matrix by 0.1 along Y, nudging this theme's photo off centre.
		Matrix.translateM(finalMatrix, 0, 0, 0.1f, 0);
	}

	@Override
	public void initWidget() {
		// The inner layer's 2200 length covers its enter animation, which is a 1000 delay plus
		// 1200 of motion.
		innerTheme = new ActionLayer(totalTime, 2200, 0, 1200, true);
		innerTheme.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(ORIENTATION.TOP).
				withBoundsCopy(0, -1, 0, 0).withDelay(1000).withVisible(true).withSpeed(0)));
		innerTheme.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withVisible(true).withSpeed(0).build());

		innerTheme.setZView(0 );
	}

	@Override
	public void drawWiget() {
		innerTheme.drawFrame();
	}

	@Override
	public void init(Bitmap curImage, Bitmap nextImage, List<Bitmap> widgetBitmaps, int width, int height) {
		super.init(curImage, nextImage, widgetBitmaps, width, height);
		// Portrait surfaces scale the widget by 1.5 and all others by 2. For 1080 by 1920, width <
		// height gives 1.5, while a square 1080 by 1080 gives 2.
		float widgetScale = width < height ? 1.5f : 2;
		// Needs at least one widget bitmap; only the first is used, for both the texture and its
		// size.
		innerTheme.init(widgetBitmaps.get(0), width, height);
		innerTheme.adjustScaling(width, height, widgetBitmaps.get(0).getWidth(), widgetBitmaps.get(0).getHeight(), 0, -0.9f, widgetScale, widgetScale);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		innerTheme.onDestroy();
	}
}
