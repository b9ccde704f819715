/*
 * Sets up a theme layer whose enter, stay and out phases share one setting: a 0.85 top-left crop
 * on both axes with the layer visible, so the framing never changes between phases. It adds no
 * inner layer and keeps the inherited drawing.
 */
package app.theme.transition4;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

public class BaseAction extends ActionLayer {

    public BaseAction(int duration, boolean noZAxis, int wallWidth, int wallHeight) {

        super(duration, 1200, 2500, 1200);


        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withVisible(true)
                .build();

        stayAction = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withVisible(true)
                .build();

        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withVisible(true)
                .build();

        this.isNoZaxis = noZAxis;
        this.setZView(0.0f);
    }
}
