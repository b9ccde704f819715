/*
 * Creates an AnimatedFactory through reflection on the AnimatedFactoryV2Impl constructor and
 * caches it. After the first non-null result, later calls return that instance and ignore their
 * arguments. A failed attempt is swallowed and returns null, so the next call tries again.
 */
package p2

import a1.a_2
import a3.e
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.animated.factory.AnimatedFactory
import d1.g_2
import app.bitmap.d_2
import t2.n_2
import v2.o_2
import java.util.concurrent.ExecutorService

/**
 * 通过反射创建 [AnimatedFactoryV2Impl]；创建成功后缓存结果，不再重试。
 */
object b_2 {

    /**
     * Becomes true only once c holds a non-null factory, and never resets.
     */
    private var b = false

    private var c: AnimatedFactory? = null

    @JvmStatic
    fun a(
        bitmapPool: d_2,
        platformDecoder: o_2,
        memoryCache: n_2<a_2, e>,
        imageTranscoder: Boolean,
        exactCache: Boolean,
        highRes: Int,
        queue: Int,
        executorSupplier: ExecutorService,
    ): AnimatedFactory? {
        return if (!b) {
            try {
                // The constructor is looked up by exact types, with primitive booleans and ints
                // and g_2 as the last parameter. Any throwable, such as a missing constructor or
                // an argument that does not match the declared types, is swallowed, which leaves c
                // null and b false.
                c = (
                    AnimatedFactoryV2Impl::class.java.getConstructor(
                        d_2::class.java, o_2::class.java, n_2::class.java,
                        java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE,
                        g_2::class.java,
                    ).newInstance(
                        bitmapPool, platformDecoder, memoryCache, imageTranscoder,
                        exactCache, highRes, queue, executorSupplier,
                    ) as AnimatedFactory
                    )
            } catch (e: Throwable) {
            }
            if (c != null) b = true
            c
        } else {
            c
        }
    }
}
