/*
 * Builds a four-picture slide. The whole layer enters with a Z rotation from 0 to 350 degrees,
 * holds a fixed -10 degree tilt during its stay, then exits rotating from 0 to 180. initWidget
 * creates the four child panels with their slide-in and slide-out animations, init places and
 * scales each panel against the content size, and drawWiget draws them each frame. The panels are
 * fields set only in initWidget, so initWidget has to run before init, drawWiget or onDestroy
 * touch them. The bitmap list must hold at least four images, one per panel by index.
 */
package app.theme.slices;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class FourPanelFlipTheme extends ActionLayer {

    private ActionLayer panelOne;
    private ActionLayer panelTwo;
    private ActionLayer panelThree;
    private ActionLayer panelFour;

    public FourPanelFlipTheme(int duration, int width, int height) {
        super(duration, 1200, 1800, 1200);

        // A rotation range of -10 to -10 keeps the tilt constant for the whole 3000 ms stay
        // instead of animating it.
        stayAction = new ActionBuilder(3000)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -10, -10)
                .withSize(width, height).build();

        // Bounds are mirrored between exit and entry: entry carries (-2, -2) in its first pair and
        // exit carries (2, 2) in its second, so changing one without the other breaks that
        // symmetry.
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 2)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180)
                .withSize(width, height).build();

        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2, -2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 350)
                .withSize(width, height)
                .build();
    }

    @Override
    public void drawWiget() {
        // Fixed draw order: a panel drawn later is painted after the earlier ones, so reordering
        // changes which one ends up over another where they overlap.
        panelOne.drawFrame();
        panelTwo.drawFrame();
        panelThree.drawFrame();
        panelFour.drawFrame();
    }

    @Override
    public void init(final Bitmap bgBitmap, Bitmap icBitmap, final List<Bitmap> bitmapList, int contentWidth, int contentHeight) {
        super.init(bgBitmap, icBitmap, bitmapList, contentWidth, contentHeight);

        // The defaults suit square content. Portrait (width < height) shrinks panel one to scale
        // 1.5, and landscape only moves its Y to -0.8. For example, 1080x1920 gives scales 1.5 and
        // 1.5 with Y -0.85.
        float panelOneY = -0.85f;
        float panelOneXS = 2;
        float panelOneYS = 2;
        if (contentWidth < contentHeight) {
            panelOneXS = 1.5f;
            panelOneYS = 1.5f;
        } else if (contentWidth > contentHeight) {
            panelOneY = -0.8f;
        }
        // Each panel takes its image by index 0 to 3 and runs init, then adjustScaling, with that
        // same bitmap's width and height plus the target X, Y and scales.
        panelOne.init(bitmapList.get(0), contentWidth, contentHeight);
        panelOne.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), 0, panelOneY, panelOneXS, panelOneYS);

        // Panel two has no aspect branch: it is always at X -0.75, Y -0.4, scale 4.
        float panelTwoX = -0.75f;
        float panelTwoY = -0.4f;
        float panelTwoXS = 4;
        float panelTwoYS = 4;
        panelTwo.init(bitmapList.get(1), contentWidth, contentHeight);
        panelTwo.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), panelTwoX, panelTwoY, panelTwoXS, panelTwoYS);

        // Only X varies: 0.85 for landscape, 0.7 for portrait, 0.8 for square.
        float panelThreeX = 0.85f;
        float panelThreeY = -0.6f;
        float panelThreeXS = 4;
        float panelThreeYS = 4;
        if (contentWidth < contentHeight) {
            panelThreeX = 0.7f;
        } else if (contentWidth == contentHeight) {
            panelThreeX = 0.8f;
        }

        panelThree.init(bitmapList.get(2), contentWidth, contentHeight);
        panelThree.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(2).getWidth(), bitmapList.get(2).getHeight(), panelThreeX, panelThreeY, panelThreeXS, panelThreeYS);


        // Every aspect case sets all four values: portrait gives X 0.5, Y 0.7, scale 4; landscape
        // gives X 0.6, Y 0.6, scale 2.5; square gives X 0.6, Y 0.7, scale 3.5.
        float panelFourX = 0.6f;
        float panelFourY = 0.6f;
        float panelFourXS = 4;
        float panelFourYS = 4;
        if (contentWidth < contentHeight) {
            panelFourXS = 4;
            panelFourX = 0.5f;
            panelFourY = 0.7f;
            panelFourYS = 4;
        } else if (contentWidth > contentHeight) {
            panelFourXS = 2.5f;
            panelFourYS = 2.5f;
            panelFourY = 0.6f;
        } else {
            panelFourY = 0.7f;
            panelFourXS = 3.5f;
            panelFourYS = 3.5f;
        }

        panelFour.init(bitmapList.get(3), contentWidth, contentHeight);
        panelFour.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(3).getWidth(), bitmapList.get(3).getHeight(), panelFourX, panelFourY, panelFourXS, panelFourYS);
    }

    @Override
    public void initWidget() {
        // Each panel is built from the parent's totalTime, so that value must already be set when
        // initWidget runs. All four panels use the five-argument constructor with true and the
        // same 1200/2500/1200 timings.
        panelOne = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelOne.setZView(0f);
        // Panel one alone wraps its entry in a DelayedMoveAnimation with TOP orientation, passing
        // the builder itself rather than a built action.
        panelOne.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true).
                withSpeed(0)
                .withBoundsCopy(0, -1, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));
        panelOne.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true).
                        withSpeed(0)
                .withBoundsCopy(0, 0, 0, -1)
                .build());


        // Panels two to four put their entry offset into the exit's second pair: two uses -1 on X,
        // three +1 on X, and four +1 on Y.
        panelTwo = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelTwo.setZView(0f);
        panelTwo.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(-1, 0, 0, 0)
                .build());
        panelTwo.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 0, -1, 0)
                .build());

        panelThree = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelThree.setZView(0f);
        panelThree.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(1, 0, 0, 0)
                .build());
        panelThree.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 0, 1, 0)
                .build());

        panelFour = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelFour.setZView(0f);
        panelFour.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0)
                .build());
        panelFour.setOutAnimation(new ActionBuilder(1200).
                withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 0, 0, 1)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are destroyed after the parent, and each one is dereferenced, so onDestroy must
        // not run before initWidget.
        panelOne.onDestroy();
        panelTwo.onDestroy();
        panelThree.onDestroy();
        panelFour.onDestroy();
    }
}
