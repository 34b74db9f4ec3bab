package transit.impl.vegas;

import androidx.annotation.Keep;

import transit.impl.vegas.model.NativePathInfo;

/**
 * Passed to PathFinder.runImpl; it receives NativePathInfo search results and returns a boolean
 * for each one.
 */
public interface LocalPathFinderCallback {

    @Keep
    boolean handleSearchResult(NativePathInfo result);
}
