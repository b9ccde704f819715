/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. Files load as compositions of a fixed size
 * and length, so the code that times and places them runs; it renders only a file that is a
 * picture (the material server's placeholders), stretched over the composition.
 */
package org.libpag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class PAGPlayer {

    private PAGSurface surface;
    private PAGComposition composition;
    private double progress;

    public void setSurface(PAGSurface surface) {
        this.surface = surface;
    }

    public PAGSurface getSurface() {
        return surface;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public double getProgress() {
        return progress;
    }

    /** Position in the composition, 0..1. */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public long duration() {
        return composition == null ? 0 : composition.duration();
    }

    /** Renders the current frame into the surface's texture: a picture file, placed by the composition's matrix. */
    public boolean flush() {
        if (surface == null || composition == null) return false;
        // Draws only a file that decodes as a picture; libpag renders the PAG composition itself.
        Bitmap art = composition instanceof PAGFile ? BitmapFactory.decodeFile(((PAGFile) composition).path()) : null;
        if (art != null && surface.width() > 0 && surface.height() > 0) {
            Bitmap frame = Bitmap.createBitmap(surface.width(), surface.height(), Bitmap.Config.ARGB_8888);
            Matrix place = new Matrix();
            place.setRectToRect(new RectF(0, 0, art.getWidth(), art.getHeight()),
                    new RectF(0, 0, composition.width(), composition.height()), Matrix.ScaleToFit.FILL);
            place.postConcat(composition.getTotalMatrix());
            new Canvas(frame).drawBitmap(art, place, new Paint(Paint.FILTER_BITMAP_FLAG));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, surface.textureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
        }
        return true;
    }

    public void release() {
        surface = null;
        composition = null;
    }
}
