package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import app.pag.transition.StaticThumbnailSource;

/**
 * The travel13 theme's pretreatment: every clip gets its four panels, which Travel13LeftTheme,
 * Travel13RightTheme and the travel actions lay out.
 */
public class TravelThirteenPretreatment extends StaticThumbnailSource {

    @Override
    protected String[][] getIdTable() {
        return new String[][]{{"/travel_thirteen_theme_widget1", "/travel_thirteen_theme_widget2",
                "/travel_thirteen_theme_widget3", "/travel_thirteen_theme_widget4"}};
    }
}
