package util;

import app.util2.AppHolder;
import app.util2.IoUtils;
import app.util2.Logger;

/**
 * Reads GLSL shader sources kept as raw resources.
 */
public class TextureUtils {
    /**
     * The text of the raw resource; null when it cannot be read.
     */
    public static String readShader(int rawResId) {
        try {
            return IoUtils.readString(AppHolder.getInstance().getContext().getResources().openRawResource(rawResId));
        } catch (RuntimeException e) {
            Logger.error("TextureUtils", e);
            return null;
        }
    }
}
