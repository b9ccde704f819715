/*
 * Three-widget theme that also paints an extra bitmap layer. init builds a VideoEditorUtils drawer
 * from the fourth effect bitmap, anchored to the bottom, and drawAfterWidget draws it each time it
 * is called. Widget 0 fades in and out while widgets 1 and 2 scale around their own centres.
 * getWidgetsMeta holds one four-float row for each of these three slots and builds it only once.
 */
package app.theme.effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.VideoEditorUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class OverlayDrawTheme extends ThemeAction3 {
    float[][] widgetsMeta;
    VideoEditorUtils overlayDrawer;

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, 0.603125f, 1, 1},
                    {1, -1, 0.5f, 1},
                    {-1, 0, 0.6f, 1.2f},
            };
        }
        return widgetsMeta;
    }


    @Override
    public void init(Bitmap staticBitmap, Bitmap gifBitmap, List<Bitmap> effectBitmapList, int width, int height) {
        super.init(staticBitmap, gifBitmap, effectBitmapList, width, height);
        // overlayDrawer is created only here, so drawAfterWidget depends on init having run first;
        // before that the field is null.
        overlayDrawer = new VideoEditorUtils();
        // get(3) needs at least four effect bitmaps, and both setup calls take the same width,
        // height and BOTTOM orientation.
        overlayDrawer.initTexture(effectBitmapList.get(3), width, height, ORIENTATION.BOTTOM);
        overlayDrawer.initPosition(width, height, ORIENTATION.BOTTOM);
    }


    @Override
    protected ActionAnimation initStayAction() {
        StayAction stayAction = new StayAction(1500, false, 1, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate(totalTime);
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);

        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(2);
    }

    @Override
    protected void drawAfterWidget() {
        overlayDrawer.draw();
    }

    protected OverlayDrawTheme() {
        super(0, 0, 0);
    }
}
