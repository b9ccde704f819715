package view.drawable;

import model.EditableItem;

import android.graphics.drawable.Drawable;

/**
 * Supplies drawables for an EditableItem; call canDraw before getDrawable.
 */
public interface DrawableProvider {

    /**
     * Query if this provider can offer a {@code Drawable} for the specified {@code item}.
     *
     * @param itemInfo The item to check.
     * @return {@code true} if this provider can offer a {@code Drawable} for the specified
     * {@code item}.
     */
    boolean canDraw(EditableItem itemInfo);

    /**
     * Gets a {@code Drawable} for the specified {@code item}.
     *
     * @param itemInfo The item for which to get a {@code Drawable}.
     * @return A {@code Drawable} for the specified {@code item}.
     */
    Drawable getDrawable(EditableItem itemInfo);

}
