package com.prisario.mediasdk.view;

import android.media.MediaPlayer;

import com.prisario.mediasdk.module.entity.AudioMediaItem;
import com.prisario.mediasdk.module.entity.DurationInterval;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the project's music and voice recordings in step with a preview clock, the way export
 * places them: an item with an interval sounds from its file start at the interval's start; music
 * without an interval loops over the whole timeline. One MediaPlayer per item.
 */
class PreviewAudioPlayer {

    private static final int SYNC_TOLERANCE_MS = 250;

    private final List<Track> tracks = new ArrayList<>();
    private float clipVolume = 1f;

    private static class Track {
        final AudioMediaItem item;
        final boolean music;
        MediaPlayer player;
        boolean prepared;
        int length;

        Track(AudioMediaItem item, boolean music) {
            this.item = item;
            this.music = music;
        }
    }

    /** Replaces every track; music and recordings both may be null. */
    void setSources(List<AudioMediaItem> music, List<AudioMediaItem> records) {
        release();
        add(music, true);
        add(records, false);
    }

    /** Replaces the music and keeps the recordings. */
    void setMusic(List<AudioMediaItem> music) {
        List<AudioMediaItem> records = new ArrayList<>();
        for (Track t : tracks) {
            if (!t.music) records.add(t.item);
        }
        setSources(music, records);
    }

    private void add(List<AudioMediaItem> items, boolean music) {
        if (items == null) return;
        for (AudioMediaItem item : items) {
            if (item == null) continue;
            String path = item.getPath() != null ? item.getPath() : item.getOriginPath();
            if (path == null) continue;
            // Recordings sound only at their place on the timeline.
            if (!music && item.getDurationInterval() == null) continue;
            Track track = new Track(item, music);
            try {
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(path);
                player.prepare();
                track.player = player;
                track.prepared = true;
                track.length = player.getDuration();
            } catch (Exception e) {
                track.prepared = false;
            }
            tracks.add(track);
        }
        applyVolume();
    }

    /** The volume of the music tracks, 0-1. */
    void setVolume(float volume) {
        clipVolume = volume;
        applyVolume();
    }

    private void applyVolume() {
        for (Track t : tracks) {
            if (!t.prepared) continue;
            float v = t.item.getVolume();
            v = v > 1f ? v / 100f : v;
            if (t.music) v *= clipVolume;
            t.player.setVolume(v, v);
        }
    }

    /** Starts, moves or stops each track for the timeline position. */
    void sync(int positionMs, boolean playing) {
        for (Track t : tracks) {
            if (!t.prepared) continue;
            int offset = fileOffset(t, positionMs);
            if (!playing || offset < 0) {
                if (t.player.isPlaying()) t.player.pause();
                continue;
            }
            if (Math.abs(t.player.getCurrentPosition() - offset) > SYNC_TOLERANCE_MS) {
                t.player.seekTo(offset);
            }
            if (!t.player.isPlaying()) t.player.start();
        }
    }

    /** Where in its file a track is at the timeline position, or -1 when it is silent there. */
    private int fileOffset(Track t, int positionMs) {
        DurationInterval interval = t.item.getDurationInterval();
        if (interval != null) {
            if (!interval.contains(positionMs)) return -1;
            int offset = positionMs - interval.getStartDuration();
            return t.length > 0 && offset >= t.length ? -1 : offset;
        }
        if (t.length <= 0) return -1;
        return positionMs % t.length;
    }

    void pause() {
        for (Track t : tracks) {
            if (t.prepared && t.player.isPlaying()) t.player.pause();
        }
    }

    void release() {
        for (Track t : tracks) {
            if (t.player != null) t.player.release();
        }
        tracks.clear();
    }
}
