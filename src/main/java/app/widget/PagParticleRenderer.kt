/*
 * Plays a PAG particle animation into an offscreen GL texture and draws that texture through a
 * filter. onSurfaceChanged has to run before any rendering: it stores the size, recreates the
 * texture, and builds a new PAGPlayer whose surface wraps that texture before attaching the
 * particle's PAG file. Assigning particle repeats the player setup at the current size.
 * renderFrame turns a frame number into looping progress, flushes the player into the texture and
 * draws it, and the listener callbacks forward to ThemeRenderDispatcher.
 */
package app.widget

import android.opengl.GLES20
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.MatrixUtils
import com.prisario.mediasdk.module.opengl.filter.BaseFilter
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle
import com.prisario.mediasdk.module.opengl.particle.PAGOneBgParticle
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus
import com.prisario.mediasdk.module.playControl.RenderListener
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher
import org.libpag.PAGPlayer
import org.libpag.PAGSurface

class PagParticleRenderer(
    private var width: Int,
    private var height: Int
) : RenderListener {

    private var pagPlayer: PAGPlayer? = null
    /**
     * Setting null keeps the current player. A non-null value replaces the player, lays the
     * particle out at offset 0,0 with the stored size, and then attaches and prepares its PAG
     * file.
     */
    var particle: PAGNoBgParticle? = null
        set(value) {
            field = value
            if (field == null) return
            pagPlayer?.release()
            initPlayer(width, height)
            value!!.onSurfaceChanged(0, 0, width, height, 0, 0)
            pagPlayer!!.setComposition(value.getPAGFile())
            value.pagFilePrepare()
        }
    private var textureIds = IntArray(1)
    private var framebufferIds = IntArray(1)
    private var drawFilter: FilterRenderer? = null
    private var durationSeconds: Long = 0L
    /**
     * Read only in initPlayer, so a change takes effect only when the player is rebuilt, either by
     * assigning particle or by onSurfaceChanged.
     */
    var mirrored = false

    private fun initPlayer(width: Int, height: Int) {
        pagPlayer = PAGPlayer()
        // The PAG surface renders into the texture id that is current at this moment, so that
        // texture must already exist.
        val surface: PAGSurface = PAGSurface.FromTexture(textureIds[0], width, height)
        pagPlayer!!.setSurface(surface)
        val renderer = BaseFilter().apply {
            create()
            if (mirrored) {
                matrix = MatrixUtils.rotate(matrix, 180f)
            }
        }
        renderer.setTextureId(textureIds[0])
        drawFilter = renderer
    }

    private fun rebuildFramebuffer(width: Int, height: Int) {
        releaseFramebuffer()
        GLES20.glGenFramebuffers(1, framebufferIds, 0)
        createTexture(width, height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    private fun releaseFramebuffer() {
        GLES20.glDeleteFramebuffers(1, framebufferIds, 0)
        GLES20.glDeleteTextures(1, textureIds, 0)
        // -1 marks the texture as released, and onDestroy checks it to skip a second delete.
        textureIds[0] = -1
    }

    private fun createTexture(width: Int, height: Int) {
        GLES20.glGenTextures(1, textureIds, 0)
        if (textureIds[0] == -1) {
            GLES20.glGenTextures(1, textureIds, 0)
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        // Allocates width by height RGBA storage with no initial pixels; the PAG player renders
        // into it on flush.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
    }

    override fun drawIndependentBg(frameIndex: Int) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, frameIndex)
    }

    override fun drawVideoFrame(frameIndex: Int) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, frameIndex)
    }

    override fun onSurfaceCreated() {
    }

    fun renderFrame(frame: Int, inputTex: Int = -1) {
        // Throws if particle is null, so particle must be set before any frame is rendered.
        durationSeconds = particle!!.getPAGFile().duration() / 1000

        particle?.let {
            val duration = it.getPAGFile().duration() / 1000
            durationSeconds = duration
            // the animation loops over its duration
            val progressVal = frame % duration * 1.0f / duration
            DebugUtils.trace()
            pagPlayer!!.setProgress(progressVal.toDouble())
            // The background texture is handed over before flush, so this frame's render uses it;
            // other particle types never receive inputTex.
            if (it is PAGOneBgParticle) {
                it.updateBgTeture(inputTex)
            }
            pagPlayer!!.flush()
            drawFilter!!.draw()
        }
    }

    /**
     * The player is released first, and the GL objects are deleted only if they are not already
     * released.
     */
    override fun onDestroy() {
        pagPlayer?.release()
        if (textureIds[0] == -1) return
        releaseFramebuffer()
    }

    override fun onDrawFrame() {
        ThemeRenderDispatcher.dispatchSurfaceCreated(this)
    }

    override fun onDrawFrame(frameIndex: Int) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, frameIndex)
    }

    override fun onDrawFrame(actionStatus: ActionStatus, frameIndex: Int) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, frameIndex)
    }

    override fun onSurfaceChanged(
        bgWidth: Int,
        bgHeight: Int,
        width: Int,
        height: Int,
        x: Int,
        y: Int
    ) {
        this.width = width
        this.height = height

        // This must run before initPlayer, because the new PAG surface wraps the new texture id at
        // the new size.
        rebuildFramebuffer(width, height)

        // 更新pag渲染
        pagPlayer?.release()
        pagPlayer = null
        initPlayer(width, height)

        particle?.let {
            it.onSurfaceChanged(bgWidth, bgHeight, width, height, x, y)
            pagPlayer!!.setComposition(it.getPAGFile())
            it.pagFilePrepare()
        }
    }

}
