/*
 * Drives an animated theme for two images whose fragment shader blurs each texel, either toward
 * the centre or along a direction, and feeds that shader from the animation state. setupBitmaps
 * pairs the first two bitmaps with consecutive time ranges and slide-in animations.
 * applyActionForIndex places each target, and createActions adds slide-up presets per index.
 * getFragmentShader registers the theme before returning the shader source. onProgramCreated
 * caches the uniform locations, and applyEvaluate writes progress and frame value into them, so it
 * relies on onProgramCreated having run for the active program.
 */
package dralenix

import android.graphics.Bitmap
import android.opengl.GLES20
import app.widget.ThemeBase
import app.widget.UniformUpdater
import app.widget.choose
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

open class BlurSlideTheme : ThemeBase(), UniformUpdater {
    /**
     * Uniform locations for the linked program; both stay 0 until onProgramCreated stores them.
     */
    private var rangeLocation = 0
    private var angleLocation = 0

    override fun createEntities(): List<TimeRange> {
        // A single entity spanning 0 to getDuration(), that is 0 to 2400.
        return listOf(TimeRange(0L, getDuration()))
    }

    override fun createExtraEntity(index: Int): TimeRange? {
        return null
    }

    override fun setupBitmaps(bitmaps: MutableList<Bitmap>?): Boolean {
        val range1 = TimeRange(1200, 1000, 1000, 0L, 3200L)
        // Throws if bitmaps is null, and the list needs at least two entries because bitmaps[1] is
        // read below.
        range1.bitmap = bitmaps!![0]
        val target1 = createTarget(range1)
        target1.animation = AnimateActions.AnimateActionsFactory.slideIn(1200, ORIENTATION.BOTTOM)
        target1.builder = ActionBuilder().withAnchor(1.0f, 0.0f)

        // The fourth argument, 3200, equals the last argument of range1, so the two images follow
        // one another.
        val range2 = TimeRange(1200, 1000, 800, 3200L, 6200L)
        range2.bitmap = bitmaps[1]
        val target2 = createTarget(range2)
        target2.animation = AnimateActions.AnimateActionsFactory.slideIn(1200, ORIENTATION.TOP)
        target2.builder = ActionBuilder().withAnchor(1.0f, 0.0f)
        return true
    }

    override fun getFragmentShader(): String {
        registerTheme(this)
        return shader
    }

    override fun isAnimated(): Boolean {
        return true
    }

    override fun getDuration(): Int {
        return 2400
    }

    override fun getTotalDuration(): Int {
        return 6800
    }

    override fun getFrameCount(): Int {
        return 12
    }

    override fun applyActionForIndex(index: Int, entity: ActionTarget?) {
        // Null targets and any index other than 0 or 1 leave the target unchanged. The two indices
        // get mirrored offsets (-0.4, 0.8) and (0.4, -0.8), and the third value depends on whether
        // the target is wider than tall.
        if (entity == null) return
        if (index == 0) {
            entity.setTransform(-0.4f, 0.8f, choose(entity.width() > entity.height(), 3.5f, 2.2f))
        } else if (index == 1) {
            entity.setTransform(0.4f, -0.8f, choose(entity.width() > entity.height(), 3.5f, 2.2f))
        }
    }

    override fun createActions(index: Int, moment: Long): ArrayList<ActionAnimation> {
        val actions = ArrayList<ActionAnimation>()
        // Reset to 1200 on every call. Even indices slide with 0.9 and odd ones with -0.9, so
        // index 3 gets -0.9.
        frameDelay = 1200
        if (index % 2 == 0) {
            actions.addAll(ThemeActionPresets.createSlideUpActions(.9f, 1200, moment, itemWidth, itemHeight))
        } else {
            actions.addAll(ThemeActionPresets.createSlideUpActions(-.9f, 1200, moment, itemWidth, itemHeight))
        }
        return actions
    }

    override fun onProgramCreated(program: Int) {
        rangeLocation = GLES20.glGetUniformLocation(program, "range")
        angleLocation = GLES20.glGetUniformLocation(program, "angle")
    }

    override fun applyEvaluate(baseEvaluate: ActionAnimation) {
        // progress() becomes the shader's angle in degrees. frameValue() is truncated to a whole
        // number: 4.7 gives 4.0, so the blur loop runs j = 1..4, takes 8 samples and divides by
        // 4*2/1 = 8.
        val degrees = baseEvaluate.progress()
        val range = baseEvaluate.frameValue().toInt().toFloat()

        GLES20.glUniform1f(rangeLocation, range)
        GLES20.glUniform1f(angleLocation, degrees)
    }

    override fun isFlipped(): Boolean {
        return false
    }

    /**
     * When blurType is 2, the shader averages 21 samples along the line toward the centre,
     * weighted by percent - percent² and scaled by radioStrength. Otherwise a range of 0 returns
     * the plain texel, and any other range averages pairs of samples at ±j·0.01 along the angle,
     * dividing by range·2.
     */
    private val shader = "  #define PITwo 6.28318530718//2pi\n" + "    #define PI 3.141592653589793\n" +
        "    precision mediump float;\n" +
        "    varying vec2 textureCoordinate;\n" +
        "    varying float vAlpha;\n" +
        "    uniform sampler2D vTexture;\n" + "    uniform float range;   //0-10 半径\n" +
        "    uniform float angle;//0-180 角度\n" + "\tuniform int blurType;\n" +
        "\tuniform float radioStrength;\n" + "    void main(){ \n" +
        "    float rad=PI/180.0*angle;\n" + "\tif(blurType==2){\n" +
        "\t  vec2 center = vec2(.5, .5);\n" + "\t  vec3 color = vec3(0.0);\n" +
        "\t  float total = 0.0;\n" + "\t  vec2 toCenter = center - textureCoordinate;\n" +
        "\t  for (float t = 0.0; t <= 20.0; t++) {\n" + "\t   float percent = (t) / 20.0;\n" +
        "\t   float weight = 1.0 * (percent - percent * percent);\n" +
        "\t   color += texture2D(vTexture, textureCoordinate + toCenter * percent * radioStrength).rgb * weight;\n" +
        "\t   total += weight;\n" + "\t  }\n" + "\t  gl_FragColor = vec4(color / total, 1.0);\n" +
        "\t  return;\n" + "\t };\n" + "    if(range==0.0){\n" +
        "    gl_FragColor=texture2D(vTexture, textureCoordinate);\n" + "    return;   \n" + "\t}\n" +
        "    vec4 clraverge=vec4(0.0);\n" + "    float samplerPre=1.0;\n" +
        "    for(float j = 1.0; j <= range; j+=samplerPre){\n" + "        float dx=0.01*cos(rad);\n" +
        "        float dy=0.01*sin(rad);\n" +
        "        vec2 samplerTexCoord = vec2(textureCoordinate.x+j*dx, textureCoordinate.y+j*dy);\n" +
        "        vec2 samplerTexCoord1= vec2(textureCoordinate.x-j*dx, textureCoordinate.y-j*dy);\n" +
        "        vec4 tc= texture2D(vTexture, samplerTexCoord);\n" +
        "        vec4 tc1= texture2D(vTexture, samplerTexCoord1);\n" + "        clraverge+=tc;\n" +
        "        clraverge+=tc1;\n" + "    }\n" + "    clraverge/=(range*2.0/samplerPre);\n" +
        "    gl_FragColor=clraverge;\n" + "\t}"
}
