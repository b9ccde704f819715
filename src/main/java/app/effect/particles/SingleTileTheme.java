/*
 * Shows one image tile as a band near the top of the screen. The layer enters spinning about X,
 * springs vertically while it stays, and leaves with a full turn about Y. initWidget must create
 * the tile before init places it and drawWiget draws it. The tile itself slides in by 1 and out by
 * -1.5 in the third translate slot.
 */
package app.effect.particles;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class SingleTileTheme extends ActionLayer
{
    private ActionLayer tile;
    public int width = 1200;

    public int height = 1200;

    public int duration = 1800;

    public SingleTileTheme(int type)
    {
        super();
        // splitByRatio's index 0 becomes width, 1 duration and 2 height; unlike the other
        // constructors, this one takes no size for the enter and out animations.
        int[] whd = splitByRatio(type);
        width = whd[0];
        duration = whd[1];
        height = whd[2];
        createThemeExample(type, width, duration, height);
        stayAction = new SpringAnimation(duration, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(width).translate(0, -2.5f, 0, 0)
                .rotate(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(height).translate(0, 0, -2.5f, 0)
                .rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
    }

    @Override
    public void drawWiget()
    {
        tile.drawFrame();
    }

    @Override
    public void init(Bitmap lb, Bitmap nb, List<Bitmap> tb, int screenWidth, int screenHeight)
    {
        super.init(lb, nb, tb, screenWidth, screenHeight);
        tile.init(tb.get(0), screenWidth, screenHeight);
        float[] vertices;
        // The band narrows as the screen widens: x from -0.9 to 0.9 in portrait, -0.7 to 0.7 when
        // square, and -0.5 to 0.5 in landscape, where the lower edge also drops from 0.8 to 0.75.
        if (screenWidth < screenHeight)
        {
            vertices = new float[]{-0.9f, 0.95f, -0.9f, 0.8f, 0.9f, 0.95f, 0.9f, 0.8f};
        } else if (screenWidth == screenHeight)
        {
            vertices = new float[]{-0.7f, 0.95f, -0.7f, 0.8f, 0.7f, 0.95f, 0.7f, 0.8f};
        } else
        {
            vertices = new float[]{-0.5f, 0.95f, -0.5f, 0.75f, 0.5f, 0.95f, 0.5f, 0.75f};
        }
        tile.setVertex(vertices);
    }

    @Override
    public void initWidget()
    {
        // totalTime here is inherited from ActionLayer, because this class keeps its own time in
        // duration.
        tile = new ActionLayer(totalTime, width,
                duration, height, true);
        tile.setZView(0f);
        tile.setEnterAnimation(new ActionBuilder(width)
                .withVisible(true).withZView(0f)
                .translate(0, 1, 0, 0).build());
        // The tile exits with -1.5 in the third translate slot, while the layer's own out
        // animation uses -2.5 in that slot.
        tile.setOutAnimation(
                new ActionBuilder(width).withVisible(true).withZView(0f)
                        .translate(0, 0, -1.5f, 0).build());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        tile.onDestroy();
    }
}
