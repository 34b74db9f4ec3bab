package util

import ids.FeedStopKey
import transit.impl.vegas.Database

/**
 * The id the timetable database knows a stop or route by: its feed id and its id in that feed,
 * joined by '_' (the form NativeStop and NativeRoute split their native ids at).
 */
fun FeedStopKey.toGtfsId(database: Database): String = feedId + "_" + id
