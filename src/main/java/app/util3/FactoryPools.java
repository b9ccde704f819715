/*
 * Builds object pools on top of androidx Pools that create an object when the pool is empty and
 * reset it on release. FactoryPool wraps a bounded SynchronizedPool with a Creator and a Resetter.
 * acquire takes a pooled instance or creates one; release flags Poolable instances as pooled,
 * resets them and hands them back. List pools clear each list on release, so a reused list starts
 * empty.
 */
package app.util3;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * One no-op instance serves every type because reset ignores its argument; emptyResetter casts
     * it to the requested type.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    /**
     * Describes the current usage count and pool state for an instance.
     * 描述对象池状态和使用数量
     */
    public interface Poolable {
        @NonNull
        UsageState getUsageState();
    }

    /**
     * 创造者，生产者
     */
    public interface Creator<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> createFactoryPool(@NonNull Pools.Pool<T> pool,
                                                                        @NonNull Creator<T> creator) {
        return newFactoryPool(pool, creator, FactoryPools.emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> newFactoryPool(@NonNull Pools.Pool<T> pool,
                                                    @NonNull Creator<T> creator, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, creator, resetter);
    }

    @NonNull
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> newPool(int maxPoolSize, @NonNull Creator<T> creator) {
        return createFactoryPool(new Pools.SynchronizedPool<T>(maxPoolSize), creator);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> newDefaultListPool() {
        // Keeps up to 20 idle lists.
        return newListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> newListPool(int maxPooledListCount) {
        return newFactoryPool(new Pools.SynchronizedPool<List<T>>(maxPooledListCount), new Creator<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Because the list is cleared on release, it must not be used after it is handed
                // back.
                object.clear();
            }
        });
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Creator<T> creator;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Creator<T> creator, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.creator = creator;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = this.pool.acquire();
            if (result == null) {
                result = this.creator.create();
                // Level 2 is Log.VERBOSE, so creation is logged only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The in-pool flag is cleared on every acquire, whether the object came from the pool
            // or was just created.
            if (result instanceof Poolable) {
                ((Poolable) result).getUsageState().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getUsageState().setInPool(true);
            }
            this.resetter.reset(instance);
            // Reset runs before the object is offered back. When the pool is already full the
            // object is not kept and release returns false, but the object has still been reset.
            return this.pool.release(instance);
        }
    }

}
