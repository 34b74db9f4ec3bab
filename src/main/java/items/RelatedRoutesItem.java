/*
 * Keeps the list it is given without copying it; it has no behavior of its own.
 */
package items;

import java.util.List;

import transit.api.Route;

/**
 * The routes related to the shown one (sharing its stops).
 */
public final class RelatedRoutesItem {
    public final List<Route> routes;

    public RelatedRoutesItem(List<Route> routes) {
        this.routes = routes;
    }
}
