/*
 * Receives the finished result of one config load, whether it succeeded or failed.
 */
package app.config2;

import androidx.annotation.NonNull;

public interface ConfigCallback<E> {

    void onResult(@NonNull ConfigResult<E> result);

}
