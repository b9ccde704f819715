/*
 * Durations are packed into one Long whose lowest bit picks the unit: an even value holds
 * nanoseconds and an odd value holds milliseconds, with the amount in the remaining bits, read
 * back by an arithmetic right shift. validate checks that packing and returns its input unchanged.
 * The companion constants are built through durationOfMillis, so they go through the same check.
 */
package app.duration

class Duration : Comparable<Duration> {
    // 实例不含状态，比较结果恒为相等
    override fun compareTo(other: Duration): Int = 0

    companion object {
        private val ZERO = validate(0L)
        private val INFINITE = durationOfMillis(4611686018427387903L)
        private val NEG_INFINITE = durationOfMillis(-4611686018427387903L)

        /**
         * Runs the checks only when assertionsEnabled() is true and otherwise passes the value
         * through. Nanosecond values must lie in [-4611686018426999999, 4611686018427000000).
         * Millisecond values must lie in [-4611686018427387903, 4611686018427387904) and must also
         * fall outside the nanosecond-sized band.
         */
        @JvmStatic
        fun validate(l: Long): Long {
            if (assertionsEnabled()) {
                if (isInNanos(l)) {
                    val nanos = shiftValue(l)
                    if (-4611686018426999999L > nanos || nanos >= 4611686018427000000L) {
                        throw AssertionError("${shiftValue(l)} ns is out of nanoseconds range")
                    }
                } else {
                    val millis = shiftValue(l)
                    if (-4611686018427387903L > millis || millis >= 4611686018427387904L) {
                        throw AssertionError("${shiftValue(l)} ms is out of milliseconds range")
                    }
                    val normalizedMillis = shiftValue(l)
                    // A millisecond value small enough to be stored as nanoseconds, such as 5 ms
                    // encoded as 11, counts as denormalized and is rejected.
                    if (-4611686018426L <= normalizedMillis && normalizedMillis < 4611686018427L) {
                        throw AssertionError("${shiftValue(l)} ms is denormalized")
                    }
                }
            }
            return l
        }

        private fun shiftValue(l: Long): Long {
            return l shr 1
        }

        private fun isInNanos(l: Long): Boolean {
            // Only the lowest bit decides the unit, so truncating to Int keeps all the information
            // this check needs.
            return (l.toInt() and 1) == 0
        }
    }
}
