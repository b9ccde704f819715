/*
 * Four-widget preset that differs from preset A only in rows 1 and 2 of its widget table, which is
 * built once and cached.
 */
package app.theme.layout;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

/**
 * 布局B
 */
public class LayoutPresetB extends ThemeAction3 {
	float[][] widgetsMeta;

	@Override
	protected float[][] getWidgetsMeta() {
		if (widgetsMeta == null) {
			float aW = 1f, aH = 1f;
			widgetsMeta = new float[][] {
				{0f, Float.MAX_VALUE, aW, aH},
				{1.0f, -0.2f, aW * 0.6f, aH * 1.2f},
				{-0.8f, -0.85f, aW * 0.6f, aH * 1.2f},
				{0f, 0.65f, aW * 1.1f, aH * 2.2f},
			};
		}
		return widgetsMeta;
	}

	@Override
	protected ActionAnimation initStayAction() {
		// Same stay action as the other presets: 1500 ms, started at offset 0.
		ActionAnimation t = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
		t.setStartOffset(0.0f);
		return t;
	}

	@Override
	public void initWidget() {
		// super.initWidget() runs first, then all four widget slots are replaced; the four slots
		// line up with the four table rows.
		super.initWidget();
		widgets[0] = buildNewFadeInOutTemplateAnimate();
		widgets[1] = buildNewFadeInOutTemplateAnimate();
		widgets[2] = buildNewFadeInOutTemplateAnimate();
		widgets[3] = buildNewScaleInOutTemplateAnimateAtSelfCenter(3);
	}

	protected LayoutPresetB() {
		super(0, 0, 0);
	}
}
