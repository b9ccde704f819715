/*
 * Shared state for a background save Runnable: subclasses fill savedPaths, update progress and
 * poll cancelToken, and SaveManager reads them through the getters.
 */
package app.export;

import com.prisario.photoeditor.manager.IPhotoSaveListener;

import app.util2.CancelFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出 Runnable 的抽象基类。
 * 持有进度、保存的路径列表以及回调句柄；进度以 100 为终点。
 */
public abstract class SaveTask implements Runnable {

    /** 已保存的文件路径。 */
    protected List<String> savedPaths;
    /** 取消标记。 */
    protected CancelFlag cancelToken;
    /** 当前进度，0-100。 */
    protected int progress;
    /** 进度与完成回调。 */
    protected SaveProgressListener callback;
    /**
     * Receives the saved paths; BitmapSaveTask calls it once and then clears it.
     */
    protected IPhotoSaveListener saveListener;

    public SaveTask() {
        this.savedPaths = new ArrayList();
        this.cancelToken = new CancelFlag();
    }

    /**
     * Only raises the flag; run has to check it to stop.
     */
    public void cancel() {
        this.cancelToken.cancel();
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSavedPaths() {
        return this.savedPaths;
    }

    public void setCallback(SaveProgressListener callback) {
        this.callback = callback;
    }

    public void setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
    }
}
