/*
 * Builds a four-picture theme in which the theme layer holds a StayAction and four child
 * ActionLayers, all built in the constructor, draw list images 0 to 3 in that order. Two children
 * slide in after a delay, one shows at once on the parent's own vertices, and one is revealed by a
 * crop whose range depends on menuType versus matchType. init places and scales the children by
 * whether the window is square, portrait or landscape, and onDestroy releases the parent and then
 * each child.
 */
package transitions;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class FourPanelTheme extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;

    public FourPanelTheme(int themeId, boolean style, int menuType, int matchType) {
        super(themeId, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2.0F, 0.2F, 1.0F);
        this.isNoZaxis = style;
        this.setZView(0.0F);

        // Unlike the rotate themes, the children are built here, so init and drawWiget can use
        // them as soon as construction ends.
        this.firstLayer = new ActionLayer(themeId, 1200, 2500, 1200, true);
        this.firstLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .build());
        this.firstLayer.setZView(0.0F);

        // themeId minus 1200 is the first argument for the second and fourth layers, while the
        // first and third get themeId itself. For example, 6000 gives 4800.
        int secondThirdLayerWidth = themeId - 1200;
        this.secondLayer = new ActionLayer(secondThirdLayerWidth, 1700, 0, 1200, true);
        // The 500 delay plus the 1200 move gives the 1700 passed as this layer's second argument.
        // fourthLayer repeats that pattern without the DelayedMoveAnimation wrapper.
        this.secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0.0F, -1.0F, 0.0F, 0.0F)
                .withDelay(500)
                .withVisible(true)));
        this.secondLayer.setZView(0.0F);

        float scaleStart;
        // This is true only when menuType < matchType, which gives -0.83. Equal or greater gives
        // -0.9. These are the same two values that init uses as thirdLayer's transX.
        if (menuType != matchType && menuType < matchType) {
            scaleStart = -0.83F;
        } else {
            scaleStart = -0.9F;
        }

        float scaleOther;
        // Example: menuType 1 and matchType 2 give a range of -0.83 to -0.4, while equal types
        // give -0.9 to -0.6.
        if (menuType == matchType) {
            scaleOther = -0.6F;
        } else if (menuType < matchType) {
            scaleOther = -0.4F;
        } else {
            scaleOther = -0.5F;
        }

        this.thirdLayer = new ActionLayer(themeId, 1200, 2500, 1200, true);
        this.thirdLayer.setZView(0.0F);
        this.thirdLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withCropTopLeft(0.01F, 1.0F)
                .build());
        // This must follow setEnterAnimation so it applies to the crop animation just set.
        this.thirdLayer.getEnterAnimation().withRange(true, scaleStart, scaleOther);

        this.fourthLayer = new ActionLayer(secondThirdLayerWidth, 1700, 0, 1200, true);
        this.fourthLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(1.0F, 0.0F, 0.0F, 0.0F)
                .withDelay(500)
                .withVisible(true)
                .build());
        this.fourthLayer.setZView(0.0F);
    }

    @Override
    public void drawWiget() {
        this.firstLayer.drawFrame();
        this.secondLayer.drawFrame();
        this.thirdLayer.drawFrame();
        this.fourthLayer.drawFrame();
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap nextBitmap, List<Bitmap> newBitmaps, int width, int height) {
        super.init(firstBitmap, nextBitmap, newBitmaps, width, height);
        // newBitmaps must hold at least four images, or one of get(1) to get(3) throws
        // IndexOutOfBoundsException.
        this.firstLayer.init(newBitmaps.get(0), width, height);
        // firstLayer gets no adjustScaling call. Instead it takes the parent's pos array as its
        // vertices.
        this.firstLayer.setVertex(this.pos);

        float scaleX;
        float scaleY;
        float transX;
        float transY;
        // Each of the three blocks below overwrites all four values before its layer uses them.
        // Example: 1080 by 1920 is portrait, so secondLayer gets scale 1.5 at 0.0, 0.85.
        if (width == height) {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = -0.58F;
            transY = 0.7F;
        } else if (width < height) {
            scaleX = 1.5F;
            scaleY = 1.5F;
            transX = 0.0F;
            transY = 0.85F;
        } else {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = -0.6F;
            transY = 0.6F;
        }

        this.secondLayer.init(newBitmaps.get(1), width, height);
        this.secondLayer.adjustScaling(width, height, newBitmaps.get(1).getWidth(), newBitmaps.get(1).getHeight(), transX, transY, scaleX, scaleY);

        if (width == height) {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = -0.9F;
            transY = -0.6F;
        } else if (width < height) {
            scaleX = 4.0F;
            scaleY = 4.0F;
            transX = -0.83F;
            transY = -0.6F;
        } else {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = -0.9F;
            transY = -0.5F;
        }

        this.thirdLayer.init(newBitmaps.get(2), width, height);
        this.thirdLayer.adjustScaling(width, height, newBitmaps.get(2).getWidth(), newBitmaps.get(2).getHeight(), transX, transY, scaleX, scaleY);

        if (width == height) {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = 0.8F;
            transY = 0.7F;
        } else if (width < height) {
            scaleX = 4.0F;
            scaleY = 4.0F;
            transX = 0.8F;
            transY = 0.4F;
        } else {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = 0.85F;
            transY = 0.7F;
        }

        this.fourthLayer.init(newBitmaps.get(3), width, height);
        this.fourthLayer.adjustScaling(width, height, newBitmaps.get(3).getWidth(), newBitmaps.get(3).getHeight(), transX, transY, scaleX, scaleY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.firstLayer.onDestroy();
        this.secondLayer.onDestroy();
        this.thirdLayer.onDestroy();
        this.fourthLayer.onDestroy();
    }
}
