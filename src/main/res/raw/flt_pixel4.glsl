precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float ratio;
uniform vec3 iResolution;

void main()
{
    vec2 pixel = textureCoordinate * iResolution.xy;
    vec2 cell = floor(pixel / ratio);
    vec4 color = texture2D(inputImageTexture, (cell + 0.5) * ratio / iResolution.xy);
    vec2 inCell = pixel - cell * ratio;
    float edge = (ratio > 2.0 && (inCell.x < 1.0 || inCell.y < 1.0)) ? 0.8 : 1.0;
    gl_FragColor = vec4(color.rgb * edge, color.a);
}
