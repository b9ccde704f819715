precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float Time;

void main()
{
    float scale = 1.0 + 0.1 * Time;
    vec2 uv = 0.5 + (textureCoordinate - 0.5) / scale;
    vec2 offset = vec2(0.02, 0.02) * Time;
    vec4 color = texture2D(inputImageTexture, uv);
    float r = texture2D(inputImageTexture, uv + offset).r;
    float b = texture2D(inputImageTexture, uv - offset).b;
    gl_FragColor = vec4(r, color.g, b, color.a);
}
