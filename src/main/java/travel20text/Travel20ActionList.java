/*
 * Supplies the theme factory with the classes Travel20TextAction0 to Travel20TextAction3, in that
 * order.
 */
package travel20text;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20.Travel20TextAction0;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20.Travel20TextAction1;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20.Travel20TextAction2;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20.Travel20TextAction3;

import java.util.List;

import kotlin.collections.CollectionsKt;

import theme.ThemeActionFactory;

/**
 * <p>
 * 特效动作列表
 */
public final class Travel20ActionList extends ThemeActionFactory.ActionProvider {

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        // Kotlin's mutableListOf copies a fresh array into a new mutable list on each call, so
        // callers can change the result without affecting later calls. The raw Class array makes
        // this an unchecked conversion.
        return CollectionsKt.mutableListOf(new Class[]{
                Travel20TextAction0.class,
                Travel20TextAction1.class,
                Travel20TextAction2.class,
                Travel20TextAction3.class
        });
    }
}
