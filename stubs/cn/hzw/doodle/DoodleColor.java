/*
 * Replacement for the Doodle library (cn.hzw.doodle, JitPack only, not reachable here): a small
 * working copy of the members this app calls. A stroke colour: a plain colour, or a bitmap drawn
 * through a shader (mosaic, blur and pattern pens).
 */
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class DoodleColor {

    public enum Type {
        COLOR,
        BITMAP
    }

    private final Type type;
    private int color;
    private Bitmap bitmap;
    private Matrix matrix;
    private int level = 1;
    private Shader.TileMode tileX = Shader.TileMode.MIRROR;
    private Shader.TileMode tileY = Shader.TileMode.MIRROR;

    public DoodleColor(int color) {
        this.type = Type.COLOR;
        this.color = color;
    }

    public DoodleColor(Bitmap bitmap) {
        this(bitmap, null);
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix) {
        this(bitmap, matrix, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix, Shader.TileMode tileX, Shader.TileMode tileY) {
        this.type = Type.BITMAP;
        this.bitmap = bitmap;
        this.matrix = matrix;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public Type getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /** Sets the paint up to draw in this colour; bitmap colours map through their matrix. */
    public void config(Paint paint) {
        if (type == Type.COLOR) {
            paint.setShader(null);
            paint.setColor(color);
        } else {
            BitmapShader shader = new BitmapShader(bitmap, tileX, tileY);
            if (matrix != null) {
                shader.setLocalMatrix(matrix);
            }
            paint.setColor(0xFFFFFFFF);
            paint.setShader(shader);
        }
    }
}
