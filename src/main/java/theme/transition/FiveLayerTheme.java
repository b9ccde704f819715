/*
 * Builds a transition of five picture layers over the theme's own motion, which slides in with a
 * RIGHT orientation and out with a BOTTOM one. initWidget creates the layers. init needs them to
 * exist; it binds textures 0 to 4 to them and places each by screen shape. drawWiget then draws
 * them in numeric order.
 */
package theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class FiveLayerTheme extends ActionLayer {
    private ActionLayer layer1, layer2, layer3, layer4, layer5;

    public FiveLayerTheme(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0F, 0.1f, 1.0F);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).translate(2.0F, 0.0F, 0.0F, 0.0F).setOrientation(ORIENTATION.RIGHT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).translate(0.0F, 0.0F, 0.0F, 2.0F).setOrientation(ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void initWidget() {
        // Every layer uses 1200, 1500, 1200 and the true flag, so all five share one timing. Their
        // 1500 differs from the 2500 the theme itself passes.
        layer1 = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        // The scale-in runs at 0.0, 0.8, the same two coordinates that init passes to
        // adjustScaling for layer1, so the picture grows out of its final place.
        layer1.setEnterAnimation(new ActionBuilder(1200).scale(0.01f, 1.0f).setFixed(true).setX(0.0f).setY(0.8f).build());
        layer1.setOutAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).alpha(1.0f, 0.0f).build());

        layer2 = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        layer2.setEnterAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).translate(0.0f, 1.0f, 0.0f, 0.0f).build());
        layer2.setOutAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).translate(0.0f, 0.0f, 0.0f, 1.0f).build());

        layer3 = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        layer3.setEnterAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).translate(0.0f, 1.0f, 0.0f, 0.0f).build());
        layer3.setOutAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).translate(0.0f, 0.0f, 0.0f, 1.0f).build());

        layer4 = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        layer4.setEnterAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).translate(-2.0f, 0.0f, 0.0f, 0.0f).build());
        layer4.setOutAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).translate(0.0f, 0.0f, -2.0f, 0.0f).build());

        // layer5 gets no enter or out animation here, only the timings above.
        layer5 = new ActionLayer(totalTime, 1200, 1500, 1200, true);
    }

    @Override
    public void drawWiget() {
        layer1.drawFrame();
        layer2.drawFrame();
        layer3.drawFrame();
        layer4.drawFrame();
        layer5.drawFrame();
    }

    @Override
    public void init(Bitmap mask, Bitmap preBitmap, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(mask, preBitmap, textures, screenWidth, screenHeight);

        float initialScaleX, initialScaleY;
        // Portrait gives 2.5, square 3.0 and landscape 2.0. Both axes share the value, so layers 1
        // to 4 scale evenly.
        initialScaleX = initialScaleY = screenWidth < screenHeight ? 2.5f : screenWidth == screenHeight ? 3.0f : 2.0f;
        //上
        layer1.init(textures.get(0), screenWidth, screenHeight);
        layer1.adjustScaling(screenWidth, screenHeight, textures.get(0).getWidth(), textures.get(0).getHeight(),
            0.0f, 0.8f, initialScaleX, initialScaleY);

        // sideX goes in the second coordinate slot for layer2 and layer3. For 1080 x 1080 it is
        // 0.7; for 1920 x 1080 it is 0.6.
        float sideX = screenWidth < screenHeight ? 0.8f : screenWidth == screenHeight ? 0.7f : 0.6f;
        //左
        layer2.init(textures.get(1), screenWidth, screenHeight);
        layer2.adjustScaling(screenWidth, screenHeight, textures.get(1).getWidth(), textures.get(1).getHeight(),
            -0.8f, sideX,
            initialScaleX, initialScaleY);

        //右
        layer3.init(textures.get(2), screenWidth, screenHeight);
        layer3.adjustScaling(screenWidth, screenHeight, textures.get(2).getWidth(), textures.get(2).getHeight(),
            0.8f, sideX,
            initialScaleX, initialScaleY);

        layer4.init(textures.get(3), screenWidth, screenHeight);
        layer4.adjustScaling(screenWidth, screenHeight, textures.get(3).getWidth(), textures.get(3).getHeight(),
            -0.7f, 0.6f,
            initialScaleX, initialScaleY);

        // Only layer5 keeps a fixed 1.5 scale whatever the screen. sideY flips sign between
        // portrait (-0.9) and the other shapes (0.9).
        float sideY = screenWidth < screenHeight ? -0.9f : 0.9f;
        layer5.init(textures.get(4), screenWidth, screenHeight);
        layer5.adjustScaling(screenWidth, screenHeight, textures.get(4).getWidth(), textures.get(4).getHeight(),
            0.0f, sideY,
            1.5f, 1.5f);

    }

    @Override
    public void onDestroy() {
        // The base is released first, then each layer built in initWidget.
        super.onDestroy();
        layer1.onDestroy();
        layer2.onDestroy();
        layer3.onDestroy();
        layer4.onDestroy();
        layer5.onDestroy();
    }
}
