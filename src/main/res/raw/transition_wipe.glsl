// Wipe: the current clip sweeps in from the left over the previous one, with a soft edge.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    vec4 from = texture2D(vPreviewTexture, textureCoordinate);
    vec4 to = texture2D(vTexture, textureCoordinate);
    float edge = p * 1.1 - 0.05;
    float m = 1.0 - smoothstep(edge - 0.05, edge + 0.05, textureCoordinate.x);
    gl_FragColor = mix(from, to, m);
}
