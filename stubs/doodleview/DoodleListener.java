/*
 * Replacement for the Doodle library (cn.hzw.doodle's IDoodleListener, under the name this app's
 * renamed copy uses, with its undo/redo callbacks; JitPack only, not reachable here).
 */
package doodleview;

import android.graphics.Bitmap;

import doodlecore.DoodleBoard;

public interface DoodleListener {
    /** The board is laid out and ready to draw. */
    void onReady(DoodleBoard doodle);

    /** save() drew the picture with its strokes into bitmap. */
    void onSaved(DoodleBoard doodle, Bitmap bitmap, Runnable runnable);

    /** A stroke was added or undone. */
    void onUndoStateChanged();

    /** The list of strokes that redo can bring back changed. */
    void onResumeStateChanged();
}
