/*
 * Holds four theme values for a region, read from JSON keys such as primary_color and
 * preferred_pastel_colors, and its constructor refuses null for any of them.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ThemeForRegion {
   public final String primaryColor;
   public final String primaryDarkColor;
   public final String accentColor;
   public final List<String> preferredPastelColors;

   public ThemeForRegion(@Json(name = "primary_color") String primaryColor, @Json(name = "primary_dark_color") String primaryDarkColor, @Json(name = "accent_color") String accentColor, @Json(name = "preferred_pastel_colors") List<String> preferredPastelColors) {
      Intrinsics.checkNotNullParameter(primaryColor, "primaryColor");
      Intrinsics.checkNotNullParameter(primaryDarkColor, "primaryDarkColor");
      Intrinsics.checkNotNullParameter(accentColor, "accentColor");
      Intrinsics.checkNotNullParameter(preferredPastelColors, "preferredPastelColors");
      this.primaryColor = primaryColor;
      this.primaryDarkColor = primaryDarkColor;
      this.accentColor = accentColor;
      this.preferredPastelColors = preferredPastelColors;
   }
}
