package imageloader;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * A factory used to create a new instance of type <T>.
 *
 * @param <T> The type of object to create.
 */
public interface InstanceFactory<T> {

    /**
     * Returns a new instance of type <T></T>
     *
     * @throws IllegalAccessException  On failure to create the object.
     * @throws InstantiationException  On failure to create the object.
     * @throws NoSuchMethodException   On failure to create the object.
     * @throws InvocationTargetException   On failure to create the object.
     */
    @NonNull
    T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException;
}
