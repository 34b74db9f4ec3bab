/*
 * Value holder that pairs a shortcut with its icon and checked flag, with equality, hashing and
 * toString all based on these three fields.
 */
package app.shortcut2;

import android.graphics.drawable.Drawable;

import app.shortcut.ShortcutItem;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutPreview {
	public final ShortcutItem shortcut;
	public final Drawable icon;
	public final boolean checked;

	public ShortcutPreview(ShortcutItem shortcut, Drawable icon, boolean checked) {
		this.shortcut = shortcut;
		this.icon = icon;
		this.checked = checked;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShortcutPreview)) {
			return false;
		} else {
			ShortcutPreview shortcutUtils = (ShortcutPreview) o;
			// Intrinsics.areEqual treats two nulls as equal, so two previews with null icons still
			// compare equal on that field.
			if (!Intrinsics.areEqual(this.shortcut, shortcutUtils.shortcut)) {
				return false;
			} else if (!Intrinsics.areEqual(this.icon, shortcutUtils.icon)) {
				return false;
			} else {
				return this.checked == shortcutUtils.checked;
			}
		}
	}

	@Override
	public int hashCode() {
		// shortcut must be non-null here, while a null icon hashes as 0; for example, a shortcut
		// hash of 5 with a null icon and checked true gives (5*31+0)*31+1 = 4806.
		int result = this.shortcut.hashCode();
		int iconHash;
		int checkedHash;
		if (this.icon == null) {
			iconHash = 0;
		} else {
			iconHash = this.icon.hashCode();
		}

		result = (result * 31 + iconHash) * 31;
		boolean isChecked = this.checked;
		if (!isChecked) {
			checkedHash = 0;
		} else {
			checkedHash = 1;
		}

		return result + checkedHash;
	}

	@Override
	public String toString() {
		return new StringBuilder("ShortcutPreview(shortcut=").append(shortcut).append(", icon=").append(icon)
				.append(", checked=").append(checked).append(')').toString();
	}
}
