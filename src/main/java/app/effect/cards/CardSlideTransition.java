/*
 * Builds a three-card slide transition as an ActionLayer that owns three child ActionLayers, all
 * using the same 1200/2500/1200 timing triple that the superclass gets. The constructor sets up
 * each layer's enter and out animations. init must then run with at least three bitmaps in the
 * list before any drawing. drawWiget renders the children in a fixed order, and onDestroy releases
 * this layer and then each child.
 */
package app.effect.cards;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class CardSlideTransition extends ActionLayer {
    private ActionLayer firstCard, secondCard, thirdCard;

    public CardSlideTransition(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 3f, 0.1f, 1.0f);
        // The outer layer's enter and out movements mirror the first two cards, except that its
        // out movement also crops from the top-left corner by 1.1.
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));
        this.isNoZaxis = isNoZaxis;
        firstCard = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstCard.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstCard.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        secondCard = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondCard.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        secondCard.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        thirdCard = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // Unlike the other cards, the third card gets plain builder output instead of a
        // MoveAnimation, starting at x 0, y 1 with a thin top-left crop.
        thirdCard.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1.0f).withVisible(true).withStartY(1.0f).withStartX(0.0f).build());
        thirdCard.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0.0f).withVisible(true).build());
    }

    @Override
    public void drawWiget() {
        // The call order sets which card is painted last, so reordering these lines changes how
        // the cards stack.
        secondCard.drawFrame();
        firstCard.drawFrame();
        thirdCard.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // Indexes 0 to 2 are read without checks, so a list with fewer than three bitmaps throws
        // IndexOutOfBoundsException here or below.
        firstCard.init(list.get(0), width, height);
        firstCard.adjustScalingFixedX(width, height, list.get(0).getWidth(), list.get(0).getHeight(), AnimateInfo.ORIENTATION.TOP);
        secondCard.init(list.get(1), width, height);
        // The second card skips its own scaling and reuses this layer's pos vertices.
        secondCard.setVertex(this.pos);
        thirdCard.init(list.get(2), width, height);
        // The third card is fitted to half the output height, with BOTTOM orientation and a factor
        // of 1.2.
        thirdCard.adjustScaling(width, height / 2, list.get(2).getWidth(), list.get(2).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, 1.2f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.secondCard.onDestroy();
        this.firstCard.onDestroy();
        this.thirdCard.onDestroy();
    }
}
