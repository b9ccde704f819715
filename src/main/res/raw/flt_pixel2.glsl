precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;

void main()
{
    vec2 uv = (floor(textureCoordinate / ratio) + 0.5) * ratio;
    gl_FragColor = texture2D(inputImageTexture, uv);
}
