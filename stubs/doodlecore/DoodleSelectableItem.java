/*
 * Replacement for the Doodle library (cn.hzw.doodle's IDoodleSelectableItem, under the name this
 * app's renamed copy uses; JitPack only, not reachable here). This app selects no items.
 */
package doodlecore;

public interface DoodleSelectableItem {
}
