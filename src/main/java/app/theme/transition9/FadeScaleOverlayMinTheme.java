/*
 * Sets up a two-layer transition: slot 0 gets a fade-in-out animation and slot 1 a scale-in-out
 * animation about its own centre, with a separate overlay texture drawn on top. The layers match
 * FadeScaleOverlayTheme except that the first meta row holds Float.MIN_VALUE, the smallest
 * positive float, where that class holds Float.MAX_VALUE. init creates the overlay, so it must run
 * before drawAfterWidget or onDestroy.
 */
package app.theme.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.VideoEditorUtils;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

/**
 * Like {@link FadeScaleOverlayTheme}, but the background layer uses Float.MIN_VALUE in its meta.
 */
public class FadeScaleOverlayMinTheme extends ThemeAction3 {

    float[][] widgetsMeta;
    VideoEditorUtils overlay;

    /**
     * Runs after the widgets are drawn, which puts the overlay above them; overlay stays null
     * until init has run.
     */
    @Override
    protected void drawAfterWidget() {
        overlay.draw();
    }


    @Override
    protected float[][] getWidgetsMeta() {
        // Built on the first call and cached, so every later call returns the same array; the
        // second row's sizes come to 1.8 and 3.6.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, Float.MIN_VALUE, 1.00f, 1.00f},
                    {0, Float.MAX_VALUE, 1.0f * 1.8f, 2.0f * 1.8f},
            };
        }
        return widgetsMeta;
    }

    @Override
    public void init(Bitmap from, Bitmap to, List<Bitmap> textures, int width, int height) {
        super.init(from, to, textures, width, height);

        overlay = new VideoEditorUtils();
        // Reads the third bitmap, so textures needs at least three entries or get throws
        // IndexOutOfBoundsException.
        overlay.initTexture(textures.get(2), width, height, AnimateInfo.ORIENTATION.TOP);
        overlay.initVertex(width, height, AnimateInfo.ORIENTATION.TOP);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        // Passes 1, the same index as the slot it fills.
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
    }

    @Override
    protected ActionAnimation initStayAction() {
        StayAction stayAction = new StayAction(
                1500,
                false,
                1.0f,
                0.1f,
                1.1f);
        stayAction.setStartOffset(0.0f);
        return stayAction;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the overlay after the base cleanup; this throws NullPointerException if init
        // never ran.
        overlay.onDestroy();
    }

    protected FadeScaleOverlayMinTheme() {
        super(0, 0, 0);
    }
}
