package sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import layer.BaseLayer;

/**
 * Events of StickerView. Every method has an empty default, so a listener overrides only what it
 * needs.
 */
public interface OnStickerOperationListener {

    default void onStickerAdded(@NonNull BaseLayer layer) {
    }

    default void onStickerDeleted(@NonNull BaseLayer layer) {
    }

    default void onStickerClicked(@NonNull BaseLayer layer) {
    }

    default void onStickerDoubleTapped(@NonNull BaseLayer layer) {
    }

    default void onStickerSelected(@NonNull BaseLayer layer) {
    }

    default void onBlankTouched(MotionEvent event) {
    }
}
