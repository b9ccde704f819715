/*
 * Composes a timed layer from two child panels plus a particle drawer. The constructor sets this
 * layer's own enter, stay and exit motions, and initWidget creates the panels. init binds user
 * bitmaps 0, 1 and 2 to the panels and drawer and sizes the panels by screen shape, and drawWiget
 * draws them every frame. initWidget must run before init, drawWiget or onDestroy, because all
 * three dereference the panels it creates.
 */
package theme.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday7.particle.DBSevenDrawerTwo;
import stay.DepthPath;

import java.util.List;

public class ParticleSlideTheme extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    /**
     * Built in the constructor rather than in initWidget, and given userContents.get(2) in init.
     */
    private DBSevenDrawerTwo particleDrawer;

    public ParticleSlideTheme(int type) {
        // The 1200, 3000, 1200 here reappear as the enter and out builder lengths and the
        // DepthPath length, so a timing change has to touch all of them.
        super(type, 1200, 3000, 1200);
        stayAction = new DepthPath(3000, -2f);
        stayAction.setZOffset(-2.5f);
        enterAnimation = new ActionBuilder(1200)
                .setTranslation(0, -2, 0, 0).setZView(-2.5f).build();
        outAnimation = new ActionBuilder(1200).
                setTranslation(0, 0, 2.5f, 0).setZView(-2.5f).setRotation(AnimateInfo.ROTATION.Y_ANXIS, 0, 180).build();
        setZView(-2.5F);
        particleDrawer = new DBSevenDrawerTwo();
    }


    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
        // particles are only drawn while the layer stays on screen
        if (getStatus() == ActionStatus.STAY) {
            particleDrawer.onDrawFrame();
        }

    }

    @Override
    public void init(Bitmap last, Bitmap content, List<Bitmap> userContents, int screenWidth, int screenHeight) {
        super.init(last, content, userContents, screenWidth, screenHeight);

        // Both branches give 3, so this size is the same in every orientation.
        float size1 = (float) (screenWidth < screenHeight ? 3f : 3);
        leftPanel.init(userContents.get(0), screenWidth, screenHeight);
        leftPanel.adjustScaling(screenWidth, screenHeight, userContents.get(0).getWidth(), userContents.get(0).getHeight(), 0.8f, -0.8f, size1, size1);


        // Portrait gives size 3 and offset 0.82, square gives 4 and 0.8, and landscape gives 3 and
        // 0.79; a 1080x1920 screen takes the first case.
        float size2 = (float) (screenWidth < screenHeight ? 3f : (screenWidth == screenHeight ? 4 : 3));
        float offY2 = (float) (screenWidth < screenHeight ? 0.82f : (screenWidth == screenHeight ? 0.8f : 0.79f));
        rightPanel.init(userContents.get(1), screenWidth, screenHeight);
        rightPanel.adjustScaling(screenWidth, screenHeight, userContents.get(1).getWidth(), userContents.get(1).getHeight(), 0, offY2, size2, size2);

        // userContents needs at least three bitmaps; with fewer, List.get throws
        // IndexOutOfBoundsException.
        particleDrawer.init(userContents.get(2));
    }

    @Override
    public void initWidget() {
        leftPanel = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftPanel.setZView(-2.5F);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).setZView(-2.5f)
                .setTranslation(2, 0, 0, 0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, 2, 0).setZView(-2.5F).build());


        // Its middle value is 1800, where this layer and leftPanel use 3000.
        rightPanel = new ActionLayer(totalTime, 1200, 1800, 1200);
        rightPanel.setZView(-2.5F);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).setTranslation(0, 2, 0, 0).
                setRotation(AnimateInfo.ROTATION.NONE, 0, 0).setZView(-2.5f).build());
        rightPanel.setOutAnimation(new ActionBuilder(1200)
                .setTranslation(0, 0, -2.5f, 0).setZView(-2.0f).setRotation(AnimateInfo.ROTATION.NONE, 0, 0).
                        setZView(-2.5f).build());
    }


    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
        particleDrawer.onDestroy();
    }
}
