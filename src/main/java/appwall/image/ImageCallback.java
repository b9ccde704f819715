/*
 * Listener for the stages of one image request: binding the url, loading, then success with a
 * bitmap or failure.
 */
package appwall.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onBindUrl(String url);

    void onLoading(String url);

    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url);
}
