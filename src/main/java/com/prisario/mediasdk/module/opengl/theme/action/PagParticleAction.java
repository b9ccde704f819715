/*
 * Binds one TimeRange to a PAG particle and hands surface creation, resizing, destruction and
 * frame drawing to a PagParticleRenderer. A frame is drawn only while its index falls inside a
 * bound range, and the renderer is pointed at the bound particle first.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;

import app.widget.PagParticleRenderer;

public class PagParticleAction extends ParticleAction {
    private PagParticleRenderer renderer;

    public PagParticleAction(TimeRange entity, PAGNoBgParticle bgParticle, PagParticleRenderer renderer) {
        super(entity, bgParticle);
        this.renderer = renderer;
    }

    @Override
    public void destroy() {
        renderer.onDestroy();
    }

    @Override
    public void resize(int w, int h, int localWidth, int localHeight, int videoWidth, int videoHeight) {
        renderer.onSurfaceChanged(w, h, localWidth, localHeight, videoWidth, videoHeight);
    }

    @Override
    public void create() {
        renderer.onSurfaceCreated();
    }

    public void renderFrame(int index, int drawTime) {
        if (ArrayUtils.isEmpty(entities)) return;
        TimeRange mTimeRange = findEntityAt(index);
        // A null lookup and a range that does not contain the index both skip drawing, so nothing
        // is rendered outside the bound time span.
        if (mTimeRange == null || !mTimeRange.contains(index)) return;
        // The renderer's particle is swapped only when it differs by identity from the bound
        // target, so repeated frames skip the setter.
        if (renderer.getParticle() != target) renderer.setParticle((PAGNoBgParticle) target);
        renderer.renderFrame(index, drawTime);
    }
}
