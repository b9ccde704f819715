precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float r = texture2D(inputImageTexture, textureCoordinate + vec2(0.0 * ratio, 0.0)).r;
    float g = texture2D(inputImageTexture, textureCoordinate + vec2(0.1 * ratio, 0.0)).g;
    float b = texture2D(inputImageTexture, textureCoordinate + vec2(-0.1 * ratio, 0.0)).b;
    gl_FragColor = vec4(r, g, b, color.a);
}
