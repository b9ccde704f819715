/*
 * Supplies one theme's action classes as a mutable list in a fixed order: a text action, padding,
 * another text action, then padding again. SinglePaddingAction appears twice, so the list holds a
 * duplicate.
 */
package theme.actions;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.SinglePaddingAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel19.Travel19TextAction1;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel19.Travel19TextAction3;

import java.util.List;

import kotlin.collections.CollectionsKt;

import theme.ThemeActionFactory;

public final class ThemeActionSet extends ThemeActionFactory.ActionProvider {

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        return CollectionsKt.mutableListOf(
                Travel19TextAction1.class,
                SinglePaddingAction.class,
                Travel19TextAction3.class,
                SinglePaddingAction.class
        );
    }
}
