/*
 * Deprecated Stop subclass that adds only a public no-argument constructor.
 */
package compat;

import stops.Stop;

@Deprecated
public class LegacyStopAlias extends Stop {

    public LegacyStopAlias() {
    }
}
