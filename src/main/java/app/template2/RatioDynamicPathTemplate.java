/*
 * Picks one dynamic path by the aspect ratio in AppConfig.ratioType and returns it as a single-row
 * path table.
 */
package app.template2;

import com.prisario.mediasdk.module.entity.RatioType;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

public final class RatioDynamicPathTemplate extends BitmapThemeBase {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        // Reads the ratio from the shared config at call time. Null is checked first because
        // switching on a null enum throws; both null and unlisted ratios get /11dynamic.
        final RatioType type = AppConfig.ratioType;
        if (type == null) {
            return new String[][]{
                    new String[]{"/11dynamic"},
            };
        }
        switch (type) {
            case _16_9:
                return new String[][]{
                        new String[]{"/169dynamic"},
                };
            case _3_4:
                return new String[][]{
                        new String[]{"/34dynamic"},
                };
            case _4_3:
                return new String[][]{
                        new String[]{"/43dynamic"},
                };
            case _9_16:
                return new String[][]{
                        new String[]{"/916dynamic"},
                };
            default:
                return new String[][]{
                        new String[]{"/11dynamic"},
                };
        }
    }
}
