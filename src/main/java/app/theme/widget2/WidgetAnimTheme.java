/*
 * Supplies a widget theme with four layout variants, each a list of five-number rows, plus a fixed
 * stay action. metaIndex picks the variant that getWidgetsMeta returns, and it defaults to the
 * first. The stay action is created with fixed parameters and no start offset. Resizing is left
 * entirely to the superclass.
 */
package app.theme.widget2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class WidgetAnimTheme extends ThemeAction3 {

    // Widget layout rows for each variant, selected by metaIndex
    private static final float[][][] widgetMetas = new float[][][]{
            new float[][]{
                    new float[]{0f, 0f, 1f, 1f, 1f},
                    new float[]{Float.MAX_VALUE, 0.7f, 4, 3, 4},
                    new float[]{0f, 0.45f, 1.2f, 2, 1.4f},
                    new float[]{-0.75f, 0.75f, 1f, 1, 1},
                    new float[]{0.75f, 0f, 1f, 1, 1},
                    new float[]{-0.75f, -0.75f, 1f, 1, 1},
            },
            new float[][]{
                    new float[]{0f, 0f, 1f, 1f, 1f},
                    new float[]{Float.MAX_VALUE, 0.7f, 4, 3, 4},
                    new float[]{0f, 0.45f, 1.5f, 2.2f, 1.8f},
                    new float[]{0.9f, -0.25f, 1f, 1, 1},
                    new float[]{-0.9f, 0f, 1f, 1, 1},
                    new float[]{0f, -0.8f, 1f, 1, 1},
            },
            new float[][]{
                    new float[]{0f, 0f, 1f, 1f, 1f},
                    new float[]{Float.MAX_VALUE, 0.7f, 4, 3, 4},
                    new float[]{0f, 0.45f, 1.2f, 2, 1.2f},
                    new float[]{-0.9f, -0.1f, 1f, 1, 1},
                    new float[]{0.9f, 0.25f, 1f, 1, 1},
            },
            new float[][]{
                    new float[]{0f, 0f, 1f, 1f, 1f},
                    new float[]{Float.MAX_VALUE, 0.7f, 4, 3, 4},
                    new float[]{0f, 0.45f, 1.2f, 2, 1.2f},
                    new float[]{0.9f, 0.5f, 1f, 1, 1},
                    new float[]{0.25f, -0.75f, 1f, 1, 1},
                    new float[]{-0.9f, 0.05f, 1f, 1, 1},
            },
    };

    /**
     * Valid metaIndex values are 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     * The third variant has five rows while the others have six, so callers should not assume a
     * fixed row count.
     */
    @Override
    protected float[][] getWidgetsMeta() {
        return widgetMetas[metaIndex];
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation action = new StayAction(1500, false, 1, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
    }

    /**
     * Package-private and never assigned in this class, so it stays 0 unless code in this package
     * sets it.
     */
    int metaIndex;

    protected WidgetAnimTheme() {
        super(0, 0, 0);
    }
}
