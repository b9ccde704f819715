/*
 * Supplies the daily theme's six action slots and ties an optional color filter to the provider's
 * lifecycle. Each hook checks colorFilter for null, acts on the filter, then calls the superclass,
 * so the filter is created, resized, drawn and destroyed before the provider's own work at each
 * step. initFilter only sets the filter's color and does not call the superclass.
 */
package theme.daily;

import com.prisario.mediasdk.module.opengl.theme.action.BaseThemeAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.daily.daily1.LargerAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.daily.daily1.MoveLeftAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.daily.daily1.MoveLeftAction0;
import com.prisario.mediasdk.module.opengl.theme.themecontent.daily.daily1.SmallerAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.daily.daily1.SmallerAction0;

import java.util.List;

import theme.ThemeActionFactory;
import kotlin.collections.CollectionsKt;

public final class DailyThemeContent extends ThemeActionFactory.ActionProvider {
    @Override
    public void onSurfaceCreated() {
        if (this.colorFilter != null) {
            this.colorFilter.create();
        }
        super.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int textureWidth, int textureHeight) {
        if (this.colorFilter != null) {
            // Only width and height reach the filter; the x and y offset and the texture size go
            // to the superclass alone.
            this.colorFilter.onSizeChanged(width, height);
        }
        super.onSurfaceChanged(x, y, width, height, textureWidth, textureHeight);
    }

    @Override
    public void initFilter() {
        if (this.colorFilter != null) {
            // RGBA components in 0..1: black with alpha 1.
            this.colorFilter.setColor(new float[]{0.0f, 0.0f, 0.0f, 1.0f});
        }
    }

    @Override
    public List<Class<? extends BaseThemeAction>> getActionClasses() {
        // A raw Class array lets the entries fit the generic return type; MoveLeftAction fills
        // slots 2 and 3, so the six slots hold five distinct classes.
        Class[] actionClasses = new Class[6];
        actionClasses[0] = LargerAction.class;
        actionClasses[1] = MoveLeftAction0.class;
        actionClasses[2] = MoveLeftAction.class;
        actionClasses[3] = MoveLeftAction.class;
        actionClasses[4] = SmallerAction0.class;
        actionClasses[5] = SmallerAction.class;
        // A new mutable list is built on every call rather than shared.
        return CollectionsKt.mutableListOf(actionClasses);
    }

    @Override
    public void onDrawFrame() {
        if (this.colorFilter != null) {
            // Drawn before the superclass frame, so the provider's own drawing comes after the
            // color filter.
            this.colorFilter.draw();
        }
        super.onDrawFrame();
    }

    @Override
    public void onDestroy() {
        if (this.colorFilter != null) {
            // The filter is released before the superclass teardown.
            this.colorFilter.onDestroy();
        }
        super.onDestroy();
    }
}
