/*
 * Composes four layers: this outer layer plus a centre, a left and a right ActionLayer, each given
 * its own bitmap. drawLast draws the outer layer and then the two side layers, while drawWiget
 * draws only the centre. init must run before any drawing and needs at least three bitmaps;
 * onDestroy releases all four layers.
 */
package app.theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ThreeViewTransition extends ActionLayer {



    private ActionLayer leftView;
    private ActionLayer centerView;
    private ActionLayer rightView;

    public ThreeViewTransition(int duration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);
        centerView = new ActionLayer(duration, 1200, 2500, 1200, true);
        // The centre layer enters at speed zero with anchor (0, 1), and in init it receives the
        // outer layer's vertex data.
        centerView.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withAnchor(0.0f, 1.0f).build());
        centerView.setZView(0.0f);
        leftView = new ActionLayer(duration, 1200, 2500, 1200, true);
        leftView.setZView(0.0f);
        // Left and right use the same enter crop but start at X 1.0 and -1.0, mirroring each
        // other.
        leftView.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withCropTopLeft(0.01f, 1.0f)
                .withStartX(1.0f).withStartY(1.0f).build());
        // Only the left enter action gets this range call; the right one is built without it.
        leftView.getEnterAnimation().withRange(true, 1.0f, 1.0f);
        leftView.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 0.0f, 0.0f, 1.0f).build());

        // The right layer has the same stay length as the other layers, so it holds before
        // going out.
        rightView = new ActionLayer(duration, 1200, 2500, 1200, true);
        rightView.setZView(0.0f);
        rightView.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withCropTopLeft(0.01f, 1.0f)
                .withStartX(-1.0f).withStartY(1.0f).build());
        rightView.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 0.0f, 0.0f, 1.0f).build());
    }

    @Override
    public void drawLast() {
        // Calls the parent drawWiget directly, because this class's drawWiget override skips it.
        super.drawWiget();
        leftView.drawFrame();
        rightView.drawFrame();
    }

    @Override
    public void drawWiget() {
        centerView.drawFrame();
    }


    @Override
    public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        super.init(last, current, bitmaps, screenWidth, screenHeight);
        centerView.init(bitmaps.get(0), screenWidth, screenHeight);
        centerView.setVertex(pos);

        // side view placement and scale depend on portrait, square or landscape screen
        float sDelta = screenWidth < screenHeight ? 1.5f : (screenWidth == screenHeight ? 2.5f : 2.0f);
        // A 1080x1920 portrait screen gets sDelta 1.5, start 0.6 and end 0.75. A square screen
        // gets 2.5, 0.65 and 0.6, and a landscape screen gets 2.0, 0.75 and 0.55.
        float startLeft = screenWidth < screenHeight ? 0.6f : (screenWidth == screenHeight ? 0.65f : 0.75f);
        float endLeft = screenWidth < screenHeight ? 0.75f : (screenWidth == screenHeight ? 0.6f : 0.55f);
        leftView.init(bitmaps.get(1), screenWidth, screenHeight);
        // Scaling uses the side bitmap's own width and height, not the centre bitmap's.
        leftView.adjustScaling(screenWidth, screenHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), startLeft, endLeft, sDelta, sDelta);

        // The right layer keeps sDelta and the same end values but negates the start, for example
        // -0.6 in portrait.
        startLeft = screenWidth < screenHeight ? -0.6f : (screenWidth == screenHeight ? -0.65f : -0.75f);
        endLeft = screenWidth < screenHeight ? 0.75f : (screenWidth == screenHeight ? 0.6f : 0.55f);
        rightView.init(bitmaps.get(2), screenWidth, screenHeight);
        rightView.adjustScaling(screenWidth, screenHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), startLeft, endLeft, sDelta, sDelta);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        centerView.onDestroy();
        leftView.onDestroy();
        rightView.onDestroy();
    }
}
