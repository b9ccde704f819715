/*
 * Supplies the theme action factory's provider hook with a fixed, ordered list of three action
 * classes, and returns the same list instance on every call.
 */
package briravik;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik7.BriraVik7Action0;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik7.BriraVik7Action1;
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik7.BriraVik7Action2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import theme.ThemeActionFactory.ActionProvider;

/**
 * 教师节动画
 */
public final class ActionClassProvider extends ActionProvider {

    /**
     * Built once per provider with Kotlin's mutableListOf and returned as is, so a caller that
     * edits the list changes what later calls see.
     */
    private final List<Class<? extends ThemeAction3>> actionClasses = CollectionsKt.mutableListOf(BriraVik7Action0.class,
                    BriraVik7Action1.class,
                    BriraVik7Action2.class);

    @Override
    public List<Class<? extends ThemeAction3>> getActionClasses() {
        return actionClasses;
    }
}
