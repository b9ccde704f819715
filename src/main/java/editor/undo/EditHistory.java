/*
 * Keeps one shared pair of EditCommand stacks. record pushes onto the undo stack and empties the
 * redo stack, undo moves the top undo entry onto the redo stack, and redo moves it back. After
 * each change an optional StackListener receives both stack sizes. Recording a TempFileCommand
 * with saved set stores the hash of its path for getSavedHash.
 */
package editor.undo;

import androidx.annotation.UiThread;

import java.util.Iterator;
import java.util.Stack;

/**
 * 编辑历史堆栈 Command Pattern
 * 分为UndoStack与RedoStack
 * 必须每次进行可记录操作后执行EditHistory.record操作
 * 在点击撤销时执行EditHistory.undo操作
 * 在点击重做时执行EditHistory.redo操作
 */
public class EditHistory {

    /**
     * 普通操作记录
     */
    private Stack<EditCommand> undoStack;
    private Stack<EditCommand> redoStack;

    /**
     * 已保存的hash值
     * 进入时置为0，保存时更新
     */
    private int savedHash;

    private static EditHistory instance;

    private EditHistory() {
        undoStack = new Stack<>();
        redoStack = new Stack<>();
    }

    /**
     * 没有记录可以重做
     */
    private void clearRedo() {
        // 清除重做
        Iterator<EditCommand> iterator = redoStack.iterator();
        // Each discarded command gets release before the stack is emptied; for a TempFileCommand
        // that deletes its file.
        while (iterator.hasNext()) {
            EditCommand command = iterator.next();
            command.release();
        }
        redoStack.clear();
    }

    /**
     * Lazily builds the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static EditHistory getInstance() {
        if (instance == null) {
            synchronized (EditHistory.class) {
                if (instance == null) {
                    instance = new EditHistory();
                }
            }
        }
        return instance;
    }

    public void reset() {
        savedHash = 0;
        undoStack.clear();
        redoStack.clear();
        setListener(null);
    }

    public int getSavedHash() {
        return savedHash;
    }

    /**
     * 添加记录但不保存hash
     */
    public void record(EditCommand editCommand) {
        record(editCommand, false);
    }

    /**
     * 加入一条undo操作记录
     *
     * @param saved 是否为保存操作
     */
    public void record(EditCommand editCommand, boolean saved) {
        // savedHash changes only for a saved TempFileCommand; a saved command of any other type
        // leaves the previous hash.
        if (saved && editCommand instanceof TempFileCommand) {
            savedHash = ((TempFileCommand) editCommand).getPath().hashCode();
        }
        undoStack.push(editCommand);
        // A new edit makes the old redo entries unreachable, so they are released after the push.
        clearRedo();
        if (listener != null) {
            listener.onStackChanged(undoStack.size(), redoStack.size());
        }
    }

    /**
     * 执行重做命令
     */
    public EditCommand redo() {
        // Both redo and undo need a non-empty source stack, because Stack.pop throws
        // EmptyStackException on an empty one, so callers must check the sizes first.
        EditCommand command = redoStack.pop();
        undoStack.push(command);
        if (listener != null) {
            listener.onStackChanged(undoStack.size(), redoStack.size());
        }
        return command;
    }

    public interface StackListener {
        @UiThread
        void onStackChanged(int undoSize, int redoSize);
    }

    private StackListener listener;

    public void setListener(StackListener listener) {
        this.listener = listener;
    }

    public EditCommand undo() {
        EditCommand editCommand = undoStack.pop();
        redoStack.push(editCommand);
        if (listener != null) {
            listener.onStackChanged(undoStack.size(), redoStack.size());
        }
        return editCommand;
    }

}
