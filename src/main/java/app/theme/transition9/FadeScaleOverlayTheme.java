/*
 * Sets up a two-layer transition: a fading layer in slot 0 and a layer scaled about its own centre
 * in slot 1, then draws a separate overlay texture anchored to the top after them. Both meta rows
 * hold Float.MAX_VALUE in their second column. The overlay exists only once init has run, so init
 * has to come before any draw or onDestroy call.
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
 * Fading background, a layer scaled around its own centre, and an overlay texture anchored to the top.
 */
public class FadeScaleOverlayTheme extends ThemeAction3 {

    float[][] widgetsMeta;
    VideoEditorUtils overlay;

    /**
     * Drawing after the widgets keeps the overlay in front of both layers.
     */
    @Override
    protected void drawAfterWidget() {
        overlay.draw();
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // Cached after the first call, so the same array is returned each time; 1.0f * 1.8f is 1.8
        // and 2.0f * 1.8f is 3.6.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, Float.MAX_VALUE, 1.00f, 1.00f},
                    {0, Float.MAX_VALUE, 1.0f * 1.8f, 2.0f * 1.8f},
            };
        }
        return widgetsMeta;
    }

    @Override
    public void init(Bitmap from, Bitmap to, List<Bitmap> textures, int width, int height) {
        super.init(from, to, textures, width, height);
        overlay = new VideoEditorUtils();
        // Index 2 is the third bitmap, so the list must hold at least three or get throws
        // IndexOutOfBoundsException.
        overlay.initTexture(textures.get(2), width, height, AnimateInfo.ORIENTATION.TOP);
        overlay.initVertex(width, height, AnimateInfo.ORIENTATION.TOP);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        // The argument 1 matches the slot index being filled.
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

        // overlay is created only in init, so calling this without init throws
        // NullPointerException.
        overlay.onDestroy();
    }

    protected FadeScaleOverlayTheme() {
        super(0, 0, 0);
    }
}
