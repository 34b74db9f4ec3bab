/*
 * Immutable value for one route's id, name, optional description and two colour ints, with
 * equality and hashing over all five fields.
 */
package welrozo;

import kotlin.jvm.internal.Intrinsics;

public final class RouteData {
	public final String id;
	public final String name;
	public final String description;
	public final int textColor;
	public final int badgeColor;

	public RouteData(String id, String name, String description, int textColor, int badgeColor) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.textColor = textColor;
		this.badgeColor = badgeColor;
	}

	public String toString() {
		return "RouteData(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", textColor=" + this.textColor + ", badgeColor=" + this.badgeColor + ')';
	}

	public int hashCode() {
		// id and name are dereferenced directly, so both must be non-null; a null description
		// hashes as 0.
		int result = this.id.hashCode();
		result = result * 31 + this.name.hashCode();
		int result2 = this.description == null ? 0 : this.description.hashCode();
		// Each field folds in as result times 31 plus its value, so equal objects give equal
		// hashes.
		return ((((result * 31 + result2) * 31) + this.textColor) * 31) + this.badgeColor;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof RouteData)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.id, ((RouteData)other).id)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.name, ((RouteData)other).name)) {
			return false;
		}
		// areEqual allows null, so two null descriptions count as equal.
		if (!Intrinsics.areEqual(this.description, ((RouteData)other).description)) {
			return false;
		}
		// Colours are compared last; both must match.
		int isEqual2;
		if (this.textColor == ((RouteData)other).textColor) {
			if (this.badgeColor == ((RouteData)other).badgeColor) {
				isEqual2 = 1;
			} else {
				isEqual2 = 0;
			}
		} else {
			isEqual2 = 0;
		}
		return isEqual2 != 0;
	}
}
