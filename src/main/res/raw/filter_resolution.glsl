// Vignette sized to the output: iResolution holds (width, height, 1); the corners darken
// evenly on a round, not stretched, falloff.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    vec2 d = (textureCoordinate - 0.5) * iResolution.xy / max(iResolution.x, iResolution.y);
    float v = 1.0 - smoothstep(0.3, 0.75, length(d));
    gl_FragColor = vec4(c.rgb * mix(0.45, 1.0, v), c.a);
}
