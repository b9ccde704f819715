/*
 * Carries two Frame values for one undoable frame change and returns them as given; release does
 * nothing, so discarding it from the redo stack frees nothing.
 */
package editor.undo;

import com.prisario.photoeditor.entity.FrameBean.Frame;

public class FramePairCommand implements EditCommand {

    private Frame first;
    private Frame second;

    public FramePairCommand(Frame first, Frame second) {
        this.first = first;
        this.second = second;
    }

    public Frame getSecond() {
        return second;
    }

    public Frame getFirst() {
        return first;
    }

    @Override
    public void release() {

    }

}
