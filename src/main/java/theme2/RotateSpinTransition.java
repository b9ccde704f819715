/*
 * Shows two bitmap overlays, one near the lower left and one near the upper right, over a base
 * layer. The base layer spins about Z while entering, turns about Y while leaving, and holds a
 * spring-style Z rotation during its 1800 stay. The constructor sets the base animations and
 * builds both sublayers, init binds bitmaps 0 and 1 and sizes them, and drawWiget draws only the
 * two sublayers.
 */
package theme2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class RotateSpinTransition extends ActionLayer {
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;

    public RotateSpinTransition(int totalTime, int viewWidth, int viewHeight) {
        // The phases are fixed at 1200 + 1800 + 1200 = 4200 whatever totalTime is.
        super(totalTime,1200,1800,1200);
        stayAction=new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z,viewWidth,viewHeight);
        enterAnimation=new ActionBuilder(1200).
                withBoundsCopy(-2,2,0,0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS,0,360)
                .withSize(viewWidth,viewHeight)
                .build();
        outAnimation=new ActionBuilder(1200)
                .withBoundsCopy(0,0,2,0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE,0,90)
                .build();

        // The sublayer's 3000 equals the parent's 1200 enter plus its 1800 stay.
        leftLayer=new ActionLayer(totalTime,1200,3000,1200,true);
        leftLayer.setEnterAnimation(new ActionBuilder(1200).
                withCropTopLeft(0.1f,1.0f)
                .withVisible(true)
                .withSpeed(0)
                .build());
        // The range values -0.9 and -0.6 match the leftTop arguments that init passes to
        // adjustScaling, so change both together.
        leftLayer.getEnterAnimation().withRange(true,-0.9f,-0.6f);
        leftLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0,0,-1,0)
                .build());
        leftLayer.setZView(0);

        rightLayer=new ActionLayer(totalTime,1200,3000,1200,true);
        rightLayer.setEnterAnimation(new ActionBuilder(1200).
                withCropTopLeft(0.1f,1.0f)
                .withVisible(true)
                .withSpeed(0)
                .build());
        // The values 0.85 and 0.8 match the position used for this layer's adjustScaling call in
        // init.
        rightLayer.getEnterAnimation().withRange(true,0.85f,0.8f);
        rightLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0,0,1,0)
                .build());
        rightLayer.setZView(0);
    }


    @Override
    public void drawWiget() {
        leftLayer.drawFrame();
        rightLayer.drawFrame();
    }

    @Override
    public void initWidget() {

    }



    @Override
    public void init(Bitmap preBitmap, Bitmap backBitmap,
                     List<Bitmap> textures1, int viewWith, int viewHeight) {
        super.init(preBitmap,backBitmap,textures1,viewWith, viewHeight);
        float scale;


        // Both branches give 4, so the left overlay's scale does not depend on the aspect ratio.
        if (viewWith<viewHeight){
            scale=4;
        }else {
            scale=4;
        }
        leftLayer.init(textures1.get(0),viewWith, viewHeight);
        leftLayer.adjustScaling(viewWith, viewHeight, textures1.get(0).getWidth(),
                textures1.get(0).getHeight(), -0.9f, -0.6f,scale,scale);


        // Both branches give 3 for the right overlay. It uses bitmap 1, so textures1 needs at
        // least two entries.
        if (viewWith<viewHeight){
            scale=3;
        }else {
            scale=3;
        }
        rightLayer.init(textures1.get(1), viewWith, viewHeight);
        rightLayer.adjustScaling(viewWith, viewHeight, textures1.get(1).getWidth(),
                textures1.get(1).getHeight(), 0.85f, 0.8f,scale,scale);


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sublayers are built in the constructor, so both exist here even if init never ran.
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
