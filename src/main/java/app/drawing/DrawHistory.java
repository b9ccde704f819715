/*
 * Keeps a process-wide undo/redo history of bitmap snapshots stored as temporary files. pushBitmap
 * puts a new snapshot path on the undo stack and clears the redo stack, while the pixels are
 * written on a background executor. undo and redo move paths between the two stacks and return a
 * path for the caller to load. Files for cleared entries are deleted on that executor after the
 * stacks are emptied synchronously. After each change through push, undo, redo or flush, the
 * listener receives the new stack sizes.
 */
package app.drawing;

import android.graphics.Bitmap;

import androidx.annotation.UiThread;

import app.util.BitmapUtil;
import app.util2.FileUtils;
import threadpool.ProxyThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DrawHistory {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DrawHistory instance;

    public interface HistoryListener {
        @UiThread
        void onHistoryChanged(int undoCount, int redoCount);
    }

    private HistoryListener listener;

    private String drawDirectory;
    private Stack<String> undoStack;
    private Stack<String> redoStack;

    /**
     * Copies the paths before clearing, so the background task deletes exactly the files removed
     * from the stack.
     */
    private void clearUndoFiles() {
        if (undoStack.size() == 0) {
            return;
        }
        final List<File>  files = new ArrayList<>();
        for (String file : undoStack) {
            files.add(new File(file));
        }
        undoStack.clear();
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    if (file.exists()) {
                        FileUtils.deleteRecursively(file);
                    }
                }
            }
        });
    }

    private void clearRedoFiles() {
        if (redoStack.size() == 0) {
            return;
        }
        final List<File> files = new ArrayList<>();
        for (String file : redoStack) {
            files.add(new File(file));
        }
        redoStack.clear();
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    if (file.exists()) {
                        FileUtils.deleteRecursively(file);
                    }
                }
            }
        });
    }

    private DrawHistory() {
        // This is plain string concatenation, so the external directory string needs a trailing
        // separator for Draw to become a subfolder.
        drawDirectory = FileUtils.getExternalDirectory().concat("Draw").concat(File.separator);
        undoStack = new Stack<>();
        redoStack = new Stack<>();
    }

    public static DrawHistory getInstance() {
        if (instance == null) {
            synchronized (DrawHistory.class) {
                if (instance == null) {
                    instance = new DrawHistory();
                }
            }
        }
        return instance;
    }

    private String createTempFilePath() {
        // The millisecond time plus the current undo count keeps names distinct for successive
        // pushes within one millisecond.
        String fileName = "draw_" + System.currentTimeMillis() + "_" + undoStack.size() + ".tmp";
        return drawDirectory.concat(fileName);
    }

    /**
     * Empties both stacks and drops the listener without notifying it, then deletes the whole draw
     * directory in the background.
     */
    public void clear() {
        undoStack.clear();
        redoStack.clear();
        setListener(null);
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteRecursively(new File(DrawHistory.this.drawDirectory));
            }
        });
    }

    public void flushPendingDeletes() {
        clearRedoFiles();
        clearUndoFiles();
        if (listener != null) {
            listener.onHistoryChanged(undoStack.size(), redoStack.size());
        }
    }

    /**
     * The bitmap is copied before returning, so later edits to the caller's bitmap do not change
     * the snapshot being saved. The path is already on the stack before its file is written.
     */
    public synchronized void pushBitmap(Bitmap bitmap) {
        final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        final String path = createTempFilePath();
        undoStack.push(path);
        clearRedoFiles();
        if (listener != null) {
            listener.onHistoryChanged(undoStack.size(), redoStack.size());
        }
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BitmapUtil.savePixelsToFile(copy, path);
            }
        });
    }

    public String redo() {
        // Throws EmptyStackException when there is nothing to redo; callers can track the redo
        // count from the listener.
        String path = redoStack.pop();
        undoStack.push(path);
        if (listener != null) {
            listener.onHistoryChanged(undoStack.size(), redoStack.size());
        }
        return path;
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Throws EmptyStackException on an empty undo stack. Otherwise it moves the top snapshot to
     * the redo stack.
     */
    public String undo() {
        String path = undoStack.pop();
        redoStack.push(path);
        if (listener != null) {
            listener.onHistoryChanged(undoStack.size(), redoStack.size());
        }
        // Returns the snapshot now on top, which is the state before the undone one, or null when
        // none is left, as after undoing the only snapshot.
        if (undoStack.size() == 0) {
            return null;
        }
        return undoStack.peek();
    }
}
