/*
 * An append-only item list that reports each addition to the listener set through setParent; with
 * no listener, items are still stored but no one is told.
 */
package sections

import app.recycler.delegates.ItemCollection
import app.recycler.delegates.ItemCollectionListener
import app.recycler.delegates.NestedCollection

/**
 * A list section that grows: each added item is shown at the end, and the adapter showing the
 * list is told of the insertion.
 */
class MutableItemList<T> : ItemCollection<T>, NestedCollection {
    private val items = ArrayList<T>()
    private var parent: ItemCollectionListener? = null

    fun add(item: T) {
        items.add(item)
        // The new item's index is size minus one: adding to a list of two items gives position 2,
        // count 1.
        parent?.onItemRangeInserted(this, items.size - 1, 1)
    }

    override fun get(position: Int): T = items[position]

    override fun size(): Int = items.size

    override fun setParent(listener: ItemCollectionListener?) {
        parent = listener
    }

    override fun getParent(): ItemCollectionListener? = parent
}
