/*
 * Shows two pictures as child ActionLayers inside a parent layer. The parent turns about the Y
 * axis from 180 to 0 degrees on entry and follows a depth path while it stays. initWidget creates
 * the children and their own enter and exit moves. init then sizes each child for a landscape,
 * portrait or square output, and drawWiget draws the left child before the right one.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.DepthPath;

public class LoveTwoMirrorDrawer extends ActionLayer {
    private ActionLayer leftDrawer;
    private ActionLayer rightDrawer;

    public LoveTwoMirrorDrawer(int totalTime) {
        // 1200, 3000 and 1200 match the durations given to the enter builder, the stay DepthPath
        // and the out builder below.
        super(totalTime,1200,3000,1200);
        stayAction = new DepthPath(3000,-2);
        stayAction.setZOffset(-2.5f);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0f, 0f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 180f, 0f)
                .withSpeed(-2.5f)
                .build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, -2.5f)
                .withSpeed(-2.5f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 0f)
                .build();
        setZView(-2.5f);
    }

    @Override
    public void drawWiget() {
        leftDrawer.drawFrame();
        rightDrawer.drawFrame();

    }

    @Override
    public void init(Bitmap head, Bitmap bgBitmap, List<Bitmap> bitmap, int width, int height) {
        super.init(head, bgBitmap, bitmap, width, height);
        float left;
        float top;
        float scalleLeft;
        float scalleTop;
        // width == height is already covered by width >= height. For 1920x1080: left = top = 4,
        // scalleLeft 0.8, scalleTop 0.7. For 1080x1920: left = top = 3, scalleLeft 0.7, scalleTop
        // 0.8.
        left = width == height || width >= height ? 4.0f : 3.0f;
        top = width == height || width >= height ? 4.0f : 3.0f;
        scalleLeft = width == height || width < height ? 0.7f : 0.8f;
        scalleTop = width == height || width >= height ? 0.7f : 0.8f;
        leftDrawer.init(bitmap.get(0), width, height);
        leftDrawer.adjustScaling(width, height, bitmap.get(0).getWidth(), bitmap.get(0).getHeight(), scalleLeft, scalleTop, left, top);
        // In portrait the right picture gets 3 for both values, like the left picture.
        left = width == height || width >= height ? 4.0f : 3.0f;
        top = width == height || width >= height ? 4.0f : 3.0f;
        // The right picture gets -0.7 only on square output and 0 otherwise.
        scalleLeft = width == height ? -0.7f : 0f;
        scalleTop = width == height || width >= height ? 0.7f : 0.8f;
        rightDrawer.init(bitmap.get(1), width, height);
        rightDrawer.adjustScaling(width, height, bitmap.get(1).getWidth(), bitmap.get(1).getHeight(), scalleLeft, scalleTop, left, top);
    }

    @Override
    public void initWidget() {
        // The children use the same timings as the parent. The left one starts with a first bound
        // of 2.0 and the right with -1, the reverse of LoveTwoSwapDrawer.
        leftDrawer = new ActionLayer(totalTime,1200,3000,1200);
        leftDrawer.setZView(-2.5f);
        leftDrawer.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(2.0f, 0f, 0f, 0f)
                .build());
        leftDrawer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 1f)
                .withSpeed(-2.5f)
                .build());
        rightDrawer = new ActionLayer(totalTime,1200,3000,1200);
        rightDrawer.setZView(-2.5f);
        rightDrawer.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(-1f, 0f, 0f, 0f)
                .build());
        rightDrawer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 1f)
                .withSpeed(-2.5f)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftDrawer.onDestroy();
        rightDrawer.onDestroy();
    }
}
