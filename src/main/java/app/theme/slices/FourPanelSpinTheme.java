/*
 * Shows four pictures in one slide. The layer drops in with a Z spin from 0 to 370 degrees over
 * 1200 ms, holds a 10 degree tilt for its 3000 ms stay, and leaves with a Y_ANXIS_RE turn from 10
 * to 360. initWidget creates the panels and their animations, init places them by content aspect
 * ratio, and drawWiget paints them every frame. initWidget has to run before the other three
 * overrides, since all of them dereference the panel fields. init reads four bitmaps by index 0 to
 * 3.
 */
package app.theme.slices;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class FourPanelSpinTheme extends ActionLayer {

    private ActionLayer panelOne;
    private ActionLayer panelTwo;
    private ActionLayer panelThree;
    private ActionLayer panelFour;

    public FourPanelSpinTheme(int duration, int width, int height) {
        // The middle timing here is 3000, equal to the stay builder's duration, where the flip and
        // rotate themes pass 1800.
        super(duration, 1200, 3000, 1200);
        stayAction = new ActionBuilder(3000)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 10, 10)
                .withSize(width, height).build();

        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, -2.5f, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 370)
                .withSize(width, height).build();

        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2.5f, 0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 10, 360)
                .build();
    }

    @Override
    public void drawWiget() {
        // Panel four is drawn first, so the other three are painted after it.
        panelFour.drawFrame();
        panelOne.drawFrame();
        panelTwo.drawFrame();
        panelThree.drawFrame();
    }

    @Override
    public void init(final Bitmap bgBitmap, Bitmap icBitmap, final List<Bitmap> bitmapList, int contentWidth, int contentHeight) {
        super.init(bgBitmap, icBitmap, bitmapList, contentWidth, contentHeight);
        // Square content keeps the defaults (-0.75, -0.65), portrait gives (-0.65, -0.7), and
        // landscape gives (-0.65, -0.6). The scale stays 4 throughout.
        float panelOneX = -0.75f;
        float panelOneY = -0.65f;
        float panelOneWS = 4;
        float panelOneHS = 4;

        if (contentWidth < contentHeight) {
            panelOneX = -0.65f;
            panelOneY = -0.7f;
        } else if (contentWidth > contentHeight) {
            panelOneX = -0.65f;
            panelOneY = -0.6f;
        }

        panelOne.init(bitmapList.get(0), contentWidth, contentHeight);
        panelOne.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), panelOneX, panelOneY, panelOneWS, panelOneHS);

        // For example, 1920x1080 landscape puts panel two at (0.85, 0.7), 1080x1920 portrait at
        // (0.7, 0.9), and square content at (0.8, 0.8).
        float panelTwoX = 0.8f;
        float panelTwoY = 0.8f;
        float panelTwoWS = 4;
        float panelTwoHS = 4;
        if (contentWidth < contentHeight) {
            panelTwoX = 0.7f;
            panelTwoY = 0.9f;
        } else if (contentWidth > contentHeight) {
            panelTwoX = 0.85f;
            panelTwoY = 0.7f;
        }

        panelTwo.init(bitmapList.get(1), contentWidth, contentHeight);
        panelTwo.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), panelTwoX, panelTwoY, panelTwoWS, panelTwoHS);

        // Each aspect case changes different coordinates: portrait gives (0.7, -0.8), landscape
        // (0.85, -0.7), and square (0.8, -0.8).
        float panelThreeX = 0.8f;
        float panelThreeY = -0.7f;
        float panelThreeWS = 4;
        float panelThreeHS = 4;
        if (contentWidth < contentHeight) {
            panelThreeY = -0.8f;
            panelThreeX = 0.7f;
        } else if (contentWidth > contentHeight) {
            panelThreeX = 0.85f;
        } else {
            panelThreeY = -0.8f;
        }

        panelThree.init(bitmapList.get(2), contentWidth, contentHeight);
        panelThree.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(2).getWidth(), bitmapList.get(2).getHeight(), panelThreeX, panelThreeY, panelThreeWS, panelThreeHS);

        // Panel four sits at cube[2] + 0.2 and cube[3] from the inherited array. It reuses panel
        // three's scale variables, which are 4 in every branch.
        panelFour.init(bitmapList.get(3), contentWidth, contentHeight);
        panelFour.adjustScaling(contentWidth, contentHeight,
                bitmapList.get(3).getWidth(), bitmapList.get(3).getHeight(), cube[2] + 0.2f, cube[3], panelThreeWS, panelThreeHS);

    }

    @Override
    public void initWidget() {
        // Panels one and three slide on X (-1 and +1), and panel two on Y (+1) through a
        // BOTTOM-oriented DelayedMoveAnimation. Each exit moves its value into the second bounds
        // pair.
        panelOne = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelOne.setZView(0f);
        panelOne.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true).
                        withSpeed(0)
                .withBoundsCopy(-1, 0, 0, 0)
                .build());
        panelOne.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true).
                        withSpeed(0)
                .withBoundsCopy(0, 0, -1, 0)
                .build());

        panelTwo = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelTwo.setZView(0f);
        panelTwo.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        panelTwo.setOutAnimation(new ActionBuilder(1200).
                withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 0, 0, 1)
                .build());

        panelThree = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        panelThree.setZView(0f);
        panelThree.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(1, 0, 0, 0)
                .build());
        panelThree.setOutAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 0, 1, 0)
                .build());

        // Panel four alone uses the four-argument constructor and anchor animations: a 1500 ms
        // entry after a 1000 ms delay at anchor (0, 1), and an exit at anchor (1, 0).
        panelFour = new ActionLayer(totalTime, 1500, 2500, 1200);

        panelFour.setEnterAnimation(new ActionBuilder(1500)
                .withDelay(1000)
                .withAnchor(0, 1).build());

        panelFour.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0)
                .build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panelOne.onDestroy();
        panelTwo.onDestroy();
        panelThree.onDestroy();
        panelFour.onDestroy();
    }
}
