/*
 * Supplies a theme action factory with a fixed sequence of eight action classes, grouped into
 * adjacent pairs: Action0 twice, Action1 twice, Action0 twice again, then Action3 twice.
 */
package app.themes.briravik;

import theme.ThemeActionFactory;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0.BriraVik0Action0;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0.BriraVik0Action1;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0.BriraVik0Action3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BriraVikActions extends ThemeActionFactory.ActionProvider {

    /**
     * Repeated classes stay as separate entries, so the sequence has eight positions, in this
     * order.
     */
    private final List<Class<? extends ThemeAction3>> actionClasses = CollectionsKt.mutableListOf(new Class[]{
            BriraVik0Action0.class,
            BriraVik0Action0.class,
            BriraVik0Action1.class,
            BriraVik0Action1.class,
            BriraVik0Action0.class,
            BriraVik0Action0.class,
            BriraVik0Action3.class,
            BriraVik0Action3.class
    });

    @Override
    public List<Class<? extends ThemeAction3>> getActions() {
        // Returns the same mutable list on every call, so a change made by one caller shows up in
        // later calls.
        return actionClasses;
    }
}
