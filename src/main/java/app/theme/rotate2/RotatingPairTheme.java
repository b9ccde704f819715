/*
 * Animates a main layer together with two child widgets built from the first two bitmaps in rs.
 * The main layer enters with a 0 to 360 ROTATION.Y_ANXIS_RE rotation, stays with a Z-rotating
 * spring, and leaves with a 0 to 360 Z rotation, timed 1200, 1800 and 1200. initWidget creates
 * both children and init positions them by aspect ratio, so initWidget must run before init.
 * drawWiget draws both children each frame, and onDestroy releases them after the main layer.
 */
package app.theme.rotate2;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class RotatingPairTheme extends ActionLayer {

	private ActionLayer leftWidget;
	private ActionLayer rightWidget;

	public RotatingPairTheme(int totalTime, int width, int height) {
		super(totalTime, 1200, 1800, 1200);
		stayAction = new SpringAnimation(1800, STAY.ROTATE_Z, width, height);
		enterAnimation = new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withRotationRange(ROTATION.Y_ANXIS_RE, 0f, 360f)
				.build();
		outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, -2, +2).withRotationRange(ROTATION.Z_ANXIS, 0f, 360f)
				.withSize(width, height).build();
	}

	@Override
	public void initWidget() {
		// Both children share the timing 1200, 2500, 1200 and speed 0. Their enter and exit bounds
		// use mirrored offsets: -1 on the left and +1 on the right.
		leftWidget = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		leftWidget.setZView(0f);
		leftWidget.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
				.withBoundsCopy(0, -1f, 0, 0).build());
		leftWidget.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
				.withBoundsCopy(0, 0, 0, -1f).build());

		rightWidget = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		rightWidget.setZView(0f);
		rightWidget.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
				.withBoundsCopy(0, 1f, 0, 0).build());
		rightWidget.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
				.withBoundsCopy(0, 0, 0, 1f).build());
	}

	@Override
	public void init(Bitmap bm, Bitmap frame, List<Bitmap> rs, int width, int height) {
		super.init(bm, frame, rs, width, height);
		// The left image gets scale 3 in landscape and 2 otherwise, with the fixed values 0 and
		// -0.85 passed before the scales.
		float whiteScale = width < height ? 2 : width == height ? 2 : 3;
		// rs must hold at least two bitmaps, because indices 0 and 1 are both read.
		leftWidget.init(rs.get(0), width, height);
		leftWidget.adjustScaling(width, height, rs.get(0).getWidth(), rs.get(0).getHeight(), 0f, -0.85f, whiteScale,
				whiteScale);

		// The right image's scale and x, y values depend on orientation: portrait uses 3 at 0.6,
		// 0.8; square uses 4 at 0.7, 0.7; landscape uses 3 at 0.75, 0.6.
		float scale = width < height ? 3 : width == height ? 4 : 3;
		float x = width < height ? 0.6f : width == height ? 0.7f : 0.75f;
		float y = width < height ? 0.8f : width == height ? 0.7f : 0.6f;
		rightWidget.init(rs.get(1), width, height);
		rightWidget.adjustScaling(width, height, rs.get(1).getWidth(), rs.get(1).getHeight(), x, y, scale, scale);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		leftWidget.onDestroy();
		rightWidget.onDestroy();
	}

	@Override
	protected void wedThemeSpecialDeal() {
		// Translates finalMatrix in place by 0.1 along y, with no x or z shift.
		Matrix.translateM(finalMatrix, 0, 0, 0.1f, 0.0f);
	}

	@Override
	public void drawWiget() {
		leftWidget.drawFrame();
		rightWidget.drawFrame();
	}

}
