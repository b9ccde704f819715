/*
 * Event carrying one float volume, fixed at construction and read through getVolume.
 */
package com.prisario.videoeditor.Event;

public class VolumeEvent {
    private float volume;

    public float getVolume() {
        return volume;
    }

    public VolumeEvent(float volume) {
        this.volume = volume;
    }
}
