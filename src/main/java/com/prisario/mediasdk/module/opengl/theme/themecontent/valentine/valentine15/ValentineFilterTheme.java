/*
 * Runs a layer that slides in, springs, and slides out on ValentineBaseAction timing (1200 ms
 * enter, at least 2000 ms stay, 1000 ms out, 1200 ms transition), with three frame-animated
 * overlays drawn over it. initWidget, called from the base constructor, creates the overlays; init
 * loads and places them; drawWiget draws them after the base widgets; onDestroy releases them.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

public class ValentineFilterTheme extends ValentineBaseAction {

    private GifFilter firstFilter;
    private GifFilter secondFilter;
    private GifFilter thirdFilter;

    public ValentineFilterTheme(int duration, int width, int height) {
        super(duration, 1200, 2000, 1000, 1200);
        // Portrait uses -2.5, square and landscape -2; the same value drives animation speed and z
        // view.
        float scale = width < height ? -2.5f : -2f;
        stayAction = new ActionBuilder(2000).withCropTopLeft(1.1f, 1f).withSpeed(scale).build();
        // stayDuration has already been computed by the base constructor when this line runs.
        statNextAction = new SpringAnimation(stayDuration, STAY.SPRING_Y, scale, true);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withCropTopLeft(1.1f,1.1f).withBoundsCopy(-2.5f,0,0,0).withSpeed(scale));
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0,0.2f,0,2.5f).withSpeed(scale).build();
        setZView(scale);
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        firstFilter.draw();
        secondFilter.draw();
        thirdFilter.draw();
    }

    @Override
    public void init(MediaItem item, int width, int height) {
        super.init(item, width, height);

        // The item must carry at least three dynamic bitmaps; the filters exist here because
        // initWidget ran in the base constructor.
        firstFilter.setFrames(item.getDynamicMitmaps().get(0));
        firstFilter.create();
        firstFilter.setLocation(width,height,-0.6f,0.8f,3.5f);

        secondFilter.setFrames(item.getDynamicMitmaps().get(1));
        secondFilter.create();
        secondFilter.setEdgeLocation(width,height, ORIENTATION.BOTTOM,0,2.4f);

        thirdFilter.setFrames(item.getDynamicMitmaps().get(2));
        thirdFilter.create();
        thirdFilter.setLocation(width, height,0.6f,-0.8f,3.5f);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        firstFilter = new GifFilter();
        secondFilter = new GifFilter();
        thirdFilter = new GifFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstFilter.onDestroy();
        secondFilter.onDestroy();
        thirdFilter.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // translateM multiplies on the right, so the 0.1 downward shift acts in model space,
        // before the animation and projection.
        Matrix.translateM(finalMatrix, 0, 0, -0.1f, 0);
    }
}
