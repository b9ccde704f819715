/*
 * A ParticleAction whose listener also implements ProgressFormOutSide. On each frame inside a
 * bound range it first sets the fraction of that range already elapsed, then draws. Outside any
 * range it acts like its parent and resets a resettable particle when exactly one range is bound.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.ResettableParticle;
import com.prisario.mediasdk.module.playControl.RenderListener;

import java.util.List;

public class ProgressOutsideAction extends ParticleAction {
    protected ProgressOutsideAction(TimeRange entityList, RenderListener particleRender) {
        super(entityList, particleRender);
        // Only this single-range constructor rejects other listeners with
        // IllegalArgumentException; the list constructor performs no check and depends on the
        // factory's instanceof test.
        if (!(particleRender instanceof ProgressFormOutSide)) {
            throw new IllegalArgumentException("particleRender is not ProgressFormOutSide!");
        }
    }

    @Override
    public void update(int index) {
        if (ArrayUtils.isEmpty(entities)) {
            return;
        }
        TimeRange temp = findEntityAt(index);
        // For a range from 100 to 300 and index 150, progress is (150-100)/(300-100) = 0.25.
        // Casting to float before dividing keeps the fraction from truncating to zero, and a
        // zero-length range yields Infinity or NaN instead of throwing.
        if (temp != null) {
            // progress relative to the entity's duration
            ((ProgressFormOutSide) target).setProgress((float) (index - temp.getStartTime()) / (temp.getEndTime() - temp.getStartTime()));
            target.onDrawFrame();
        } else if (target instanceof ResettableParticle && entities.size() == 1) {
            ResettableParticle tempParticle = (ResettableParticle) target;
            if (tempParticle.isResettable()) {
                tempParticle.reset();
            }
        }

    }

    public ProgressOutsideAction(List<TimeRange> entityList, RenderListener particleRender) {
        super(entityList, particleRender);
    }
}
