/*
 * Draws one main image layer with a layer of particles from HDSevenDrawer on top. The constructor
 * sets this layer's own enter, stay and out animations and creates the drawer. init sizes the main
 * layer from bitmap 0 and gives bitmaps 1 and 2 to the drawer as its two particle textures. Each
 * drawWiget draws the main view first and then the particles.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class HDSevenScene extends ActionLayer {

    private ActionLayer mainView;
    private HDSevenDrawer particleDrawer;

    public HDSevenScene(int totalTime, int animateDuration, int unitAnimateTime) {
        super(totalTime, 1200, 1800, 1200);
        //停留动画
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, animateDuration, unitAnimateTime);
        //进入动画
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2, 2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                .withSize(animateDuration, unitAnimateTime)
                .build();
        //完成出场动画
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90)
                .build();
        particleDrawer = new HDSevenDrawer();
    }

    @Override
    public void drawWiget() {
        mainView.drawFrame();
        // Particles are drawn after the main view so they appear above it.
        particleDrawer.onDrawFrame();
    }


    @Override
    public void init(Bitmap background, Bitmap foreground, List<Bitmap> bitmaps, int maxWidth, int maxHeight) {
        super.init(background, foreground, bitmaps, maxWidth, maxHeight);
        // Same orientation rule as the layered scene: width ≤ height uses 1.5 and 0.1–0.8,
        // otherwise 2 and 0.4–0.7.
        float maxHorizon = maxWidth <= maxHeight ? 1.5f : 2f;
        float maxVertical = maxWidth <= maxHeight ? 1.5f : 2f;
        float minHorizontalCoeff = maxWidth <= maxHeight ? 0.1f : 0.4f;
        float maxHorizontalCoeff = maxWidth <= maxHeight ? 0.8f : 0.7f;
        mainView.init(bitmaps.get(0), maxWidth, maxHeight);
        mainView.adjustScaling(maxWidth, maxHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), minHorizontalCoeff, maxHorizontalCoeff, maxHorizon, maxVertical);

        // subList(1, 3) holds indices 1 and 2, so the list needs at least three bitmaps; these
        // become u_Texture1 and u_Texture2.
        particleDrawer.init(bitmaps.subList(1, 3));
    }

    @Override
    public void initWidget() {
        // The main layer stays at z 0 with speed 0. Its enter animation uses a second bound of 1
        // and its out animation a fourth bound of 1.
        mainView = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        mainView.setZView(0f);
        mainView.setEnterAnimation(
                new ActionBuilder(1200)
                        .withVisible(true)
                        .withSpeed(0f)
                        .withBoundsCopy(0, 1f, 0, 0)
                        .build());
        mainView.setOutAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0, 0, 0, 1f)
                        .withVisible(true)
                        .withSpeed(0f)
                        .build());
    }


    @Override
    public void onDestroy() {
        // The main view and particle drawer are created by this class, so they are released here
        // along with the parent's resources.
        super.onDestroy();
        mainView.onDestroy();
        particleDrawer.onDestroy();
    }

}
