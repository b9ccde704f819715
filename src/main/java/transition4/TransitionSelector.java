/*
 * Chooses one of five transitions by position modulo 5 and manages the single current action held
 * in the inherited currentAction field. The four-argument createAction builds from the passed view
 * size and stores the result as current. The two-argument form builds from the inherited width and
 * height, initialises the action with the media item and applies its filter, but does not store
 * it. setCurrentAction destroys any previous action before replacing it, and onDestroy and
 * drawLast act on whichever action is current.
 */
package transition4;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class TransitionSelector extends ThemeActionFactory {

  @Override
  public ThemeAction createAction(MediaItem mediaItem, int position, int viewWidth, int viewHeight) {
    // Cycles through the five transitions. For example, position 7 gives 7 % 5 = 2, which selects
    // PushFadeTransition. A negative position gives a negative remainder that matches no case.
    int index = position % 5;
    switch (index) {
      case 0:
        currentAction =
            new TripleSlideTransition((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
        break;
      case 1:
        currentAction = new LeftSlideTransition((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
        break;
      case 2:
        currentAction = new PushFadeTransition((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
        break;
      case 3:
        currentAction = new TopDropTransition((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
        break;
      case 4:
        currentAction = new ZoomSlideTransition((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
        break;
    }
    // When no case matches, the value returned is whatever currentAction already held. The
    // previous action is overwritten here without onDestroy.
    return currentAction;
  }

  @Override
  public void setCurrentAction(ThemeAction themeAction) {
    // Destroys the outgoing action first, so replacing one does not leave its layers allocated.
    if (this.currentAction != null) {
      currentAction.onDestroy();
    }
    this.currentAction = themeAction;
  }

  @Override
  public void prepare() {
  }

  @Override
  public ThemeAction createAction(MediaItem mediaItem, int index) {
    // Uses the inherited width and height rather than any view size argument.
    int index2 = index % 5;
    ThemeAction themeAction = null;
    switch (index2) {
      case 0:
        themeAction =
            new TripleSlideTransition((int) mediaItem.getDuration(), true, width, height);
        break;
      case 1:
        themeAction = new LeftSlideTransition((int) mediaItem.getDuration(), true, width, height);
        break;
      case 2:
        themeAction = new PushFadeTransition((int) mediaItem.getDuration(), true, width, height);
        break;
      case 3:
        themeAction = new TopDropTransition((int) mediaItem.getDuration(), true, width, height);
        break;
      case 4:
        themeAction = new ZoomSlideTransition((int) mediaItem.getDuration(), true, width, height);
        break;
    }
    // If index is negative, no case matches and themeAction is still null, so this call throws
    // NullPointerException.
    themeAction.init(mediaItem, width, height);
    // A filter is applied only when the media item carries one.
    if (mediaItem.getAfilter() != null) {
      themeAction.setFilter(mediaItem.getAfilter());
    }
    return themeAction;
  }

  @Override
  public ThemeAction getCurrentAction() {
    return this.currentAction;
  }

  @Override
  public void onDestroy() {
    // Null-checks before destroying, so calling this with no current action does nothing.
    ThemeAction themeAction = this.currentAction;
    if (themeAction != null) {
      themeAction.onDestroy();
    }
  }

  @Override
  public void drawLast() {
    // Requires a current action to exist, set through createAction or setCurrentAction.
    currentAction.drawLast();
  }
}
