// Blends the picture with four texture maps (edge burn, colour map, metal, soft light), as the
// Hefe look does; strength mixes the result with the plain picture.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform sampler2D inputImageTexture5;
uniform float strength;
void main() {
    vec4 orig = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = orig.rgb;
    vec3 edge = texture2D(inputImageTexture2, textureCoordinate).rgb;
    c = c * edge;
    c = vec3(texture2D(inputImageTexture3, vec2(c.r, 0.16666)).r,
             texture2D(inputImageTexture3, vec2(c.g, 0.5)).g,
             texture2D(inputImageTexture3, vec2(c.b, 0.83333)).b);
    float luma = dot(c, vec3(0.2125, 0.7154, 0.0721));
    vec3 metal = texture2D(inputImageTexture4, vec2(luma, 0.5)).rgb;
    c = mix(c, metal, 0.2);
    vec3 soft = texture2D(inputImageTexture5, vec2(luma, 0.5)).rgb;
    c = mix(c, soft, 0.2);
    gl_FragColor = vec4(mix(orig.rgb, c, strength), orig.a);
}
