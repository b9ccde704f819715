package app.filter.vignette;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

import shader.ShaderResources;
import texture.TextureUtils;

/**
 * Edge glow effect: progress sets an intensity passed as iTime and a separate offset uniform.
 */
public class EdgeGlowFilter extends IntensityFilter {
    private final String filterName;
    private int resolutionLocation;
    private float intensity;
    private int timeLocation;
    private float offset;
    private int offsetLocation;

    public EdgeGlowFilter() {
        super(MagicFilterType.AdjustEdgeGlow, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", TextureUtils.readShader(ShaderResources.edgeGlow));
        filterName = "EdgeGlow";
        intensity = 0f;
        offset = 0f;
    }

    @Override
    public int getNeutralProgress() {
        // Inverse of setProgress: intensity 0.5 gives 50.
        return (int) (intensity * 100f);
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public void setProgress(int progress) {
        intensity = progress / 100f;
        setUniformFloat(timeLocation, intensity);
        // Offset grows linearly with progress; progress 100 gives 1.5. Zero is written out
        // explicitly so a neutral slider sends exactly 0.
        offset = progress == 0 ? 0f : progress * 0.015f;
        setUniformFloat(offsetLocation, offset);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        EdgeGlowFilter edgeGlowFilter = (EdgeGlowFilter) obj;
        // Equality depends only on class and super.equals, because the name is fixed per class.
        return "EdgeGlow".equals(this.filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.filterName);
    }


    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        setUniformVector(this.resolutionLocation, new float[]{i, i2, 1f});
        setUniformFloat(this.timeLocation, this.intensity);
        setUniformFloat(this.offsetLocation, this.offset);
    }


    @Override
    public void onInit() {
        super.onInit();
        // The shader is expected to declare iResolution, iTime and offset; a missing name yields
        // location -1.
        this.resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        this.timeLocation = GLES20.glGetUniformLocation(program, "iTime");
        this.offsetLocation = GLES20.glGetUniformLocation(program, "offset");
    }
}
