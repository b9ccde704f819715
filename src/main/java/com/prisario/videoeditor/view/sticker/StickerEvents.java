/*
 * Final class with one static method taking an action listener and sticker.
 */
package com.prisario.videoeditor.view.sticker;

import androidx.annotation.NonNull;

public final class StickerEvents {

  public static void bindSticker(StickerView.StickerActionListener listener, @NonNull Sticker sticker) {
  }
}
