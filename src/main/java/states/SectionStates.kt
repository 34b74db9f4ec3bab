package states

import items.SingleItem

/**
 * Shows the given state in the section, in place of the one it showed.
 */
fun <T> SingleItem<T>.extend(state: T) {
    set(state)
}
