/*
 * Final TextStylePanel subclass that only passes its activity and sticker view to the parent
 * constructor.
 */
package com.prisario.videoeditor.view.sticker;

import com.prisario.videoeditor.base.BaseActivity;

public final class StylePagerItem extends TextStylePanel {

  public StylePagerItem(BaseActivity activity, StickerView textStickerLayout) {
    super(activity, textStickerLayout);
  }
}
