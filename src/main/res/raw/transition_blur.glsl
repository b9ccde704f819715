// Blur: the picture blurs out of the previous clip and sharpens into the current one.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

vec4 blurred(sampler2D tex, vec2 uv, float r) {
    vec4 sum = vec4(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture2D(tex, clamp(uv + vec2(float(x), float(y)) * r, 0.0, 1.0));
        }
    }
    return sum / 25.0;
}
void main() {
    float p = clamp(progress, 0.0, 1.0);
    float r = sin(p * 3.14159265) * 0.01;
    vec4 from = blurred(vPreviewTexture, textureCoordinate, r);
    vec4 to = blurred(vTexture, textureCoordinate, r);
    gl_FragColor = mix(from, to, p);
}
