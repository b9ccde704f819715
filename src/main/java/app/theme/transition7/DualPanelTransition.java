/*
 * Runs the main photo layer, which slides and turns in about the reversed Y axis at a z of -2.5,
 * and lays two extra bitmaps over it as side panels. The panels fade in from alpha 0 to 1 and then
 * hold through a StayAction2, with sign -1 for the left panel and 1 for the right. They get the
 * view size at construction for their stay actions and are sized again in init from the view and
 * texture sizes. drawWiget draws them left then right. init needs at least two textures, and
 * onDestroy frees all three layers.
 */
package app.theme.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction2;
import stay.StayAction;

import java.util.List;

public class DualPanelTransition extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;
    
    public DualPanelTransition(final int totalTime, final int width, final int height) {
        // The main layer enters for 1200 ms, stays for 3000 ms and goes out for 1200 ms, matching
        // its builders. The panels stay for 2500 ms.
        super(totalTime, 1200, 3000, 1200);
        (this.stayAction = new StayAction(3000, true, 2.0f, 0.1f, 1.0f)).setZOffset(-2.5f);
        this.enterAnimation = new ActionBuilder(1200).move(1.0f, 0.0f, 0.0f, 0.0f).rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 270.0f, 360.0f).setZView(-2.5f).build();
        this.outAnimation = new ActionBuilder(1200).setZView(-2.5f).build();
        (this.leftPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true)).setEnterAnimation(new ActionBuilder(1200).alpha(0.0f, 1.0f).widgetMode(true).setNoZAxis(true).build());
        this.leftPanel.setStayAction(new StayAction2(2500, width, height, -1.0f, 1.0f));
        (this.rightPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true)).setEnterAnimation(new ActionBuilder(1200).alpha(0.0f, 1.0f).widgetMode(true).setNoZAxis(true).build());
        this.rightPanel.setStayAction(new StayAction2(2500, width, height, 1.0f, 1.0f));
    }
    
    @Override
    public void drawWiget() {
        this.leftPanel.drawFrame();
        this.rightPanel.drawFrame();
    }
    
    @Override
    public void init(final Bitmap bmp1, final Bitmap bmp2, final List<Bitmap> textures, final int width, final int height) {
        super.init(bmp1, bmp2, textures, width, height);
        // up is 4.0 for every orientation. The branches only keep the same shape as those for
        // bottom and top.
        float up;
        if (width < height) {
            up = 4.0f;
        }
        else if (width == height) {
            up = 4.0f;
        }
        else {
            up = 4.0f;
        }
        // For the left panel, bottom is -0.7 for portrait and square views and -0.75 for
        // landscape. top falls from 0.75 to 0.7 to 0.65 as the view widens, so a 1920x1080 view
        // gets -0.75 and 0.65.
        float bottom;
        if (width < height) {
            bottom = -0.7f;
        }
        else if (width == height) {
            bottom = -0.7f;
        }
        else {
            bottom = -0.75f;
        }
        float top;
        if (width < height) {
            top = 0.75f;
        }
        else if (width == height) {
            top = 0.7f;
        }
        else {
            top = 0.65f;
        }
        // Each panel is initialised with its bitmap before adjustScaling, which is given that same
        // bitmap's width and height.
        this.leftPanel.init(textures.get(0), width, height);
        this.leftPanel.adjustScaling(width, height, textures.get(0).getWidth(), textures.get(0).getHeight(), bottom, top, up, up);
        if (width < height) {
            up = 4.0f;
        }
        else if (width == height) {
            up = 4.0f;
        }
        else {
            up = 4.0f;
        }
        // The right panel mirrors the left: bottom flips sign to 0.7, or 0.75 for landscape, while
        // up and top come out the same as for the left panel.
        if (width < height) {
            bottom = 0.7f;
        }
        else if (width == height) {
            bottom = 0.7f;
        }
        else {
            bottom = 0.75f;
        }
        if (width < height) {
            top = 0.75f;
        }
        else if (width == height) {
            top = 0.7f;
        }
        else {
            top = 0.65f;
        }
        this.rightPanel.init(textures.get(1), width, height);
        this.rightPanel.adjustScaling(width, height, textures.get(1).getWidth(), textures.get(1).getHeight(), bottom, top, up, up);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.leftPanel.onDestroy();
        this.rightPanel.onDestroy();
    }
}
