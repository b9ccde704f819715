/*
 * Supplies the five layout presets to the theme action factory as a fixed list of classes in order
 * A to E.
 */
package app.theme.layout;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

/**
 * 五种拼图布局
 */
public class LayoutPresetRegistry extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries through
     * getActionClasses throws UnsupportedOperationException.
     */
    private static final List<Class<? extends BackgroundFilter>> animationClasses = Arrays.asList(
            LayoutPresetA.class,
            LayoutPresetB.class,
            LayoutPresetC.class,
            LayoutPresetD.class,
            LayoutPresetE.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        return animationClasses;
    }
}
