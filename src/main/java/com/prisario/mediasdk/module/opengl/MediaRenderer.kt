/*
 * Renders each frame of a sequence of media items through one offscreen OpenGL ES 2.0 framebuffer
 * and five textures of the drawing-area size, then draws the result to the screen with overlays.
 * onDrawFrame(status, currentMs) uses actionState and the clip's ActionStatus to choose
 * drawMainFrame or drawTransitionFrame. Each path copies the source texture into a framebuffer
 * texture, runs the optional FramebufferPipeline, and renders into texture 4, with an optional
 * border. drawOverlayFrame then adds doodles, the picture, the PAG particle, the particle drawer
 * and the listeners, and a theme action may be drawn last. onSurfaceChanged creates the textures
 * and rebinds the PAG surfaces to them, so it has to run before any frame is drawn, and
 * prepareMediaItem sets up each new clip.
 */
package com.prisario.mediasdk.module.opengl

import config.AppConfig
import core.AppContext
import config.BitmapConfigHolder
import texture.TextureUtils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.opengl.GLES20
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_RGBA
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDeleteFramebuffers
import android.opengl.GLES20.glDeleteTextures
import android.opengl.GLES20.glGenFramebuffers
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glViewport

import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.common.utils.FrameBufferUtils as FramebufferUtils
import com.prisario.mediasdk.common.utils.MatrixUtils
import com.prisario.mediasdk.module.entity.DoodleItem
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.MediaMatrix
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.filter.BaseFilter
import com.prisario.mediasdk.module.opengl.filter.DoodleFilter
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle
import com.prisario.mediasdk.module.opengl.particle.PAGOneBgParticle
import com.prisario.mediasdk.module.opengl.particle.ParticleDrawerManager
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction
import com.prisario.mediasdk.module.opengl.transition.PAGLocalTwoTransitionFilter
import com.prisario.mediasdk.module.opengl.transition.PeldaNixFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.mediasdk.module.playControl.RenderListener
import app.widget.ThemeContentBase
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.opengl.theme.ThemeHelper

import render.pipeline.FramebufferPipeline

import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.libpag.PAGPlayer
import org.libpag.PAGSurface

class MediaRenderer : RenderListener {

    /**
     * The TEXTURE_* values index textures; TEXTURE_MAIN (0) also indexes the single-entry
     * framebuffers array. STATE_* are the values of actionState, and the last two are the values
     * of renderStage.
     */
    companion object {
        private const val TEXTURE_MAIN = 0

        private const val TEXTURE_PAG = 1

        private const val TEXTURE_PAG_TRANSITION = 2

        private const val TEXTURE_PAG_PAG = 3

        private const val TEXTURE_OUTPUT = 4

        private const val STATE_IDLE = 0

        private const val STATE_INPUT = 1

        private const val STATE_TRANSITION = 2

        /**
         * When actionState holds this value, onDrawFrame draws baseFilter once and then restores
         * savedActionState.
         */
        private const val STATE_TRANSITION_END = -1

        private const val renderStateInput = 0

        private const val renderStageTransition = 1
    }

    /**
     * Renders the particle composition into texture 3 (see bindParticleSurface); pagFilter then
     * draws that texture over the picture.
     */
    private var bgPagPlayer: PAGPlayer? = null
    private var particle: PAGNoBgParticle? = null
    private var pagFilter: FilterRenderer? = null
    /**
     * Set by setActionState. onDrawFrame moves STATE_IDLE to STATE_INPUT, and moves
     * STATE_TRANSITION to STATE_INPUT once the status is no longer ENTER.
     */
    private var actionState = 0
    private var savedActionState = 0
    /**
     * The particle last given to setPagParticle. setGlobalParticles and setParticleDrawer compare
     * against it or fall back to it when they clear or replace particle.
     */
    private var pendingParticle: PAGNoBgParticle? = null
    /**
     * A nonzero offset, an ENTER status and a transition filter are all needed for onDrawFrame to
     * take the transition path, unless the status is AlWAY_TRAN.
     */
    private var transitionOffset = 0
    private var mediaItem //当前视频
            : MediaItem? = null
    private var transitionProgress = 0.0 // pag 转场 进度
    /**
     * The source texture set by setCurrentTextureId. Each draw path replaces it with the id of its
     * own framebuffer copy, so a new source frame appears only after this is set again.
     */
    private var currentTextureId = 0
    /**
     * The texture that drawOverlayFrame hands to the doodle filter; both draw paths leave it at
     * texture 4.
     */
    private var outputTextureId = 0
    /**
     * Clip start time in ms, set by prepareMediaItem; drawTransition measures progress from it and
     * moves it forward if the clock runs behind it.
     */
    private var transitionStart = 0L
    private var transitionDuration = 0L
    private var particleDuration = 0L
    private var renderStage = 0
    private var framebufferPipeline //滤镜
            : FramebufferPipeline? = null
    /**
     * The size of the drawing area (the width and height given to onSurfaceChanged), used for
     * every texture and viewport. wholeWidth and wholeHeight hold the full surface size.
     */
    private var surfaceWidth = 0
    private var onTransitionFrame: ((currentMs: Int) -> Unit)? = null
    private var surfaceHeight = 0
    private var onParticleFrame: ((currentMs: Int) -> Unit)? = null
    private var wholeWidth = 0
    private var wholeHeight = 0
    /**
     * Offset of the drawing area on screen. It is applied only to the final on-screen draws, and
     * only when fullViewport is false.
     */
    private var viewportX = 0
    private var viewportY = 0
    private var fullViewport = false
    private var mediaMatrix: MediaMatrix? = null //水平、垂直镜像
    private var particleDrawer: ParticleDrawerManager? =
        null //GlobalParticles转场特效、纹理特效
    private var borderFilter: BackgroundFilter? = null
    private var transitionFilter: TransitionFilter? =
        null //转场、PeldaNixFilter
    private var transitionType: TransitionType? = null //转场
    private var transitionPagFilter: FilterRenderer? = null
    private var transitionPagPlayer: PAGPlayer? = null //pag 转场
    private val defaultId = 1
    private var globalParticles: GlobalParticles = GlobalParticles.NONE
    private var innerBorder: InnerBorder = InnerBorder.NONE
    var themeContent: ThemeContentBase? = null //主题: MediaConfig's ThemeEnum's manager class
        private set
    private var themeReady = false
    /**
     * One framebuffer object serves every offscreen pass by attaching a different texture from
     * textures each time.
     */
    private val framebuffers = IntArray(1)
    private val textureCount = 5
    /**
     * releaseTextures sets every slot to -1; createTextures fills the slots again at the current
     * drawing-area size.
     */
    private val textures =
        IntArray(5) //5  纹理 【0】主纹理、【1】转场输入纹理、【2】pag 转场纹理、【3】特效纹理、【4】主纹理不做转场输出
    private val job: Job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Default)
    private val doodleFilter = DoodleFilter()
    private val baseFilter: FilterRenderer = BaseFilter()
    private val originalMatrix = MatrixUtils.getOriginalMatrix()
    /**
     * A copy, so flipping it in init leaves originalMatrix unchanged; the other two flipped
     * matrices start from fresh matrices.
     */
    private val flipXMatrix = originalMatrix.copyOf()
    private val flipYMatrix = MatrixUtils.getOriginalMatrix()
    private val flipXYMatrix = MatrixUtils.getOriginalMatrix()

    private val transitionTypes = listOf(
        TransitionType.MOVE_PUSH_B, TransitionType.MOVE_PUSH_T, TransitionType.MOVE_PUSH_L,
        TransitionType.MOVE_PUSH_R, TransitionType.SHADE_BAR_CROSS,
        TransitionType.SHADE_BAR_CROSS_Y,
        TransitionType.SHADE_FOUR_CORNER, TransitionType.WHOLE_ZOOM, TransitionType.HAHA_MIRROR,
        TransitionType.SHAKE, TransitionType.SQUARE_3D,
        TransitionType.THUMB_MOVE, TransitionType.ROTATE_AXIS_Y
    )

    /**
     * After init, the three matrices mirror the picture on X, on Y, and on both axes.
     */
    init {
        MatrixUtils.flip(flipXMatrix, true, false)
        MatrixUtils.flip(flipYMatrix, false, true)
        MatrixUtils.flip(flipXYMatrix, true, true)
    }

    /**
     * 水印及氛围特效绘制
     */
    private fun drawOverlayFrame(currentMs: Int) {
        //涂鸦、贴纸
        doodleFilter.setTextureId(outputTextureId)
        // Runs the doodle filter on outputTextureId at this time, draws its output to the screen
        // framebuffer at the drawing-area offset with the identity matrix, then adds the particle
        // layers. A video item's crop texture, if set, replaces baseFilter's texture coordinates.
        doodleFilter.updateTime(currentMs)
        //绘制视频
        baseFilter.setTextureId(doodleFilter.getOutputTexture())
        val x = if (fullViewport) 0 else viewportX
        val y = if (fullViewport) 0 else viewportY
        glViewport(x, y, surfaceWidth, surfaceHeight)
        baseFilter.setMatrix(originalMatrix) //原始矩阵
        if (mediaItem == null || mediaItem is VideoMediaItem) {
            if (((mediaItem as? VideoMediaItem)?.cropTexture) != null)
                baseFilter.setTexturVertex((mediaItem as VideoMediaItem).cropTexture)
        }
        baseFilter.draw()
        //特效、氛围
        if (particle?.pagFile != null) {
            // PAG durations are in microseconds, so this gives ms. The particle loops: a 3000 ms
            // composition at currentMs 4500 gives (4500 % 3000) / 3000 = 0.5.
            val duration = particle!!.pagFile.duration() / 1000
            particleDuration = duration
            val index = (currentMs % duration) * 1.0f / duration
            bgPagPlayer?.setProgress(index.toDouble())
            // A one-background particle gets a fresh copy of the current picture:
            // renderBackgroundTexture redraws baseFilter's texture (the doodle output) into
            // texture 4.
            if (particle == null || particle is PAGOneBgParticle) (particle as? PAGOneBgParticle)?.updateBgTeture(
                renderBackgroundTexture()
            )
            val particleX = if (fullViewport) 0 else viewportX
            val particleY = if (fullViewport) 0 else viewportY
            glViewport(particleX, particleY, surfaceWidth, surfaceHeight)
            // Renders the composition at the progress set above into texture 3, which pagFilter
            // draws next.
            bgPagPlayer?.flush()//重新渲染
            // The particle's frame is blended over the picture: its clear parts leave the picture.
            GLES20.glEnable(GLES20.GL_BLEND)
            // A source factor of GL_ONE treats the PAG output as having its colours already
            // multiplied by alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            pagFilter?.draw()
            GLES20.glDisable(GLES20.GL_BLEND)
        }

        // The particle drawer is drawn after the PAG particle, flipped on Y, and the particle
        // listener runs last.
        particleDrawer?.let {
            it.setMatrix(flipYMatrix)
            it.onDrawFrame()
        }
        if (onParticleFrame == null) {
            return
        }

        onParticleFrame?.invoke(currentMs)
    }

    /**
     * 绘制转场动画
     */
    private fun drawTransitionFrame(currentMs: Int) {
        // Copies the current texture into texture 1 (flipped on Y, or on X and Y when mirrored)
        // and filters it. The transition filter then blends texture 0, the frame saved by
        // prepareMediaItem, with this result into texture 4 before the overlays are drawn.
        renderStage = renderStageTransition
        //绘制当前纹理到纹理1
        transitionFilter?.setPreviewTextureId(textures[TEXTURE_MAIN])
        baseFilter.setTextureId(currentTextureId)
        baseFilter.setMatrix(flipYMatrix)
        if (mediaMatrix?.isMirror == true) {
            baseFilter.setMatrix(flipXYMatrix)
        }
        // 添加滤镜、转场特效
        FramebufferUtils.attach(framebuffers[TEXTURE_MAIN], textures[TEXTURE_PAG])
        glViewport(0, 0, surfaceWidth, surfaceHeight)
        baseFilter.draw()
        FramebufferUtils.detach()
        currentTextureId = textures[TEXTURE_PAG]
        val pipeline = framebufferPipeline
        // With no adjust filters, the transition takes the copy in texture 1 directly; otherwise
        // it takes the pipeline's output.
        if (pipeline != null && !ArrayUtils.isEmpty(pipeline.filters)) {
            pipeline.renderChain(currentTextureId)
            transitionFilter?.setTextureId(pipeline.outputTexture)
        } else {
            transitionFilter?.setTextureId(currentTextureId)
        }

        //绘制转场特效 to Texture 4
        FramebufferUtils.attach(framebuffers[TEXTURE_MAIN], textures[TEXTURE_OUTPUT])
        glViewport(0, 0, surfaceWidth, surfaceHeight)
        drawTransition(currentMs)
        onTransitionFrame?.invoke(currentMs)
        // A border is drawn into texture 4 only when innerBorder is not NONE and its kind is not
        // 0.
        if (innerBorder == InnerBorder.NONE || innerBorder.kind == 0) {
            FramebufferUtils.detach()
        } else {
            borderFilter?.draw()
            FramebufferUtils.detach()
        }
        outputTextureId = textures[TEXTURE_OUTPUT]
        //绘制 水印
        drawOverlayFrame(currentMs)
    }

    /**
     * 创建 5 个纹理
     */
    private fun createTextures(width: Int, height: Int) {
        // Allocates storage for all five textures with no pixel data, as RGBA bytes at width ×
        // height, with edge clamping and linear filtering so they can be framebuffer targets and
        // be sampled.
        glGenTextures(textureCount, textures, 0)
        if (textures[0] == -1) {
            glGenTextures(textureCount, textures, 0)
        }
        for (i in 0 until textureCount) {
            val texture = textures[i]
            glBindTexture(GL_TEXTURE_2D, texture)
            GLES20.glTexImage2D(
                GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null
            )
            GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        }
    }

    /**
     * 创建边框滤镜
     */
    private fun createBorderFilter() {
        // Builds a fresh border filter; each size change it reports rebuilds the border bitmap at
        // that size.
        borderFilter = BackgroundFilter()
        borderFilter?.create()
        borderFilter?.setOnSizeChangedListener { w, h ->
            updateBorderBitmap(w, h)
        }
    }

    /**
     * 绘制边框Bitmap
     */
    private fun updateBorderBitmap(width: Int, height: Int) {
        // A zero or negative size does nothing. NONE gives a fully transparent bitmap. Kind 0
        // loads an asset from the path after dropping its first 22 characters. Any other kind
        // decodes the path as a file. If no bitmap is produced, the filter's texture is left
        // unchanged.
        if (width > 0 && height > 0) {
            var bitmap: Bitmap?
            if (InnerBorder.NONE == innerBorder) {
                bitmap = Bitmap.createBitmap(width, height, BitmapConfigHolder.Default.config())
                Canvas(bitmap).drawColor(0)
            } else if (innerBorder.kind == 0) {
                val path = innerBorder.path(AppConfig.ratioType, surfaceWidth, surfaceHeight)
                val context = AppContext.getInstance().getContext()
                bitmap = TextureUtils.loadAsset(
                    context, path.substring(22, path.length)
                )
            } else {
                bitmap = BitmapFactory.decodeFile(
                    innerBorder.path(
                        AppConfig.ratioType, surfaceWidth, surfaceHeight
                    )
                )
            }
            bitmap?.let { borderFilter?.initTexture(it) }
        }
    }

    /**
     * 绑定PAGPlayer的Surface到纹理3
     */
    private fun bindParticleSurface(w: Int, h: Int) {
        // Points the particle player at texture 3, so each flush renders into it, and sizes and
        // prepares the particle for w × h.
        bgPagPlayer?.setSurface(PAGSurface.FromTexture(textures[TEXTURE_PAG_PAG], w, h))
        pagFilter?.setTextureId(textures[TEXTURE_PAG_PAG])
        particle?.onSurfaceChanged(0, 0, w, h, 0, 0)
        particle?.pagFilePrepare()
    }

    /**
     * 绑定PAGTransitionPlayer的Surface到纹理2
     */
    private fun bindTransitionSurface(w: Int, h: Int) {
        // Points the PAG transition player at texture 2, which transitionPagFilter draws in
        // drawTransition.
        transitionPagPlayer?.setSurface(
            PAGSurface.FromTexture(
                textures[TEXTURE_PAG_TRANSITION], w, h
            )
        )
        transitionPagFilter?.setTextureId(textures[TEXTURE_PAG_TRANSITION])
    }

    /**
     * 初始化PAGPlayer 氛围特效player
     */
    private fun initPagPlayer(w: Int, h: Int): Boolean {
        // Returns true only when it has just created the player, and in that case it also binds
        // the composition and surface. On false, callers must set the composition and rebind
        // themselves. particle must be non-null here.
        return if (bgPagPlayer == null) {
            bgPagPlayer = PAGPlayer()
            pagFilter?.onDestroy()
            pagFilter = BaseFilter()
            pagFilter!!.create()
            bgPagPlayer!!.setComposition(particle!!.pagFile)
            bindParticleSurface(w, h)
            true
        } else {
            false
        }
    }

    /**
     * 初始化 pag 转场 player
     */
    private fun initTransitionPlayer(w: Int, h: Int): Boolean {
        // Creates the transition player and its filter only once, then binds it to texture 2.
        // Returns false when a player already exists.
        return if (transitionPagPlayer == null) {
            transitionPagPlayer = PAGPlayer()
            transitionPagFilter = BaseFilter()
            transitionPagFilter!!.create()
            bindTransitionSurface(w, h)
            true
        } else {
            false
        }
    }

    /**
     * 创建一个fbo 5个纹理
     */
    private fun setupFramebuffers(width: Int, height: Int) {
        // Deletes the old framebuffer and textures first, so a resize recreates them at the new
        // size, then binds the default framebuffer so later draws go to the screen.
        releaseTextures()
        glGenFramebuffers(1, framebuffers, 0)
        createTextures(width, height)
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
    }

    /**
     * 释放FBO纹理
     */
    private fun releaseTextures() {
        // The -1 marker shows that the slots hold no live textures.
        glDeleteFramebuffers(1, framebuffers, 0)
        glDeleteTextures(textureCount, textures, 0)
        for (i in 0 until textureCount) {
            textures[i] = -1
        }
    }

    /**
     * 绘制不带转场的帧
     */
    private fun drawMainFrame(currentMs: Int) {
        // The first pass copies the source into texture 0, flipped on Y, and the pipeline may
        // filter it. The second pass draws that result into texture 4 and reuses flipYMatrix
        // unless the item is mirrored.
        renderStage = renderStateInput
        baseFilter.setMatrix(flipYMatrix)
        FramebufferUtils.attach(framebuffers[TEXTURE_MAIN], textures[TEXTURE_MAIN])
        baseFilter.setTextureId(currentTextureId)
        glViewport(0, 0, surfaceWidth, surfaceHeight)
        baseFilter.draw()
        FramebufferUtils.detach()
        currentTextureId = textures[TEXTURE_MAIN]
        // With no adjust filters, the copy in texture 0 is the output.
        outputTextureId = currentTextureId
        val pipeline = framebufferPipeline
        if (pipeline != null && !ArrayUtils.isEmpty(pipeline.filters)) {
            pipeline.renderChain(currentTextureId)
            outputTextureId = pipeline.outputTexture
        }

        // 绘制到纹理4
        baseFilter.setTextureId(outputTextureId)
        FramebufferUtils.attach(framebuffers[TEXTURE_MAIN], textures[TEXTURE_OUTPUT])
        if (mediaMatrix?.isMirror == true) {
            baseFilter.setMatrix(flipXYMatrix)
        }
        glViewport(0, 0, surfaceWidth, surfaceHeight)
        baseFilter.draw()
        onTransitionFrame?.invoke(currentMs)
        if (innerBorder == InnerBorder.NONE || innerBorder.kind == 0) {
            FramebufferUtils.detach()
        } else {
            borderFilter?.draw()
            FramebufferUtils.detach()
        }
        outputTextureId = textures[TEXTURE_OUTPUT]
        drawOverlayFrame(currentMs)
    }

    /**
     * PAG渲染的背景纹理
     */
    fun renderBackgroundTexture(): Int {
        //绘制BG纹理到纹理4
        FramebufferUtils.attach(framebuffers[TEXTURE_MAIN], textures[TEXTURE_OUTPUT])
        // Draws whatever texture baseFilter currently holds into texture 4, flipped on Y, and
        // returns texture 4's id.
        glViewport(0, 0, surfaceWidth, surfaceHeight)
        baseFilter.setMatrix(flipYMatrix)
        baseFilter.draw()
        FramebufferUtils.detach()
        return textures[TEXTURE_OUTPUT]
    }


    /**
     * Frees the filters, the players and the textures, and sets the players to null so
     * initPagPlayer and initTransitionPlayer can build them again. Unlike onDestroy, it leaves the
     * doodle, border and theme objects alive and the coroutine job active.
     */
    fun releaseResources() {
        particleDrawer?.onDestroy()
        baseFilter.onDestroy()
        transitionPagFilter?.onDestroy()
        transitionFilter?.onDestroy()
        bgPagPlayer?.release()
        bgPagPlayer = null
        transitionPagPlayer?.release()
        transitionPagPlayer = null
        releaseTextures()
    }

    fun setFullViewport(fullViewport: Boolean) {
        this.fullViewport = fullViewport
    }

    fun resetTransitionOffset() {
        transitionOffset = 0
    }

    fun setDoodles(doodles: List<DoodleItem>?, isEncode: Boolean) {
        DebugUtils.logger.log()
        doodleFilter.setDoodles(doodles, isEncode)
    }

    /**
     * A null border is ignored. The bitmap is not rebuilt here, unlike in updateInnerBorder.
     */
    fun setInnerBorder(innerBorder: InnerBorder?) {
        if (innerBorder != null) {
            this.innerBorder = innerBorder
        }
    }

    /**
     * Recycles the old border bitmap, then replaces the filter and sizes the new one to the
     * drawing area.
     */
    fun updateInnerBorder(innerBorder: InnerBorder) {
        this.innerBorder = innerBorder
        if (borderFilter?.bitmap != null) {
            borderFilter?.bitmap?.recycle()
        }
        borderFilter?.onDestroy()
        borderFilter = null
        createBorderFilter()
        borderFilter?.onSizeChanged(surfaceWidth, surfaceHeight)
        borderFilter?.setVertex(borderFilter?.cube)
    }

    fun setCurrentTextureId(currentTextureId: Int) {
        this.currentTextureId = currentTextureId
    }

    fun setMediaMatrix(mediaMatrix: MediaMatrix?) {
        this.mediaMatrix = mediaMatrix
    }

    fun setOnTransitionFrameListener(listener: ((currentMs: Int) -> Unit)?) {
        onTransitionFrame = listener
    }

    fun setOnParticleFrameListener(listener: ((currentMs: Int) -> Unit)?) {
        onParticleFrame = listener
    }

    fun setTransitionDuration(transitionDuration: Long) {
        this.transitionDuration = transitionDuration
    }

    /**
     * The previous drawer is destroyed first. A PAG particle takes priority: it drops the drawer
     * and clears pendingParticle. Otherwise the new drawer is created and sized, and particle is
     * kept only when it is the one from setPagParticle.
     */
    fun setParticleDrawer(
        particleDrawer: ParticleDrawerManager?,
        particle: PAGNoBgParticle?
    ) {
        this.particleDrawer?.onDestroy()
        if (particle != null) {
            this.particleDrawer = null
            this.particle = particle
            pendingParticle = null
            if (!initPagPlayer(surfaceWidth, surfaceHeight)) {
                bgPagPlayer!!.setComposition(this.particle!!.pagFile)
                bindParticleSurface(surfaceWidth, surfaceHeight)
            }
        } else {
            this.particleDrawer = particleDrawer
            particleDrawer?.onSurfaceCreated()
            particleDrawer?.onSurfaceChanged(0, 0, surfaceWidth, surfaceHeight, surfaceWidth, surfaceHeight)
            if (this.particle != pendingParticle) {
                this.particle = null
            }
        }
    }

    /**
     * Anything other than a ThemeEnum, or an enum with no manager class, clears the theme. Each
     * matching manager type is instantiated with its no-argument constructor.
     */
    fun setTheme(themeType: Any?) {
        val cls = (themeType as? ThemeEnum)?.themeManagerClass
        themeContent = if (cls != null && ThemeContentBase::class.java.isAssignableFrom(cls)) cls.newInstance() as ThemeContentBase else null
        // A theme's action factory builds the action of each clip by its index, drawn as a content class draws its own.
        // A theme's action provider lists its action classes, built in turn by forProvider.
        val factory = if (cls != null && theme.ThemeActionFactory::class.java.isAssignableFrom(cls)) cls.newInstance() as theme.ThemeActionFactory
            else if (cls != null && theme.ThemeActionFactory.ActionProvider::class.java.isAssignableFrom(cls)) theme.ThemeActionFactory.forProvider(cls.newInstance() as theme.ThemeActionFactory.ActionProvider) else null
        // When the class yields a factory, an adapter replaces themeContent. It calls prepare
        // before each createAction and reads the surface size at call time.
        if (factory != null) themeContent = object : ThemeContentBase() {
            override fun createAction(mediaItem: MediaItem, frameTime: Int): ThemeAction? {
                factory.prepare()
                return factory.createAction(mediaItem, frameTime, surfaceWidth, surfaceHeight)
            }
            // The factory's own layers (a background, a particle field) are made, sized and drawn with the clip's action.
            override fun onSurfaceCreated() = factory.onSurfaceCreated()
            override fun onSurfaceChanged(x: Int, y: Int, w: Int, h: Int, ww: Int, wh: Int) {
                super.onSurfaceChanged(x, y, w, h, ww, wh)
                factory.onSurfaceChanged(x, y, w, h, ww, wh)
            }
            override fun onDrawFrame() {
                factory.setCurrentAction(themeAction)
                factory.onDrawFrame()
            }
        }
        // themeReady is cleared so that readyTheme sets the new theme up on its next use.
        ThemeHelper.setActionFactory(factory ?: themeContent)
        themeReady = false
    }

    /** The theme sized to the surface, set up once on the GL thread before its first item. */
    private fun readyTheme(): ThemeContentBase? {
        // Returns null when no theme is set. The setup calls run only while themeReady is false,
        // and setTheme and onSurfaceChanged both reset that flag.
        val theme = themeContent ?: return null
        if (!themeReady) {
            theme.onSurfaceCreated()
            theme.onSurfaceChanged(viewportX, viewportY, surfaceWidth, surfaceHeight, wholeWidth, wholeHeight)
            theme.initBackgroundColor()
            theme.refresh() // loads the theme's background art for the ratio
            themeReady = true
        }
        return theme
    }

    fun setActionState(actionState: Int) {
        this.actionState = actionState
    }

    /**
     * A particle with no composition is ignored. Passing null clears only pendingParticle and
     * leaves the current particle in place.
     */
    fun setPagParticle(particle: PAGNoBgParticle?) {
        if (particle != null && particle.pagFile == null) {
            return
        }
        pendingParticle = particle
        if (particle != null) {
            this.particle = particle
            if (!initPagPlayer(surfaceWidth, surfaceHeight)) {
                bgPagPlayer!!.setComposition(this.particle!!.pagFile)
                bindParticleSurface(surfaceWidth, surfaceHeight)
            }
        }
    }

    /**
     * Null is ignored. With no transition class or no saved file, the creator's drawer is used and
     * particle falls back to pendingParticle. Otherwise a particle is built by reflection from the
     * (Boolean, String) constructor, and the drawer is destroyed.
     */
    fun setGlobalParticles(globalParticles: GlobalParticles?) {
        if (globalParticles != null) {
            var drawer: ParticleDrawerManager? = null
            this.globalParticles = globalParticles
            //转场特效、纹理特效
            if (globalParticles.transitionClass == null || !FileUtils.exists(globalParticles.savePath)) {
                drawer = globalParticles.creator.invoke() as ParticleDrawerManager?
                particleDrawer = drawer
                // The new drawer is created here but is sized only by the next onSurfaceChanged.
                drawer?.onSurfaceCreated()
                particle = pendingParticle
            } else {
                // Any of the four reflective failures caught below leaves particle null.
                particle = try {
                    globalParticles.transitionClass!!.getConstructor(
                        Boolean::class.javaPrimitiveType, String::class.java
                    ).newInstance(globalParticles.isOnline, globalParticles.savePath) as PAGNoBgParticle
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    null
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                    null
                }
                pendingParticle = null
                particleDrawer?.onDestroy()
                particleDrawer = null
                // A null particle after a failed reflection leaves the PAG player as it is.
                if (particle != null && !initPagPlayer(surfaceWidth, surfaceHeight)) {
                    bgPagPlayer!!.setComposition(particle!!.pagFile)
                    bindParticleSurface(surfaceWidth, surfaceHeight)
                }
            }

        }
    }

    /**
     * Frees every GL object and player this renderer holds, then cancels the coroutine job.
     */
    override fun onDestroy() {
        borderFilter?.onDestroy()
        borderFilter = null
        themeContent?.onDestroy()
        particleDrawer?.onDestroy()
        baseFilter.onDestroy()
        transitionPagFilter?.onDestroy()
        doodleFilter.onDestroy()
        transitionFilter?.onDestroy()
        bgPagPlayer?.release()
        transitionPagPlayer?.release()
        releaseTextures()
        job.cancel()
    }


    override fun onDrawFrame() {
    }

    override fun onSurfaceChanged(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        surfaceWidth: Int,
        surfaceHeight: Int
    ) {
        // The width and height parameters are the drawing area. The parameters named surfaceWidth
        // and surfaceHeight are the whole surface and go to wholeWidth and wholeHeight.
        this.surfaceWidth = width
        this.surfaceHeight = height
        this.wholeWidth = surfaceWidth
        this.wholeHeight = surfaceHeight
        viewportX = x
        viewportY = y
        borderFilter?.onSizeChanged(width, height)
        // The drawer is sized twice, and the second call, with the offset, gives it its last size.
        particleDrawer?.onSurfaceChanged(0, 0, width, height, surfaceWidth, surfaceHeight)
        particleDrawer?.onSurfaceChanged(x, y, width, height, surfaceWidth, surfaceHeight)
        doodleFilter.onSurfaceChanged(x, y, this.surfaceWidth, this.surfaceHeight)
        // Recreates every texture, so the PAG surfaces below have to be rebound to the new texture
        // ids.
        setupFramebuffers(width, height)
        // The transition player survives a resize only for a PeldaNixFilter; otherwise it is
        // released.
        if (transitionPagPlayer != null) {
            if (transitionFilter is PeldaNixFilter) {
                bindTransitionSurface(width, height)
            } else {
                transitionPagPlayer!!.release()
                transitionPagPlayer = null
            }
        }
        // Without a particle composition, the particle player is released. Otherwise it is
        // created, or an existing one is rebound to the new texture 3.
        if (particle == null || particle!!.pagFile == null) {
            bgPagPlayer?.release()
            bgPagPlayer = null
        } else if (!initPagPlayer(this.surfaceWidth, this.surfaceHeight)) {
            bindParticleSurface(this.surfaceWidth, this.surfaceHeight)
        }
        framebufferPipeline?.setSize(this.surfaceWidth, this.surfaceHeight)
        themeReady = false
    }

    override fun onSurfaceCreated() {
        borderFilter?.onDestroy()
        particleDrawer?.onDestroy()
        createBorderFilter()
        doodleFilter.create()
        baseFilter.create()
        transitionPagFilter?.create()
    }

    /**
     * 绘制转场
     */
    fun drawTransition(currentMs: Int) {
        // Progress is (currentMs + transitionDelay − transitionStart) / transitionDuration, capped
        // at 1. For example, a start of 1000, currentMs 1250, a delay of 0 and a duration of 500
        // give 0.5.
        transitionFilter?.setMatrix(originalMatrix)
        if (currentMs - transitionStart < 0) {
            transitionStart = currentMs.toLong()
        }
        val progress =
            (currentMs + AppConfig.transitionDelay - transitionStart) / transitionDuration.toFloat()
        transitionFilter?.setProgress(if (progress > 1.0f) 1.0f else progress)
        transitionFilter?.draw()

        // PeldaNix transitions also draw a PAG layer. When no duration is set, the composition's
        // duration in ms is used from here on.
        if (transitionFilter is PeldaNixFilter) {
            if (transitionDuration == 0L) {
                transitionDuration = (transitionFilter as PeldaNixFilter).pagFile!!.duration() / 1000
            }
            if (currentMs - transitionStart < 0) {
                transitionStart = currentMs.toLong()
            }
            // This PAG progress ignores transitionDelay and is held at 1 once the elapsed time
            // reaches the duration. With an 800 ms duration, 400 ms gives 0.5, and 800 ms gives a
            // remainder of 0 but is forced to 1.0.
            transitionProgress =
                ((currentMs - transitionStart) % transitionDuration * 1f / transitionDuration).toDouble()
            if ((currentMs - transitionStart) / transitionDuration.toFloat() >= 1) {
                transitionProgress = 1.0
            }
            transitionPagPlayer?.setProgress(transitionProgress)
            transitionPagPlayer?.flush()
            transitionPagFilter?.setMatrix(flipYMatrix)
            transitionPagFilter!!.draw()
        }
    }

    /**
     * 绘制视频 不带任何滤镜、特效、转场
     */
    fun drawBaseToScreen() {
        // Draws into whichever framebuffer is bound; prepareMediaItem binds texture 0 around this
        // call.
        baseFilter.setMatrix(flipYMatrix)
        glViewport(0, 0, surfaceWidth, surfaceHeight)
        baseFilter.draw()
    }


    /**
     * 切换视频 设置 视频数据源
     */
    fun prepareMediaItem(mediaItem: MediaItem, transitionOffset: Int, currentMs: Long, index: Int) {
        // This has to be called on each clip change. It picks and sizes the transition filter,
        // saves the current texture into texture 0 as the transition's preview frame, restarts the
        // clock at currentMs, and sets up the PAG transition, the adjust filters and the theme.
        setMediaMatrix(mediaItem.mediaMatrix)
        this.transitionOffset = transitionOffset
        this.mediaItem = mediaItem
        if (transitionType == null && mediaItem.transitionFilter == null && transitionFilter != null) {
            transitionFilter = null //转场
        }
        if (mediaItem.transitionFilter != null) {
            transitionFilter = mediaItem.transitionFilter
            // A PeldaNix filter without a composition is replaced by a plain TransitionFilter.
            if(transitionFilter is PeldaNixFilter){
                if((transitionFilter as PeldaNixFilter).pagFile ==null){
                    transitionFilter = TransitionFilter()
                }
            }
            transitionFilter?.create()
            transitionFilter?.onSizeChanged(
                surfaceWidth,
                surfaceHeight
            )
        }
        transitionFilter?.updateProgress(0f)
        transitionFilter?.resetProperty()
        //初始化资源
        FramebufferUtils.attach(framebuffers[TEXTURE_MAIN], textures[TEXTURE_MAIN])
        baseFilter.setTextureId(currentTextureId)
        drawBaseToScreen()
        FramebufferUtils.detach()
        transitionStart = currentMs //时间转场
        DebugUtils.logger.log()
        if (transitionFilter is PeldaNixFilter) {
            if((transitionFilter as PeldaNixFilter).pagFile==null){
                DebugUtils.logger.log()
            }else{
                if (mediaItem.pagDuration == 0L)
                    mediaItem.pagDuration = (transitionFilter as PeldaNixFilter).pagFile!!.duration() / 1000
            }
            // Sets the PAG player to the transition composition and points the filter at texture 0
            // (the previous frame) and texture 1 (the new clip). Local two-clip filters also draw
            // once straight away.
            initTransitionPlayer(surfaceWidth, surfaceHeight)
            (transitionFilter as PeldaNixFilter).setWholeWh(wholeWidth, wholeHeight)
            transitionFilter?.setPreviewTextureId(textures[TEXTURE_MAIN])
            transitionFilter?.setTextureId(textures[TEXTURE_PAG])
            transitionPagPlayer?.setComposition((transitionFilter as PeldaNixFilter).pagFile)
            (transitionFilter as PeldaNixFilter).peldaNixPrepare()
            if (PAGLocalTwoTransitionFilter::class.java.isAssignableFrom(transitionFilter?.javaClass)) {
                (transitionFilter as PeldaNixFilter).peldaNixDraw()
            }
        }

        // An item with no adjust filters clears the pipeline's filters but keeps the pipeline. The
        // pipeline is created, at the drawing-area size, only when an item first needs one.
        if (ArrayUtils.isEmpty(mediaItem.adjustFilters)) { // 滤镜初始化
            framebufferPipeline?.setFilters(null)
        } else {
            if (framebufferPipeline == null) {
                framebufferPipeline = FramebufferPipeline()
                framebufferPipeline!!.setSize(surfaceWidth, surfaceHeight)
            }
            framebufferPipeline?.setFilters(mediaItem.adjustFilters)
        }
        readyTheme()?.onMediaItemChanged(this, mediaItem, index)
    }

    // MediaItem 状态切换
    override fun onDrawFrame(status: ActionStatus, currentMs: Int) {
        // STATE_IDLE and STATE_TRANSITION always use the main path. Any other state takes the
        // transition path only under the conditions described at transitionOffset.
        // STATE_TRANSITION_END draws baseFilter once into whatever is bound, then restores the
        // saved state.
        if (actionState == STATE_TRANSITION_END) {
            baseFilter.draw()
            actionState = savedActionState
        } else if (actionState == STATE_IDLE) {
            actionState = STATE_INPUT
            drawMainFrame(currentMs)
        } else if (actionState == STATE_TRANSITION) {
            drawMainFrame(currentMs)
            if (status != ActionStatus.ENTER) {
                actionState = STATE_INPUT
            }
        } else if ((transitionOffset != 0 && status == ActionStatus.ENTER && transitionFilter != null) || status == ActionStatus.AlWAY_TRAN) {
            drawTransitionFrame(currentMs)
        } else {
            drawMainFrame(currentMs)
        }
        // The theme draws its action over the frame, then what lies on top of it.
        readyTheme()?.takeIf { it.getThemeAction() != null }?.run {
            onDrawFrame()
            drawLastFrame()
        }
    }
}
