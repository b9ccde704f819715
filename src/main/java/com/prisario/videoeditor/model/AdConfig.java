/*
 * Holds a global ad switch that any code can read or change.
 */
package com.prisario.videoeditor.model;

public class AdConfig {
    public static boolean adsEnabled = true;

    public static boolean isEnabled() {
        return adsEnabled;
    }
}
