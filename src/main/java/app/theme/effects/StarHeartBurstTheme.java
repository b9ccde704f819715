/*
 * Three-widget theme with two particle renderers. init runs the base setup, builds a STAR_HEART
 * drawer from effect bitmaps 3 to 5 and a RANDOM drawer from the last bitmap, and stores both in
 * particleRenders. initWidget fades widget 0, scales widget 1 about its centre and moves widget 2
 * along a bottom-anchored path. getWidgetsMeta gives each of those three slots a five-float row.
 */
package app.theme.effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.StarDrawer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StarHeartBurstTheme extends ThemeAction3 {
    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, 0.603125f, 1, 1, 1},
                    {0, -1, 0.5f, 1, 1},
                    {0, 0.7f, 1.1f, 2.2f, 1.1f},
            };
        }
        return widgetsMeta;
    }

    @Override
    public void init(Bitmap staticBitmap, Bitmap gifBitmap, List<Bitmap> effectBitmapList, int width, int height) {
        super.init(staticBitmap, gifBitmap, effectBitmapList, width, height);
        // subList(3, 6) takes indices 3, 4 and 5, so at least six bitmaps are needed; the
        // ArrayList copy keeps the drawer off the live subList view of effectBitmapList.
        IParticleRender drawer1 = new ParticleBuilder()
                .setType(ParticleType.STAR_HEART)
                .setBitmaps(new ArrayList<Bitmap>(effectBitmapList.subList(3, 6)))
                .setAllowRecycle(false)
                .createDrawer();
        // The cast below relies on the STAR_HEART drawer being a StarDrawer. A 720x1280 output
        // places the emitter at (0, 0, 1), while 1280x720 and square 1080x1080 outputs both use
        // (0, -0.3, 0.8).
        drawer1.onSurfaceCreated();
        // emitter placement differs between portrait and landscape/square output
        if (width < height) {
            ((StarDrawer) drawer1).getParticleSystem().setEmitterPosition(0, 0, 1f);
        } else if (height < width) {
            ((StarDrawer) drawer1).getParticleSystem().setEmitterPosition(0, -0.3f, 0.8f);
        } else {
            ((StarDrawer) drawer1).getParticleSystem().setEmitterPosition(0, -0.3f, 0.8f);
        }

        // Takes the last bitmap: with exactly six bitmaps that is index 5, shared with drawer1,
        // and an empty list makes get(-1) throw.
        IParticleRender drawer2 = new ParticleBuilder()
                .setType(ParticleType.RANDOM)
                .setBitmaps(Collections.singletonList(effectBitmapList.get(effectBitmapList.size() - 1)))
                .setCount(4)
                .setAllowRecycle(false)
                .setLifetime(0.05f)
                .createDrawer();
        drawer2.onSurfaceCreated();
        particleRenders = Arrays.asList(drawer1, drawer2);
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
        // Unlike the sibling themes, widget 0 here uses the buildNewFadeInOutTemplateAnimate
        // overload that takes no totalTime argument.
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewCoordinateTemplateAnimate(totalTime, ORIENTATION.BOTTOM, ORIENTATION.BOTTOM);
    }


    protected StarHeartBurstTheme() {
        super(0, 0, 0);
    }
}
