/*
 * Holds the handle and background colors used for text selection, with value-based equality like a
 * data class. Two instances are equal exactly when both colors match.
 */
package ui.colors

import androidx.compose.ui.graphics.Color

class SelectionColors(
    val selectionHandleColor: Color,
    val selectionBackgroundColor: Color,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false
        if (selectionHandleColor != other.selectionHandleColor) return false
        if (selectionBackgroundColor != other.selectionBackgroundColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both hashes as 31 * handle hash + background hash, so equal instances hash
        // alike and swapping the two colors usually changes the hash.
        var result = selectionHandleColor.hashCode()
        result = 31 * result + selectionBackgroundColor.hashCode()
        return result
    }

    override fun toString(): String =
        "SelectionColors(selectionHandleColor=$selectionHandleColor, selectionBackgroundColor=$selectionBackgroundColor)"
}
