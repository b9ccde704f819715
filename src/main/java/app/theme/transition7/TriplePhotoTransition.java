/*
 * Shows the main photo layer sliding and turning in at a z of -2.5, while three extra bitmaps drop
 * in as a row of panels along the top. The right panel drops first, then the middle, then the
 * left, each 500 ms apart. initWidget builds the panels, init loads and sizes them, and drawWiget
 * draws them left to right. init needs at least three textures and depends on initWidget having
 * already created the panels.
 */
package app.theme.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

public class TriplePhotoTransition extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer middlePanel;
    private ActionLayer rightPanel;
    
    public TriplePhotoTransition(final int totalTime) {
        // The main layer enters for 1200 ms, stays for 3000 ms and goes out for 1200 ms, matching
        // its builders.
        super(totalTime, 1200, 3000, 1200);
        (this.stayAction = new StayAction(3000, true, 2.0f, 0.1f, 1.0f)).setZOffset(-2.5f);
        this.enterAnimation = new ActionBuilder(1200).move(1.0f, 0.0f, 0.0f, 0.0f).rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 270.0f, 360.0f).setZView(-2.5f).build();
        this.outAnimation = new ActionBuilder(1200).setZView(-2.5f).build();
    }
    
    @Override
    public void drawFrame() {
        super.drawFrame();
    }
    
    @Override
    public void drawWiget() {
        this.leftPanel.drawFrame();
        this.middlePanel.drawFrame();
        this.rightPanel.drawFrame();
    }
    
    @Override
    public void init(final Bitmap bmp1, final Bitmap bmp2, final List<Bitmap> textures, final int width, final int height) {
        super.init(bmp1, bmp2, textures, width, height);
        this.leftPanel.init(textures.get(0), width, height);
        // Each panel is fitted to half the view width and a quarter of its height, so a 1080x1920
        // view gives 540x480. The panels are anchored top-left, top and top-right.
        this.leftPanel.adjustScaling((int)(width / 2.0f), (int)(height / 4.0f), textures.get(0).getWidth(), textures.get(0).getHeight(), AnimateInfo.ORIENTATION.LEFT_TOP, 2.0f);
        this.middlePanel.init(textures.get(1), width, height);
        this.middlePanel.adjustScaling((int)(width / 2.0f), (int)(height / 4.0f), textures.get(1).getWidth(), textures.get(1).getHeight(), AnimateInfo.ORIENTATION.TOP, 2.0f);
        this.rightPanel.init(textures.get(2), width, height);
        this.rightPanel.adjustScaling((int)(width / 2.0f), (int)(height / 4.0f), textures.get(2).getWidth(), textures.get(2).getHeight(), AnimateInfo.ORIENTATION.RIGHT_TOP, 2.0f);
    }
    
    /**
     * Each panel's enter time is its delay plus the 1200 ms move: 1500+1200 = 2700 for the left,
     * 1000+1200 = 2200 for the middle and 500+1200 = 1700 for the right. None of the panels has a
     * stay.
     */
    @Override
    public void initWidget() {
        (this.leftPanel = new ActionLayer(this.totalTime, 2700, 0, 1200)).setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(AnimateInfo.ORIENTATION.TOP).move(0.0f, -1.0f, 0.0f, 0.0f).setDelay(1500).setZView(-2.4f)));
        (this.middlePanel = new ActionLayer(this.totalTime, 2200, 0, 1200)).setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(AnimateInfo.ORIENTATION.TOP).setDelay(1000).move(0.0f, -1.0f, 0.0f, 0.0f).setZView(-2.4f)));
        (this.rightPanel = new ActionLayer(this.totalTime, 1700, 0, 1200)).setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(AnimateInfo.ORIENTATION.TOP).setDelay(500).move(0.0f, -1.0f, 0.0f, 0.0f).setZView(-2.4f)));
        // The panels sit at a z of -2.4, 0.1 off the main layer's -2.5.
        this.leftPanel.setZView(-2.4f);
        this.middlePanel.setZView(-2.4f);
        this.rightPanel.setZView(-2.4f);
    }
    
    @Override
    public void onDestroy() {
        // Frees the main layer first, then the three panels.
        super.onDestroy();
        this.leftPanel.onDestroy();
        this.middlePanel.onDestroy();
        this.rightPanel.onDestroy();
    }
}
