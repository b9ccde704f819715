/*
 * Moves bitmaps into OpenGL ES 2.0 textures and reads text and bitmaps from packaged resources.
 * The createTexture, load and one-argument loadTexture entry points all route to
 * loadTexture(bitmap, usedTexId), which either allocates and configures a new texture or
 * overwrites an existing one in place. The four shader-reading names all route to readRawText. The
 * GL calls need a current GL context on the calling thread.
 */
package texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import config.AppConfig;

/**
 * Uploads bitmaps into GL textures and reads shader sources from raw resources.
 */
public class TextureUtils {

    /**
     * Returned for a null or recycled bitmap, and passed as usedTexId to ask for a fresh texture.
     */
    public static final int NO_TEXTURE = -1;

    /** A new texture holding the bitmap (linear filtering, clamped edges); -1 for no bitmap. */
    public static int createTexture(Bitmap bitmap) {
        return loadTexture(bitmap, NO_TEXTURE);
    }

    public static int loadTexture(Bitmap bitmap) {
        return loadTexture(bitmap, NO_TEXTURE);
    }

    public static int load(Bitmap bitmap) {
        return loadTexture(bitmap, NO_TEXTURE);
    }

    /**
     * Uploads the bitmap into usedTexId, or into a new texture when usedTexId is -1; returns the
     * texture id.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId) {
        if (bitmap == null || bitmap.isRecycled()) return NO_TEXTURE;
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // texImage2D allocates storage at the bitmap's own size, and that size is what later
            // in-place updates must fit inside.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            // The update branch writes with texSubImage2D at offset 0,0, so the bitmap must be no
            // larger than the texture already allocated for usedTexId. Either branch leaves the
            // returned texture bound.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = usedTexId;
        }
        return textures[0];
    }

    /** The text of a raw resource (a shader source). */
    public static String readRawText(int resId) {
        // Try-with-resources closes the stream. The content is copied in 4096-byte chunks and
        // decoded as UTF-8, and any IOException becomes an unchecked IllegalStateException naming
        // the resource id.
        try (InputStream in = AppConfig.getContext().getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read raw resource " + resId, e);
        }
    }

    public static String readShaderSource(int resId) {
        return readRawText(resId);
    }

    public static String loadShaderSource(int resId) {
        return readRawText(resId);
    }

    public static String readShader(int resId) {
        return readRawText(resId);
    }

    public static String loadFragmentShader(int resId) {
        return readRawText(resId);
    }

    /** A bitmap decoded from the app's assets; null when missing. */
    public static Bitmap loadAsset(Context context, String name) {
        // decodeStream also yields null when the asset exists but is not a decodable image.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
