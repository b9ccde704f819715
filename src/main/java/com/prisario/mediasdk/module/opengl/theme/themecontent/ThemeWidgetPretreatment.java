package com.prisario.mediasdk.module.opengl.theme.themecontent;

import app.pag.transition.StaticThumbnailSource;

/**
 * The pretreatment of a theme drawn by a content class of its own: every clip gets the theme's
 * widgets (its art names), which the theme's scenes draw beside the photo.
 */
public class ThemeWidgetPretreatment extends StaticThumbnailSource {

    private final String[] names;

    /**
     * A caller that passes an array keeps sharing it; later changes to that array show here.
     */
    public ThemeWidgetPretreatment(String... names) {
        this.names = names;
    }

    @Override
    protected String[][] getIdTable() {
        // A single row holding every name; no names give one empty row.
        return new String[][]{names};
    }
}
