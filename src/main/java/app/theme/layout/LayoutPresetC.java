/*
 * Four-widget preset whose widget 1 is larger, 0.7 by 1.4, than widget 2. The table is built once
 * and cached, and the stay action and widget animations match the other presets.
 */
package app.theme.layout;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class LayoutPresetC extends ThemeAction3 {
	float[][] widgetsMeta;
	@Override
	protected float[][] getWidgetsMeta() {
		// Built only while the field is null, so later calls return the same array and edits to it
		// persist.
		if (widgetsMeta == null) {
			float aW = 1f, aH = 1f;
			widgetsMeta = new float[][] {
					{0f, Float.MAX_VALUE, aW, aH},
					{-1f, -0.1f, aW * 0.7f, aH * 1.4f},
					{0.25f, -1f, aW * 0.6f, aH * 1.2f},
					{0f, 0.65f, aW * 1.1f, aH * 2.2f},
			};
		}
		return widgetsMeta;
	}

	@Override
	protected ActionAnimation initStayAction() {
		ActionAnimation t = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
		t.setStartOffset(0.0f);
		return t;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		widgets[0] = buildNewFadeInOutTemplateAnimate();
		widgets[1] = buildNewFadeInOutTemplateAnimate();
		widgets[2] = buildNewFadeInOutTemplateAnimate();
		widgets[3] = buildNewScaleInOutTemplateAnimateAtSelfCenter(3);
	}

	protected LayoutPresetC() {
		super(0, 0, 0);
	}
}
