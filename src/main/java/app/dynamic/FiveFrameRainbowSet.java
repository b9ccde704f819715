/*
 * Five segments of 2240 each, inherited, with one path set returned for every ratio type.
 */
package app.dynamic;

import com.prisario.mediasdk.module.entity.RatioType;

public class FiveFrameRainbowSet extends PagSequenceTemplate {

    private static final String[][] PATHS = {{"/common17_rainbow_dynamic"}};

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return PATHS;
    }

}
