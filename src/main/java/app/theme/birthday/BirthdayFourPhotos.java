/*
 * Renders a birthday scene of four photos on top of a base theme. The constructor sets the base's
 * stay, enter and out actions, initWidget creates the four layers, and init gives each layer a
 * bitmap and a placement. On each frame, drawFramePre runs the base pre-pass and then draws
 * photoOne to photoThree, and drawWiget draws photoFour. onDestroy releases the base and all four
 * layers.
 */
package app.theme.birthday;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday11.BD11BaseExample;

import java.util.List;

public class BirthdayFourPhotos extends BD11BaseExample {
    private ActionLayer photoOne;
    private ActionLayer photoTwo;
    private ActionLayer photoThree;
    private ActionLayer photoFour;

    public BirthdayFourPhotos(int duration) {

        // The phase lengths sum to duration: duration 6000 gives 1200 + 3600 + 1200. A duration
        // below 2400 makes the stay length negative.
        super(duration, 1200, duration - 2400, 1200);
        stayAction = new ActionBuilder(duration - 2400).withCropTopLeft(1.03f, 1.03f).withSpeed(-2.5f).build();
        // Enters with a +1.5 bounds offset and a Z rotation from -90 to 0.
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.03f, 1.03f)
                .withBoundsCopy(0, 1.5f, 0, 0).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS,-90,0)
                .withSpeed(-2.5f)
                .build();
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.03f, 1.03f).withAnchor(1,0)
                .withSpeed(-2.5f).build();
        setZView(-2.5f);
    }

    @Override
    protected void drawFramePre() {
        super.drawFramePre();
        photoOne.drawFrame();
        photoTwo.drawFrame();
        photoThree.drawFrame();
    }

    @Override
    public void drawWiget() {
        // photoFour is drawn in this widget pass, after the three photos from drawFramePre.
        photoFour.drawFrame();
    }

    @Override
    public void init(Bitmap bg, Bitmap star, List<Bitmap> content, int mVideoWidth, int mVideoHeight) {
        // The star bitmap is replaced by null for the base. content needs at least four bitmaps
        // (indices 0 to 3). The layers are created in initWidget, which must run before this
        // method.
        super.init(bg, null, content, mVideoWidth, mVideoHeight);
        enterAnimation.withAlphaAction(getWidth3());
        enterAnimation.withScaleAction(getHeight3());
        outAnimation.withAlphaAction(getWidth3());
        outAnimation.withScaleAction(getHeight3());
        // 缩放比例
        float scaleso;
        scaleso = mVideoWidth < mVideoHeight ? 5f : 5;
        photoOne.init(content.get(0), mVideoWidth, mVideoHeight);
        photoOne.adjustScaling(mVideoWidth, mVideoHeight, content.get(0).getWidth(),
                content.get(0).getHeight(), 0.8f, -1.4f, scaleso, scaleso);

        scaleso = mVideoWidth < mVideoHeight ? 5f : 5;
        photoTwo.init(content.get(1), mVideoWidth, mVideoHeight);
        // photoOne and photoTwo mirror each other's first offset (0.8 and -0.8), and photoThree
        // sits at 0.3 on the same row.
        photoTwo.adjustScaling(mVideoWidth, mVideoHeight, content.get(1).getWidth(),
                content.get(1).getHeight(), -0.8f, -1.4f, scaleso, scaleso);
        scaleso = mVideoWidth < mVideoHeight ? 5f : 5;
        photoThree.init(content.get(2), mVideoWidth, mVideoHeight);
        photoThree.adjustScaling(mVideoWidth, mVideoHeight, content.get(2).getWidth(), content.get(2).getHeight(), 0.3f, -1.4f, scaleso, scaleso);

        // Portrait and square outputs use 2 and landscape uses 3. A 1080x1920 output has width
        // below height, so scaleso is 2.
        scaleso = mVideoWidth < mVideoHeight ? 2f : (mVideoWidth == mVideoHeight ? 2 : 3);
        photoFour.init(content.get(3), mVideoWidth, mVideoHeight);
        photoFour.adjustScaling(mVideoWidth, mVideoHeight, content.get(3).getWidth(), content.get(3).getHeight(), 0, 0.95f, scaleso, scaleso);
    }

    @Override
    public void initWidget() {
        photoOne = new ActionLayer(duration, duration, 0, 0);
        // photoOne's enter lasts duration - 800. The out animations of photoTwo and photoThree
        // last duration - 800 and duration - 1600, which staggers the three lower photos. For
        // duration 6000 these are 5200, 5200 and 4400.
        photoOne.setEnterAnimation(new ActionBuilder(duration - 800).withSpeed(-2.5f).withBoundsCopy(0,2.5f,0,-1f).build());
        photoOne.setZView(-2.5f);
        photoTwo = new ActionLayer(duration, 800, 0, duration);
        photoTwo.setOutAnimation(new ActionBuilder(duration - 800).withBoundsCopy(0,2.5f,0,-1f).withSpeed(-2.5f).build());
        photoTwo.setZView(-2.5f);
        photoThree = new ActionLayer(duration, 1600, 0, duration);
        photoThree.setOutAnimation(new ActionBuilder(duration - 1600).withBoundsCopy(0,2.5f,0,-1f).withSpeed(-2.5f).build());
        photoThree.setZView(-2.5f);
        photoFour = new ActionLayer(duration, 1200, 3000, 1200);
        photoFour.setZView(-2.5f);
        photoFour.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0,2f,0,0)
                .withRotationRange(AnimateInfo.ROTATION.NONE, 0,0)
                .withSpeed(-2.5f).build());
        // Leaves with the offset on the fourth bound value, while the enter animation puts it on
        // the second.
        photoFour.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0,0,0,2f)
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

    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // Applied after the base adjustments, this shifts the final matrix 0.02 down on y.
        Matrix.translateM(finalMatrix, 0, 0, -0.02f, 0);
    }

}
