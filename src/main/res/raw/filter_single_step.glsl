// 3x3 convolution with neighbours singleStepOffset apart; params picks the kernel:
// 0 sharpen, 1 emboss, 2 edge detect, anything else leaves the picture as it is.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform int params;
vec3 px(float x, float y) {
    return texture2D(inputImageTexture, textureCoordinate + vec2(x, y) * singleStepOffset).rgb;
}
void main() {
    vec4 orig = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = orig.rgb;
    if (params == 0) {
        c = 5.0 * c - px(-1.0, 0.0) - px(1.0, 0.0) - px(0.0, -1.0) - px(0.0, 1.0);
    } else if (params == 1) {
        c = vec3(0.5) + px(-1.0, -1.0) - px(1.0, 1.0);
        c = vec3(dot(c, vec3(0.299, 0.587, 0.114)));
    } else if (params == 2) {
        vec3 gx = px(1.0, -1.0) + 2.0 * px(1.0, 0.0) + px(1.0, 1.0) - px(-1.0, -1.0) - 2.0 * px(-1.0, 0.0) - px(-1.0, 1.0);
        vec3 gy = px(-1.0, 1.0) + 2.0 * px(0.0, 1.0) + px(1.0, 1.0) - px(-1.0, -1.0) - 2.0 * px(0.0, -1.0) - px(1.0, -1.0);
        c = vec3(length(vec2(dot(gx, vec3(0.333)), dot(gy, vec3(0.333)))));
    }
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), orig.a);
}
