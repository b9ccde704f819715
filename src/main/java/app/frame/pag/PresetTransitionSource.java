/*
 * Theme source with a single path group whose transitions are taken in turn from the shared preset
 * list.
 */
package app.frame.pag;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import app.pag.transition.BitmapThemeBase;

public final class PresetTransitionSource extends BitmapThemeBase {

  @Override
  public String[][] getPaths(RatioType ratioType) {
    return new String[][] {
        {
            "/gif"
        }
    };
  }

  @Override
  public TransitionFilter getTransition(int index) {
    TransitionPresets presets = TransitionPresets.instance;
    // Wraps the index around the preset types, so with 3 types index 4 maps to type 1; null is
    // returned if no preset instance exists.
    return presets != null ? TransitionFilters.createFilter(presets.getTypes()[index % presets.getTypes().length]) : null;
  }
}
