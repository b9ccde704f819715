/*
 * Adapts a java.util.Random to the Kotlin Random API. A subclass supplies delegate, and every
 * generator method shown forwards to it, with nextBits taking the top bits of a single nextInt
 * draw.
 */
package app.random2

import kotlin.random.Random

/**
 * Abstract [Random] implementation that delegates its calls to the
 * [java.util.Random] returned by [delegate].
 */
public abstract class DelegatingRandom : Random() {

    /**
     * Read anew on every forwarding call rather than cached.
     */
    public abstract val delegate: java.util.Random

    override fun nextInt(): Int = delegate.nextInt()
    override fun nextInt(until: Int): Int = delegate.nextInt(until)

    public override fun nextLong(): Long = delegate.nextLong()

    public override fun nextBoolean(): Boolean = delegate.nextBoolean()

    public override fun nextDouble(): Double = delegate.nextDouble()

    public override fun nextFloat(): Float = delegate.nextFloat()

    public override fun nextBits(bitCount: Int): Int {
        return takeUpperBits(delegate.nextInt(), bitCount)
    }

    public override fun nextBytes(array: ByteArray): ByteArray {
        delegate.nextBytes(array)
        return array
    }
}
