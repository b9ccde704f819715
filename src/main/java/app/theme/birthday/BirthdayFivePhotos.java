/*
 * Renders a birthday scene of five photos and an extra drawer on top of a base theme. The
 * constructor sets the base's stay, enter and out actions. initWidget then builds the five photo
 * layers with their own timings and animations, and init gives each layer a bitmap from content
 * and places it. On each frame, drawFramePre draws the lower photos and drawWiget draws photoFive
 * after the base widgets. drawFrame ends with the drawer. onDestroy releases every layer and the
 * drawer.
 */
package app.theme.birthday;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday11.BD11BaseExample;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday11.BDElevenDrawer;

import java.util.List;

public class BirthdayFivePhotos extends BD11BaseExample {
    private BDElevenDrawer drawer;

    private ActionLayer photoOne;
    private ActionLayer photoTwo;
    private ActionLayer photoThree;
    private ActionLayer photoFour;
    private ActionLayer photoFive;


    public BirthdayFivePhotos(int duration) {

        // The three phase lengths add up to duration: duration 6000 gives 1200 + 3600 + 1200. A
        // duration below 2400 makes the stay length negative.
        super(duration, 1200, duration - 2400, 1200);
        stayAction = new ActionBuilder(duration - 2400).withCropTopLeft(1.03f, 1.03f).withSpeed(-2.5f).build();
        // Enters with a Z rotation from -90 to 0 and a -1.5 bounds offset, using the same crop and
        // -2.5 speed as the stay action.
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.03f, 1.03f)
                .withBoundsCopy(0, -1.5f, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS,-90,0)
                .withSpeed(-2.5f)
                .build();
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.03f, 1.03f).withAnchor(1,0)
                .withSpeed(-2.5f).build();
        setZView(-2.5f);
        drawer = new BDElevenDrawer();
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
        // The drawer renders after the base frame, so it comes last in each frame.
        drawer.onDrawFrame();
    }

    @Override
    protected void drawFramePre() {
        // photoOne and photoTwo appear only during the stay phase, while photoThree and photoFour
        // are drawn in every phase.
        if (getStatus() == ActionStatus.STAY){
            photoOne.drawFrame();
            photoTwo.drawFrame();
        }
            photoThree.drawFrame();
            photoFour.drawFrame();

    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        photoFive.drawFrame();
    }

    @Override
    public void init(Bitmap bg, Bitmap star, List<Bitmap> content, int mVideoWidth, int mVideoHeight) {
        // The star bitmap is not passed on, so the base receives null in its place. content must
        // hold at least six bitmaps (indices 0 to 5). The layers used below exist only after
        // initWidget has run, and before that they are null.
        super.init(bg, null, content, mVideoWidth, mVideoHeight);
        enterAnimation.withAlphaAction(getWidth3());
        enterAnimation.withScaleAction(getHeight3());
        outAnimation.withAlphaAction(getWidth3());
        outAnimation.withScaleAction(getHeight3());
        
        photoOne.init(content.get(0), mVideoWidth, mVideoHeight);
        // Read as four x,y corners, this covers the full width and the lower half, from y 0 down
        // to -1.035, a little past the edge.
        photoOne.setVertex(new float[]{-1.03f, 0f, -1.03f, -1.035f, 1.03f, 0f, 1.03f, -1.035f});
        photoTwo.init(content.get(1), mVideoWidth, mVideoHeight);
        // photoTwo takes a top band, from y 1.03 down to 0.5.
        photoTwo.setVertex(new float[]{-1.03f, 1.03f, -1.03f, 0.5f, 1.03f, 1.03f, 1.03f, 0.5f});

        // 缩放比例
        float scaleso;
        scaleso = mVideoWidth < mVideoHeight ? 5f : 5;
        photoThree.init(content.get(2), mVideoWidth, mVideoHeight);
        // photoThree and photoFour get mirrored first offsets (0.8 and -0.8) with the same second
        // offset and scale.
        photoThree.adjustScaling(mVideoWidth, mVideoHeight, content.get(2).getWidth(), content.get(2).getHeight(), 0.8f, -1.4f, scaleso, scaleso);
        scaleso = mVideoWidth < mVideoHeight ? 5f : 5;
        photoFour.init(content.get(3), mVideoWidth, mVideoHeight);
        photoFour.adjustScaling(mVideoWidth, mVideoHeight, content.get(3).getWidth(), content.get(3).getHeight(), -0.8f, -1.4f, scaleso, scaleso);

        // Portrait and square outputs use 2 and landscape uses 3. For 1920x1080 the width is
        // neither below nor equal to the height, so scaleso is 3.
        scaleso = mVideoWidth < mVideoHeight ? 2f : (mVideoWidth == mVideoHeight ? 2 : 3);
        photoFive.init(content.get(4), mVideoWidth, mVideoHeight);
        photoFive.adjustScaling(mVideoWidth, mVideoHeight, content.get(4).getWidth(), content.get(4).getHeight(), 0, 0.95f, scaleso, scaleso);
        // The sixth bitmap feeds the drawer that drawFrame draws last.
        drawer.init(content.get(5));
    }

    @Override
    public void initWidget() {
        photoOne = new ActionLayer(duration, 1200, 3000, 1200);
        photoOne.setZView(-2.5f);
        photoTwo = new ActionLayer(duration, 1200, 3000, 1200);
        photoTwo.setZView(-2.5f);
        photoOne.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0,1).build());
        photoTwo.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0,1).build());
        
        // photoThree's enter animation spans the whole duration. photoFour's timings (500, 0,
        // duration - 500) also sum to duration.
        photoThree = new ActionLayer(duration, duration, 0, 0);
        photoThree.setEnterAnimation(new ActionBuilder(duration).withSpeed(-2.5f).withBoundsCopy(0,2.5f,0,-1f).build());
        photoThree.setZView(-2.5f);
        photoFour = new ActionLayer(duration, 500, 0, duration - 500);
        photoFour.setOutAnimation(new ActionBuilder(duration).withBoundsCopy(0,2.5f,0,-1f).withSpeed(-2.5f).build());
        photoFour.setZView(-2.5f);
        photoFive = new ActionLayer(duration, 1200, 3000, 1200);
        photoFive.setZView(-2.5f);
        photoFive.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0,2f,0,0)
                .withRotationRange(AnimateInfo.ROTATION.NONE, 0,0)
                .withSpeed(-2.5f).build());
        photoFive.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0,0,2.5f,0)
                .withRotationRange(AnimateInfo.ROTATION.NONE, 0,0)
                .withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoOne.onDestroy();
        photoTwo.onDestroy();
        photoThree.onDestroy();
        photoFour.onDestroy();
        photoFive.onDestroy();
        drawer.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // Runs after the base adjustments and shifts the final matrix 0.02 down on y.
        Matrix.translateM(finalMatrix, 0, 0, -0.02f, 0);
    }


}
