/*
 * Supplies ThemeActionFactory with this theme's five classes in a fixed order. getThemeClasses
 * returns the same fixed-size list on every call, so callers cannot add or remove entries.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love7;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class LoveSevenThemeProvider extends ThemeActionFactory.ActionProvider {
    private static final List<Class<? extends BackgroundFilter>> themeClasses= Arrays.asList(
            LoveSevenThemeOne.class,
            LoveSevenThemeTwo.class,
            LoveSevenThemeThree.class,
            LoveSevenThemeFour.class,
            LoveSevenThemeFive.class);
    @Override
    public List<Class<? extends BackgroundFilter>> getThemeClasses() {
        return themeClasses;
    }
}
