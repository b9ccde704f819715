/*
 * Keeps a WaveAudioData and its computed level array together as public, non-null fields.
 */
package waveform;

import androidx.annotation.NonNull;

import com.prisario.videoeditor.view.waveAudio.WaveAudioData;

public class WaveformSnapshot {
    @NonNull
    public WaveAudioData waveData;
    @NonNull
    public float[] levels;

    public WaveformSnapshot(@NonNull WaveAudioData waveData, @NonNull float[] levels) {
        this.waveData = waveData;
        this.levels = levels;
    }
}
