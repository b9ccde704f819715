package editor.undo;

/**
 * One undoable edit kept by EditHistory. release frees what the edit holds (bitmaps, temporary
 * files) once it can no longer be redone.
 */
public interface EditCommand {

    /**
     * Frees held bitmaps and files; call only once the edit can no longer be redone.
     */
    void release();
}
