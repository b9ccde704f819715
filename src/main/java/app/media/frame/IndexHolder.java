/*
 * Accessor contract for a settable position and a read-only length.
 */
package app.media.frame;

public interface IndexHolder {
    int getIndex();

    void setIndex(int index);

    int getLength();
}
