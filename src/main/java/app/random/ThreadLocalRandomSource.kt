/*
 * Delegates every draw to the calling thread's ThreadLocalRandom, so the class holds no state and
 * threads do not share a generator; lower bounds are inclusive and upper bounds exclusive.
 */
package app.random

import app.random.base.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSourceBase() {
    /**
     * Returns the current thread's generator rather than a stored instance.
     */
    override fun getRandom(): Random = ThreadLocalRandom.current()
    override fun nextDouble(untilDouble: Double) = ThreadLocalRandom.current().nextDouble(untilDouble)
    override fun nextInt(fromInt: Int, untilInt: Int) = ThreadLocalRandom.current().nextInt(fromInt, untilInt)
    override fun nextLong(untilLong: Long) = ThreadLocalRandom.current().nextLong(untilLong)
    override fun nextLong(fromLong: Long, untilLong: Long) = ThreadLocalRandom.current().nextLong(fromLong, untilLong)
}
