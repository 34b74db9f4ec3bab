package routes;

/**
 * The route class of the old model, under its old name; only the deprecated
 * compat.LegacyRouteAlias extends it.
 */
public class Route {
}
