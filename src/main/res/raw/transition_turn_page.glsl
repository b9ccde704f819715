// Turn page: the previous clip is folded away from the right edge, uncovering the current clip;
// the turned-over strip shows the page's back, darkened.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    vec2 uv = textureCoordinate;
    float fold = 1.0 - p;
    vec4 to = texture2D(vTexture, uv);
    if (uv.x < fold) {
        gl_FragColor = texture2D(vPreviewTexture, uv);
    } else {
        float back = 2.0 * fold - uv.x;
        if (back >= 0.0 && back < fold) {
            vec4 c = texture2D(vPreviewTexture, vec2(back, uv.y));
            float shade = 0.6 + 0.4 * (uv.x - fold) / max(1.0 - fold, 0.001);
            gl_FragColor = vec4(c.rgb * shade, c.a);
        } else {
            gl_FragColor = to;
        }
    }
}
