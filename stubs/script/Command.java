// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

import java.util.HashMap;
import java.util.Map;

/**
 * The commands a script may call, by id. This build runs no measurement scripts, so no command
 * is known and every id is unsupported.
 */
public enum Command {
    ;

    public static final Map<Integer, Command> BY_ID = new HashMap<>();
}
