/*
 * Guards one raw ArrayList with the instance lock; current() returns the stored list itself, while
 * copyInto appends its items under the lock.
 */
package storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one list value that readers take whole or copy out; it is null until a list is set.
 */
public class ListStore {
    private ArrayList current;

    public synchronized Object current() {
        return current;
    }

    /** Adds the stored items, if any, to the end of the given list. */
    public synchronized void copyInto(List target) {
        if (current != null) {
            target.addAll(current);
        }
    }
}
