/*
 * Reads a media file's path, name, duration, width and height through MediaMetadataRetriever. It
 * returns them as a list in that order, or null if reading fails. The single shared instance keeps
 * no state between calls, and each call creates and releases its own retriever.
 */
package com.prisario.videoeditor.utils;

import android.media.MediaMetadataRetriever;

import com.prisario.mediasdk.common.utils.DebugUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.VideoMediaItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class MediaInfoUtils {
    /**
     * The constructor is private, so this field is the only instance.
     */
    public final static MediaInfoUtils instance = new MediaInfoUtils();

    private MediaInfoUtils() {
    }

    /**
     * Result order: path, name, duration, width, height. A metadata key that is absent leaves that
     * field as the VideoMediaItem already holds it.
     */
    public final ArrayList<Serializable> extractMediaInfo(String path) {
        DebugUtils.instance.init();
        MediaItem videoMediaItem = new VideoMediaItem();
        videoMediaItem.setPath(path);
        // The name starts as the last path segment, for example "/sdcard/a/clip.mp4" gives
        // "clip.mp4".
        videoMediaItem.setName(new File(path).getName());

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            // An unreadable path throws here. The catch below turns that, and any number parse
            // failure, into a null result.
            mediaMetadataRetriever.setDataSource(path);
            // 1. 读取视频时长
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // The duration key is reported in milliseconds, and the same value is copied as
                // the original duration.
                videoMediaItem.setDuration(Long.parseLong(duration));
                videoMediaItem.setVideoOriginDuration(videoMediaItem.getDuration());
            }

            // 2. 读取视频宽度
            String mWidthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (mWidthStr != null) {
                videoMediaItem.setWidth(Integer.parseInt(mWidthStr));
            }

            // 3. 读取视频高度
            String mHeightStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (mHeightStr != null) {
                videoMediaItem.setHeight(Integer.parseInt(mHeightStr));
            }

            // 4.media name
            if (videoMediaItem.getName() == null) {
                String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                videoMediaItem.setName(title);
            }

        } catch (Exception exx) {
            exx.printStackTrace();
            // The finally block still runs after this return, so the retriever is released on
            // failure too.
            return null;
        } finally {
            try {
                // release() declares IOException, so it needs its own catch, which prints the
                // error and lets the method continue.
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return CollectionsKt.arrayListOf(videoMediaItem.getPath(), videoMediaItem.getName(), videoMediaItem.getDuration(), videoMediaItem.getWidth(), videoMediaItem.getHeight());
    }
}
