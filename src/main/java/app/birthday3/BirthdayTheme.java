/*
 * Builds a four-widget theme with a heart particle layer and a stay action. Widgets 0 and 1 fade
 * in and out, while widgets 2 and 3 slide in from the left and right and are then shifted sideways
 * in mirrored directions. The widget metadata table is created on first request and reused after
 * that. The init method calls the superclass setup before it builds the particle renderer.
 */
package app.birthday3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stay.StayAction;
import config.AppConfig;

public class BirthdayTheme extends ThemeAction3 {

    float[][] widgetMeta;

    @Override
    protected void fixNotCoverWidgetsPositionManually(int i) {
        // 水平位移
        if (i == 2 || i == 3) {
            // Widget 2 gets 1 and widget 3 gets -1, so the two side widgets move by equal and
            // opposite amounts. For widget 2, the cube is shifted by 1 and -0.05 in OpenGL space
            // and then by -1.7 in ratio space.
            float ratio = i == 2 ? 1 : -1;
            float[] cube = widgets[i].getCube();
            cube = BackgroundFilter.transitionOpenglPosArray(cube, ratio, -0.05f);
            cube = BackgroundFilter.transitionRatioPosArray(cube, -ratio * 1.7f, 0f);
            widgets[i].setVertex(cube);
        }
    }

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetMeta == null) {
            // There is one row per widget index from 0 to 3, matching the indices used in
            // initWidget and in the position fix.
            widgetMeta = new float[][]{
                    {1f, -0.5f, 0.6f, 0.6f, 0.6f},
                    {-1f, 0f, 0.6f, 0.6f, 0.6f},
                    {Float.MIN_VALUE, Float.MAX_VALUE, 2f, 1.333f, 1.333f},
                    {Float.MAX_VALUE, Float.MAX_VALUE, 2f, 1.333f, 1.333f}
            };
        }
        return widgetMeta;
    }

    @Override
    public void init(Bitmap cover, Bitmap background, List<Bitmap> widgets, int imgWidth, int imgHeight) {
        super.init(cover, background, widgets, imgWidth, imgHeight);
        // Five particles are drawn from the two heart bitmaps, and they move upward and fade.
        IParticleRender render = new ParticleBuilder()
                .setType(ParticleType.MOVING)
                .setBitmaps(Arrays.asList(
                        BitmapUtils.loadBitmap(AppConfig.resourceDir + "/birthday24_blur_heart" + AppConfig.fileExtension),
                        BitmapUtils.loadBitmap(AppConfig.resourceDir + "/birthday24_heart" + AppConfig.fileExtension)
                ))
                .setCount(5)
                .setLifetime(0.03f)
                .setMoveUpdater(ParticleBuilder.createUpwardUpdater())
                .setFadeEnabled(true)
                .createDrawer();
        // The renderer gets its surface setup before it is stored as the theme's only particle
        // renderer.
        render.onSurfaceCreated();
        particleRenders = Collections.singletonList(render);
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation action = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The superclass initialises the widgets array first, and then entries 0 to 3 are
        // replaced, so the array must hold at least four slots.
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        widgets[1] = buildNewFadeInOutTemplateAnimate();
        widgets[2] = buildNewCoordinateTemplateAnimate(ORIENTATION.LEFT, ORIENTATION.LEFT);
        widgets[3] = buildNewCoordinateTemplateAnimate(ORIENTATION.RIGHT, ORIENTATION.RIGHT);
    }

    protected BirthdayTheme() {
        super(0, 0, 0);
    }
}
