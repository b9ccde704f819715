/*
 * Ties one or more TimeRanges to a RenderListener and drives it frame by frame. Inside a matching
 * range the listener draws; outside one, a single-range binding may reset a resettable particle.
 * The static factories choose ProgressOutsideAction when the listener also implements
 * ProgressFormOutSide, so that progress is set before drawing. create, resize and destroy map
 * directly onto the listener's surface callbacks.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.ResettableParticle;
import com.prisario.mediasdk.module.playControl.RenderListener;

import java.util.List;

public class ParticleAction extends com.prisario.mediasdk.module.opengl.theme.action.EffectBinding<RenderListener> {
    public ParticleAction(List<TimeRange> entityList, RenderListener particleRender) {
        super(entityList, particleRender);
    }

    public ParticleAction(TimeRange entity, RenderListener particleRender) {
        super(entity, particleRender);
    }

    /**
     * Choosing the subclass here lets callers pass any listener: a ProgressFormOutSide listener
     * gets progress updates and other listeners get plain drawing.
     */
    public static ParticleAction createAction(TimeRange entity, RenderListener particleRender) {
        if (particleRender instanceof ProgressFormOutSide) {
            return new ProgressOutsideAction(entity, particleRender);
        } else {
            return new ParticleAction(entity, particleRender);
        }
    }

    public static ParticleAction createActionForList(List<TimeRange> entityList, RenderListener particleRender) {
        if (particleRender instanceof ProgressFormOutSide) {
            return new ProgressOutsideAction(entityList, particleRender);
        } else {
            return new ParticleAction(entityList, particleRender);
        }
    }

    @Override
    public void destroy() {
        target.onDestroy();
    }

    @Override
    public void update(int index) {
        if (ArrayUtils.isEmpty(entities)) {
            return;
        }
        // A non-null result means a bound range matches this frame index, so the listener draws
        // the frame.
        TimeRange temp = findEntityAt(index);
        if (temp != null) {
            target.onDrawFrame();
        } else if (target instanceof ResettableParticle && entities.size() == 1) {
            ResettableParticle tempParticle = (ResettableParticle) target;
            if (tempParticle.isResettable()) {
                tempParticle.reset();
            }
        }
    }

    @Override
    public void resize(int w, int h, int localWidth, int localHeight, int videoWidth, int videoHeight) {
        target.onSurfaceChanged(w, h, localWidth, localHeight, videoWidth, videoHeight);
    }

    @Override
    public void create() {
        target.onSurfaceCreated();
    }
}
