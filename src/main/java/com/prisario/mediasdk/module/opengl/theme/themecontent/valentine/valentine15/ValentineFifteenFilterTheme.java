/*
 * Sets up an animated layer whose enter, stay and exit motions share one speed chosen from the
 * output aspect, and draws three GIF filters fed from the media item's dynamic bitmaps. initWidget
 * builds the filters, init loads and places them (two through setPosition, one against the bottom
 * edge through setEdgePosition), drawWiget draws them each frame, and onDestroy releases the
 * parent layer before the filters.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import stay.StayAction;

public class ValentineFifteenFilterTheme extends ActionLayer {
    /**
     * Created in initWidget; init and drawWiget dereference all three, so initWidget must run
     * before either of them.
     */
    private GifFilter filterUpperLeft;
    private GifFilter filterBottom;
    private GifFilter filterLowerRight;

    public ValentineFifteenFilterTheme(int duration, int outputWidth, int outputHeight) {
        super(duration, 1200, 3000, 1200);
        // Portrait output (width less than height, e.g. 1080x1920) gets -2.5; landscape and square
        // output (1920x1080, 1080x1080) get -2.0. The same value drives the stay, enter and exit
        // animations and setZView.
        float speed = (outputWidth < outputHeight) ? -2.5f : -2.0f;
        stayAction = new StayAction(stayTime, false, 2f, 0.1f, 1.1f).setSpeed(speed);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withCrop(2.5f, 0f, 0f, 0f)
                .withSpeed(speed).withCropTopLeft(1.1f, 1.1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withCrop(0f, 0f, -2.5f, 0f)
                .withSpeed(speed).withCropTopLeft(1.1f, 1.1f));
        setZView(speed);
    }

    @Override
    public void drawWiget() {
        filterUpperLeft.draw();
        filterBottom.draw();
        filterLowerRight.draw();
    }

    @Override
    public void init(MediaItem item, int outputWidth, int outputHeight) {
        super.init(item, outputWidth, outputHeight);
        // Entries 0, 1 and 2 of the item's dynamic bitmaps go to the three filters in turn, so the
        // item needs at least three. Each filter gets its bitmaps before create and is positioned
        // after it.
        filterUpperLeft.setBitmaps(item.getDynamicMitmaps().get(0));
        filterUpperLeft.create();
        filterUpperLeft.setPosition(outputWidth, outputHeight, -0.6f, 0.8f, 2.0f);
        filterBottom.setBitmaps(item.getDynamicMitmaps().get(1));
        filterBottom.create();
        filterBottom.setEdgePosition(outputWidth, outputHeight, AnimateInfo.ORIENTATION.BOTTOM, 0.5f, 1.2f);
        filterLowerRight.setBitmaps(item.getDynamicMitmaps().get(2));
        filterLowerRight.create();
        filterLowerRight.setPosition(outputWidth, outputHeight, 0.6f, -0.8f, 2.0f);
    }

    @Override
    public void initWidget() {
        filterUpperLeft = new GifFilter();
        filterBottom = new GifFilter();
        filterLowerRight = new GifFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        filterUpperLeft.onDestroy();
        filterLowerRight.onDestroy();
        filterBottom.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        Matrix.translateM(finalMatrix, 0, 0f, -0.1f, 0f);
    }
}
