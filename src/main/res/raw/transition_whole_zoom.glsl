// Whole zoom: the previous clip zooms in and fades out while the current clip zooms in from small.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    vec2 uv = textureCoordinate;
    vec2 fromUv = 0.5 + (uv - 0.5) / (1.0 + p);
    vec2 toUv = 0.5 + (uv - 0.5) * (1.5 - 0.5 * p);
    vec4 from = texture2D(vPreviewTexture, fromUv);
    vec4 to = texture2D(vTexture, toUv);
    if (toUv.x < 0.0 || toUv.x > 1.0 || toUv.y < 0.0 || toUv.y > 1.0) {
        to = from;
    }
    gl_FragColor = mix(from, to, p);
}
