/*
 * Builds an outer layer with a 0.85 top-left crop and a -0.05 vertical bounds copy in every phase,
 * plus an inner layer that brings the first picture in from the top after a delay. Once the wall
 * is known, init scales the inner layer and offsets it vertically by wall shape. drawWiget draws
 * only the inner layer, and onDestroy frees both layers.
 */
package app.theme.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class TopSlideAction extends ActionLayer {

    private ActionLayer innerAction;

    public TopSlideAction(int duration, boolean noZAxis, int wallWidth, int wallHeight) {
        super(duration, 1200, 2500, 1200);

        // All three outer phases share the same crop and bounds copy values, so the outer framing
        // holds steady while the inner layer animates.
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withBoundsCopy(0.0f, -0.05f, 0.0f, -0.05f)
                .withVisible(true)
                .build();

        stayAction = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withBoundsCopy(0.0f, -0.05f, 0.0f, -0.05f)
                .withVisible(true)
                .build();

        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withBoundsCopy(0.0f, -0.05f, 0.0f, -0.05f)
                .withVisible(true)
                .build();
        this.isNoZaxis = noZAxis;
        this.setZView(0.0f);


        innerAction = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        // The builder is handed unbuilt to DelayedMoveAnimation, with top orientation, a 500 delay
        // and bounds copy (0, 1, 0, 0).
        innerAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f)
                .withDelay(500)
                .withVisible(true)));
        innerAction.setZView(0.0f);
        innerAction.setOutAnimation(new ActionBuilder(1200)
                .withSkew(0.0f, 0.0f)
                .withVisible(true)
                .withAnchor(1.0f, 0.0f)
                .build());
    }


    @Override
    public void init(Bitmap bitmap_from, Bitmap bitmap_to, List<Bitmap> bitmaps, int wallwidth, int wallheight) {
        super.init(bitmap_from, bitmap_to, bitmaps, wallwidth, wallheight);
        float scale_width, scale_height;
        float boundsOffsetY;
        // The horizontal offset stays 0. A 1920x1080 wall is wider than tall and gets scale 2.5
        // with vertical offset 0.88; a square wall gets 1.5 and 0.88, and a portrait wall gets 1.5
        // and 0.9.
        if (wallwidth == wallheight) {
            scale_width = scale_height = 1.5f;
            boundsOffsetY = 0.88f;
        } else if (wallwidth < wallheight) {
            scale_width = scale_height = 1.5f;
            boundsOffsetY = 0.9f;
        } else {
            scale_width = scale_height = 2.5f;
            boundsOffsetY = 0.88f;
        }
        // Needs a non-empty bitmap list, since only the first entry is shown.
        innerAction.init(bitmaps.get(0), wallwidth, wallheight);
        innerAction.adjustScaling(wallwidth, wallheight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.0f, boundsOffsetY, scale_width, scale_height);
    }

    @Override
    public void drawWiget() {

        innerAction.drawFrame();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }
}
