/*
 * Replacement for the Doodle library (cn.hzw.doodle's IDoodle, under the name this app's renamed
 * copy uses; JitPack only, not reachable here): the members this app calls.
 */
package doodlecore;

public interface DoodleBoard {
    void setSize(float size);

    float getSize();
}
