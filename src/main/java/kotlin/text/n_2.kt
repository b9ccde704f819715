/*
 * Adapts a java.util.regex Matcher to Kotlin's MatchResult: groups, value and range read the
 * matcher live, and next starts a fresh matcher on the same pattern and input.
 */
package kotlin.text

import java.util.regex.Matcher

/**
 * Match result backed by a [Matcher] running over [input].
 */
internal class n_2(private val matcher: Matcher, private val input: CharSequence) : MatchResult {

    override val groups: MatchGroupCollection = object : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
        // Group 0, the whole match, is counted on top of the capturing groups, so isEmpty can
        // return false.
        override val size: Int get() = matcher.groupCount() + 1

        override fun contains(element: MatchGroup?): Boolean = super.contains(element)

        override fun get(index: Int): MatchGroup? {
            val range = matcher.range(index)
            // A group that took no part in the match has a negative start and yields null.
            if (range.start >= 0) {
                val group = matcher.group(index)
                return MatchGroup(group, range)
            }
            return null
        }

        override fun iterator(): Iterator<MatchGroup?> = indices.asSequence().map { this[it] }.iterator()

        override fun isEmpty(): Boolean = false
    }

    override val range: IntRange
        get() = matcher.range()

    override val value: String
        get() = matcher.group()

    override val groupValues: List<String>
        get() = object : AbstractList<String>() {
            override val size: Int get() = groups.size
            // Unmatched groups read as an empty string here instead of null.
            override fun get(index: Int): String = matcher.group(index) ?: ""
        }

    override fun next(): MatchResult? {
        // an empty match moves one character on so the search cannot stall
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        if (nextIndex > input.length) return null
        return matcher.pattern().matcher(input).findNext(nextIndex, input)
    }
}
