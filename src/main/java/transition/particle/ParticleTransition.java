/*
 * Full-screen, recyclable theme that schedules particle emitters on top of eleven motion actions.
 * initParticles turns slices of the supplied bitmap list into seven particle drawers. It calls
 * onSurfaceCreated on each one and appends it to the inherited actions list, with time ranges
 * running from 400 to 9200. createActions builds a list of ActionBuilder steps for each action
 * index, with step lengths taken from frameTime splits of startTime, or of the fixed 840 for index
 * 0. The 9200 returned by getTotalDuration equals the end of the last particle range.
 */
package transition.particle;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.ParticleFilter;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.FilteredAction;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionFilter;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseOutAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MirrorMoveAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveTransform;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ScaleAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ShakeMoveAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import theme.ThemeBase;

public class ParticleTransition extends ThemeBase {

    @Override
    public boolean isRecyclable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // effect is inherited, and the null check lets onDestroy finish even when no effect was
        // set.
        if (effect != null) {
            effect.onDestroy();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean initParticles(List<Bitmap> list) {
        // The slices reach index 6, so the list must hold at least seven bitmaps or subList throws
        // IndexOutOfBoundsException. Each slice is copied into a new ArrayList rather than handed
        // over as a view. This first drawer expands from the centre using images 0 to 3.
        IParticleRender drawer = new ParticleBuilder(ParticleType.CENTER_EXPAND, new ArrayList<>(list.subList(0, 4))).setCount(32).setRateRange(3, 20).setFadeEnabled(true).setDamping(0.4f).setFixedCoordinates(true).setMirrored(false).createDrawer();
        drawer.onSurfaceCreated();
        // In every TimeRange here the second argument equals the last minus the fourth: 840 - 400
        // = 440, and 3640 - 2960 = 680 for the longer window below.
        actions.add(ParticleAction.create(new TimeRange(0, 440, 0, 400L, 840L), drawer));

        ParticleBuilder builder = new ParticleBuilder();
        // A fresh builder makes falling particles from images 0 to 3; recycling is switched off
        // here and in the rising, scale-fade and random-fade drawers below.
        drawer = builder.setType(ParticleType.MOVING).setBitmaps(new ArrayList<>(list.subList(0, 4))).setCount(16).setLifetime(0.03f).setMoveUpdater(ParticleBuilder.createDownwardUpdater()).setFadeEnabled(true).setDamping(0.4f).setAllowRecycle(false).createDrawer();
        drawer.onSurfaceCreated();
        // createMulti lets this one drawer fire in two windows, 1240 to 1680 and 2960 to 3640,
        // without building a second drawer.
        actions.add(ParticleAction.createMulti(Arrays.asList(new TimeRange(0, 440, 0, 1240L, 1680L), new TimeRange(0, 680, 0, 2960L, 3640L)), drawer));

        // Rising particles from images 4 to 6, with half the lifetime value of the falling set
        // (0.015 against 0.03).
        drawer = new ParticleBuilder().setType(ParticleType.MOVING).setBitmaps(new ArrayList<>(list.subList(4, 7))).setCount(16).setLifetime(0.015f).setMoveUpdater(ParticleBuilder.createUpwardUpdater()).setFadeEnabled(true).setDamping(0.4f).setAllowRecycle(false).createDrawer();
        drawer.onSurfaceCreated();
        actions.add(ParticleAction.create(new TimeRange(0, 440, 0, 4040L, 4480L), drawer));

        // Centre burst from image 6 alone with setHidden(true). The same configuration is built
        // again as a separate drawer for the last window, 8760 to 9200, so each window has its own
        // instance.
        drawer = new ParticleBuilder(ParticleType.CENTER_EXPAND, new ArrayList<>(list.subList(6, 7))).setCount(32).setRateRange(3, 20).setFixedCoordinates(true).setMirrored(false).setFadeEnabled(true).setDamping(0.4f).setHidden(true).createDrawer();
        drawer.onSurfaceCreated();
        actions.add(ParticleAction.create(new TimeRange(0, 440, 0, 4880L, 5320L), drawer));

        drawer = new ParticleBuilder().setType(ParticleType.SCALE_FADE).setBitmaps(new ArrayList<>(list.subList(4, 5))).setCount(32).setSize(10f).setRepeatable(true).setFadeEnabled(true).setDamping(0.4f).setAllowRecycle(false).createDrawer();
        drawer.onSurfaceCreated();
        actions.add(ParticleAction.create(new TimeRange(0, 440, 0, 5720L, 6160L), drawer));

        drawer = new ParticleBuilder().setType(ParticleType.RANDOM_FADE).setBitmaps(new ArrayList<>(list.subList(4, 6))).setCount(16).setSize(5f).setAllowRecycle(false).setFadeEnabled(true).setDamping(0.4f).createDrawer();
        drawer.onSurfaceCreated();
        actions.add(ParticleAction.create(new TimeRange(0, 440, 0, 6560L, 7000L), drawer));

        drawer = new ParticleBuilder(ParticleType.CENTER_EXPAND, new ArrayList<>(list.subList(6, 7))).setCount(32).setRateRange(3, 20).setFixedCoordinates(true).setMirrored(false).setFadeEnabled(true).setDamping(0.4f).setHidden(true).createDrawer();
        drawer.onSurfaceCreated();
        actions.add(ParticleAction.create(new TimeRange(0, 440, 0, 8760L, 9200L), drawer));
        return true;
    }

    @Override
    protected void onTargetChanged(int index, ActionTarget target) {

    }

    @Override
    protected TimeRange getTimeRange(int index) {
        return null;
    }

    @Override
    protected int getActionCount() {
        // Eleven matches createActions, whose switch covers indices 0 to 10; its default branch
        // runs only for an index outside that range.
        return 11;
    }

    @Override
    protected int getTotalDuration() {
        return 9200;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int index, long startTime) {
        ArrayList<ActionAnimation> list = new ArrayList<>();
        // The inherited endTime is reset to 840 on every call, the end of the first particle
        // window; within createActions only case 0 reads it.
        endTime = 840;
        switch (index) {
            // Index 0 splits the fixed 840 into 5 and 16 parts of 21 instead of splitting
            // startTime. When startTime is longer than 840, a plain step of startTime - 840 goes
            // between the two parts, e.g. startTime 1000 adds a 160 step. No such step is added
            // when startTime is 840 or less.
            case 0:
                MoveTransform action = new MoveTransform(false, true, false);
                list.add(new ActionBuilder(frameTime(endTime, 5, 21), width, height, true).setScale(0.7f, 1.0f).setTransform(action).setBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).build());
                if (startTime > endTime) {
                    list.add(new ActionBuilder((int) (startTime - endTime), width, height, true).build());
                }
                list.add(new ActionBuilder(frameTime(endTime, 16, 21), width, height, true).build());
                break;
            case 1:
            // Indices 1 and 4 share one effect, a Z rotation from 0 to 30 with an x offset of 3
            // followed by a hold; index 3 repeats it with the offset negated.
            case 4:
                list.add(new ActionBuilder(frameTime(startTime, 5, 21), width, height, true).setRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 30).setRotationMotion(new ScaleAction(false, false, true)).setOffset(3f, 0f).setBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).build());
                list.add(new ActionBuilder(frameTime(startTime, 16, 21), width, height, true).build());
                break;
            case 2:
                // One ParticleFilter is created and sized once, then shared by all three filtered
                // steps of this index.
                ActionFilter filter = new ParticleFilter();
                filter.onCreate();
                filter.onSizeChanged(width, height);
                // The six steps split startTime in parts 5, 7, 5, 7, 5 and 20, which sum to 49:
                // three filtered steps separated by unscaled holds, ending with the longest hold.
                ActionAnimation animation = new FilteredAction(new ActionBuilder(frameTime(startTime, 5, 49), width, height, true));
                ((FilteredAction) animation).setFilter(filter);
                list.add(animation);
                list.add(new ActionBuilder(frameTime(startTime, 7, 49), width, height, true).setScale(1, 1).build());
                animation = new FilteredAction(new ActionBuilder(frameTime(startTime, 5, 49), width, height, true));
                ((FilteredAction) animation).setFilter(filter);
                list.add(animation);
                list.add(new ActionBuilder(frameTime(startTime, 7, 49), width, height, true).setScale(1, 1).build());
                animation = new FilteredAction(new ActionBuilder(frameTime(startTime, 5, 49), width, height, true));
                ((FilteredAction) animation).setFilter(filter);
                list.add(animation);
                list.add(new ActionBuilder(frameTime(startTime, 20, 49), width, height, true).setScale(1, 1).build());
                break;
            case 3:
                list.add(new ActionBuilder(frameTime(startTime, 5, 21), width, height, true).setRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 30).setRotationMotion(new ScaleAction(false, false, true)).setOffset(-3f, 0f).setBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).build());
                list.add(new ActionBuilder(frameTime(startTime, 16, 21), width, height, true).build());
                break;
            case 5:
                MirrorMoveAction mirrorAction = new MirrorMoveAction(false, false, true);
                list.add(new ActionBuilder(frameTime(startTime, 5, 21), width, height, true).setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS).setBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).setScale(1.3f, 0.7f).setMotion(mirrorAction).build());
                list.add(new ActionBuilder(frameTime(startTime, 16, 21), width, height, true).build());
                break;
            // Indices 6 to 9 use a single step lasting the whole startTime, which must fit in an
            // int since the cast keeps only the low 32 bits.
            case 6:
                ShakeMoveAction shakeAction = new ShakeMoveAction(false, false, true, false);
                list.add(new ActionBuilder((int) startTime, width, height, true).setScale(1.3f, 1.3f).setRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 80).setRotationMotion(shakeAction).build());
                break;
            case 7:
                list.add(new ActionBuilder((int) startTime, width, height, true).setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS).setScale(1.3f, 0.7f).setMotion(new ShakeMoveAction(false, false, true, false)).build());
                break;
            case 8:
                list.add(new ActionBuilder((int) startTime, width, height, true).setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS).setScale(1.3f, 0.7f).setOffset(0f, -0.5f).setMotion(new ShakeMoveAction(false, false, true, false)).build());
                break;
            case 9:
                list.add(new ActionBuilder((int) startTime, width, height, true).setCenterX(0).setCenterY(0.5f).setScale(1.3f, 0.7f).setMotion(new ShakeMoveAction(true, false, false, false)).build());
                break;
            case 10:
                // Index 10 splits startTime into two equal parts of 11 out of 22: a shaking,
                // blurred step, then a step scaled to 0.7 on both axes.
                list.add(new ActionBuilder(frameTime(startTime, 11, 22), width, height, true).setPivotX(0).setPivotY(0.5f).setScale(1.3f, 0.7f).setMotion(new ShakeMoveAction(true, false, false, false)).setBlur(ActionBlurType.RATIO_BLUR, 5, 0f).build());
                list.add(new ActionBuilder(frameTime(startTime, 11, 22), width, height, true).setScale(0.7f, 0.7f).build());
                break;
            default:
                // Both default steps take 10 of 20 parts; the blur runs 5 to 0 in the first and 0
                // to 5 in the second, and the scale pair is swapped.
                list.add(new ActionBuilder(frameTime(startTime, 10, 20), width, height, true).setMotion(new MoveTransform(false, true, false)).setBlur(ActionBlurType.RATIO_BLUR, 5, 0f).setScale(1.4f, 1).build());
                list.add(new ActionBuilder(frameTime(startTime, 10, 20), width, height, true).setMotion(new EaseOutAction(false, true, false)).setBlur(ActionBlurType.RATIO_BLUR, 0f, 5).setScale(1, 1.4f).build());
                break;
        }

        return list;
    }
}
