// Horizontal window shade: count vertical blinds open onto the current clip; smoothness sets how
// soft each blind's edge is.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

uniform float count;
uniform float smoothness;
void main() {
    float p = clamp(progress, 0.0, 1.0);
    vec2 uv = textureCoordinate;
    float blind = fract(uv.x * count);
    float s = 1.0 / max(smoothness, 1.0);
    float m = 1.0 - smoothstep(p * (1.0 + s) - s, p * (1.0 + s), blind);
    vec4 from = texture2D(vPreviewTexture, uv);
    vec4 to = texture2D(vTexture, uv);
    gl_FragColor = mix(from, to, m);
}
