/*
 * Shows the first three input bitmaps in fixed timed states with slide animations, and draws them
 * through a custom fragment shader that blurs along one direction. getFragmentShader registers the
 * instance as an EditableItem and hands back the GLSL source. onProgramCreated then stores the
 * locations of the "range" and "angle" uniforms, and updateUniforms writes them for every frame
 * from the current ActionAnimation. The locations therefore have to be fetched before
 * updateUniforms can reach the right uniforms. createActions builds the page motion, alternating
 * the slide-up direction between even and odd page indices.
 */
package blur

import android.graphics.Bitmap
import android.opengl.GLES20
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import theme.EditableItem
import theme.ThemeBase

/**
 * 带模糊片段着色器的主题类
 * 继承自ThemeBase，通过range和angle两个uniform控制模糊
 */
class RadialBlurAction : ThemeBase(), EditableItem {

    /**
     * 返回时间范围列表
     * @return 包含两个时间段的TimeRange列表
     */
    override fun getTimeRanges(): MutableList<TimeRange> {
        // Two fixed ranges, built from 600/1200 and 1800/2400; the second ends at 2400, the same
        // value getFrameDuration returns.
        val ranges = mutableListOf<TimeRange>()
        ranges.add(TimeRange(600, 1200))
        ranges.add(TimeRange(1800, 2400))
        return ranges
    }

    /**
     * 获取指定索引的时间范围
     * @param index 时间范围索引
     * @return 始终返回null
     */
    override fun getTimeRange(index: Int): TimeRange? {
        // The index is ignored, so every index yields null whatever getTimeRanges holds.
        return null
    }

    /**
     * 用前三张图片创建帧状态并设置动画
     * @param bitmaps 输入的图片列表
     * @return 始终返回true
     */
    override fun layoutBitmaps(bitmaps: MutableList<Bitmap>?): Boolean {
        // 第一张图
        val state1 = TimeRange(1200, 0, 1000, 0, 2400)
        // Precondition: bitmaps must be non-null and hold at least three items, otherwise the !!
        // or the indexing throws before any state is created.
        state1.bitmap = bitmaps!![0]
        val frameState1 = createFrameState(state1)
        // The first image slides in from TOP over 2000 and animates with anchor (1, 0).
        frameState1.setEnterAnimation(AnimateActions.createSlide(2000, ORIENTATION.TOP))
        frameState1.setAnimation(ActionBuilder().withAnchor(1f, 0f))

        // 第二张图
        val state2 = TimeRange(1200, 0, 800, 3200, 5600)
        state2.bitmap = bitmaps[1]
        val frameState2 = createFrameState(state2)
        // The second image is the only one with an exit animation (anchor 0, 1) and has no enter
        // animation; it uses the same timing values as the third image.
        frameState2.setExitAnimation(ActionBuilder().withAnchor(0f, 1f))
        frameState2.setAnimation(ActionBuilder().withAnchor(1f, 0f))

        // 第三张图
        val state3 = TimeRange(1200, 0, 800, 3200, 5600)
        state3.bitmap = bitmaps[2]
        val frameState3 = createFrameState(state3)
        // The third image slides in from BOTTOM over 1200, which is shorter than the first image's
        // 2000.
        frameState3.setEnterAnimation(AnimateActions.createSlide(1200, ORIENTATION.BOTTOM))
        frameState3.setAnimation(ActionBuilder().withAnchor(1f, 0f))
        return true
    }

    /**
     * 获取片段着色器代码
     * 注册EditableItem接口，并返回自定义的片段着色器源码
     * @return 片段着色器GLSL代码字符串
     */
    override fun getFragmentShader(): String {
        // Registration happens as a side effect of every request for the shader source, not once.
        registerEffect(this)
        return fragmentShader
    }

    /**
     * 应用动画到指定帧状态
     * 根据索引和帧状态的宽高应用不同的滑动动画
     * @param index 动画项索引
     * @param timeRange 当前帧的状态信息，为null时不处理
     */
    override fun applyAnimation(index: Int, timeRange: FrameState?) {
        if (timeRange == null) return
        when (index) {
            0, 1 -> {
                // Indices 0 and 1 slide in from TOP (0.0, 2.2) only in portrait (height > width);
                // square and landscape states slide out toward TOP instead.
                if (timeRange.height > timeRange.width) {
                    timeRange.slideIn(ORIENTATION.TOP, 0.0f, 2.2f)
                } else {
                    timeRange.slideOut(ORIENTATION.TOP)
                }
            }

            2 -> {
                // Index 2 slides in from BOTTOM whatever the aspect; any other index gets no
                // animation.
                timeRange.slideIn(ORIENTATION.BOTTOM, 0.6f, 2.2f)
            }
        }
    }

    /**
     * @return 始终返回false
     */
    override fun isOverlapped(): Boolean {
        return false
    }

    /**
     * 更新着色器的uniform变量
     * 将范围和角度参数传递给GPU
     * @param baseEvaluate 当前动作动画对象
     */
    override fun updateUniforms(baseEvaluate: ActionAnimation) {
        // rangeValue is truncated before it is sent, e.g. 3.7 becomes 3.0. The shader steps j by 1
        // from 1 to range and divides by range*2, so a whole range makes the divisor equal the
        // number of texels summed; 0 passes the texel through unblurred.
        GLES20.glUniform1f(rangeLocation, baseEvaluate.rangeValue.toInt().toFloat())
        GLES20.glUniform1f(angleLocation, baseEvaluate.angleValue)
    }

    /**
     * 当着色器程序创建完成时调用
     * 获取并保存uniform变量的位置
     * @param program 着色器程序ID
     */
    override fun onProgramCreated(program: Int) {
        // Only range and angle are looked up; this class sets no location for blurType or
        // radioStrength.
        rangeLocation = GLES20.glGetUniformLocation(program, "range")
        angleLocation = GLES20.glGetUniformLocation(program, "angle")
    }

    /**
     * angle is in degrees and becomes radians in rad. If blurType is 2, 21 samples (t = 0..20) are
     * taken along the line toward the centre (0.5, 0.5), scaled by radioStrength and weighted by
     * percent − percent². That weight is 0 at both ends and peaks at 0.25 for t = 10, and alpha is
     * forced to 1. Otherwise, each step j adds the texels at ±j·0.01 along (cos, sin); with range
     * 3 and angle 0 that is x±0.01, ±0.02, ±0.03, six texels averaged.
     */
    private val fragmentShader = """  #define PITwo 6.28318530718//2pi
    #define PI 3.141592653589793
    precision mediump float;
    varying vec2 textureCoordinate;
    varying float vAlpha;
    uniform sampler2D vTexture;
    uniform float range;   //0-10 半径
    uniform float angle;//0-180 角度
	uniform int blurType;
	uniform float radioStrength;
    void main(){ 
    float rad=PI/180.0*angle;
	if(blurType==2){
	  vec2 center = vec2(.5, .5);
	  vec3 color = vec3(0.0);
	  float total = 0.0;
	  vec2 toCenter = center - textureCoordinate;
	  for (float t = 0.0; t <= 20.0; t++) {
	   float percent = (t) / 20.0;
	   float weight = 1.0 * (percent - percent * percent);
	   color += texture2D(vTexture, textureCoordinate + toCenter * percent * radioStrength).rgb * weight;
	   total += weight;
	  }
	  gl_FragColor = vec4(color / total, 1.0);
	  return;
	 };
    if(range==0.0){
    gl_FragColor=texture2D(vTexture, textureCoordinate);
    return;   
	}
    vec4 clraverge=vec4(0.0);
    float samplerPre=1.0;
    for(float j = 1.0; j <= range; j+=samplerPre){
        float dx=0.01*cos(rad);
        float dy=0.01*sin(rad);
        vec2 samplerTexCoord = vec2(textureCoordinate.x+j*dx, textureCoordinate.y+j*dy);
        vec2 samplerTexCoord1= vec2(textureCoordinate.x-j*dx, textureCoordinate.y-j*dy);
        vec4 tc= texture2D(vTexture, samplerTexCoord);
        vec4 tc1= texture2D(vTexture, samplerTexCoord1);
        clraverge+=tc;
        clraverge+=tc1;
    }
    clraverge/=(range*2.0/samplerPre);
    gl_FragColor=clraverge;
	}"""

    /**
     * @return 始终返回true
     */
    override fun isRepeating(): Boolean = true

    /**
     * @return 2400
     */
    override fun getFrameDuration(): Int = 2400

    /**
     * @return 6800
     */
    override fun getTotalDuration(): Int = 6800

    /**
     * @return 12
     */
    override fun getFrameCount(): Int = 12

    /**
     * Uniform locations written by onProgramCreated and read by updateUniforms; both hold 0 until
     * a program has been created.
     */
    private var rangeLocation = 0
    private var angleLocation = 0

    /**
     * 创建动作动画列表
     * 根据索引的奇偶生成对应的动作动画
     * @param index 当前索引
     * @param totalDuration 总时长
     * @return 动作动画列表
     */
    override fun createActions(index: Int, totalDuration: Long): ArrayList<ActionAnimation> {

        // 根据需要创建动作
        val actions = ArrayList<ActionAnimation>()
        // Every call sets actionDuration to 1200, the same duration passed to the presets below.
        actionDuration = 1200

        val page = index
        // Even pages get 0.9 and odd pages −0.9, e.g. index 3 gives −0.9, so successive pages
        // slide the opposite way.
        if (page % 2 == 0) {
            actions.addAll(ThemeActionPresets.createSlideUpActions(0.9f, 1200, totalDuration, width, height))
        } else {
            actions.addAll(ThemeActionPresets.createSlideUpActions(-0.9f, 1200, totalDuration, width, height))
        }

        return actions
    }
}
