/*
 * Builds a timed layer from two child panels. The constructor sets this layer's own enter, stay
 * and exit motions, and initWidget creates the panels. init binds userContents 0 and 1 and scales
 * them by screen shape, and drawWiget draws both every frame. initWidget must run before init,
 * drawWiget or onDestroy, which dereference the panels it creates.
 */
package theme.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.DepthPath;

import java.util.List;

public class TwoPanelSlideTheme extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public TwoPanelSlideTheme(int type) {
        // The 1200/3000/1200 values reappear as the builder lengths and the DepthPath length, so a
        // timing change has to touch all of them.
        super(type, 1200, 3000, 1200);
        stayAction = new DepthPath(3000, -2f);
        stayAction.setZOffset(-2.5f);
        enterAnimation = new ActionBuilder(1200).setTranslation(-2, 0, 0, 0).
                setRotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 180, 0).setZView(-2.5f).build();
        outAnimation = new ActionBuilder(1200).setTranslation(0, 0, 0, -2.5f).
                setZView(-2.5f).setRotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 0).build();
        setZView(-2.5F);
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap content, List<Bitmap> userContents, int screenWidth, int screenHeight) {
        super.init(last, content, userContents, screenWidth, screenHeight);

        // Square screens take the else branch, so size1 is 5 only in portrait and 6 otherwise.
        float size1 = (float) (screenWidth < screenHeight ? 5 : 6);
        leftPanel.init(userContents.get(0), screenWidth, screenHeight);
        leftPanel.adjustScaling(screenWidth, screenHeight, userContents.get(0).getWidth(), userContents.get(0).getHeight(), -0.8f, -0.8f, size1, size1);


        // Portrait gives 1.4, square 2.1 and landscape 2.8, each a multiple of 0.7; a 1080x1080
        // screen gets 2.1 and an offY2 of 0.8.
        float size2 = screenWidth < screenHeight ? 1.4f : (screenWidth == screenHeight ? 2.1f : 2.8f);
        float offY2 = screenWidth < screenHeight ? 0.85f : 0.8f;
        // userContents must hold at least two bitmaps, or List.get throws
        // IndexOutOfBoundsException.
        rightPanel.init(userContents.get(1), screenWidth, screenHeight);
        rightPanel.adjustScaling(screenWidth, screenHeight, userContents.get(1).getWidth(), userContents.get(1).getHeight(), 0, offY2, size2, size2);
    }

    @Override
    public void initWidget() {
        leftPanel = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftPanel.setZView(-2.5F);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).setZView(-2.5f)
                .setTranslation(-2, 0, 0, 0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, -2, 0).setZView(-2.5F).build());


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
        // Releases the parent first, then both panels built in initWidget.
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
