package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import app.pag.transition.StaticThumbnailSource;

/**
 * The celebration5 theme's pretreatment: every clip gets its four frames, which its scenes
 * (CelebrationFiveFlyInScene, CelebrationFiveGridScene, ...) draw around the photo.
 */
public class CelebrationFivePretreatment extends StaticThumbnailSource {

    @Override
    protected String[][] getIdTable() {
        return new String[][]{{"/cd_five_theme_widget1", "/cd_five_theme_widget2", "/cd_five_theme_widget3", "/cd_five_theme_widget4"}};
    }
}
