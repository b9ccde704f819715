/*
 * Defines a slideshow theme that lays out a 14.4-second timeline of six consecutive 2400 ms
 * segments, each a chain of image ranges with its own entry animation, and draws them through a
 * fragment shader that blurs along a direction or toward the centre. buildFrames places bitmaps
 * from the caller's list into that timeline, and applyTransform gives a target its position by
 * index. The per-image zoom-fade actions come from createAnimators. getFragmentShader hands out
 * the shader source and registers this object as the uniform binder. bindUniformLocations then
 * looks up the range and angle uniforms, and applyUniforms feeds them from each ActionAnimation.
 */
package app.transition.blur

import android.graphics.Bitmap
import android.opengl.GLES20
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import theme.EditableItem
import theme.ThemeBase
import theme.choose

class BlurTransitionTheme : ThemeBase(), EditableItem {

    /**
     * Shader uniform handles, filled by bindUniformLocations; until then they hold 0.
     */
    private var rangeLocation = 0
    private var angleLocation = 0

    /**
     * blurType 2 takes a radial blur: 21 samples from the pixel toward the centre (0.5, 0.5),
     * weighted by percent - percent², so the middle samples count most and both ends count zero.
     * Otherwise range 0 passes the texel through unchanged. Any other range takes paired samples
     * on both sides of the pixel along angle. For example range 3 and angle 0 give offsets of
     * ±0.01, ±0.02 and ±0.03 in x, and the six samples are divided by 3*2/1 = 6.
     */
    private val fragmentShader: String = """  #define PITwo 6.28318530718//2pi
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

    override fun isEnabled() = true

    override fun getFrameDuration() = 2400

    override fun getTotalDuration() = 14400

    override fun getFrameCount() = 12

    /**
     * Alternates the zoom factor by image parity, so image 4 gets 0.9 and image 3 gets -0.9.
     * Either way it returns a fresh list containing only the preset's actions.
     */
    override fun createAnimators(img: Int, duration: Long): ArrayList<ActionAnimation> {
        val animatorList = ArrayList<ActionAnimation>()
        if (img % 2 == 0) {
            animatorList.addAll(
                ThemeActionPresets.createZoomFadeActions(
                    0.9f,
                    duration,
                    width,
                    height
                )
            )
        } else {
            animatorList.addAll(
                ThemeActionPresets.createZoomFadeActions(
                    -0.9f,
                    duration,
                    width,
                    height
                )
            )
        }
        return animatorList
    }

    /**
     * Returns null for every index; the ranges of this theme are built in buildFrames.
     */
    override fun createFrameAt(index: Int): TimeRange? {
        return null
    }

    /**
     * Each segment is a TimeRange over a 2400 ms window, and nextRange chains further ranges after
     * it. The six windows run back to back from 0 to 14400, which matches getTotalDuration. The
     * list must be non-null (the !! throws otherwise) and hold at least 11 entries, because
     * list[10] is read. Every segment except the first four of frame 6 ends with a push from the
     * bottom using an entry counted from the tail (size-6 … size-1). With 12 images these are
     * indices 6 to 11; with 11 images they overlap indices 5 to 10.
     */
    override fun buildFrames(list: MutableList<Bitmap?>?): Boolean {
        // ========== Frame 1 ==========
        val f1 = TimeRange(1200, 1200, 0, 0L, 2400L)
        f1.setBitmap(list!![0])
        createTarget(f1).setAnimations(AnimateActions.factory.fade(true, 1200))

        val f1_1 = f1.nextRange()
        f1_1.setBitmap(list[2])
        createTarget(f1_1).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.LEFT))

        val f1_2 = f1_1.nextRange()
        f1_2.setBitmap(list[1])
        createTarget(f1_2).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.RIGHT))

        val f1_3 = f1_2.nextRange()
        f1_3.setBitmap(list[3])
        createTarget(f1_3).setAnimations(AnimateActions.factory.scale(0.1f, 1.0f, 0.0f, 0.0f, 1200))

        val f1_4 = f1_3.nextRange()
        f1_4.setBitmap(list[4])
        createTarget(f1_4).setAnimations(AnimateActions.factory.fade(true, 1200))

        val f1_5 = f1_4.nextRange()
        f1_5.setBitmap(list[list.size - 6])
        createTarget(f1_5).setAnimations(
            AnimateActions.factory.push(
                1200,
                ORIENTATION.BOTTOM
            )
        )

        // ========== Frame 2 ==========
        val f2 = TimeRange(1200, 1200, 0, 2400L, 4800L)
        f2.setBitmap(list[5])
        createTarget(f2).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.LEFT))

        val f2_1 = f2.nextRange()
        f2_1.setBitmap(list[4])
        createTarget(f2_1).setAnimations(AnimateActions.factory.fade(true, 1200))

        val f2_2 = f2_1.nextRange()
        f2_2.setBitmap(list[list.size - 5])
        createTarget(f2_2).setAnimations(
            AnimateActions.factory.push(
                1200,
                ORIENTATION.BOTTOM
            )
        )

        // ========== Frame 3 ==========
        val f3 = TimeRange(1200, 1200, 0, 4800L, 7200L)
        f3.setBitmap(list[2])
        createTarget(f3).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.LEFT))

        val f3_1 = f3.nextRange()
        f3_1.setBitmap(list[1])
        createTarget(f3_1).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.RIGHT))

        val f3_2 = f3_1.nextRange()
        f3_2.setBitmap(list[list.size - 4])
        createTarget(f3_2).setAnimations(
            AnimateActions.factory.push(
                1200,
                ORIENTATION.BOTTOM
            )
        )

        // ========== Frame 4 ==========
        val f4 = TimeRange(1200, 1200, 0, 7200L, 9600L)
        f4.setBitmap(list[6])
        createTarget(f4).setAnimations(AnimateActions.factory.fade(true, 1200))

        val f4_1 = f4.nextRange()
        f4_1.setBitmap(list[7])
        createTarget(f4_1).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.RIGHT))

        val f4_2 = f4_1.nextRange()
        f4_2.setBitmap(list[8])
        createTarget(f4_2).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.LEFT))

        val f4_3 = f4_2.nextRange()
        f4_3.setBitmap(list[9])
        createTarget(f4_3).setAnimations(AnimateActions.factory.fade(true, 1200))

        val f4_4 = f4_3.nextRange()
        f4_4.setBitmap(list[list.size - 3])
        createTarget(f4_4).setAnimations(
            AnimateActions.factory.push(
                1200,
                ORIENTATION.BOTTOM
            )
        )

        // ========== Frame 5 ==========
        val f5 = TimeRange(1200, 1200, 0, 9600L, 12000L)
        f5.setBitmap(list[10])
        createTarget(f5).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.LEFT))

        val f5_1 = f5.nextRange()
        f5_1.setBitmap(list[list.size - 2])
        createTarget(f5_1).setAnimations(
            AnimateActions.factory.push(
                1200,
                ORIENTATION.BOTTOM
            )
        )

        // ========== Frame 6 ==========
        val f6 = TimeRange(1200, 1200, 0, 12000L, 14400L)
        f6.setBitmap(list[0])
        createTarget(f6).setAnimations(AnimateActions.factory.fade(true, 1200))

        val f6_1 = f6.nextRange()
        f6_1.setBitmap(list[2])
        createTarget(f6_1).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.LEFT))

        val f6_2 = f6_1.nextRange()
        f6_2.setBitmap(list[1])
        createTarget(f6_2).setAnimations(AnimateActions.factory.slide(1200, ORIENTATION.RIGHT))

        val f6_3 = f6_2.nextRange()
        f6_3.setBitmap(list[4])
        createTarget(f6_3).setAnimations(AnimateActions.factory.fade(true, 1200))

        // 这一段只创建目标，不设置动画
        val f6_4 = f6_3.nextRange()
        // Left without animations, so this range shows list.size - 1 with no fade, slide or push
        // of its own.
        f6_4.setBitmap(list[list.size - 1])
        createTarget(f6_4)

        val f6_5 = f6_4.nextRange()
        f6_5.setBitmap(list[list.size - 6])
        createTarget(f6_5).setAnimations(
            AnimateActions.factory.push(
                1200,
                ORIENTATION.BOTTOM
            )
        )
        return true
    }

    /**
     * Registers this object through setUniformBinder each time the source is fetched, before
     * returning it. The range and angle values then reach the shader through bindUniformLocations
     * and applyUniforms below.
     */
    override fun getFragmentShader(): String {
        setUniformBinder(this)
        return fragmentShader
    }

    /**
     * Fixes where a target sits according to its index. Most cases switch one value on whether the
     * item is wider than tall (item.width > item.height) or on whether the surface is wide
     * (isWide()). Some cases use pickRandom among three candidates instead, so the placement can
     * differ between calls. A null item is ignored. Indices not listed, such as 23 or anything
     * past 24, leave the item's position unchanged.
     */
    override fun applyTransform(index: Int, item: ActionTarget<*>?) {
        if (item == null) return
        when (index) {
            0 -> {
                item.setPosition(-0.6f, choose(isWide(), -0.5f, -0.7f), choose(item.width > item.height, 4.5f, 3.8f))
            }

            1 -> {
                item.setPosition(-0.6f, 0.8f, choose(item.width > item.height, 3.5f, 3.2f))
            }

            2 -> {
                item.setPosition(0.6f, -0.2f, choose(item.width > item.height, 3.5f, 3.2f))
            }

            3 -> {
                item.setPosition(0.0f, 0.1f, choose(item.width > item.height, 2.5f, 2.2f))
            }

            4 -> {
                item.setPosition(0.6f, -0.7f, choose(item.width > item.height, 4.5f, 4.2f))
            }

            5 -> {
                item.setPosition(0.0f, 0.8f, choose(item.width > item.height, 4.5f, 3.2f))
            }

            6 -> {
                // Both the second and third values come from pickRandom. Because -0.6 appears
                // twice among the candidates for the second value, it is listed more often than
                // -0.8.
                item.setPosition(-0.6f,  pickRandom(-0.8f,-0.6f,-0.6f), pickRandom(3.2f, 4.5f, 5.5f))
            }

            7 -> {
                item.setPosition(0.6f, -0.6f, choose(item.width > item.height, 4.5f, 3.2f))
            }

            8 -> {
                item.setPosition(0.6f, choose(isWide(), 0.7f, 0.8f), pickRandom(2.2f, 2.5f, 3.5f))

            }

            9 -> {
                item.setPosition(
                    -0.6f,
                    pickRandom(-0.7f, -0.5f, -0.5f), choose(item.width > item.height, 3.5f, 3.2f)
                )
            }

            10 -> {
                item.setPosition(0.6f, choose(isWide(), 0.5f, 0.3f), choose(item.width > item.height, 3.5f, 3.2f))

            }

            11 -> {
                item.setPosition(0.0f, choose(isWide(), 0.7f, 0.8f), choose(item.width > item.height, 2.5f, 2.2f))
            }

            12 -> {
                item.setPosition(-0.6f, pickRandom(-0.7f, -0.6f, -0.5f), pickRandom(4.2f, 5.5f, 5.5f))

            }

            13 -> {
                item.setPosition(0.6f, pickRandom(0.5f, 0.8f, 0.6f), pickRandom(4.2f, 4.5f, 5.5f))
            }

            14 -> {
                item.setPosition(-0.6f, choose(isWide(), 0.2f, 0.4f), pickRandom(4.2f, 4.5f, 5.5f))

            }

            15 -> {
                item.setPosition(0.6f, 0.2f, choose(item.width > item.height, 3.0f, 3.2f))
            }

            16 -> {
                item.setPosition(0.0f, choose(isWide(), 0.7f, 0.8f), pickRandom(3.0f, 2.2f, 3.0f))

            }

            17 -> {
                item.setPosition(0.6f, choose(isWide(), -0.2f, -0.6f), choose(item.width > item.height, 3.5f, 3.2f))
            }

            18 -> {
                item.setPosition(0.0f, choose(isWide(), 0.7f, 0.8f), choose(item.width > item.height, 3.5f, 2.2f))

            }

            19 -> {
                item.setPosition(-0.6f, -0.7f, choose(item.width > item.height, 4.5f, 4.2f))
            }

            20 -> {
                item.setPosition(choose(isWide(), -0.8f,-0.6f),  0.4f, choose(item.width > item.height, 4.5f, 4.2f))
            }

            21 -> {
                item.setPosition(choose(isWide(), 0.4f,0.6f), -0.2f, choose(item.width > item.height, 4.5f, 4.2f))
            }

            22 -> {
                item.setPosition(choose(isWide(), 0.5f,0.6f), -0.7f, choose(item.width > item.height, 4.5f, 4.2f))
            }

            24 -> item.setPosition(0.0f, 0.5f, choose(item.width > item.height, 3.2f, 2.8f))
        }
    }

    override fun isReversed(): Boolean = false

    /**
     * Replaces gifFilters with a new list holding one GifFilter, built from the first entry of the
     * item's dynamicMitmaps. The list is assigned before it is filled, so it is already visible
     * when the filter is added. A null item leaves gifFilters as it was.
     */
    override fun initFilters(item: MediaItem?, frameIndex: Int) {
        item?.let {
            val list: MutableList<GifFilter?> = ArrayList<GifFilter?>()
            gifFilters = list
            val gifFilter = GifFilter()
            val images = it.dynamicMitmaps[0]
            // An unchecked cast of the stored frames to the type that setFrames accepts.
            gifFilter.setFrames(images as MutableList<Bitmap?>?)
            list.add(gifFilter)
        }
    }

    /**
     * After the base class handles the resize, the first GIF filter is laid out to the new surface
     * size, anchored to ORIENTATION.TOP. When gifFilters is null the layout step is skipped.
     */
    override fun onSizeChanged(surfaceView: Int, width: Int, height: Int) {
        super.onSizeChanged(surfaceView, width, height)
        gifFilters?.get(0)?.setLayout(width, height, ORIENTATION.TOP)
    }

    // 画面宽大于高时为横向
    fun isWide() = width > height

    /**
     * Truncates range toward zero before uploading it, so 2.7 becomes 2.0. The shader loop then
     * runs j = 1 and 2 and divides by exactly 4, the number of samples it took. The angle is
     * passed in degrees, and the shader converts it to radians.
     */
    override fun applyUniforms(baseEvaluate: ActionAnimation) {
        // 半径取整后再传入
        GLES20.glUniform1f(rangeLocation, baseEvaluate.range.toInt().toFloat())
        GLES20.glUniform1f(angleLocation, baseEvaluate.angle)
    }

    /**
     * Both names must match the uniform declarations in fragmentShader. If a name is missing, the
     * lookup yields -1, and OpenGL ES silently ignores glUniform1f calls made with that location.
     */
    override fun bindUniformLocations(pProgram: Int) {
        rangeLocation = GLES20.glGetUniformLocation(pProgram, "range")
        angleLocation = GLES20.glGetUniformLocation(pProgram, "angle")
    }
}
