package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7;

import app.pag.transition.StaticThumbnailSource;

/**
 * The valentine7 theme's pretreatment: every clip gets its two widgets, which
 * ValentineSevenAction, ValentineFlipAction and ValentineSpinAction draw over the photo.
 */
public class ValentineSevenPretreatment extends StaticThumbnailSource {

    @Override
    protected String[][] getIdTable() {
        return new String[][]{{"/vt_seven_theme_widget1", "/vt_seven_theme_widget2"}};
    }
}
