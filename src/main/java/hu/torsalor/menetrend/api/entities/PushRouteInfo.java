/*
 * Immutable route label built from a name and two hex color strings. The constructor parses both
 * colors once into int values, keeping a preset value when parsing fails. equals, hashCode and
 * toString use only the three strings; the parsed ints follow from them.
 */
package hu.torsalor.menetrend.api.entities;

import android.graphics.Color;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PushRouteInfo {

    public final int badgeColorValue;
    public final String badgeColor;
    public final int textColorValue;
    public final String textColor;
    public final String name;

    public PushRouteInfo(@Json(name = "n") String str, @Json(name = "ct") String str2, @Json(name = "cb") String str3) {
        this.name = str;
        this.textColor = str2;
        this.badgeColor = str3;

        // Unparseable colors fall back to defaults
        int parseColor = -16777216;
        try {
            // Prefixes "#" because the JSON carries only hex digits; for example, "ff0000" becomes
            // "#ff0000". Any string Color.parseColor rejects with IllegalArgumentException leaves
            // the preset value.
            parseColor = Color.parseColor(Intrinsics.stringPlus("#", str2));
        } catch (IllegalArgumentException e) {
        }

        this.textColorValue = parseColor;

        // Badge color follows the same scheme, with its own preset value.
        int parseColor2 = -53687092;
        try {
            parseColor2 = Color.parseColor(Intrinsics.stringPlus("#", this.badgeColor));
        } catch (IllegalArgumentException e) {
        }

        this.badgeColorValue = parseColor2;
    }

    /**
     * Runs through the constructor, so the colors are parsed again from the new strings.
     */
    public final PushRouteInfo copy(@Json(name = "n") String str, @Json(name = "ct") String str2, @Json(name = "cb") String str3) {
        return new PushRouteInfo(str, str2, str3);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PushRouteInfo) {
                PushRouteInfo pushRouteInfo = (PushRouteInfo) obj;
                return Intrinsics.areEqual(this.name, pushRouteInfo.name) && Intrinsics.areEqual(this.textColor, pushRouteInfo.textColor) && Intrinsics.areEqual(this.badgeColor, pushRouteInfo.badgeColor);
            }
            return false;
        }

        return true;
    }

    public int hashCode() {
        String str = this.name;
        int i = 0;
        // Null-tolerant: a null field adds 0. Each step multiplies by 31 before adding the next
        // string's hash.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = this.textColor;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.badgeColor;
        if (str != null) {
            i = str.hashCode();
        }

        return hashCode + i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PushRouteInfo(name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", _textColor=");
        stringBuilder.append(this.textColor);
        stringBuilder.append(", _badgeColor=");
        stringBuilder.append(this.badgeColor);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
