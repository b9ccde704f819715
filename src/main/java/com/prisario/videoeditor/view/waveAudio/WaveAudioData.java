package com.prisario.videoeditor.view.waveAudio;

/**
 * Gain per decoded audio frame, the raw input of a waveform.
 */
public class WaveAudioData {
    private final int[] samples;

    public WaveAudioData(int[] samples) {
        this.samples = samples;
    }

    public int[] getSamples() {
        return samples;
    }

    public int getSampleCount() {
        return samples.length;
    }
}
