/*
 * Stateless Marker2 implementation with no fields, so every instance is interchangeable with any
 * other.
 */
package app.mapselect;

public final class IdleState implements Marker2 {
	public IdleState() {
	}
}
