/*
 * Draws a watermark sticker whose animated content comes from a PAG file. The base watermark
 * filter draws first, then an owned PagFilter renders its next frame using a position matrix.
 * loadDoodleItem or applyPagFile builds that matrix from rotation, flipFlags and the sticker size
 * as they stand at that call. onSizeChanged sizes the PAG target to the sticker rather than the
 * view.
 */
package com.prisario.mediasdk.module.opengl.filter

import android.opengl.GLES20
import android.opengl.Matrix
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.mediasdk.common.utils.MatrixUtils
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.WaterMarkType
import org.libpag.PAGFile
import kotlin.math.sqrt
import kotlin.math.tan

class ImageStickerFilter(waterMarkType: WaterMarkType) : WaterMarkBaseFilter(waterMarkType) {

    private val pagFilter = PagFilter()

    override fun loadDoodleItem(doodleItem: DoodleItem): Boolean {

        //判断pagfile能否复用
        if(doodleItem.cachePagFile != null && doodleItem.cachePagFile.get() != null){
            applyPagFile(doodleItem.cachePagFile.get()!!)
        }else{
            applyPagFile(PAGFile.Load(doodleItem.path) ?: return false)
        }

        return true
    }

    override fun doDraw(vararg any: Any?) {
        super.doDraw(*any)
    }


    override fun draw() {

        super.draw()
        pagFilter.doDraw()

    }

    fun applyPagFile(file: PAGFile){


        pagFilter.setPagFile(file)

        val posMatrix: FloatArray

        // Rotations within 3 degrees with no flip skip the inscribed-rectangle math. r folds the
        // angle into 0..90: rotation 130 gives 90 - 40 = 50, and -200 gives |-20| = 20.
        if (Math.abs(rotation.toDouble()) > 3.0 || flipFlags != 0) {
            var r = Math.abs((rotation % 180).toInt())
            if (r > 90) {
                val diff = r - 90
                r = 90 - diff
            }

            posMatrix = MatrixUtils.flip(FilterRenderer.OM.copyOf(16), false, true)


            // Bit 1 of flipFlags mirrors horizontally and bit 2 vertically, by negating that scale
            // axis.
            val horizontalFlip = (flipFlags and 1) == 1
            val verticalFlip = (flipFlags and 2) == 2
            if (horizontalFlip || verticalFlip) {
                Matrix.scaleM(posMatrix, 0, if (horizontalFlip) -1f else 1f, if (verticalFlip) -1f else 1f, 1f)
            }
            //先把坐标原点移到贴纸左上角
            Matrix.translateM(posMatrix, 0, -0.5f, -0.5f, 0f)
            val transformMatrix = MatrixUtils.getOriginalMatrix()
            Matrix.translateM(posMatrix, 0, 0.5f, 0.5f, 0f)

            // The rotation sits between transformMatrix and its inverse, so it acts in the frame
            // that transformMatrix defines.
            Matrix.multiplyMM(posMatrix, 0, posMatrix, 0, transformMatrix, 0)
            Matrix.rotateM(posMatrix, 0, rotation.toFloat(), 0f, 0f, -1f)
            Matrix.invertM(transformMatrix, 0, transformMatrix, 0)
            Matrix.multiplyMM(posMatrix, 0, posMatrix, 0, transformMatrix, 0)

//计算斜放矩形的 长宽
            Matrix.translateM(posMatrix, 0, -0.5f, -0.5f, 0f)
            // For r = 30 and a 100 x 100 sticker: tan ≈ 0.577, heightWidth ≈ 63.4, widthWidth ≈
            // 36.6 and width = height ≈ 73.2. That is the rectangle which, turned 30 degrees,
            // spans the box, since 73.2 × (cos30 + sin30) ≈ 100.
            val tan = tan(Math.toRadians(r.toDouble()))
            val heightWidth = (stickerHeight - stickerWidth * tan) / (1 - tan * tan)
            val widthWidth = tan * heightWidth
            val heightHeight = stickerHeight - heightWidth
            val widthHeight = stickerWidth - widthWidth
            val width = sqrt(heightWidth * heightWidth + widthWidth * widthWidth)
            val height = sqrt(heightHeight * heightHeight + widthHeight * widthHeight)
            // The following translate, in scaled units, moves back by 0.5 of the unscaled size and
            // cancels the -0.5 shift, so the shrink stays centred.
            Matrix.scaleM(posMatrix, 0, (width / stickerWidth).toFloat(), (height / stickerHeight).toFloat(), 1f)
            Matrix.translateM(posMatrix, 0, (stickerWidth * 0.5f / width).toFloat(), (stickerHeight * 0.5f / height).toFloat(), 0f)
        } else {
            posMatrix = FilterRenderer.OM.copyOf(16)
            MatrixUtils.flip(posMatrix, false, true)
        }


        pagFilter.setMatrix(posMatrix)
    }

    override fun onCreate() {
        super.onCreate()

        pagFilter.create()
    }

    override fun onDestroy() {
        LogUtil.debug("ImageStickerFilter", "onDestroy")
        GLES20.glDeleteProgram(mProgram)
        pagFilter.onDestroy()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        pagFilter.onSizeChanged(stickerWidth, stickerHeight)
    }
}
