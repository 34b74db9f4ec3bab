/*
 * An immutable pair of region and category; both fields are set only by the constructor.
 */
package app.routes.category;

import transit.model.RouteCategory;

/**
 * A category heading in the routes list: the category and the region whose names translate it.
 */
public final class RouteCategoryItem {
    public final String region;
    public final RouteCategory category;

    public RouteCategoryItem(String region, RouteCategory category) {
        this.region = region;
        this.category = category;
    }
}
