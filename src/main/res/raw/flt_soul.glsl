precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float time;

void main()
{
    float scale = 1.0 + 0.5 * time;
    vec2 ghostUv = 0.5 + (textureCoordinate - 0.5) / scale;
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 ghost = texture2D(inputImageTexture, ghostUv);
    gl_FragColor = mix(color, ghost, 0.4 * time);
}
