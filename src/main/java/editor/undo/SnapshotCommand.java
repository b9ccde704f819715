/*
 * Wraps one BaseLayer reference as an undo entry whose release does nothing.
 */
package editor.undo;

import layer.BaseLayer;

/**
 * 记录快照
 */
public class SnapshotCommand implements EditCommand {

    private BaseLayer state;

    public SnapshotCommand(BaseLayer state) {
        this.state = state;
    }

    public BaseLayer getState() {
        return state;
    }

    @Override
    public void release() {
    }

}
