/*
 * Supplies a two-mode blur fragment shader and twelve per-layer motion recipes. bindLocations
 * caches the range and angle uniform locations for a linked program, and applyUniforms then writes
 * them from each animation, so it must follow bindLocations on the same program. createActions
 * picks a recipe by layer modulo getActionCount(). Most recipes add one effect segment and then a
 * plain hold for the rest of the duration. getTimeRange returns null and onFrame does nothing.
 */
package theme.blur;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.SampleCurve;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EasingMath;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FunctionAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.Arrays;

import config.AppConfig;
import theme.ActionUniforms;
import theme.ThemeBase;

public class BlurTheme extends ThemeBase implements ActionUniforms {

    /**
     * These stay 0 until bindLocations fills them.
     */
    private int rangeLocation;
    private int angleLocation;
    /**
     * With blurType 2, the shader takes 21 samples along the line toward the center, scaled by
     * radioStrength and weighted p−p², which is zero at both ends and peaks at p=0.5. Otherwise,
     * range 0 returns the plain texel. Any other range samples pairs at ±j·0.01 along angle,
     * converted from degrees, and divides by 2·range; range 3 gives six samples divided by 6.
     */
    private final String fs= "  #define PITwo 6.28318530718//2pi\n" +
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
            "\t}";


    @Override
    protected TimeRange getTimeRange(int  index) {
        return null;
    }

    @Override
    protected String getFragmentShader() {
        // prepareShader receives this instance, which implements ActionUniforms, before the source
        // is handed back.
        prepareShader(this);
        return fs;
    }

    @Override
    protected void onFrame(int layer, ActionTarget target) {

    }

    @Override
    public boolean requiresUniforms() {
        return true;
    }

    @Override
    public void applyUniforms(ActionAnimation animation) {
        // The int cast truncates before the value is sent as a float, so 3.7 becomes 3.0. The
        // shader's loop count (j=1..3) then matches its divisor of 6, instead of 7.4.
        GLES20.glUniform1f(rangeLocation, (int) animation.getRange());
        GLES20.glUniform1f(angleLocation, animation.getAngle());
    }

    @Override
    public void bindLocations(int program) {
        rangeLocation = GLES20.glGetUniformLocation(program, "range");
        angleLocation = GLES20.glGetUniformLocation(program, "angle");
    }

    @Override
    protected boolean hasShader() {
        return true;
    }

    @Override
    protected int getActionCount() {
        // Twelve recipes, matching case labels 0 to 11 in createActions.
        return 12;
    }

    /**
     * These helpers fix the easing parameters so they can be passed as FunctionAction method
     * references. swingOutNegative and swingOutPositive differ only in the sign of the last
     * argument.
     */
    private static float swingOutNegative(float progress) {
        return EasingMath.ease(progress, 0.6f, -1f);
    }

    private static float swingOutPositive(float progress) {
        return EasingMath.ease(progress, 0.6f, 1f);
    }

    private static float pulseEase(float progress) {
        return EasingMath.easeWithAmplitude(progress, 5f, 1f);
    }

    private static float swingOutLarge(float progress) {
        return EasingMath.ease(progress, 1f, -1f);
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int layer, long duration) {
        ArrayList<ActionAnimation> actions = new ArrayList<>();
        // segmentDuration is a field, so it is reset to 600 on every call; otherwise a previous
        // call's 800 or 1200 would carry over.
        segmentDuration = 600;
        // Java's remainder keeps the sign, so a negative layer such as −1 matches no case and the
        // list returns empty.
        switch (layer % getActionCount()) {
            case 0:
                segmentDuration = 800;
                // falls through with the longer duration
            case 9:
            case 3:
                // Case 0 reaches here with 800 ms, while cases 3 and 9 use 600.
                actions.addAll(ThemeActionPresets.createScaleReverseActions(segmentDuration, duration, width, height));
                break;
            case 1:
                actions.add(new ActionBuilder(segmentDuration, width, height, true)
                        .withXInterpolator(new JumpModifier(5))
                        .withPivot(10, 0).withMirrorY(true)
                        .withRotateAction(new FunctionAction(BlurTheme::swingOutNegative)).build());
                // The hold fills what is left after 600 ms; with duration ≤ 600, only the swing
                // segment is added.
                if (duration > segmentDuration) {
                    actions.add(new ActionBuilder((int) (duration - segmentDuration), width, height, true).build());
                }
                break;
            case 2:
                actions.add(new ActionBuilder(segmentDuration, width, height, true)
                        .withXInterpolator(new JumpModifier(5))
                        .withPivot(10, 0).withMirrorY(true)
                        .withRotateAction(new FunctionAction(BlurTheme::swingOutPositive)).build());
                if (duration > segmentDuration) {
                    actions.add(new ActionBuilder((int) (duration - segmentDuration), width, height, true).build());
                }
                break;
            case 4:
            case 10:
            case 11:
                // Cases 4, 10 and 11 share the forward scale preset at 600 ms.
                actions.addAll(ThemeActionPresets.createScaleActions(segmentDuration, duration, width, height));
                break;
            case 5:
                // The fade segment takes 70% of 600 ms, which truncates to 420 ms.
                actions.add(new ActionBuilder((int) (segmentDuration * 0.7), width, height, true)
                        .withAlphaAction(new FadeModifier())
                        .withRatioBlur(1f, 0, false).withCropTopLeft(1f, 1.5f)
                        .build());
                // The hold takes duration minus 420 ms, so a 3000 ms duration gives 2580.
                actions.add(new ActionBuilder((int) (duration - segmentDuration * 0.7), width, height, true).build());
                break;
            case 6:
                // 1200 ms is split into 720 ms of rotation (0.6) and 480 ms of scale (0.4), and
                // any remaining duration becomes a hold.
                segmentDuration = 1200;
                actions.add(new ActionBuilder((int) (segmentDuration * 0.6f), width, height, true)
                        .withMirrorY(true)
                        .withAlphaAction(new FadeModifier())
                        .withCropTopLeft(1.3f, 1f)
                        .withRotateAction(new SampleCurve() {
                            @Override
                            public float[] sample(float duration, float startValue, float endValue) {

                                // One sample per frame at AppConfig.FRAME_RATE per second; a single sample
                                // divides by zero in t and yields NaN.
                                int sizeTime = (int) Math.ceil(duration * AppConfig.FRAME_RATE / 1000);
                                float[] result = new float[sizeTime];
                                for (int i = 0; i < sizeTime; i++) {
                                    // Spreads i from 0..sizeTime−1 over t in 0.1..0.5, so sizeTime
                                    // 3 gives 0.1, 0.3, 0.5.
                                    float t = i * 1f / (sizeTime - 1) * 0.4f + 0.1f;
                                    result[i] = EasingMath.easeInRange(t, 0.1f, 1f);
                                }
                                LogUtil.i("", Arrays.toString(result));
                                return result;
                            }
                        })
                        .build());
                actions.add(new ActionBuilder((int) (segmentDuration * 0.4f), width, height, true)
                        .withScaleAction(new SampleCurve() {
                            @Override
                            public float[] sample(float duration, float startValue, float endValue) {

                                int sizeTime = (int) Math.ceil(duration * AppConfig.FRAME_RATE / 1000);
                                float[] result = new float[sizeTime];
                                for (int i = 0; i < sizeTime; i++) {
                                    // t runs from 0.6 to 1.0, so five samples give 0.6, 0.7, 0.8,
                                    // 0.9, 1.0; each eased value is then scaled by 0.8.
                                    float t = i * 1f / (sizeTime - 1) * 0.4f + 0.6f;
                                    result[i] = 0.8f * EasingMath.sineEase(t);
                                }
                                LogUtil.i("", Arrays.toString(result));
                                return result;

                            }
                        }).withRotation(AnimateInfo.ROTATION.Z_ANXIS).build());

                // The hold starts after the full 1200 ms, covering both segments above.
                if (duration > segmentDuration) {
                    actions.add(new ActionBuilder((int) (duration - segmentDuration), width, height, true).build());
                }
                break;
            case 7:
                // A 600 ms segment that combines Z rotation, a fade, a top-left crop and the
                // pulseEase scale.
                actions.add(new ActionBuilder(segmentDuration, width, height, true)
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withAlphaAction(new FadeModifier())
                        .withCropTopLeft(1.7f, 1f)
                        .withScaleAction(new FunctionAction(BlurTheme::pulseEase)).build());
                if (duration > segmentDuration) {
                    actions.add(new ActionBuilder((int) (duration - segmentDuration), width, height, true).build());
                }
                break;
            case 8:
                // A 600 ms segment that combines an X mirror, the swingOutLarge move, jump
                // interpolation on both axes, pivot and skew.
                actions.add(new ActionBuilder(segmentDuration, width, height, true)
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withMirrorX(true)
                        .withMoveAction(new FunctionAction(BlurTheme::swingOutLarge))
                        .withXInterpolator(new JumpModifier(5))
                        .withPivot(10, 0)
                        .withYInterpolator(new JumpModifier(5))
                        .withSkew(90, 90).build());
                if (duration > segmentDuration) {
                    actions.add(new ActionBuilder((int) (duration - segmentDuration), width, height, true).build());
                }
                break;
        }
        return actions;
    }
}
