@file:JvmName("u_2")

package kotlin.text

/**
 * Removes the minimal common indentation of the non-blank lines from every line.
 * Blank first and last lines are dropped and the lines are joined with `\n`.
 * */
fun String.i(): String {
    return h("")
}

/**
 * Removes the minimal common indentation of the non-blank lines from every line and prepends [newIndent] to it.
 * Blank first and last lines are dropped and the lines are joined with `\n`.
 * */
fun String.h(newIndent: String): String {
    val lines = lines()

    // Blank lines do not count toward the common indent; with no non-blank lines it is 0.
    val minCommonIndent = lines
        .filter(String::isNotBlank)
        .minOfOrNull(String::g) ?: 0

    // Capacity hint for the builder, assuming every line gains the new indent.
    val resultSizeEstimate = length + newIndent.length * lines.size

    val indentAddFunction = d(newIndent)
    val lastIndex = lines.lastIndex
    return lines
        .mapIndexedNotNull { index, value ->
            if ((index == 0 || index == lastIndex) && value.isBlank()) null
            else value.drop(minCommonIndent).let(indentAddFunction)
        }
        .joinTo(StringBuilder(resultSizeEstimate), "\n")
        .toString()
}

/**
 * With an empty indent the identity function skips a string concatenation per line.
 */
private fun d(indentAdd: String): (String) -> String = if (indentAdd.isEmpty()) {
    { line -> line }
} else {
    { line -> indentAdd + line }
}

// Width of the leading whitespace; the whole length for a blank line.
private fun String.g(): Int = indexOfFirst { !it.isWhitespace() }.let { if (it == -1) length else it }
