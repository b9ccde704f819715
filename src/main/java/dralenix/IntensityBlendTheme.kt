/*
 * Builds a 10.4-second slideshow of 23 layers from bitmaps and tints each layer with a fragment
 * shader. buildLayers places the bitmaps in timed slots and adds enter animations to some of them.
 * createActions gives every layer a stay action followed by a move action of equal length, and
 * applyLayerTransform sets where each layer's target moves. During a stay action, applyUniforms
 * passes the shader an intensity equal to elapsed time over total time, which fades out the color
 * shift. initUniforms must run on the linked program before applyUniforms, because until then
 * intensityLocation is still 0.
 */
package dralenix

import android.graphics.Bitmap
import android.opengl.GLES20
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import stay.StayAction
import t5.ShaderUniforms
import t5.ThemeBase
import t5.select

class IntensityBlendTheme : ThemeBase(), ShaderUniforms {
    /**
     * Location of the intensity uniform in the linked program. It stays 0 until initUniforms looks
     * it up.
     */
    private var intensityLocation = 0
    /**
     * Adds 0.1 to the red and green of the sampled color, then mixes that shifted color with the
     * source by intensity. An intensity of 0 gives the shifted color, 1 gives the source color,
     * and 0.5 gives the halfway blend. Output alpha is always 1.
     */
    private val fragmentShader = "  #define PITwo 6.28318530718//2pi\n" +
            "    #define PI 3.141592653589793\n" +
            "    precision mediump float;\n" +
            "    varying vec2 textureCoordinate;\n" +
            "    varying float vAlpha;\n" +
            "    uniform sampler2D vTexture;\n" +
            "    uniform float intensity;\n" +
            "    //补充滤镜效果\n" +
            "    void modifyColor(vec4 color){\n" +
            "        color.r=max(min(color.r,1.0),0.0);\n" +
            "        color.g=max(min(color.g,1.0),0.0);\n" +
            "        color.b=max(min(color.b,1.0),0.0);\n" +
            "        color.a=max(min(color.a,1.0),0.0);\n" +
            "    }\n\n" +
            "    void main(){\n" +
            "    vec4 src = texture2D(vTexture, textureCoordinate);\n" +
            "    vec3 u_ChangeColor=vec3(0.1,0.1,0.0);\n" +
            "    vec4 deltaColor=src+vec4(u_ChangeColor,0.0);\n" +
            "    modifyColor(deltaColor);\n" +
            "    gl_FragColor =vec4(mix(deltaColor.rgb, src.rgb, intensity),1.0);\n" +
            "\t}"

    /**
     * Equals the end of the last slot in buildLayers, which runs from 9600 to 10400 ms.
     */
    override val duration: Int
        get() = 10400

    /**
     * One layer per bitmap, with indexes 0 to 22, the same range that applyLayerTransform handles.
     */
    override val layerCount: Int
        get() = 23

    /**
     * Builds no layer per index here, because buildLayers creates all of them in one pass.
     */
    override fun createLayer(index: Int): TimeRange? {
        return null
    }

    /**
     * Needs a non-null list of at least 23 bitmaps: the !! throws on null, and paths[22] throws if
     * the list is shorter. The four 1600 ms slots up to 6400 ms hold layers 0 to 9 (3 + 2 + 2 +
     * 3), and the 800 ms slots after that hold layers 10 to 22.
     */
    override fun buildLayers(paths: List<Bitmap>?): Boolean {
        var size = 1200
        var left = TimeRange(size, 0, 0, 0, 1600)
        left.setBitmap(paths!![0])
        createFrame(left).addAnimation(AnimateActions.createRotate(size, AnimateInfo.ORIENTATION.BOTTOM))
        var right = TimeRange(size, 0, 0, 0, 1600)
        right.setBitmap(paths[1])
        createFrame(right).addAnimation(AnimateActions.createSlide(size, AnimateInfo.ORIENTATION.TOP))
        var center = TimeRange(size, 0, 0, 0L, 1600L)
        center.setBitmap(paths[2])
        createFrame(center).addAnimation(AnimateActions.createFade(true, size))

        // 1600ms
        left = TimeRange(size, 0, 0, 1600, 3200)
        left.setBitmap(paths[3])
        createFrame(left).addAnimation(AnimateActions.createFade(true, size))
        right = TimeRange(size, 0, 0, 1600, 3200)
        right.setBitmap(paths[4])
        createFrame(right).addAnimation(AnimateActions.createSlide(size, AnimateInfo.ORIENTATION.TOP))

        // 3200ms
        left = TimeRange(size, 0, 0, 3200, 4800)
        left.setBitmap(paths[5])
        createFrame(left).addAnimation(AnimateActions.createSlide(size, AnimateInfo.ORIENTATION.BOTTOM))
        right = TimeRange(size, 0, 0, 3200, 4800)
        right.setBitmap(paths[6])
        createFrame(right).addAnimation(AnimateActions.createSlide(size, AnimateInfo.ORIENTATION.TOP))

        // 4800ms
        left = TimeRange(size, 0, 0, 4800, 6400)
        left.setBitmap(paths[7])
        createFrame(left).addAnimation(AnimateActions.createSlide(size, AnimateInfo.ORIENTATION.TOP))
        center = TimeRange(size, 0, 0, 4800, 6400)
        center.setBitmap(paths[8])
        createFrame(center).addAnimation(AnimateActions.createRotate(size, AnimateInfo.ORIENTATION.TOP))
        right = TimeRange(size, 0, 0, 4800, 6400)
        right.setBitmap(paths[9])
        createFrame(right).addAnimation(AnimateActions.createSlide(size, AnimateInfo.ORIENTATION.BOTTOM))

        // 6400ms
        size = 800
        left = TimeRange(size, 0, 0, 6400, 7200)
        // Slots from here to the end are 800 ms long, matching createActions, which shortens
        // layerDuration to 800 for layer indexes above 9.
        left.setBitmap(paths[10])
        createFrame(left)
        center = TimeRange(size, 0, 0, 6400, 7200)
        center.setBitmap(paths[11])
        createFrame(center)
        right = TimeRange(size, 0, 0, 6400, 7200)
        right.setBitmap(paths[12])
        // Layer 12 is the only layer after 6400 ms that gets an enter animation, and it passes
        // 1200 rather than size.
        createFrame(right).addAnimation(AnimateActions.createRotate(1200, AnimateInfo.ORIENTATION.BOTTOM))

        // 7200ms

        left = TimeRange(size, 0, 0, 7200L, 8000L)
        left.setBitmap(paths[13])
        createFrame(left)
        right = TimeRange(size, 0, 0, 7200, 8000)
        right.setBitmap(paths[14])
        createFrame(right)

        // 8000ms

        left = TimeRange(size, 0, 0, 8000, 8800)
        left.setBitmap(paths[15])
        createFrame(left)
        right = TimeRange(size, 0, 0, 8000, 8800)
        right.setBitmap(paths[16])
        createFrame(right)

        // 8800ms
        left = TimeRange(size, 0, 0, 8800, 9600)
        left.setBitmap(paths[17])
        createFrame(left)
        // Layer 18 comes from nextRange on the previous range rather than from a new TimeRange,
        // and layers 20 to 22 below are chained the same way.
        right = left.nextRange()
        right.setBitmap(paths[18])
        createFrame(right)

        // 9600ms
        left = TimeRange(size, 0, 0, 9600, 10400)
        left.setBitmap(paths[19])
        createFrame(left)
        center = left.nextRange()
        center.setBitmap(paths[20])
        createFrame(center)
        right = center.nextRange()
        right.setBitmap(paths[21])
        createFrame(right)
        center = right.nextRange()
        center.setBitmap(paths[22])
        createFrame(center)
        return true
    }

    /**
     * Index 9 is the last 1600 ms layer, so the test layerIndex > 9 matches the slots in
     * buildLayers. layerDuration is an inherited field that every call overwrites, so it holds the
     * value for the most recent layerIndex. For example, index 4 gives 1600 and index 15 gives
     * 800.
     */
    override fun createActions(layerIndex: Int, layerStart: Long): ArrayList<ActionAnimation> {
        layerDuration = 1600
        if (layerIndex > 9) layerDuration = 800
        val actions = ArrayList<ActionAnimation>()
        // The stay time is half of the layer's length. A 1600 ms layer gets an 800 ms stay, and
        // an 800 ms layer gets a 400 ms stay.
        val stayTime = (layerDuration * 0.5f).toInt()
        actions.add(StayAction(stayTime, false, 1f, 0.1f, 1.1f))
        val moveTime = stayTime
        // The move takes the other half of the layer, so stay plus move equals layerDuration: 800
        // + 800 = 1600, or 400 + 400 = 800.
        actions.add(ActionBuilder(moveTime, item, endTarget, true)
            .build())
        return actions
    }

    /**
     * Sets each layer's end target. The first two arguments are fixed per layer, and the third
     * comes from select on whether currentTime() exceeds totalTime(). A null target, or an index
     * outside 0 to 22, does nothing.
     */
    override fun applyLayerTransform(layerIndex: Int, target: ActionTarget?) {
        target?.apply {
            when (layerIndex) {
                0 -> moveTo(0.4f, 0.8f, (select(currentTime() > totalTime(), 3.5f, 2.2f).toFloat()))
                1 -> moveTo(0.4f, -0.8f, (select(currentTime() > totalTime(), 3.5f, 2.2f).toFloat()))
                2 -> moveTo(-0.6f, 0f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                3 -> moveTo(-0.4f, 0.8f, (select(currentTime() > totalTime(), 4f, 3.2f).toFloat()))
                4 -> moveTo(0.4f, -0.8f, (select(currentTime() > totalTime(), 4f, 3.2f).toFloat()))
                5 -> moveTo(-0.4f, 0.8f, (select(currentTime() > totalTime(), 4f, 3.2f).toFloat()))
                6 -> moveTo(0.4f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                7 -> moveTo(0.7f, -0.7f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                8 -> moveTo(-0.4f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                // Both candidate values are 2.2f for layer 9, unlike the other layers.
                9 -> moveTo(0f, 0.8f, (select(currentTime() > totalTime(), 2.2f, 2.2f).toFloat()))
                10 -> moveTo(0.6f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 4.2f).toFloat()))
                11 -> moveTo(-0.6f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                12 -> moveTo(0.5f, 0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                13 -> moveTo(0.4f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                14 -> moveTo(-0.4f, 0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                15 -> moveTo(0.4f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                16 -> moveTo(-0.4f, 0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                17 -> moveTo(0.4f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                18 -> moveTo(-0.4f, 0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                19 -> moveTo(-0.7f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                20 -> moveTo(0.7f, -0.8f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                21 -> moveTo(0.7f, -0.2f, (select(currentTime() > totalTime(), 4.5f, 3.2f).toFloat()))
                // The last layer slides toward the bottom instead of moving to a point.
                22 -> slideTo(AnimateInfo.ORIENTATION.BOTTOM, 0f, (select(currentTime() > totalTime(), 2.5f, 1.2f).toFloat()))
            }
        }
    }

    override fun getShaderSource(): String? {
        // Runs prepareLayers with this theme before returning the source, so fetching the shader
        // also triggers that step.
        prepareLayers(this)
        return fragmentShader
    }

    override fun applyUniforms(baseEvaluate: ActionAnimation) {
        // Only the stay action drives the shader. GL uniforms keep their last value, so during the
        // move action intensity stays wherever the stay action left it.
        if (baseEvaluate is StayAction) {
            // Intensity rises with elapsed time: halfway through an 800 ms stay it is 400 / 800 =
            // 0.5. The 1f factor makes the division floating point, so integer times do not
            // truncate to 0.
            GLES20.glUniform1f(intensityLocation, 1f * baseEvaluate.currentTime() / baseEvaluate.totalTime())
        }
    }

    override fun initUniforms(program: Int) {
        // Must be called with the linked program that uses fragmentShader. If the name is not
        // found, GL returns -1, and later glUniform1f calls on that location are ignored.
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }
}
