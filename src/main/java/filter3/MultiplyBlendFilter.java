/*
 * Blends a drawable resource over the input image with a multiply-style shader, weighted by a
 * strength uniform. The constructor rasterises the drawable at the given alpha into a bitmap and
 * hands it to the overlay base as the second texture. The type value only selects the name
 * reported by getName.
 */
package filter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.resources2.ResourceIdTable;
import app.overlay.OverlayFilter;

public class MultiplyBlendFilter extends OverlayFilter {

    public MultiplyBlendFilter(Context context, int resourceId, int alpha, int type) {
        // Where both base and overlay are opaque, the alpha terms drop out and the blend is
        // overlayer * base plus a 0.12 * strength lift. mix then weighs that against the unchanged
        // base by strength, so strength 0 leaves the image as is and strength 1 shows only the
        // blended result.
        super(
                "precision mediump float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " uniform float strength;\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                        "          \n" +
                        "     gl_FragColor = mix(base,overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a)+0.12*strength,strength);\n" +
                        " }"
        );
        this.type = type;
        // The drawable is drawn at a fixed 300 by 400 size with the given alpha (0 to 255 in
        // Drawable.setAlpha). The resulting bitmap becomes the overlay texture, whatever the
        // output size.
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        drawable.setBounds(0, 0, 300, 400);
        drawable.setAlpha(alpha);
        Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bmp));
        setOverlayBitmap(bmp);
    }

    @Override
    public String getName() {
        // Checks type against the listed resource ids in order and returns the first match's name.
        // Any type not listed reports MultiplyBlend17.
        if (type == ResourceIdTable.resIdLowA0) {
            return "MultiplyBlend";
        } else if (type == ResourceIdTable.resIdLowK0) {
            return "MultiplyBlend1";
        } else if (type == ResourceIdTable.resIdLowL0) {
            return "MultiplyBlend2";
        } else if (type == ResourceIdTable.resIdLowM0) {
            return "MultiplyBlend3";
        } else if (type == ResourceIdTable.resIdLowN0) {
            return "MultiplyBlend4";
        } else if (type == ResourceIdTable.resIdLowO0) {
            return "MultiplyBlend5";
        } else if (type == ResourceIdTable.resIdLowP0) {
            return "MultiplyBlend6";
        } else if (type == ResourceIdTable.resIdLowQ0) {
            return "MultiplyBlend7";
        } else if (type == ResourceIdTable.resIdLowR0) {
            return "MultiplyBlend8";
        } else if (type == ResourceIdTable.resIdLowB0) {
            return "MultiplyBlend9";
        } else if (type == ResourceIdTable.resIdLowC0) {
            return "MultiplyBlend10";
        } else if (type == ResourceIdTable.resIdLowD0) {
            return "MultiplyBlend11";
        } else if (type == ResourceIdTable.resIdLowE0) {
            return "MultiplyBlend12";
        } else if (type == ResourceIdTable.resIdLowF0) {
            return "MultiplyBlend13";
        } else if (type == ResourceIdTable.resIdLowG0) {
            return "MultiplyBlend14";
        } else if (type == ResourceIdTable.resIdLowH0) {
            return "MultiplyBlend15";
        } else if (type == ResourceIdTable.resIdLowI0) {
            return "MultiplyBlend16";
        } else {
            return "MultiplyBlend17";
        }
    }


    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // Intensity is divided by 100 as a float, so 40 becomes a strength of 0.4.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
