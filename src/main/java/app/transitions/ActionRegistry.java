/*
 * Lists the five transition action classes that this package offers to ThemeActionFactory, and
 * returns the same list on every call.
 */
package app.transitions;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class ActionRegistry extends ThemeActionFactory.ActionProvider {
    /**
     * Arrays.asList gives a fixed-size list, so entries cannot be added or removed.
     */
    private static final List<Class<? extends BackgroundFilter>> actionClasses = Arrays.asList(
            SlideLeftRightAction.class,
            SlideRightLeftAction.class,
            SlideLeftRightAltAction.class,
            SlideRightLeftAltAction.class,
            SlideLeftRightSmallAction.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        return actionClasses;
    }
}
