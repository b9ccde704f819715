package app.trie

/**
 * A word tree for the theme search: each word (tag, music word, preview-name word) leads to the
 * set of items filed under it. Items are kept once per word.
 */
class TrieTree<T> {

    private class Node<T> {
        val children = HashMap<Char, Node<T>>()
        var values: MutableSet<T>? = null
    }

    private val root = Node<T>()

    /** Files the set under the word, replacing what was there. */
    fun insert(word: String, values: MutableSet<T>) {
        // Keeps the caller's set itself, so later changes to that set show up in find.
        nodeOf(word).values = values
    }

    /** Adds the items to the word's set. */
    fun insertAll(word: String, items: Collection<T>) {
        val node = nodeOf(word)
        // Creates an insertion-ordered set on first use. If insert stored the caller's set, the
        // items are added to that set.
        val set = node.values ?: LinkedHashSet<T>().also { node.values = it }
        set.addAll(items)
    }

    /** The set filed under exactly this word, or null. */
    fun find(word: String): Set<T>? {
        var node = root
        for (c in word) {
            // Exact words only: a prefix of a stored word returns null unless it was filed itself,
            // and "" returns the root's set.
            node = node.children[c] ?: return null
        }
        return node.values
    }

    private fun nodeOf(word: String): Node<T> {
        var node = root
        for (c in word) {
            node = node.children.getOrPut(c) { Node() }
        }
        return node
    }
}

/** A tree with each key of the map leading to its items. */
fun <T> buildTrieTree(map: Map<String, Collection<T>>): TrieTree<T> {
    val tree = TrieTree<T>()
    // Keys that share a prefix share nodes; each key's items are merged into its own set.
    map.forEach { (key, items) ->
        tree.insertAll(key, items)
    }
    return tree
}
