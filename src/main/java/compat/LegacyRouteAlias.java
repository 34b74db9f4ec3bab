/*
 * Deprecated Route subclass that adds only a public no-argument constructor.
 */
package compat;

import routes.Route;

@Deprecated
public class LegacyRouteAlias extends Route {

	public LegacyRouteAlias() {
	}
}
