/*
 * Callback interface that receives a single int result.
 */
package app.util2;

public interface IntCallback {
    void onResult(int value);
}
