package app.result

/**
 * The header row of the planner's results: its title and whether a search is running (set again
 * as results come in). The third argument is the mask of arguments the caller left at their
 * defaults; only false is ever the default of loading, so the values passed are kept as they are.
 */
class OfflineResultItem(@JvmField val titleRes: Int, @JvmField var loading: Boolean, mask: Int)
