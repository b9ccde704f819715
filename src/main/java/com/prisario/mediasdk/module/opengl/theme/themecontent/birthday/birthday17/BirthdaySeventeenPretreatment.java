package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import app.pag.transition.StaticThumbnailSource;

/**
 * The birthday17 theme's pretreatment: every clip gets its three widgets, which its scenes
 * (BirthdayBurstTheme, BirthdayTrioCenter, ...) draw beside the photo.
 */
public class BirthdaySeventeenPretreatment extends StaticThumbnailSource {

    @Override
    protected String[][] getIdTable() {
        return new String[][]{{"/bd_seventeen_theme_widget1", "/bd_seventeen_theme_widget2", "/bd_seventeen_theme_widget3"}};
    }
}
