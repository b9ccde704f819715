/*
 * Builds a holiday-two slide whose main picture uses its own StayAction while two decoration
 * layers accompany it. init passes the first decoration bitmap to topWidget together with
 * aspect-dependent values for adjustScaling. It places the second bitmap on bottomWidget as a
 * full-width band along the top edge of the frame. drawWiget draws topWidget and then
 * bottomWidget, and onDestroy releases the main layer and then both widgets.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class HDTwoSplitAction extends ActionLayer {
    private ActionLayer topWidget, bottomWidget;

    public HDTwoSplitAction(int duration, boolean isNoZaxis, int videoWidth, int videoHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);

        topWidget = new ActionLayer(duration, 1200, 2500, 1200, true);
        topWidget.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0.0f, -1.0f, 0f, 0f).build());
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
        topWidget.init(barr.get(0), videoWidth, videoHeight);
        // Portrait passes -0.9 and 1.5 to adjustScaling, while square and landscape pass -0.85 and
        // 2; the same factor is given for both axes.
        float itransy=  videoWidth<videoHeight?-0.9f:-0.85f;
        float factor=videoWidth<videoHeight?1.5f:2f;
        topWidget.adjustScaling(videoWidth,videoHeight,barr.get(0).getWidth(),barr.get(0).getHeight(),0,itransy,factor,factor);
        bottomWidget.init(barr.get(1), videoWidth, videoHeight);
        float[] barray;
        // Despite its name, bottomWidget is placed along the top edge, always spanning x -1 to 1:
        // portrait covers y 0.65 to 1, square 0.6 to 1, and landscape 0.3 to 1.
        if (videoWidth < videoHeight) {
            barray = new float[]{
                    -1.0f, 1f,
                    -1f, 0.65f,
                    1.0f, 1f,
                    1f, 0.65f
            };
        } else if (videoWidth == videoHeight) {
            barray = new float[]{
                    -1.0f, 1f,
                    -1f, 0.60f,
                    1.0f, 1f,
                    1f, 0.60f
            };
        } else {
            barray = new float[]{
                    -1.0f, 1f,
                    -1f, 0.3f,
                    1.0f, 1f,
                    1f, 0.3f
            };
        }
        // The same vertex array is also stored in the inherited pos field.
        pos=barray;
        bottomWidget.setVertex(barray);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topWidget.onDestroy();
        bottomWidget.onDestroy();
    }
}
