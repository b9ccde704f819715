/*
 * Implements DoodleListener with four callbacks whose bodies are throw null, so each one throws a
 * NullPointerException when it is invoked.
 */
package doodle;

import android.graphics.Bitmap;

import m.DoodleListener;
import n.Item;

public class PlaceholderListener implements DoodleListener {

    @Override
    public void onItemAdded(Item item)
    {
        throw null;
    }

    @Override
    public void onItemSaved(Item item, Bitmap savedBitmap, Runnable runnable)
    {
        throw null;
    }

    public void onClear()
    {
        throw null;
    }

    public void onUndo()
    {
        throw null;
    }
}
