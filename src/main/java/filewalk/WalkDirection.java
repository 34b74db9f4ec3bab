/*
 * Chooses whether FileTreeWalk yields a directory before its contents or after them.
 */
package filewalk;

public enum WalkDirection {
    TOP_DOWN,
    BOTTOM_UP,
}
