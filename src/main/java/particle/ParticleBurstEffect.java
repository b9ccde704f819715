/*
 * Builds a particle burst over a transition of length 8960, split into four blocks of 2240, on top
 * of the flip-rotate transition it extends. createParticles makes four particle renderers from six
 * bitmaps, prepares each, and adds it to the inherited actions list with the two blocks it plays
 * in: bitmaps 0 to 2 in blocks one and three, bitmaps 3 to 5 in blocks two and four.
 * configureFrameState ties each frame state's layout to the view's aspect ratio, and
 * getLayerTimeRange gives a block only to layer 6.
 */
package particle;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.frame2.BitmapLayer;
import transition.flip2.FlipRotateTransition;

public class ParticleBurstEffect extends FlipRotateTransition {


    @Override
    protected int getTotalDuration() {
        return 8960;
    }

    @Override
    protected int getSegmentCount() {
        // Four segments of 2240 fill getTotalDuration exactly; the starts 0, 2240, 4480 and 6720
        // used below are their boundaries.
        return 4;
    }

    @Override
    protected void createLayers(List<List<BitmapLayer>> frameList, int theme) {
    }

    @Override
    protected boolean createParticles(List<Bitmap> ortartBitmaps) {
        // Bitmaps 0 to 5 are read below, so a non-empty list with fewer than six items is repeated to six.
        if (ArrayUtils.isEmpty(ortartBitmaps)) return false;
        if (ortartBitmaps.size() < 6) {
            // For example a, b, c, d becomes a, b, c, d, a, b, since the loop takes index 4 % 4 =
            // 0 and then 5 % 4 = 1; a single bitmap is repeated six times.
            List<Bitmap> padded = new ArrayList<>(ortartBitmaps);
            while (padded.size() < 6) padded.add(ortartBitmaps.get(padded.size() % ortartBitmaps.size()));
            ortartBitmaps = padded;
        }
        // The two ranges differ only in the last pair: 0 to 2240 is block one and 4480 to 6720 is
        // block three, leaving blocks two and four to bitmaps 3 to 5.
        TimeRange firstLayerTime = new TimeRange(0, 2240, 0, 0, 2240);// 第1张时间
        TimeRange secondLayerTime = new TimeRange(0, 2240, 0, 4480, 6720);// 第2张时间
        //第一二张
        IParticleRender firstBitmapRender = new ParticleBuilder()
                .setType(ParticleType.MOVING)
                .setBitmaps(new ArrayList<>(ortartBitmaps.subList(0, 2)))
                .setCount(16)
                .setLifetime(0.02F)
                .setRotation(0.0f)
                .setAllowRecycle(false)
                .setDamping(0.3f)
                .setMoveUpdater(ParticleBuilder.createUpwardUpdater())
                .setFadeEnabled(true)
                .setInitializer(ParticleBuilder.createDownwardInitializer())
                .createDrawer();
        // Each renderer gets onSurfaceCreated right after it is built and before it is wrapped in
        // a ParticleAction. The sublist above is copied because subList alone is a view backed by
        // the input list.
        firstBitmapRender.onSurfaceCreated();
        // The scale-fade renderer below gets these same two blocks, so bitmaps 0 to 2 appear
        // together.
        actions.add(ParticleAction.create(Arrays.asList(firstLayerTime, secondLayerTime), firstBitmapRender));
        //第三张无移动,渐隐
        IParticleRender thridBitmapRender = new ParticleBuilder()
                .setType(ParticleType.SCALE_FADE)
                .setBitmaps(Collections.singletonList(ortartBitmaps.get(2)))
                .setCount(8)
                .setTargetAlpha(0.5f)
                .setSize(2.0F)
                .setAllowRecycle(false)
                .createDrawer();
        thridBitmapRender.onSurfaceCreated();
        actions.add(ParticleAction.create(Arrays.asList(firstLayerTime, secondLayerTime), thridBitmapRender));

        // 第4张,在第2块时间进入,1张图
        TimeRange FourlayerTime = new TimeRange(0, 2240, 0, 2240, 4480);// 第1张时间
        // With the range above (2240 to 4480, block two), this is block four, the blocks the first
        // pair leaves open.
        TimeRange FivelayerTime = new TimeRange(0, 2240, 0, 6720, 8960);// 第2张时间
        //第四张向下
        IParticleRender fourBitmapBrender = new ParticleBuilder()
                .setType(ParticleType.MOVING)
                .setBitmaps(Collections.singletonList(ortartBitmaps.get(3)))
                .setCount(4)
                .setLifetime(0.02F)
                .setAllowRecycle(false)
                .setMoveUpdater(ParticleBuilder.createDownwardUpdater())
                .setInitializer(ParticleBuilder.createUpwardInitializer())
                .setFadeEnabled(true)
                .createDrawer();
        fourBitmapBrender.onSurfaceCreated();
        // Indices 3 to 5 are always present here because of the padding at the top.
        actions.add(ParticleAction.create(Arrays.asList(FourlayerTime, FivelayerTime), fourBitmapBrender));
        // 第5,6张向下
        IParticleRender fiveSixBitmapBrender = new ParticleBuilder()
                .setType(ParticleType.MOVING)
                .setBitmaps(new ArrayList<>(ortartBitmaps.subList(4, 6)))
                .setCount(8)
                .setLifetime(0.03F)
                .setAllowRecycle(false)
                .setMoveUpdater(ParticleBuilder.createDownwardUpdater())
                .setInitializer(ParticleBuilder.createUpwardInitializer())
                .setFadeEnabled(true)
                .setDamping(0.01f)
                .createDrawer();
        fiveSixBitmapBrender.onSurfaceCreated();
        actions.add(ParticleAction.create(Arrays.asList(FourlayerTime, FivelayerTime), fiveSixBitmapBrender));


        return false;
    }


    @Override
    protected void configureFrameState(int index, FrameState onFrameDrawerState) {
        //竖@0.75;横@1.5;方@1;向右下
        onFrameDrawerState.setOnSizeChangedListener((newWidth, newHeight) -> {
            // Runs the layout again on each size change, so the orientation factor follows the
            // current aspect ratio.
            adjustForSize(onFrameDrawerState, newWidth, newHeight);
        });
        // Passes the current view size at once, so the state is laid out now and not only on the
        // next size change.
        onFrameDrawerState.onSizeChanged(viewWidth, viewHeight);
    }

    /**
     * Chooses the factor for RIGHT_BOTTOM from the aspect ratio: 0.75 for portrait, 1.5 for
     * landscape, 1.0 for square; 1080 by 1920 gives 0.75. applyLayout follows so the change takes
     * effect.
     */
    private static void adjustForSize(FrameState state, int width, int height) {
        if (width < height) {
            state.setOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 0.75f);
        } else if (width > height) {
            state.setOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1.5f);
        } else {
            state.setOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1.0f);
        }

        state.applyLayout();
    }

    @Override
    protected TimeRange getLayerTimeRange(int lay) {
        // Only index 6 gets a range, block two from 2240 to 4480; any other index gets null.
        if (lay==6) {
            return new TimeRange(0, 2240, 0, 2240, 4480);
        }
        return null;
    }


}
