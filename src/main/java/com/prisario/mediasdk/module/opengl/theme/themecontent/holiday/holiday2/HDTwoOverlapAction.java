/*
 * Builds a holiday-two slide whose main picture has a StayAction and an enter animation built with
 * a top-left crop of 1.2, accompanied by two decoration layers. The constructor configures the
 * timing and enter animations of all three layers. init then gives the top widget the first
 * decoration bitmap and the bottom widget the second, and places each one by the video's aspect
 * ratio. drawWiget draws the top widget and then the bottom one, and onDestroy releases the main
 * layer before both widgets.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class HDTwoOverlapAction extends ActionLayer {
    private ActionLayer topWidget, bottomWidget;

    public HDTwoOverlapAction(int duration, boolean isNoZaxis, int videoWidth, int videoHeight) {
        // The main layer and topWidget both get 1200, 2500, 1200 as timing values, while
        // bottomWidget gets 0 as its middle value.
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).withSpeed(0.0f).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);

        topWidget = new ActionLayer(duration, 1200, 2500, 1200, true);
        topWidget.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0.0f, 1f, 0f, 0f).build());
        topWidget.setZView(0.0f);

        bottomWidget = new ActionLayer(duration, 1200, 0, 1200, true);
        bottomWidget.setZView(0.0f);
        bottomWidget.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
    }


    @Override
    public void drawWiget() {
        topWidget.drawFrame();
        bottomWidget.drawFrame();
    }

    @Override
    public void init(Bitmap sbm, Bitmap itb, List<Bitmap> barr, int videoWidth, int videoHeight) {
        super.init(sbm, itb, barr, videoWidth, videoHeight);
        // barr must hold at least two bitmaps: index 0 is the top decoration and index 1 the
        // bottom one.
        topWidget.init(barr.get(0), videoWidth, videoHeight);
        float[] barray;
        if (videoWidth < videoHeight) {
            // Four x,y pairs in the order left-top, left-bottom, right-top, right-bottom. Portrait
            // gives a band 1.6 wide from y 0.75 to 1, square a band 1.4 wide from 0.7 to 1, and
            // landscape a band 0.8 wide from 0.7 to 1, all centred on x = 0.
            barray = new float[]{
                    -0.8f, 1f,
                    -0.8f, 0.75f,
                    0.8f, 1f,
                    0.8f, 0.75f
            };
        } else if (videoWidth == videoHeight) {
            barray = new float[]{
                    -0.7f, 1f,
                    -0.7f, 0.7f,
                    0.7f, 1f,
                    0.7f, 0.7f
            };
        } else {
            barray = new float[]{
                    -0.4f, 1f,
                    -0.4f, 0.7f,
                    0.4f, 1f,
                    0.4f, 0.7f
            };
        }

        topWidget.setVertex(barray);

        bottomWidget.init(barr.get(1), videoWidth, videoHeight);

        if (videoWidth < videoHeight) {
            // A full-width band along the bottom edge: in portrait it reaches up to y -0.65 (0.35
            // tall), and in square and landscape up to -0.4 (0.6 tall).
            barray = new float[]{
                    -1.0f, -0.65f,
                    -1f, -1f,
                    1.0f, -0.65f,
                    1f, -1f
            };
        } else if (videoWidth == videoHeight) {
            barray = new float[]{
                    -1.0f, -0.4f,
                    -1f, -1f,
                    1.0f, -0.4f,
                    1f, -1f

            };
        } else {
            barray = new float[]{
                    -1.0f, -0.4f,
                    -1f, -1f,
                    1.0f, -0.4f,
                    1f, -1f
            };
        }

        bottomWidget.setVertex(barray);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topWidget.onDestroy();
        bottomWidget.onDestroy();
    }
}
