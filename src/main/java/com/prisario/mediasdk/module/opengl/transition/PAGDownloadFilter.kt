/*
 * Loads a transition PAG file from a file path. Before drawing, it scales the file to cover the
 * canvas while keeping its aspect ratio and centres it, so the overflowing edges are cropped.
 */
package com.prisario.mediasdk.module.opengl.transition

import android.graphics.Matrix
import org.libpag.PAGFile
import kotlin.math.max

/**
 * Note：来自文件的过渡边框
 * 目标是铺满画布 中心点对齐
 */
open class PAGDownloadFilter(transitionType: TransitionType) : PeldaNixFilter(transitionType) {
    init {
        // With a null localPath, pagFile stays unset and peldaNixPrepare does nothing.
        transitionType.localPath?.let {
            pagFile = PAGFile.Load(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun peldaNixPrepare() {
        pagFile?.let {
            val matrix = Matrix()
            val xscale = width.toFloat() / it.width()
            val yscale = height.toFloat() / it.height()
            var mtranslateX = 0
            var mtranslateY = 0
            // Example: a 1080x1920 canvas with a 1000x1000 file gives xscale 1.08 and yscale 1.92.
            // The larger yscale wins, the scaled width of 1920 overflows by 840, and the file is
            // shifted left by 420.
            if (yscale > xscale) {
                mtranslateX = (it.width() * yscale - width).toInt()
            } else {
                mtranslateY = (it.height() * xscale - height).toInt()
            }
            val scale = max(xscale, yscale)
            matrix.postScale(scale, scale)
            // The translation is applied after the scale, so it is in canvas pixels and splits the
            // overflow evenly on both sides.
            matrix.postTranslate(-mtranslateX / 2f, -mtranslateY / 2f)
            it.setMatrix(matrix);
        }
    }
}
