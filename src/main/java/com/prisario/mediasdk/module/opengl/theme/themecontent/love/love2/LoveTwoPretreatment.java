package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import app.pag.transition.StaticThumbnailSource;

/**
 * The love2 theme's pretreatment: every clip gets the theme's two widgets (left, right), which
 * LoveFlipScene, LoveSpinScene and LoveTurnScene draw beside the photo.
 */
public class LoveTwoPretreatment extends StaticThumbnailSource {

    @Override
    protected String[][] getIdTable() {
        return new String[][]{{"/love_two_theme_widget1", "/love_two_theme_widget2"}};
    }
}
