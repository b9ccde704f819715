/*
 * Callback interface that passes the index of a clicked navigation item to its listener.
 */
package callback;

public interface OnNavigationClickListener {
    void onNavigationClick(int index);
}
