/*
 * Pairs a route line with an array of stops, each carrying a headsign that may be null.
 */
package transit.model.views

import transit.model.RouteLine
import transit.model.Stop

/**
 * A line with the headsign shown at each of its stops; the realtime client matches its stop times
 * to a line by these headsigns.
 */
class LineDetails(val line: RouteLine, val stops: Array<StopDetail>) {

    class StopDetail(val stop: Stop, val headsign: String?)
}
