/*
 * Supplies the theme factory with a fixed, ordered set of five birthday theme classes.
 */
package app.birthday3;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import app.widget.ThemeActionFactory;

public class BirthdayTransitionList extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, and every call returns this same shared instance.
     */
    private static final List<Class<? extends BackgroundFilter>> transitionClasses = Arrays.asList(
            FirstBirthdayTheme.class,
            SecondBirthdayTheme.class,
            ThirdBirthdayTheme.class,
            FourthBirthdayTheme.class,
            BirthdayTheme.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getTransitionClasses() {
        return transitionClasses;
    }
}
