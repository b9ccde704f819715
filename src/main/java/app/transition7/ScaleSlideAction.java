/*
 * Defines a transition whose layer enters with a bounds copy of (0,2,0,0) along TOP and leaves
 * with (0,0,-2,0) along LEFT plus a 1.1 top-left crop. A single child page repeats the same moves
 * without the crop. The child is built in the constructor, bound in init to the list's first
 * bitmap with the parent's pos as vertices, drawn by drawWiget and destroyed with the parent.
 */
package app.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class ScaleSlideAction extends ActionLayer {

    /**
     * 第一页
     */
    private ActionLayer firstPage;

    public ScaleSlideAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).
                withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));
        this.isNoZaxis = isNoZaxis;

        // Because the page is built in the constructor, init, drawWiget and onDestroy can rely on
        // firstPage being set.
        firstPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPage.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstPage.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPage.onDestroy();
    }

    @Override
    public void drawWiget() {
        firstPage.drawFrame();
    }


    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int screenWidth, int screenHeight) {
        super.init(bitmap, bitmap2, list, screenWidth, screenHeight);
        // Needs a list with at least one bitmap; an empty list makes List.get throw
        // IndexOutOfBoundsException.
        firstPage.init(list.get(0), screenWidth, screenHeight);
        firstPage.setVertex(pos);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
    }

}
