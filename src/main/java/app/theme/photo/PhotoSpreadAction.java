/*
 * Builds a four-photo scene as one ActionLayer that owns four child layers. The constructor fixes
 * each child's timing. For three of the children it also sets an enter animation that copies
 * bounds at zero speed. init then binds bitmaps and places each child with values picked by frame
 * shape (portrait, square or landscape), drawWiget draws the children in a fixed order, and
 * onDestroy releases them after the parent. init reads bitmaps at indices 0 to 2, so the list
 * needs at least three entries.
 */
package app.theme.photo;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class PhotoSpreadAction extends ActionLayer {

    private ActionLayer firstPhoto;
    private ActionLayer secondPhoto;
    private ActionLayer thirdPhoto;
    private ActionLayer fourthPhoto;
    public PhotoSpreadAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 0);
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);

        firstPhoto = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPhoto.setZView(0);
        // Gets totalTime - 1200 where its siblings get totalTime; its other arguments match the
        // third and fourth photos.
        secondPhoto = new ActionLayer(totalTime - 1200, 3000, 0, 1200, true);
        secondPhoto.setEnterAnimation(new ActionBuilder(3000).withVisible(true).withSpeed(0f).withBoundsCopy(1.0f, 0.0f, 0f, 0f).build());
        secondPhoto.setZView(0);
        thirdPhoto = new ActionLayer(totalTime, 3000, 0, 1200, true);
        thirdPhoto.setEnterAnimation(new ActionBuilder(3000).withSpeed(0f).withVisible(true).withBoundsCopy(-0.2f, 0.0f, 0f, 0f).build());
        thirdPhoto.setZView(0);
        fourthPhoto = new ActionLayer(totalTime, 3000, 0, 1200, true);
        fourthPhoto.setEnterAnimation(new ActionBuilder(3000).withSpeed(0f).withVisible(true).withBoundsCopy(-0.2f, 0.0f, 0f, 0f).build());
        fourthPhoto.setZView(0);
    }

    @Override
    public void drawWiget() {
        // Children are drawn first, fourth, second, third, not in field order, so reordering these
        // calls changes the order in which the layers are rendered.
        firstPhoto.drawFrame();
        fourthPhoto.drawFrame();
        secondPhoto.drawFrame();
        thirdPhoto.drawFrame();
    }

    @Override
    public void init(Bitmap transparent, Bitmap black, List<Bitmap> bitmaps, int iWidth, int iHeight) {
        super.init(transparent, black, bitmaps, iWidth, iHeight);

        firstPhoto.init(bitmaps.get(0), iWidth, iHeight);
        // Takes the parent's own vertex array pos as prepared by super.init, so super.init must
        // run first.
        firstPhoto.setVertex(pos);

        secondPhoto.init(bitmaps.get(1), iWidth, iHeight);
        // Square and landscape both get 5 here; for a 1080x1920 portrait frame ds is 4 and d2s is
        // -0.6, so adjustScaling receives (-0.4, -0.6, 4, 4).
        float ds = (iWidth < iHeight) ? 4 : ((iWidth == iHeight) ? 5 : 5);
        float d2s = (iWidth < iHeight) ? -0.6f : ((iWidth == iHeight) ? -0.5f : -0.5f);
        secondPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), -0.4f, d2s, ds, ds);

        ds = (iWidth < iHeight) ? 4 : ((iWidth == iHeight) ? 6 : 8);
        d2s = -0.4f;
        thirdPhoto.init(bitmaps.get(2), iWidth, iHeight);
        thirdPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), -0.7f,d2s, ds, ds);

        // For a 1920x1080 landscape frame this yields ds 10, d2s 0.7 and ty -0.55, and d2s is
        // passed as the first placement value, ahead of ty.
        ds = (iWidth < iHeight) ? 6 : ((iWidth == iHeight) ? 8 : 10);
        d2s = (iWidth <= iHeight) ? 0.6f : 0.7f;
        float ty = (iWidth < iHeight) ? -0.65f : ((iWidth == iHeight) ? -0.6f : -0.55f);
        fourthPhoto.init(bitmaps.get(2), iWidth, iHeight);
        fourthPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), d2s, ty, ds, ds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPhoto.onDestroy();
        secondPhoto.onDestroy();
        thirdPhoto.onDestroy();
        fourthPhoto.onDestroy();
    }
}
