// Skin smoothing: the average of the 8 neighbours singleStepOffset apart is mixed in by
// params.x, then brightness (params.y), contrast (params.z) and saturation (params.w) apply.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
void main() {
    vec4 orig = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            if (x != 0 || y != 0) {
                sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * singleStepOffset).rgb;
            }
        }
    }
    vec3 c = mix(orig.rgb, sum / 8.0, clamp(params.x, 0.0, 1.0));
    c = c + params.y;
    c = (c - 0.5) * (1.0 + params.z) + 0.5;
    float luma = dot(c, vec3(0.299, 0.587, 0.114));
    c = mix(vec3(luma), c, 1.0 + params.w);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), orig.a);
}
