precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;
uniform vec3 iResolution;
uniform vec4 iMouse;

void main()
{
    vec2 pixel = textureCoordinate * iResolution.xy;
    vec2 center = iMouse.xy;
    float radius = 0.5 * min(iResolution.x, iResolution.y);
    vec2 d = pixel - center;
    float dist = length(d);
    if (dist < radius) {
        float percent = (radius - dist) / radius;
        float theta = percent * percent * ratio;
        float s = sin(theta);
        float c = cos(theta);
        d = vec2(d.x * c - d.y * s, d.x * s + d.y * c);
    }
    gl_FragColor = texture2D(inputImageTexture, (center + d) / iResolution.xy);
}
