/*
 * Stateless Marker2 implementation that holds no data and differs from the others only by its
 * type.
 */
package app.mapselect;

public final class DoneState implements Marker2 {
	public DoneState() {
	}
}
