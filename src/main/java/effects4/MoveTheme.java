/*
 * Defines a two-part moving theme by overriding hooks of ThemeBase. getTimeRange gives two
 * back-to-back ranges within the 6000 returned by getTotalDuration. createActions builds three
 * actions for one of five variants picked from the item index. onFrame gives indices 0 and 1 an
 * alpha fade in and out and a bottom orientation. createActions and onFrame both take a third of
 * the duration they receive as a sub-duration, so their timings stay in proportion, and
 * onDrawFrame adds nothing to the inherited drawing.
 */
package effects4;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionFlags;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;

import theme.ThemeBase;

public class MoveTheme extends ThemeBase {


    /**
     * Sets how many variants createActions cycles through; changing it changes which index maps to
     * which case, because the index is reduced modulo this count.
     */
    @Override
    protected int getVariantCount()
    {
        return 5;
    }

    @Override
    protected TimeRange getTimeRange(int group)
    {
        // Only groups 0 and 1 have a range; their last two arguments, 0 to 3000 and 3000 to 6000,
        // meet end to end and together reach the 6000 of getTotalDuration. Any other group returns
        // null.
        switch (group)
        {
            case 0:
                return new TimeRange(1000,1000,1000,0,3000);
            case 1:
                return new TimeRange(1000,1000,1000,3000,6000);
        }
        return null;
    }

    @Override
    protected int getTotalDuration()
    {
        return 6000;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int index, long duration)
    {
        ArrayList<ActionAnimation> animations = new ArrayList<ActionAnimation>();
        // The base-class width and height are passed as the second and third builder arguments of
        // every action below.
        int group = this.width;
        int totalGroup = this.height;
        // Index 7 gives type 2 and index 10 gives type 0. A negative index leaves a negative
        // remainder that matches no case, so an empty list is returned.
        int type = index % getVariantCount();
        // A third of the duration, truncated: 6000 gives 2000. Variants 0, 2 and 4 shift some
        // actions by 100 either way, giving 2100 and 1900 in that example.
        int i = (int) (duration / 3);
        switch (type)
        {
            // All five variants open with the same Z-axis angles, 1.2 to 0.7 scale and easing
            // flags; they differ only in their second and third actions.
            case 0:
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .setAngles(20, 10)
                        .setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS)
                        .scale(1.2f, 0.7f)
                        .setEasing(new ActionFlags(false, true, false))
                        .build());

                animations.add(new ActionBuilder(i + 100, group, totalGroup + 0, true)
                        .scale(1.0f, 1.5f)
                        .build());

                animations.add(new ActionBuilder(i - 100, group, totalGroup + 0, true)
                        .setEasing(new CubicAction(true, false, false))
                        .translate(0f, 0f, 1.5f, 0f)
                        .build());
                break;
            case 1:
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .setAngles(20, 10)
                        .setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS)
                        .scale(1.2f, 0.7f)
                        .setEasing(new ActionFlags(false, true, false))
                        .build());
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .scale(1.2f, 1.4f)
                        .build());
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .mirror(-1f, 1f)
                        .rotate(AnimateInfo.ROTATION.Z_ANXIS, 0f, 30f)
                        .setEasing(new CubicAction(true, false, false))
                        .build());
                break;
            case 2:
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .setAngles(20, 10)
                        .setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS)
                        .scale(1.2f, 0.7f)
                        .setEasing(new ActionFlags(false, true, false))
                        .build());
                animations.add(new ActionBuilder(i + 100, group, totalGroup + 0, true)
                        .rotate(AnimateInfo.ROTATION.Z_ANXIS, 0f, 5f)
                        .scale(1.5f, 1.4f)
                        .build());
                animations.add(new ActionBuilder(i - 100, group, totalGroup + 0, true)
                        .rotate(AnimateInfo.ROTATION.Z_ANXIS, 0f, 90f)
                        .setEasing(new CubicAction(true, false, false))
                        .scale(1.2f, 1.8f)
                        .build());
                break;
            case 3:
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .setAngles(20, 10)
                        .setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS)
                        .scale(1.2f, 0.7f)
                        .setEasing(new ActionFlags(false, true, false))
                        .build());
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .scale(1.4f, 1.2f)
                        .build());
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .setEasing(new CubicAction(true, false, false))
                        .translate(0f, 0f, 1.5f, 0f)
                        .build());
                break;
            // The only variant whose third action has no easing, rotation or translation, just a
            // second scale rising to 2.8.
            case 4:
                animations.add(new ActionBuilder(i, group, totalGroup + 0, true)
                        .setAngles(20, 10)
                        .setRotationAxis(AnimateInfo.ROTATION.Z_ANXIS)
                        .scale(1.2f, 0.7f)
                        .setEasing(new ActionFlags(false, true, false))
                        .build());
                animations.add(new ActionBuilder(i - 100, group, totalGroup + 0, true)
                        .scale(1.2f, 1.4f)
                        .build());
                animations.add(new ActionBuilder(i + 100, group, totalGroup + 0, true)
                        .scale(1f, 2.8f)
                        .build());
                break;
        }

        return animations;
    }

    @Override
    protected void onFrame(int index, ActionTarget binding)
    {
        // Same third-of-duration split as createActions, here taken from the binding's own info;
        // only index 1 uses it.
        int subDuration = (int)(binding.getInfo().getDuration() / 3);
        // Index 0 builds its fades with the no-argument builder and index 1 with the sub-duration;
        // any other index leaves the binding untouched.
        switch(index){
            case 0:
                binding.setEnterAnimation(new ActionBuilder()
                        .alpha(0f, 1f));
                binding.setExitAnimation(new ActionBuilder()
                        .alpha(1f, 0f));
                binding.setOrientation(AnimateInfo.ORIENTATION.BOTTOM);
                break;
            case 1:
                binding.setEnterAnimation(new ActionBuilder(subDuration)
                        .alpha(0f, 1f));
                binding.setExitAnimation(new ActionBuilder(subDuration)
                        .alpha(1f, 0f));
                binding.setOrientation(AnimateInfo.ORIENTATION.BOTTOM);
                break;
        }
    }

    /**
     * Delegates straight to ThemeBase, so frame drawing is fully inherited.
     */
    @Override
    public void onDrawFrame(int currentMs) {
        super.onDrawFrame(currentMs);
    }

}
