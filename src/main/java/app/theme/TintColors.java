/*
 * Maps the enabled flag to a colour: 0xDE000000 when enabled, opaque white 0xFFFFFFFF otherwise.
 */
package app.theme;

public class TintColors {
    public static int colorFor(boolean enabled) {
        return enabled ? 0xDE000000 : 0xFFFFFFFF;
    }
}
