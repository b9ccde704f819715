package com.prisario.videoeditor.entity

/** Orders the folder list by folder name, ignoring case; folders without a name go last. */
object MediaSetComparator : Comparator<MediaSet> {
    override fun compare(a: MediaSet, b: MediaSet): Int {
        val x = a.name
        val y = b.name
        // For example, a unnamed and b named gives false.compareTo(true) = -1, negated to 1, so a
        // sorts after b. Two unnamed folders compare as 0.
        if (x.isNullOrEmpty() || y.isNullOrEmpty()) return y.isNullOrEmpty().compareTo(x.isNullOrEmpty()) * -1
        return x.compareTo(y, ignoreCase = true)
    }
}
