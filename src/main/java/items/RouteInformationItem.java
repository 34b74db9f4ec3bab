/*
 * An immutable holder for nine values fixed in the constructor: each flag is paired with its list
 * of routes, and the agency comes last.
 */
package items;

import java.util.List;

import transit.api.Agency;
import transit.api.Route;

/**
 * The route information row of a timetable: which legend lines apply (first-door boarding,
 * wheelchair access, special fares, replacement service), each with the routes it applies to, and
 * the operating agency when known.
 */
public final class RouteInformationItem {
    /**
     * Each flag and its list are stored separately, so nothing here stops a flag being set while
     * its list is empty or null.
     */
    public final boolean firstDoor;
    public final List<Route> firstDoorRoutes;
    public final boolean accessible;
    public final List<Route> accessibleRoutes;
    public final boolean specialPricing;
    public final List<Route> specialPricingRoutes;
    public final boolean replacement;
    public final List<Route> replacementRoutes;
    /**
     * Stored as given, with no null check, so the unknown case arrives as whatever the caller
     * passes.
     */
    public final Agency agency;

    public RouteInformationItem(boolean firstDoor, List<Route> firstDoorRoutes, boolean accessible, List<Route> accessibleRoutes,
                                boolean specialPricing, List<Route> specialPricingRoutes, boolean replacement,
                                List<Route> replacementRoutes, Agency agency) {
        this.firstDoor = firstDoor;
        this.firstDoorRoutes = firstDoorRoutes;
        this.accessible = accessible;
        this.accessibleRoutes = accessibleRoutes;
        this.specialPricing = specialPricing;
        this.specialPricingRoutes = specialPricingRoutes;
        this.replacement = replacement;
        this.replacementRoutes = replacementRoutes;
        this.agency = agency;
    }
}
