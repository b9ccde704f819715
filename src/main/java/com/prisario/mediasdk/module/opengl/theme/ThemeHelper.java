package com.prisario.mediasdk.module.opengl.theme;

/**
 * The theme being played: the object the renderer built from the chosen ThemeEnum's manager class
 * (see MediaRenderer.setTheme), or null while no theme is set.
 */
public class ThemeHelper {

    /**
     * Static, so one theme is current for the whole process; a new set replaces it.
     */
    private static Object actionFactory;

    /** The current theme's manager object, or null. */
    public static Object getActionFactory() {
        return actionFactory;
    }

    public static void setActionFactory(Object factory) {
        actionFactory = factory;
    }
}
