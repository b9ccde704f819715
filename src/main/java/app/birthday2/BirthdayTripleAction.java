/*
 * Birthday slide that stacks three photo layers under a star particle overlay. The constructor
 * builds all three layers: two crop in from ranges near the lower left and leave by anchor, and
 * the third slides in after an 800 delay and slides out. init binds bitmap 0 to both crop layers,
 * bitmap 1 to the third and bitmap 2 to the stars, and sizes each layer for the screen's shape.
 * drawLast draws the three layers, while drawWiget adds only the stars and skips them during
 * ENTER.
 */
package app.birthday2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.StarParticleSystem;

import java.util.List;

import stay.StayAction;

public class BirthdayTripleAction extends ActionLayer {

    private ActionLayer thirdAction;
    private BDSixteenStarDrawer starDrawer;


    public BirthdayTripleAction(int duration, boolean noZAxis, int srcWidth, int srcHeight) {
        super(duration, 1200, 2500, 1200);
        // The srcWidth and srcHeight constructor arguments are not used here; sizing happens in
        // init with the width and height passed there.
        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        isNoZaxis = noZAxis;
        setZView(0);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();


        firstAction = new ActionLayer(duration, 1200, 2500, 1200, true);
        // The first layer's enter crop is limited to the range (-0.85, -0.8), which is the same
        // pair init uses for this layer's centre on portrait screens.
        firstAction.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f).withVisible(true).withSpeed(0).build());
        firstAction.getEnterAnimation().withRange(true, -0.85f, -0.8f);

        firstAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
        firstAction.setZView(0);
        secondAction = new ActionLayer(duration, 1200, 2500, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f).withVisible(true).withSpeed(0).build());
        // The second layer crops in over the range (-0.6, -0.9) and leaves the same way as the
        // first, by moving its anchor to (1, 0).
        secondAction.getEnterAnimation().withRange(true, -0.6f, -0.9f);

        secondAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
        secondAction.setZView(0);


        // The third layer uses the four-argument constructor, unlike the two crop layers, and
        // enters from the bottom 800 after its enter animation starts.
        thirdAction = new ActionLayer(duration, 1200, 2500, 1200);
        thirdAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 2f, 0, 0).withDelay(800).build());
        thirdAction.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0, 2f).build());
        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(1));
    }

    private ActionLayer firstAction;
    private ActionLayer secondAction;

    /**
     * All three photo layers are drawn here in order, first, second and third, so the third paints
     * last.
     */
    @Override
    public void drawLast() {
        firstAction.drawFrame();
        secondAction.drawFrame();
        thirdAction.drawFrame();
    }

    /**
     * Only the stars are drawn in this pass, and never while the status is ENTER.
     */
    @Override
    public void drawWiget() {
        if (getStatus() != ActionStatus.ENTER) {
            if (starDrawer != null) {
                starDrawer.onDrawFrame();
            }
        }
    }

    @Override
    public float[] getPos() {
        return cube;
    }

    @Override
    public void init(Bitmap lastBitmap, Bitmap currentBitmap, List<Bitmap> bitmapList, int width, int height) {
        super.init(lastBitmap, currentBitmap, bitmapList, width, height);
        // 初始化结构主层绘制
        firstAction.init(bitmapList.get(0), width, height);
        // The first layer's scale is 8 for every screen shape; its x centre is -0.85 for portrait
        // or square and -0.7 for landscape, and its y centre is -0.8 for portrait and -0.7
        // otherwise, so 1080x1920 gives (-0.85, -0.8).
        float scale = 8f;
        if (width < height) {
            scale = 8f;
        } else {
            scale = 8f;
        }
        float centerPositionX = 0;
        if (width < height || width == height) {
            centerPositionX = -0.85f;
        } else {
            centerPositionX = -0.7f;
        }
        float centerPosition = 0;
        if (width < height) {
            centerPosition = -0.8f;
        } else {
            centerPosition = -0.7f;
        }

        firstAction.adjustScaling(width, height, bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), centerPositionX, centerPosition, scale, scale);


        // The second layer uses scale 6 at x -0.5, with y -0.9 on portrait and -0.8 on square or
        // landscape.
        scale = 6f;
        if (width < height) {
            centerPosition = -0.9f;
        } else {
            centerPosition = -0.8f;
        }
        //初始化副层绘制
        secondAction.init(bitmapList.get(0), width, height);
        secondAction.adjustScaling(width, height, bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), -0.5f, centerPosition, scale, scale);


        // The third layer uses scale 2 on strictly landscape screens and 1.5 on portrait or
        // square; its y is 0.9 for portrait, 0.85 for square and 0.8 for landscape, so 1920x1080
        // gives 2 at 0.8.
        scale = 2f;
        if ((width >= height) && (width != height)) {
            scale = 2f;
        } else {
            scale = 1.5f;
        }
        if (width < height) {
            centerPosition = 0.9f;
        } else {
            if (width == height) {
                centerPosition = 0.85f;
            } else {
                centerPosition = 0.8f;
            }
        }
        // 按比例填充图片到正确的位置
        thirdAction.init(bitmapList.get(1), width, height);
        thirdAction.adjustScaling(width, height, bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), 0, centerPosition, scale, scale);

        if (starDrawer != null) {
            starDrawer.init(bitmapList.get(2));
        }
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then the three layers and the star drawer.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
        starDrawer.onDestroy();
    }
}
