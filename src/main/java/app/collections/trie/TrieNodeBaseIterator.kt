package app.collections.trie

import java.util.NoSuchElementException

/**
 * Depth-first iterator. pathNodes holds one node iterator per trie level, and pathIndex is the
 * level whose key comes next.
 */
internal abstract class TrieNodeBaseIterator<K, V, out T>(
    node: TrieNode<K, V>,
    protected val pathNodes: Array<TrieNodeIterator<K, V>>,
) : Iterator<T> {

    private var hasMore: Boolean = true
    protected var pathIndex: Int = 0

    init {
        // Entries fill the first entryCount() * 2 buffer slots as key/value pairs, and subnodes
        // follow. For example, 3 entries occupy slots 0..5.
        pathNodes[0].reset(node.buffer, node.entryCount() * 2)
        pathIndex = 0
        // Moves to the first key up front, so hasMore is already correct before the first next()
        // call.
        advance()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun currentKey(): K {
        if (!hasMore) throw NoSuchElementException()
        val node = pathNodes[pathIndex]
        return node.buffer[node.index] as K
    }

    private fun advance() {
        // The current path node still has a key to return
        if (pathNodes[pathIndex].hasNextKey()) return

        // Walk back up the path until a node with a remaining key or subnode is found
        for (i in pathIndex downTo 0) {
            // Returns the level that now has a key, descending into subnodes, or -1 if none is
            // found below level i.
            var index = findLeafIndex(i)
            if (index == -1 && pathNodes[i].hasNextNode()) {
                // no keys below the current subnode, switch to the next subnode of this path node
                pathNodes[i].let {
                    it.hasNextNode() // the iterator is positioned on a subnode
                    it.index++  // advance to the next node of the path
                }
                index = findLeafIndex(i)
            }
            if (index != -1) {
                pathIndex = index
                return
            } else {
                if (i > 0) {
                    // remove iterated node from path
                    pathNodes[i - 1].let {
                        it.hasNextNode() // the parent is positioned on this subnode
                        it.index++  // advance to the next node of the path
                    }
                }
                // An exhausted level gets an empty buffer, so it reports neither keys nor nodes.
                pathNodes[i].reset(TrieNode.EMPTY.buffer, 0)
            }
        }
        hasMore = false
    }

    private fun findLeafIndex(i: Int): Int {
        if (pathNodes[i].hasNextKey()) return i
        if (pathNodes[i].hasNextNode()) {
            // switch path to the next trie node
            pathNodes[i].let {
                it.hasNextNode()
                @Suppress("UNCHECKED_CAST")
                val node = it.buffer[it.index] as TrieNode<K, V>

                // Seven levels of 5 hash bits each (35 bits) cover the whole 32-bit hash, so nodes
                // below level 6 cannot be split further.
                if (i == 6) {
                    // deepest level: the child holds collisions, use its whole buffer
                    pathNodes[i + 1].reset(node.buffer, node.buffer.size)
                } else {
                    pathNodes[i + 1].reset(node.buffer, node.entryCount() * 2)
                }
            }
            return findLeafIndex(i + 1)
        }
        return -1
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (hasMore == false) throw NoSuchElementException()

        // The element is read before advance(), so afterwards currentKey() names the element the
        // following next() will return.
        val result = pathNodes[pathIndex].next() as T

        advance()

        return result
    }

    override fun hasNext(): Boolean {
        return hasMore
    }
}
