package filterfactory;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import filter.ImageFilter;

/**
 * Makes a fresh filter for a filter type, as drafts read back from the database keep only the
 * type of each filter.
 */
public class FilterFactory {

    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n \n void main()\n {\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n }";

    /**
     * A filter of the given type; null gives NONE. The shader classes of the single types are
     * not in this build, so every type draws its input through unchanged and keeps its type.
     */
    public static ImageFilter createFilter(MagicFilterType type) {
        if (type == null) {
            type = MagicFilterType.NONE;
        }
        return new ImageFilter(type, VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
