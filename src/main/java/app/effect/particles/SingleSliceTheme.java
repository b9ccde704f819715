/*
 * Shows one picture in a child panel inside a layer that has its own animated entry, stay and
 * exit. The constructor splits res into enter, stay and exit durations with splitByRatio. It then
 * gives the layer a move with a full Z spin on entry, a SpringAnimation while staying, and a move
 * with a turn of up to 90° about Y on exit. panel is created only in initWidget, and init,
 * drawWiget and onDestroy all dereference it, so initWidget has to run first.
 */
package app.effect.particles;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class SingleSliceTheme extends ActionLayer {
    private ActionLayer panel;//入场动画  第一个画面
    /**
     * These defaults are replaced in the constructor by the values from splitByRatio.
     */
    public int enterDuration = 1200;
    public int exitDuration = 1200;
    public int viewSize = 1800;

    public SingleSliceTheme(int res, int w, int h) {
        // Used as arr[0] = enter duration, arr[1] = stay length and arr[2] = exit duration.
        int[] arr = splitByRatio(res);
        enterDuration = arr[0];
        viewSize = arr[1];
        exitDuration = arr[2];
        createThemeExample(res, enterDuration, viewSize, exitDuration);
        stayAction = new SpringAnimation(viewSize, AnimateInfo.STAY.ROTATE_Z, w, h);
        enterAnimation = new ActionBuilder(enterDuration)
                .withBoundsCopy(-2.0f, 2.0f, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f)
                .withSize(w, h).build();
        outAnimation = new ActionBuilder(exitDuration)
                .withBoundsCopy(0, 0, 2, 0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0f, 90.0f)
                .build();
    }

    @Override
    public void drawWiget() {
        panel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps, int w, int h) {
        super.init(bitmap, bitmap2, bitmaps, w, h);
        // Only the first bitmap is used, so bitmaps needs at least one element.
        panel.init(bitmaps.get(0), w, h);
        float[] vertex;
        // The quad is four x,y pairs forming a band near the top edge. It is narrower as the
        // output gets wider: ±0.9 for portrait, ±0.7 for square and ±0.5 for landscape. The bottom
        // edge is 0.8, or 0.75 in landscape.
        if (w < h) {
            vertex = new float[]{-0.9f, 0.95f, -0.9f, 0.8f,
                    0.9f, 0.95f, 0.9f, 0.8f};
        } else if (w == h) {
            vertex = new float[]{-0.7f, 0.95f, -0.7f, 0.80f,
                    0.7f, 0.95f, 0.7f, 0.80f};
        } else {
            vertex = new float[]{-0.5f, 0.95f, -0.5f, 0.75f,
                    0.5f, 0.95f, 0.5f, 0.75f};
        }

        panel.setVertex(vertex);
    }

    @Override
    public void initWidget() {
        //第一个入场动画
        panel = new ActionLayer(totalTime, enterDuration, viewSize, exitDuration, true);
        panel.setZView(0.0f);
        panel.setEnterAnimation(new ActionBuilder(enterDuration)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 1, 0.0f, 0.0f)
                .build());
        //退场动画
        panel.setOutAnimation(new ActionBuilder(enterDuration)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 0.0f, 1.5f, 0.0f)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }

}
