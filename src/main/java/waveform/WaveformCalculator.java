/*
 * Turns per-frame gain values into waveform levels between 0 and 1. The gains are smoothed with
 * their neighbours and scaled so the peak fits in 0..255, then counted into a 256-bin histogram.
 * The histogram trims about the quietest 5% and the loudest 1% of frames to set the display range.
 * Each frame is then normalized into that range and squared.
 */
package waveform;

import com.prisario.videoeditor.view.waveAudio.WaveAudioData;

public class WaveformCalculator {

    private static final int AMPLITUDE_LOW_PERCENTILE = 20;
    private static final int AMPLITUDE_HIGH_PERCENTILE = 100;

    public static float[] computeAmplitudes(WaveAudioData waveData) {
        int i;

        // Null input returns null. Zero frames produce an empty array.
        if (null == waveData) {
            return null;
        }

        int numFrames = waveData.getSampleCount();
        int[] frameGains = waveData.getSamples();

        float[] averagegainseparated = new float[numFrames];

        // Smooth each frame with its neighbours.
        float amplitude;
        if (numFrames == 1) {
            amplitude = (frameGains[0]);
            averagegainseparated[0] = amplitude;
        } else if (numFrames == 2) {
            amplitude = (frameGains[0]);
            averagegainseparated[0] = amplitude;
            amplitude = (frameGains[1]);
            averagegainseparated[1] = amplitude;
        } else if (numFrames > 2) {
            // End frames average two values and inner frames average three. For example, gains 3,
            // 6, 9 become 4.5, 6, 7.5.
            amplitude = frameGains[0] / (float) 2.0 + frameGains[1] / (float) 2.0;
            averagegainseparated[0] = amplitude;
            for (i = 1; i < numFrames - 1; i++) {
                amplitude = frameGains[i - 1] / (float) 3.0
                        + frameGains[i] / (float) 3.0
                        + frameGains[i + 1] / (float) 3.0;
                averagegainseparated[i] = amplitude;
            }
            amplitude = frameGains[numFrames - 2] / (float) 2.0
                    + frameGains[numFrames - 1] / (float) 2.0;
            averagegainseparated[numFrames - 1] = amplitude;
        }

        int[] numSamplesPerAmplitude = new int[256];
        // Starting at 1 keeps the ratio finite when all gains are zero or below 1.
        float maxAmplitude = 1.0f;
        for (i = 0; i < numFrames; i++) {
            float savedamp = averagegainseparated[i];

            if (savedamp > maxAmplitude) maxAmplitude = savedamp;
        }

        // Example: a peak of 510 gives a ratio of 0.5. A peak of 200 keeps the ratio at 1.
        float ratio = 255.0f / maxAmplitude;
        // Scale down only when the peak exceeds 255.
        if (maxAmplitude <= 255.0) {
            ratio = 1.0f;
        }

        // Set each sample's amplitude. Count the number of samples with that amplitude.
        // find amplitude range that contains the desired percentage of samples
        maxAmplitude = 0.0f;
        for (i = 0; i < numFrames; i++) {
            int amp;
            float savedamp = averagegainseparated[i] * ratio;
            // The value is truncated and then clamped, so negative values fall into bin 0 and the
            // index stays within 0..255.
            amp = (int) (savedamp);
            if (amp < 0)
                amp = 0;
            else if (amp > 255)
                amp = 255;

            maxAmplitude = java.lang.Math.max(maxAmplitude, (float) amp);
            numSamplesPerAmplitude[amp]++;
        }

        int minAmplitude = 0;
        int numberOfSamples = 0;
        // Walks up from bin 0 until at least numFrames/20 frames are counted. For 100 frames it
        // stops once 5 are counted. minAmplitude ends one past the last bin added. Below 20 frames
        // the target is 0, so minAmplitude stays 0.
        while ((minAmplitude < (256 - 1)) &&
                (numberOfSamples < (numFrames / AMPLITUDE_LOW_PERCENTILE))) {
            numberOfSamples += numSamplesPerAmplitude[minAmplitude];
            minAmplitude++;
        }

        numberOfSamples = 0;
        // start from top
        while ((maxAmplitude > 2)
                && (numberOfSamples < (numFrames / AMPLITUDE_HIGH_PERCENTILE))) {
            numberOfSamples += numSamplesPerAmplitude[(int) (maxAmplitude)];
            maxAmplitude--;
        }

        float[] sampleBuffer = new float[numFrames];
        float minimum = (float) (minAmplitude);
        float amplitudeRange = maxAmplitude - minimum;
        for (i = 0; i < numFrames; i++) {
            // normalize sample within range
            float bufValue = amplitudeRange > 0.0f
                    ? (averagegainseparated[i] * ratio - minimum) / amplitudeRange
                    : 0.0f;
            if (bufValue < 0.0f) {
                bufValue = 0.0f;
            } else if (bufValue > 1.0f) {
                bufValue = 1.0f;
            }
            // square the normalized value

            sampleBuffer[i] = bufValue * bufValue;
        }

        return sampleBuffer;

    }
}
