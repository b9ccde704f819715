// Grid: the frame is cut into a 4x4 grid; the cells switch to the current clip one after another.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    vec2 uv = textureCoordinate;
    vec2 cell = floor(uv * 4.0);
    float order = (cell.y * 4.0 + cell.x) / 16.0;
    float local = clamp((p - order * 0.75) / 0.25, 0.0, 1.0);
    vec2 inCell = fract(uv * 4.0) - 0.5;
    float shown = step(max(abs(inCell.x), abs(inCell.y)), local * 0.5);
    vec4 from = texture2D(vPreviewTexture, uv);
    vec4 to = texture2D(vTexture, uv);
    gl_FragColor = mix(from, to, shown);
}
