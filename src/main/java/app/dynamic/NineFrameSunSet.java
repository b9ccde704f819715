/*
 * Nine-frame timings, plus one path set holding two resource entries, returned for every ratio
 * type.
 */
package app.dynamic;

import com.prisario.mediasdk.module.entity.RatioType;

public class NineFrameSunSet extends NineFrameSet {

    private static final String[][] PATHS = {{"/common9_sound_line_dynamic", "/common9_sun_dynamic"}};

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return PATHS;
    }
}
