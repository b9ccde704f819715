/*
 * Replacement for the Doodle library (cn.hzw.doodle, JitPack only, not reachable here): a small
 * working copy of the members this app calls. The shape of a stroke; the app draws by hand only.
 */
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE,
    ARROW,
    LINE,
    FILL_CIRCLE,
    HOLLOW_CIRCLE,
    FILL_RECT,
    HOLLOW_RECT
}
