/*
 * Renders a two-pass blur theme lasting 2400 ms, split into two 1200 ms segments. The fragment
 * shader blurs each pixel along one direction, steering by the range and angle uniforms.
 * bindUniformLocations must run on the linked program before applyUniforms, because it fills the
 * two location fields that applyUniforms writes to. createEffects chooses the slide-up actions by
 * pass parity. The segment index passed to getTimeRange maps each pass onto its half of the
 * timeline. release destroys the filters the theme owns.
 */
package app.filter.blur

import android.opengl.GLES20
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets
import theme.core.ShaderEffect
import theme.core.ThemeBase

/**
 * 模糊主题：两段各 1200 ms，通过 range / angle uniform 控制方向模糊。
 */
open class RadialBlurFilter : ThemeBase(), ShaderEffect {

    override val totalTime: Int
        get() = 2400

    override val passCount: Int
        get() = 2

    override val keepsAlpha: Boolean
        get() = false

    override val hasTextureInput: Boolean
        get() = true

    override val fragmentShader: String
        get() {
            setupShader(this)
            return settings
        }

    override fun applyPosition(frameTime: Int, state: FrameState?) {
        if (state != null) {
            // Uses the unmodified layer position as the vertex for every frame time; a null state
            // is ignored.
            state.vertex = state.pos
        }
    }

    override fun applyUniforms(baseEvaluate: ActionAnimation) {
        // The range is truncated toward zero before upload, so 3.7 becomes 3.0. The shader loop
        // then takes three sample pairs and divides by 6. The angle is in degrees and is converted
        // to radians in the shader.
        GLES20.glUniform1f(rangeLocation, baseEvaluate.rangeValue().toInt().toFloat())
        GLES20.glUniform1f(angleLocation, baseEvaluate.angleValue())
    }

    override val durationMs: Int
        get() = 2400

    /**
     * Gives two ranges, 600–1200 and 1800–2400, one inside each of the 1200 ms segments from
     * getTimeRange.
     */
    override fun createTimeRanges(): List<TimeRange> = listOf(TimeRange(600L, 1200L), TimeRange(1800L, 2400L))

    /**
     * Index 0 covers 0–1200 and index 1 covers 1200–2400, which together span totalTime; any other
     * index gets null.
     */
    override fun getTimeRange(index: Int): TimeRange? = when (index) {
        0 -> TimeRange(0, 0, 1200, 0L, 1200L)
        1 -> TimeRange(0, 0, 1200, 1200L, 2400L)
        else -> null
    }

    override fun createEffects(pass: Int, time: Long): ArrayList<ActionAnimation> = ArrayList<ActionAnimation>().apply {
        // Each call also sets the theme's duration to 1200. Even passes slide with 0.9 and odd
        // passes with -0.9, so pass 0 gives 0.9, pass 1 gives -0.9 and pass 2 gives 0.9 again.
        this@RadialBlurFilter.duration = 1200
        if (pass % 2 == 0) {
            addAll(ThemeActionPresets.createSlideUpActions(0.9f, 1200, time, fromIndex, toIndex))
        } else {
            addAll(ThemeActionPresets.createSlideUpActions(-0.9f, 1200, time, fromIndex, toIndex))
        }
    }

    override fun release() {
        // Destroys each filter and then clears the list, so a second call finds nothing left to
        // destroy.
        filters.forEach { it.onDestroy() }
        filters.clear()
    }

    /**
     * Both locations stay 0 until bindUniformLocations runs; OpenGL reports -1 for a uniform that
     * is not active in the program.
     */
    private var rangeLocation: Int = 0
    private var angleLocation: Int = 0

    override fun bindUniformLocations(program: Int) {
        rangeLocation = GLES20.glGetUniformLocation(program, "range")
        angleLocation = GLES20.glGetUniformLocation(program, "angle")
    }

    /**
     * With range 0 the texel passes through unchanged. Otherwise, for j from 1 to range, it
     * samples at ±j·0.01 along (cos, sin) of the angle and averages the 2·range samples. For
     * example, range 3 with angle 90 averages six samples offset ±0.01, ±0.02 and ±0.03 in y. The
     * blurType 2 branch instead takes 21 samples from the pixel toward the centre, weighted
     * percent−percent², which is zero at both ends and peaks at 0.25 at t=10.
     */
    private val settings = "  #define PITwo 6.28318530718//2pi\n" +
        "    #define PI 3.141592653589793\n" +
        "    precision mediump float;\n" +
        "    varying vec2 textureCoordinate;\n" +
        "    varying float vAlpha;\n" +
        "    uniform sampler2D vTexture;\n" +
        "    uniform float range;   //0-10 半径\n" +
        "    uniform float angle;//0-180 角度\n" +
        "\tuniform int blurType;\n" +
        "\tuniform float radioStrength;\n" +
        "    void main(){ \n" +
        "    float rad=PI/180.0*angle;\n" +
        "\tif(blurType==2){\n" +
        "\t  vec2 center = vec2(.5, .5);\n" +
        "\t  vec3 color = vec3(0.0);\n" +
        "\t  float total = 0.0;\n" +
        "\t  vec2 toCenter = center - textureCoordinate;\n" +
        "\t  for (float t = 0.0; t <= 20.0; t++) {\n" +
        "\t   float percent = (t) / 20.0;\n" +
        "\t   float weight = 1.0 * (percent - percent * percent);\n" +
        "\t   color += texture2D(vTexture, textureCoordinate + toCenter * percent * radioStrength).rgb * weight;\n" +
        "\t   total += weight;\n" +
        "\t  }\n" +
        "\t  gl_FragColor = vec4(color / total, 1.0);\n" +
        "\t  return;\n" +
        "\t };\n" +
        "    if(range==0.0){\n" +
        "    gl_FragColor=texture2D(vTexture, textureCoordinate);\n" +
        "    return;   \n" +
        "\t}\n" +
        "    vec4 clraverge=vec4(0.0);\n" +
        "    float samplerPre=1.0;\n" +
        "    for(float j = 1.0; j <= range; j+=samplerPre){\n" +
        "        float dx=0.01*cos(rad);\n" +
        "        float dy=0.01*sin(rad);\n" +
        "        vec2 samplerTexCoord = vec2(textureCoordinate.x+j*dx, textureCoordinate.y+j*dy);\n" +
        "        vec2 samplerTexCoord1= vec2(textureCoordinate.x-j*dx, textureCoordinate.y-j*dy);\n" +
        "        vec4 tc= texture2D(vTexture, samplerTexCoord);\n" +
        "        vec4 tc1= texture2D(vTexture, samplerTexCoord1);\n" +
        "        clraverge+=tc;\n" +
        "        clraverge+=tc1;\n" +
        "    }\n" +
        "    clraverge/=(range*2.0/samplerPre);\n" +
        "    gl_FragColor=clraverge;\n" +
        "\t}"
}
