/*
 * Shows the main photo layer, which slides and turns in at a z of -2.5, and a panel from the first
 * extra bitmap that moves in. While the main layer is in its stay, the panel's corners are nudged
 * frame by frame. init sizes the panel, keeps the returned corners in vertices, and derives
 * verticesStep and totalStep from them. drawWiget then walks the corners toward a target shape and
 * back, pushing them into the panel before each draw. currentStep starts at zero and is never
 * reset, so the motion plays once per instance.
 */
package app.theme.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class FoldTransition extends ActionLayer {
    private ActionLayer panel;
    /**
     * Corner positions as x,y pairs. init replaces this array with the one adjustScaling returns.
     */
    private float[] vertices = new float[8];
    /**
     * The amount added to or taken from each vertices entry on one frame.
     */
    private float[] verticesStep = new float[8];
    private float totalStep;
    private float currentStep;
    
    public FoldTransition(final int durationEachTheme) {
        super(durationEachTheme, 1200, 3000, 1200);
        (this.stayAction = new StayAction(3000, true, 2.0f, 0.1f, 1.0f)).setZOffset(-2.5f);
        this.enterAnimation = new ActionBuilder(1200).move(1.0f, 0.0f, 0.0f, 0.0f).rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 270.0f, 360.0f).setZView(-2.5f).build();
        this.outAnimation = new ActionBuilder(1200).setZView(-2.5f).build();
        this.panel = new ActionLayer(durationEachTheme, 1200, 1500, 1200, true);
        this.panel.setEnterAnimation(new ActionBuilder(1200).move(0.0f, 1.0f, 0.0f, 0.0f).widgetMode(true).setNoZAxis(true).build());
        this.panel.setStayAction(new ActionBuilder(1200).widgetMode(true).setNoZAxis(true).build());
    }
    
    /**
     * Adds one step to every corner. retreatVertices takes away exactly one such step.
     */
    private void advanceVertices() {
        for (int i = 0; i < this.vertices.length; ++i) {
            final float[] vertices = this.vertices;
            final int n = i;
            vertices[n] += this.verticesStep[i];
        }
    }
    
    private void retreatVertices() {
        for (int i = 0; i < this.vertices.length; ++i) {
            final float[] vertices = this.vertices;
            final int n = i;
            vertices[n] -= this.verticesStep[i];
        }
    }
    
    // Per-frame vertex steps that unfold the panel over half a second.
    private void computeStep() {
        // Target shape: both left x values move in by 0.05 and both right x values move in by
        // 0.05. The first and third y values go to 1.0, and the second and fourth drop by 0.05.
        final float[] src = { this.vertices[0] + 0.05f, 1.0f, this.vertices[2] + 0.05f, this.vertices[3] - 0.05f, this.vertices[4] - 0.05f, 1.0f, this.vertices[6] - 0.05f, this.vertices[7] - 0.05f };
        // Integer arithmetic, so 30 fps gives 30*500/1000 = 15 frames and 25 fps gives 12.
        this.totalStep = (float)(AppConfig.frameRate * 500 / 1000);
        for (int i = 0; i < 8; ++i) {
            // For example, a left x of -0.8 with 15 frames moves to -0.75 in steps of 0.05/15,
            // about 0.0033 per frame.
            this.verticesStep[i] = (src[i] - this.vertices[i]) / this.totalStep;
        }
    }
    
    @Override
    public void drawWiget() {
        // The corners move only while the main layer is in STAY. With 15 frames per phase, frames
        // 0 to 14 advance, frame 15 holds, frames 16 to 29 step back, and from frame 30 on the
        // corners stay put.
        if (this.getStatus() == ActionStatus.STAY) {
            if (this.currentStep < this.totalStep) {
                this.advanceVertices();
            }
            else if (this.currentStep > this.totalStep && this.currentStep < 2.0f * this.totalStep) {
                this.retreatVertices();
            }
            ++this.currentStep;
            // The corners are pushed on every STAY frame, even when no step was applied.
            this.panel.setVertex(this.vertices);
        }
        this.panel.drawFrame();
    }
    
    @Override
    public void init(final Bitmap bmp1, final Bitmap bmp2, final List<Bitmap> textures, final int width, final int height) {
        super.init(bmp1, bmp2, textures, width, height);
        // Landscape views get a larger up and a lower bottom. Portrait and square views differ
        // only in top.
        float up;
        if (width < height) {
            up = 3.0f;
        }
        else if (width == height) {
            up = 3.0f;
        }
        else {
            up = 4.0f;
        }
        float bottom;
        if (width < height) {
            bottom = -0.4f;
        }
        else if (width == height) {
            bottom = -0.4f;
        }
        else {
            bottom = -0.6f;
        }
        float top;
        if (width < height) {
            top = 0.8f;
        }
        else if (width == height) {
            top = 0.78f;
        }
        else {
            top = 0.75f;
        }
        // Order matters here: panel init, then adjustScaling to produce the corners, then
        // computeStep, which reads those corners.
        this.panel.init(textures.get(0), width, height);
        this.vertices = this.panel.adjustScaling(width, height, textures.get(0).getWidth(), textures.get(0).getHeight(), bottom, top, up, up);
        this.computeStep();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.panel.onDestroy();
    }
}
