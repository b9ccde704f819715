precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;

void main()
{
    vec2 cell = floor(textureCoordinate / ratio);
    vec2 center = (cell + 0.5) * ratio;
    vec4 color = texture2D(inputImageTexture, center);
    float d = distance(textureCoordinate, center) / (ratio * 0.5);
    gl_FragColor = vec4(color.rgb * (d <= 1.0 ? 1.0 : 0.6), color.a);
}
