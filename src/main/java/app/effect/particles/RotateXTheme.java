/*
 * Shows one image tile as a band near the top of the screen. The layer enters with a full X-axis
 * spin, rotates about X while it stays, and leaves with a half turn. initWidget creates the tile,
 * init sizes it for the screen's shape, and drawWiget only draws it, so initWidget must run before
 * the other two.
 */
package app.effect.particles;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class RotateXTheme extends ActionLayer
{

    private ActionLayer tile;

    public int width = 1200;

    public int height = 1200;

    public int duration = 1800;

    public RotateXTheme(int type, int w, int h)
    {
        super();
        // splitByRatio's index 0 becomes width, 1 duration and 2 height; the enter animation is
        // built from width and the out animation from height.
        int[] whd = splitByRatio(type);
        width = whd[0];
        duration = whd[1];
        height = whd[2];
        createThemeExample(type, width, duration, height);
        enterAnimation = new ActionBuilder(width).translate(2, -2f, 0, 0)
                .rotate(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        stayAction = new SpringAnimation(duration, AnimateInfo.STAY.ROTATE_X);
        outAnimation = new ActionBuilder(height).translate(
                0, 0, 0, 2).rotate(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();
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
        // Wider screens get a narrower band: portrait spans x -0.9 to 0.9, square -0.7 to 0.7, and
        // landscape -0.5 to 0.5 with the lower edge dropped from 0.8 to 0.75.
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
        // totalTime here is the field inherited from ActionLayer, because this class keeps its own
        // time in duration.
        tile = new ActionLayer(totalTime, width, duration,
                height, true);
        tile.setZView(0f);
        tile.setEnterAnimation(new ActionBuilder(width)
                .withVisible(true).withZView(0f)
                .translate(0, 1, 0, 0).build());
        // The tile's exit offset mirrors its entry offset, using 1 in the last slot instead of the
        // second.
        tile.setOutAnimation(new ActionBuilder(width)
                .withVisible(true).withZView(0f)
                .translate(0, 0, 0, 1).build());
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        tile.onDestroy();
    }

}
