/*
 * Builds a Gaussian blur whose GLSL vertex and fragment sources are generated at runtime from a
 * tap count and a sigma, then darkens the blurred colour slightly. create turns a radius into an
 * even tap count, and onCreate compiles the generated pair. onSizeChanged records the target size,
 * and each draw turns the X and Y offsets into a per-texel step. setTexCoordsAspect and
 * setRotation both rewrite the inherited texture-coordinate buffer, so the later call wins, while
 * setVertexAspect rewrites the vertex buffer to center-crop by geometry instead.
 */
package com.prisario.mediasdk.module.opengl.filter;

import android.opengl.GLES20;

import java.util.Locale;

public class GaussianBlurFilter extends FilterRenderer {
    private int widthOffsetLocation, heightOffsetLocation;
    private int blurSize;
    private float offsetY = 0f, offsetX = 0f;
    private double sigma;
    private boolean flipped = false;
    private int width, height;
    /**
     * Holds whichever array setTexCoordsAspect or setVertexAspect built last; getCube returns that
     * shared reference.
     */
    private float[] cube;

    /**
     * Emits a fragment shader that weights the centre sample and each pair of interpolated taps. A
     * radius below 1 yields an empty string.
     */
    private static String buildFragmentShader(int mBlurRadius, double sigma) {
        if (mBlurRadius < 1) return "";
        // One extra slot beyond the loop stays 0.0, so reading index i*2+2 for an odd radius stays
        // in bounds and adds no weight.
        double[] mGaussianCoefficients = new double[mBlurRadius + 2];
        double sumOfCoefficients = 0.0;
        for (int i = 0; i < (mBlurRadius + 1); i++) {
            mGaussianCoefficients[i] = (1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0))) * Math.exp(-Math.pow(i, 2.0) / (2.0 * Math.pow(sigma, 2.0)));
            // Every non-zero distance is counted twice because the kernel is mirrored on both
            // sides. After dividing, the centre weight plus twice every side weight sums to 1.
            sumOfCoefficients += (i == 0) ? mGaussianCoefficients[i] : 2.0 * mGaussianCoefficients[i];
        }
        for (int i = 0; i < (mBlurRadius + 1); i++) mGaussianCoefficients[i] /= sumOfCoefficients;
        // This is ceil(radius/2), the number of tap pairs on each side. For example, 6 gives 3,
        // and 5 also gives 3, with the last pair using the zero slot.
        int n = mBlurRadius / 2 + (mBlurRadius % 2);
        // Caps the varying array at 15 coordinates (1 + 2*7), which keeps the vertex-to-fragment
        // interface small. Any pairs past the cap are handled separately below.
        int numberOfStrides = Math.min(n, 7);
        String SHADER_FSH = "#version 100\n" + "precision highp float;\n";
        SHADER_FSH = SHADER_FSH + "uniform sampler2D vTexture;\n" +
                "uniform highp float texelWidthOffset;\n" +
                "uniform highp float texelHeightOffset;\n" +
                String.format(Locale.ENGLISH, "varying highp vec2 blurCoordinates[%d];\n", (1 + (numberOfStrides * 2)));
        SHADER_FSH += "vec3 hsv2rgb(vec3 c) {\n" +
                "    const vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}\n" +
                "\n" +
                "vec3 rgb2hsv(vec3 c) {\n" +
                "    const vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
                "    vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n" +
                "    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n" +
                "\n" +
                "    float d = q.x - min(q.w, q.y);\n" +
                "    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 0.001)), d / (q.x + 0.001), q.x);\n" +
                "}\n";
        SHADER_FSH += "void main(){\n";
        SHADER_FSH += "\tlowp vec4 sum = vec4(0.0);\n";
        SHADER_FSH += String.format(Locale.ENGLISH, "\tsum += texture2D(vTexture, blurCoordinates[0]) * %f;\n", mGaussianCoefficients[0]);
        for (int i = 0; i < numberOfStrides; i++) {
            // Two adjacent texel weights are merged into one, because the vertex shader placed a
            // single bilinear fetch between those texels.
            double coefficient = (mGaussianCoefficients[(i * 2) + 1] + mGaussianCoefficients[(i * 2) + 2]);
            SHADER_FSH += String.format(Locale.ENGLISH, "\tsum += texture2D(vTexture, blurCoordinates[%d]) * %f;\n" +
                    "\tsum += texture2D(vTexture, blurCoordinates[%d]) * %f;\n", (i * 2) + 1, coefficient, (i * 2) + 2, coefficient);
        }
        // Pairs past the 7-stride cap are sampled here, with offsets computed from the centre
        // coordinate rather than taken from a varying.
        if (n > numberOfStrides) {
            SHADER_FSH += "\thighp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n";
            for (int i = numberOfStrides; i < n; i++) {
                double firstCoefficient = mGaussianCoefficients[i * 2 + 1];
                double secondCoefficient = mGaussianCoefficients[i * 2 + 2];
                // This is the weight-averaged distance of the two texels. With weights a at
                // distance 1 and b at distance 2, it gives (a+2b)/(a+b), so one filtered fetch
                // returns their weighted mix.
                double offset = ((firstCoefficient * (i * 2 + 1)) + (secondCoefficient * (i * 2 + 2))) / (firstCoefficient + secondCoefficient);
                double coefficient = (firstCoefficient + secondCoefficient);
                SHADER_FSH += String.format(Locale.ENGLISH, "\tsum += texture2D(vTexture, blurCoordinates[0] + singleStepOffset * %f) * %f;\n" +
                        "\tsum += texture2D(vTexture, blurCoordinates[0] - singleStepOffset * %f) * %f;\n", offset, coefficient, offset, coefficient);
            }
        }
        // Despite the names, the value channel is lowered by 0.05 in HSV, which slightly darkens
        // the blur. The output alpha is forced to 1.0.
        SHADER_FSH += "vec3 rgb = rgb2hsv(sum.rgb);\n"
                + "    vec3 hsv = rgb-vec3(0.0, 0.0, 0.05);\n"
                + "    gl_FragColor = vec4(hsv2rgb(hsv), 1.0);\n";
        SHADER_FSH += "}\n";
        return SHADER_FSH;
    }

    /**
     * Recomputes the same normalized weights as buildFragmentShader so both shaders agree on
     * stride count and varying size. Each stride writes one coordinate on each side of the centre.
     */
    private static String buildVertexShader(int mBlurRadius, double sigma) {
        if (mBlurRadius < 1) return "";
        double[] mGaussianCoefficients = new double[mBlurRadius + 2];
        double sumOfCoefficients = 0.0;
        for (int i = 0; i < (mBlurRadius + 1); i++) {
            mGaussianCoefficients[i] = (1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0))) * Math.exp(-Math.pow(i, 2.0) / (2.0 * Math.pow(sigma, 2.0)));
            sumOfCoefficients += (i == 0) ? mGaussianCoefficients[i] : 2.0 * mGaussianCoefficients[i];
        }
        for (int i = 0; i < (mBlurRadius + 1); i++) mGaussianCoefficients[i] /= sumOfCoefficients;
        int n = mBlurRadius / 2 + (mBlurRadius % 2);
        int numberOfStrides = Math.min(n, 7);
        double[] optimizedGaussianOffsets = new double[numberOfStrides];
        for (int i = 0; i < numberOfStrides; i++) {
            double firstCoefficient = mGaussianCoefficients[(i * 2) + 1];
            double secondCoefficient = mGaussianCoefficients[(i * 2) + 2];
            optimizedGaussianOffsets[i] = (firstCoefficient * (i * 2 + 1) + secondCoefficient * (i * 2 + 2)) / (firstCoefficient + secondCoefficient);
        }
        String SHADER_VSH = String.format(Locale.ENGLISH, "attribute vec4 vPosition;\n"
                + "attribute vec4 vCoord;\n"
                + "uniform mat4 vMatrix;\n"
                + "uniform float texelWidthOffset;\n"
                + "uniform float texelHeightOffset;\n"
                + "varying vec2 blurCoordinates[%d];\n"
                + "void main(){\n"
                + "\tgl_Position = vMatrix*vPosition;\n"
                + "\tvec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n", (1 + (numberOfStrides * 2)));
        SHADER_VSH += "\tblurCoordinates[0] = vCoord.xy;\n";
        for (int i = 0; i < numberOfStrides; i++)
            SHADER_VSH += String.format(Locale.ENGLISH, "\tblurCoordinates[%d] = vCoord.xy + singleStepOffset * %f;\n" +
                    "\tblurCoordinates[%d] = vCoord.xy - singleStepOffset * %f;\n", (i * 2) + 1, optimizedGaussianOffsets[i], (i * 2) + 2, optimizedGaussianOffsets[i]);
        SHADER_VSH += "}\n";
        return SHADER_VSH;
    }

    /**
     * Uses the radius as sigma and keeps taps out to where the weight drops to 1/256. For radius
     * 2, that distance is about 5.61, which floors to 5 and is bumped to 6.
     */
    public static GaussianBlurFilter create(int blurRadius) {
        int blurSize = 0;
        if (blurRadius >= 1) {
            double sigma = blurRadius;
            // distance at which the Gaussian weight falls to 1/256
            double radius = Math.sqrt(-2 * Math.pow(sigma, 2.0) * Math.log(Math.sqrt(2 * Math.PI * Math.pow(sigma, 2.0)) * 0.00390625D));
            blurSize = (int) Math.floor(radius);
            // An odd floor becomes the next even number, while an even floor is unchanged.
            blurSize += blurSize % 2;
        }
        return new GaussianBlurFilter(blurSize, blurRadius);
    }

    /**
     * Takes the tap count and sigma directly, skipping create's derivation. A blurSize below 1
     * makes onCreate pass empty sources to createProgram.
     */
    public GaussianBlurFilter(int blurSize, double sigma) {
        this.blurSize = blurSize;
        this.sigma = sigma;
    }

    /**
     * Center-crops by shrinking the texture window. Take a 1280x720 frame at 90 degrees drawn onto
     * a 1080x1080 surface: the frame is treated as 720x1280, the scale is 1.5, and the scaled
     * frame is 1080x1920. That gives nw=1 and nh=0.5625, so y spans 0.21875 to 0.78125.
     */
    public void setTexCoordsAspect(int width, int height, int degrees, int surfaceWidth, int surfaceHeight) {
        int frameWidth, frameHeight;
        if (degrees == 90 || degrees == 270) {
            frameWidth = height;
            frameHeight = width;
        } else {
            frameWidth = width;
            frameHeight = height;
        }
        float scale = Math.max((surfaceWidth * 1.0f) / (frameWidth * 1.0f), (surfaceHeight * 1.0f) / (frameHeight * 1.0f));
        int actualFrameWidth = Math.round((frameWidth * scale));
        int actualFrameHeight = Math.round((frameHeight * scale));
        float nw = (surfaceWidth * 1.0f) / (actualFrameWidth * 1.0f);
        float nh = (surfaceHeight * 1.0f) / (actualFrameHeight * 1.0f);
        if (nh < nw) {
            float d = nh / 2;
            float ymin = 0.5f - d;
            float ymax = 0.5f + d;
            cube = new float[]{
                    0, ymin,
                    0, ymax,
                    1, ymin,
                    1, ymax
            };
        } else {
            float d = nw / 2;
            float xmin = 0.5f - d;
            float xmax = 0.5f + d;
            cube = new float[]{
                    xmin, 0,
                    xmin, 1,
                    xmax, 0,
                    xmax, 1,
            };
        }
        mTexBuffer.clear();
        mTexBuffer.put(cube).position(0);
    }

    /**
     * Crops by enlarging the quad instead. With nh=0.5625, each y in pos is divided by it, about
     * 1.78 times, and the part outside the viewport is clipped.
     */
    public void setVertexAspect(int width, int height, int degrees, int surfaceWidth, int surfaceHeight) {
        int frameWidth, frameHeight;
        if (degrees == 90 || degrees == 270) {
            frameWidth = height;
            frameHeight = width;
        } else {
            frameWidth = width;
            frameHeight = height;
        }
        float scale = Math.max((surfaceWidth * 1.0f) / (frameWidth * 1.0f), (surfaceHeight * 1.0f) / (frameHeight * 1.0f));
        int actualFrameWidth = Math.round((frameWidth * scale));
        int actualFrameHeight = Math.round((frameHeight * scale));
        float nw = (surfaceWidth * 1.0f) / (actualFrameWidth * 1.0f);
        float nh = (surfaceHeight * 1.0f) / (actualFrameHeight * 1.0f);
        cube = new float[]{
                pos[0] / nw, pos[1] / nh,
                pos[2] / nw, pos[3] / nh,
                pos[4] / nw, pos[5] / nh,
                pos[6] / nw, pos[7] / nh
        };
        mVerBuffer.clear();
        mVerBuffer.put(cube).position(0);
    }

    /**
     * The flag is only stored; no other method here reads it.
     */
    public GaussianBlurFilter setFlipped(boolean flipped) {
        this.flipped = flipped;
        return this;
    }

    public float[] getCube() {
        return cube;
    }

    public GaussianBlurFilter setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public GaussianBlurFilter setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    @Override
    protected void onCreate() {
        createProgram(buildVertexShader(blurSize, sigma), buildFragmentShader(blurSize, sigma));
    }

    @Override
    public void onDestroy() {
        // Only the program is deleted; the inherited buffers are left alone.
        GLES20.glDeleteProgram(mProgram);
    }

    @Override
    protected void onDrawArraysAfter() {
        super.onDrawArraysAfter();
    }

    @Override
    protected void onDrawArraysPre() {
        // Uniform locations are looked up on every draw rather than cached after onCreate.
        widthOffsetLocation = GLES20.glGetUniformLocation(mProgram, "texelWidthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(mProgram, "texelHeightOffset");
        // Converts a pixel offset into a texture-coordinate step. For example, offsetX 1 with
        // width 720 gives 1/720, and an offset of 0 blurs along the other axis only.
        GLES20.glUniform1f(widthOffsetLocation, offsetX / width);
        GLES20.glUniform1f(heightOffsetLocation, offsetY / height);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRotation(int rotation) {
        // Maps negative angles into range, so -90 becomes 270. Any angle other than 0, 90, 180 or
        // 270 keeps getCoord's current array.
        if (rotation < 0) rotation += 360;
        float[] coord = getCoord();
        switch (rotation) {
            case 0:
                coord = new float[]{0, 0, 0, 1, 1, 0, 1, 1};
                break;
            case 90:
                coord = new float[]{1, 0, 0, 0, 1, 1, 0, 1};
                break;
            case 180:
                coord = new float[]{1, 1, 1, 0, 0, 1, 0, 0};
                break;
            case 270:
                coord = new float[]{0, 1, 1, 1, 0, 0, 1, 0};
                break;
        }
        // This overwrites any crop that setTexCoordsAspect wrote, since both share mTexBuffer.
        mTexBuffer.clear();
        mTexBuffer.put(coord);
        mTexBuffer.position(0);
    }


}
