package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import app.pag.transition.StaticThumbnailSource;

/**
 * The love4 theme's pretreatment: every clip gets its two widgets, which LoveDualPicAction,
 * LoveTwoPicAction and LoveFourCenterTop draw beside the photo.
 */
public class LoveFourPretreatment extends StaticThumbnailSource {

    @Override
    protected String[][] getIdTable() {
        return new String[][]{{"/love_four_theme_widget1", "/love_four_theme_widget2"}};
    }
}
