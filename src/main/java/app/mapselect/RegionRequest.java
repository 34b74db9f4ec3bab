/*
 * Immutable Marker2 value that carries a name and an index, both set once in the constructor.
 */
package app.mapselect;

public final class RegionRequest implements Marker2 {
	public final String name;
	public final int index;
	public RegionRequest(String name, int index) {
		this.name = name;
		this.index = index;
	}
}
