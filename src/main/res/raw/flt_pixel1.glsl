precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;
uniform vec3 iResolution;

void main()
{
    vec2 block = vec2(ratio) / iResolution.xy;
    vec2 uv = (floor(textureCoordinate / block) + 0.5) * block;
    gl_FragColor = texture2D(inputImageTexture, uv);
}
