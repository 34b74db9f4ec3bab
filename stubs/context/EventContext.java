// Stands in for: the context of the Sentry Java SDK 1.x (io.sentry.context.Context); the
// app's event helpers lock it while they read it.
package context;

/**
 * Holds nothing, unlike Sentry's Context, which keeps breadcrumbs, the user, tags and extra data.
 */
public class EventContext {
}
