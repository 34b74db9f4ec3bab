package responses

import transit.api.RouteGroup

/** Service alerts found by an alert search. */
class AlertsResponse(@JvmField val alerts: List<RouteGroup>) : TransitResponse2(0)
