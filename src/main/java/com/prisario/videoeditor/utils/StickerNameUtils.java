/*
 * Maps a sticker category's English name to its localized string resource through an exact,
 * case-sensitive switch. A name with no case, such as "shining" in lower case, is returned
 * unchanged.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;

import photo.to.video.music.slideshow.R;

public class StickerNameUtils {

    /**
     * A switch on a String calls hashCode, so a null stickerName throws a NullPointerException
     * before any case is checked.
     */
    public static String getLocalizedStickerName(Context context, String stickerName) {
        switch (stickerName) {
            case "Shining": return context.getString(R.string.shining);
            case "Celebration": return context.getString(R.string.celebration);
            case "Cartoon": return context.getString(R.string.cartoon);
            case "Cloth Pattern": return context.getString(R.string.cloth_pattern);
            case "Macaroon": return context.getString(R.string.macaroon);
            case "Tags": return context.getString(R.string.tags);
            case "Metallic Feel": return context.getString(R.string.metallic_feel);
            case "Birthday": return context.getString(R.string.birthday);
            case "Cute": return context.getString(R.string.cute);
            case "Color Cartoon": return context.getString(R.string.color_cartoon);
            case "Marble": return context.getString(R.string.marble);
            case "Memphis": return context.getString(R.string.memphis);
            case "Painting": return context.getString(R.string.painting);
            case "Paper": return context.getString(R.string.paper);
            // The key "Love Story" reads the resource R.string.love_stroy, so any rename must
            // change both together.
            case "Love Story": return context.getString(R.string.love_stroy);
            case "Holo": return context.getString(R.string.holo);
            case "Geometric Collage": return context.getString(R.string.geometric_collage);
            case "Graphics": return context.getString(R.string.graphics);
            case "Retro Dots": return context.getString(R.string.retro_dots);
            case "Emoji": return context.getString(R.string.emoji);
            case "Weather": return context.getString(R.string.weather);
            case "Texture": return context.getString(R.string.texture);
            case "Winter Holiday": return context.getString(R.string.winter_holiday);
            case "Festival": return context.getString(R.string.festival);
        }

        // An unknown name is shown as given, untranslated.
        return stickerName;
    }
}
