/*
 * Builds a transition of five picture layers that animate on top of the theme's own enter, stay
 * and out motion. initWidget creates each layer with its timing and animations. init gives each
 * layer one texture and places and scales it by screen shape. drawWiget draws the layers and
 * onDestroy releases them after the base. init reads all five layers, so initWidget must have run
 * before it, and textures must hold at least five bitmaps.
 */
package theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class FadeLayerTheme extends ActionLayer {

    /**
     * Each of the five layers is created in initWidget and is null until then.
     */
    private ActionLayer layer1;
    private ActionLayer layer2;
    private ActionLayer layer3;
    private ActionLayer layer4;
    private ActionLayer layer5;

    public FadeLayerTheme(int totalTime, boolean isNoZaxis) {
        // The 1200 and 2500 here match the 1200 builders used for the enter and out animations and
        // the 2500 passed to StayAction.
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 3.0F, 0.1f, 1.0F);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).translate(0.0F, 2.0F, 0.0F, 0.0F).setOrientation(ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).translate(0.0F, 0.0F, -2.0F, 0.0F).setOrientation(ORIENTATION.LEFT).scale(1.1F, 1.1F));
        this.isNoZaxis = isNoZaxis;

    }

    @Override
    public void initWidget() {
        // Layers 1 to 3 share the -2.4 depth in their animations and in setZView. Their second
        // constructor argument grows by 800 per layer (1200, 2000, 2800), matching the 0, 800 and
        // 1600 delays on their enter animations, so each comes in one step after the one before.
        layer1 = new ActionLayer(totalTime, 1200, 0, 1200);
        layer1.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(ORIENTATION.TOP).translate(0.0F, 1.0F, 0.0F, 0.0F).setZ(-2.4F)));
        layer1.setOutAnimation(new ActionBuilder(1200).alpha(1.0F, 0.0F).setZ(-2.4F).build());
        layer1.setZView(-2.4f);

        layer2 = new ActionLayer(totalTime, 2000, 0, 1200);
        layer2.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(ORIENTATION.TOP).setDelay(800).translate(0.0F, 1.0F, 0.0F, 0.0F).setZ(-2.4F)));
        layer2.setZView(-2.4f);
        layer2.setOutAnimation(new ActionBuilder(1200).alpha(1.0F, 0.0F).setZ(-2.4F).build());

        layer3 = new ActionLayer(totalTime, 2800, 0, 1200);
        layer3.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(ORIENTATION.TOP).setDelay(1600).translate(0.0F, 1.0F, 0.0F, 0.0F).setZ(-2.4F)));
        layer3.setZView(-2.4f);
        layer3.setOutAnimation(new ActionBuilder(1200).alpha(1.0F, 0.0F).setZ(-2.4F).build());

        // The last two layers pass true as the extra constructor flag and mark both animations
        // fixed. layer5's 1700 is 1200 plus its 500 delay, the same pattern as the layers above.
        layer4 = new ActionLayer(totalTime, 1200, 0, 1200, true);
        layer4.setEnterAnimation(new ActionBuilder(1200).translate(4.0f, 0.0f, 0.0f, 0.0f).setFixed(true).build());
        layer4.setOutAnimation(new ActionBuilder(1200).alpha(1.0F, 0.0F).setFixed(true).build());

        layer5 = new ActionLayer(totalTime, 1700, 0, 1200, true);
        layer5.setEnterAnimation(new ActionBuilder(1200).setDelay(500).translate(3.0f, 0.0f, 0.0f, 0.0f).setFixed(true).build());
        layer5.setOutAnimation(new ActionBuilder(1200).alpha(1.0F, 0.0F).setFixed(true).build());
    }

    @Override
    public void drawWiget() {
        // Drawing order is not numeric here: layer3 is drawn before layer2.
        layer1.drawFrame();
        layer3.drawFrame();
        layer2.drawFrame();
        layer4.drawFrame();
        layer5.drawFrame();
    }

    @Override
    public void init(Bitmap mask, Bitmap preBitmap, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(mask, preBitmap, textures, screenWidth, screenHeight);
        float leftTopScale, leftTopX, leftTopY;
        // Each layout value has a portrait branch, taken when width is less than height, and
        // another for landscape and square screens. For 1080 x 1920, layer1 gets -0.4 and 0.7 at
        // scale 3.0, while 1920 x 1080 gives -0.5 and 0.8 at the same scale.
        leftTopScale = screenWidth < screenHeight ? 3.0f : 3;

        leftTopX = screenWidth < screenHeight ? -0.4f : -0.5f;
        leftTopY = screenWidth < screenHeight ? 0.7f : 0.8f;

        // textures.get(0) to get(4) feed layer1 to layer5 in turn, so a list shorter than five
        // throws IndexOutOfBoundsException.
        layer1.init(textures.get(0), screenWidth, screenHeight);
        layer1.adjustScaling(screenWidth, screenHeight, textures.get(0).getWidth(), textures.get(0).getHeight(),
            leftTopX,
            leftTopY,
            leftTopScale,
            leftTopScale);

        float topScale = screenWidth < screenHeight ? 3.5f : 3;
        layer2.init(textures.get(1), screenWidth, screenHeight);
        layer2.adjustScaling(screenWidth, screenHeight, textures.get(1).getWidth(), textures.get(1).getHeight(),
            0.0f,
            0.8f,
            topScale,
            topScale);

        float rightTopX, rightTopY, rightTopScale;
        rightTopScale = screenWidth < screenHeight ? 3.2f : 3;

        rightTopX = screenWidth < screenHeight ? 0.35f : 0.5f;
        rightTopY = screenWidth < screenHeight ? 0.7f : 0.8f;

        layer3.init(textures.get(2), screenWidth, screenHeight);
        layer3.adjustScaling(screenWidth, screenHeight, textures.get(2).getWidth(), textures.get(2).getHeight(),
            rightTopX,
            rightTopY,
            rightTopScale,
            rightTopScale);

        // sideScale is shared by layer4 and layer5: 1.2 in portrait and 1.5 otherwise.
        float sideScale = screenWidth < screenHeight ? 1.2f : 1.5f;

        layer4.init(textures.get(3), screenWidth, screenHeight);

        float left_right_x = screenWidth < screenHeight ? .9f : .8f;
        layer4.adjustScaling(screenWidth, screenHeight, textures.get(3).getWidth(), textures.get(3).getHeight(),
            left_right_x,
            -.8f,
            sideScale,
            sideScale);

        layer5.init(textures.get(4), screenWidth, screenHeight);
        layer5.adjustScaling(screenWidth, screenHeight, textures.get(4).getWidth(), textures.get(4).getHeight(),
            screenWidth < screenHeight ? .85f : .8f,
            .4f,
            sideScale,
            sideScale);
    }

    @Override
    public void onDestroy() {
        // The base is released first, then each layer in creation order.
        super.onDestroy();
        layer1.onDestroy();
        layer2.onDestroy();
        layer3.onDestroy();
        layer4.onDestroy();
        layer5.onDestroy();
    }
}
