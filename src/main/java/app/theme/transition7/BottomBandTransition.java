/*
 * Shows the main photo layer, which turns in about the Y axis from 270 to 360 degrees and then
 * runs a 3000 ms stay. A second layer, textured with the first extra bitmap, is stretched into a
 * thin band near the bottom edge. init places the band, and it is drawn only from drawLast, which
 * ThemeRenderer calls after the background in drawLastFrame. onDestroy frees both layers.
 */
package app.theme.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

public class BottomBandTransition extends ActionLayer {
    private ActionLayer panel;

    public BottomBandTransition(final int durationEachTheme) {
        // The 1200/3000/1200 timings match the enter builder, the StayAction and the out builder
        // set up below.
        super(durationEachTheme, 1200, 3000, 1200);
        (this.stayAction = new StayAction(3000, true, 2.0f, 0.1f, 1.0f)).setZOffset(0.0f);
        this.enterAnimation = new ActionBuilder(1200).rotate(AnimateInfo.ROTATION.Y_ANXIS, 270.0f, 360.0f).setNoZAxis(true).build();
        this.outAnimation = new ActionBuilder(1200).setNoZAxis(true).build();
        this.isNoZaxis = true;
        this.panel = new ActionLayer(durationEachTheme, 1200, 2500, 1200, true);
        this.panel.setEnterAnimation(new ActionBuilder(1200).move(0.0f, -1.0f, 0.0f, 0.0f).widgetMode(true).setNoZAxis(true).build());
        this.panel.setOutAnimation(new ActionBuilder(1200).setZView(0.0f).build());
        this.panel.setZView(0.0f);
    }
    
    @Override
    public void drawLast() {
        this.panel.drawFrame();
    }
    
    @Override
    public void init(final Bitmap bmp1, final Bitmap bmp2, final List<Bitmap> textures, final int width, final int height) {
        super.init(bmp1, bmp2, textures, width, height);
        // textures must hold at least one bitmap.
        this.panel.init(textures.get(0), width, height);
        // The vertices are x,y pairs spanning x from -0.9 to 0.9. The band is 0.13 tall for square
        // output, 0.10 for portrait and 0.20 for landscape, with its lower edge at -0.92, or at
        // -0.95 for landscape.
        float[] vertices;
        if (width == height) {
            vertices = new float[] { -0.9f, -0.79f, -0.9f, -0.92f, 0.9f, -0.79f, 0.9f, -0.92f };
        }
        else if (width < height) {
            vertices = new float[] { -0.9f, -0.82f, -0.9f, -0.92f, 0.9f, -0.82f, 0.9f, -0.92f };
        }
        else {
            vertices = new float[] { -0.9f, -0.75f, -0.9f, -0.95f, 0.9f, -0.75f, 0.9f, -0.95f };
        }
        this.panel.setVertex(vertices);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.panel.onDestroy();
    }
}
