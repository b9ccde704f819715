/*
 * Supplies the factory with the six Travel16 action classes, ordered 0 to 5.
 */
package app.theme.travel;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16.Travel16Action0;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16.Travel16Action1;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16.Travel16Action2;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16.Travel16Action3;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16.Travel16Action4;
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16.Travel16Action5;

import java.util.List;

import kotlin.collections.CollectionsKt;

import theme.ThemeActionFactory;

public final class TravelActionProvider extends ThemeActionFactory.ActionProvider {
    @Override
    public List<Class<? extends ThemeAction3>> getActionClasses() {
        // Kotlin's mutableListOf builds a new modifiable list on every call, so a caller may
        // change it without affecting later calls; list position follows the numeric suffix, from
        // Travel16Action0 to Travel16Action5.
        return CollectionsKt.mutableListOf(
                Travel16Action0.class,
                Travel16Action1.class,
                Travel16Action2.class,
                Travel16Action3.class,
                Travel16Action4.class,
                Travel16Action5.class
        );
    }
}
