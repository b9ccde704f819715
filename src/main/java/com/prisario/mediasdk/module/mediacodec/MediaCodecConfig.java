/*
 * Scans the regular codec list once for an encoder that lists the H.264 (AVC) video type, and
 * keeps the answer for the process.
 */
package com.prisario.mediasdk.module.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * Whether this device can export with MediaCodec: it has an H.264 encoder.
 */
public final class MediaCodecConfig {

    /**
     * Null until the first isEnabled call; because that method is synchronized, two threads cannot
     * scan at the same time.
     */
    private static Boolean enabled;

    private MediaCodecConfig() {
    }

    public static synchronized boolean isEnabled() {
        if (enabled == null) {
            boolean found = false;
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (MediaFormat.MIMETYPE_VIDEO_AVC.equalsIgnoreCase(type)) found = true;
                }
            }
            enabled = found;
        }
        return enabled;
    }
}
