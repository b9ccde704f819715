/*
 * Declares what a media-editing host must supply: lookups of index, duration interval, type and
 * path for a MediaEntity, plus notifications when data, a MediaItem or a file path changes.
 */
package com.prisario.videoeditor.activity;

import com.prisario.mediasdk.module.entity.DurationInterval;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.entity.MediaEntity;

public interface MediaEditCallback {
    void onDataChanged();

    Integer getMediaIndex(MediaEntity tempMediaEntity);

    void updateMediaItem(MediaItem item);

    DurationInterval getDurationInterval(MediaEntity tempMediaEntity);

    int getMediaType(MediaEntity item);

    String getMediaPath(MediaEntity tempMediaEntity);

    void onPathChanged(String filePath);
}
