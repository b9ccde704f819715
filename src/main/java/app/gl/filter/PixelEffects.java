package app.gl.filter;

import android.graphics.Color;

/**
 * The glitch shaders of this package on the CPU, for hosts without GL. Coordinates follow the
 * shaders: u and v from 0 to 1, pixel rows from the top.
 */
final class PixelEffects {

    private PixelEffects() {
    }

    private static int sample(int[] source, int width, int height, float u, float v) {
        // Clamps to the edge pixel, so sampling past a border repeats it. For example, u 1.0 gives
        // x = width, which is clamped to width - 1.
        int x = Math.min(width - 1, Math.max(0, (int) (u * width)));
        int y = Math.min(height - 1, Math.max(0, (int) (v * height)));
        return source[y * width + x];
    }

    /** Takes red, green and blue from points moved sideways by the given fractions of the width. */
    static void shiftChannels(int[] pixels, int width, int height, float red, float green, float blue) {
        // Reads come from a copy, so pixels already written in this pass are never sampled again.
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            float v = (y + 0.5f) / height;
            for (int x = 0; x < width; x++) {
                float u = (x + 0.5f) / width;
                int c = source[y * width + x];
                pixels[y * width + x] = Color.argb(Color.alpha(c),
                        Color.red(sample(source, width, height, u + red, v)),
                        Color.green(sample(source, width, height, u + green, v)),
                        Color.blue(sample(source, width, height, u + blue, v)));
            }
        }
    }

    /**
     * Blocks of blockWidth by blockHeight pixels take the colour at their centre. With dots, the
     * corners outside the block's circle are darkened; with grid, each block's first row and
     * column are.
     */
    static void pixelate(int[] pixels, int width, int height, float blockWidth, float blockHeight, boolean dots, boolean grid) {
        // Blocks of one pixel or less in both directions change nothing.
        if (blockWidth <= 1f && blockHeight <= 1f) {
            return;
        }
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Blocks may have fractional sizes. For example, blockWidth 2.5 puts x 5 in cell
                // 2, whose centre is at 6.25.
                float cellX = (float) Math.floor(x / blockWidth);
                float cellY = (float) Math.floor(y / blockHeight);
                float centerX = (cellX + 0.5f) * blockWidth;
                float centerY = (cellY + 0.5f) * blockHeight;
                // The centre of the last block may lie past the image edge, so it is clamped to
                // the last row or column.
                int c = source[Math.min(height - 1, (int) centerY) * width + Math.min(width - 1, (int) centerX)];
                float shade = 1f;
                if (dots) {
                    // dx and dy are in half-block units, so the test is the ellipse inscribed in
                    // the block. Pixels outside it keep 60%.
                    float dx = (x - centerX) / (blockWidth * 0.5f);
                    float dy = (y - centerY) / (blockHeight * 0.5f);
                    shade = dx * dx + dy * dy <= 1f ? 1f : 0.6f;
                } else if (grid && blockWidth > 2f && (x - cellX * blockWidth < 1f || y - cellY * blockHeight < 1f)) {
                    shade = 0.8f;
                }
                // Unshaded pixels keep the sampled colour exactly, without rounding.
                pixels[y * width + x] = shade == 1f ? c : Color.argb(Color.alpha(c),
                        Math.round(Color.red(c) * shade), Math.round(Color.green(c) * shade), Math.round(Color.blue(c) * shade));
            }
        }
    }

    /** Turns the image round (centerX, centerY) by up to angle radians, most at the centre. */
    static void swirl(int[] pixels, int width, int height, float centerX, float centerY, float radius, float angle, boolean squared) {
        // A zero angle or a non-positive radius leaves the image unchanged.
        if (angle == 0f || radius <= 0f) {
            return;
        }
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The centre is in pixels, unlike the 0 to 1 coordinates that sample takes; sx and
                // sy are divided back below.
                float dx = x + 0.5f - centerX;
                float dy = y + 0.5f - centerY;
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                if (dist >= radius) {
                    continue;
                }
                // percent is 1 at the centre and 0 at the radius. Halfway out it is 0.5, or 0.25
                // of the angle when squared.
                float percent = (radius - dist) / radius;
                double theta = (squared ? percent * percent : percent) * angle;
                float s = (float) Math.sin(theta);
                float c = (float) Math.cos(theta);
                // Rotates the offset and reads the source there, so every output pixel gets a
                // value.
                float sx = centerX + dx * c - dy * s;
                float sy = centerY + dx * s + dy * c;
                pixels[y * width + x] = sample(source, width, height, sx / width, sy / height);
            }
        }
    }

    /**
     * Zooms into the centre by scale and mixes the zoomed picture over the image by amount; with
     * a red/blue offset the channels of the zoomed picture come apart diagonally.
     */
    static void zoomBlend(int[] pixels, int width, int height, float scale, float amount, float offset) {
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            // A scale above 1 zooms in. For example, scale 2 maps the whole output to source v
            // 0.25 to 0.75.
            float v = 0.5f + ((y + 0.5f) / height - 0.5f) / scale;
            for (int x = 0; x < width; x++) {
                float u = 0.5f + ((x + 0.5f) / width - 0.5f) / scale;
                int c = source[y * width + x];
                int z = sample(source, width, height, u, v);
                int r = sample(source, width, height, u + offset, v + offset);
                int b = sample(source, width, height, u - offset, v - offset);
                // Red comes from the point moved by +offset, blue from -offset, and green from the
                // zoomed point itself.
                int zr = Color.red(r), zg = Color.green(z), zb = Color.blue(b);
                // amount 0 keeps the image, 1 gives only the zoomed picture, and values between
                // mix linearly.
                pixels[y * width + x] = Color.argb(Color.alpha(c),
                        Math.round(Color.red(c) + (zr - Color.red(c)) * amount),
                        Math.round(Color.green(c) + (zg - Color.green(c)) * amount),
                        Math.round(Color.blue(c) + (zb - Color.blue(c)) * amount));
            }
        }
    }
}
