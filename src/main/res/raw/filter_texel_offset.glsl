// One pass of a 9-tap Gaussian blur along (texelWidthOffset, texelHeightOffset).
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float texelWidthOffset;
uniform float texelHeightOffset;
void main() {
    vec2 step = vec2(texelWidthOffset, texelHeightOffset);
    vec4 sum = texture2D(inputImageTexture, textureCoordinate) * 0.2270270;
    sum += texture2D(inputImageTexture, textureCoordinate + step * 1.0) * 0.1945946;
    sum += texture2D(inputImageTexture, textureCoordinate - step * 1.0) * 0.1945946;
    sum += texture2D(inputImageTexture, textureCoordinate + step * 2.0) * 0.1216216;
    sum += texture2D(inputImageTexture, textureCoordinate - step * 2.0) * 0.1216216;
    sum += texture2D(inputImageTexture, textureCoordinate + step * 3.0) * 0.0540541;
    sum += texture2D(inputImageTexture, textureCoordinate - step * 3.0) * 0.0540541;
    sum += texture2D(inputImageTexture, textureCoordinate + step * 4.0) * 0.0162162;
    sum += texture2D(inputImageTexture, textureCoordinate - step * 4.0) * 0.0162162;
    gl_FragColor = sum;
}
