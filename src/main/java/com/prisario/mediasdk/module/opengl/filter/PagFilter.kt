/*
 * Plays a PAG animation into an offscreen RGBA texture and draws that texture through the base
 * filter. onCreate must run first to create the PAGPlayer. setPagFile wraps the file and derives
 * the per-frame step. onSizeChanged allocates the texture and puts a PAGSurface over it. Each
 * doDraw seeks, flushes the frame into the texture and calls draw().
 */
package com.prisario.mediasdk.module.opengl.filter

import android.opengl.GLES20
import config.AppConfig
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle
import org.libpag.PAGFile
import org.libpag.PAGPlayer
import org.libpag.PAGSurface

 open class PagFilter : BaseFilter() {

    protected  var duration: Long = 1L
        private set

    protected var player: PAGPlayer? = null
        private set

    private var step = 0.02
    var progress = 0.0
        private set

    var particle: PAGNoBgParticle? = null
        private set

    private val textureIds = IntArray(1)

    private val framebufferIds = IntArray(1)
    /**
     * PAG renders into the texture through PAGSurface.FromTexture, and this leaves the default
     * framebuffer bound.
     */
    private fun createFramebuffer(width: Int, height: Int) {
        releaseFramebuffer()
        //创建frame buffer的ID
        GLES20.glGenFramebuffers(1, framebufferIds, 0)
        //设置帧缓冲的纹理ID
        createTexture(width, height)
        //解绑
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    private fun  bindPlayerSurface(width: Int,height: Int){
        // 创建 PAGSurface
        val pagSurface: PAGSurface = PAGSurface.FromTexture(
            textureIds[0],
            width,
            height
        )
        //设置 PAG 动画显示内容
        player?.setSurface(pagSurface)
        player?.setComposition(particle?.pagFile)
        setTextureId(textureIds[0])

    }

    private fun releaseFramebuffer() {
        GLES20.glDeleteFramebuffers(1, framebufferIds, 0)
        GLES20.glDeleteTextures(1, textureIds, 0)
        // -1 marks the slot as empty, and createTexture regenerates a name if generation left that
        // mark.
        textureIds[0] = -1
    }

    private fun createTexture(width: Int, height: Int) {
        GLES20.glGenTextures(1, textureIds, 0)
        if (textureIds[0] == -1) {
            GLES20.glGenTextures(1, textureIds, 0)
        }

        // 我们可以从系统申请内存快
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        // 通过 api ， 可以把我们系统申请的 内存快  与  opengl申请的内存块关联起来
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            GLES20.GL_RGBA,
            width,
            height,
            0,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            null
        )
        // 设置参数s t 可以理解为 x y 坐标（纹理坐标），
        // 在二维图像 纹理 坐标给范围是 0~1 ，表示按照长宽比进行的一个百分比进行坐标换算
        // 如果 s t 超过 0~1 的坐标范围 = GLES20.GL_CLAMP_TO_EDGE 也就是会按照边缘颜色延伸显示
        // 通常 s t的值会大于等于0，应该不会小于0；

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        //设置 放大  缩小  滤镜。 线性
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
    }


    override fun doDraw(vararg any: Any?) {
        // With no arguments the filter advances by step. Otherwise the first argument must be a
        // Double progress, or the cast throws.
        if(any.isEmpty()){
            drawFrame()
        }else{
            seekTo(any[0] as Double)
        }
    }

    open fun drawFrame(){
        // With step 0.02, 0.98 becomes 1.0 and is kept, and the next call reaches 1.02, which
        // seekTo wraps to 0.
        progress += step
        seekTo(progress)
    }

    fun seekTo(value: Double){
        progress = value
        // The field wraps to 0 past 1, but the player still gets the raw value: seekTo(1.02)
        // stores 0.0 and sends 1.02.
        if(progress > 1){
            progress = 0.0
        }
        player?.progress = value
        // flush renders the new frame into the texture before draw() samples it.
        player!!.flush()

         draw()
    }

    override fun onCreate() {
        player = PAGPlayer()
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        releaseFramebuffer()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        createFramebuffer(width, height)
        // The composition comes from particle, so a file set after this reaches the player only at
        // the next size change.
        bindPlayerSurface(width,height)
        particle?.onSurfaceChanged(0, 0, width, height, width, height)
        particle?.pagFilePrepare()
        player!!.flush()

    }

    fun setPagFile(file: PAGFile?) {

        DebugUtils.check()
        this.particle = PAGNoBgParticle(file)



        val durationTemp = file!!.duration()
        // libpag reports duration in microseconds, so this holds milliseconds, and step is the
        // fraction of the animation covered by one FRAME_INTERVAL.
        duration = durationTemp / 1000
        progress = 0.0
        step = AppConfig.FRAME_INTERVAL / duration.toDouble()

    }

}
