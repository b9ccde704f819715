/*
 * Counts the integers in an inclusive range, so 2..5 gives 4.
 */
package com.prisario.videoeditor.view.recyclerview

internal fun IntRange.length(): Int {
    return last - start.toInt() + 1
}
