/*
 * Supplies the theme action factory with three action classes, BriraVik8Action0 through
 * BriraVik8Action2, by returning them from getActionClasses.
 */
package app.theme.briravik;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik8.BriraVik8Action0;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik8.BriraVik8Action1;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik8.BriraVik8Action2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import theme.ThemeActionFactory;

public final class BriraVikActions extends ThemeActionFactory.ActionProvider {
    /**
     * Built once per provider as a mutable Kotlin list in this order, and getActionClasses hands
     * back this same instance, so a change a caller makes to it shows in later calls.
     */
    private final List<Class<? extends ThemeAction3>> actionClasses = CollectionsKt.mutableListOf(new Class[]{
            BriraVik8Action0.class,
            BriraVik8Action1.class,
            BriraVik8Action2.class});

    @Override
    public List<Class<? extends ThemeAction3>> getActionClasses() {
        return actionClasses;
    }
}
