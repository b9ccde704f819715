/*
 * Shows two widgets that scale in and out over totalTime at y -0.8 and 0.8, and draws a
 * random-particle layer after them on each drawWiget. init builds the particle drawer from six of
 * the supplied bitmaps. drawWiget and onDestroy both dereference particleDrawer, which only init
 * assigns, so init must run before either of them.
 */
package app.theme.scale;

import android.graphics.Bitmap;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.RandomParticlesDrawer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import java.util.ArrayList;
import java.util.List;

public class ParticleScaleTheme extends ThemeAction3 {
    float[][] widgetsMeta;
    float[][][] rotateWidgetsMeta;
    RandomParticlesDrawer particleDrawer;

    @Override
    public void drawWiget() {
        super.drawWiget();
        // Particles are drawn after the base widgets in the same pass.
        particleDrawer.onDrawFrame();
    }

    @Override
    protected float[][][] getRotateWidgetsMeta() {
        return rotateWidgetsMeta;
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // The meta is built lazily once; initWidget reads columns 0 and 1 of each row as the
        // widget's position.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0f, -0.8f, 1f, 1f},
                    {0f, 0.8f, 1f, 1f},
            };
        }
        return widgetsMeta;
    }

    @Override
    protected float initZView() {
        return 0f;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1f, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // These replace the base class's widgets 0 and 1 with scale in/out animations spanning
        // totalTime, so super.initWidget must run first.
        widgets[0] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime,
                getWidgetsMeta()[0][0], getWidgetsMeta()[0][1]);
        widgets[1] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime,
                getWidgetsMeta()[1][0], getWidgetsMeta()[1][1]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        particleDrawer.onDestroy();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap secondBitmap, List<Bitmap> bitmaps, int windowWidth, int windowHeight) {
        super.init(bitmap, secondBitmap, bitmaps, windowWidth, windowHeight);
        List<Bitmap> bitmapList = new ArrayList<>(6);
        // subList(3, 9) takes bitmaps at indexes 3 through 8, which is six items, so the list
        // needs at least nine entries or subList throws IndexOutOfBoundsException.
        bitmapList.addAll(bitmaps.subList(3, 9));
        // The drawer gets ten particles with a 0.01f lifetime and recycling turned off, and the
        // RANDOM type is what makes the cast to RandomParticlesDrawer hold.
        particleDrawer = (RandomParticlesDrawer) new ParticleBuilder()
                .setType(ParticleType.RANDOM).setBitmaps(bitmapList)
                .setCount(10).setLifetime(0.01f).setAllowRecycle(false).createDrawer();
    }

    protected ParticleScaleTheme() {
        super(0, 0, 0);
    }
}
