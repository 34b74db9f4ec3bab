package app.migration

import analytics.AnalyticsManager

/** Logs the steps the user takes on the migration screen, as the app's other screens log theirs. */
class MigrationAnalytics {

    fun log(step: String, value: Any) {
        AnalyticsManager.INSTANCE.logUiInteraction("migration", step, value.toString())
    }
}
