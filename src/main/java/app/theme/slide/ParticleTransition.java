/*
 * Splits a 9800 ms timeline into three layer spans and runs one particle animation across all of
 * it. prepareActions destroys any earlier particle system before creating one sized to the current
 * width and height, so repeated preparation doesn't keep old systems alive. onFrame then gives
 * each target a 1000 ms bottom-anchored action and a bottom orientation, using a factor chosen per
 * layer from the frame's aspect.
 */
package app.theme.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import app.theme.actions.ActionListBuilder;
import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

public final class ParticleTransition extends ActionListBuilder {

    @Override
    protected TimeRange getTimeRange(int layer) {
        if (layer == 0) {
            return new TimeRange(1200, 1200, 0, 0, 3400);
        } else if (layer == 1) {
            return new TimeRange(1200, 1000, 0, 3400, 6600);
        } else {
            return new TimeRange(1200, 1000, 0, 6600, 9800);
        }
    }

    @Override
    protected boolean prepareActions(List<Bitmap> timeline) {
        if (particles != null) {
            particles.onDestroy();
        }
        // Clearing the list first leaves the particle animation as the only action after each
        // call.
        actions.clear();
        // Matches the end of the last layer span, so the particles cover every layer.
        long d = 9800;
        particles = new ParticleSystem(width, height);
        ParticleAnimation pa = new ParticleAnimation(new TimeRange(0, d), new PAGNoBgParticle(true, AppConfig.resourceDir + "/particle"), particles);
        pa.start();
        this.actions.add(pa);
        // Returns false on every path.
        return false;
    }

    @Override
    protected void onFrame(int layer, ActionTarget target) {
        if (target != null) {
            target.addAction(new ActionBuilder(1000).withAnchor(0f, 1f));
        }
        // Layers outside 0–2 get only the anchor action and no orientation.
        switch (layer) {
            case 0:
                if (target != null) {
                    // The condition reduces to width > height, so landscape gets 1.53 while square
                    // and portrait get 1.2.
                    target.applyOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0, width >= height && width > height ? 1.53f : 1.2f);
                }
                break;
            case 1:
                if (target != null) {
                    // The condition holds for any non-square frame, so only a square frame gets 1.
                    target.applyOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0, width > height || width < height ? 1.4f : 1f);
                }
                break;
            case 2:
                if (target != null) {
                    target.applyOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0, width >= height && width > height ? 1.33f : 1.2f);
                }
                break;
        }

    }
}
