/*
 * Extends Item with an accessor that returns an array of Drawable objects.
 */
package doodle;

import android.graphics.drawable.Drawable;

import n.Item;

public interface DrawableItem extends Item {
    Drawable[] getDrawables();
}
