/*
 * Both methods convert through java.util.concurrent.TimeUnit.convert, which truncates toward zero
 * and saturates at Long.MIN_VALUE or Long.MAX_VALUE when the result overflows.
 */
package app.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

internal object DurationUnitConverter {
    fun convertUnit(l: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        return targetUnit.toTimeUnit().convert(l, sourceUnit.toTimeUnit())
    }

    fun convertUnitChecked(l: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        return targetUnit.toTimeUnit().convert(l, sourceUnit.toTimeUnit())
    }
}
