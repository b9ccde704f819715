/*
 * Supplies the animated theme's action classes as a fixed list of five action types, returned as
 * the same list instance on every call.
 */
package theme.animate;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

/**
 * Describe: 动态主题内容
 */
public class ActionListThemeContent extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, and this declaration order is the order of the
     * returned list.
     */
    private static final List<Class<? extends BackgroundFilter>> actionClasses = Arrays.asList(
            CoordinateScaleAction.class,
            OverlayAction.class,
            FadeScaleAction.class,
            FadeScaleSimpleAction.class,
            CoordinateTopAction.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        return actionClasses;
    }
}
