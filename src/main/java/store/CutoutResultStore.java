package store;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.catalog.PathConstants;
import app.util.BitmapUtil;

/**
 * The undo history of the cutout tool: each committed stroke's result is kept as a raw pixel file
 * (BitmapUtil.savePixelsToFile), so undo and redo hand the cutout view the path of the step to
 * show, or null for the photo with nothing cut.
 */
public class CutoutResultStore {

    /**
     * One history shared by the whole process; clear() resets it when the tool closes.
     */
    private static final CutoutResultStore INSTANCE = new CutoutResultStore();

    private final List<String> paths = new ArrayList<>();
    private final List<ResultListener> listeners = new ArrayList<>();
    /** Number of steps applied; the shown step is paths[index - 1]. */
    private int index;

    public static CutoutResultStore getInstance() {
        return INSTANCE;
    }

    /**
     * Records the result of a stroke as the newest step; steps undone before it are dropped.
     */
    public void saveResult(Bitmap bitmap) {
        // A new stroke after undo drops the redo steps and their files. For example, 5 steps with
        // index 3 deletes steps 4 and 5.
        while (paths.size() > index) {
            new File(paths.remove(paths.size() - 1)).delete();
        }
        // The file name is the time plus the step index.
        String path = new File(PathConstants.getDirectory("CutoutCache"), System.currentTimeMillis() + "_" + index).getPath();
        BitmapUtil.savePixelsToFile(bitmap, path);
        paths.add(path);
        index++;
        notifyListeners();
    }

    /**
     * Undo: steps back once and returns the path of the step now shown (null: nothing cut).
     */
    public String getMaskPath() {
        // At index 0 nothing changes and no listener is told; null is returned.
        if (index > 0) {
            index--;
            notifyListeners();
        }
        return currentPath();
    }

    /**
     * Redo: steps forward once and returns the path of the step now shown.
     */
    public String getImagePath() {
        // At the newest step redo changes nothing and still returns the shown path.
        if (index < paths.size()) {
            index++;
            notifyListeners();
        }
        return currentPath();
    }

    public void addListener(ResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Deletes the step files and forgets the listeners (the cutout tool has closed).
     */
    public void clear() {
        for (String path : paths) {
            new File(path).delete();
        }
        paths.clear();
        index = 0;
        listeners.clear();
    }

    private String currentPath() {
        return index > 0 ? paths.get(index - 1) : null;
    }

    private void notifyListeners() {
        // Iterates over a copy, so a listener may add listeners while being notified.
        for (ResultListener listener : new ArrayList<>(listeners)) {
            // Undo count is index; redo count is the steps after it. For example, 4 steps at index
            // 1 gives 1 and 3.
            listener.updateUndoRedo(index, paths.size() - index);
        }
    }

    public interface ResultListener {
        void updateUndoRedo(int undoCount, int redoCount);
    }
}
