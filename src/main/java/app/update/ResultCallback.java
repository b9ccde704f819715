/*
 * Receives the decision from checkUpdateWithCallback on whether an update is worth offering.
 */
package app.update;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull UpdateDecision result);
}
