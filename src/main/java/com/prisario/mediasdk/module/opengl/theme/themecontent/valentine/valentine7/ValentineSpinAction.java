/*
 * Wraps one picture in a spin transition. The outer layer enters with a full turn about z sized to
 * the view, stays with a z-axis rotation that also receives the view size, and leaves with a
 * quarter turn about the reversed y axis, over 1200, 1800 and 1200. An inner ActionLayer made in
 * initWidget carries the picture. init prepares it from bitmap 0, drawWiget draws it, and
 * onDestroy frees it after the outer layer, so initWidget has to run first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import animation.SpringAnimation;

import java.util.List;

public class ValentineSpinAction extends ActionLayer {
    private ActionLayer innerAction;

    public ValentineSpinAction(int totalTime, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, STAY.ROTATE_Z, viewWidth, viewHeight);
        // The stay phase sits at z -2.5, the same depth set on the inner layer.
        this.stayAction.setZOffset(-2.5f);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2.0f, 2.0f, 0.0f, 0.0f).withRotationRange(ROTATION.Z_ANXIS, 0.0f, 360.0f).withSize(viewWidth, viewHeight).withSpeed(-2.5f).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withRotationRange(ROTATION.Y_ANXIS_RE, 0.0f, 90.0f).withSpeed(-2.5f).build();
    }

    @Override
    public void drawWiget() {
        this.innerAction.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap thumb, List<Bitmap> resources, int frameCount, int frameHeight) {
        super.init(background, thumb, resources, frameCount, frameHeight);
        this.innerAction.init(resources.get(0), frameCount, frameHeight);
        // A first size smaller than the second gives scale 1.5, otherwise 2.0; for example, 720 by
        // 1280 gives 1.5 and 1280 by 720 gives 2.0.
        float value = frameCount < frameHeight ? 1.5f : 2.0f;
        this.innerAction.adjustScaling(frameCount, frameHeight, resources.get(0).getWidth(), resources.get(0).getHeight(), 0.0f, 0.8f, value, value);
    }

    @Override
    public void initWidget() {
        this.innerAction = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        this.innerAction.setZView(-2.5f);
        this.innerAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0.0f, 1.0f).build());
        this.innerAction.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0.0f).withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.innerAction.onDestroy();
    }
}
