/*
 * Helpers for random range checks and bit arithmetic. The checkRange functions reject empty
 * half-open ranges with a shared message. floorLog2 works from the leading-zero count, so x = 8
 * gives 31 - 28 = 3.
 */
package app.random2

@PublishedApi internal fun checkRangeDouble(from: Double, until: Double) {
    // Equal bounds also fail, so from = until = 3 gives "Random range is empty: [3, 3)."
    require(until > from) { rangeEmptyMessage(from, until) }
}

@PublishedApi internal fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { rangeEmptyMessage(from, until) }
}

@PublishedApi internal fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { rangeEmptyMessage(from, until) }
}

@PublishedApi internal fun rangeEmptyMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

/** Returns floor(log2(x)) assuming x > 0. */
@PublishedApi internal fun floorLog2(x: Int): Int = 31 - x.countLeadingZeroBits()

/** Returns [bitCount] of the most significant bits of the [value]. */
@PublishedApi internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    (value ushr (32 - bitCount)) and (-bitCount shr 31)
