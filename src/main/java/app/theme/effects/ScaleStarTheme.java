/*
 * Four-widget theme layered with two particle renderers. init runs the base setup, then builds a
 * STAR_HEART drawer from effect bitmaps 4 to 6 and a RANDOM drawer from the last bitmap, and
 * stores both in particleRenders. initWidget fades widget 0, scales widgets 1 and 2 about their
 * centres and moves widget 3 along a bottom-anchored path. getWidgetsMeta gives each of those four
 * slots a five-float row.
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

public class ScaleStarTheme extends ThemeAction3 {
    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, 0.603125f, 1, 1, 1},
                    {-0.8f, 0.5f, 0.5f, 1, 1},
                    {0.9f, 0.5f, 0.6f, 1.2f, 1.2f},
                    {0, 0.75f, 1.2f, 2.4f, 1.4f},
            };
        }
        return widgetsMeta;
    }

    @Override
    public void init(Bitmap staticBitmap, Bitmap gifBitmap, List<Bitmap> effectBitmapList, int width, int height) {
        super.init(staticBitmap, gifBitmap, effectBitmapList, width, height);
        // subList(4, 7) takes indices 4, 5 and 6, so the list needs at least seven bitmaps;
        // copying into a new ArrayList detaches the drawer from the subList view.
        IParticleRender drawer1 = new ParticleBuilder()
                .setType(ParticleType.STAR_HEART)
                .setBitmaps(new ArrayList<Bitmap>(effectBitmapList.subList(4, 7)))
                .setAllowRecycle(false)
                .createDrawer();
        // The cast below holds only if the STAR_HEART builder returns a StarDrawer. For 720x1280
        // only width < height holds, giving emitter (0, 0, 1); 1920x1080 and 1080x1080 both get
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

        // Uses the last bitmap, so with exactly seven bitmaps this is index 6, which drawer1 also
        // received; an empty list makes get(-1) throw.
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
        widgets[0] = buildNewFadeInOutTemplateAnimate(totalTime);
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(2);
        widgets[3] = buildNewCoordinateTemplateAnimate(totalTime, ORIENTATION.BOTTOM, ORIENTATION.BOTTOM);
    }


    protected ScaleStarTheme() {
        super(0, 0, 0);
    }
}
