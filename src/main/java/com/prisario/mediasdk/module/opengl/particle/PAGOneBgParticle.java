package com.prisario.mediasdk.module.opengl.particle;

import android.opengl.GLES20;

import org.libpag.PAGFile;
import org.libpag.PAGImage;

/**
 * A PAG particle effect with one background image layer: each frame the layer is filled with the
 * texture of the picture it is drawn over, so the effect works on the video itself.
 */
public class PAGOneBgParticle extends PAGNoBgParticle {

    /**
     * -1 means no background has been set yet.
     */
    private int bgTexture = -1;

    public PAGOneBgParticle() {
    }

    public PAGOneBgParticle(PAGFile pagFile) {
        super(pagFile);
    }

    public PAGOneBgParticle(boolean needMute, String path) {
        super(needMute, path);
    }

    /** Puts texture (the current frame) into the file's first image layer; -1 leaves it as it is. */
    public void updateBgTeture(int texture) {
        // Only a change of texture id replaces the image; new content under the same id is not set
        // again.
        if (texture == -1 || mPAGFile == null || texture == bgTexture) {
            return;
        }
        bgTexture = texture;
        // The image is sized to the output, which cropCenter() scales the file to cover.
        mPAGFile.replaceImage(0, PAGImage.FromTexture(texture, GLES20.GL_TEXTURE_2D, outputWidth, outputHeight));
    }

    @Override
    public void pagFilePrepare() {
        // The background layer fills the output, so the file is cropped to it rather than fitted.
        if (mPAGFile != null) {
            mPAGFile.setMatrix(cropCenter());
        }
    }
}
