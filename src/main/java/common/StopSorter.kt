/*
 * Sorts the list in place with a single comparator that maps each stop's name at most once per
 * call, caching the mapped names by stop. It then compares the names with the default locale's
 * Collator.
 */
package common

import transit.impl.vegas.Database
import transit.impl.vegas.model.NativeStop
import java.text.Collator

/**
 * Sorts stops for the stop search (Database.searchStops): by their names as the database's name
 * mapper shows them, in the order of the device's language, and stops of the same name by their
 * native id.
 */
class StopSorter(private val database: Database) {

    fun sort(stops: MutableList<NativeStop>) {
        val collator = Collator.getInstance()
        // The cache lasts only for this call; a sort compares each stop many times, so without it
        // mapName would run on every comparison.
        val names = HashMap<NativeStop, String>()
        stops.sortWith { first, second ->
            val firstName = names.getOrPut(first) { database.idResolver.nameMapper.mapName(first.name) }
            val secondName = names.getOrPut(second) { database.idResolver.nameMapper.mapName(second.name) }
            val byName = collator.compare(firstName, secondName)
            // Example: two stops whose names map to the same text are ordered by nativeId, so
            // their order does not depend on where they started in the list.
            if (byName != 0) byName else first.nativeId.compareTo(second.nativeId)
        }
    }
}
