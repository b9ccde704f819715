/*
 * Configures a three-widget ThemeAction3. Widgets 0 and 2 have no animation, widget 1 uses a
 * bottom-to-bottom coordinate template animation, and the stay phase is a StayAction of 1500 with
 * no start offset. getWidgetsMeta rewrites two entries of one static table before returning it,
 * chosen by mode and by whether width is at least height.
 */
package app.theme.cloud;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import stay.StayAction;

public class CloudStayTheme extends ThemeAction3 {

	int mode;

	/**
	 * This table is static and shared by all instances. Each call to getWidgetsMeta overwrites
	 * entries in it, so the returned array reflects the most recent call's mode and size.
	 */
	private final static float[][] widgetsMeta = { { 0f, Float.MAX_VALUE, 1f, 1f, 1f },
			{ 0f, Float.MAX_VALUE, 1f, 1f, 1f },
			{ -0.75f, -0.9f, 1f, 1f, 1f }, };

	@Override
	protected float[][] getWidgetsMeta() {
		// Modes 1 and 2 set widget 2's first value to 0.75; every other mode uses -0.75.
		if (mode == 1 || mode == 2) {
			widgetsMeta[2][0] = 0.75f;
		} else {
			widgetsMeta[2][0] = -0.75f;
		}

		// Landscape and square sizes set widget 1's second value to 0.6; portrait sizes restore
		// Float.MAX_VALUE.
		if (width >= height) {
			widgetsMeta[1][1] = 0.6f;
		} else {
			widgetsMeta[1][1] = Float.MAX_VALUE;
		}

		return widgetsMeta;
	}

	@Override
	protected ActionAnimation initStayAction() {
		ActionAnimation stayAction = new StayAction(1500, false, 1f, 0.1F, 1.1F);
		stayAction.setStartOffset(0);
		return stayAction;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		widgets[0] = buildNoneAnimationWidget();
		widgets[1] = buildNewCoordinateTemplateAnimate(ORIENTATION.BOTTOM, ORIENTATION.BOTTOM);
		widgets[2] = buildNoneAnimationWidget();
	}

	protected CloudStayTheme() {
		super(0, 0, 0);
	}

}
