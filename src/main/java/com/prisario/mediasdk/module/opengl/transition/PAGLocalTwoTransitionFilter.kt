package com.prisario.mediasdk.module.opengl.transition

import android.opengl.GLES20
import org.libpag.PAGImage

/**
 * A local PAG transition with two image layers: layer 0 shows the previous clip and layer 1 the
 * current one, so the file itself animates from one to the other.
 */
open class PAGLocalTwoTransitionFilter(transitionType: TransitionType) :
    PAGLocalTransitionFilter(transitionType) {

    override fun peldaNixDraw() {
        pagFile?.let {
            // Both images are replaced on every draw, before the frame is drawn, so the file shows
            // the current textures. Each is sized to the whole output.
            it.replaceImage(0, PAGImage.FromTexture(previewTextureId, GLES20.GL_TEXTURE_2D, wholeWidth, wholeHeight))
            it.replaceImage(1, PAGImage.FromTexture(textureId, GLES20.GL_TEXTURE_2D, wholeWidth, wholeHeight))
        }
        super.peldaNixDraw()
    }
}
