/*
 * Holds one BaseLayer reference as an undo entry; release does nothing.
 */
package editor.undo;

import layer.BaseLayer;

/**
 * 简单记录一层的状态
 */
public class StateCommand implements EditCommand {

    private BaseLayer state;

    public StateCommand(BaseLayer state) {
        this.state = state;
    }

    public BaseLayer getState() {
        return state;
    }

    @Override
    public void release() {

    }
}
