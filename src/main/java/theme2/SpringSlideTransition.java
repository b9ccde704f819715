/*
 * Adds two overlays to a base layer that spins 360 degrees about Z while entering, turns 180
 * degrees about Z while leaving, and uses a spring on Y during its 1800 stay. initWidget builds
 * both sublayers with a zero stay time. init binds bitmap 0 to an overlay placed by adjustScaling
 * and bitmap 1 to a fixed quad in the upper part of the view. drawWiget draws only these two
 * layers.
 */
package theme2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class SpringSlideTransition extends ActionLayer {
    private ActionLayer topLayer;
    private ActionLayer bottomLayer;
    public SpringSlideTransition(int totalTime, int viewWidth, int viewHeight) {
        // 1200 + 1800 + 1200 = 4200, independent of totalTime.
        super(totalTime,1200,1800,1200);
        stayAction=new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation=new ActionBuilder(1200)
                .withBoundsCopy(-2,-2,0,0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS,0,360)
                .withSize(viewWidth, viewHeight)
                .build();


        outAnimation=new ActionBuilder(1200)
                .withBoundsCopy(0,0,2,2)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS,0,180)
                .withSize(viewWidth, viewHeight)
                .build();
    }

    @Override
    public void drawWiget() {
        topLayer.drawFrame();
        bottomLayer.drawFrame();
    }

    @Override
    public void initWidget() {
        // Stay time 0 for the sublayers, against the parent's 1800. init uses both layers after
        // super.init, so this must have run by then.
        topLayer=new ActionLayer(totalTime,1200,0,1200,true);
        // The builder is passed to DelayedMoveAnimation without build(), unlike the other
        // animations here.
        topLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0,-1,0,0)
                .withVisible(true)
                .withSpeed(0)));
        topLayer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0,0,0,-1)
                .withVisible(true)
                .withSpeed(0)
                .build());
        topLayer.setZView(0);


        bottomLayer=new ActionLayer(totalTime,1200,0,1200,true);
        // The enter bounds (0,1,0,0) and out bounds (0,0,0,1) mirror topLayer's pair with the sign
        // flipped.
        bottomLayer.setEnterAnimation(new ActionBuilder(1200).
                withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withBoundsCopy(0,1,0,0)
                .withVisible(true)
                .withSpeed(0)
                .build());
        bottomLayer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0,0,0,1)
                .withVisible(true)
                .withSpeed(0)
                .build());
        bottomLayer.setZView(0);
    }



    @Override
    public void init(Bitmap preBitmap, Bitmap backBitmap,
                     List<Bitmap> textures1, int viewWith, int viewHeight) {
        super.init(preBitmap,backBitmap,textures1,viewWith, viewHeight);
        float scale;

        // Portrait and square views both get 2; only landscape gets 3.
        if (viewWith<viewHeight){
            scale=2;
        }else if (viewWith==viewHeight){
            scale=2;
        }else {
            scale=3;
        }




        float leftTopX=0;
        float leftTopY;
        // Only portrait uses -0.8; square and landscape share -0.7, and x stays 0 for all three.
        if (viewWith<viewHeight){
            leftTopY=-0.8f;
        }else {
            leftTopY=-0.7f;
        }




        topLayer.init(textures1.get(0),viewWith, viewHeight);
        topLayer.adjustScaling(viewWith, viewHeight, textures1.get(0).getWidth(),
                textures1.get(0).getHeight(),leftTopX, leftTopY,scale,scale);


        bottomLayer.init(textures1.get(1), viewWith, viewHeight);



        float[] vertices;
        // Corners are in top-left, bottom-left, top-right, bottom-right order. Portrait uses the
        // right half with y from 1 to 0.6 (the top fifth), square uses the right half down to 0.2
        // (the top 40%), and landscape uses x 0.2 to 1 down to 0.1. Despite its name, this layer
        // sits in the upper part of the view.
        if (viewWith<viewHeight){
            vertices= new float[]{0, 1,
                    0, 0.6f,
                    1, 1,
                    1, 0.6f,};
        }else if (viewWith==viewHeight){
            vertices= new float[]{0, 1,
                    0, 0.2f,
                    1, 1,
                    1, 0.2f,};
        }else {
            vertices= new float[]{0.2f, 1,
                    0.2f, 0.1f,
                    1, 1,
                    1, 0.1f,};
        }
        bottomLayer.setVertex(vertices);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both sublayers come from initWidget and are released after the parent.
        topLayer.onDestroy();
        bottomLayer.onDestroy();
    }
}
