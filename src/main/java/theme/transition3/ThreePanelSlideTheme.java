/*
 * Builds a timed layer from three child panels. The constructor sets this layer's own enter, stay
 * and exit motions, and initWidget creates the panels. init binds user bitmaps to the panels and
 * scales each by whether the screen is portrait, square or landscape, and drawWiget draws all
 * three every frame. The left and center panels both show userContents.get(0) at different sizes
 * and offsets, while the right panel shows userContents.get(1). initWidget must run before init,
 * drawWiget or onDestroy, which dereference the panels.
 */
package theme.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.DepthPath;

import java.util.List;

public class ThreePanelSlideTheme extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer centerPanel;
    private ActionLayer rightPanel;

    public ThreePanelSlideTheme(int type) {
        // The 1200/3000/1200 values reappear as the builder lengths and the DepthPath length
        // below, so a timing change has to touch all of them.
        super(type, 1200, 3000, 1200);
        stayAction = new DepthPath(3000, -2f);
        stayAction.setZOffset(-2.5f);
        enterAnimation = new ActionBuilder(1200).setTranslation(0, -2.5f, 0, 0).
                setZView(-2.5f).build();
        outAnimation = new ActionBuilder(1200).setTranslation(0, 0, -2.5f, 0).
                setZView(-2.5f).setRotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 180).build();
        setZView(-2.5F);
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        centerPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap content, List<Bitmap> userContents, int screenWidth, int screenHeight) {
        super.init(last, content, userContents, screenWidth, screenHeight);

        // Square screens fall into the else branch, so only portrait (5) differs from the rest
        // (6).
        float size1 = (float) (screenWidth < screenHeight ? 5 : 6);
        leftPanel.init(userContents.get(0), screenWidth, screenHeight);
        leftPanel.adjustScaling(screenWidth, screenHeight, userContents.get(0).getWidth(), userContents.get(0).getHeight(), -0.8f, -0.8f, size1, size1);
        float size2 = screenWidth < screenHeight ? 10f : 12;
        // Nested ternary: portrait gives -0.5, square -0.55 and landscape -0.65; a 1920x1080
        // screen takes -0.65 together with size2 of 12.
        float offX2 = screenWidth < screenHeight ? -0.5f : screenWidth == screenHeight ? -0.55f : -0.65f;
        // Reuses bitmap 0, so the center panel shows the same image as the left one.
        centerPanel.init(userContents.get(0), screenWidth, screenHeight);
        centerPanel.adjustScaling(screenWidth, screenHeight, userContents.get(0).getWidth(), userContents.get(0).getHeight(), offX2, -0.8f, size2, size2);

        // Portrait gives 1.6, square 2.4 and landscape 3.2, a 1:1.5:2 ratio; offY3 is 0.85 only in
        // portrait and 0.8 otherwise.
        float size3 = screenWidth < screenHeight ? 1.6f : (screenWidth == screenHeight ? 2.4f : 3.2f);
        float offY3 = screenWidth < screenHeight ? 0.85f : 0.8f;
        // userContents needs at least two bitmaps, or List.get throws IndexOutOfBoundsException.
        rightPanel.init(userContents.get(1), screenWidth, screenHeight);
        rightPanel.adjustScaling(screenWidth, screenHeight, userContents.get(1).getWidth(), userContents.get(1).getHeight(), 0, offY3, size3, size3);
    }

    @Override
    public void initWidget() {
        leftPanel = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftPanel.setZView(-2.5F);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).setZView(-2.5f)
                .setTranslation(0, -2f, 0, 0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, 0, -2f).setZView(-2.5F).build());

        centerPanel = new ActionLayer(totalTime, 1200, 3000, 1200);
        centerPanel.setZView(-2.5F);
        centerPanel.setEnterAnimation(new ActionBuilder(1200).setZView(-2.5f)
                .setTranslation(0, -2f, 0, 0).build());
        centerPanel.setOutAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, 0, -2f).setZView(-2.5F).build());

        // Uses 1800 as its middle value, where the other two panels use 3000.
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
        centerPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
