package database

import transit.api2.NameMapper

/**
 * What a region's timetable database is opened with (ContentManager.ensureMainDatabaseLoaded):
 * the region's feed id and the mapper that simplifies its stop names.
 */
class DatabaseOptions(val feedId: String, val nameMapper: NameMapper)
