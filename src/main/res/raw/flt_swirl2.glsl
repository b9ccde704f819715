precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;

void main()
{
    vec2 d = textureCoordinate - vec2(0.5);
    float dist = length(d);
    if (dist < 0.5) {
        float percent = (0.5 - dist) / 0.5;
        float theta = radians(ratio) * percent;
        float s = sin(theta);
        float c = cos(theta);
        d = vec2(d.x * c - d.y * s, d.x * s + d.y * c);
    }
    gl_FragColor = texture2D(inputImageTexture, vec2(0.5) + d);
}
