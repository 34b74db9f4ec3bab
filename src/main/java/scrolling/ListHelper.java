/*
 * A holder that cannot be instantiated, for the Callbacks interface through which fast-scrolling
 * lists ask for section labels.
 */
package scrolling;

/**
 * Helpers of the fast-scrolling lists.
 */
public final class ListHelper {
    private ListHelper() {
    }

    /**
     * Asked by a fast-scrolling list for the section label shown while dragging its thumb.
     */
    public interface Callbacks {
        String getSectionName(int position);
    }
}
