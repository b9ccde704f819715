/*
 * Shows a slide with one photo strip drawn before the main image and a particle effect that starts
 * once the hold ends. The constructor builds the particle drawer, onCreate sets it up on the GL
 * surface, and init gives it the second list bitmap. After that, SlideAction.drawFrame calls
 * onHoldFinished on every frame past holdEnd, and that call renders the particles after the main
 * image.
 */
package app.theme.transition10;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday3.particle.BDThreeParticleOneDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday3.particle.ParticleEmitter;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;
import app.resources3.ResourceIds3;

import java.util.List;

public class ParticleSlide extends SlideAction {
    private BDThreeParticleOneDrawer particles;
    private ActionLayer photoAction;

    public ParticleSlide(int totalTime) {
        super(totalTime, 1200, 2000, 1000, 1200);
        this.stayAction = new SpringAnimation(2000, STAY.SPRING_Y, -2.0f);
        this.stayAction2 = new ActionBuilder(this.holdDuration).withCropTopLeft(1.0f, 1.2f).withSpeed(-2.0f).build();
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, -2.5f, 0.0f, 0.0f).withSpeed(-2.0f).build();
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).withSpeed(-2.0f).withCropTopLeft(1.2f, 1.2f));
        setZView(-2.0f);
        // Created after super() returns, so this field is still null while initWidget runs inside
        // the super constructor.
        this.particles = new BDThreeParticleOneDrawer(new ParticleEmitter(1500));
    }

    @Override
    protected void onHoldFinished() {
        // Called on every frame once frameIndex passes holdEnd, after the main image and widgets.
        // The particles are therefore drawn last through the second stage and the out phase.
        this.particles.onDrawFrame();
    }

    @Override
    protected void drawFramePre() {
        this.photoAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        init(bitmap, width, height);
        this.photoAction.init(list.get(0), width, height);
        // A fixed strip from x -1.2 to 1.2 and y -1.25 to -0.8, reaching past -1 and 1
        // horizontally.
        this.photoAction.setVertex(new float[]{-1.2f, -0.8f, -1.2f, -1.25f, 1.2f, -0.8f, 1.2f, -1.25f});
        // The particles are sized from ResourceIds3.drawWidth and drawHeight, not from the width
        // and height passed here. They use list.get(1), so list needs two bitmaps.
        this.particles.init(ResourceIds3.drawWidth, ResourceIds3.drawHeight, list.get(1));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Particle GL setup runs after the base layer's own creation.
        this.particles.onSurfaceCreated();
    }

    @Override
    public void onSizeChanged(int i, int i2) {
        super.onSizeChanged(i, i2);
    }

    @Override
    public void initWidget() {
        this.photoAction = new ActionLayer(this.totalTime, 1200, 3000, 1200);
        // The photo strip's enter and out builders each run for 1200 ms, and both use speed -3.
        this.photoAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -1.5f, 0.0f, 0.0f).withSpeed(-3.0f).build());
        this.photoAction.setOutAnimation(new ActionBuilder(1200).withSpeed(-3.0f).withBoundsCopy(0.0f, 0.0f, -2.5f, 0.0f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.photoAction.onDestroy();
        BDThreeParticleOneDrawer bDThreeParticleOneDrawer = this.particles;
        if (bDThreeParticleOneDrawer != null) {
            bDThreeParticleOneDrawer.onDestroy();
        }
    }
}
