// Fade: the previous clip (vPreviewTexture) fades into the current one (vTexture).
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    vec4 from = texture2D(vPreviewTexture, textureCoordinate);
    vec4 to = texture2D(vTexture, textureCoordinate);
    gl_FragColor = mix(from, to, p);
}
