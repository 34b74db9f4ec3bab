/*
 * Immutable Marker2 value with a name and an index, fixed when it is constructed.
 */
package app.mapselect;

public final class RegionResult implements Marker2 {
	public final String name;
	public final int index;
	public RegionResult(String name, int index) {
		this.name = name;
		this.index = index;
	}
}
