/*
 * Binds a filter renderer to one time range. It passes create, resize and destroy on to the
 * renderer, and draws the renderer on frames inside the range. On frames outside the range, a
 * ResettableParticle target bound to a single range is reset whenever its isResettable check
 * returns true.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.particle.ResettableParticle;

public class FilterEffectBinding extends EffectBinding<FilterRenderer> {
    public FilterEffectBinding(TimeRange entity, FilterRenderer target) {
        super(entity, target);
    }

    @Override
    public void destroy() {
        target.onDestroy();
    }

    @Override
    public void update(int currentFrame) {
        // An empty list has no ranges, so update returns early and neither draws nor resets.
        if (ArrayUtils.isEmpty(entities)) {
            return;
        }
        final TimeRange timeRange = findEntityAt(currentFrame);
        if (timeRange != null) {
            target.draw();
        } else {
            // a single-range particle effect is reset once its range has passed
            if (target instanceof ResettableParticle && entities.size() == 1) {
                final ResettableParticle resettableParticle = (ResettableParticle) target;
                if (resettableParticle.isResettable()) {
                    resettableParticle.reset();
                }
            }
        }
    }

    @Override
    public void resize(int viewX, int viewY, int videoWidth, int videoHeight, int canvasW, int canvasH) {
        // Only the video size reaches the renderer; the view offset and canvas sizes are ignored.
        target.onSizeChanged(videoWidth, videoHeight);
    }

    @Override
    public void create() {
        target.create();
    }
}
