/*
 * Blurs bitmaps with the RenderScript intrinsic blur. Each instance creates one RenderScript
 * context that every blur call shares, and release destroys it, after which the instance can no
 * longer blur. blurDownscaled shrinks the image, blurs the small copy and scales it back up, so
 * the same radius spreads over more of the picture for less work.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    private final RenderScript renderScript;

    public BlurHelper(Context context) {
        this.renderScript = RenderScript.create(context);
    }


    public Bitmap blur(Bitmap image, float blurRadius) {
        // A mutable input is blurred in place and returned; an immutable one is first copied so
        // the result can be written back.
        if(!image.isMutable()) {
            image = image.copy(image.getConfig(), true);
        }
        final Allocation input = Allocation.createFromBitmap(renderScript, image);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        // The U8_4 element means four 8-bit channels per pixel, as in ARGB_8888 bitmaps.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(blurRadius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(image);

        // Native buffers and the script are freed on each call; only the RenderScript context
        // outlives it.
        input.destroy();
        output.destroy();
        script.destroy();

        return image;
    }


    public Bitmap blurDownscaled(Bitmap image, float blurRadius, int downscaleRatio) {
        int width = image.getWidth();
        int height = image.getHeight();

        Matrix scaleDown = new Matrix();

        // With ratio 4, a 1000x600 image is blurred at 250x150 and then scaled back to 1000x600.
        scaleDown.postScale(1f / downscaleRatio, 1f / downscaleRatio);
        image = blur(Bitmap.createBitmap(image, 0, 0, width, height, scaleDown, false), blurRadius);

        scaleDown.reset();
        scaleDown.postScale(downscaleRatio, downscaleRatio);
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), scaleDown, false);

        return image;
    }

    /**
     * Call once when done; the shared context is destroyed here.
     */
    public void release()
    {
        renderScript.destroy();
    }
}
