// Funhouse mirror: the picture bulges out from the centre, swaps clips at the peak and settles back.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D vTexture;
uniform sampler2D vPreviewTexture;
uniform float progress;

void main() {
    float p = clamp(progress, 0.0, 1.0);
    float amount = sin(p * 3.14159265);
    vec2 uv = textureCoordinate;
    vec2 d = uv - 0.5;
    float len = length(d);
    vec2 warped = 0.5 + d * (1.0 - amount * 0.5 * (1.0 - smoothstep(0.0, 0.7, len)));
    warped = clamp(warped, 0.0, 1.0);
    vec4 from = texture2D(vPreviewTexture, warped);
    vec4 to = texture2D(vTexture, warped);
    gl_FragColor = mix(from, to, smoothstep(0.4, 0.6, p));
}
