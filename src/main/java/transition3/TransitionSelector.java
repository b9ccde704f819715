/*
 * Cycles through five transitions by media index, keeps the most recently created one in the
 * inherited action field, and forwards destroy and drawLast to it.
 */
package transition3;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class TransitionSelector extends ThemeActionFactory {

  @Override
  public void onReset() {

  }

  @Override
  public ThemeAction createAction(MediaItem mediaItem, int index, int superSampleWidth,
                                  int superSampleHeight) {
    // The remainder picks the transition: index 7 gives 2, a TopSlideTransitionAction. A negative
    // index gives a negative remainder, no case matches, and the previous action is returned
    // unchanged.
    int animateIndex = index % 5;
    switch (animateIndex) {
      case 0:
        // Every transition gets the media duration cast to int and true for isNoZaxis.
        action = new SlideInTransitionAction((int) mediaItem.getDuration(), true, superSampleWidth,
                superSampleHeight);
        break;
      case 1:
        action = new FadeTransitionAction((int) mediaItem.getDuration(), true, superSampleWidth,
                superSampleHeight);
        break;
      case 2:
        action = new TopSlideTransitionAction((int) mediaItem.getDuration(), true, superSampleWidth,
                superSampleHeight);
        break;
      case 3:
        action = new PairedTransitionAction((int) mediaItem.getDuration(), true, superSampleWidth,
                superSampleHeight);
        break;
      case 4:
        action = new ShakeTransitionAction((int) mediaItem.getDuration(), true, superSampleWidth, superSampleHeight);

        break;
    }
    return action;
  }

  @Override
  public ThemeAction getCurrentAction() {
    return action;
  }

  @Override
  public void onDestroy() {
    if (action != null) {
      // Null is skipped, so this works even before any createAction call.
      action.onDestroy();
    }
  }

  @Override
  public void drawLast() {
    // Dereferences action without a check, so createAction must have run first.
    action.drawLast();
  }
}
