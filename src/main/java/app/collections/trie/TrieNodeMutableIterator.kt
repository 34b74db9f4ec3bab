/*
 * Lets elements be removed from the backing persistent map during trie iteration. next checks the
 * map's modification counter and records the key it is about to return. remove deletes that key,
 * then, if elements remain, walks the new root along the next key's hash to rebuild the shared
 * path so iteration resumes at that key. The stored count is refreshed after each removal, so only
 * outside changes trip the check.
 */
package app.collections.trie

import java.util.ConcurrentModificationException

internal open class TrieNodeMutableIterator<K, V, out T>(
    private val map: PersistentHashMap<K, V>, path: Array<TrieNodeIterator<K, V>>
) : TrieNodeBaseIterator<K, V, T>(map.root, path), MutableIterator<T> {

    private var expectedModCount = map.modCount

    private var lastKey: K? = null
    private var canRemove = false

    override fun next(): T {
        if (map.modCount != expectedModCount) throw ConcurrentModificationException()
        lastKey = currentKey()
        canRemove = true
        return super.next()
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException()
        if (hasNext()) {
            val nextKey = currentKey()
            (map as MutableMap<K, V>).remove(lastKey as K)
            rebuildPath(nextKey?.hashCode() ?: 0, map.root, nextKey, 0)
        } else {
            (map as MutableMap<K, V>).remove(lastKey as K)
        }
        lastKey = null
        canRemove = false
        expectedModCount = map.modCount
    }

    private fun rebuildPath(hash: Int, node: TrieNode<*, *>, key: K, i: Int) {
        val shift = 5 * i
        if (shift > 30) {
            pathNodes[i].reset(node.buffer, node.buffer.size, 0)
            while (pathNodes[i].buffer[pathNodes[i].index] != key) pathNodes[i].index += 2 // rebuild collision iterator
            pathIndex = i
            return
        }

        // Level i uses hash bits 5i to 5i+4; for hash 37 at level 0, (37 and 0x1f) is 5, so bitpos
        // is 32.
        val bitpos = 1 shl ((hash shr shift) and 0x1f)
        if (node.hasEntry(bitpos)) {
            val index = node.entryIndex(bitpos)
            pathNodes[i].reset(node.buffer, node.entryCount() * 2, index)
            pathIndex = i
            return
        }

        val index = node.nodeIndex(bitpos)
        val next = node.nodeAt(index)
        pathNodes[i].reset(node.buffer, node.entryCount() * 2, index)
        rebuildPath(hash, next, key,i + 1)
    }
}
