/*
 * Records a BaseLayer with two matrices, one filled via setSavedMatrix and one via setMatrix;
 * release does nothing.
 */
package editor.undo;

import android.graphics.Matrix;

import layer.BaseLayer;

public class MatrixCommand implements EditCommand {

    private Matrix savedMatrix = new Matrix();
    private Matrix matrix = new Matrix();
    private BaseLayer state;

    public MatrixCommand(BaseLayer state) {
        this.state = state;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Matrix getSavedMatrix() {
        return savedMatrix;
    }

    public BaseLayer getState() {
        return state;
    }

    /**
     * Copies the values with Matrix.set rather than keeping the reference, so later edits to the
     * caller's matrix don't alter this record.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public void setSavedMatrix(Matrix savedMatrix) {
        this.savedMatrix.set(savedMatrix);
    }

    @Override
    public void release() {

    }

}
