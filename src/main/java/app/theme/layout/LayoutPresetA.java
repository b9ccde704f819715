/*
 * Four-widget layout preset: the widget table is built once and cached, a 1500 ms stay action
 * starts at offset 0, and widgets 0 to 2 fade while widget 3 scales about its own centre.
 */
package app.theme.layout;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

/**
 * 预设布局A
 */
public class LayoutPresetA extends ThemeAction3 {
	float[][] widgetsMeta;

	@Override
	protected float[][] getWidgetsMeta() {
		if (widgetsMeta == null) {
			float aW = 1f, aH = 1f;
			// Rows 0 and 3 match every other preset. Rows 1 and 2, both sized 0.6 by 1.2 times aW
			// and aH, are what set this layout apart.
			widgetsMeta = new float[][] {
				{0f, Float.MAX_VALUE, aW, aH},
				//左图
				{-0.8f, -0.35f, aW * 0.6f, aH * 1.2f},
				//右图
				{0.3f, -1f, aW * 0.6f, aH * 1.2f},
				{0f, 0.65f, aW * 1.1f, aH * 2.2f},
			};
		}
		return widgetsMeta;
	}

	@Override
	protected ActionAnimation initStayAction() {
		ActionAnimation stayAction = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
		stayAction.setStartOffset(0.0f);
		return stayAction;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		widgets[0] = buildNewFadeInOutTemplateAnimate();
		widgets[1] = buildNewFadeInOutTemplateAnimate();
		widgets[2] = buildNewFadeInOutTemplateAnimate();
		widgets[3] = buildNewScaleInOutTemplateAnimateAtSelfCenter(3);
	}

	protected LayoutPresetA() {
		super(0, 0, 0);
	}
}
