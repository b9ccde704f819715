/*
 * Shows the same two-picture scene as LoveTwoMirrorDrawer with a few settings changed. Here the
 * left child starts with a first bound of -1.0 and the right with 2. The parent exits with a last
 * bound of +2.5, and the right child is drawn before the left. init sizes each child for a
 * landscape, portrait or square output.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.DepthPath;

public class LoveTwoSwapDrawer extends ActionLayer {
    private ActionLayer leftDrawer;
    private ActionLayer rightDrawer;

    public LoveTwoSwapDrawer(int totalTime) {
        // 1200, 3000 and 1200 match the enter builder, the stay DepthPath and the out builder.
        super(totalTime,1200,3000,1200);
        stayAction = new DepthPath(3000,-2);
        stayAction.setZOffset(-2.5f);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0f, 0f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 180f, 0f)
                .withSpeed(-2.5f)
                .build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 2.5f)
                .withSpeed(-2.5f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 0f)
                .build();
        setZView(-2.5f);
    }

    @Override
    public void drawWiget() {
        // The right picture is drawn first, the reverse of LoveTwoMirrorDrawer.
        rightDrawer.drawFrame();
        leftDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap head, Bitmap bgBitmap, List<Bitmap> bitmap, int width, int height) {
        // Needs at least two bitmaps and leftDrawer and rightDrawer already built by initWidget.
        super.init(head, bgBitmap, bitmap, width, height);
        float left;
        float top;
        float scalleLeft;
        float scalleTop;
        left = width == height || width >= height ? 4.0f : 3.0f;
        top = width == height || width >= height ? 4.0f : 3.0f;
        // Unlike the mirror variant, portrait gives the left picture 0: 1080x1920 gives 0,
        // 1920x1080 gives 0.8 and 1000x1000 gives 0.7.
        scalleLeft = width == height ? 0.7f : (width < height ? 0f : 0.8f);
        scalleTop = width == height || width >= height ? 0.7f : 0.8f;
        leftDrawer.init(bitmap.get(0), width, height);
        leftDrawer.adjustScaling(width, height, bitmap.get(0).getWidth(), bitmap.get(0).getHeight(), scalleLeft, scalleTop, left, top);
        left = width == height || width >= height ? 4.0f : 3.0f;
        top = width == height || width >= height ? 4.0f : 3.0f;
        // The right picture gets -0.7 on square output and 0 in any other shape.
        scalleLeft = width == height ? -0.7f : 0f;
        scalleTop = width == height || width >= height ? 0.7f : 0.8f;
        rightDrawer.init(bitmap.get(1), width, height);
        rightDrawer.adjustScaling(width, height, bitmap.get(1).getWidth(), bitmap.get(1).getHeight(), scalleLeft, scalleTop, left, top);
    }

    @Override
    public void initWidget() {
        // Both children use the parent's totalTime and phase lengths so all three layers enter,
        // stay and exit together.
        leftDrawer = new ActionLayer(totalTime,1200,3000,1200);
        leftDrawer.setZView(-2.5f);
        leftDrawer.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(-1.0f, 0f, 0f, 0f)
                .build());
        leftDrawer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 1f)
                .withSpeed(-2.5f)
                .build());
        rightDrawer = new ActionLayer(totalTime,1200,3000,1200);
        rightDrawer.setZView(-2.5f);
        // A first bound of 2, where the mirror variant starts its right picture at -1.
        rightDrawer.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(2f, 0f, 0f, 0f)
                .build());
        rightDrawer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 1f)
                .withSpeed(-2.5f)
                .build());
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then both children.
        super.onDestroy();
        leftDrawer.onDestroy();
        rightDrawer.onDestroy();
    }
}
