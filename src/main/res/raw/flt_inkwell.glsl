precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float grey = dot(color.rgb, vec3(0.3, 0.6, 0.1));
    vec3 mapped = texture2D(inputImageTexture2, vec2(grey, 0.5)).rgb;
    gl_FragColor = vec4(mix(color.rgb, mapped, intensity), color.a);
}
