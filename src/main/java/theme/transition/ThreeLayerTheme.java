/*
 * Shows three pictures that fade or grow into place while the theme itself slides in from the left
 * and out at the bottom. All layers and their animations are built in the constructor. init puts
 * texture 0 on the first two layers at mirrored corners and texture 1 on the third, sized by
 * screen shape. drawWiget and onDestroy walk the layers in the same order.
 */
package theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

/**
 * 结构：三个图
 */
public class ThreeLayerTheme extends ActionLayer {

    private ActionLayer firstLayer, secondLayer, thirdLayer;
    public ThreeLayerTheme(int totalTime, boolean isNoZaxis, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0F, 0.1f, 1.0F);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).translate(-2.0F, 0.0F, 0.0F, 0.0F).setOrientation(ORIENTATION.LEFT).scale(1.0F, 1.0F));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).translate(0.0F, 0.0F, 0.0F, -2.0F).setOrientation(ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;

        firstLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).setFixed(true).alpha(0.0f, 1.0f).build());
        firstLayer.setZView(0.0f);
        firstLayer.setOutAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).alpha(1.0f, 0.0f).build());

        secondLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).setFixed(true).alpha(0.0f, 1.0f).build());
        secondLayer.setZView(0.0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).setZ(0.0f).setFixed(true).alpha(1.0f, 0.0f).build());

        thirdLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        thirdLayer.setZView(0.0f);

        // The second argument 2000 matches the 2000 length of the builder below, where the other
        // layers use 1200.
        thirdLayer = new ActionLayer(totalTime, 2000, 3000, 1200, true);

        // The X test is the same as viewWidth > viewHeight: landscape gives -0.7, while portrait
        // and square give 0.7. init uses the same rule for thirdX, so the grow-in happens at the
        // layer's final place when view and screen sizes agree.
        thirdLayer.setEnterAnimation(
            new ActionBuilder(2000)
                .setZ(0.0f).setFixed(true).scale(0.1f, 1.0f).alpha(0.0f, 1.0f).setX(viewWidth >= viewHeight && viewWidth != viewHeight ? -0.7f : 0.7f)
                .setY(0.8f).build()
        );
    }

    @Override
    public void init(Bitmap mask, Bitmap preBitmap, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(mask, preBitmap, textures, screenWidth, screenHeight);
        float scale = 2.0f;
        float leftTopScale, leftCenterScale;
        // Landscape keeps the default 2.0, portrait drops to 1.5 and square rises to 2.5. Both
        // axes of both corner layers share the value.
        if (screenWidth < screenHeight) {
            scale = 1.5f;
        } else if (screenWidth == screenHeight) {
            scale = 2.5f;
        }
        leftTopScale = leftCenterScale = scale;
        firstLayer.init(textures.get(0), screenWidth, screenHeight);
        firstLayer.adjustScaling(screenWidth, screenHeight, textures.get(0).getWidth(), textures.get(0).getHeight(), 0.7f, -0.8f, leftTopScale, leftCenterScale);
        // secondLayer gets the same texture as firstLayer, set at the mirrored position: -0.7, 0.8
        // against 0.7, -0.8.
        secondLayer.init(textures.get(0), screenWidth, screenHeight);
        secondLayer.adjustScaling(screenWidth, screenHeight, textures.get(0).getWidth(), textures.get(0).getHeight(), -0.7f, 0.8f, leftTopScale, leftCenterScale);

        // thirdScale ends up 3.0 for every screen shape.
        float thirdScale = 3.0f;
        if (screenWidth < screenHeight) {
            thirdScale = 3;
        }
        float thirdScaleX = thirdScale;
        float thirdScaleY = thirdScaleX;
        float thirdX = screenWidth >= screenHeight && screenWidth != screenHeight ? -0.7f : 0.7f;
        thirdLayer.init(textures.get(1), screenWidth, screenHeight);
        thirdLayer.adjustScaling(screenWidth, screenHeight, textures.get(1).getWidth(), textures.get(1).getHeight(), thirdX, 0.8f, thirdScaleX, thirdScaleY);

    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
    }
}
