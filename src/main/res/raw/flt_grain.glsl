precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;
uniform float strength;

float hash(vec2 p)
{
    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
}

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float noise = hash(floor(textureCoordinate * iResolution.xy)) - 0.5;
    gl_FragColor = vec4(clamp(color.rgb + vec3(noise * strength * 0.02), 0.0, 1.0), color.a);
}
