precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;
uniform float iTime;
uniform float offset;

float lum(vec2 uv)
{
    return dot(texture2D(inputImageTexture, uv).rgb, vec3(0.2125, 0.7154, 0.0721));
}

void main()
{
    vec2 d = vec2(1.0 + offset) / iResolution.xy;
    float gx = lum(textureCoordinate + vec2(d.x, 0.0)) - lum(textureCoordinate - vec2(d.x, 0.0));
    float gy = lum(textureCoordinate + vec2(0.0, d.y)) - lum(textureCoordinate - vec2(0.0, d.y));
    float edge = clamp(length(vec2(gx, gy)) * 4.0, 0.0, 1.0);
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(clamp(color.rgb + vec3(edge * iTime), 0.0, 1.0), color.a);
}
