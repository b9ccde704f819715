/*
 * Builds an outer layer with a fixed 0.85 top-left crop in every phase, plus an inner layer that
 * shows the first picture scaled and shifted by wall shape. init sizes the inner layer once the
 * wall size is known, drawWiget draws just the inner layer, and onDestroy frees both layers.
 */
package app.theme.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

public class ScaleSlideAction extends ActionLayer {

    private ActionLayer innerAction;

    public ScaleSlideAction(int duration, boolean noZAxis, int wallWidth, int wallHeight) {
        super(duration, 1200, 2500, 1200);

        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withVisible(true)
                .build();

        stayAction = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withVisible(true)
                .build();

        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withVisible(true)
                .build();

        this.isNoZaxis = noZAxis;
        this.setZView(0.0f);


        // The inner layer runs for the item duration minus 1200 with z view zero; only its enter
        // animation is set, unskewed and anchored at (0, 1).
        innerAction = new ActionLayer(duration - 1200, 2500, 0, 1200, true);

        innerAction.setZView(0.0f);
        innerAction.setEnterAnimation(new ActionBuilder(1200)
                .withSkew(0.0f, 0.0f)
                .withVisible(true)
                .withAnchor(0.0f, 1.0f)
                .build());
    }


    @Override
    public void init(Bitmap bitmap_from, Bitmap bitmap_to, List<Bitmap> bitmaps, int wallwidth, int wallheight) {
        super.init(bitmap_from, bitmap_to, bitmaps, wallwidth, wallheight);
        float scale_width, scale_height;
        float boundsOffsetX, boundsOffsetY;
        // Scale and offsets follow the wall shape: a 1080x1920 portrait wall takes 1.5 with
        // offsets (-0.35, -0.65), a square one takes 1.5 with (-0.35, -0.4), and any wider one
        // takes 2.0 with (-0.7, -0.5).
        if (wallwidth == wallheight) {
            scale_width = scale_height = 1.5f;
            boundsOffsetX = -0.35f;
            boundsOffsetY = -0.4f;
        } else if (wallwidth < wallheight) {
            scale_width = scale_height = 1.5f;
            boundsOffsetX = -0.35f;
            boundsOffsetY = -0.65f;
        } else {
            scale_width = scale_height = 2.0f;
            boundsOffsetX = -0.7f;
            boundsOffsetY = -0.5f;
        }
        // Only the first bitmap is used, so an empty list throws here.
        innerAction.init(bitmaps.get(0), wallwidth, wallheight);
        innerAction.adjustScaling(wallwidth, wallheight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), boundsOffsetX, boundsOffsetY, scale_width, scale_height);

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
