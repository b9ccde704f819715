/*
 * Supplies a five-step animated theme to ThemeBase: a 15000 ms total, a time window per step, and
 * start/end actions plus a transform for each step's frame. createActions builds three chained
 * action descriptions per step, with each step's timing based on a third of the given length. Step
 * indexes run from 0 to getActionCount() minus one, and getTimeRange, applyFrame and createActions
 * must agree on that range. No state is kept between calls except the width and height values read
 * from the base class.
 */
package effects3;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

import java.util.ArrayList;

import theme.ThemeBase;

public class MoveActionTheme extends ThemeBase {
    @Override
    protected TimeRange getTimeRange(int index) {
        // Each step index gets a fixed TimeRange. Any index outside 0 to 4 falls through to null,
        // so callers should only ask within getActionCount().
        switch (index) {
            case 0: {
                return new TimeRange(2000, 2000, 2000, 0, 6000);
            }
            case 1: {
                return new TimeRange(1000, 1000, 1000, 3000, 6000);
            }
            case 2: {
                return new TimeRange(1000, 1000, 1000, 6000, 9000);
            }
            case 3: {
                return new TimeRange(1000, 1000, 1000, 9000, 12000);
            }
            case 4: {
                return new TimeRange(1000, 1000, 1000, 12000, 15000);
            }
        }
        return null;
    }

    @Override
    protected void applyFrame(int index, FrameState state) {
        // A third of the frame's timing duration, truncated to int, is shared by the start and end
        // actions of steps 1 to 4. For example, 3000 gives 1000.
        int duration = (int) (state.getTiming().getDuration()/3);
        switch (index) {
            case 0: {
                // Step 0 uses builders without an explicit duration, unlike every other step, so
                // its action length comes from the builder's own default.
                state.setStartAction(new ActionBuilder().withAnchor(0,1));
                state.setEndAction(new ActionBuilder().withAnchor(1,0));
                state.setTransform(0,0.85f,0.7f);
            }
            break;

            case 1: {
                state.setStartAction(new ActionBuilder(duration).withAnchor(0,1));
                state.setEndAction(new ActionBuilder(duration).withAnchor(1,0));
                state.setTransform(0,0.85f,0.7f);
            }
            break;

            case 2: {
                state.setStartAction(new ActionBuilder(duration).withAnchor(0,1));
                state.setEndAction(new ActionBuilder(duration).withAnchor(1,0));
                state.setTransform(0,0.85f,0.7f);
            }
            break;

            case 3: {
                // Step 3's entry differs from the others: it crops from the top-left and starts
                // from explicit coordinates instead of an anchor, and its transform below uses its
                // own values.
                state.setStartAction(new ActionBuilder(duration).withCropTopLeft(0.01f,1).withStartX(0).withStartY(0.8f));
                state.setEndAction(new ActionBuilder(duration).withAnchor(1,0));
                state.setTransform(0,0.8f,1.2f);
            }
            break;
            case 4: {
                state.setStartAction(new ActionBuilder(duration).withAnchor(0,1));
                state.setEndAction(new ActionBuilder(duration).withAnchor(1,0));
                state.setTransform(0,0.85f,0.7f);
            }
            break;
        }
    }

    @Override
    public void onDrawFrame(int timeUs) {
        // Only delegates, so drawing behaves exactly as in ThemeBase.
        super.onDrawFrame(timeUs);
    }

    @Override
    protected int getTotalDuration() {
        // Equals the last value of step 4's TimeRange, so the steps end together with the theme.
        return 15000;
    }

    @Override
    protected int getActionCount() {
        // Used below as the modulus that picks a case in createActions, and bounds the indexes the
        // other overrides handle.
        return 5;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int value, long length) {
        ArrayList<ActionAnimation> list = new ArrayList<>(); //生成动作数据接口
        // The base class's width and height are passed into every builder under these names.
        int easing = width, interpolator = height;
        // Each action in a step gets about a third of the length. For example, a length of 3000
        // gives 1000 each, before the per-action adjustments below.
        int duration = (int) (length/3);
        // Any value wraps onto the five steps, so value 7 builds step 2. A negative value gives a
        // negative remainder, matches no case and returns an empty list.
        switch (value % getActionCount()) {
            case 0: {   //基准变速类型的
                list.add(new ActionBuilder(duration, easing,interpolator, true).withMoveBlur(20,10).withCropTopLeft(2,1).withMoveAction(new FadeModifier(false,true,false)).build());
                // With duration 1000, this action runs 1100 without changing duration. The next
                // line then subtracts 100 in place, so the third action gets 900.
                list.add(new ActionBuilder(duration + 100,easing,interpolator,true).withCropTopLeft(1,1.5f).build());
                list.add(new ActionBuilder(duration -= 100,easing,interpolator,true).withMoveAction(new CubicAction(true,false,false)).withBoundsCopy(0,0,1.5f,0.5f).build()); //边界快照
            }
            break;

            case 1: {
                list.add(new ActionBuilder(duration,easing,interpolator,true).withBoundsCopy(-0.6f,-0.2f,0,0).withCropTopLeft(1.2f,1.2f).build()); //边界快照;
                list.add(new ActionBuilder(duration,easing,interpolator,true).withCropTopLeft(1.2f,1.4f).build());
                list.add(new ActionBuilder(duration,easing,interpolator,true).withRotationRange(ROTATION.Z_ANXIS,0,90).withMoveAction(new CubicAction(true,false,false)).withCropTopLeft(1.2f,1.8f).build());
            }
            break;

            case 2: {
                list.add(new ActionBuilder(duration,easing,interpolator,true).withCropTopLeft(1,1.5f).withMoveAction(new CubicAction(true,false,false)).build());
                list.add(new ActionBuilder(duration + 100,easing,interpolator,true).withRotationRange(ROTATION.Z_ANXIS,0,5).withCropTopLeft(1.5f,1.4f).build());
                list.add(new ActionBuilder(duration -= 100,easing,interpolator,true).withOrigin(-1,1).withRotationRange(ROTATION.Z_ANXIS,0,30).withMoveAction(new CubicAction(true,false,false)).build());
            }
            break;

            case 3: {
                list.add(new ActionBuilder(duration,easing,interpolator,true).withCropTopLeft(1.4f,1.4f).withOrigin(0,2).withMoveAction(new FadeModifier(true,false,false)).withRotationRange(ROTATION.Z_ANXIS,-10,0).build());
                list.add(new ActionBuilder(duration,easing,interpolator,true).withCropTopLeft(1.4f,1.2f).build());
                list.add(new ActionBuilder(duration,easing,interpolator,true).withMoveAction(new CubicAction(true,false,false)).withBoundsCopy(0,0,1.5f,0).build());
            }
            break;

            case 4: {
                list.add(new ActionBuilder(duration,easing,interpolator,true).withCropTopLeft(1.2f,1.2f).withMoveAction(new FadeModifier(true,false,false)).withBoundsCopy(-1.5f,0,0,0).build());
                list.add(new ActionBuilder(duration - 100,easing,interpolator,true).withCropTopLeft(1.2f,1.4f).build());
                // The previous action used duration minus 100 without storing it. Here the += adds
                // 100 to the unchanged value, so a base of 1000 yields 1000, 900 and 1100 for the
                // three actions.
                list.add(new ActionBuilder(duration += 100,easing,interpolator,true).withCropTopLeft(1,2.8f).build());
            }
            break;
        }
        return list;
    }
}
