package imageloader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * A {@link InstanceFactory} that creates instances of the given target class by reflection. If a
 * {@link Bitmap.Config} is given, the target class's one-arg constructor taking a {@link Bitmap.Config}
 * is used; otherwise its no-arg constructor.
 *
 * @param <T> The type of object to create.
 */
public class ReflectiveBitmapFactory<T>  implements InstanceFactory<T> {

    private final Class<? extends T> targetClass;
    private final Bitmap.Config config;

    /**
     * Constructor that uses the no-arg constructor of the target class.
     *
     * @param targetClass The type of object to create.
     */
    public ReflectiveBitmapFactory(@NonNull Class<? extends T> targetClass) {
        this(targetClass, null /* config */);
    }

    /**
     * Constructor that uses a one-arg constructor for the target class that takes a {@link Bitmap.Config}
     * as its only argument, when config is not null.
     *
     * @param targetClass The type of object to create.
     * @param config The {@link Bitmap.Config} passed to the target class's constructor.
     */
    public ReflectiveBitmapFactory(@NonNull Class<? extends T> targetClass, Bitmap.Config config) {
        this.targetClass = targetClass;
        this.config = config;
    }

    @Override
    @NonNull
    public T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        if (config == null) {
            // Needs an accessible no-arg constructor; Class.newInstance also passes on checked
            // exceptions thrown by the constructor without wrapping them.
            return targetClass.newInstance();
        } else {
            // Needs a public constructor taking exactly one Bitmap.Config, or
            // NoSuchMethodException is thrown.
            return targetClass.getConstructor(Bitmap.Config.class).newInstance(config);
        }
    }
}
