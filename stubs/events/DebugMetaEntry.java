// Stands in for: a debug image of the Sentry Java SDK 1.x (io.sentry.event.interfaces.
// DebugMetaInterface.DebugImage); the app only passes lists of them along.
package events;

/**
 * Has no fields, unlike Sentry's DebugImage, which carries the image's uuid and type.
 */
public class DebugMetaEntry {
}
