/*
 * Runs a main layer with the same phase timing as ValentineFilterTheme, but with the spring in
 * STAY and a crop move in STAT_NEXT, plus an inner ActionLayer drawn as a thin strip near the top
 * and a VTFifteenDrawer. The base constructor's call to initWidget builds the inner layer, the
 * constructor body then creates the drawer, init feeds both from dynamicMitmaps, and drawWiget
 * draws the inner layer then the drawer each frame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

import java.util.List;

public class ValentineVtTheme extends ValentineBaseAction {

    private ActionLayer innerAction;

    private VTFifteenDrawer vtDrawer;

    public ValentineVtTheme(int duration, int width, int height) {
        super(duration, 1200, 2000, 1000, 1200);
        // -2.5 for portrait, -2 otherwise, used for both speed and z view.
        float scale = width < height ? -2.5f : -2f;
        stayAction = new SpringAnimation(2000, STAY.SPRING_Y, scale);
        statNextAction = new ActionBuilder(stayDuration).withCropTopLeft(1f, 1.1f).withSpeed(scale).build();
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0,-2.5f,0,0).withSpeed(scale).build();
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withCropTopLeft(1.1f,1.1f).withBoundsCopy(0,0,0,2.5f).withSpeed(scale));
        setZView(scale);
        vtDrawer = new VTFifteenDrawer();
    }

    @Override
    public void drawWiget() {
        innerAction.drawFrame();
        vtDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap dynamicBitmap, List<Bitmap> dynamicMitmaps, int width, int height) {
        super.init(bitmap, width, height);
        // dynamicMitmaps needs at least five entries: index 0 goes to the inner layer, indices 1
        // to 4 to the drawer.
        innerAction.init(dynamicMitmaps.get(0), width, height);
        float[] vertex_coord = null;
        // Four x, y pairs for a strip whose top edge sits at y 0.95: half-width 0.7 in portrait,
        // 0.55 when square, 0.4 in landscape, where the strip also reaches lower, to 0.80 instead
        // of 0.88.
        if (width < height) {
            vertex_coord = new float[]{
                    -0.7f, 0.95f,
                    -0.7f, 0.88f,
                    0.7f, 0.95f,
                    0.7f, 0.88f,
            };
        } else if (width == height) {
            vertex_coord = new float[]{
                    -0.55f, 0.95f,
                    -0.55f, 0.88f,
                    0.55f, 0.95f,
                    0.55f, 0.88f,
            };
        } else {
            vertex_coord = new float[]{
                    -0.4f, 0.95f,
                    -0.4f, 0.80f,
                    0.4f, 0.95f,
                    0.4f, 0.80f,
            };
        }
        innerAction.setVertex(vertex_coord);
        vtDrawer.init(dynamicMitmaps.subList(1, 5));
    }

    @Override
    public void initWidget() {
        // Called from the base constructor: totalTime is already set, but vtDrawer is still
        // unassigned at this point.
        innerAction = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        innerAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0,1.5f,0,0).withSpeed(0).withVisible(true).build());
        innerAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0,0,0,1.5f).build());
        innerAction.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
        if (vtDrawer != null) {
            vtDrawer.onDestroy();
        }
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // Shifts the main layer down 0.2 in model space, twice the shift ValentineFilterTheme
        // uses.
        Matrix.translateM(finalMatrix, 0, 0, -0.2f, 0);
    }
}
