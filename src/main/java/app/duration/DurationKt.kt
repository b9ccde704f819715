/*
 * These functions build the tagged Long checked by Duration.validate. Milliseconds are shifted
 * left with the low bit set, and nanoseconds are shifted left with the low bit clear.
 * toDurationByUnit prefers the nanosecond form and falls back to clamped milliseconds.
 */
package app.duration

import kotlin.time.DurationUnit

fun durationOfMillis(l: Long): Long {
    return encodeMillis(l)
}

private fun encodeMillis(l: Long): Long {
    return Duration.validate((l shl 1) + 1)
}

private fun encodeNanos(l: Long): Long {
    return Duration.validate(l shl 1)
}

fun toDurationByUnit(l: Long, unit: DurationUnit): Long {
    val nanosUnit = DurationUnit.NANOSECONDS
    val maxNanosInUnit =
        DurationUnitConverter.convertUnitChecked(4611686018426999999L, nanosUnit, unit)
    // For SECONDS, the limit 4611686018426999999 ns converts (truncated) to 4611686018 s. So 5 s
    // becomes 5000000000 ns and is encoded as 10000000000, an even value.
    return if (-maxNanosInUnit <= l && l <= maxNanosInUnit) {
        encodeNanos(DurationUnitConverter.convertUnitChecked(l, unit, nanosUnit))
    } else {
        // Values too large for nanoseconds are converted to milliseconds and clamped to
        // ±4611686018427387903 before encoding, the same bound used by the infinite constants.
        encodeMillis(
            DurationUnitConverter.convertUnit(
                l, unit, DurationUnit.MILLISECONDS
            ).coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }
}
