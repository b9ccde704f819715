/*
 * Receives progress values and a completion notice from a save task.
 */
package app.export;

public interface SaveProgressListener {

	void onProgress(int progress);

	void onComplete();
}
