/*
 * Lays out a four-picture slide whose layer enters with a Z spin from 0 to 370 degrees, holds a
 * constant 10 degree tilt, and exits turning from 0 to 90 about Y_ANXIS_RE. initWidget builds the
 * panels with mixed animation styles, init positions each one (partly from entries of the
 * inherited cube array), and drawWiget renders them. The panel fields are created only in
 * initWidget, so it must run before init, drawing or destruction. The bitmap list needs at least
 * four images.
 */
package app.theme.slices;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class FourPanelRotateTheme extends ActionLayer {

    private ActionLayer panelOne;
    private ActionLayer panelTwo;
    private ActionLayer panelThree;
    private ActionLayer panelFour;

    public FourPanelRotateTheme(int duration, int width, int height) {

        super(duration, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2, 2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 370)
                .withSize(width, height).build();

        stayAction = new ActionBuilder(3000)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 10, 10)
                .withSize(width, height).build();

        // Unlike the enter and stay actions, the exit builder is given no size.
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90).build();

    }

    @Override
    public void drawWiget() {
        // The draw order differs from the field order: panels two and three go first, then one,
        // then four, so one and four are painted after the others.
        panelTwo.drawFrame();
        panelThree.drawFrame();
        panelOne.drawFrame();
        panelFour.drawFrame();
    }

    @Override
    public void init(final Bitmap bgBitmap, Bitmap icBitmap, final List<Bitmap> bitmapList, int contentWidth, int contentHeight) {
        super.init(bgBitmap, icBitmap, bitmapList, contentWidth, contentHeight);
        // Portrait gives Y 0.8 at scale 4, and square gives Y 0.7 at scale 4. Landscape keeps Y
        // 0.65 but drops the scale to 3. X stays -0.6 in every case.
        float panelOneWS = 4;
        float panelOneHS = 4;

        float panelOneY = 0.65f;
        if (contentWidth < contentHeight) {
            panelOneHS = 4f;
            panelOneWS = 4f;
            panelOneY = 0.8f;
        } else if (contentWidth == contentHeight) {
            panelOneY = 0.7f;
        } else {
            panelOneHS = 3f;
            panelOneWS = 3f;
        }

        panelOne.init(bitmapList.get(0), contentWidth, contentHeight);
        panelOne.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), -0.6f, panelOneY, panelOneWS, panelOneHS);


        // X is offset from cube[2] and Y is taken straight from cube[3], both read after
        // super.init. The branch keeps the scales at 4, so square and portrait content only move X
        // from cube[2] + 0.1 to cube[2] + 0.3.
        float panelTwoX = cube[2] + 0.1f;
        float panelTwoXS = 4;
        float panelTwoXHS = 4;
        if (contentWidth <= contentHeight) {
            panelTwoX = cube[2] + 0.3f;
            panelTwoXS = 4;
            panelTwoXHS = 4;
        }

        panelTwo.init(bitmapList.get(1), contentWidth, contentHeight);
        panelTwo.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), panelTwoX, cube[3], panelTwoXS, panelTwoXHS);

        // X is cube[6] and Y is cube[7] plus 0.2, or plus 0.1 when width <= height; the scales
        // stay 4 either way.
        float panelThreeY = cube[7] + 0.2f;
        float panelThreeXS = 4;
        float panelThreeYS = 4;

        if (contentWidth <= contentHeight) {
            panelThreeY = cube[7] + 0.1f;
            panelThreeXS = 4;
            panelThreeYS = 4;
        }

        panelThree.init(bitmapList.get(2), contentWidth, contentHeight);
        panelThree.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(2).getWidth(), bitmapList.get(2).getHeight(), cube[6], panelThreeY, panelThreeXS, panelThreeYS);

        // Only portrait changes anything here, lowering Y from -0.8 to -0.9; X is fixed at 0.8.
        float panelFourY = -0.8f;
        float panelFourXS = 4;
        float panelFourYS = 4;

        if (contentWidth < contentHeight) {
            panelFourXS = 4;
            panelFourYS = 4;
            panelFourY = -0.9f;
        }

        panelFour.init(bitmapList.get(3), contentWidth, contentHeight);
        panelFour.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(3).getWidth(), bitmapList.get(3).getHeight(), 0.8f, panelFourY, panelFourXS, panelFourYS);
    }

    @Override
    public void initWidget() {
        // Panel one's entry lasts 2400 ms with a 1200 ms delay inside a BOTTOM-oriented
        // DelayedMoveAnimation, matching the 2400 passed as this layer's second timing.
        panelOne = new ActionLayer(totalTime, 2400, 2500, 1200, true);
        panelOne.setZView(0f);
        panelOne.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(2400)
                .withVisible(true).
                withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withDelay(1200)));
        panelOne.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true).
                        withSpeed(0)
                .withBoundsCopy(0, 0, 0, 1)
                .build());

        // Panels two and three use the four-argument constructor, no setZView, and anchor-based
        // animations: the entry is 1500 ms after a 1000 ms delay at anchor (0, 1), and the exit is
        // at anchor (1, 0).
        panelTwo = new ActionLayer(totalTime, 1500, 2500, 1200);
        panelTwo.setEnterAnimation(new ActionBuilder(1500)
                .withDelay(1000)
                .withAnchor(0, 1).build());

        panelTwo.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0)
                .build());

        panelThree = new ActionLayer(totalTime, 1500, 2500, 1200);
        panelThree.setEnterAnimation(new ActionBuilder(1500)
                .withDelay(1000)
                .withAnchor(0, 1).build());
        panelThree.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0)
                .build());


        // Panel four slides by bounds, with +1 on X in the first pair on entry and in the second
        // pair on exit.
        panelFour = new ActionLayer(totalTime, 1200, 2500, 1200);
        panelFour.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(1, 0, 0, 0)
                .build());
        panelFour.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 1, 0)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every panel is dereferenced here, so initWidget must have run first.
        panelOne.onDestroy();
        panelTwo.onDestroy();
        panelThree.onDestroy();
        panelFour.onDestroy();
    }
}
