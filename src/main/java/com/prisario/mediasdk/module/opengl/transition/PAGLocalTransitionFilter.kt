/*
 * Loads a transition PAG file from the app's assets. Before drawing, it applies the base class's
 * cropCenter matrix to the file.
 */
package com.prisario.mediasdk.module.opengl.transition

import android.graphics.Matrix
import core.AppContext
import org.libpag.PAGFile

/**
 * Note：来自本地的过渡边框
 */
open class PAGLocalTransitionFilter(transitionType: TransitionType) :
    PeldaNixFilter(transitionType) {
    init {
        transitionType.localPath?.let {
            // The file is opened through the AssetManager, so localPath must be a path inside the
            // assets, not a path on the filesystem.
            pagFile = PAGFile.Load(AppContext.getInstance().getContext().assets, transitionType.localPath)
        }
    }

    private fun peldanixMaxtrix(
        pagfile: PAGFile,
        width: Int,
        height: Int
    ): Matrix {
        val pagWidth = pagfile.width()
        val pagHeight = pagfile.height()
        val xscale = pagWidth / width.toFloat()
        val yscale = pagHeight / height.toFloat()
        val matrixs = Matrix()
        matrixs.postScale(xscale, yscale)
        return matrixs
    }

    override fun peldaNixPrepare() {
        val cropCenterMatrix: Matrix = cropCenter()
        // The !! throws when localPath was null at construction, because then no file was loaded.
        pagFile!!.setMatrix(cropCenterMatrix)
    }
}
