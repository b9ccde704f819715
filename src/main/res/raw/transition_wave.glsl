// Wave: both clips ripple sideways; the ripple is strongest halfway while the clips cross-fade.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    float strength = sin(p * 3.14159265) * 0.04;
    vec2 uv = textureCoordinate;
    uv.x += sin(uv.y * 25.0 + p * 12.0) * strength;
    uv = clamp(uv, 0.0, 1.0);
    vec4 from = texture2D(vPreviewTexture, uv);
    vec4 to = texture2D(vTexture, uv);
    gl_FragColor = mix(from, to, p);
}
