/*
 * Declares a callback that receives a SharedReference with a Throwable, plus an isEnabled query.
 */
package app.reference;

import com.facebook.common.references.SharedReference;

public interface ReleaseListener {

    void onReleased(SharedReference<Object> ref, Throwable exception);

    boolean isEnabled();
}
