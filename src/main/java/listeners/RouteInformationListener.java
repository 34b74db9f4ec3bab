package listeners;

import transit.api.Agency;

/**
 * Told when the agency line of the route information row is tapped.
 */
public interface RouteInformationListener {
    void onAgencyClick(Agency agency);
}
