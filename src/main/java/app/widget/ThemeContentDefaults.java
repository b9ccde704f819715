package app.widget;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

/**
 * The default bodies of ThemeContent, for implementers that call them explicitly.
 */
public final class ThemeContentDefaults {

    /**
     * No instances; each method takes the content it acts on.
     */
    private ThemeContentDefaults() {
    }

    /** Nothing is prepared ahead of a frame by default. */
    public static void onPrepareFrame(ThemeContent content, int index) {
    }

    /** Nothing is left to do after a frame by default. */
    public static void onFinishFrame(ThemeContent content, int frameTime) {
    }

    /** The status of the current action; STAY while there is none. */
    public static ActionStatus getActionStatus(ThemeContent content) {
        // A missing action and an action with a null status both give STAY, so callers never get
        // null.
        ThemeAction action = content.getThemeAction();
        ActionStatus status = action != null ? action.getStatus() : null;
        return status != null ? status : ActionStatus.STAY;
    }

    /** The theme's frame filters at frameTime: the pag filters drawn by onDrawFrame(int). */
    public static void drawFilters(ThemeContent content, int frameTime) {
        // onDrawFrame comes from RenderListener, which ThemeContent extends.
        content.onDrawFrame(frameTime);
    }
}
